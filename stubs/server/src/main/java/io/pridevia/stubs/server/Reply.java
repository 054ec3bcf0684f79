package io.pridevia.stubs.server;

import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a handler answers when plain data in the envelope is not enough: meta, raw bytes, a redirect. */
final class Reply {
    int status = 200;
    JsonElement meta;
    Object data;
    byte[] raw;
    String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    static Reply withMeta(JsonElement meta, Object data) {
        Reply r = new Reply();
        r.meta = meta;
        r.data = data;
        return r;
    }

    static Reply bytes(byte[] raw, String contentType, String fileName) {
        Reply r = new Reply();
        r.raw = raw;
        r.contentType = contentType == null ? "application/octet-stream" : contentType;
        if (fileName != null) r.headers.put("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        return r;
    }

    static Reply redirect(String location) {
        Reply r = new Reply();
        r.status = 302;
        r.raw = new byte[0];
        r.headers.put("Location", location);
        return r;
    }
}
