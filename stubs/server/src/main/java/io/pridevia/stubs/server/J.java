package io.pridevia.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Collection;
import java.util.Map;

/** Builds JSON objects that leave out null values (the app's readers take a missing key, not a JSON null). */
final class J {
    final JsonObject o = new JsonObject();

    static J obj() {
        return new J();
    }

    J put(String key, Object value) {
        JsonElement e = of(value);
        if (!e.isJsonNull()) o.add(key, e);
        return this;
    }

    static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof J) return ((J) v).o;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                JsonElement e = of(item);
                if (!e.isJsonNull()) a.add(e);
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject m = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                JsonElement value = of(e.getValue());
                if (!value.isJsonNull()) m.add(String.valueOf(e.getKey()), value);
            }
            return m;
        }
        throw new IllegalArgumentException("No JSON form for " + v.getClass());
    }

    /** A member as text (numbers and booleans in their text form), or null when missing, null or not a value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static boolean bool(JsonObject o, String key, boolean otherwise) {
        String s = str(o, key);
        return s == null ? otherwise : s.equals("true") || s.equals("1");
    }
}
