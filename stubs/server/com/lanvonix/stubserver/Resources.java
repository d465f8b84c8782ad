package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.stubserver.Json.o;
import static com.lanvonix.stubserver.ProgramA.fail;
import static com.lanvonix.stubserver.ProgramA.ok;

/**
 * Program A's resource calls (catalogue, search, my resources, collecting, deleting, an event's
 * shared resources), homework writing and upload (categories, chapters, the Qiniu token, saving
 * the uploaded video and the homework), and the leader's studio and student lists.
 */
final class Resources {
    static Store st;

    private Resources() {
    }

    static void register(StubServer s) {
        st = s.store;
        s.route(Resources::catalogue, "/search/stagecataelelist");
        s.route(Resources::search, "/search/search");
        s.route(Resources::mine, "/resource/myResourceList");
        s.route(Resources::collect, "/resource/collection");
        s.route(Resources::delete, "/resource/index.jsp", "/resource/delete");
        s.route(Resources::eventResources, "/club/active/tool/resources");
        s.route(Resources::eventVideo, "/club/active/tool/video");
        s.route(Resources::download, "/active/tool/download");
        s.route(Resources::categories, "/meizi/category/listc2");
        s.route(Resources::chapters, "/meizi/resource-chapter/cascade2");
        s.route(Resources::qiniuToken, "/qiniu/genUploadToken");
        s.route(Resources::uploadResource, "/newupload/resource");
        s.route(Resources::saveHomework, "/peixun/homework/updVideoHomework");
        s.route(Resources::writtenHomework, "/guopei/user/mobile/mWriteHomework.tc");
        s.route(Resources::studios, "/peixun/leader/studios");
        s.route(Resources::studentStudy, "/peixun/leader/studyList");
        s.route(Resources::remind, "/peixun/leader/remind");
    }

    static boolean collected(JSONObject res, String uid) {
        JSONArray a = res.getJSONArray("collectedBy");
        return a != null && a.contains(uid);
    }

    /** A stored time ("yyyy-MM-dd HH:mm:ss", Beijing time) as the seconds since 1970 that the resource lists show. */
    static String seconds(String time) {
        return String.valueOf(java.time.LocalDateTime.parse(time.replace(' ', 'T'))
                .toEpochSecond(java.time.ZoneOffset.ofHours(8)));
    }

    static JSONObject searchItem(JSONObject x, String uid) {
        JSONObject owner = st.user(x.get("uid"));
        return o("id", x.getString("id"), "filename", x.getString("filename"), "filetype", ProgramB.kind(x.getString("filetype")),
                "filesize", String.valueOf(st.fileSize(x.getString("url"))), "url", x.getString("url"),
                "time", seconds(x.getString("time")),
                "uid", x.getString("uid"), "uname", owner == null ? "" : owner.getString("realName"),
                "isCollection", collected(x, uid) ? "1" : "0", "downnum", x.getString("downnum"), "readnum",
                x.getString("readnum"), "typeid", x.getString("typeid"), "point", x.getString("point"),
                "area", x.getString("area"), "is_translated", "0", "sharetype", "1", "description",
                x.getString("description"));
    }

    static Object catalogue(Req r) {
        r.user();
        String stage = r.p("stage");
        JSONObject c = st.db.getJSONObject("catalogue");
        JSONArray data = c.getJSONArray(stage);
        if (data == null) {
            data = c.getJSONArray(c.keySet().iterator().next());
        }
        return ok("data", data);
    }

