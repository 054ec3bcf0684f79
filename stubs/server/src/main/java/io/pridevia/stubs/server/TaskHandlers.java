package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.PRIVATE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tasks, milestones, task templates, surveys and their templates, and the approval of files linked to tasks. */
final class TaskHandlers {
    private final Store store;

    private TaskHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        TaskHandlers h = new TaskHandlers(store);
        String tasks = "/api/private/loanfolders/{id}/tasks";
        router.add("GET", tasks, PRIVATE, h::list);
        router.add("POST", tasks, PRIVATE, h::create);
        router.add("GET", "/api/private/loanfolders/{id}/tasks/{taskId}", PRIVATE, h::get);
        router.add("POST", "/api/private/loanfolders/{id}/tasks/{taskId}", PRIVATE, h::update);
        router.add("DELETE", "/api/private/loanfolders/{id}/tasks/{taskId}", PRIVATE, h::delete);
        router.add("PUT", "/api/private/loanfolders/{id}/tasks/{taskId}/filelinks", PRIVATE, h::fileLinks);
        router.add("GET", "/api/private/loanfolders/{id}/milestones", PRIVATE, h::milestones);
        router.add("GET", "/api/private/loanfolders/{id}/tasktemplates", PRIVATE, h::templates);
        router.add("POST", "/api/private/loanfolders/{id}/tasktemplates", PRIVATE, h::applyTemplates);
        router.add("GET", "/api/private/surveytemplates", PRIVATE, h::surveyTemplates);
        router.add("GET", "/api/private/surveys/{id}", PRIVATE, h::survey);
        router.add("POST", "/api/private/surveys/{id}", PRIVATE, r -> h.answer(r, false));
        router.add("PATCH", "/api/private/surveys/{id}", PRIVATE, r -> h.answer(r, true));
    }

    private static void requireLender(Request r) {
        if (!r.user.isLender()) throw ApiError.forbidden("Only loan officers may change tasks");
    }

    private Object list(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.param("id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Task t : store.tasksOf(f.id)) if (Store.canSee(t, r.user)) list.add(v.task(t));
        return list;
    }

    private Object get(Request r) {
        return Views.of(store, r).task(store.visibleTask(r.param("id"), r.param("taskId"), r.user));
    }

    /** dueDate comes as yyyy-MM-dd (or with a time); it is kept as a date-time at midnight UTC. */
    private static String dueDate(String sent) {
        if (sent == null || sent.isEmpty()) return null;
        try {
            return LocalDate.parse(sent.length() > 10 ? sent.substring(0, 10) : sent) + " 00:00:00";
        } catch (DateTimeParseException e) {
            throw ApiError.bad("dueDate is not a date (yyyy-MM-dd): " + sent);
        }
    }

    private static int count(String sent, String name) {
        try {
            int n = Integer.parseInt(sent.trim());
            if (n < 0) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw ApiError.bad(name + " must be a whole number: " + sent);
        }
    }

    private Store.Milestone milestoneOf(Store.LoanFolder f, String id) {
        Store.Milestone m = store.milestone(id);
        if (m == null || !m.loanFolderId.equals(f.id)) throw ApiError.notFound("Milestone " + id + " of loan folder " + f.id);
        return m;
    }

    private Store.User responsibleOf(Store.LoanFolder f, String id) {
        Store.User u = store.requireUser(id);
        if (!store.canSee(f, u)) throw ApiError.bad("User " + id + " is not on loan folder " + f.id);
        return u;
    }

    private Store.Survey newSurvey(Store.Task t, String templateId) {
        if (store.surveyTemplate(templateId) == null) throw ApiError.notFound("Survey template " + templateId);
        Store.Survey s = new Store.Survey();
        s.id = store.newId();
        s.templateId = templateId;
        s.loanFolderId = t.loanFolderId;
        s.taskId = t.id;
        store.surveys.add(s);
        return s;
    }

    private Object create(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.param("id"), r.user);
        requireLender(r);
        String title = r.field("title");
        if (title == null || title.trim().isEmpty()) throw ApiError.bad("title is required");
        Store.Task t = new Store.Task();
        t.id = store.newId();
        t.loanFolderId = f.id;
        t.title = title.trim();
        t.createdDate = Store.now();
        String type = r.field("type");
        if (type != null && !type.isEmpty()) {
            if (!type.equals("Document") && !type.equals("SmartForm") && !type.equals("ExternalQuotes")) {
                throw ApiError.bad("type must be Document, SmartForm or ExternalQuotes: " + type);
            }
            t.type = type;
        }
        if (r.hasField("filesNeeded")) t.filesNeeded = count(r.field("filesNeeded"), "filesNeeded");
        if ("Document".equals(t.type) && t.filesNeeded == 0) t.filesNeeded = 1;
        String milestoneId = r.field("milestoneId");
        if (milestoneId != null && !milestoneId.isEmpty()) {
            t.milestoneId = milestoneOf(f, milestoneId).id;
        } else {
            Views v = Views.of(store, r);
            for (Store.Milestone m : v.milestonesOf(f)) if (t.milestoneId == null && !v.milestoneClosed(m)) t.milestoneId = m.id;
        }
        String responsible = r.field("responsibleUserId");
        t.responsibleUserId = responsible != null && !responsible.isEmpty() ? responsibleOf(f, responsible).id : f.ownerId;
        t.dueDate = dueDate(r.field("dueDate"));
        t.taskState = "draft".equals(r.field("taskState")) ? "draft" : "public";
        if ("SmartForm".equals(t.type)) {
            String templateId = r.field("surveyTemplateId");
            if (templateId == null || templateId.isEmpty()) throw ApiError.bad("A smart-form task needs surveyTemplateId");
            t.surveyId = newSurvey(t, templateId).id;
        }
        store.tasks.add(t);
        published(f, t, r.user);
        return Views.of(store, r).task(t);
    }

    private void published(Store.LoanFolder f, Store.Task t, Store.User by) {
        if ("draft".equals(t.taskState)) return;
        store.feed(f, by, 3274, t.title, "added the task");
        if (t.responsibleUserId != null && !t.responsibleUserId.equals(by.id)) {
            store.notify(t.responsibleUserId, "loanFolder", "New task: " + t.title, "/loan-folders/" + f.id + "/tasks/" + t.id);
        }
    }

    /** Only the parts sent change. */
    private Object update(Request r) {
        Store.Task t = store.visibleTask(r.param("id"), r.param("taskId"), r.user);
        Store.LoanFolder f = store.loanFolder(t.loanFolderId);
        requireLender(r);
        boolean wasDraft = "draft".equals(t.taskState);
        if (r.hasField("title")) {
            if (r.field("title").trim().isEmpty()) throw ApiError.bad("title may not be empty");
            t.title = r.field("title").trim();
        }
        if (r.hasField("filesNeeded")) t.filesNeeded = count(r.field("filesNeeded"), "filesNeeded");
        if (r.hasField("approvalState")) {
            String state = r.field("approvalState");
            if (!state.equals("unapproved") && !state.equals("manuallyApproved") && !state.equals("automaticallyClosed")) {
                throw ApiError.bad("approvalState must be unapproved, manuallyApproved or automaticallyClosed: " + state);
            }
            t.approvalState = state;
            if (!state.equals("unapproved") && t.responsibleUserId != null) {
                store.notify(t.responsibleUserId, "loanFolder", "Task approved: " + t.title, "/loan-folders/" + f.id + "/tasks/" + t.id);
            }
        }
        if (r.hasField("milestoneId")) t.milestoneId = milestoneOf(f, r.field("milestoneId")).id;
        if (r.hasField("surveyTemplateId") && "SmartForm".equals(t.type)) {
            Store.Survey s = store.survey(t.surveyId);
            if (s == null || !s.templateId.equals(r.field("surveyTemplateId"))) {
                store.surveys.remove(s);
                t.surveyId = newSurvey(t, r.field("surveyTemplateId")).id;
            }
        }
        if (r.hasField("responsibleUserId")) t.responsibleUserId = responsibleOf(f, r.field("responsibleUserId")).id;
        if (r.hasField("dueDate")) t.dueDate = dueDate(r.field("dueDate"));
        if (r.hasField("taskState")) t.taskState = "draft".equals(r.field("taskState")) ? "draft" : "public";
        if (wasDraft) published(f, t, r.user);
        return Views.of(store, r).task(t);
    }

    private Object delete(Request r) {
        Store.Task t = store.visibleTask(r.param("id"), r.param("taskId"), r.user);
        requireLender(r);
        store.surveys.removeIf(s -> s.id.equals(t.surveyId));
        store.tasks.remove(t);
        return null;
    }

    /**
     * Approves or rejects files linked to the task. The body is one object or an array of them: approvalState
     * (initial/approved/rejected or 0/1/2), fileId, taskAccountId, isNew, comment, documentTypeId.
     */
    private Object fileLinks(Request r) {
        Store.Task t = store.visibleTask(r.param("id"), r.param("taskId"), r.user);
        requireLender(r);
        JsonElement body = r.json();
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) items.add(body);
        Views v = Views.of(store, r);
        List<J> result = new ArrayList<>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) throw ApiError.bad("Each file link must be an object");
            JsonObject o = e.getAsJsonObject();
            String fileId = J.str(o, "fileId");
            String accountId = J.str(o, "taskAccountId");
            Store.FileLink link = null;
            for (Store.TaskLink l : t.links) {
                if (accountId != null && !accountId.isEmpty() && !l.accountId.equals(accountId)) continue;
                for (Store.FileLink fl : l.files) if (fl.fileId.equals(fileId)) link = fl;
            }
            if (link == null) throw ApiError.notFound("File " + fileId + " linked to task " + t.id);
            String state = J.str(o, "approvalState");
            if (state != null) {
                switch (state) {
                    case "initial": case "0": link.approvalState = 0; break;
                    case "approved": case "1": link.approvalState = 1; break;
                    case "rejected": case "2": link.approvalState = 2; break;
                    default: throw ApiError.bad("approvalState must be initial, approved or rejected: " + state);
                }
                link.author = r.user.fullName();
                link.date = Store.now();
            }
            if (o.has("isNew")) link.isNew = J.bool(o, "isNew", link.isNew);
            if (o.has("comment")) link.comment = J.str(o, "comment");
            String typeId = J.str(o, "documentTypeId");
            if (typeId != null && !typeId.isEmpty()) {
                if (!documentTypeExists(typeId)) throw ApiError.notFound("Document type " + typeId);
                link.documentTypeId = typeId;
            }
            Store.StoredFile file = store.file(fileId);
            if (state != null && link.approvalState != 0 && file != null) {
                boolean approved = link.approvalState == 1;
                store.notify(file.ownerId, approved ? "fileApproved" : "fileRejected",
                    (approved ? "File approved: " : "File rejected: ") + file.name, "/loan-folders/" + t.loanFolderId + "/tasks/" + t.id);
            }
            if (file != null) result.add(v.fileItem(file, t, link));
        }
        return body.isJsonArray() ? result : result.isEmpty() ? null : result.get(0);
    }

    private boolean documentTypeExists(String id) {
        for (Store.LosSystem s : store.losSystems) for (Store.DocumentType d : s.documentTypes) if (d.id.equals(id)) return true;
        return false;
    }

    private Object milestones(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.param("id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Milestone m : v.milestonesOf(f)) list.add(v.milestone(m));
        return list;
    }

    private Object templates(Request r) {
        store.visibleFolder(r.param("id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.TaskTemplate t : store.taskTemplates) list.add(v.taskTemplate(t));
        return list;
    }

    /** Adds the tasks of the templates sent as {"templates": [ids]}, in milestones of the same names; answers the milestones. */
    private Object applyTemplates(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.param("id"), r.user);
        requireLender(r);
        JsonElement ids = r.jsonObject().get("templates");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw ApiError.bad("templates: a list of template ids is required");
        Views v = Views.of(store, r);
        for (JsonElement idJson : ids.getAsJsonArray()) {
            Store.TaskTemplate template = null;
            for (Store.TaskTemplate tt : store.taskTemplates) if (tt.id.equals(idJson.getAsString())) template = tt;
            if (template == null) throw ApiError.notFound("Task template " + idJson.getAsString());
            for (Store.TemplateTask tt : template.tasks) {
                Store.Task t = new Store.Task();
                t.id = store.newId();
                t.loanFolderId = f.id;
                t.title = tt.name;
                t.type = tt.type == null ? "Document" : tt.type;
                t.filesNeeded = "Document".equals(t.type) ? Math.max(1, tt.filesNeeded) : 0;
                t.createdDate = Store.now();
                t.milestoneId = milestoneNamed(f, v, tt.assignedMilestoneName).id;
                t.responsibleUserId = "loanOfficer".equals(tt.ownerType) && !f.loanOfficerIds.isEmpty() ? f.loanOfficerIds.get(0) : f.ownerId;
                if ("SmartForm".equals(t.type)) t.surveyId = newSurvey(t, tt.surveyTemplateId).id;
                store.tasks.add(t);
                published(f, t, r.user);
            }
        }
        List<J> list = new ArrayList<>();
        for (Store.Milestone m : v.milestonesOf(f)) list.add(v.milestone(m));
        return list;
    }

    private Store.Milestone milestoneNamed(Store.LoanFolder f, Views v, String name) {
        List<Store.Milestone> existing = v.milestonesOf(f);
        for (Store.Milestone m : existing) if (m.name.equalsIgnoreCase(name == null ? "" : name)) return m;
        if (name == null && !existing.isEmpty()) return existing.get(0);
        Store.Milestone m = new Store.Milestone();
        m.id = store.newId();
        m.loanFolderId = f.id;
        m.name = name == null ? "Tasks" : name;
        m.order = existing.isEmpty() ? 1 : existing.get(existing.size() - 1).order + 1;
        store.milestones.add(m);
        return m;
    }

    private Object surveyTemplates(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.SurveyTemplate t : store.surveyTemplates) list.add(v.surveyTemplateShort(t));
        return list;
    }

    private Store.Survey visibleSurvey(Request r) {
        Store.Survey s = store.survey(r.param("id"));
        if (s == null) throw ApiError.notFound("Survey " + r.param("id"));
        store.visibleFolder(s.loanFolderId, r.user);
        return s;
    }

    private Object survey(Request r) {
        return Views.of(store, r).survey(visibleSurvey(r));
    }

    /**
     * Stores the answers sent as group[name][i][key]=value under the page that holds each group. PATCH (the app's
     * saves: next page, back, exit) replaces the groups sent and leaves the survey partial; POST (its final submit)
     * adds to them and completes it.
     */
    private Object answer(Request r, boolean replace) {
        Store.Survey s = visibleSurvey(r);
        Store.SurveyTemplate template = store.surveyTemplate(s.templateId);
        JsonArray pages = template == null ? new JsonArray() : template.pages;
        Integer current = null;
        if (r.q("currentPage") != null && !r.q("currentPage").isEmpty()) current = count(r.q("currentPage"), "currentPage");
        for (Map.Entry<String, List<Map<String, String>>> group : r.groups().entrySet()) {
            String page = pageOfGroup(pages, group.getKey());
            if (page == null) throw ApiError.bad("The survey has no group " + group.getKey());
            Map<String, List<Map<String, String>>> pageAnswers = s.answers.computeIfAbsent(page, p -> new LinkedHashMap<>());
            List<Map<String, String>> instances = pageAnswers.get(group.getKey());
            if (instances == null || replace) {
                pageAnswers.put(group.getKey(), group.getValue());
                continue;
            }
            for (int i = 0; i < group.getValue().size(); i++) {
                if (i < instances.size()) instances.get(i).putAll(group.getValue().get(i));
                else instances.add(group.getValue().get(i));
            }
        }
        if (current != null) s.currentPage = current;
        boolean complete = !replace;
        if (complete && !"complete".equals(s.status)) {
            s.status = "complete";
            s.completedDate = Store.now();
            Store.LoanFolder f = store.loanFolder(s.loanFolderId);
            Store.Task t = store.task(s.taskId);
            for (String lo : f.loanOfficerIds) {
                store.notify(lo, "loanFolder", "Form completed: " + (t == null ? "" : t.title), "/loan-folders/" + f.id + "/tasks/" + s.taskId);
            }
        } else if (!complete) {
            s.status = "partial";
        }
        return null;
    }

    private static String pageOfGroup(JsonArray pages, String group) {
        for (JsonElement pe : pages) {
            JsonElement groups = pe.getAsJsonObject().get("groups");
            if (groups == null || !groups.isJsonArray()) continue;
            for (JsonElement g : groups.getAsJsonArray()) {
                if (group.equals(J.str(g.getAsJsonObject(), "name"))) return J.str(pe.getAsJsonObject(), "name");
            }
        }
        return null;
    }
}
