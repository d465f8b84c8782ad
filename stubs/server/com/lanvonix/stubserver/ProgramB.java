package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.stubserver.Json.o;

/**
 * Program B's calls, the paths of LanvonixHttpApi (base URL = the string lanvonix_server_url):
 * form posts carrying token and uid, replies with code "0" on success; an unknown token gets
 * HTTP 401, which the app takes as "log in again". Users, projects, courses, homework, resources
 * and groups are the same data program A sees; talks (posts, tasks, notices), their comments and
 * likes, private and system messages and contacts are program B's own tables.
 */
final class ProgramB {
    static Store st;

    private ProgramB() {
    }

    private static void route(StubServer s, StubServer.Handler h, String path) {
        s.route(r -> {
            r.programB = true;
            return h.handle(r);
        }, path);
    }

    static void register(StubServer s) {
        st = s.store;
        route(s, ProgramB::login, "/login");
        route(s, ProgramB::register, "/register");
        route(s, r -> user(r.need("mobile")) == null ? ok("phoneNumExist", "0", "mobile", r.p("mobile"))
                : ok("phoneNumExist", "1", "mobile", user(r.p("mobile")).getString("mobile")), "/validateMobile");
        route(s, ProgramB::indentifyCode, "/getIndentifyCode");
        route(s, r -> ProgramA.codeChecked(r) ? ok() : accountFail("验证码错误"), "/validateIndentifyCode");
        route(s, ProgramB::validateStudyCode, "/validateStudyCode");
        route(s, ProgramB::resetPassword, "/resetPassword");
        route(s, ProgramB::indentifyToken, "/indentifyToken");
        // program A's version check (upApk) shares the path; it sends appVersion
        route(s, r -> r.params.containsKey("appVersion") ? ProgramA.upApk(r) : initialize(r), "/initialize");
        route(s, r -> ok("editUserInfo", userInfo(target(r))), "/requestEditUserInfo");
        route(s, ProgramB::sendUserEditMsg, "/sendUserEditMsg");
        route(s, r -> ok("stages", st.table("stages")), "/getStagesList");
        route(s, ProgramB::searchSchool, "/searchSchool");
        route(s, ProgramB::uploadHead, "/requestUploadHeadFile");
        route(s, ProgramB::contacts, "/getContactsList");
        route(s, ProgramB::searchContacts, "/requestCantactList");
        route(s, ProgramB::recommendContacts, "/requestRecommandCantactList");
        route(s, ProgramB::addContact, "/addCantactList");
        route(s, ProgramB::userDetail, "/requestUserDetailInfo");
        route(s, ProgramB::groups, "/requestUserCooperateData");
        route(s, r -> ProgramA.workshopDetail(r), "/requestWorkRoomDetail");
        route(s, ProgramB::roomMembers, "/requestWorkRoomDetaiList");
        route(s, ProgramB::homeData, "/requestHomeData");
        route(s, ProgramB::talkDetail, "/requestDynamicDetail");
        route(s, ProgramB::comments, "/requestCommentList");
        route(s, ProgramB::addComment, "/addComment");
        route(s, ProgramB::delComment, "/delComment");
        route(s, ProgramB::like, "/like");
        route(s, ProgramB::delTalk, "/delTalk");
        route(s, ProgramB::hotTalks, "/requestTopicHotList");
        route(s, ProgramB::myTalks, "/requestMyTalkList");
        route(s, ProgramB::createTask, "/requestCreateTask");
        route(s, ProgramB::finishTask, "/requestFinishTask");
        route(s, ProgramB::delAchievement, "/delAchievement");
        route(s, ProgramB::progress, "/requestProgressList");
        route(s, ProgramB::uploadFile, "/requestUploadFile");
        route(s, r -> notifications(r, false), "/requestTalkNotifyMessageList");
        route(s, r -> notifications(r, true), "/requestTalkNotifyHistoryMessageList");
        route(s, ProgramB::clearNotifications, "/delAllTalkNotifyMessage");
        route(s, r -> unread(r, "pmessages", false), "/requestUnReadNewMessage");
        route(s, r -> unread(r, "sysmessages", false), "/requestUnReadSystemMessage");
        route(s, r -> unread(r, "sysmessages", true), "/requestUnReadSystemMessageList");
        route(s, ProgramB::delSystemMessage, "/delSystemMessage");
        route(s, ProgramB::cleanSystemMessages, "/cleanAllSystemMessage");
        route(s, ProgramB::readAll, "/readAllNewMessage");
        route(s, ProgramB::messages, "/requestMessageListInfo");
        route(s, ProgramB::readMessage, "/readMessages");
        route(s, ProgramB::sendMessage, "/sendMessages");
        route(s, ProgramB::sendMessage, "/replyMessages");
        route(s, ProgramB::allResources, "/requestResourcesListNew");
        route(s, ProgramB::resources, "/requestResourcesList");
        route(s, ProgramB::myResources, "/requestMyResourcesList");
        route(s, ProgramB::collect, "/requestIsCollect");
        route(s, ProgramB::deleteResource, "/requestDeleteResources");
        route(s, ProgramB::deleteResource, "/requestDeleteResourcesNew");
        route(s, ProgramB::stageCata, "/requestStageCata");
        route(s, ProgramB::resourceTypes, "/getResurcesFilte");
        route(s, ProgramB::trains, "/requestMyTrainList");
        route(s, ProgramB::classType, "/requestClassType");
        route(s, ProgramB::ntCourses, "/requestNTCourseListData");
        route(s, ProgramB::ntModule, "/requestNTModuleListData");
        route(s, ProgramB::ntDetail, "/requestNTModuleDetailData");
        route(s, ProgramB::ntDetail, "/requestClassCenterDetails");
        route(s, ProgramB::record, "/postNationTrainRecord");
        route(s, ProgramB::projectHomeworks, "/requestHwrVideo");
        route(s, ProgramB::writtenHomework, "/requestWriteHwrInfo");
        route(s, r -> ok("data", st.table("categories")), "/requestCategoryList");
        route(s, ProgramB::chapters, "/requestChapterInfo");
        route(s, r -> {
            r.user();
            return ok("uploadToken", Qiniu.newToken(st));
        }, "/requestQiniucToken");
        route(s, ProgramB::saveVideo, "/requestSaveClassInfoWithVideo");
    }

    static JSONObject ok(Object... kv) {
        return ProgramA.ok(kv);
    }