    /** Resource search: keyword, and the JSON condition's filters (nianji, xueke, banben, barid, sort_field). */
    static Object search(Req r) {
        JSONObject u = r.userOrNull();
        String uid = u == null ? "" : u.getString("uid");
        JSONObject cond = r.p("condition").startsWith("{") ? JSONObject.parseObject(r.p("condition")) : new JSONObject();
        String key = r.p("keyWord");
        List<JSONObject> list = Json.filter(st.table("resources"), x -> x.getBooleanValue("shared")
                && (key.isEmpty() || x.getString("filename").contains(key))
                && matches(cond, x, "nianji") && matches(cond, x, "xueke") && matches(cond, x, "banben")
                && (cond.getString("barid") == null ? x.get("barid") == null : Json.same(x.get("barid"), cond.get("barid"))));
        if ("readnum".equals(cond.getString("sort_field")) || "downnum".equals(cond.getString("sort_field"))) {
            String f = cond.getString("sort_field");
            list.sort((a, b) -> b.getIntValue(f) - a.getIntValue(f));
        } else {
            list.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        }
        List<Object> data = new ArrayList<>();
        for (JSONObject x : Json.page(list, r.i("pageindex", 1), r.i("pagesize", 20))) {
            data.add(searchItem(x, uid));
        }
        return ok("data", data, "total", String.valueOf(list.size()));
    }

    static boolean matches(JSONObject cond, JSONObject x, String key) {
        String v = cond.getString(key);
        return v == null || v.isEmpty() || "0".equals(v) || v.equals(x.getString(key));
    }

    static JSONObject myItem(JSONObject x, String uid) {
        return o("aid", x.getString("id"), "name", x.getString("filename"), "title", x.getString("filename"),
                "type", ProgramB.kind(x.getString("filetype")), "fileSize", String.valueOf(st.fileSize(x.getString("url"))),
                "previewUrl", x.getString("url"),
                "pubTime", seconds(x.getString("time")), "uid", x.getString("uid"), "thumbnail", x.getString("thumbnail"),
                "isCollection", collected(x, uid) ? "1" : "0");
    }

    /**
     * My resources: first those I uploaded, then those I collected; myOffset and slOffset say how
     * many of each the app already has, and the reply gives the next offsets.
     */
    static Object mine(Req r) {
        String uid = r.uid();
        int size = r.i("pagesize", 20), myOffset = r.i("myOffset", 0), slOffset = r.i("slOffset", 0);
        List<JSONObject> own = Json.filter(st.table("resources"), x -> Json.same(x.get("uid"), uid));
        List<JSONObject> saved = Json.filter(st.table("resources"), x -> collected(x, uid) && !Json.same(x.get("uid"), uid));
        List<Object> list = new ArrayList<>();
        for (JSONObject x : Json.slice(own, myOffset, size)) {
            list.add(myItem(x, uid));
            myOffset++;
        }
        for (JSONObject x : Json.slice(saved, slOffset, size - list.size())) {
            list.add(myItem(x, uid));
            slOffset++;
        }
        return ok("myOffset", String.valueOf(myOffset), "slOffset", String.valueOf(slOffset),
                "result", o("total", String.valueOf(own.size() + saved.size()), "list", list));
    }

    /** Toggles collecting: iscollection is the state the app shows ("1" collected: now remove). */
    static Object collect(Req r) {
        String uid = r.uid();
        JSONObject x = st.need("resources", "id", r.p("aid", "resid"));
        if (x.getJSONArray("collectedBy") == null) {
            x.put("collectedBy", new JSONArray());
        }
        if ("1".equals(r.p("iscollection"))) {
            x.getJSONArray("collectedBy").remove(uid);
            return ok("desc", "取消收藏成功", "isCollection", "0");
        }
        if (!x.getJSONArray("collectedBy").contains(uid)) {
            x.getJSONArray("collectedBy").add(uid);
        }
        return ok("desc", "收藏成功", "isCollection", "1");
    }

    static Object delete(Req r) {
        JSONObject u = r.userOrNull();
        String uid = u != null ? u.getString("uid") : r.need("uid");
        JSONObject x = st.need("resources", "id", r.p("resid", "aid"));
        if (!Json.same(x.get("uid"), uid)) {
            return fail("4", "不能删除别人的资源");
        }
        st.table("resources").remove(x);
        return ok("desc", "删除成功");
    }

