package io.pridevia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the handler for a method and path, checks the caller, and writes the answer in the envelope of its
 * family: MetaResponse {meta, data, error{code, message}} under /api/, ApiResponse {success, message, data,
 * losErrorData} under restapi/ (which may follow a path prefix of the base URL).
 */
final class Router implements HttpHandler {

    /** Who may call a route: private and legacy routes need an access token, public and raw ones don't. */
    enum Access { PRIVATE, PUBLIC, LEGACY, LEGACY_OPEN, RAW }

    interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Access access;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Access access, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.access = access;
            this.handler = handler;
        }
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    boolean log;

    Router(Store store) {
        this.store = store;
    }

    /** Adds a route; "{name}" in the path matches one path segment, read back with Request.param(name). */
    void add(String method, String path, Access access, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PLACEHOLDER.matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, access, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        boolean legacy = rawPath.contains("/restapi/");
        int status;
        try {
            Request r = new Request(exchange);
            String path = legacy ? r.path.substring(r.path.indexOf("/restapi/")) : r.path;
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!candidate.method.equals(r.method)) continue;
                route = candidate;
                for (int i = 0; i < candidate.names.size(); i++) {
                    r.pathParams.put(candidate.names.get(i), java.net.URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                break;
            }
            if (route == null) {
                throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such endpoint: ") + r.method + " " + r.path);
            }
            Object result;
            synchronized (store) {
                authorize(route.access, r);
                result = route.handler.handle(r);
            }
            status = write(exchange, legacy, result);
        } catch (ApiError e) {
            status = writeError(exchange, legacy, e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = writeError(exchange, legacy, 500, "Server error: " + e);
        }
        if (log) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.close();
    }

    private void authorize(Access access, Request r) {
        if (access == Access.RAW || access == Access.LEGACY_OPEN) return;
        Store.User user = store.userByAccessToken(r.q("access_token"));
        if (access == Access.PUBLIC) {
            r.user = user;
            return;
        }
        if (user == null) throw new ApiError(401, "Invalid or expired access token");
        r.user = user;
        String position = r.header("Current-Lender-Position");
        if (position != null && !position.isEmpty()) {
            if (!store.positionIdsOf(user).contains(position)) {
                throw ApiError.forbidden("Lender position " + position + " is not one of this user's positions");
            }
            r.positionId = position;
        }
    }

    private int write(HttpExchange exchange, boolean legacy, Object result) throws IOException {
        Reply reply = result instanceof Reply ? (Reply) result : null;
        if (reply != null && reply.raw != null) {
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            if (reply.contentType != null) exchange.getResponseHeaders().add("Content-Type", reply.contentType);
            send(exchange, reply.status, reply.raw);
            return reply.status;
        }
        JsonObject envelope = new JsonObject();
        JsonElement data = J.of(reply != null ? reply.data : result);
        if (legacy) {
            envelope.addProperty("success", true);
            envelope.add("message", JsonNull.INSTANCE);
            envelope.add("data", data);
            envelope.add("losErrorData", JsonNull.INSTANCE);
        } else {
            envelope.add("meta", reply != null && reply.meta != null ? reply.meta : JsonNull.INSTANCE);
            envelope.add("data", data);
        }
        int status = reply != null ? reply.status : 200;
        sendJson(exchange, status, envelope);
        return status;
    }

    /** Legacy calls answer business errors with 200 and success false (the app reads the message), and a bad token with 401. */
    private int writeError(HttpExchange exchange, boolean legacy, int status, String message) throws IOException {
        JsonObject envelope = new JsonObject();
        if (legacy) {
            envelope.addProperty("success", false);
            envelope.addProperty("message", message);
            envelope.add("data", JsonNull.INSTANCE);
            envelope.add("losErrorData", JsonNull.INSTANCE);
            status = status == 401 || status == 404 && message.startsWith("No such endpoint") || status >= 500 ? status : 200;
        } else {
            envelope.add("meta", JsonNull.INSTANCE);
            envelope.add("data", JsonNull.INSTANCE);
            envelope.add("error", J.obj().put("code", status).put("message", message).o);
        }
        sendJson(exchange, status, envelope);
        return status;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
