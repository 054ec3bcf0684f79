/*
 * Turns the records of a Store into Gson JSON objects through the J builder, for one caller bound
 * by Views.of together with the request's base URL. That caller decides several outputs:
 * viewedByUser, unread message counts, the invitation permission, the account "owner" flags, which
 * tasks a milestone lists, and which LOS connection a system shows. Upload ids are turned into
 * URLs under that base. Some values are worked out on each call rather than stored: a task with
 * stored approval "unapproved" reads as "automaticallyClosed" once enough of its files are
 * approved or its survey is complete. That state in turn decides whether a milestone counts as
 * closed, and the share of closed milestones gives a loan folder's progress. Loan folders, users
 * and chats embed one another's views, so a single folder view gathers its owner, creator,
 * members, loan officers, chat and task files from the store.
 */
package io.pridevia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The JSON the app parses, built from the store for one caller. Names follow the app's models: users as
 * domain.entities.user.User (camelCase alternates, role codes "1" borrower, "3" loan officer, "5" lender admin,
 * "4" third-party professional, "6" real-estate agent), loan folders as model.Loan, tasks as domain.task.Task and its
 * deserializers, files as model.FileItem, accounts as model.Workspace. Dates are "yyyy-MM-dd HH:mm:ss" UTC
 * (DateDeserializer), online-account connection dates "yyyy-MM-dd'T'HH:mm:ssZ" (FtDateDeserializer).
 */
final class Views {
    private final Store store;
    private final Store.User caller;
    private final String base;
    /** The host of the app links (universal links) of the dev tenant, which the app's LinkManager opens. */
    static final String APP_LINKS = "https://dev-app.example";

    private Views(Store store, Store.User caller, String base) {
        this.store = store;
        this.caller = caller;
        this.base = base;
    }

    static Views of(Store store, Request r) {
        return new Views(store, r.user, r.baseUrl());
    }

    String base() {
        return base;
    }

    // ---- users ----

    static String roleCode(String role) {
        switch (role == null ? "" : role) {
            case "LENDER": return "3";
            case "LENDER_ADMIN": return "5";
            case "THIRD_PARTY_PROFESSIONAL": return "4";
            case "REAL_ESTATE_AGENT": return "6";
            default: return "1";
        }
    }

    /** Reads a role as the app writes it (InviteRole "borrower"/"loanOfficer"/"rea", a code, or a name). */
    static String roleName(String sent) {
        switch (sent == null ? "" : sent) {
            case "3": case "loanOfficer": case "LENDER": return "LENDER";
            case "5": case "LENDER_ADMIN": return "LENDER_ADMIN";
            case "4": case "THIRD_PARTY_PROFESSIONAL": return "THIRD_PARTY_PROFESSIONAL";
            case "6": case "rea": case "REAL_ESTATE_AGENT": return "REAL_ESTATE_AGENT";
            default: return "BORROWER";
        }
    }

    String imageUrl(String uploadIdOrUrl) {
        if (uploadIdOrUrl == null || uploadIdOrUrl.isEmpty() || uploadIdOrUrl.contains("/")) return uploadIdOrUrl;
        return base + "/uploads/" + uploadIdOrUrl;
    }

    /** A user with what the app reads for its role: a lender's positions and company, a borrower's lenders. */
    J user(Store.User u) {
        J j = userBase(u);
        if (u.isLender()) {
            List<J> positions = new ArrayList<>();
            for (String id : store.positionIdsOf(u)) positions.add(position(store.position(id)));
            j.put("position", positions).put("nmls", u.nmls).put("company", J.obj().put("name", companyOf(u)));
        } else if ("BORROWER".equals(u.role)) {
            Set<String> lenderIds = new LinkedHashSet<>();
            for (Store.LoanFolder f : store.loanFolders) if (Store.isMember(f, u)) lenderIds.addAll(f.loanOfficerIds);
            List<J> lenders = new ArrayList<>();
            for (String id : lenderIds) {
                Store.User l = store.user(id);
                if (l != null) lenders.add(userBase(l));
            }
            j.put("lenders", lenders);
        } else if ("THIRD_PARTY_PROFESSIONAL".equals(u.role)) {
            j.put("position", u.title);
        }
        return j;
    }

