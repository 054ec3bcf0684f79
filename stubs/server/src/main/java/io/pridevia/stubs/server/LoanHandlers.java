package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.LEGACY;
import static io.pridevia.stubs.server.Router.Access.PRIVATE;
import static io.pridevia.stubs.server.Router.Access.PUBLIC;
import static io.pridevia.stubs.server.Router.Access.RAW;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Loan folders (list, read, partial update, archive, delete, share), leads, image uploads, external quotes. */
final class LoanHandlers {
    private final Store store;

    private LoanHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        LoanHandlers h = new LoanHandlers(store);
        router.add("GET", "/api/private/loanfolders", PRIVATE, h::list);
        router.add("GET", "/api/private/loanfolders/{id}", PRIVATE, h::get);
        router.add("POST", "/api/private/loanfolders/{id}", PRIVATE, h::update);
        router.add("DELETE", "/api/private/loanfolders/{id}", PRIVATE, r -> h.delete(r, r.param("id")));
        router.add("POST", "/restapi/bundle/delete/{id}", LEGACY, r -> h.delete(r, r.q("bundle_id") != null ? r.q("bundle_id") : r.param("id")));
        router.add("POST", "/restapi/bundle/share", LEGACY, h::share);
        router.add("POST", "/api/private/leads", PRIVATE, h::privateLead);
        router.add("POST", "/api/public/leads", PUBLIC, h::publicLead);
        router.add("GET", "/api/public/loanofficers", PUBLIC, h::loanOfficers);
        router.add("POST", "/api/private/uploads", PRIVATE, h::upload);
        router.add("GET", "/uploads/{id}", RAW, h::download);
        router.add("GET", "/api/private/externalquotes/progressive/{refId}", PRIVATE, h::externalQuote);
        router.add("GET", "/externalquotes/progressive/{refId}/quote", RAW, h::quotePage);
    }

    static boolean canManage(Store.LoanFolder f, Store.User u) {
        return u.isLender() && (f.loanOfficerIds.contains(u.id) || u.id.equals(f.creatorId) || "LENDER_ADMIN".equals(u.role));
    }

    /** isArchived "false" lists active folders, "true" archived ones, none all; meta says whether any are archived. */
    private Object list(Request r) {
        Views v = Views.of(store, r);
        String archived = r.q("isArchived");
        List<String> fields = r.q("fields") == null ? null : Arrays.asList(r.q("fields").split(","));
        List<J> list = new ArrayList<>();
        boolean anyArchived = false;
        for (Store.LoanFolder f : store.loanFolders) {
            if (!store.canSee(f, r.user) || r.positionId != null && !r.positionId.equals(f.positionId)) continue;
            anyArchived |= f.archived;
            if (archived != null && !archived.isEmpty() && f.archived != Boolean.parseBoolean(archived)) continue;
            list.add(v.loan(f, fields));
        }
        return Reply.withMeta(J.obj().put("hasArchivedLoanFolders", anyArchived).o, list);
    }

    private Object get(Request r) {
        return Views.of(store, r).loan(store.visibleFolder(r.param("id"), r.user), null);
    }

    /** Only the parts sent change; an empty customPropertyImage[id] removes the custom image. */
    private Object update(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.param("id"), r.user);
        boolean manage = canManage(f, r.user) || r.user.id.equals(f.ownerId);
        String[] details = {"name", "defaultImage", "customPropertyImage[id]", "address", "unit", "city", "state", "zipCode"};
        for (String part : details) {
            if (r.hasField(part) && !manage) throw ApiError.forbidden("Only the folder's loan officers and owner may edit it");
        }
        if (r.hasField("name")) {
            if (r.field("name").trim().isEmpty()) throw ApiError.bad("The name may not be empty");
            f.name = r.field("name").trim();
        }
        if (r.hasField("defaultImage")) f.defaultImage = r.field("defaultImage");
        if (r.hasField("customPropertyImage[id]")) {
            String id = r.field("customPropertyImage[id]");
            if (!id.isEmpty() && Views.of(store, r).upload(id) == null) throw ApiError.notFound("Upload " + id);
            f.customImageId = id.isEmpty() ? null : id;
        }
        if (r.hasField("address")) f.address = r.field("address");
        if (r.hasField("unit")) f.unit = r.field("unit");
        if (r.hasField("city")) f.city = r.field("city");
        if (r.hasField("state")) f.state = r.field("state");
        if (r.hasField("zipCode")) f.zipCode = r.field("zipCode");
        if (r.hasField("viewedByUser")) {
            f.viewedBy.remove(r.user.id);
            if (Boolean.parseBoolean(r.field("viewedByUser"))) f.viewedBy.add(r.user.id);
        }
        if (r.hasField("isArchived")) {
            if (!canManage(f, r.user)) throw ApiError.forbidden("Only loan officers may archive a loan folder");
            f.archived = Boolean.parseBoolean(r.field("isArchived"));
        }
        return Views.of(store, r).loan(f, null);
    }

    private Object delete(Request r, String id) {
        Store.LoanFolder f = store.visibleFolder(id, r.user);
        if (!canManage(f, r.user)) throw ApiError.forbidden("Only the folder's loan officers may delete it");
        store.feed(f, r.user, 3701, f.name, "deleted the loan folder");
        for (Store.Task t : store.tasksOf(f.id)) store.surveys.removeIf(s -> s.id.equals(t.surveyId));
        store.tasks.removeIf(t -> t.loanFolderId.equals(f.id));
        store.milestones.removeIf(m -> m.loanFolderId.equals(f.id));
        store.chats.removeIf(c -> c.id.equals(f.id));
        store.loanFolders.remove(f);
        return null;
    }

    /** The folder's team becomes the contacts sent as contacts[0], contacts[1], ... (the owner stays). */
    private Object share(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("bundle_id"), r.user);
        if (!canManage(f, r.user)) throw ApiError.forbidden("Only the folder's loan officers may share it");
        List<String> members = new ArrayList<>();
        for (String id : r.indexed("contacts")) {
            Store.User u = store.requireUser(id);
            if (!u.id.equals(f.ownerId) && !members.contains(u.id)) members.add(u.id);
        }
        for (String id : members) {
            if (!f.memberIds.contains(id)) {
                store.notify(id, "loanFolder", "You were added to " + f.name, "/loan-folders/" + f.id);
            }
        }
        f.memberIds = members;
        store.feed(f, r.user, 3704, f.name, "updated the team of");
        List<J> list = new ArrayList<>();
        Views v = Views.of(store, r);
        for (String id : members) list.add(v.userBase(store.user(id)));
        return list;
    }

    private Object privateLead(Request r) {
        if ("BORROWER".equals(r.user.role)) throw ApiError.forbidden("Borrowers may not create leads");
        String positionId = r.positionId;
        if (positionId == null) {
            for (String id : store.positionIdsOf(r.user)) if (positionId == null) positionId = id;
        }
        Store.User officer = r.user.isLender() ? r.user : null;
        if (officer == null && positionId != null) officer = store.user(store.position(positionId).primaryLoanOfficerId);
        Store.LoanFolder f = createLead(r.jsonObject(), officer, r.user, positionId, false);
        return Views.of(store, r).loan(f, null);
    }

    /**
     * A self-registered lead: the chosen loan officer (publicLoanOfficerId) gets it, its people get the invitations
     * asked for. The same lead sent again ("Resend email") re-sends the invitations of the lead the owner has.
     */
    private Object publicLead(Request r) {
        JsonObject body = r.jsonObject();
        JsonElement owner = body.get("owner");
        if (owner != null && owner.isJsonObject() && owner.getAsJsonObject().has("user")) owner = owner.getAsJsonObject().get("user");
        Store.User existing = owner == null || !owner.isJsonObject() ? null : store.userByEmail(J.str(owner.getAsJsonObject(), "email"));
        for (Store.LoanFolder f : store.loanFolders) {
            if (existing == null || !existing.id.equals(f.ownerId) || !"self-registration".equals(f.source)) continue;
            List<String> people = new ArrayList<>(f.memberIds);
            people.add(0, f.ownerId);
            for (String id : people) {
                Store.User u = store.user(id);
                if (!"active".equals(u.status)) PeopleHandlers.invite(store, u, store.user(f.loanOfficerIds.get(0)), "email");
            }
            r.user = existing;
            return Views.of(store, r).loan(f, null);
        }
        String officerId = J.str(body, "publicLoanOfficerId");
        Store.User officer = officerId == null ? null : store.user(officerId);
        if (officer == null) {
            for (Store.User u : store.users) if (officer == null && u.isLender() && "active".equals(u.status)) officer = u;
        }
        if (officer == null || !officer.isLender()) throw ApiError.bad("No loan officer to take the lead");
        String positionId = null;
        for (String id : store.positionIdsOf(officer)) if (positionId == null) positionId = id;
        Store.LoanFolder f = createLead(body, officer, officer, positionId, true);
        r.user = store.user(f.ownerId);
        return Views.of(store, r).loan(f, null);
    }

    private Store.User personFrom(JsonObject o, Store.User creator) {
        // the app sends each person as {user: {...}, sendEmailInvite, sendSmsInvite}
        if (o.get("user") != null && o.get("user").isJsonObject()) o = o.getAsJsonObject("user");
        String email = J.str(o, "email");
        if (email == null || !email.contains("@")) throw ApiError.bad("Each person of a lead needs an email");
        Store.User u = store.userByEmail(email);
        if (u != null) return u;
        u = new Store.User();
        u.id = store.newId();
        u.email = email.trim();
        u.firstName = J.str(o, "firstName");
        u.lastName = J.str(o, "lastName");
        u.phone = J.str(o, "phone");
        u.role = Views.roleName(J.str(o, "type"));
        u.status = "pending";
        u.createdBy = creator.id;
        u.createdDate = Store.now();
        store.users.add(u);
        return u;
    }

    private Store.LoanFolder createLead(JsonObject body, Store.User officer, Store.User creator, String positionId, boolean invite) {
        JsonElement ownerJson = body.get("owner");
        if (ownerJson == null || !ownerJson.isJsonObject()) throw ApiError.bad("A lead needs an owner");
        Store.User owner = personFrom(ownerJson.getAsJsonObject(), creator);
        // each person and the invitations asked for them (sendEmailInvite, sendSmsInvite)
        Map<Store.User, JsonObject> people = new LinkedHashMap<>();
        people.put(owner, ownerJson.getAsJsonObject());
        Store.LoanFolder f = new Store.LoanFolder();
        f.id = store.newId();
        f.ownerId = owner.id;
        f.creatorId = creator.id;
        f.positionId = positionId;
        f.name = owner.fullName().isEmpty() ? owner.email : owner.fullName();
        f.createdDate = Store.now();
        f.source = invite ? "self-registration" : "app";
        f.internalStatus = "Lead";
        if (officer != null) f.loanOfficerIds.add(officer.id);
        if (body.get("members") != null && body.get("members").isJsonArray()) {
            for (JsonElement m : body.getAsJsonArray("members")) {
                if (!m.isJsonObject()) continue;
                Store.User member = personFrom(m.getAsJsonObject(), creator);
                if (!member.id.equals(owner.id) && !f.memberIds.contains(member.id)) f.memberIds.add(member.id);
                people.putIfAbsent(member, m.getAsJsonObject());
            }
        }
        JsonObject folder = body.get("loanFolder") != null && body.get("loanFolder").isJsonObject() ? body.getAsJsonObject("loanFolder") : new JsonObject();
        f.loanPurpose = J.str(folder, "loanPurpose");
        String sum = J.str(folder, "sum");
        try {
            f.sum = sum == null ? null : (long) Double.parseDouble(sum);
        } catch (NumberFormatException e) {
            throw ApiError.bad("sum is not a number: " + sum);
        }
        f.state = J.str(folder, "state");
        f.address = J.str(folder, "address");
        f.viewedBy.add(creator.id);
        store.loanFolders.add(f);
        int order = 0;
        for (String name : store.defaultMilestones) {
            Store.Milestone m = new Store.Milestone();
            m.id = store.newId();
            m.loanFolderId = f.id;
            m.name = name;
            m.order = ++order;
            store.milestones.add(m);
        }
        store.chatFor(f);
        store.feed(f, creator, 3901, f.name, "created the loan folder");
        if (officer != null && !officer.id.equals(creator.id) || invite && officer != null) {
            store.notify(officer.id, "loanFolder", "New lead: " + f.name, "/loan-folders/" + f.id);
        }
        for (Map.Entry<Store.User, JsonObject> p : people.entrySet()) {
            if ("active".equals(p.getKey().status)) continue;
            if (J.bool(p.getValue(), "sendEmailInvite", false)) PeopleHandlers.invite(store, p.getKey(), creator, "email");
            if (J.bool(p.getValue(), "sendSmsInvite", false)) PeopleHandlers.invite(store, p.getKey(), creator, "sms");
        }
        return f;
    }

    /** The public list of loan officers (the first one is the default choice). */
    private Object loanOfficers(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.User u : store.users) {
            if (u.isLender() && "active".equals(u.status)) list.add(v.publicLoanOfficer(u, list.isEmpty()));
        }
        return list;
    }

    /** The "upload" file part becomes an upload: FileRef {id, path}. */
    private Object upload(Request r) {
        Multipart.Part part = r.file("upload");
        if (part == null) part = r.file(null);
        if (part == null || part.data.length == 0) throw ApiError.bad("No file in the upload part");
        Store.Upload u = new Store.Upload();
        u.id = store.newId();
        u.ownerId = r.user.id;
        u.name = part.fileName != null ? part.fileName : "upload";
        u.mime = part.contentType;
        u.data = part.data;
        store.uploads.add(u);
        return Views.of(store, r).fileRef(u);
    }

    private Object download(Request r) {
        for (Store.Upload u : store.uploads) {
            if (u.id.equals(r.param("id"))) return Reply.bytes(u.data, u.mime, null);
        }
        throw ApiError.notFound("Upload " + r.param("id"));
    }

    /** Answers with a redirect to the quote page for this folder and reference (the app reads the Location). */
    private Object externalQuote(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("loanFolderId"), r.user);
        return Reply.redirect(r.baseUrl() + "/externalquotes/progressive/" + r.param("refId") + "/quote?loanFolderId=" + f.id
            + "&userId=" + r.user.id);
    }

    private Object quotePage(Request r) {
        Store.LoanFolder f = store.loanFolder(r.q("loanFolderId"));
        if (f == null) throw ApiError.notFound("Loan folder " + r.q("loanFolderId"));
        Store.Task t = store.task(r.param("refId"));
        String html = "<html><body><h1>Quote " + r.param("refId") + "</h1><p>" + f.name + (t != null ? ": " + t.title : "")
            + "</p></body></html>";
        return Reply.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", null);
    }
}