    static JSONObject eventResItem(JSONObject x, String uid) {
        JSONObject owner = st.user(x.get("uid"));
        return o("resid", x.getString("id"), "resname", x.getString("filename"), "title", x.getString("filename"),
                "filetype", ProgramB.kind(x.getString("filetype")), "res_size", String.valueOf(st.fileSize(x.getString("url"))),
                "previewurl", x.getString("url"), "external_url", x.getString("url"), "publishTime", x.getString("time"),
                "createUsername", owner == null ? "" : owner.getString("realName"),
                "isCollection", collected(x, uid) ? "1" : "0");
    }

    static Object eventResources(Req r) {
        String uid = r.uid();
        String aid = r.need("aid");
        List<JSONObject> list = Json.filter(st.table("resources"), x -> Json.same(x.get("aid"), aid));
        int size = r.i("pageSize", r.i("pagesize", 10));
        List<Object> res = new ArrayList<>();
        for (JSONObject x : Json.page(list, r.i("page", 1), size)) {
            res.add(eventResItem(x, uid));
        }
        return ok("body", o("resources", res, "totalPage", Json.pages(list.size(), size)));
    }

    static Object eventVideo(Req r) {
        String uid = r.uid();
        String aid = r.need("aid");
        JSONObject x = null, attachment = null;
        for (JSONObject y : Json.filter(st.table("resources"), y -> Json.same(y.get("aid"), aid))) {
            if ("mp4".equals(y.getString("filetype")) || "video".equals(y.getString("filetype"))) {
                x = y;
            } else if (attachment == null) {
                attachment = y;
            }
        }
        if (x == null) {
            return fail("1", "这个活动没有视频");
        }
        // the video, then the event's first other file: the player offers it as the attachment
        return ok("body", o("content", attachment == null ? List.of(eventResItem(x, uid))
                : List.of(eventResItem(x, uid), eventResItem(attachment, uid))));
    }

    static Object download(Req r) {
        String uid = r.uid();
        // a resource by its id, or an event tool's resource by the event (aid)
        JSONObject x = r.p("resid", "id").isEmpty() ? st.need("resources", "aid", r.need("aid"))
                : st.need("resources", "id", r.p("resid", "id"));
        x.put("downnum", String.valueOf(x.getIntValue("downnum") + 1));
        JSONObject a = eventResItem(x, uid);
        a.put("downloadurl", x.getString("url"));
        return ok("resource", a, "body", o("resource", a));
    }

    // ---- homework writing ----

    static Object categories(Req r) {
        r.user();
        return ok("data", st.table("categories"));
    }

    static Object chapters(Req r) {
        r.user();
        String key = r.p("stage_id") + "/" + r.p("subject_id") + "/" + r.p("version_id") + "/" + r.p("grade_id");
        JSONArray data = st.db.getJSONObject("chapters").getJSONArray(key);
        return ok("data", data == null ? st.db.getJSONObject("chapters").getJSONArray("default") : data);
    }

    static Object qiniuToken(Req r) {
        r.user();
        return ok("uploadToken", Qiniu.newToken(st));
    }

    /**
     * Registers a file uploaded to Qiniu as the user's resource (the apps save a video under "rid"
     * that they uploaded as "rid.ext") and hands it in for the homework its reserve names.
     */
    static Object uploadResource(Req r) {
        String uid = r.uid();
        String rid = r.need("rid");
        String key = st.files.containsKey("qiniu_" + rid) ? rid : rid + "." + r.p("ext");
        byte[] b = st.files.get("qiniu_" + key);
        String id = String.valueOf(st.newId());
        JSONObject reserve = r.p("reserve").startsWith("{") ? JSONObject.parseObject(r.p("reserve")) : new JSONObject();
        JSONObject res = o("id", id, "uid", uid, "filename", r.p("filename"), "filetype", r.p("ext"),
                "url", StubServer.BASE + "files/qiniu_" + key, "time", Store.now(), "shared", false,
                "hwid", reserve.getString("hwid"), "requireid", reserve.getString("requireid"));
        st.table("resources").add(res);
        handIn(uid, reserve, res);
        return ok("resid", id, "uploaded", b != null);
    }

