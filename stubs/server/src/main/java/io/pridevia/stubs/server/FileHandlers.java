package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.LEGACY;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The legacy file side: accounts (workspaces) and their files, links of accounts and files to tasks, downloads,
 * and the online-account sources, connections and their questions.
 */
final class FileHandlers {
    private final Store store;

    private FileHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        FileHandlers h = new FileHandlers(store);
        router.add("POST", "/restapi/account/create", LEGACY, h::createAccount);
        router.add("PUT", "/restapi/account/edit", LEGACY, h::editAccount);
        router.add("POST", "/restapi/account/delete", LEGACY, h::deleteAccount);
        router.add("GET", "/restapi/account/get/all", LEGACY, h::allAccounts);
        router.add("GET", "/restapi/account/get/{id}", LEGACY, r -> Views.of(store, r).account(h.visibleAccount(r.param("id"), r.user), null));
        router.add("GET", "/restapi/account/files", LEGACY, h::accountFiles);
        router.add("POST", "/restapi/account/add_files", LEGACY, r -> h.addFiles(r, h.ownAccount(r.q("account_id"), r.user)));
        router.add("POST", "/restapi/bundle/add_files", LEGACY, h::addFilesToBundle);
        router.add("POST", "/restapi/account/add_files_and_link", LEGACY, h::addFilesAndLink);
        router.add("GET", "/restapi/account/rename_file", LEGACY, h::renameFile);
        router.add("DELETE", "/restapi/account/delete_file", LEGACY, r -> h.deleteFile(r, r.q("file_id")));
        router.add("DELETE", "/restapi/docsonline/delete_document", LEGACY, r -> { h.deleteFile(r, r.q("document_id")); return "deleted"; });
        router.add("GET", "/restapi/account/download_file", LEGACY, h::download);
        router.add("GET", "/restapi/bundle/download", LEGACY, h::download);
        router.add("DELETE", "/restapi/bundle/delete_file", LEGACY, h::unlinkFromFolder);
        router.add("GET", "/restapi/bundle/agent_files", LEGACY, h::folderFiles);
        router.add("GET", "/restapi/bundle/get_bundle_accounts", LEGACY, h::folderAccounts);
        router.add("GET", "/restapi/bundle/get_task_accounts", LEGACY, h::taskAccounts);
        router.add("POST", "/restapi/bundle/link_task_with_account", LEGACY, h::link);
        router.add("POST", "/restapi/bundle/unlink_task_with_account", LEGACY, h::unlink);
        router.add("GET", "/restapi/docsonline/get_accounts", LEGACY, h::accountsById);
        router.add("GET", "/restapi/docsonline/get_sources", LEGACY, h::sources);
        router.add("POST", "/restapi/docsonline/create_account_connection", LEGACY, h::createConnection);
        router.add("GET", "/restapi/docsonline/get_connections_for_account", LEGACY, h::connections);
        router.add("GET", "/restapi/docsonline/get_connection_interactions", LEGACY, h::interactions);
        router.add("PUT", "/restapi/docsonline/respond_to_connection_interaction", LEGACY, h::respond);
        router.add("DELETE", "/restapi/docsonline/delete_account_connections", LEGACY, h::deleteConnection);
    }

    // ---- who may touch an account or a file ----

    private Store.Account ownAccount(String id, Store.User u) {
        Store.Account a = store.account(id);
        if (a == null) throw ApiError.notFound("Account " + id);
        if (!a.ownerId.equals(u.id)) throw ApiError.forbidden("Account " + id + " is not yours");
        return a;
    }

    /** The owner's, or one linked to a task of a loan folder the user sees. */
    private Store.Account visibleAccount(String id, Store.User u) {
        Store.Account a = store.account(id);
        if (a == null) throw ApiError.notFound("Account " + id);
        if (a.ownerId.equals(u.id)) return a;
        for (Store.Task t : store.tasks) {
            for (Store.TaskLink l : t.links) {
                if (l.accountId.equals(a.id) && store.canSee(store.loanFolder(t.loanFolderId), u)) return a;
            }
        }
        throw ApiError.notFound("Account " + id);
    }

    private Store.StoredFile visibleFile(String id, Store.User u) {
        Store.StoredFile f = store.file(id);
        if (f == null) throw ApiError.notFound("File " + id);
        visibleAccount(f.accountId, u);
        return f;
    }

    private Store.Task visibleTask(String taskId, Store.User u) {
        Store.Task t = store.task(taskId);
        if (t == null) throw ApiError.notFound("Task " + taskId);
        return store.visibleTask(t.loanFolderId, t.id, u);
    }

    private Store.Account defaultAccount(Store.User u) {
        for (Store.Account a : store.accounts) if (a.ownerId.equals(u.id) && a.isDefault) return a;
        Store.Account a = new Store.Account();
        a.id = store.newId();
        a.name = "Documents";
        a.ownerId = u.id;
        a.isDefault = true;
        a.createdDate = Store.now();
        store.accounts.add(a);
        return a;
    }

    // ---- accounts ----

    private Object createAccount(Request r) {
        String name = r.q("name");
        if (name == null || name.trim().isEmpty()) throw ApiError.bad("name is required");
        Store.Account a = new Store.Account();
        a.id = store.newId();
        a.ownerId = r.user.id;
        a.createdDate = Store.now();
        store.accounts.add(a);
        applyAccountFields(r, a);
        Store.Connection c = store.connection(a.connectionId);
        if (c != null) {
            c.accountId = a.id;
            if ("completed".equals(c.state)) fetchStatement(c);
        }
        return Views.of(store, r).account(a, null);
    }

    private void applyAccountFields(Request r, Store.Account a) {
        if (r.q("name") != null && !r.q("name").trim().isEmpty()) a.name = r.q("name").trim();
        if (r.q("notes") != null) a.notes = r.q("notes");
        if (r.q("connectionid") != null && !r.q("connectionid").isEmpty()) a.connectionId = r.q("connectionid");
        if (r.q("connectionimg") != null && !r.q("connectionimg").isEmpty()) a.connectionImg = r.q("connectionimg");
        if (r.q("sourceid") != null && !r.q("sourceid").isEmpty()) a.sourceId = r.q("sourceid");
        if (r.q("is_default_account") != null) {
            a.isDefault = "1".equals(r.q("is_default_account")) || "true".equals(r.q("is_default_account"));
            if (a.isDefault) for (Store.Account other : store.accounts) if (other != a && other.ownerId.equals(a.ownerId)) other.isDefault = false;
        }
    }

    private Object editAccount(Request r) {
        applyAccountFields(r, ownAccount(r.q("account_id"), r.user));
        return Collections.emptyList();
    }

    private Object deleteAccount(Request r) {
        Store.Account a = ownAccount(r.q("account_id"), r.user);
        for (String fileId : new ArrayList<>(a.fileIds)) removeFile(store.file(fileId));
        for (Store.Task t : store.tasks) t.links.removeIf(l -> l.accountId.equals(a.id));
        store.accounts.remove(a);
        return Collections.emptyList();
    }

    private Object allAccounts(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Account a : store.accounts) if (a.ownerId.equals(r.user.id)) list.add(v.account(a, null));
        return list;
    }

    private Object accountsById(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (String id : r.indexed("id")) list.add(v.account(visibleAccount(id, r.user), null));
        return list;
    }

    private Object accountFiles(Request r) {
        Store.Account a = visibleAccount(r.q("account_id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (String id : a.fileIds) list.add(v.fileItem(store.file(id), null, null));
        return list;
    }

    // ---- files ----

    /** Every file part (document[0], document[1], ...) becomes a file of the account. */
    private List<Store.StoredFile> storeFiles(Request r, Store.Account a) {
        List<Store.StoredFile> added = new ArrayList<>();
        for (Multipart.Part p : r.parts()) {
            if (p.fileName == null) continue;
            Store.StoredFile f = new Store.StoredFile();
            f.id = store.newId();
            f.accountId = a.id;
            f.name = p.fileName;
            f.mime = p.contentType;
            f.data = p.data;
            f.ownerId = a.ownerId;
            f.uploaderId = r.user.id;
            f.createdDate = Store.now();
            store.files.add(f);
            a.fileIds.add(f.id);
            added.add(f);
        }
        if (added.isEmpty()) throw ApiError.bad("No file part (document[0]) in the request");
        return added;
    }

    private Object addFiles(Request r, Store.Account a) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.StoredFile f : storeFiles(r, a)) list.add(v.fileItem(f, null, null));
        return list;
    }

    /** "bundle" names an account of the caller, or a loan folder (then the caller's default account takes the files). */
    private Object addFilesToBundle(Request r) {
        String id = r.q("bundle");
        Store.Account a = store.account(id);
        if (a == null && store.loanFolder(id) != null) {
            store.visibleFolder(id, r.user);
            a = defaultAccount(r.user);
        }
        return addFiles(r, a == null ? ownAccount(id, r.user) : ownAccount(a.id, r.user));
    }

    /** Uploads into the given account (or the caller's default one) and links the files to the task. */
    private Object addFilesAndLink(Request r) {
        Store.Task t = visibleTask(r.q("task_id"), r.user);
        String accountId = r.q("account_id");
        Store.Account a = accountId == null || accountId.isEmpty() ? defaultAccount(r.user) : visibleAccount(accountId, r.user);
        List<Store.StoredFile> added = storeFiles(r, a);
        List<String> ids = new ArrayList<>();
        for (Store.StoredFile f : added) ids.add(f.id);
        Store.TaskLink link = linkFiles(t, a, ids, "1".equals(r.q("override_files")), r.user);
        Store.FileLink first = null;
        for (Store.FileLink fl : link.files) if (fl.fileId.equals(added.get(0).id)) first = fl;
        return Views.of(store, r).fileItem(added.get(0), t, first);
    }

    private Store.TaskLink linkFiles(Store.Task t, Store.Account a, List<String> fileIds, boolean override, Store.User by) {
        for (String id : fileIds) if (!a.fileIds.contains(id)) throw ApiError.bad("File " + id + " is not in account " + a.id);
        Store.TaskLink link = null;
        for (Store.TaskLink l : t.links) if (l.accountId.equals(a.id)) link = l;
        if (link == null) {
            link = new Store.TaskLink();
            link.accountId = a.id;
            t.links.add(link);
        }
        if (override) link.files.clear();
        for (String id : fileIds) {
            boolean present = false;
            for (Store.FileLink fl : link.files) present |= fl.fileId.equals(id);
            if (present) continue;
            Store.FileLink fl = new Store.FileLink();
            fl.fileId = id;
            link.files.add(fl);
        }
        Store.LoanFolder f = store.loanFolder(t.loanFolderId);
        f.fileUploadedDate = Store.now();
        if (!fileIds.isEmpty()) {
            store.feed(f, by, 3378, t.title, "added " + fileIds.size() + " file(s) to");
            for (String lo : f.loanOfficerIds) {
                if (!lo.equals(by.id)) store.notify(lo, "loanFolder", "New files for " + t.title, "/loan-folders/" + f.id + "/tasks/" + t.id);
            }
        }
        return link;
    }

    private Object link(Request r) {
        Store.Task t = visibleTask(r.q("task_id"), r.user);
        Store.Account a = visibleAccount(r.q("account_id"), r.user);
        linkFiles(t, a, r.indexed("file_ids"), "1".equals(r.q("override_files")), r.user);
        return Views.of(store, r).task(t);
    }

    private Object unlink(Request r) {
        Store.Task t = visibleTask(r.q("task_id"), r.user);
        if (!t.links.removeIf(l -> l.accountId.equals(r.q("account_id")))) {
            throw ApiError.notFound("Account " + r.q("account_id") + " linked to task " + t.id);
        }
        return Views.of(store, r).task(t);
    }

    private Object renameFile(Request r) {
        Store.StoredFile f = visibleFile(r.q("file_id"), r.user);
        if (!f.ownerId.equals(r.user.id) && !r.user.id.equals(f.uploaderId)) throw ApiError.forbidden("Only the file's owner may rename it");
        String name = r.q("name");
        if (name == null || name.trim().isEmpty()) throw ApiError.bad("name is required");
        f.name = name.trim();
        return Collections.emptyList();
    }

    private Object deleteFile(Request r, String fileId) {
        Store.StoredFile f = visibleFile(fileId, r.user);
        if (!f.ownerId.equals(r.user.id)) throw ApiError.forbidden("Only the file's owner may delete it");
        removeFile(f);
        return Collections.emptyList();
    }

    private void removeFile(Store.StoredFile f) {
        if (f == null) return;
        store.files.remove(f);
        Store.Account a = store.account(f.accountId);
        if (a != null) a.fileIds.remove(f.id);
        for (Store.Task t : store.tasks) for (Store.TaskLink l : t.links) l.files.removeIf(fl -> fl.fileId.equals(f.id));
    }

    private Object download(Request r) {
        Store.StoredFile f = visibleFile(r.q("id"), r.user);
        return Reply.bytes(f.data, f.mime, f.name);
    }

    private Object unlinkFromFolder(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("bundle_id"), r.user);
        boolean removed = false;
        for (Store.Task t : store.tasksOf(f.id)) for (Store.TaskLink l : t.links) removed |= l.files.removeIf(fl -> fl.fileId.equals(r.q("file_id")));
        if (!removed) throw ApiError.notFound("File " + r.q("file_id") + " in loan folder " + f.id);
        return null;
    }

    /** Every file linked to a task of the folder, with its approval. */
    private Object folderFiles(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("bundleid"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Task t : store.tasksOf(f.id)) {
            if (!Store.canSee(t, r.user)) continue;
            for (Store.TaskLink l : t.links) {
                for (Store.FileLink fl : l.files) {
                    Store.StoredFile file = store.file(fl.fileId);
                    if (file != null) list.add(v.fileItem(file, t, fl));
                }
            }
        }
        return list;
    }

    private Object folderAccounts(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("bundle_id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.Task t : store.tasksOf(f.id)) {
            for (Store.TaskLink l : t.links) {
                if (seen.contains(l.accountId) || store.account(l.accountId) == null) continue;
                seen.add(l.accountId);
                list.add(v.account(store.account(l.accountId), t));
            }
        }
        return list;
    }

    private Object taskAccounts(Request r) {
        Store.Task t = visibleTask(r.q("task_id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.TaskLink l : t.links) {
            Store.Account a = store.account(l.accountId);
            if (a != null) list.add(v.account(a, t));
        }
        return list;
    }

    // ---- online accounts ----

    private Object sources(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Source s : store.sources) list.add(v.source(s));
        return list;
    }

    /** Signs in at the source: a wrong password gives "incorrect", a source with a question asks it first. */
    private Object createConnection(Request r) {
        Store.Source s = store.source(r.field("source_id"));
        if (s == null) throw ApiError.notFound("Source " + r.field("source_id"));
        String username = r.field("username");
        if (username == null || username.isEmpty()) throw ApiError.bad("username is required");
        Store.Connection c = new Store.Connection();
        c.id = store.newId();
        c.name = r.field("name") != null && !r.field("name").isEmpty() ? r.field("name") : s.name;
        c.info = r.field("info");
        c.sourceId = s.id;
        c.ownerId = r.user.id;
        c.username = username;
        c.fetchAll = "1".equals(r.field("fetch_all")) || "true".equals(r.field("fetch_all"));
        c.createdDate = Store.now();
        store.connections.add(c);
        signIn(c, s, r.field("password"));
        return Views.of(store, r).connection(c);
    }

    private void signIn(Store.Connection c, Store.Source s, String password) {
        c.tries++;
        c.attemptDate = Store.now();
        if (s.password != null && !s.password.equals(password)) {
            c.state = "incorrect";
            store.notify(c.ownerId, "invalidCredentials", "Wrong password for " + s.name, "/accounts/" + (c.accountId != null ? c.accountId : c.id) + "?mode=account");
            return;
        }
        if (s.mfaQuestion != null) {
            Store.Interaction i = new Store.Interaction();
            i.id = store.newId();
            i.connectionId = c.id;
            i.question = s.mfaQuestion;
            c.interactions.add(i);
            c.state = "question";
            store.notify(c.ownerId, "FTUserInteraction", s.name + " asks: " + s.mfaQuestion, "/accounts/" + (c.accountId != null ? c.accountId : c.id) + "?mode=interaction");
            return;
        }
        complete(c);
    }

    private void complete(Store.Connection c) {
        c.state = "completed";
        c.successDate = Store.now();
        fetchStatement(c);
    }

    /** A completed connection fetches one statement into its account (once the account exists). */
    private void fetchStatement(Store.Connection c) {
        Store.Account a = store.account(c.accountId);
        if (a == null) return;
        Store.Source s = store.source(c.sourceId);
        Store.StoredFile f = new Store.StoredFile();
        f.id = store.newId();
        f.accountId = a.id;
        f.ownerId = a.ownerId;
        f.uploaderId = a.ownerId;
        f.createdDate = Store.now();
        f.name = "Statement " + f.createdDate.substring(0, 10) + ".txt";
        f.mime = "text/plain";
        f.data = ("Statement of " + (s == null ? c.name : s.name) + " for " + c.username + ", " + f.createdDate).getBytes(StandardCharsets.UTF_8);
        store.files.add(f);
        a.fileIds.add(f.id);
        c.documentCount++;
    }

    private Object connections(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Connection c : store.connections) if (c.ownerId.equals(r.user.id)) list.add(v.connection(c));
        return list;
    }

    private Store.Connection ownConnection(String id, Store.User u) {
        Store.Connection c = store.connection(id);
        if (c == null || !c.ownerId.equals(u.id)) throw ApiError.notFound("Connection " + id);
        return c;
    }

    private Object interactions(Request r) {
        Store.Connection c = ownConnection(r.q("connection_id"), r.user);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Interaction i : c.interactions) if (!i.answered) list.add(v.interaction(i));
        return list;
    }

    /** The answer is the value of the payload's text-input part; the right one completes the connection. */
    private Object respond(Request r) {
        Store.Connection c = ownConnection(r.q("connection_id"), r.user);
        Store.Interaction interaction = null;
        for (Store.Interaction i : c.interactions) if (i.id.equals(r.q("interaction_id")) && !i.answered) interaction = i;
        if (interaction == null) throw ApiError.notFound("Open question " + r.q("interaction_id"));
        String answer = null;
        JsonElement parts = r.jsonObject().get("parts");
        if (parts != null && parts.isJsonArray()) {
            for (JsonElement p : parts.getAsJsonArray()) {
                JsonObject part = p.getAsJsonObject();
                if (answer == null || (interaction.id + "-answer").equals(J.str(part, "id"))) answer = J.str(part, "value");
            }
        }
        if (answer == null) throw ApiError.bad("No answer in the payload's parts");
        Store.Source s = store.source(c.sourceId);
        interaction.answered = true;
        if (s != null && s.mfaAnswer != null && !s.mfaAnswer.equalsIgnoreCase(answer.trim())) {
            c.state = "incorrect";
            throw ApiError.bad("Wrong answer");
        }
        complete(c);
        return true;
    }

    private Object deleteConnection(Request r) {
        Store.Connection c = ownConnection(r.q("connection_id"), r.user);
        store.connections.remove(c);
        for (Store.Account a : store.accounts) if (c.id.equals(a.connectionId)) a.connectionId = null;
        return "deleted";
    }
}
