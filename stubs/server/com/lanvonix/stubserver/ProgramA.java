package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.stubserver.Json.o;

/**
 * Program A's account, project and start-up calls: login and password reset, the project
 * (train) list, the profile, app version and start page, schools, feedback and avatar upload,
 * messages, hotspots, notices and briefs, workshops. Paths are those of res/xml/url.xml and of the
 * request classes; replies carry code "0" on success as a string, as the callbacks compare it.
 */
final class ProgramA {
    static Store st;

    private ProgramA() {
    }

    static void register(StubServer s) {
        st = s.store;
        s.route(ProgramA::login, "/login.json");
        s.route(ProgramA::sendVerifyCode, "/sendVerifyCode.json", "/peixun/bj/sendSms");
        s.route(ProgramA::validateVerifyCode, "/validateVeriCode.json", "/peixun/bj/validateSms");
        s.route(ProgramA::resetPassword, "/resetPassword.json");
        s.route(ProgramA::confirmMessage, "/peixun/bj/modifyPasswordFT");
        s.route(ProgramA::upApk, "/initialize");
        s.route(ProgramA::advertisement, "/main/getRotateList");
        s.route(r -> o("code", "0", "version", st.db.getString("areaVersion")), "/checkAreaVersion");
        s.route(ProgramA::areas, "/getAllProvinces");
        s.route(r -> o("code", "0", "version", st.db.getString("areaVersion"), "stages", st.table("stages")),
                "/stageSubject");
        s.route(ProgramA::trainList, "/guopei/trainlist");
        s.route(ProgramA::editUserInfo, "/psprofile/getEditUserInfo");
        s.route(ProgramA::checkMobileUser, "/peixun/bj/checkedMobileUser");
        s.route(ProgramA::updateUserInfo, "/psprofile/update");
        s.route(ProgramA::schoolSearch, "/psprofile/schoolSearch");
        s.route(ProgramA::feedback, "/feedback/collect", "/v20/api/feedback/collect");
        s.route(ProgramA::uploadHeader, "/resource/uploadheader", "/v20/api/resource/uploadheader");
        s.route(ProgramA::newsFeed, "/notice/getMessages");
        s.route(ProgramA::setMsgRead, "/notice/setMsgReaded");
        s.route(ProgramA::hotSpots, "/notice/getHotspots");
        s.route(ProgramA::setHotRead, "/notice/setHotReaded");
        s.route(ProgramA::importantToast, "/notice/getImportantToast");
        s.route(r -> notices(r, "notice"), "/guopei/noticeList");
        s.route(r -> notices(r, "brief"), "/guopei/briefList");
        s.route(ProgramA::noticeDetail, "/peixun/notice/detail");
        s.route(ProgramA::workshopList, "/cooperate/list");
        s.route(ProgramA::workshopDetail, "/cooperate/detail");
        s.route(ProgramA::workshopMembers, "/cooperate/memberlist");
        Learning.register(s);
        Resources.register(s);
    }

    // ---- helpers shared by the program A classes ----