    static JSONObject fail(String desc) {
        return ProgramA.fail("1", desc);
    }

    static Object tokenFail(String code) {
        return o("code", code, "desc", "token失效，请重新登录");
    }

    static Object error(String msg) {
        return fail(msg);
    }

    /** Program A's reply to the same job, passed on (its code and desc read the same). */
    static Object answer(Object a) {
        return a;
    }

    static JSONObject user(String loginOrUid) {
        JSONObject u = st.user(loginOrUid);
        return u != null ? u : st.userByLogin(loginOrUid);
    }

    /** The user named by "uid" (another user's page), else the caller. */
    static JSONObject target(Req r) {
        JSONObject me = r.user();
        JSONObject u = st.user(r.p("uid"));
        return u == null ? me : u;
    }

    static String name(JSONObject u) {
        return u == null ? "" : u.getString("realName");
    }

    // ---- account ----

    static JSONObject loginReply(JSONObject u, String token) {
        return ok("uid", u.getString("uid"), "token", token, "uname", u.getString("nickName"), "head",
                u.getString("head"), "school", u.getString("school"), "mobile", u.getString("mobile"), "email",
                u.getString("email"), "actiFlag", u.getString("actiFlag"), "phoneNumExist", "1");
    }

    static Object login(Req r) {
        JSONObject u = st.userByLogin(r.p("loginName"));
        if (u == null || !u.getString("password").equals(r.p("password"))) {
            return ProgramA.fail("2", "用户名或密码错误");
        }
        return loginReply(u, st.issueToken(u));
    }

    /** A refused account step: the account replies (UserLoginBean) take code "2" as failure. */
    static JSONObject accountFail(String desc) {
        return ProgramA.fail("2", desc);
    }

    /**
     * Registers a new mobile, or logs in the user of a known mobile with its password; a study
     * code, when sent, must be unused and is bound to that user (who joins its project).
     */
    static Object register(Req r) {
        String mobile = r.need("mobile");
        JSONObject code = r.p("scode").isEmpty() ? null : Json.find(st.table("studyCodes"), "scode", r.p("scode"));
        if (!r.p("scode").isEmpty() && (code == null || code.get("uid") != null)) {
            return accountFail("学习码无效");
        }
        JSONObject u = st.userByLogin(mobile);
        if (u != null && !u.getString("password").equals(r.p("password"))) {
            return accountFail("密码错误");
        }
        if (r.need("password").length() < 6) {
            return accountFail("密码至少6位");
        }
        if (u == null) {
            String uid = String.valueOf(st.newId());
            u = o("uid", uid, "loginName", mobile, "mobile", mobile, "realName", mobile, "nickName", mobile,
                    "head", ProgramA.pic("head_" + uid + ".png"), "actiFlag", "1", "isUpdatePwd", 1, "isTest", 0,
                    "stageId", "", "subjectId", "", "school", "", "password", r.p("password"));
            st.table("users").add(u);
        }
        if (code != null) {
            code.put("uid", u.getString("uid"));
            JSONObject t = st.row("trains", "pid", code.get("pid"));
            if (t != null && ProgramA.roles(u, t).isEmpty()) {
                t.getJSONArray("members").add(o("uid", u.getString("uid"), "roles", "1"));
            }
        }
        return loginReply(u, st.issueToken(u));
    }

    /** actiFlag "1": the code is already bound to an account; "0": it may be bound now. */
    static Object validateStudyCode(Req r) {
        JSONObject code = Json.find(st.table("studyCodes"), "scode", r.need("scode"));
        return code == null ? accountFail("学习码无效") : ok("actiFlag", code.get("uid") != null ? "1" : "0");
    }

    /** An SMS code for a new number (type "1", registering) or a known one (type "0", new password). */
    static Object indentifyCode(Req r) {
        boolean known = st.userByLogin(r.need("mobile")) != null;
        if ("1".equals(r.p("type")) == known) {
            return accountFail(known ? "该手机号已注册" : "该手机号未注册");
        }
        return ProgramA.newVerifyCode(r.p("mobile"));
    }

    static Object resetPassword(Req r) {
        JSONObject a = (JSONObject) ProgramA.resetPassword(r);
        JSONObject u = st.userByLogin(r.p("loginName"));
        return "0".equals(a.getString("code")) ? loginReply(u, st.issueToken(u)) : accountFail(a.getString("desc"));
    }

    static Object indentifyToken(Req r) {
        JSONObject u = r.user();
        return loginReply(u, r.token());
    }

    static Object initialize(Req r) {
        JSONObject app = st.db.getJSONObject("app");
        boolean newer = ProgramA.versionLess(r.p("version", "ver"), app.getString("latestVersion"));
        return ok("version", app.getString("latestVersion"), "upgradetype", newer ? app.getString("upgradetype") : "0",
                "url", newer ? app.getString("fileURL") : "", "content", newer ? app.getString("content") : "");
    }

    static JSONObject userInfo(JSONObject u) {
        JSONObject x = ProgramA.editInfo(u);
        x.put("name", u.getString("nickName")); // the profile's 昵称 row
        return x;
    }

    static Object sendUserEditMsg(Req r) {
        ProgramA.updateUserInfo(r);
        return ok("editUserInfo", userInfo(r.user()));
    }

    static Object searchSchool(Req r) {
        String key = r.p("keyword"), area = r.p("areaId");
        List<Object> out = new ArrayList<>();
        for (JSONObject s : Json.list(st.table("schools"))) {
            if (s.getString("name").contains(key) && (area.isEmpty() || area.equals(s.getString("areaId")))) {
                out.add(Json.pick(s, "id", "name"));
            }
        }
        return ok("schools", out);
    }

    static Object uploadHead(Req r) {
        JSONObject u = r.user();
        Req.Part f = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (f == null) {
            return fail("没有上传图片");
        }
        String url = st.saveFile(f.filename, f.bytes);
        u.put("head", url);
        u.put("headDetail", url);
        return ok("url", url);
    }

    // ---- contacts and groups ----