    /**
     * The fields every user has (and a lender's self-registration link); "TF54" is the two-factor (SMS code)
     * setting, "TF05" the registration date.
     */
    J userBase(Store.User u) {
        int invitations = 0;
        for (Store.Invitation i : store.invitations) if (i.userId.equals(u.id)) invitations++;
        return J.obj().put("id", u.id).put("email", u.email).put("firstName", u.firstName).put("lastName", u.lastName)
            .put("phone", u.phone).put("title", u.title).put("address", u.address).put("city", u.city)
            .put("state", u.state).put("country", u.country).put("countryCode", u.countryCode).put("zipCode", u.zipCode)
            .put("image", imageUrl(u.avatar)).put("role", roleCode(u.role)).put("status", u.status)
            .put("companyName", companyOf(u)).put("isEmailValid", u.email != null && u.email.contains("@"))
            .put("invitationCounter", invitations).put("TF54", u.mfaEnabled).put("TF05", u.createdDate)
            .put("TF18", u.lastLoginDate).put("newLoanFolderCount", newLoanFolderCount(u))
            .put("selfRegistrationLink", u.isLender() ? base + "/join?loanOfficerId=" + u.id : null);
    }

    private String companyOf(Store.User u) {
        if (u.companyName != null) return u.companyName;
        for (String id : store.positionIdsOf(u)) {
            Store.Position p = store.position(id);
            if (p != null && p.companyName != null) return p.companyName;
        }
        return null;
    }

    private int newLoanFolderCount(Store.User u) {
        int n = 0;
        for (Store.LoanFolder f : store.loanFolders) if (store.canSee(f, u) && !f.archived && !f.viewedBy.contains(u.id)) n++;
        return n;
    }

    /** A lender position as LenderPositionDeserializer reads it. */
    J position(Store.Position p) {
        if (p == null) return null;
        J j = J.obj().put("id", p.id).put("name", p.name);
        Store.User lo = store.user(p.primaryLoanOfficerId);
        if (lo != null) {
            j.put("primaryLoanOfficer", J.obj().put("id", lo.id).put("email", lo.email).put("title", lo.title)
                .put("firstName", lo.firstName).put("lastName", lo.lastName).put("image", imageUrl(lo.avatar)));
        }
        return j;
    }

    /** A loan officer as a LenderSummary, with isPrimary for the folder's position. */
    J loanOfficer(Store.User u, Store.LoanFolder f) {
        Store.Position p = store.position(f.positionId);
        boolean primary = p != null ? u.id.equals(p.primaryLoanOfficerId) : u.id.equals(f.loanOfficerIds.get(0));
        return userBase(u).put("isPrimary", primary).put("nmls", u.nmls).put("company", J.obj().put("name", companyOf(u)));
    }

    /** A loan officer of the public list (LoanDetails.LoanOfficer). */
    J publicLoanOfficer(Store.User u, boolean isDefault) {
        return J.obj().put("id", u.id).put("firstName", u.firstName).put("lastName", u.lastName).put("email", u.email)
            .put("phone", u.phone).put("nmls", u.nmls).put("jobTitle", u.title).put("avatar", imageUrl(u.avatar))
            .put("isDefault", isDefault);
    }

    // ---- loan folders ----