    static JSONObject ok(Object... kv) {
        JSONObject o = o("code", "0", "desc", "成功");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject fail(String code, String desc) {
        return o("code", code, "desc", desc);
    }

    /** The project a request names (pid, projectId or projectid), which the user must belong to. */
    static JSONObject train(Req r) {
        String pid = r.p("pid", "projectId", "projectid");
        JSONObject t = st.row("trains", "pid", pid);
        if (t == null) {
            throw new Req.BadParam("没有这个项目 " + pid);
        }
        return t;
    }

    /** The user's roles in a project ("" when not a member). */
    static String roles(JSONObject user, JSONObject train) {
        for (JSONObject m : Json.list(train.getJSONArray("members"))) {
            if (Json.same(m.get("uid"), user.get("uid"))) {
                return m.getString("roles");
            }
        }
        return "";
    }

    static List<JSONObject> trainsOf(JSONObject user) {
        return Json.filter(st.table("trains"), t -> !roles(user, t).isEmpty());
    }

    static boolean readBy(JSONObject row, String uid) {
        JSONArray a = row.getJSONArray("readBy");
        return a != null && a.contains(uid);
    }

    static void markRead(JSONObject row, String uid) {
        JSONArray a = row.getJSONArray("readBy");
        if (a == null) {
            a = new JSONArray();
            row.put("readBy", a);
        }
        if (!a.contains(uid)) {
            a.add(uid);
        }
    }

    static String pic(String name) {
        return StubServer.BASE + "files/" + name;
    }

    // ---- login and passwords ----

    static Object login(Req r) {
        JSONObject u = st.userByLogin(r.p("loginName"));
        if (u == null || !u.getString("password").equals(r.p("password"))) {
            return fail("1", "用户名或密码错误");
        }
        return signedIn(u);
    }

    /** A login reply with a new token: after a login, and after a password reset, which signs in too. */
    static JSONObject signedIn(JSONObject u) {
        String token = st.issueToken(u);
        return ok("token", token, "uid", u.getString("uid"), "uname", u.getString("realName"),
                "head", u.getString("head"), "actiFlag", u.getString("actiFlag"),
                "mobile", u.getString("mobile"), "passport", u.getString("passport"));
    }

    /** Codes sent by "SMS": kept per mobile, and printed so a tester can read them. */
    static Object sendVerifyCode(Req r) {
        String mobile = r.need("mobile");
        if (st.userByLogin(mobile) == null) {
            return fail("1", "该手机号未绑定账号");
        }
        return newVerifyCode(mobile);
    }

    /** Makes and keeps a code for the number; the stand-in sends no SMS, it prints the code. */
    static JSONObject newVerifyCode(String mobile) {
        String code = String.valueOf(100000 + Math.abs(mobile.hashCode() + st.newId()) % 900000);
        st.db.getJSONObject("smsCodes").put(mobile, code);
        System.out.println("stub server: verify code for " + mobile + " is " + code);
        return ok("body", null, "ret", "0", "msg", "验证码已发送");
    }

    static boolean codeMatches(Req r) {
        String code = st.db.getJSONObject("smsCodes").getString(r.p("mobile"));
        return code != null && code.equals(r.p("smsCode", "verifycode"));
    }

    /** Whether the code is right; a right one also lets its number reset the password once (the reset sends no code). */
    static boolean codeChecked(Req r) {
        if (!codeMatches(r)) {
            return false;
        }
        st.table("smsChecked").add(r.p("mobile"));
        return true;
    }

    static Object validateVerifyCode(Req r) {
        return codeChecked(r) ? ok() : fail("1", "验证码错误");
    }

    static Object resetPassword(Req r) {
        JSONObject u = st.userByLogin(r.need("loginName"));
        if (u == null) {
            return fail("1", "账号不存在");
        }
        if (!st.table("smsChecked").contains(u.getString("mobile"))) {
            return fail("1", "请先验证手机号");
        }
        if (r.need("password").length() < 6) {
            return fail("1", "密码至少6位");
        }
        st.table("smsChecked").remove(u.getString("mobile"));
        u.put("password", r.p("password"));
        return signedIn(u);
    }

    /** First login of a project account: confirm the name and mobile, set a new password. */
    static Object confirmMessage(Req r) {
        JSONObject u = r.user();
        if (!codeMatches(r)) {
            return ok("status", 2, "msg", "验证码错误");
        }
        u.put("realName", r.need("truename"));
        u.put("password", r.need("newPwd"));
        u.put("mobile", r.p("mobile"));
        u.put("isUpdatePwd", 1);
        return ok("status", 0, "msg", "信息确认成功");
    }

    // ---- start-up ----

    static Object upApk(Req r) {
        JSONObject app = st.db.getJSONObject("app");
        List<Object> body = new ArrayList<>();
        if (versionLess(r.p("appVersion"), app.getString("latestVersion"))) {
            body.add(o("version", app.getString("latestVersion"), "title", app.getString("title"),
                    "content", app.getString("content"), "fileURL", app.getString("fileURL"),
                    "upgradetype", app.getString("upgradetype")));
        }
        return ok("body", body);
    }

    static boolean versionLess(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object advertisement(Req r) {
        r.user();
        return ok("rotates", st.table("rotates"));
    }

    static Object areas(Req r) {
        return o("code", "0", "version", st.db.getString("areaVersion"), "data", st.table("areas"));
    }

    // ---- the user's projects and profile ----

    static Object trainList(Req r) {
        JSONObject u = r.user();
        List<Object> trains = new ArrayList<>();
        for (JSONObject t : trainsOf(u)) {
            JSONObject x = Json.pick(t, "pid", "name", "pic", "w", "status", "special", "isContainsTeacher",
                    "isOpenLayer", "layerId", "isOpenTheme", "themeId", "startDate", "endDate");
            x.put("roles", roles(u, t));
            JSONObject choice = u.getJSONObject("layers");
            if (choice != null && choice.containsKey(t.getString("pid"))) {
                x.put("layerId", choice.getIntValue(t.getString("pid")));
            }
            trains.add(x);
        }
        return ok("body", o("total", trains.size(), "trains", trains));
    }

    static JSONObject editInfo(JSONObject u) {
        return Json.pick(u, "uid", "realName", "nickName", "head", "headDetail", "mobile", "stageId", "stage",
                "subjectId", "subject", "provinceId", "province", "cityId", "city", "regionId", "region", "area",
                "schoolId", "school");
    }

    static Object editUserInfo(Req r) {
        return ok("editUserInfo", editInfo(r.user()));
    }

    static Object checkMobileUser(Req r) {
        JSONObject u = r.user();
        return ok("isUpdatePwd", u.getIntValue("isUpdatePwd"), "passport", u.getString("passport"),
                "isTest", u.getIntValue("isTest"), "debugDesc", "");
    }

    static Object updateUserInfo(Req r) {
        JSONObject u = r.user();
        if (!r.p("realName").isEmpty()) {
            u.put("realName", r.p("realName"));
        }
        if (!r.p("nickName").isEmpty()) {
            u.put("nickName", r.p("nickName"));
        }
        JSONObject stage = st.row("stages", "id", r.p("stageId"));
        if (stage != null) {
            u.put("stageId", stage.getString("id"));
            u.put("stage", stage.getString("name"));
            JSONObject subject = Json.find(stage.getJSONArray("subjects"), "id", r.p("subjectId"));
            if (subject != null) {
                u.put("subjectId", subject.getString("id"));
                u.put("subject", subject.getString("name"));
            }
        }
        if (!r.p("areaId").isEmpty()) {
            setArea(u, r.p("areaId"));
        }
        if (!r.p("schoolId").isEmpty() || !r.p("schoolName").isEmpty()) {
            u.put("schoolId", r.p("schoolId"));
            u.put("school", r.p("schoolName"));
        }
        return ok("editUserInfo", editInfo(u));
    }

    /** Finds the district (by zipcode or id) in the area tree and stores its province and city too. */
    static void setArea(JSONObject u, String areaId) {
        for (JSONObject p : Json.list(st.table("areas"))) {
            for (JSONObject c : Json.list(p.getJSONArray("cityList"))) {
                for (JSONObject d : Json.list(c.getJSONArray("districtList"))) {
                    if (areaId.equals(d.getString("zipcode"))) {
                        u.put("provinceId", p.getString("zipcode"));
                        u.put("province", p.getString("name"));
                        u.put("cityId", c.getString("zipcode"));
                        u.put("city", c.getString("name"));
                        u.put("regionId", areaId);
                        u.put("region", d.getString("name"));
                        u.put("area", p.getString("name") + c.getString("name") + d.getString("name"));
                    }
                }
            }
        }
    }

    static Object schoolSearch(Req r) {
        String name = r.p("schoolName");
        List<Object> found = new ArrayList<>();
        for (JSONObject s : Json.list(st.table("schools"))) {
            if (s.getString("name").contains(name)) {
                found.add(Json.pick(s, "id", "name", "areaId"));
            }
        }
        return ok("schools", found);
    }

    static Object feedback(Req r) {
        JSONObject u = r.user();
        if (r.p("content").isEmpty()) {
            return fail("1", "反馈内容不能为空");
        }
        Req.Part file = r.files.get("file");
        st.table("feedback").add(o("id", st.newId(), "uid", u.getString("uid"), "content", r.p("content"),
                "phonenumber", r.p("phonenumber"), "feedtype", r.p("feedtype"), "time", Store.now(),
                "file", file == null ? null : st.saveFile(file.filename, file.bytes)));
        return ok();
    }

    static Object uploadHeader(Req r) {
        JSONObject u = r.user();
        Req.Part file = r.files.get("newUpload");
        if (file == null) {
            return fail("1", "没有上传图片");
        }
        String url = st.saveFile(file.filename, file.bytes);
        u.put("head", url);
        u.put("headDetail", url);
        return ok("headDetail", url, "head", url);
    }

    /** /files/NAME: a file an app uploaded, or one of the seed's files (stubs/server/files); else 404. */
    static Object files(Req r) throws java.io.IOException {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] b = st.files.get(name);
        java.io.File f = st.seedFileNamed(name);
        if (b == null && f != null) {
            b = java.nio.file.Files.readAllBytes(f.toPath());
        }
        if (b == null) {
            r.status = 404;
            return fail("404", "没有这个文件: " + name);
        }
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return new StubServer.Raw(b, type != null ? type : name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream");
    }

    // ---- messages, hotspots, notices ----

    static Object newsFeed(Req r) {
        JSONObject u = r.user();
        String uid = u.getString("uid");
        List<JSONObject> mine = Json.filter(st.table("messages"),
                m -> Json.same(m.get("uid"), uid) || m.get("uid") == null);
        List<Object> items = new ArrayList<>();
        for (JSONObject m : Json.page(mine, r.i("pageNo", 1), r.i("pageSize", 10))) {
            JSONObject x = Json.pick(m, "id", "title", "type", "objectId", "projectId", "projectName", "linkUrl",
                    "timer", "isExtendUrl");
            x.put("status", readBy(m, uid) ? 1 : 0);
            // the feed's kinds as the app numbers them: 1, 2 web pages, 3, 4 homework, 5, 6 plain messages
            x.put("type", List.of("notice", "brief", "homework", "remark", "remind", "system").indexOf(m.getString("type")) + 1);
            items.add(x);
        }
        return ok("body", items, "total", mine.size());
    }

    static Object setMsgRead(Req r) {
        markRead(st.need("messages", "id", r.need("id")), r.uid());
        return ok();
    }

    static Object hotSpots(Req r) {
        String uid = r.uid();
        List<JSONObject> all = Json.list(st.table("hotspots"));
        List<Object> items = new ArrayList<>();
        for (JSONObject h : Json.page(all, r.i("pageNo", 1), r.i("pageSize", 10))) {
            JSONObject x = Json.pick(h, "id", "title", "picUrl", "linkUrl", "timer");
            x.put("status", readBy(h, uid) ? 1 : 0);
            items.add(x);
        }
        return ok("body", items, "total", all.size());
    }

    static Object setHotRead(Req r) {
        markRead(st.need("hotspots", "id", r.need("id")), r.uid());
        return ok();
    }

    /** Unread important messages of the user's current project (type "important"). */
    static Object importantToast(Req r) {
        String uid = r.uid();
        List<Object> items = new ArrayList<>();
        for (JSONObject m : Json.list(st.table("messages"))) {
            if ("important".equals(m.getString("level")) && !readBy(m, uid)
                    && (m.get("uid") == null || Json.same(m.get("uid"), uid))) {
                items.add(Json.pick(m, "id", "title", "linkUrl", "timer", "projectId"));
            }
        }
        return ok("body", items);
    }

    static JSONObject noticeItem(JSONObject n) {
        return Json.pick(n, "id", "title", "url", "userName", "createDate", "isExtendUrl", "content");
    }

    static Object notices(Req r, String kind) {
        r.user();
        JSONObject t = train(r);
        List<Object> items = new ArrayList<>();
        for (JSONObject n : Json.list(st.table("notices"))) {
            if (kind.equals(n.getString("kind")) && Json.same(n.get("pid"), t.get("pid"))) {
                items.add(noticeItem(n));
            }
        }
        return ok("body", o(kind.equals("notice") ? "notices" : "briefs", items, "total", items.size()));
    }

    static Object noticeDetail(Req r) {
        r.user();
        JSONObject n = st.need("notices", "id", r.need("id"));
        return ok("body", o("id", n.getString("id"), "title", n.getString("title"), "userName", n.getString("userName"),
                "time", n.getString("createDate"), "content", n.getString("content"), "url", n.getString("url"),
                "affix", n.containsKey("affix") ? n.getJSONArray("affix") : new JSONArray()));
    }

    // ---- workshops ----

    static JSONObject member(JSONObject u) {
        return o("uid", u.getString("uid"), "realName", u.getString("realName"), "head", u.getString("head"),
                "school", u.getString("school"), "nickName", u.getString("nickName"));
    }

    static Object workshopList(Req r) {
        String uid = r.uid();
        List<Object> groups = new ArrayList<>();
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (w.getJSONArray("members").contains(uid)) {
                groups.add(o("barid", w.getString("barid"), "gname", w.getString("gname"),
                        "barDesc", w.getString("barDesc")));
            }
        }
        return ok("group", groups);
    }

    static Object workshopDetail(Req r) {
        r.user();
        JSONObject w = st.need("workshops", "barid", r.need("barid"));
        JSONObject master = st.user(w.getString("master"));
        int resNum = Json.filter(st.table("resources"), x -> Json.same(x.get("barid"), w.get("barid"))).size();
        return ok("barid", w.getString("barid"), "gname", w.getString("gname"), "barDesc", w.getString("barDesc"),
                "master", master == null ? "" : master.getString("realName"), "subject", w.getString("subject"),
                "stage", w.getString("stage"), "grade", w.getString("grade"),
                "memberNum", w.getJSONArray("members").size(), "resNum", resNum);
    }

    static Object workshopMembers(Req r) {
        r.user();
        JSONObject w = st.need("workshops", "barid", r.need("barid"));
        List<JSONObject> all = new ArrayList<>();
        for (Object uid : w.getJSONArray("members")) {
            JSONObject u = st.user(uid);
            if (u != null) {
                all.add(member(u));
            }
        }
        int size = r.i("pagesize", 20);
        return ok("memberList", Json.page(all, r.i("pageindex", 1), size), "total", all.size(),
                "totalPage", Json.pages(all.size(), size));
    }
}
