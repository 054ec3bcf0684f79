package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.LEGACY;
import static io.pridevia.stubs.server.Router.Access.LEGACY_OPEN;
import static io.pridevia.stubs.server.Router.Access.PUBLIC;
import static io.pridevia.stubs.server.Router.Access.RAW;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Logging in and out, login codes, token refresh, device ids, the public token steps (password reset and
 * registration), the version gate, feedback and the geo look-up.
 */
final class AuthHandlers {
    private final Store store;

    private AuthHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        AuthHandlers h = new AuthHandlers(store);
        router.add("POST", "/restapi/user/login", LEGACY_OPEN, h::login);
        router.add("POST", "/restapi/user/login_verify", LEGACY_OPEN, h::loginVerify);
        router.add("POST", "/restapi/user/get_token", LEGACY_OPEN, h::refresh);
        router.add("GET", "/restapi/user/logout", LEGACY, h::logout);
        router.add("POST", "/restapi/user/updatedeviceid", LEGACY, h::updateDeviceId);
        router.add("GET", "/restapi/user/get_loan_officers", LEGACY, h::positions);
        router.add("GET", "/api/private/user/positions", Router.Access.PRIVATE, h::positions);
        router.add("POST", "/restapi/user/feedback", LEGACY, h::feedback);
        router.add("GET", "/restapi/application/get/{id}", LEGACY_OPEN, h::application);
        router.add("POST", "/api/public/tokens", PUBLIC, r -> h.tokens(r, false));
        router.add("PUT", "/api/public/tokens", PUBLIC, r -> h.tokens(r, true));
        router.add("GET", "/check", RAW, h::geo);
    }

    static String masked(String phone) {
        if (phone == null || phone.length() < 4) return phone;
        return "*".repeat(phone.length() - 4) + phone.substring(phone.length() - 4);
    }

    J loginResponse(Request r, Store.User u, Store.Session s) {
        return J.obj().put("twostep", false).put("user", Views.of(store, withUser(r, u)).user(u)).put("token", s.accessToken)
            .put("ref_token", J.obj().put("TF01", s.refreshToken)).put("refreshToken", s.refreshToken)
            .put("phone", u.phone).put("newLoanFolderCount", Views.of(store, withUser(r, u)).userBase(u).o.get("newLoanFolderCount"));
    }

    private static Request withUser(Request r, Store.User u) {
        r.user = u;
        return r;
    }

    private Object login(Request r) {
        String email = r.field("email");
        String password = r.field("password");
        if (email == null || password == null || email.isEmpty()) throw ApiError.bad("Email and password are required");
        Store.User u = store.userByEmail(email.trim());
        if (u == null || u.password == null || !u.password.equals(password)) throw ApiError.bad("Invalid email or password");
        if (!"active".equals(u.status)) throw ApiError.bad("This account is not active yet: accept the invitation first");
        String push = r.field("pushnotdeviceid");
        if (push != null && !push.isEmpty()) u.pushDeviceId = push;
        if (u.twoStep || u.mfaEnabled) {
            // a login again ("Resend") sends a new code for the login token the user has, which the app keeps
            Store.PendingToken t = null;
            for (Store.PendingToken p : store.pendingTokens) if ("login".equals(p.type) && u.id.equals(p.userId)) t = p;
            if (t == null) t = pending("login", u);
            t.code = Store.randomCode();
            store.send("sms", u.phone, "Login code", t.code);
            return J.obj().put("twostep", true).put("token", t.value).put("phone", masked(u.phone));
        }
        return loginResponse(r, u, store.openSession(u));
    }

    private Store.PendingToken pending(String type, Store.User u) {
        Store.PendingToken t = new Store.PendingToken();
        t.value = Store.randomToken();
        t.type = type;
        t.userId = u == null ? null : u.id;
        store.pendingTokens.add(t);
        return t;
    }

    private Store.PendingToken pendingToken(String value, String type) {
        for (Store.PendingToken t : store.pendingTokens) {
            if (t.value.equals(value) && (type == null || t.type.equals(type))) return t;
        }
        return null;
    }

    private Object loginVerify(Request r) {
        Store.PendingToken t = pendingToken(r.field("token"), "login");
        if (t == null) throw ApiError.bad("The login code has expired: log in again");
        if (!t.code.equals(r.field("code"))) throw ApiError.bad("Wrong code");
        store.pendingTokens.remove(t);
        Store.User u = store.requireUser(t.userId);
        return loginResponse(r, u, store.openSession(u));
    }

    /**
     * A new access token for the refresh token of a session; the old access token stops working and the refresh
     * token stays, as the app keeps only the new access token (PasscodeActivity.updateToken).
     */
    private Object refresh(Request r) {
        String email = r.field("email");
        String refToken = r.field("ref_token");
        for (Store.Session s : store.sessions) {
            Store.User u = store.user(s.userId);
            if (s.refreshToken.equals(refToken) && u != null && u.email.equalsIgnoreCase(email)) {
                store.sessions.remove(s);
                Store.Session renewed = store.openSession(u);
                renewed.refreshToken = refToken;
                return loginResponse(r, u, renewed);
            }
        }
        throw new ApiError(401, "Invalid refresh token");
    }

    private Object logout(Request r) {
        store.sessions.removeIf(s -> s.accessToken.equals(r.q("access_token")));
        String push = r.q("pushnotdeviceid");
        if (push != null && push.equals(r.user.pushDeviceId)) r.user.pushDeviceId = null;
        return true;
    }

    private Object updateDeviceId(Request r) {
        String push = r.field("pushnotdeviceid");
        if (push == null || push.isEmpty()) throw ApiError.bad("pushnotdeviceid is required");
        r.user.pushDeviceId = push;
        return null;
    }

    /** The caller's lender positions (model.Borrower, read by LenderPositionDeserializer). */
    private Object positions(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (String id : store.positionIdsOf(r.user)) list.add(v.position(store.position(id)));
        return list;
    }

    private Object feedback(Request r) {
        String message = r.q("message");
        if (message == null || message.isEmpty()) throw ApiError.bad("message is required");
        String from = r.q("email") != null ? r.q("email") : r.user.email;
        store.send("email", "support", r.q("subject"), "From " + r.q("name") + " <" + from + ">: " + message);
        return J.obj().put("subject", r.q("subject")).put("message", message);
    }

    /** The app entry for the id, else the default entry "*" (AppInfo: app_id, scheme, android_version). */
    private Object application(Request r) {
        Store.Application found = null;
        for (Store.Application a : store.applications) {
            if (a.id.equals(r.param("id"))) found = a;
            if (found == null && a.id.equals("*")) found = a;
        }
        if (found == null) throw ApiError.notFound("Application " + r.param("id"));
        return J.obj().put("app_id", found.app_id).put("scheme", found.scheme).put("android_version", found.android_version);
    }

    /** What the geo service says of the caller's address: here, only the address itself. */
    private Object geo(Request r) {
        String json = J.obj().put("ip", r.remoteAddress()).put("country_code", "").put("country_name", "")
            .put("region_code", "").put("region_name", "").put("city", "").put("zip", "")
            .put("time_zone", J.obj().put("id", "UTC")).put("latitude", 0).put("longitude", 0).o.toString();
        return Reply.bytes(json.getBytes(StandardCharsets.UTF_8), "application/json", null);
    }

    /**
     * The public token steps. The Authorization header carries the current token (InviteToken as base64 JSON
     * {type, value, mfaCode}, with or without a scheme word, or the bare value); the body carries the step's fields.
     * Steps: {email} alone starts a password reset (email with the reset link); the link's token asks for an SMS
     * code; the code gives a set-password token; {password} with it sets the password. An invitation code with
     * {email} gives a registration token; {phone, password} with it sends an SMS code; the code activates the user.
     * PUT sends a new code for a code step.
     */
    private Object tokens(Request r, boolean resend) {
        JsonObject body = r.jsonObject();
        String[] sent = readAuthorization(r.header("Authorization"));
        String code = sent[2] != null ? sent[2] : J.str(body, "mfaCode") != null ? J.str(body, "mfaCode") : J.str(body, "code");
        Store.PendingToken t = sent[1] == null ? null : pendingToken(sent[1], null);
        if (t == null && sent[1] != null) {
            for (Store.Invitation i : store.invitations) {
                if (i.code.equals(sent[1])) return registration(i, body);
            }
            throw new ApiError(401, "Unknown or used token");
        }
        if (t == null) return resetRequest(J.str(body, "email"));
        Store.User u = store.user(t.userId);
        if (resend) {
            if (t.code == null) throw ApiError.bad("This step sends no code");
            t.code = Store.randomCode();
            store.send("sms", t.phone != null ? t.phone : u.phone, "Verification code", t.code);
            return token(t.type, t.value, u);
        }
        switch (t.type) {
            case "ResetPasswordEmailValidation": {
                Store.PendingToken next = next(t, "ResetPasswordMfaValidation", u);
                next.code = Store.randomCode();
                store.send("sms", u.phone, "Password reset code", next.code);
                return token(next.type, next.value, u);
            }
            case "ResetPasswordMfaValidation": {
                if (code == null || !code.equals(t.code)) throw ApiError.bad("Wrong code");
                Store.PendingToken next = next(t, "ResetPasswordSetNewPassword", u);
                return token(next.type, next.value, u);
            }
            case "ResetPasswordSetNewPassword": {
                String password = J.str(body, "password");
                if (password == null || password.length() < 6) throw ApiError.bad("The password needs at least 6 characters");
                u.password = password;
                store.pendingTokens.remove(t);
                return token("access", store.openSession(u).accessToken, u);
            }
            case "registration": {
                String phone = J.str(body, "phone");
                String password = J.str(body, "password");
                if (phone == null || phone.isEmpty()) throw ApiError.bad("phone is required");
                if (password == null || password.length() < 6) throw ApiError.bad("The password needs at least 6 characters");
                Store.PendingToken next = next(t, "registrationConfirmation", u);
                next.phone = phone;
                next.password = password;
                next.code = Store.randomCode();
                store.send("sms", phone, "Registration code", next.code);
                return token(next.type, next.value, u);
            }
            case "registrationConfirmation": {
                if (code == null || !code.equals(t.code)) throw ApiError.bad("Wrong code");
                u.phone = t.phone;
                u.password = t.password;
                u.status = "active";
                store.pendingTokens.remove(t);
                store.invitations.removeIf(i -> i.userId.equals(u.id));
                return token("access", store.openSession(u).accessToken, u);
            }
            default:
                throw ApiError.bad("No step takes a token of type " + t.type);
        }
    }

    private Store.PendingToken next(Store.PendingToken current, String type, Store.User u) {
        store.pendingTokens.remove(current);
        return pending(type, u);
    }

    private Reply token(String type, String value, Store.User u) {
        return Reply.withMeta(J.obj().put("email", u.email).o, J.obj().put("type", type).put("value", value));
    }

    private Reply resetRequest(String email) {
        if (email == null || email.isEmpty()) throw ApiError.bad("email is required");
        Store.User u = store.userByEmail(email);
        if (u == null) throw ApiError.notFound("User with email " + email);
        Store.PendingToken t = pending("ResetPasswordEmailValidation", u);
        store.send("email", u.email, "Reset your password", "/reset?reset_token=" + t.value + "&phone=" + masked(u.phone));
        return token("ResetPasswordRequest", null, u);
    }

    private Reply registration(Store.Invitation i, JsonObject body) {
        Store.User u = store.requireUser(i.userId);
        String email = J.str(body, "email");
        if (email != null && !email.equalsIgnoreCase(u.email)) throw ApiError.bad("This invitation was sent to another email");
        Store.PendingToken t = pending("registration", u);
        return token(t.type, t.value, u);
    }

    /** {type, value, mfaCode} of the Authorization header, each null when absent. */
    static String[] readAuthorization(String header) {
        String[] out = new String[3];
        if (header == null || header.trim().isEmpty()) return out;
        String value = header.trim();
        int space = value.indexOf(' ');
        if (space > 0) value = value.substring(space + 1).trim();
        String json = null;
        if (value.startsWith("{")) {
            json = value;
        } else {
            try {
                json = new String(Base64.getUrlDecoder().decode(value.replace('+', '-').replace('/', '_')), StandardCharsets.UTF_8);
                if (!json.trim().startsWith("{")) json = null;
            } catch (IllegalArgumentException e) {
                json = null;
            }
        }
        if (json == null) {
            out[1] = value;
            return out;
        }
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            out[0] = J.str(o, "type");
            out[1] = J.str(o, "value");
            out[2] = J.str(o, "mfaCode");
        } catch (RuntimeException e) {
            out[1] = value;
        }
        return out;
    }
}
