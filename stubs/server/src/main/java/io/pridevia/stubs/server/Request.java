package io.pridevia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One HTTP request as the handlers read it: query and path parameters, headers, body, parts, caller. */
final class Request {
    private static final Pattern INDEXED = Pattern.compile("^(.+)\\[(\\d+)\\]$");
    private static final Pattern GROUP = Pattern.compile("^group\\[([^\\]]*)\\]\\[(\\d+)\\]\\[([^\\]]*)\\]$");

    final String method;
    final String path;
    final byte[] body;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> pathParams = new LinkedHashMap<>();
    private final HttpExchange exchange;
    private List<Multipart.Part> parts;
    private Map<String, String> form;
    /** The caller, once the router has checked the access token. */
    Store.User user;
    /** The Current-Lender-Position the caller sent, when it is one of theirs. */
    String positionId;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getRawPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.putIfAbsent(key, value);
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String q(String name) {
        return query.get(name);
    }

    String param(String name) {
        return pathParams.get(name);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The scheme and host this request came to, e.g. "http://localhost:8080". */
    String baseUrl() {
        String host = header("Host");
        if (host == null) host = "localhost:" + exchange.getLocalAddress().getPort();
        return "http://" + host;
    }

    String remoteAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** Values of "prefix[0]", "prefix[1]", ... in index order. */
    List<String> indexed(String prefix) {
        TreeMap<Integer, String> byIndex = new TreeMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            Matcher m = INDEXED.matcher(e.getKey());
            if (m.matches() && m.group(1).equals(prefix)) byIndex.put(Integer.parseInt(m.group(2)), e.getValue());
        }
        return new ArrayList<>(byIndex.values());
    }

    /** Answers sent as "group[name][i][key]=value": group name, then instances in index order, then key to value. */
    Map<String, List<Map<String, String>>> groups() {
        Map<String, TreeMap<Integer, Map<String, String>>> found = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : query.entrySet()) {
            Matcher m = GROUP.matcher(e.getKey());
            if (!m.matches()) continue;
            found.computeIfAbsent(m.group(1), g -> new TreeMap<>())
                .computeIfAbsent(Integer.parseInt(m.group(2)), i -> new LinkedHashMap<>())
                .put(m.group(3), e.getValue());
        }
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        found.forEach((name, instances) -> groups.put(name, new ArrayList<>(instances.values())));
        return groups;
    }

    /** Parts of a multipart body (empty for any other body). */
    List<Multipart.Part> parts() {
        if (parts == null) {
            String boundary = Multipart.boundary(header("Content-Type"));
            parts = boundary == null ? Collections.emptyList() : Multipart.parse(body, boundary);
        }
        return parts;
    }

    /** A text field of a multipart or url-encoded body, or null when it was not sent. */
    String field(String name) {
        for (Multipart.Part p : parts()) {
            if (p.name.equals(name) && p.fileName == null) return p.text();
        }
        return form().get(name);
    }

    boolean hasField(String name) {
        return field(name) != null;
    }

    /** The first file part (one with a file name), or the named part. */
    Multipart.Part file(String name) {
        for (Multipart.Part p : parts()) {
            if (name == null ? p.fileName != null : p.name.equals(name)) return p;
        }
        return null;
    }

    private Map<String, String> form() {
        if (form == null) {
            form = new LinkedHashMap<>();
            String type = header("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return form;
    }

    /** The JSON body; an empty body reads as an empty object. */
    JsonElement json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new ApiError(400, "The body is not valid JSON");
        }
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object");
        return e.getAsJsonObject();
    }
}