    /**
     * Hands the video in for the homework that the class info names by its requireid (its hwid is
     * the app's own hand-in id: 0 before the first, then the resource id the save answered). The
     * ids are kept for the form (categoryIds "stage,subject,version,grade", chapter "unit,lesson")
     * and named for the homework's detail.
     */
    static void handIn(String uid, JSONObject reserve, JSONObject res) {
        JSONObject h = st.row("homeworks", "id", reserve.get("requireid"));
        if (h == null) {
            return;
        }
        JSONObject sub = Learning.submission(h, uid);
        if (sub == null) {
            sub = o("id", String.valueOf(st.newId()), "hwid", h.getString("id"), "uid", uid);
            st.table("submissions").add(sub);
        }
        String[] ids = (reserve.getString("categoryIds") + ",,,").split(",", -1);
        String chapter = reserve.getString("chapter") == null ? "" : reserve.getString("chapter");
        List<String> kinds = names(st.table("categories"), ids);
        JSONArray book = st.db.getJSONObject("chapters").getJSONArray(String.join("/", ids[0], ids[1], ids[2], ids[3]));
        List<String> lesson = names(book == null ? st.db.getJSONObject("chapters").getJSONArray("default") : book,
                (chapter + ",,").split(",", -1));
        String title = reserve.getString("title") == null ? res.getString("filename") : reserve.getString("title");
        sub.put("title", title);
        sub.put("time", Store.now());
        sub.put("fields", o("meizi_segment", ids[0], "meizi_study", ids[1], "meizi_edition", ids[2], "meizi_grade", ids[3],
                "meizi_chapter", chapter, "meizi_keyword", reserve.getString("description"), "upload", o("resId",
                        res.getString("id"), "fileName", res.getString("filename"), "previewUrl", res.getString("url"),
                        "downloadUrl", res.getString("url"))));
        sub.put("detail", o("title", title, "segmentName", kinds.get(0), "studyName", kinds.get(1), "versionName",
                kinds.get(2), "gradeName", kinds.get(3), "chapterName", lesson.get(1).isEmpty() ? lesson.get(0) : lesson.get(1),
                "keyword", reserve.getString("description")));
    }

