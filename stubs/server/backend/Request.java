package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一次请求: 方法、路径 (不带开头的 '/', 不带查询串) 和参数.
 * 参数依次取自查询串、application/x-www-form-urlencoded 表单体、multipart/form-data 的字段
 * 和 application/json 体的顶层字段 (后者覆盖前者). multipart 的文件部分见 {@link #file()} / {@link #files()}.
 */
public final class Request {
    private final String method;
    private final String path;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<UploadedFile> files = new ArrayList<>();

    Request(String method, String path, String query, String contentType, byte[] body) {
        this.method = method == null ? "GET" : method.toUpperCase(Locale.ROOT);
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body == null ? new byte[0] : body;
        parseUrlEncoded(query, StandardCharsets.UTF_8);
        parseBody();
    }

    public String method() {
        return method;
    }

    /** 路径, 不带开头的 '/' 和查询串, 例如 "api/app/checkUser.do". */
    public String path() {
        return path;
    }

    /** 参数值; 没有时为 null. */
    public String param(String name) {
        return params.get(name);
    }

    /** 参数值; 没有或为空串时为 def. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** 整数参数; 没有或不是整数时为 def ("3.0" 这样的整数值也接受). */
    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        v = v.trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v);
                return d == Math.rint(d) ? (int) d : def;
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** 全部参数 (只读). */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** 第一个文件部分; 没有时为 null. */
    public UploadedFile file() {
        return files.isEmpty() ? null : files.get(0);
    }

    /** 全部文件部分 (只读). */
    public List<UploadedFile> files() {
        return Collections.unmodifiableList(files);
    }

    /** 请求体文本 (multipart 以外), 按其 charset 解码. */
    public String body() {
        return new String(body, charset());
    }

    public String contentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return method + " /" + path + " " + params + (files.isEmpty() ? "" : " files=" + files.size());
    }

    // ------------------------------------------------------------------ 解析

    private Charset charset() {
        String cs = headerParam(contentType, "charset");
        if (cs != null) {
            try {
                return Charset.forName(cs);
            } catch (RuntimeException ignored) {
                // 不认识的 charset: 用 UTF-8
            }
        }
        return StandardCharsets.UTF_8;
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1), charset());
        } else if (type.startsWith("multipart/")) {
            parseMultipart();
        } else if (type.startsWith("application/json") || type.contains("+json")) {
            parseJson();
        }
    }

    private void parseUrlEncoded(String text, Charset charset) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k, charset), decode(v, charset));
        }
    }

    private static String decode(String s, Charset charset) {
        try {
            return URLDecoder.decode(s, charset.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseJson() {
        JsonElement root;
        try {
            root = JsonParser.parseString(body());
        } catch (RuntimeException e) {
            return; // 不是合法 JSON: 只留在 body() 里
        }
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject obj = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseMultipart() {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // 结束分隔符
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            if (end > start) {
                parsePart(start, end);
            }
            pos = next;
        }
    }

    private void parsePart(int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart;
        if (headerEnd >= 0 && headerEnd < end) {
            contentStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            contentStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String partType = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (name.equals("content-disposition")) {
                disposition = value;
            } else if (name.equals("content-type")) {
                partType = value;
            }
        }
        if (disposition == null) {
            return;
        }
        String field = headerParam(disposition, "name");
        String filename = headerParam(disposition, "filename");
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, contentStart, Math.max(0, end - contentStart));
        if (filename != null) {
            files.add(new UploadedFile(field, filename, content.toByteArray(),
                    partType == null ? "application/octet-stream" : partType));
        } else if (field != null) {
            Charset cs = StandardCharsets.UTF_8;
            String partCs = partType == null ? null : headerParam(partType, "charset");
            if (partCs != null) {
                try {
                    cs = Charset.forName(partCs);
                } catch (RuntimeException ignored) {
                    // UTF-8
                }
            }
            params.put(field, new String(content.toByteArray(), cs));
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** 从 "type; a=b; c=\"d\"" 这样的头值里取参数 (名字不分大小写); 没有时为 null. */
    static String headerParam(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            if (p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