    /**
     * A loan folder (model.Loan), with the sum, product and LOS summary that the app reads even when nothing is known
     * of them (0, empty); with fields given, only those keys (and id) are sent.
     */
    J loan(Store.LoanFolder f, List<String> fields) {
        J j = J.obj().put("id", f.id).put("name", f.name).put("sum", f.sum == null ? 0 : f.sum)
            .put("loanPurpose", f.loanPurpose).put("loanProgress", progress(f))
            .put("loanProduct", f.loanProduct == null ? new JsonObject() : f.loanProduct).put("closeDate", f.closeDate)
            .put("createdDate", f.createdDate).put("source", f.source).put("internalStatus", f.internalStatus)
            .put("defaultImage", f.defaultImage).put("address", f.address).put("unit", f.unit).put("city", f.city)
            .put("state", f.state).put("zipCode", f.zipCode).put("fileUploadedDate", f.fileUploadedDate)
            .put("isArchived", f.archived).put("viewedByUser", f.viewedBy.contains(caller.id));
        Store.Upload image = upload(f.customImageId);
        if (image != null) j.put("customPropertyImage", fileRef(image));
        boolean withLos = f.losSystemId != null || f.losStatus != null;
        j.put("los", J.obj().put("losId", f.losId).put("losStatus", f.losStatus).put("losLoanPurpose", f.loanPurpose)
            .put("losLastSyncDate", f.losLastSyncDate).put("losStatusChangeDate", f.losLastSyncDate)
            .put("loanState", !withLos ? null : f.archived ? "closed" : "open"));
        Store.Chat chat = store.chat(f.id);
        if (chat != null && !chat.messages.isEmpty()) j.put("lastChatMessageDate", chat.messages.get(chat.messages.size() - 1).date);
        j.put("unreadMessagesCount", unread(chat)).put("newFilesCount", newFiles(f));
        boolean lender = caller.isLender();
        j.put("permissions", J.obj().put("fileUpload", true).put("invitation", lender));
        Store.User owner = store.user(f.ownerId);
        if (owner != null) j.put("owner", userBase(owner));
        Store.User creator = store.user(f.creatorId);
        if (creator != null) j.put("creator", userBase(creator));
        List<J> members = new ArrayList<>();
        if (owner != null && !f.memberIds.contains(owner.id)) members.add(userBase(owner));
        for (String id : f.memberIds) {
            Store.User m = store.user(id);
            if (m != null) members.add(userBase(m));
        }
        j.put("members", members);
        List<J> officers = new ArrayList<>();
        for (String id : f.loanOfficerIds) {
            Store.User lo = store.user(id);
            if (lo != null) officers.add(loanOfficer(lo, f));
        }
        j.put("loanOfficers", officers);
        if (fields == null || fields.isEmpty()) return j;
        J only = J.obj().put("id", f.id);
        for (String field : fields) if (j.o.has(field)) only.o.add(field, j.o.get(field));
        return only;
    }

    /** The share of milestones closed, from 0 to 1. */
    double progress(Store.LoanFolder f) {
        List<Store.Milestone> ms = milestonesOf(f);
        if (ms.isEmpty()) return 0;
        int closed = 0;
        for (Store.Milestone m : ms) if (milestoneClosed(m)) closed++;
        return (double) closed / ms.size();
    }

    /** Messages of others after the caller's read marker. */
    int unread(Store.Chat chat) {
        if (chat == null) return 0;
        String lastRead = chat.lastRead.get(caller.id);
        int unread = 0;
        for (int i = chat.messages.size() - 1; i >= 0; i--) {
            Store.Message m = chat.messages.get(i);
            if (m.id.equals(lastRead)) break;
            if (!m.senderId.equals(caller.id)) unread++;
        }
        return unread;
    }

    private int newFiles(Store.LoanFolder f) {
        int n = 0;
        for (Store.Task t : store.tasksOf(f.id)) for (Store.TaskLink l : t.links) for (Store.FileLink fl : l.files) if (fl.isNew) n++;
        return n;
    }

    Store.Upload upload(String id) {
        if (id == null) return null;
        for (Store.Upload u : store.uploads) if (u.id.equals(id)) return u;
        return null;
    }

    J fileRef(Store.Upload u) {
        return J.obj().put("id", u.id).put("path", base + "/uploads/" + u.id);
    }

    // ---- milestones and tasks ----

    List<Store.Milestone> milestonesOf(Store.LoanFolder f) {
        List<Store.Milestone> list = new ArrayList<>();
        for (Store.Milestone m : store.milestones) if (m.loanFolderId.equals(f.id)) list.add(m);
        list.sort(Comparator.comparingInt(m -> m.order));
        return list;
    }

    /** A milestone is closed once it has public tasks and all of them are approved or closed. */
    boolean milestoneClosed(Store.Milestone m) {
        boolean any = false;
        for (Store.Task t : store.tasks) {
            if (!m.id.equals(t.milestoneId) || "draft".equals(t.taskState)) continue;
            any = true;
            if ("unapproved".equals(approvalState(t))) return false;
        }
        return any;
    }

    /** The milestone as the app's TaskSection, with the tasks the caller may see. */
    J milestone(Store.Milestone m) {
        List<J> tasks = new ArrayList<>();
        String completion = null;
        for (Store.Task t : store.tasks) {
            if (!m.id.equals(t.milestoneId) || !Store.canSee(t, caller)) continue;
            tasks.add(task(t));
            completion = later(completion, lastActivity(t));
        }
        boolean closed = milestoneClosed(m);
        if (!closed) completion = null;
        return J.obj().put("id", m.id).put("name", m.name).put("description", m.description).put("order", m.order)
            .put("status", closed ? "closed" : "open").put("completionDate", completion).put("tasks", tasks);
    }

