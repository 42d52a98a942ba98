// Stand-in for the rider API server that can't be had here: one parsed request (query, form, multipart or JSON body).
package stubs;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A request as the endpoints see it: every parameter source merged behind {@link #param}. */
final class Req {
    final String method;
    /** Path below /api/v1/, without leading or trailing slash, e.g. "user/phone/code/request". */
    final String path;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> query = new LinkedHashMap<>();
    /** The raw query string, for parameters given more than once. */
    private final String rawQuery;
    final Map<String, String> form = new LinkedHashMap<>();
    /** Names of multipart parts that carried a file, e.g. document_file_1. */
    final List<String> fileParts = new ArrayList<>();
    /** The size in bytes of each file part, in the order of fileParts. */
    final List<Integer> fileSizes = new ArrayList<>();
    /** Parsed JSON body: a Map for an object body, else null. */
    final Map<String, Object> json;

    Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers.putAll(headers);
        parseUrlEncoded(rawQuery, query);
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Map<String, Object> parsedJson = null;
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, header("content-type"));
            } else if (type.contains("json")) {
                Object v;
                try {
                    v = Json.parse(new String(body, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    throw Answer.error(400, "bad_json", "The request body is not valid JSON");
                }
                if (!(v instanceof Map)) throw Answer.error(400, "bad_json", "A JSON object was expected");
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) v;
                parsedJson = m;
            }
        }
        this.json = parsedJson;
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The token after "Bearer " in Authorization (or the raw header value), else null. */
    String bearer() {
        String a = header("authorization");
        if (a == null || a.isBlank()) return null;
        a = a.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        return a.isEmpty() ? null : a;
    }

    /** First of: query, form/multipart field, top-level scalar of the JSON body (as text). */
    String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (json != null && json.containsKey(name)) {
            Object v = json.get(name);
            if (v == null || v instanceof Map || v instanceof List) return null;
            if (v instanceof Double) {
                double d = (Double) v;
                if (d == Math.rint(d)) return Long.toString((long) d);
            }
            return v.toString();
        }
        return null;
    }

    /** The first present of several spellings of one parameter. */
    String param(String... names) {
        for (String n : names) {
            String v = param(n);
            if (v != null) return v;
        }
        return null;
    }

    String required(String... names) {
        String v = param(names);
        if (v == null || v.isBlank()) {
            throw Answer.error(400, "missing_" + names[0], "The field " + names[0] + " is required");
        }
        return v.trim();
    }

    int requiredInt(String... names) {
        String v = required(names);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw Answer.error(400, "invalid_" + names[0], "The field " + names[0] + " must be a whole number");
        }
    }

    Integer optionalInt(String... names) {
        String v = param(names);
        if (v == null || v.isBlank() || v.equals("null")) return null;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Answer.error(400, "invalid_" + names[0], "The field " + names[0] + " must be a whole number");
        }
    }

    long requiredLong(String... names) {
        String v = required(names);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw Answer.error(400, "invalid_" + names[0], "The field " + names[0] + " must be a whole number");
        }
    }

    Boolean optionalBool(String... names) {
        String v = param(names);
        if (v == null || v.isBlank()) return null;
        if (v.equalsIgnoreCase("true") || v.equals("1")) return Boolean.TRUE;
        if (v.equalsIgnoreCase("false") || v.equals("0")) return Boolean.FALSE;
        throw Answer.error(400, "invalid_" + names[0], "The field " + names[0] + " must be true or false");
    }

    /** A JSON body list of whole numbers (e.g. addons); missing gives an empty list. */
    /** A JSON list of strings; empty when the field is absent. */
    List<String> stringList(String name) {
        List<String> out = new ArrayList<>();
        if (json == null || json.get(name) == null) return out;
        if (!(json.get(name) instanceof List)) throw Answer.error(400, "invalid_" + name, "The field " + name + " must be a list");
        for (Object o : (List<?>) json.get(name)) out.add(String.valueOf(o));
        return out;
    }

    /** Every value of a query parameter given once or more (name=1&name=2). */
    List<String> queryList(String name) {
        List<String> out = new ArrayList<>();
        if (rawQuery == null || rawQuery.isEmpty()) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                out.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    List<Integer> intList(String name) {
        List<Integer> out = new ArrayList<>();
        if (json == null || json.get(name) == null) return out;
        Object v = json.get(name);
        if (!(v instanceof List)) throw Answer.error(400, "invalid_" + name, "The field " + name + " must be a list");
        for (Object o : (List<?>) v) {
            if (!(o instanceof Double)) throw Answer.error(400, "invalid_" + name, "The field " + name + " must hold numbers");
            out.add(((Double) o).intValue());
        }
        return out;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) throw Answer.error(400, "bad_multipart", "The multipart boundary is missing");
        String boundary = contentType.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        // ISO-8859-1 maps bytes 1:1, so indexes found here are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        fileParts.add(name);
                        fileSizes.add(content.length());
                    } else form.putIfAbsent(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return v;
                }
            }
        }
        return null;
    }
}