    /** The names of the ids down a tree of {id, name, sub} ("" where an id isn't there). */
    static List<String> names(JSONArray tree, String[] ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            JSONObject node = Json.find(tree, "id", id);
            names.add(node == null ? "" : node.getString("name"));
            tree = node == null || node.getJSONArray("sub") == null ? new JSONArray() : node.getJSONArray("sub");
        }
        return names;
    }

    static Object saveHomework(Req r) {
        String uid = r.uid();
        JSONObject hw = st.need("homeworks", "id", r.p("requireid", "hwid"));
        JSONObject detail = new JSONObject(true);
        if (r.p("content").startsWith("[")) {
            for (JSONObject item : Json.list(JSONArray.parseArray(r.p("content")))) {
                detail.put(item.getString("id"), item.get("content"));
            }
        }
        JSONObject sub = Learning.submission(hw, uid);
        if (sub == null) {
            sub = o("id", String.valueOf(st.newId()), "hwid", hw.getString("id"), "uid", uid);
            st.table("submissions").add(sub);
        }
        sub.put("title", r.p("title"));
        sub.put("time", Store.now());
        sub.put("fields", detail);
        JSONObject upload = detail.getJSONObject("upload");
        sub.put("detail", o("title", r.p("title"), "segmentName", detail.getString("meizi_segment"),
                "studyName", detail.getString("meizi_study"), "versionName", detail.getString("meizi_edition"),
                "gradeName", detail.getString("meizi_grade"), "chapterName", detail.getString("meizi_chapter"),
                "keyword", detail.getString("meizi_keyword")));
        return ok("resid", upload == null ? sub.getString("id") : upload.getString("resId"), "hwid", sub.getString("id"));
    }

    static Object writtenHomework(Req r) {
        String uid = r.uid();
        JSONObject hw = st.need("homeworks", "id", r.p("requireid", "hwid"));
        JSONObject sub = Learning.submission(hw, uid);
        if (sub == null) {
            return ok("body", o("title", ""));
        }
        JSONObject f = sub.getJSONObject("fields");
        JSONObject body = o("title", sub.getString("title"), "meizi_segment", f.get("meizi_segment"),
                "meizi_study", f.get("meizi_study"), "meizi_edition", f.get("meizi_edition"), "meizi_grade",
                f.get("meizi_grade"), "meizi_chapter", f.get("meizi_chapter"), "meizi_keyword", f.get("meizi_keyword"),
                "upload", f.get("upload"));
        return ok("body", body);
    }

    // ---- the leader's pages ----

    static Object studios(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        List<Object> groups = new ArrayList<>();
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (Json.same(w.get("pid"), t.get("pid")) && Json.same(w.get("master"), u.get("uid"))) {
                groups.add(o("barid", w.getString("barid"), "name", w.getString("gname")));
            }
        }
        return ok("body", o("groups", groups));
    }

    /**
     * Members of the leader's studio(s) with their scores, and the rates (plain percent numbers) of those who
     * took part, studied and passed; filters "ifcx", "ifxx", "ifhg": 1 not, 2 did (took part, studied, passed).
     */
    static Object studentStudy(Req r) {
        r.user();
        JSONObject t = ProgramA.train(r);
        String barid = r.p("barid", "barId");
        List<JSONObject> rows = new ArrayList<>();
        int[] counts = new int[3];
        String[] filters = {r.p("ifcx"), r.p("ifxx"), r.p("ifhg")};
        int all = 0;
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (!Json.same(w.get("pid"), t.get("pid")) || (!barid.isEmpty() && !"0".equals(barid)
                    && !Json.same(w.get("barid"), barid))) {
                continue;
            }
            for (Object id : w.getJSONArray("members")) {
                JSONObject m = st.user(id);
                if (m == null || "99".equals(ProgramA.roles(m, t))) {
                    continue;
                }
                double[] sc = MasterApi.scores(m, t);
                boolean[] is = MasterApi.standing(m, t, sc);
                boolean shown = true;
                all++;
                for (int k = 0; k < 3; k++) {
                    counts[k] += is[k] ? 1 : 0;
                    shown &= !filters[k].equals(is[k] ? "1" : "2");
                }
                if (!shown) {
                    continue;
                }
                rows.add(o("userid", m.getString("uid"), "realname", m.getString("realName"), "unit",
                        m.getString("school"), "studyname", m.getString("subject"), "totalscore", Learning.fmt(sc[1]),
                        "leadscore", Learning.fmt(sc[1]), "expandscore", "0"));
            }
        }
        int size = r.i("pageSize", 20);
        return ok("body", o("learningInfoList", Json.page(rows, r.i("page", 1), size), "count", String.valueOf(rows.size()),
                "totalPage", String.valueOf(Json.pages(rows.size(), size)), "cxl", MasterApi.rate(counts[0], all),
                "xxl", MasterApi.rate(counts[1], all), "hgl", MasterApi.rate(counts[2], all), "isShow", true));
    }

    static Object remind(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        int n = 0;
        for (String id : r.p("userIds").split(",")) {
            if (st.user(id.trim()) != null) {
                st.table("messages").add(o("id", String.valueOf(st.newId()), "uid", id.trim(), "title",
                        u.getString("realName") + "提醒您抓紧学习", "type", "remind", "projectId", t.getString("pid"),
                        "projectName", t.getString("name"), "timer", Store.now(), "readBy", new JSONArray()));
                n++;
            }
        }
        return n == 0 ? fail("1", "没有选择学员") : ok("count", n);
    }
}