    static boolean friends(String a, String b) {
        for (JSONObject f : Json.list(st.table("friends"))) {
            if (Json.same(f.get("uid"), a) && Json.same(f.get("touid"), b)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject contact(JSONObject u, String me) {
        return o("uid", u.getString("uid"), "nickName", u.getString("nickName"), "realName", u.getString("realName"),
                "name", u.getString("realName"), "head", u.getString("head"), "headDetail", u.getString("head"),
                "school", u.getString("school"), "area", u.getString("area"), "position", "教师",
                "isFriend", friends(me, u.getString("uid")) ? "1" : "0");
    }

    static Object contacts(Req r) {
        String me = r.uid();
        List<Object> list = new ArrayList<>();
        for (JSONObject u : Json.list(st.table("users"))) {
            if (friends(me, u.getString("uid"))) {
                list.add(contact(u, me));
            }
        }
        return ok("result", o("list", list));
    }

    static JSONObject cantact(JSONObject u, String me) {
        JSONObject c = contact(u, me);
        c.put("isFriend", friends(me, u.getString("uid")));
        return c;
    }

    static Object searchContacts(Req r) {
        String me = r.uid(), name = r.p("name");
        List<Object> list = new ArrayList<>();
        for (JSONObject u : Json.list(st.table("users"))) {
            if (!Json.same(u.get("uid"), me) && !name.isEmpty() && (u.getString("realName").contains(name)
                    || String.valueOf(u.getString("nickName")).contains(name))) {
                list.add(cantact(u, me));
            }
        }
        return ok("userList", list);
    }

    /** Members of the user's groups who are not yet contacts. */
    static Object recommendContacts(Req r) {
        String me = r.uid();
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (!w.getJSONArray("members").contains(me)) {
                continue;
            }
            for (Object id : w.getJSONArray("members")) {
                JSONObject u = st.user(id);
                if (u != null && !Json.same(id, me) && !friends(me, String.valueOf(id)) && !seen.contains(String.valueOf(id))) {
                    seen.add(String.valueOf(id));
                    list.add(cantact(u, me));
                }
            }
        }
        return ok("userList", list);
    }

    static Object addContact(Req r) {
        String me = r.uid();
        JSONObject u = st.user(r.need("touid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!friends(me, u.getString("uid"))) {
            st.table("friends").add(o("uid", me, "touid", u.getString("uid")));
        }
        return ok();
    }

    static Object userDetail(Req r) {
        String me = r.uid();
        JSONObject u = target(r);
        List<JSONObject> talks = Json.filter(st.table("talks"), t -> Json.same(t.get("uid"), u.get("uid")));
        int fans = 0, groups = 0;
        for (JSONObject f : Json.list(st.table("friends"))) {
            fans += Json.same(f.get("touid"), u.get("uid")) ? 1 : 0;
        }
        for (JSONObject w : Json.list(st.table("workshops"))) {
            groups += w.getJSONArray("members").contains(u.getString("uid")) ? 1 : 0;
        }
        List<Object> items = new ArrayList<>();
        for (JSONObject t : Json.page(talks, r.i("pageindex", 1), r.i("pagesize", 10))) {
            items.add(talk(t, me));
        }
        JSONObject info = contact(u, me);
        info.put("fans", String.valueOf(fans));
        info.put("groups", String.valueOf(groups));
        info.put("isFriend", friends(me, u.getString("uid")));
        return ok("result", o("result", items, "total", talks.size()), "info", info);
    }

    static Object groups(Req r) {
        JSONObject u = target(r);
        List<Object> list = new ArrayList<>();
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (w.getJSONArray("members").contains(u.getString("uid"))) {
                list.add(o("barid", w.getString("barid"), "gname", w.getString("gname"), "barDesc", w.getString("barDesc")));
            }
        }
        return ok("group", list);
    }

    static Object roomMembers(Req r) {
        String me = r.uid();
        JSONObject w = st.need("workshops", "barid", r.need("barid"));
        List<Object> all = new ArrayList<>();
        for (Object id : w.getJSONArray("members")) {
            JSONObject u = st.user(id);
            if (u != null) {
                all.add(contact(u, me));
            }
        }
        return ok("total", String.valueOf(all.size()), "memberList",
                Json.page(all, r.i("pageindex", 1), r.i("pagesize", 20)));
    }

    // ---- talks, tasks and notices ----

    static List<JSONObject> achievements(JSONObject t) {
        return Json.filter(st.table("achievements"), a -> Json.same(a.get("pid"), t.get("pid")));
    }

    static JSONObject attachment(Object aid) {
        JSONObject x = st.row("resources", "id", aid);
        if (x == null) {
            return null;
        }
        return o("aid", x.getString("id"), "title", x.getString("filename"), "fileName", x.getString("filename"),
                "type", x.getString("filetype"), "fileType", x.getString("filetype"),
                "fileSize", String.valueOf(st.fileSize(x.getString("url"))),
                "description", x.getString("description"), "previewUrl", x.getString("url"), "mainpageThumbnail",
                x.getString("thumbnail"));
    }

    /** Who a task or notice is for: listed persons, members of listed groups, or everyone. */
    static boolean forUser(JSONObject t, String uid) {
        String persons = t.getString("persons"), groups = t.getString("groups");
        if ((persons == null || persons.isEmpty()) && (groups == null || groups.isEmpty())) {
            return true;
        }
        if (persons != null && List.of(persons.split(",")).contains(uid)) {
            return true;
        }
        if (groups != null) {
            for (String g : groups.split(",")) {
                JSONObject w = st.row("workshops", "barid", g.trim());
                if (w != null && w.getJSONArray("members").contains(uid)) {
                    return true;
                }
            }
        }
        return Json.same(t.get("uid"), uid);
    }

    /** A task's deadline as the app reads it: seconds since 1970 ("" when it has none). */
    static String epochSeconds(String time) {
        try {
            return String.valueOf(java.time.LocalDateTime.parse(time.trim().replaceAll("\\s+", " "),
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static JSONObject talk(JSONObject t, String me) {
        JSONObject u = st.user(t.get("uid"));
        List<Object> atts = new ArrayList<>(), imgs = new ArrayList<>();
        for (Object aid : t.getJSONArray("aids")) {
            JSONObject a = attachment(aid);
            if (a != null) {
                ("jpg".equals(a.getString("type")) || "png".equals(a.getString("type")) ? imgs : atts).add(a);
            }
        }
        int comments = Json.filter(st.table("bcomments"), c -> Json.same(c.get("pid"), t.get("pid"))).size();
        JSONArray likes = t.getJSONArray("likes");
        JSONObject x = o("pid", t.getString("pid"), "type", t.getString("type"), "uid", t.getString("uid"),
                "name", name(u), "realName", name(u), "nickName", u == null ? "" : u.getString("nickName"),
                "head", u == null ? "" : u.getString("head"), "schoolName", u == null ? "" : u.getString("school"),
                "content", t.getString("content"), "pubTime", t.getString("pubTime"), "comments", String.valueOf(comments),
                "likes", String.valueOf(likes.size()), "islike", likes.contains(me) ? "true" : "false", "isTop", "0",
                "attachments", atts, "img_attachments", imgs, "deleted", false, "forMe", forUser(t, me),
                "isShowGroup", t.getString("groups") != null && !t.getString("groups").isEmpty());
        if (!"0".equals(t.getString("type"))) {
            List<JSONObject> done = achievements(t);
            JSONObject mine = null;
            for (JSONObject a : done) {
                mine = Json.same(a.get("uid"), me) ? a : mine;
            }
            boolean expired = t.getString("endTime") != null && !t.getString("endTime").isEmpty()
                    && t.getString("endTime").compareTo(Store.now()) < 0;
            x.put("isExpired", expired);
            x.put("status", o("endTime", epochSeconds(t.getString("endTime")), "priority", t.getString("priority"), "finished",
                    String.valueOf(done.size()), "numbers", String.valueOf(audience(t)), "isFinish", mine == null ? "0" : "1",
                    "progress", audience(t) == 0 ? "0" : String.valueOf(done.size() * 100 / audience(t))));
            if (mine != null) {
                JSONObject a = attachment(mine.get("aid"));
                x.put("achievement", o("title", a == null ? "" : a.getString("title"), "type",
                        a == null ? "" : a.getString("type"), "url", a == null ? "" : a.getString("previewUrl")));
            }
        }
        return x;
    }

    static int audience(JSONObject t) {
        int n = 0;
        for (JSONObject u : Json.list(st.table("users"))) {
            n += forUser(t, u.getString("uid")) && !Json.same(u.get("uid"), t.get("uid")) ? 1 : 0;
        }
        return n;
    }

    /** The feed of a group ("0" all the user's): tasks split done/undone, talks as hot tasks. */
    static Object homeData(Req r) {
        String me = r.uid();
        String barid = r.p("barid");
        List<JSONObject> all = Json.filter(st.table("talks"), t -> forUser(t, me) && ("".equals(barid) || "0".equals(barid)
                || (t.getString("groups") != null && List.of(t.getString("groups").split(",")).contains(barid))));
        all.sort((a, b) -> b.getString("pubTime").compareTo(a.getString("pubTime")));
        List<JSONObject> page = Json.page(all, r.i("pageindex", 1), r.i("pagesize", 10));
        // the feed: what is still to do first, then the rest (talks, done tasks, read notices);
        // the header shows the group's two most liked talks
        List<Object> unfinished = new ArrayList<>(), finished = new ArrayList<>(), talks = new ArrayList<>();
        for (JSONObject t : page) {
            JSONObject x = talk(t, me);
            if ("0".equals(t.getString("type")) || "1".equals(x.getJSONObject("status").getString("isFinish"))
                    || Json.same(t.get("uid"), me)) {
                finished.add(x);
            } else {
                unfinished.add(x);
            }
        }
        List<JSONObject> hot = new ArrayList<>();
        all.stream().filter(t -> "0".equals(t.getString("type"))).forEach(hot::add);
        hot.sort((a, b) -> b.getJSONArray("likes").size() - a.getJSONArray("likes").size());
        for (JSONObject t : Json.page(hot, 1, 2)) {
            talks.add(talk(t, me));
        }
        List<Object> focuses = new ArrayList<>();
        for (JSONObject t : ProgramA.trainsOf(r.user())) {
            focuses.add(o("type", "GUOPEI", "name", t.getString("name"), "pic", t.getString("pic"), "pid",
                    t.getString("pid"), "w", t.getString("w"), "resUrl", ""));
        }
        return ok("focuses", focuses, "rotates", focuses, "unfinishTasks", unfinished, "finishTasks", finished,
                "hotTasks", talks, "total", String.valueOf(all.size()));
    }

    static JSONObject talkRow(Req r) {
        JSONObject t = Json.find(st.table("talks"), "pid", r.need("pid"));
        if (t == null) {
            throw new Req.BadParam("内容已删除");
        }
        return t;
    }

    static Object talkDetail(Req r) {
        return ok("result", talk(talkRow(r), r.uid()));
    }

    static JSONObject commentBean(JSONObject c) {
        JSONObject u = st.user(c.get("uid"));
        JSONObject to = st.user(c.get("touid"));
        return o("id", c.getString("id"), "uid", c.getString("uid"), "name", name(u), "realName", name(u),
                "nickName", u == null ? "" : u.getString("nickName"), "head", u == null ? "" : u.getString("head"),
                "school", u == null ? "" : u.getString("school"), "comment", c.getString("content"),
                "pubTime", c.getString("pubTime"), "replytoid", c.getString("tocid"),
                "reply", to == null ? null : o("uid", to.getString("uid"), "name", name(to), "nickName", to.getString("nickName")));
    }

    static Object comments(Req r) {
        r.user();
        JSONObject t = talkRow(r);
        List<JSONObject> all = Json.filter(st.table("bcomments"), c -> Json.same(c.get("pid"), t.get("pid")));
        List<JSONObject> tops = Json.filter(Json.arr(all), c -> c.getString("toparentid") == null);
        List<Object> groups = new ArrayList<>();
        for (JSONObject c : Json.page(tops, r.i("pageindex", 1), r.i("pagesize", 10))) {
            List<Object> replies = new ArrayList<>();
            for (JSONObject y : all) {
                if (Json.same(y.get("toparentid"), c.get("id"))) {
                    replies.add(commentBean(y));
                }
            }
            groups.add(o("comment", commentBean(c), "replyes", replies, "isBig3Replys", replies.size() > 3));
        }
        return ok("commentGroupList", groups, "total", String.valueOf(tops.size()), "totalComments", String.valueOf(all.size()));
    }

    static Object addComment(Req r) {
        String me = r.uid();
        JSONObject t = talkRow(r);
        String parent = r.p("toparentid");
        // a reply (to comment tocid) joins the thread of the comment it answers
        JSONObject to = r.p("tocid").isEmpty() ? null : st.row("bcomments", "id", r.p("tocid"));
        if ((parent.isEmpty() || "0".equals(parent)) && to != null) {
            parent = to.getString("toparentid") != null ? to.getString("toparentid") : to.getString("id");
        }
        JSONObject c = o("id", String.valueOf(st.newId()), "pid", t.getString("pid"), "type", r.p("type"), "uid", me,
                "content", r.need("content"), "pubTime", Store.now(), "tocid", r.p("tocid"),
                "touid", r.p("touid"), "toparentid", parent.isEmpty() || "0".equals(parent) ? null : parent);
        st.table("bcomments").add(c);
        return ok("cid", c.getString("id"));
    }

    static Object delComment(Req r) {
        String me = r.uid();
        JSONObject c = st.need("bcomments", "id", r.need("cid"));
        if (!Json.same(c.get("uid"), me)) {
            return ProgramA.fail("4", "不能删除别人的评论");
        }
        st.table("bcomments").removeIf(y -> Json.same(((JSONObject) y).get("id"), c.get("id"))
                || Json.same(((JSONObject) y).get("toparentid"), c.get("id")));
        return ok();
    }

    static Object like(Req r) {
        String me = r.uid();
        JSONObject t = talkRow(r);
        JSONArray likes = t.getJSONArray("likes");
        if ("1".equals(r.p("like"))) {
            likes.remove(me);
        } else if (!likes.contains(me)) {
            likes.add(me);
            // under which id and when, for the owner's notifications
            if (t.getJSONObject("liked") == null) {
                t.put("liked", new JSONObject());
            }
            t.getJSONObject("liked").put(me, o("id", String.valueOf(st.newId()), "time", Store.now()));
        }
        return ok();
    }

    static Object delTalk(Req r) {
        String me = r.uid();
        JSONObject t = talkRow(r);
        if (!Json.same(t.get("uid"), me)) {
            return ProgramA.fail("4", "不能删除别人的内容");
        }
        st.table("talks").remove(t);
        return ok();
    }

    static Object hotTalks(Req r) {
        String me = r.uid();
        List<JSONObject> all = Json.filter(st.table("talks"), t -> "0".equals(t.getString("type")) && forUser(t, me));
        all.sort((a, b) -> b.getJSONArray("likes").size() - a.getJSONArray("likes").size());
        return ok("hotTopics", Json.map(Json.page(all, 1, 5), t -> talk(t, me)));
    }

    static Object myTalks(Req r) {
        String me = r.uid();
        List<JSONObject> all = Json.filter(st.table("talks"), t -> Json.same(t.get("uid"), me));
        all.sort((a, b) -> b.getString("pubTime").compareTo(a.getString("pubTime")));
        return ok("result", o("total", all.size(), "result",
                Json.map(Json.page(all, r.i("pageindex", 1), r.i("pagesize", 10)), t -> talk(t, me))));
    }

    static Object createTask(Req r) {
        String me = r.uid();
        String type = r.p("type").isEmpty() ? "0" : r.p("type");
        if (r.p("content").isEmpty() && r.p("aids").isEmpty()) {
            return fail("内容不能为空");
        }
        JSONArray aids = new JSONArray();
        for (String a : r.p("aids").split(",")) {
            if (!a.trim().isEmpty()) {
                aids.add(a.trim());
            }
        }
        String pid = String.valueOf(st.newId());
        st.table("talks").add(o("pid", pid, "type", type, "uid", me, "title", r.p("title"), "content", r.p("content"),
                "pubTime", Store.now(), "groups", r.p("groups"), "persons", r.p("persons"), "reason", r.p("reason"),
                "resultType", r.p("resultType"), "priority", r.p("priority"), "endTime", r.p("endTime"),
                "aids", aids, "likes", new JSONArray()));
        return ok("pid", pid);
    }

    static Object finishTask(Req r) {
        String me = r.uid();
        JSONObject t = talkRow(r);
        achievements(t).stream().filter(a -> Json.same(a.get("uid"), me)).forEach(a -> st.table("achievements").remove(a));
        st.table("achievements").add(o("pid", t.getString("pid"), "uid", me, "aid", r.p("aid"), "time", Store.now()));
        return ok();
    }

    static Object delAchievement(Req r) {
        String me = r.uid();
        JSONObject t = talkRow(r);
        achievements(t).stream().filter(a -> Json.same(a.get("uid"), me)).forEach(a -> st.table("achievements").remove(a));
        return ok();
    }

    /** Learners of a task: type "1" those who handed in, "0" those who have not. */
    static Object progress(Req r) {
        r.user();
        JSONObject t = talkRow(r);
        List<JSONObject> done = achievements(t);
        List<Object> rows = new ArrayList<>();
        for (JSONObject u : Json.list(st.table("users"))) {
            if (!forUser(t, u.getString("uid")) || Json.same(u.get("uid"), t.get("uid"))) {
                continue;
            }
            JSONObject a = null;
            for (JSONObject x : done) {
                a = Json.same(x.get("uid"), u.get("uid")) ? x : a;
            }
            if ("1".equals(r.p("type")) == (a != null)) {
                rows.add(o("uid", u.getString("uid"), "nickName", u.getString("realName"), "headImg", u.getString("head"),
                        "finishTime", a == null ? "" : a.getString("time"), "attach", a == null ? null : attachment(a.get("aid"))));
            }
        }
        return ok("body", o("total", rows.size(), "learners", Json.page(rows, r.i("pageindex", 1), r.i("pagesize", 20))));
    }

    /** An attachment: the file becomes the user's resource; reply {result: {resId}}. */
    static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static Object uploadFile(Req r) {
        String me = r.uid();
        Req.Part f = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (f == null) {
            return fail("没有上传文件");
        }
        String id = String.valueOf(st.newId());
        // the app sends the name URL-encoded
        String name = r.p("name", "title").isEmpty() ? f.filename : decode(r.p("name", "title"));
        // its kind from the name's extension, else from the sent file's own name (a post's pictures are named YXImage0…)
        String named = name.contains(".") || f.filename == null ? name : f.filename;
        String ext = named.contains(".") ? named.substring(named.lastIndexOf('.') + 1).toLowerCase() : "file";
        st.table("resources").add(o("id", id, "uid", me, "filename", name, "filetype", ext,
                "url", st.saveFile(f.filename, f.bytes), "time", Store.now(),
                "shared", !r.p("shareGroups").isEmpty(), "description", r.p("description"), "typeid", r.p("typeId"),
                "downnum", "0", "readnum", "0", "collectedBy", new JSONArray()));
        return ok("result", o("resId", id));
    }

    // ---- messages ----

    /**
     * Comments (type "1") and likes (type "2") by others on the user's talks, newest first: the new
     * ones, after the pointer csuPtr (a comment's or like's id), or the history, those up to it.
     */
    static Object notifications(Req r, boolean history) {
        String me = r.uid();
        String cleared = r.user().getString("notifyCleared");
        long ptr = r.p("csuPtr").matches("\\d+") ? Long.parseLong(r.p("csuPtr")) : 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : Json.filter(st.table("talks"), t -> Json.same(t.get("uid"), me))) {
            for (JSONObject c : Json.filter(st.table("bcomments"), c -> Json.same(c.get("pid"), t.get("pid")))) {
                if (!Json.same(c.get("uid"), me)) {
                    rows.add(notice(t, me, c.get("uid"), "1", c.getString("id"), c.getString("pubTime"))
                            .fluentPut("commentContent", c.getString("content")));
                }
            }
            for (Object u : t.getJSONArray("likes")) {
                if (!Json.same(u, me)) {
                    JSONObject at = t.getJSONObject("liked").getJSONObject(String.valueOf(u));
                    rows.add(notice(t, me, u, "2", at.getString("id"), at.getString("time")));
                }
            }
        }
        rows.removeIf(x -> cleared != null && x.getString("time").compareTo(cleared) <= 0
                || (Long.parseLong(x.getString("1".equals(x.getString("type")) ? "commentId" : "likeId")) > ptr) == history);
        rows.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        int size = r.i("pagesize", 20);
        return ok("total", String.valueOf(rows.size()), "list", Json.page(rows, r.i("pageindex", 1), size));
    }

    /** One notification: who commented on or liked talk t, when (also in words), the talk's text and first picture. */
    static JSONObject notice(JSONObject t, String me, Object sender, String type, String id, String time) {
        JSONObject s = st.user(sender), owner = st.user(me);
        JSONArray pictures = talk(t, me).getJSONArray("img_attachments");
        long minutes = (System.currentTimeMillis() - java.sql.Timestamp.valueOf(time).getTime()) / 60000;
        return o("pid", t.getString("pid"), "type", type, "1".equals(type) ? "commentId" : "likeId", id,
                "content", t.getString("content"),
                "previewImage", pictures.isEmpty() ? "" : pictures.getJSONObject(0).getString("previewUrl"),
                "time", time, "timeDiff", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440
                        ? minutes / 60 + "小时前" : minutes / 1440 + "天前",
                "senterUid", String.valueOf(sender), "senterRealName", name(s),
                "senterNickName", s == null ? "" : s.getString("nickName"), "senterHead", s == null ? "" : s.getString("head"),
                "pownerUid", me, "pownerRealName", name(owner), "pownerNickName", owner.getString("nickName"));
    }

    static Object clearNotifications(Req r) {
        r.user().put("notifyCleared", Store.now());
        return ok();
    }

    static JSONObject newMessage(JSONObject m, String me) {
        JSONObject from = st.user(m.get("uid"));
        boolean unread = !ProgramA.readBy(m, me);
        return o("mid", m.getString("mid"), "uid", m.getString("uid"), "replyuid", m.getString("touid"), "replymid",
                m.getString("replymid"), "content", m.getString("content"), "pubTime", m.getString("pubTime"),
                "name", from == null ? "系统消息" : name(from), "realName", from == null ? "系统消息" : name(from),
                "nickName", from == null ? "" : from.getString("nickName"), "head", from == null ? "" : from.getString("head"),
                "isReply", m.getString("replymid") == null ? "0" : "1", "hasUnRead", unread, "type", m.getString("type"),
                "isdelete", "0");
    }

    static List<JSONObject> inbox(String table, String me) {
        List<JSONObject> l = Json.filter(st.table(table), m -> Json.same(m.get("touid"), me)
                && (m.getJSONArray("deletedBy") == null || !m.getJSONArray("deletedBy").contains(me)));
        l.sort((a, b) -> b.getString("pubTime").compareTo(a.getString("pubTime")));
        return l;
    }

    static Object unread(Req r, String table, boolean list) {
        String me = r.uid();
        List<JSONObject> l = inbox(table, me);
        boolean any = false;
        for (JSONObject m : l) {
            any |= !ProgramA.readBy(m, me);
        }
        List<JSONObject> shown = list ? Json.page(l, r.i("pageindex", 1), r.i("pagesize", 20)) : Json.page(l, 1, 1);
        return ok("hasUnreadMessages", any, "result", o("total", String.valueOf(l.size()),
                "list", Json.map(shown, m -> newMessage(m, me))));
    }

    static Object delSystemMessage(Req r) {
        String me = r.uid();
        JSONObject m = st.need("sysmessages", "mid", r.need("mid"));
        if (m.getJSONArray("deletedBy") == null) {
            m.put("deletedBy", new JSONArray());
        }
        m.getJSONArray("deletedBy").add(me);
        return ok();
    }

    static Object cleanSystemMessages(Req r) {
        String me = r.uid();
        for (JSONObject m : inbox("sysmessages", me)) {
            if (m.getJSONArray("deletedBy") == null) {
                m.put("deletedBy", new JSONArray());
            }
            m.getJSONArray("deletedBy").add(me);
        }
        return ok();
    }

    static Object readAll(Req r) {
        String me = r.uid();
        for (JSONObject m : inbox("pmessages", me)) {
            ProgramA.markRead(m, me);
        }
        for (JSONObject m : inbox("sysmessages", me)) {
            ProgramA.markRead(m, me);
        }
        return ok();
    }

    /** Private messages to the user: readorNot 0 unread, 1 read (anything else: all). */
    static Object messages(Req r) {
        String me = r.uid();
        String want = r.p("readorNot");
        List<JSONObject> l = Json.filter(Json.arr(inbox("pmessages", me)), m -> !"0".equals(want) && !"1".equals(want)
                || ("1".equals(want) == ProgramA.readBy(m, me)));
        List<Object> out = new ArrayList<>();
        for (JSONObject m : Json.page(l, r.i("pageindex", 1), r.i("pagesize", 20))) {
            JSONObject from = st.user(m.get("uid"));
            out.add(o("mid", m.getString("mid"), "uid", m.getString("uid"), "content", m.getString("content"),
                    "pubTime", m.getString("pubTime"), "name", from == null ? "" : from.getString("school"), "nickName", from == null ? "" : from.getString("nickName"),
                    "head", from == null ? "" : from.getString("head"), "isReply", m.getString("replymid") == null ? "0" : "1"));
        }
        return ok("result", o("total", String.valueOf(l.size()), "list", out));
    }

    static Object readMessage(Req r) {
        String me = r.uid();
        JSONObject m = Json.find(st.table("pmessages"), "mid", r.need("mid"));
        ProgramA.markRead(m != null ? m : st.need("sysmessages", "mid", r.p("mid")), me);
        return ok();
    }

    static Object sendMessage(Req r) {
        String me = r.uid();
        String to = r.p("touid", "replyuid");
        if (st.user(to) == null) {
            return fail("收信人不存在");
        }
        String mid = String.valueOf(st.newId());
        st.table("pmessages").add(o("mid", mid, "uid", me, "touid", to, "content", r.need("content"), "pubTime",
                Store.now(), "replymid", r.p("replymid").isEmpty() ? null : r.p("replymid"), "readBy", new JSONArray()));
        return ok("mid", mid);
    }

    // ---- resources ----

    /** Both programs name a file's kind (word, excel, video, audio, image, text) where the seed keeps its extension. */
    static String kind(String ext) {
        switch (ext == null ? "" : ext.toLowerCase()) {
            case "doc": case "docx": return "word";
            case "xls": case "xlsx": return "excel";
            case "pptx": return "ppt";
            case "txt": return "text";
            case "mp4": case "3gp": case "flv": return "video";
            case "mp3": case "wav": case "amr": return "audio";
            case "jpg": case "jpeg": case "png": case "gif": return "image";
            default: return ext;
        }
    }

    static JSONObject fragmentItem(JSONObject x, String me) {
        return o("aid", x.getString("id"), "title", x.getString("filename"), "name", x.getString("filename"),
                "type", kind(x.getString("filetype")), "pubTime", x.getString("time"), "uid", x.getString("uid"),
                "previewUrl", x.getString("url"), "linkUrl", x.getString("url"), "fileSize", st.fileSize(x.getString("url")),
                "isCollection", Resources.collected(x, me) ? "1" : "0", "canshare", "1", "group", "");
    }

    static Object allResources(Req r) {
        JSONObject reply = (JSONObject) Resources.search(r);
        reply.put("total", Integer.parseInt(reply.getString("total")));
        for (JSONObject x : Json.list(reply.getJSONArray("data"))) {
            x.put("filesize", x.getLongValue("filesize"));
            x.put("filetype", kind(x.getString("filetype")));
            x.put("time", String.valueOf(x.getLongValue("time") * 1000)); // program B reads milliseconds
        }
        return reply;
    }

    /** Shared resources of a type (file type, "" all), newest first or by "order" (readnum/downnum). */
    static Object resources(Req r) {
        String me = r.uid();
        String type = r.p("type"), order = r.p("order");
        List<JSONObject> l = Json.filter(st.table("resources"), x -> x.getBooleanValue("shared")
                && (type.isEmpty() || "0".equals(type) || type.equals(x.getString("filetype"))));
        if (order.equals("readnum") || order.equals("downnum")) {
            l.sort((a, b) -> b.getIntValue(order) - a.getIntValue(order));
        } else {
            l.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        }
        return ok("result", o("total", l.size(), "list",
                Json.map(Json.page(l, r.i("pageindex", 1), r.i("pagesize", 20)), x -> fragmentItem(x, me))));
    }

    static Object myResources(Req r) {
        JSONObject a = (JSONObject) Resources.mine(r);
        String me = r.uid();
        List<Object> list = new ArrayList<>();
        for (JSONObject x : Json.list(a.getJSONObject("result").getJSONArray("list"))) {
            list.add(fragmentItem(st.row("resources", "id", x.get("aid")), me));
        }
        return ok("myOffset", a.get("myOffset"), "slOffset", a.get("slOffset"),
                "result", o("total", a.getJSONObject("result").getIntValue("total"), "list", list));
    }

    /** isCollection is the state the app shows: "0" adds to my resources, "1" removes. */
    static Object collect(Req r) {
        r.params.put("iscollection", r.p("isCollection"));
        return Resources.collect(r);
    }

    static Object deleteResource(Req r) {
        return Resources.delete(r);
    }

    static Object stageCata(Req r) {
        r.user();
        JSONObject c = st.db.getJSONObject("catalogue");
        JSONArray data = c.getJSONArray(r.p("stageId"));
        if (data == null) {
            data = c.getJSONArray(c.keySet().iterator().next());
        }
        List<Object> out = new ArrayList<>();
        for (JSONObject x : Json.list(data)) {
            out.add(o("id", x.getString("cataCodeName"), "cataname", x.getString("cataName"), "cataCodeName",
                    x.getString("cataCodeName"), "cataele", x.getJSONArray("cataele"), "isFilterData", true));
        }
        return ok("data", out);
    }

    static Object resourceTypes(Req r) {
        r.user();
        List<Object> types = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject x : Json.list(st.table("resources"))) {
            if (!seen.contains(x.getString("filetype"))) {
                seen.add(x.getString("filetype"));
                types.add(o("id", x.getString("filetype"), "name", x.getString("filetype")));
            }
        }
        return ok("types", types);
    }

    // ---- trainings ----

    static Object trains(Req r) {
        JSONObject u = r.user();
        List<JSONObject> all = ProgramA.trainsOf(u);
        return ok("body", o("total", all.size(), "trains", Json.map(Json.page(all, r.i("pageindex", 1), r.i("pagesize", 20)),
                t -> o("pid", t.getString("pid"), "w", t.getString("w"), "name", t.getString("name"), "pic",
                        t.getString("pic"), "status", t.getString("status"), "clientStatus", 1))));
    }

    /** A course of a training in the shapes of the module pages. */
    static JSONObject ntCourse(JSONObject c, String me) {
        JSONObject rec = Learning.record(c, me);
        return o("courses_id", c.getString("id"), "course_title", c.getString("name"), "course_img", c.getString("pic"),
                "record", rec == null ? 0 : rec.getLongValue("watched"), "is_selected", "1", "module_id", c.getString("stageid"));
    }

    static List<JSONObject> modules(JSONObject t, String me, int perModule) {
        List<JSONObject> mods = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            List<JSONObject> cs = Learning.items(t.getString("pid"), s.getString("stageid"), Learning.COURSE);
            mods.add(o("module_id", s.getString("stageid"), "module_name", s.getString("name"), "type", "1",
                    "time", s.getString("starttime"), "total", String.valueOf(cs.size()),
                    "more", perModule > 0 && cs.size() > perModule, "showMore", perModule > 0 && cs.size() > perModule,
                    "courses", Json.map(perModule > 0 ? Json.page(cs, 1, perModule) : cs, c -> ntCourse(c, me))));
        }
        return mods;
    }

    /** Courses of a course package, filtered like the course lists of program A. */
    static Object classType(Req r) {
        String me = r.uid();
        JSONObject t = ProgramA.train(r);
        JSONObject list = (JSONObject) Learning.courseList(r);
        JSONObject body = list.getJSONObject("body");
        List<Object> courses = new ArrayList<>();
        for (JSONObject c : Json.list(list.getJSONArray("objs"))) {
            courses.add(ntCourse(st.row("courses", "id", c.get("id")), me));
        }
        return ok("body", o("title", t.getString("name"), "total", body.get("total"), "coursecount", body.get("coursecount"),
                "progress", "0", "modules", List.of(o("module_id", t.getString("pid"), "module_name", t.getString("name"),
                        "courses", courses)), "stages", body.get("stages"), "segments", centreTabs(body.get("segments")),
                "studys", centreTabs(body.get("studys")), "types", centreTabs(body.get("types"))));
    }

    /**
     * A filter of the class centre, whose list puts its own 全部 (id "0") first: the course list's
     * 全部 is left out (a subject has one id in every stage, so it is one entry that filters all).
     */
    static List<Object> centreTabs(Object tabs) {
        List<Object> out = new ArrayList<>();
        for (Object x : (List<?>) tabs) {
            JSONObject t = (JSONObject) x;
            if (!"0".equals(t.getString("id"))) {
                out.add(o("id", t.getString("id"), "name", t.getString("name")));
            }
        }
        return out;
    }

    static Object ntCourses(Req r) {
        String me = r.uid();
        JSONObject t = ProgramA.train(r);
        List<Object> progress = new ArrayList<>();
        int watched = 0;
        for (JSONObject c : Learning.items(t.getString("pid"), null, Learning.COURSE)) {
            JSONObject rec = Learning.record(c, me);
            watched += rec == null ? 0 : rec.getIntValue("watched");
        }
        progress.add(o("name", "已学时长", "duration", String.valueOf(watched / 60)));
        return ok("body", o("title", t.getString("name"), "progress", progress, "modules", modules(t, me, NT_SHOWN)));
    }

    /** Courses a module shows at first; "more" brings the rest, which the app adds after them. */
    static final int NT_SHOWN = 3;

    static Object ntModule(Req r) {
        String me = r.uid();
        JSONObject t = ProgramA.train(r);
        for (JSONObject m : modules(t, me, 0)) {
            if (Json.same(m.get("module_id"), r.p("mid"))) {
                JSONArray all = m.getJSONArray("courses");
                m.put("courses", all.subList(Math.min(NT_SHOWN, all.size()), all.size()));
                return ok("body", m);
            }
        }
        return fail("没有这个模块");
    }

    static Object ntDetail(Req r) {
        JSONObject reply = (JSONObject) Learning.courseDetail(r);
        JSONObject body = reply.getJSONObject("body");
        body.put("i", !String.valueOf(body.get("i")).isEmpty());
        body.put("rc", Long.parseLong(body.getString("rc")));
        return reply;
    }

    /** Saves the study record: record is JSON with the seconds watched in all ("rc", "recDur" or "watched") or a number. */
    static Object record(Req r) {
        String rec = r.p("record");
        try {
            if (rec.startsWith("{")) {
                JSONObject o = JSONObject.parseObject(rec);
                r.params.put("content", String.valueOf(o.containsKey("rc") ? o.get("rc")
                        : o.containsKey("recDur") ? o.get("recDur") : o.get("watched")));
            } else {
                r.params.put("content", rec);
            }
        } catch (Exception e) {
            r.params.put("content", rec);
        }
        Learning.saveProcess(r);
        return ok();
    }

    static Object projectHomeworks(Req r) {
        String me = r.uid();
        JSONObject t = ProgramA.train(r);
        List<Object> body = new ArrayList<>();
        for (JSONObject h : Json.filter(st.table("homeworks"), h -> Json.same(h.get("pid"), t.get("pid")))) {
            JSONObject sub = Learning.submission(h, me);
            body.add(o("id", h.getIntValue("id"), "hwid", sub == null ? 0 : sub.getIntValue("id"), "name",
                    h.getString("title"), "description", h.getString("description")));
        }
        return ok("body", body);
    }

    static Object writtenHomework(Req r) {
        r.params.putIfAbsent("requireid", r.p("hwid"));
        String me = r.uid();
        JSONObject h = st.row("homeworks", "id", r.p("hwid"));
        JSONObject sub = h == null ? st.row("submissions", "id", r.p("hwid")) : Learning.submission(h, me);
        if (h == null && sub == null) { // the app keeps the resource id that its save answered
            for (JSONObject x : Json.filter(st.table("submissions"), x -> Json.same(x.get("uid"), me))) {
                JSONObject up = x.getJSONObject("fields") == null ? null : x.getJSONObject("fields").getJSONObject("upload");
                if (up != null && Json.same(up.get("resId"), r.p("hwid"))) {
                    sub = x;
                    break;
                }
            }
        }
        if (sub == null) {
            return ok("body", o("title", ""));
        }
        JSONObject f = sub.getJSONObject("fields") == null ? new JSONObject() : sub.getJSONObject("fields");
        JSONObject body = o("title", sub.getString("title"));
        for (String k : f.keySet()) {
            body.put(k, f.get(k));
        }
        return ok("body", body);
    }

    static Object chapters(Req r) {
        r.params.put("stage_id", r.p("stageId"));
        r.params.put("subject_id", r.p("subjectId"));
        r.params.put("version_id", r.p("versionId"));
        r.params.put("grade_id", r.p("gradeId"));
        return Resources.chapters(r);
    }

    /** Files the video uploaded to Qiniu, and hands it in for the homework its reserve names. */
    static Object saveVideo(Req r) {
        return Resources.uploadResource(r);
    }
}
