/*
 * Splits a multipart/form-data request body into named parts. boundary reads the delimiter from
 * the Content-Type header, then parse scans the raw bytes for each delimiter and passes the bytes
 * between two of them to readPart, which reads the part's headers and keeps the rest as its data.
 */
package io.pridevia.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A multipart/form-data body split into its parts (name, file name, content type, bytes). */
final class Multipart {

    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private Multipart() {
    }

    /** The boundary of a multipart content type, or null when it is not multipart. */
    static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) return null;
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /** Splits the body on "--boundary" lines; each part is its header block, a blank line, then its bytes. */
    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            // "--" right after a delimiter closes the body
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from = skipLineEnd(body, from);
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            int end = next;
            // the CRLF before the next delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            Part part = readPart(Arrays.copyOfRange(body, from, Math.max(from, end)));
            if (part != null) parts.add(part);
            start = next;
        }
        return parts;
    }

    private static Part readPart(byte[] raw) {
        int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int bodyStart = headerEnd + 4;
        if (headerEnd < 0) {
            // Bare LF line ends are accepted here as well as CRLF, whereas RFC 2046 requires CRLF
            // between a part's headers and its body.
            headerEnd = indexOf(raw, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            bodyStart = headerEnd + 2;
        }
        if (headerEnd < 0) return null;
        String headers = new String(raw, 0, headerEnd, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String contentType = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                Matcher m = NAME.matcher(value.substring(value.indexOf(';') + 1));
                if (m.find()) name = m.group(1);
                Matcher f = FILE_NAME.matcher(value);
                if (f.find()) fileName = f.group(1);
            } else if (key.equals("content-type")) {
                contentType = value;
            }
        }
        if (name == null) return null;
        return new Part(name, fileName, contentType, Arrays.copyOfRange(raw, bodyStart, raw.length));
    }

    private static int skipLineEnd(byte[] body, int i) {
        if (i < body.length && body[i] == '\r') i++;
        if (i < body.length && body[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
