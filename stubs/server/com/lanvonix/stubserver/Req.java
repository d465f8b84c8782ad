package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in server: its path (slashes collapsed), its parameters merged from the
 * query, a url-encoded, multipart or JSON body, the files of a multipart body, and the user its
 * token names.
 */
public final class Req {
    /** Thrown when a request needs a user and its token is missing or unknown. */
    static final class TokenFail extends RuntimeException {
        final String code;

        TokenFail(String code) {
            super(code);
            this.code = code;
        }
    }

    /** Thrown for a missing or bad parameter; the reply carries code "1" (parameter error). */
    static final class BadParam extends RuntimeException {
        BadParam(String msg) {
            super(msg);
        }
    }

    /** A file part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final String host;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    final Map<String, String> headers = new LinkedHashMap<>();
    private final Store store;
    /** The HTTP status of the reply; a handler may change it. */
    public int status = 200;
    /** True for program B's paths: its replies mark a bad token differently. */
    boolean programB;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        for (String k : ex.getRequestHeaders().keySet()) {
            headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
        }
        java.net.URI uri = ex.getRequestURI();
        // A target such as "//club/actives" (a base URL ending in "/" joined to a path starting
        // with one) parses as authority "club" and path "/actives": put the authority back.
        String raw = uri.getRawPath() == null ? "" : uri.getRawPath();
        path = normalize(uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + raw : raw);
        parseQuery(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            try {
                JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (String k : o.keySet()) {
                    params.putIfAbsent(k, o.getString(k));
                }
            } catch (Exception ignored) {
                // a body that is not JSON stays available as bytes
            }
        }
    }

    /** Collapses repeated slashes and drops a trailing one: "//club/actives/" is "/club/actives". */
    static String normalize(String p) {
        String s = ("/" + p).replaceAll("/+", "/");
        return s.length() > 1 && s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!k.isEmpty()) {
                params.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Part(name, filename, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- parameters ----

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first non-empty of several parameter names (the code spells some names two ways). */
    public String p(String... names) {
        for (String n : names) {
            if (!p(n).isEmpty()) {
                return p(n);
            }
        }
        return "";
    }

    public int i(String name, int def) {
        try {
            return p(name).isEmpty() ? def : (int) Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter that must be there, else code "1". */
    public String need(String name) {
        if (p(name).isEmpty()) {
            throw new BadParam("缺少参数 " + name);
        }
        return p(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    // ---- the user ----

    /** The token sent with the request, from the parameters or the headers. */
    public String token() {
        String t = p("token");
        if (t.isEmpty() && header("token") != null) {
            t = header("token");
        }
        return t;
    }

    /** The user the token names; a missing token fails with "2", an unknown one with "3". */
    public JSONObject user() {
        String t = token();
        if (t.isEmpty() || "null".equals(t)) {
            throw new TokenFail("2");
        }
        JSONObject u = store.userByToken(t);
        if (u == null) {
            throw new TokenFail("3");
        }
        return u;
    }

    public String uid() {
        return user().getString("uid");
    }

    /** The user when the token names one, else null (for requests that work without a login). */
    public JSONObject userOrNull() {
        String t = token();
        return t.isEmpty() ? null : store.userByToken(t);
    }

    Object tokenFailReply(String code) {
        if (programB) {
            status = 401;
            return ProgramB.tokenFail(code);
        }
        return Json.o("code", code, "desc", "2".equals(code) ? "没有传token" : "token失效，请重新登录",
                "body", null);
    }

    Object errorReply(String msg) {
        if (programB) {
            return ProgramB.error(msg);
        }
        return Json.o("code", "1", "desc", msg);
    }
}
