package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.CRC32;

import static com.lanvonix.stubserver.Json.o;

/**
 * The Qiniu upload host as the qiniu-android-sdk 7.3.15 reaches it (Zone.zone0, plain http on
 * port 80, names mapped to this machine by stubs/server/hosts): the form upload (POST / with
 * token, key and file) and the resumable one (POST /mkblk/SIZE, /bput/CTX/OFFSET,
 * /mkfile/SIZE/key/KEY). Tokens are those the server handed out (accessKey:sign:policy, the form
 * the SDK checks); an upload with another token gets 401. Files are kept under "qiniu_KEY".
 */
final class Qiniu {
    private Qiniu() {
    }

    static void register(StubServer s) {
        // matched by match(), since these paths carry values
    }

    static String newToken(Store st) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = Base64.getUrlEncoder().encodeToString(JSONObject.toJSONString(
                o("scope", "lanvonix", "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        String token = "stubak:" + Integer.toHexString(st.newId()) + ":" + policy;
        st.table("qiniuTokens").add(token);
        return token;
    }

    static StubServer.Handler match(StubServer s, Req r) {
        if (!"POST".equals(r.method)) {
            return null;
        }
        if (r.path.equals("/") && r.files.containsKey("file")) {
            return Qiniu::form;
        }
        if (r.path.startsWith("/mkblk/") || r.path.startsWith("/bput/")) {
            return Qiniu::block;
        }
        if (r.path.startsWith("/mkfile/")) {
            return Qiniu::mkfile;
        }
        return null;
    }

    static boolean authorized(Req r, String token) {
        if (token == null) {
            String h = r.header("Authorization");
            token = h == null ? null : h.replaceFirst("^UpToken ", "");
        }
        // Any token still held in the table passes: neither the signature nor the policy's
        // deadline is checked, unlike Qiniu, which verifies the HMAC-SHA1 signature and rejects
        // expired tokens.
        return token != null && ProgramA.st.table("qiniuTokens").contains(token);
    }

    static Object denied(Req r) {
        r.status = 401;
        return o("error", "bad token");
    }

    static String hash(byte[] b) {
        CRC32 c = new CRC32();
        c.update(b);
        // This is a CRC32 plus the length in hex, not Qiniu's SHA-1 based etag, so a hash here
        // never equals the one the real host would give for the same bytes.
        return "Fq" + Long.toHexString(c.getValue()) + Integer.toHexString(b.length);
    }

    static Object form(Req r) {
        if (!authorized(r, r.params.get("token"))) {
            return denied(r);
        }
        Req.Part f = r.files.get("file");
        String key = r.p("key").isEmpty() ? hash(f.bytes) : r.p("key");
        ProgramA.st.files.put("qiniu_" + key, f.bytes);
        return o("key", key, "hash", hash(f.bytes));
    }

    /** Blocks are kept by a context id until mkfile joins them. */
    static Object block(Req r) {
        if (!authorized(r, null)) {
            return denied(r);
        }
        Store st = ProgramA.st;
        String ctx;
        byte[] sofar;
        if (r.path.startsWith("/mkblk/")) {
            ctx = "ctx" + st.newId();
            sofar = new byte[0];
        } else {
            ctx = r.path.split("/")[2];
            sofar = st.files.getOrDefault("block_" + ctx, new byte[0]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(sofar);
        out.writeBytes(r.body);
        st.files.put("block_" + ctx, out.toByteArray());
        CRC32 c = new CRC32();
        c.update(r.body);
        return o("ctx", ctx, "checksum", hash(r.body), "crc32", c.getValue(), "offset", out.size(),
                "host", "http://" + r.host, "expired_at", System.currentTimeMillis() / 1000 + 3600);
    }

    static Object mkfile(Req r) {
        if (!authorized(r, null)) {
            return denied(r);
        }
        Store st = ProgramA.st;
        String[] parts = r.path.split("/");
        String key = null;
        for (int i = 0; i + 1 < parts.length; i++) {
            if ("key".equals(parts[i])) {
                key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
            byte[] b = st.files.remove("block_" + ctx.trim());
            if (b != null) {
                out.writeBytes(b);
            }
        }
        byte[] all = out.toByteArray();
        if (key == null) {
            key = hash(all);
        }
        st.files.put("qiniu_" + key, all);
        return o("key", key, "hash", hash(all));
    }
}