    /** When the task last changed state: its latest file approval or its survey's completion. */
    private String lastActivity(Store.Task t) {
        String last = null;
        for (Store.TaskLink l : t.links) for (Store.FileLink fl : l.files) last = later(last, fl.date);
        Store.Survey s = store.survey(t.surveyId);
        return s == null ? last : later(last, s.completedDate);
    }

    private static String later(String a, String b) {
        return a == null ? b : b == null || a.compareTo(b) >= 0 ? a : b;
    }

    /** Stored approval, or automaticallyClosed once the files needed are approved or the survey is complete. */
    String approvalState(Store.Task t) {
        if (!"unapproved".equals(t.approvalState)) return t.approvalState;
        if ("Document".equals(t.type)) {
            int[] c = fileCounts(t);
            if (t.filesNeeded > 0 && c[1] >= t.filesNeeded) return "automaticallyClosed";
        } else if ("SmartForm".equals(t.type)) {
            Store.Survey s = store.survey(t.surveyId);
            if (s != null && "complete".equals(s.status)) return "automaticallyClosed";
        }
        return t.approvalState;
    }

    /** Linked files by state: initial, approved, rejected. */
    int[] fileCounts(Store.Task t) {
        int[] c = new int[3];
        for (Store.TaskLink l : t.links) for (Store.FileLink fl : l.files) c[Math.max(0, Math.min(2, fl.approvalState))]++;
        return c;
    }

    /** A task as TaskDeserializer reads it: "type" picks the class, "taskState" is the enum's name. */
    J task(Store.Task t) {
        J j = J.obj().put("id", t.id).put("type", t.type).put("title", t.title).put("loanFolderId", t.loanFolderId)
            .put("milestoneId", t.milestoneId).put("createdDate", t.createdDate).put("dueDate", t.dueDate)
            .put("taskState", "draft".equals(t.taskState) ? "DRAFT" : "PUBLIC").put("approvalState", approvalState(t))
            .put("isOnboardingTask", t.onboardingTask).put("onboardingOrder", t.onboardingOrder);
        Store.User responsible = store.user(t.responsibleUserId);
        if (responsible != null) j.put("responsibleUser", userBase(responsible));
        int[] c = fileCounts(t);
        if (c[2] > 0) j.put("error", J.obj().put("type", "Rejection"));
        if ("Document".equals(t.type)) {
            j.put("document", J.obj().put("filesNeeded", t.filesNeeded).put("accountsLinked", t.links.size())
                .put("initialStateFiles", c[0]).put("approvedStateFiles", c[1]).put("rejectedStateFiles", c[2]));
        } else if ("SmartForm".equals(t.type)) {
            Store.Survey s = store.survey(t.surveyId);
            if (s != null) j.put("survey", surveyShort(s));
        } else if ("ExternalQuotes".equals(t.type)) {
            j.put("image", t.image).put("buttons", t.buttons);
        }
        return j;
    }

    J taskTemplate(Store.TaskTemplate t) {
        List<J> tasks = new ArrayList<>();
        for (Store.TemplateTask tt : t.tasks) {
            tasks.add(J.obj().put("name", tt.name).put("type", tt.type).put("ownerType", tt.ownerType)
                .put("assignedMilestoneName", tt.assignedMilestoneName));
        }
        return J.obj().put("id", t.id).put("name", t.name).put("loanType", t.loanType).put("tasks", tasks);
    }

    // ---- surveys ----

    J surveyShort(Store.Survey s) {
        Store.SurveyTemplate t = store.surveyTemplate(s.templateId);
        return J.obj().put("id", s.id).put("templateId", s.templateId).put("title", t == null ? null : t.title)
            .put("org", t == null ? null : t.org).put("documentVersion", t == null ? null : t.documentVersion)
            .put("documentDate", t == null ? null : t.documentDate).put("status", s.status)
            .put("completedDate", s.completedDate);
    }

    J surveyTemplateShort(Store.SurveyTemplate t) {
        return J.obj().put("id", t.id).put("templateId", t.id).put("title", t.title).put("org", t.org)
            .put("documentVersion", t.documentVersion).put("documentDate", t.documentDate).put("status", "initial");
    }

