package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's data: the tables of stubs/server/seed.json, loaded fresh at each start, changed by
 * what the apps send, and the tokens handed out at login. Handlers run one at a time.
 */
public final class Store {
    public final JSONObject db;
    /** The seed's files (pictures, pages, documents, media, the upgrade package), served by name under /files/. */
    private final File seedFiles;
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 90000;

    private Store(JSONObject db, File seedFiles) {
        this.db = db;
        this.seedFiles = seedFiles;
    }

    static Store load() throws IOException {
        File seed = seedFile(System.getProperty("lanvonix.stubserver.seed"));
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        // the files folder beside the seed; a seed copy elsewhere without one uses stubs/server's
        File dir = new File(seed.getAbsoluteFile().getParentFile(), "files");
        return new Store(JSON.parseObject(text, Feature.OrderedField),
                dir.isDirectory() ? dir : new File(seedFile(null).getAbsoluteFile().getParentFile(), "files"));
    }

    /** stubs/server/seed.json: from -Dlanvonix.stubserver.seed, the working folder or above the classes. */
    private static File seedFile(String prop) {
        if (prop != null) {
            return new File(prop);
        }
        File f = new File("stubs/server/seed.json");
        if (f.isFile()) {
            return f;
        }
        try {
            File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "stubs/server/seed.json");
                if (c.isFile()) {
                    return c;
                }
            }
        } catch (Exception ignored) {
            // fall through to the relative name, whose read then fails with a clear message
        }
        return f;
    }

    public JSONArray table(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    public JSONObject row(String table, String key, Object value) {
        return Json.find(table(table), key, value);
    }

    /** A row that must exist, else a parameter error. */
    public JSONObject need(String table, String key, Object value) {
        JSONObject o = row(table, key, value);
        if (o == null) {
            throw new Req.BadParam("没有找到 " + table + " " + value);
        }
        return o;
    }

    public synchronized int newId() {
        return ++nextId;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and tokens ----

    public JSONObject userByLogin(String loginName) {
        for (JSONObject u : Json.list(table("users"))) {
            if (loginName.equals(u.getString("loginName")) || loginName.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    public JSONObject user(Object uid) {
        return row("users", "uid", uid);
    }

    public String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("uid"));
        return token;
    }

    public JSONObject userByToken(String token) {
        String uid = tokens.get(token);
        // else a web session's token (a seed user's webToken), as the web page's sign-in code carries
        return uid == null ? row("users", "webToken", token) : user(uid);
    }

    /** Files the apps uploaded, by name, served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();

    public String saveFile(String name, byte[] bytes) {
        String stored = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return StubServer.BASE + "files/" + stored;
    }

    /** The length in bytes of the file that a /files/ address serves (an upload, else the seed's file), 0 for none. */
    public long fileSize(String url) {
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        byte[] b = files.get(name);
        File f = seedFileNamed(name);
        return b != null ? b.length : f != null ? f.length() : 0;
    }

    /** The seed's file of that name (in the seed's files folder), or null for none. */
    File seedFileNamed(String name) {
        File f = new File(seedFiles, name);
        return !name.isEmpty() && !name.startsWith(".") && f.isFile() ? f : null;
    }
}
