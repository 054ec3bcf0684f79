/*
 * Registers route handlers for users, invitations, contacts, per-loan-folder chats, notifications
 * and the activity feed. Each handler reads and changes the shared Store and returns objects built
 * by Views, or throws ApiError when a check fails.
 */
package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.LEGACY;
import static io.pridevia.stubs.server.Router.Access.PRIVATE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/** Users, contacts and invitations; chats and their messages; notifications; the activity feed. */
final class PeopleHandlers {
    private final Store store;

    private PeopleHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        PeopleHandlers h = new PeopleHandlers(store);
        router.add("GET", "/api/private/users", PRIVATE, h::search);
        router.add("POST", "/api/private/users", PRIVATE, h::create);
        router.add("PUT", "/api/private/users/{id}", PRIVATE, h::update);
        router.add("POST", "/api/private/users/{id}/invitations", PRIVATE, h::invitation);
        router.add("POST", "/restapi/user/withdraw_invitation", LEGACY, h::withdraw);
        router.add("GET", "/api/private/contacts", PRIVATE, h::contacts);
        router.add("GET", "/api/private/chats", PRIVATE, h::chats);
        router.add("PUT", "/api/private/chats/{id}", PRIVATE, h::markRead);
        router.add("GET", "/api/private/chats/{id}/messages", PRIVATE, h::messages);
        router.add("POST", "/api/private/chats/{id}/messages", PRIVATE, h::send);
        router.add("DELETE", "/api/private/chats/{id}/messages/{messageId}", PRIVATE, h::deleteMessage);
        router.add("GET", "/api/private/notifications", PRIVATE, h::notifications);
        router.add("DELETE", "/api/private/notifications/{id}", PRIVATE, h::deleteNotification);
        router.add("POST", "/restapi/feed/feeds", LEGACY, h::feed);
    }

    // ---- users ----

    /** Users whose email or name holds the text sent as "email". */
    private Object search(Request r) {
        String text = r.q("email") == null ? "" : r.q("email").trim().toLowerCase();
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        if (text.isEmpty()) return list;
        for (Store.User u : store.users) {
            if (u == r.user) continue;
            String hay = (u.email + " " + u.fullName()).toLowerCase();
            if (hay.contains(text)) list.add(v.userBase(u));
        }
        return list;
    }

    private Object create(Request r) {
        if ("BORROWER".equals(r.user.role)) throw ApiError.forbidden("Borrowers may not add users");
        JsonObject body = r.jsonObject();
        String email = J.str(body, "email");
        if (email == null || !email.contains("@")) throw ApiError.bad("A valid email is required");
        if (store.userByEmail(email) != null) throw new ApiError(409, "A user with email " + email + " already exists");
        Store.User u = new Store.User();
        u.id = store.newId();
        u.email = email.trim();
        u.firstName = J.str(body, "firstName");
        u.lastName = J.str(body, "lastName");
        u.phone = J.str(body, "phone");
        u.role = Views.roleName(J.str(body, "type") != null ? J.str(body, "type") : J.str(body, "role"));
        u.status = "pending";
        u.createdBy = r.user.id;
        u.createdDate = Store.now();
        store.users.add(u);
        return Views.of(store, r).user(u);
    }

    /** Users edit themselves; a lender may fix the email or phone of someone they added who has not registered. */
    private Object update(Request r) {
        Store.User u = store.requireUser(r.param("id"));
        JsonObject body = r.jsonObject();
        boolean self = u == r.user;
        if (!self) {
            boolean contactFix = r.user.isLender() && r.user.id.equals(u.createdBy) && !"active".equals(u.status);
            for (String key : body.keySet()) {
                if (!contactFix || !key.equals("email") && !key.equals("phone")) throw ApiError.forbidden("You may not change this user");
            }
        }
        String email = J.str(body, "email");
        if (email != null) {
            Store.User other = store.userByEmail(email);
            if (!email.contains("@")) throw ApiError.bad("Not an email: " + email);
            if (other != null && other != u) throw new ApiError(409, "A user with email " + email + " already exists");
            u.email = email.trim();
        }
        if (body.has("phone")) u.phone = J.str(body, "phone");
        if (body.has("firstName")) u.firstName = J.str(body, "firstName");
        if (body.has("lastName")) u.lastName = J.str(body, "lastName");
        if (body.has("title")) u.title = J.str(body, "title");
        if (body.has("address")) u.address = J.str(body, "address");
        if (body.has("city")) u.city = J.str(body, "city");
        if (body.has("state")) u.state = J.str(body, "state");
        if (body.has("countryCode")) u.countryCode = J.str(body, "countryCode");
        if (body.has("zipCode")) u.zipCode = J.str(body, "zipCode");
        if (body.has("avatar")) u.avatar = J.str(body, "avatar");
        if (body.has("mfaEnabled")) {
            boolean on = J.bool(body, "mfaEnabled", false);
            if (on && (u.phone == null || u.phone.isEmpty())) throw ApiError.bad("Add a phone number before turning on SMS codes");
            u.mfaEnabled = on;
        }
        return Views.of(store, r).user(u);
    }

    /** Sends an invitation by email or SMS with a code for the /join link; the user becomes "invited". */
    static Store.Invitation invite(Store store, Store.User u, Store.User by, String channel) {
        if ("active".equals(u.status)) throw ApiError.bad(u.email + " has already registered");
        if ("sms".equals(channel) && (u.phone == null || u.phone.isEmpty())) throw ApiError.bad("The user has no phone number");
        Store.Invitation i = new Store.Invitation();
        i.id = store.newId();
        i.userId = u.id;
        i.byUserId = by == null ? null : by.id;
        i.code = Store.randomToken();
        i.channel = channel;
        i.date = Store.now();
        store.invitations.add(i);
        u.status = "invited";
        String link = "/join?invitation_code=" + i.code + "&email=" + u.email;
        store.send(channel, "sms".equals(channel) ? u.phone : u.email, "Invitation" + (by == null ? "" : " from " + by.fullName()), link);
        return i;
    }

    private Object invitation(Request r) {
        Store.User u = store.requireUser(r.param("id"));
        if ("BORROWER".equals(r.user.role)) throw ApiError.forbidden("Borrowers may not send invitations");
        String channel = J.str(r.jsonObject(), "notificationType");
        if (channel == null) channel = "email";
        if (!channel.equals("email") && !channel.equals("sms") && !channel.equals("push")) throw ApiError.bad("notificationType must be email or sms");
        Store.Invitation i = invite(store, u, r.user, channel);
        return J.obj().put("id", i.id).put("userId", u.id).put("notificationType", channel).put("date", i.date);
    }

    private Object withdraw(Request r) {
        Store.User u = store.requireUser(r.q("user_id"));
        if (!store.invitations.removeIf(i -> i.userId.equals(u.id))) throw ApiError.notFound("Invitation of user " + u.id);
        if ("invited".equals(u.status)) u.status = "pending";
        return Views.of(store, r).userBase(u);
    }

    private Object contacts(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.User u : store.contactsOf(r.user)) list.add(v.userBase(u));
        return list;
    }

    // ---- chats (one per loan folder, with the folder's id) ----

    private Store.Chat visibleChat(Request r) {
        return store.chatFor(store.visibleFolder(r.param("id"), r.user));
    }

    /** Chats changed since lastRequestDate (yyyy-MM-dd HH:mm:ss UTC; all when absent); meta counts them all. */
    private Object chats(Request r) {
        LocalDateTime since = null;
        String sent = r.q("lastRequestDate");
        if (sent != null && !sent.isEmpty()) {
            try {
                since = LocalDateTime.parse(sent, Store.DATE_TIME);
            } catch (DateTimeParseException e) {
                throw ApiError.bad("lastRequestDate must be yyyy-MM-dd HH:mm:ss: " + sent);
            }
        }
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        int total = 0;
        for (Store.LoanFolder f : store.loanFolders) {
            if (!store.canSee(f, r.user) || r.positionId != null && !r.positionId.equals(f.positionId)) continue;
            Store.Chat c = store.chatFor(f);
            total++;
            if (since == null || !LocalDateTime.parse(c.updatedAt, Store.DATE_TIME).isBefore(since)) list.add(v.chat(f, c));
        }
        return Reply.withMeta(J.obj().put("totalActiveChatsCount", total).o, list);
    }

    private Object markRead(Request r) {
        Store.Chat c = visibleChat(r);
        JsonElement last = r.jsonObject().get("lastReadMessage");
        String id = last != null && last.isJsonObject() ? J.str(last.getAsJsonObject(), "id") : null;
        if (id == null) throw ApiError.bad("lastReadMessage.id is required");
        boolean found = false;
        for (Store.Message m : c.messages) found |= m.id.equals(id);
        if (!found) throw ApiError.notFound("Message " + id);
        c.lastRead.put(r.user.id, id);
        c.updatedAt = Store.now();
        return Views.of(store, r).chat(store.visibleFolder(r.param("id"), r.user), c);
    }

    private Object messages(Request r) {
        Store.Chat c = visibleChat(r);
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.Message m : c.messages) list.add(v.message(m));
        return list;
    }

    private Object send(Request r) {
        Store.Chat c = visibleChat(r);
        String text = J.str(r.jsonObject(), "text");
        if (text == null || text.trim().isEmpty()) throw ApiError.bad("text is required");
        Store.Message m = new Store.Message();
        m.id = store.newId();
        m.senderId = r.user.id;
        m.text = text;
        m.date = Store.now();
        c.messages.add(m);
        c.lastRead.put(r.user.id, m.id);
        c.updatedAt = m.date;
        return Views.of(store, r).message(m);
    }

    private Object deleteMessage(Request r) {
        Store.Chat c = visibleChat(r);
        Store.Message found = null;
        for (Store.Message m : c.messages) if (m.id.equals(r.param("messageId"))) found = m;
        if (found == null) throw ApiError.notFound("Message " + r.param("messageId"));
        if (!found.senderId.equals(r.user.id)) throw ApiError.forbidden("Only the sender may delete a message");
        c.messages.remove(found);
        c.lastRead.values().removeIf(id -> id.equals(r.param("messageId")));
        c.updatedAt = Store.now();
        return null;
    }

    // ---- notifications and feed ----

    private Object notifications(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (int i = store.notifications.size() - 1; i >= 0; i--) {
            Store.Notification n = store.notifications.get(i);
            if (n.userId.equals(r.user.id)) list.add(v.notification(n));
        }
        return list;
    }

    private Object deleteNotification(Request r) {
        if (!store.notifications.removeIf(n -> n.id.equals(r.param("id")) && n.userId.equals(r.user.id))) {
            throw ApiError.notFound("Notification " + r.param("id"));
        }
        return null;
    }

    /** The caller's feed, newest first, limit entries per page (page from 1). */
    private Object feed(Request r) {
        int limit = positive(r.q("limit"), 50);
        int page = positive(r.q("page"), 1);
        List<Store.FeedItem> mine = new ArrayList<>();
        for (int i = store.feed.size() - 1; i >= 0; i--) if (store.feed.get(i).userId.equals(r.user.id)) mine.add(store.feed.get(i));
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) list.add(v.feedItem(mine.get(i)));
        return list;
    }

    private static int positive(String sent, int otherwise) {
        if (sent == null || sent.isEmpty()) return otherwise;
        try {
            int n = Integer.parseInt(sent);
            if (n < 1) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw ApiError.bad("Not a positive number: " + sent);
        }
    }
}