    /** The survey's pages from its template, each group's "values" filled from the answers kept for that page. */
    J survey(Store.Survey s) {
        Store.SurveyTemplate t = store.surveyTemplate(s.templateId);
        JsonArray pages = t == null ? new JsonArray() : t.pages.deepCopy();
        for (JsonElement pe : pages) {
            JsonObject page = pe.getAsJsonObject();
            Map<String, List<Map<String, String>>> answers = s.answers.get(J.str(page, "name"));
            JsonElement groups = page.get("groups");
            if (answers == null || groups == null || !groups.isJsonArray()) continue;
            for (JsonElement ge : groups.getAsJsonArray()) {
                List<Map<String, String>> values = answers.get(J.str(ge.getAsJsonObject(), "name"));
                if (values != null) ge.getAsJsonObject().add("values", J.of(values));
            }
        }
        return surveyShort(s).put("currentPage", s.currentPage).put("pages", pages);
    }

    // ---- accounts and files ----

    /** An account (model.Workspace, bare shape: "owner" is whether the caller owns it). */
    J account(Store.Account a, Store.Task forTask) {
        Store.User owner = store.user(a.ownerId);
        List<J> files = new ArrayList<>();
        Store.TaskLink link = null;
        if (forTask != null) for (Store.TaskLink l : forTask.links) if (l.accountId.equals(a.id)) link = l;
        if (link != null) {
            for (Store.FileLink fl : link.files) {
                Store.StoredFile f = store.file(fl.fileId);
                if (f != null) files.add(fileItem(f, forTask, fl));
            }
        } else {
            for (String id : a.fileIds) {
                Store.StoredFile f = store.file(id);
                if (f != null) files.add(fileItem(f, null, null));
            }
        }
        Store.Connection c = store.connection(a.connectionId);
        return J.obj().put("id", a.id).put("name", a.name).put("notes", a.notes).put("owner_id", a.ownerId)
            .put("first_name", owner == null ? null : owner.firstName).put("last_name", owner == null ? null : owner.lastName)
            .put("FKTR01TF04", a.createdDate).put("count_files", a.fileIds.size()).put("is_default_account", a.isDefault)
            .put("files_linked", link == null ? 0 : link.files.size()).put("owner", a.ownerId.equals(caller.id))
            .put("connectionid", a.connectionId).put("connectionimg", a.connectionImg)
            .put("permission", a.ownerId.equals(caller.id) ? "owner" : "")
            .put("status", c == null ? null : connectionStatus(c)).put("files", files);
    }

    /** A file (model.FileItem); with a task link, its approval state, comment, document type and task. */
    J fileItem(Store.StoredFile f, Store.Task task, Store.FileLink link) {
        Store.User owner = store.user(f.ownerId);
        Store.User uploader = store.user(f.uploaderId);
        Store.Account a = store.account(f.accountId);
        J j = J.obj().put("id", f.id).put("fileid", f.id).put("filename", f.name).put("owner_id", f.ownerId)
            .put("owner", owner == null ? null : owner.fullName()).put("uploader_id", f.uploaderId)
            .put("uploader_name", uploader == null ? null : uploader.fullName()).put("link", f.id)
            .put("TF02", f.createdDate).put("connectionimg", a == null ? null : a.connectionImg)
            .put("has_access", true).put("account_id", f.accountId).put("syncStatus", "1")
            .put("TF05", a != null && a.connectionId != null);
        if (link != null) {
            j.put("task_id", task.id).put("is_new", link.isNew).put("approval_state", String.valueOf(link.approvalState))
                .put("comment", link.comment).put("approval_status_author", link.author)
                .put("approval_status_date", link.date).put("documentType", documentType(link.documentTypeId));
        }
        return j;
    }

    J documentType(String id) {
        if (id == null) return null;
        for (Store.LosSystem s : store.losSystems) {
            for (Store.DocumentType d : s.documentTypes) if (d.id.equals(id)) return J.obj().put("id", d.id).put("name", d.name);
        }
        return J.obj().put("id", id);
    }

    // ---- online accounts (institutions) ----

    J source(Store.Source s) {
        return J.obj().put("id", s.id).put("name", s.name).put("type", s.type).put("state", s.state)
            .put("homePageUrl", s.homePageUrl).put("phone", s.phone).put("logoUrl", s.logoUrl).put("note", s.note)
            .put("info", s.info).put("pattern", s.pattern).put("isNew", s.isNew).put("isPopular", s.isPopular);
    }

    /** The numeric ConnectionStatus the app shows: 3 question, 5 done, 7 error, 1 connecting. */
    static String connectionStatus(Store.Connection c) {
        switch (c.state) {
            case "question": return "3";
            case "completed": return "5";
            case "incorrect": case "error": return "7";
            default: return "1";
        }
    }

    J connection(Store.Connection c) {
        return J.obj().put("id", c.id).put("name", c.name).put("enabled", true).put("fetchAll", c.fetchAll)
            .put("checkedDate", ftDate(c.attemptDate)).put("attemptDate", ftDate(c.attemptDate))
            .put("successDate", ftDate(c.successDate)).put("info", c.info).put("username", c.username)
            .put("accountId", c.accountId).put("documentCount", c.documentCount).put("tries", c.tries)
            .put("state", c.state).put("status", connectionStatus(c)).put("sourceID", c.sourceId)
            .put("validation", "completed".equals(c.state) ? "done" : "pending");
    }

    static String ftDate(String date) {
        return date == null ? null : date.replace(' ', 'T') + "+0000";
    }

    /** An open question of an institution (model.Interaction): a static text and one text input. */
    J interaction(Store.Interaction i) {
        return J.obj().put("id", i.id).put("title", "Verification").put("code", "mfa").put("version", i.version)
            .put("parts", Arrays.asList(
                J.obj().put("id", i.id + "-text").put("kind", "static-text").put("text", i.question),
                J.obj().put("id", i.id + "-answer").put("kind", "text-input").put("label", i.question).put("sensitive", true)));
    }

    // ---- LOS ----

    J losSystem(Store.LosSystem s) {
        J j = J.obj().put("id", s.id).put("description", s.description).put("link", s.link).put("type", s.type)
            .put("isActiveForUserCompany", s.isActiveForUserCompany);
        for (Store.LosConnection c : store.losConnections) {
            if (c.systemId.equals(s.id) && c.userId.equals(caller.id)) j.put("connection", losConnection(c));
        }
        return j;
    }

    J losConnection(Store.LosConnection c) {
        return J.obj().put("id", c.id).put("status", c.status).put("connectionDate", c.date)
            .put("error", c.error == null ? null : J.obj().put("message", c.error));
    }

    // ---- chats, notifications, feed ----

    J message(Store.Message m) {
        Store.User sender = store.user(m.senderId);
        return J.obj().put("id", m.id).put("sender", sender == null ? null : userBase(sender)).put("text", m.text)
            .put("date", m.date);
    }

    /** A chat in the list (model.LoanFolder): the folder's name, members, last message and unread count. */
    J chat(Store.LoanFolder f, Store.Chat c) {
        List<J> members = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>();
        ids.add(f.ownerId);
        ids.addAll(f.memberIds);
        ids.addAll(f.loanOfficerIds);
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u != null) members.add(userBase(u));
        }
        return J.obj().put("id", c.id).put("loanFolderName", f.name).put("primaryBorrowerId", f.ownerId)
            .put("primaryLoanOfficerId", f.loanOfficerIds.isEmpty() ? null : f.loanOfficerIds.get(0))
            .put("lastMessage", c.messages.isEmpty() ? null : message(c.messages.get(c.messages.size() - 1)))
            .put("unreadMessagesCount", unread(c)).put("members", members);
    }

    J notification(Store.Notification n) {
        String link = n.universalLink == null || n.universalLink.contains("://") ? n.universalLink : APP_LINKS + n.universalLink;
        return J.obj().put("id", n.id).put("title", n.title).put("universalLink", link).put("icon", n.icon)
            .put("createdDate", n.createdDate).put("type", n.type).put("status", n.status);
    }

    /** An activity-feed entry (model.ActivityFeedItem, keyed by the legacy column names). */
    J feedItem(Store.FeedItem f) {
        return J.obj().put("PK01", f.id).put("TF01", f.action).put("TF02", f.ownerName).put("TF03", f.targetName)
            .put("TF04", f.sourceName).put("TF06", f.referenceCode).put("text", f.text).put("TF07", f.timestamp)
            .put("TF05", f.level);
    }
}
