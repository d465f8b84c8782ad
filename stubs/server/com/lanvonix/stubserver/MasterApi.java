package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.stubserver.Json.o;
import static com.lanvonix.stubserver.ProgramA.fail;
import static com.lanvonix.stubserver.ProgramA.ok;

/**
 * Program A's leader (role "99") calls, the MasterBaseRequest family: the leader's home page,
 * studios (bars), learning statistics and reminders, the members' homework and homework sets
 * with scores, recommendations and remarks, notices and briefs, overall rating, online and
 * offline events. Replies wrap their data in "body".
 */
final class MasterApi {
    static Store st;

    private MasterApi() {
    }

    static void register(StubServer s) {
        st = s.store;
        s.route(MasterApi::index, "/peixun/master/index");
        s.route(MasterApi::myBars, "/club/bar/getMyBars");
        s.route(MasterApi::statistics, "/peixun/master/learningInfoIndex");
        s.route(MasterApi::remind, "/peixun/master/remindLearning");
        s.route(MasterApi::person, "/peixun/master/personLearningInfo");
        s.route(MasterApi::homeworks, "/peixun/master/manageHomeworkIndex");
        s.route(r -> homeworkDetail(r, "homeworkId"), "/peixun/master/homeworkDetail", "/peixun/homeworkSet/homeworkDetail");
        s.route(r -> remarks(r, "hw", "homeworkId"), "/peixun/homework/remarks");
        s.route(r -> remarks(r, "set", "homeworkSetId"), "/peixun/homeworkSet/remarks");
        s.route(r -> score(r, "hw", "homeworkId"), "/peixun/master/scoreHomework");
        s.route(r -> score(r, "set", "homeworkSetId"), "/peixun/homeworkSet/scoreHomeworkSet");
        s.route(r -> recommend(r, "hw", "homeworkId", true), "/peixun/master/recommendHomework");
        s.route(r -> recommend(r, "hw", "homeworkId", false), "/peixun/master/cancelRecommendHomework");
        s.route(r -> recommend(r, "set", "homeworkSetId", true), "/peixun/homeworkSet/recHomeworkSet");
        s.route(r -> recommend(r, "set", "homeworkSetId", false), "/peixun/homeworkSet/cancelRecHomeworkSet");
        s.route(MasterApi::deleteRemark, "/peixun/homework/delRemark", "/peixun/homeworkSet/delRemark");
        s.route(MasterApi::homeworkSets, "/peixun/master/manageHomeworkSetIndex");
        s.route(MasterApi::homeworkSetDetail, "/peixun/master/homeworkSetDetail");
        s.route(r -> manageNotices(r, "brief"), "/peixun/master/manageBrief");
        s.route(r -> manageNotices(r, "notice"), "/peixun/master/manageNotice");
        s.route(MasterApi::noticeDetail, "/peixun/nbs/nbdetail");
        s.route(MasterApi::rating, "/peixun/master/overallRating/list");
        s.route(MasterApi::rate, "/peixun/master/overallRating/score");
        s.route(MasterApi::onlineEvents, "/peixun/master/manageActive");
        s.route(MasterApi::countActive, "/peixun/master/countActive");
        s.route(MasterApi::offlineEvents, "/peixun/master/manageOffActive");
        s.route(MasterApi::offlineDetail, "/peixun/master/offActiveDetail");
        s.route(MasterApi::offlineUsers, "/peixun/master/offActiveJoinUsers");
    }

    /** A member's total and got score in a project, from the learning progress. */
    static double[] scores(JSONObject u, JSONObject t) {
        double total = 0, got = 0;
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                String toolid = tool.getString("toolid");
                List<JSONObject> its = Learning.items(t.getString("pid"), s.getString("stageid"), toolid);
                int need = Learning.needed(tool, its.size());
                total += tool.getDoubleValue("score");
                got += Learning.score(tool, Learning.finished(its, toolid, u.getString("uid")), need);
            }
        }
        return new double[]{total, got};
    }

    /**
     * A member's standing in the project, as the leaders' filters and rates name it: took part (参训: opened a
     * course of it, or earned a score), studied (学习: earned a score), passed (合格: 60% of the full marks);
     * sc is the member's {full marks, score} (scores).
     */
    static boolean[] standing(JSONObject m, JSONObject t, double[] sc) {
        boolean took = sc[1] > 0;
        for (JSONObject x : Json.list(st.table("courseRecords"))) {
            JSONObject c = st.row("courses", "id", x.get("cid"));
            took |= Json.same(x.get("uid"), m.get("uid")) && c != null && Json.same(c.get("pid"), t.get("pid"));
        }
        return new boolean[]{took, sc[1] > 0, sc[1] >= sc[0] * 0.6};
    }

    /** A percentage of the members, as a plain number ("40"): the rates the screens add "%" to. */
    static String rate(int n, int all) {
        return all == 0 ? "0" : String.valueOf(n * 100 / all);
    }

    /** The leader's studios in the project. */
    static List<JSONObject> bars(JSONObject leader, JSONObject t) {
        return Json.filter(st.table("workshops"), w -> Json.same(w.get("pid"), t.get("pid"))
                && Json.same(w.get("master"), leader.get("uid")));
    }

    static List<Object> barList(List<JSONObject> bars) {
        return Json.map(bars, w -> o("barid", w.getString("barid"), "id", w.getString("barid"), "name", w.getString("gname")));
    }

    /** Members (not leaders) of the studios, or of one when barId names it. */
    static List<JSONObject> members(JSONObject leader, JSONObject t, String barId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : bars(leader, t)) {
            if (!barId.isEmpty() && !"0".equals(barId) && !Json.same(w.get("barid"), barId)) {
                continue;
            }
            for (Object id : w.getJSONArray("members")) {
                JSONObject m = st.user(id);
                if (m != null && !"99".equals(ProgramA.roles(m, t)) && !out.contains(m)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    static JSONObject leaderTrain(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        if (!ProgramA.roles(u, t).contains("99")) {
            throw new Req.BadParam("不是这个项目的管理者");
        }
        return t;
    }

    static Object index(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        List<Object> countBars = new ArrayList<>();
        for (JSONObject w : bars(u, t)) {
            int all = 0, pass = 0;
            for (JSONObject m : members(u, t, w.getString("barid"))) {
                double[] sc = scores(m, t);
                all++;
                pass += sc[1] >= sc[0] * 0.6 ? 1 : 0;
            }
            countBars.add(o("name", w.getString("gname"), "allCount", String.valueOf(all), "passCount", String.valueOf(pass)));
        }
        List<Object> modules = new ArrayList<>();
        List<String> toolids = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                toolids.add(tool.getString("toolid"));
                if (Learning.READING.equals(tool.getString("toolid"))) {
                    // The leader's pre-heat (code 0) is the stage's reading list.
                    modules.add(o("code", 0, "name", "研修预热", "toolId", tool.getIntValue("toolid"), "iconStatus", 1,
                            "extend", o("stageId", s.getIntValue("stageid"))));
                }
            }
        }
        // The leader's management modules (the home grid's codes), the tool-bound ones where the project has the tool.
        Object[][] manage = {{1, "作业管理", Learning.HOMEWORK}, {2, "通知", null}, {3, "简报", null}, {4, "学情统计", null},
                {5, "作品集管理", Learning.HOMEWORK}, {6, "线上活动", Learning.EVENT}, {8, "线下活动", null},
                {30, "去看课", Learning.COURSE}, {31, "综合评定", null}};
        for (Object[] m : manage) {
            if (m[2] == null || toolids.contains(m[2])) {
                modules.add(o("code", m[0], "name", m[1], "toolId", 0, "iconStatus", 1));
            }
        }
        double[] mine = new double[2];
        List<Object> types = examine(u, t, mine);
        return ok("body", o("countBars", countBars, "modules", modules, "schemes", "",
                "myExamine", o("ifexam", 1, "viewType", 1, "egscore", (int) mine[1], "totalscore", (int) mine[0],
                        "isPass", Learning.passCode(t, mine[1] >= mine[0] * 0.6), "total", Learning.fmt(mine[1]), "types", types)));
    }

    /**
     * The leader's assessment: per power (1 organising, 2 guiding) the duties by the codes the app
     * names, each scored by the share done of what the leader's members need; sums into mine.
     */
    static List<Object> examine(JSONObject u, JSONObject t, double[] mine) {
        List<JSONObject> ms = members(u, t, "");
        int pass = 0, scored = 0, recommended = 0, rated = 0, subs = 0;
        for (JSONObject m : ms) {
            double[] sc = scores(m, t);
            pass += sc[1] >= sc[0] * 0.6 ? 1 : 0;
            rated += Json.find(st.table("ratings"), "key", t.getString("pid") + "/" + m.getString("uid")) == null ? 0 : 1;
        }
        for (JSONObject sub : Json.list(st.table("submissions"))) {
            JSONObject hw = st.row("homeworks", "id", sub.get("hwid"));
            if (hw != null && Json.same(hw.get("pid"), t.get("pid")) && ms.contains(st.user(sub.get("uid")))) {
                subs++;
                scored += hwItem(sub, u).getIntValue("isMasterComment");
                recommended += flag(sub, "recommended");
            }
        }
        Object[][] duties = {{1, "HGL", 30, ms.size(), pass, "学员合格率"}, {2, "ASSESS_HOMEWORK", 40, subs, scored, "点评学员提交的作业"},
                {2, "RECOMMEND_HOMEWORK", 10, 1, recommended, "推荐1份优秀作业"}, {2, "ASSESS_SCHEME", 20, ms.size(), rated, "为每位学员评定成绩"}};
        List<Object> types = new ArrayList<>();
        for (int power = 1; power <= 2; power++) {
            List<Object> details = new ArrayList<>();
            int sum = 0;
            for (Object[] d : duties) {
                if ((int) d[0] == power) {
                    int score = (int) d[2], need = (int) d[3], done = Math.min((int) d[4], need);
                    double got = need == 0 ? 0 : Math.round(score * 10.0 * done / need) / 10.0;
                    details.add(o("typecode", d[1], "type", power, "amount", need, "score", score, "descripe", d[5],
                            "userscore", Learning.fmt(got), "userfinishnum", done, "isfinish", done >= need ? "1" : "0"));
                    sum += score;
                    mine[0] += score;
                    mine[1] += got;
                }
            }
            types.add(o("power", power, "score", sum, "details", details));
        }
        return types;
    }

    static Object myBars(Req r) {
        JSONObject u = r.user();
        List<Object> bars = new ArrayList<>();
        for (JSONObject w : Json.list(st.table("workshops"))) {
            if (Json.same(w.get("master"), u.get("uid")) || w.getJSONArray("members").contains(u.getString("uid"))) {
                bars.add(o("id", w.getString("barid"), "name", w.getString("gname")));
            }
        }
        return ok("body", o("bars", bars));
    }

    static Object statistics(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        List<JSONObject> rows = new ArrayList<>();
        int pass = 0, learning = 0, took = 0, all = 0;
        double sum = 0;
        // the status filter: 1/2 not/took part, 3/4 not/studied, 5/6 not/passed (0 or none: all)
        int want = r.i("status", 0);
        for (JSONObject m : members(u, t, r.p("barId"))) {
            double[] sc = scores(m, t);
            boolean[] is = standing(m, t, sc);
            boolean ok = is[2];
            all++;
            pass += ok ? 1 : 0;
            learning += is[1] ? 1 : 0;
            took += is[0] ? 1 : 0;
            sum += sc[1];
            if ((want >= 1 && want <= 6 && is[(want - 1) / 2] != (want % 2 == 0))
                    || (!r.p("keyword").isEmpty() && !m.getString("realName").contains(r.p("keyword")))) {
                continue;
            }
            rows.add(o("userid", m.getString("uid"), "realname", m.getString("realName"), "unit", m.getString("school"),
                    "studyname", m.getString("subject"), "totalscore", Learning.fmt(sc[1]), "leadscore",
                    Learning.fmt(sc[1]), "expandscore", "0", "mobile", m.getString("mobile"), "avatar",
                    m.getString("head"), "isPass", ok ? 1 : 0));
        }
        int size = r.i("pageSize", 20), page = r.i("page", 1);
        // Rates are plain percent numbers: the rings parse them as floats out of 100.
        return ok("body", o("count", o("xys", all, "hgrs", pass, "xxrs", learning, "cxrs", took, "bestrs", 0,
                        "hgl", rate(pass, all), "xxl", rate(learning, all), "cxl", rate(took, all), "bestl", "0",
                        "perscore", all == 0 ? "0" : Learning.fmt(Math.round(sum / all)), "totalscore",
                        (int) scores(u, t)[0], "totaltime", "0"),
                "xueqing", o("page", page, "total", rows.size(), "totalPage", Json.pages(rows.size(), size),
                        "learningInfoList", Json.page(rows, page, size)),
                "schemes", new JSONArray(), "bars", barList(bars(u, t))));
    }

    static Object remind(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        List<String> ids = new ArrayList<>();
        if (!r.p("userIds").isEmpty()) {
            ids.addAll(List.of(r.p("userIds").split(",")));
        } else {
            for (JSONObject m : members(u, t, r.p("barId"))) {
                double[] sc = scores(m, t);
                if (sc[1] < sc[0] * 0.6) {
                    ids.add(m.getString("uid"));
                }
            }
        }
        for (String id : ids) {
            st.table("messages").add(o("id", String.valueOf(st.newId()), "uid", id.trim(), "title",
                    u.getString("realName") + "提醒您抓紧学习", "type", "remind", "projectId", t.getString("pid"),
                    "projectName", t.getString("name"), "timer", Store.now(), "readBy", new JSONArray()));
        }
        return ok("count", ids.size());
    }

    static Object person(Req r) {
        r.user();
        JSONObject t = ProgramA.train(r);
        JSONObject m = st.need("users", "uid", r.need("userId"));
        JSONObject detail = Learning.examineFor(m, t);
        JSONObject ex = detail.getJSONObject("examine");
        return ok("user", o("userId", m.getString("uid"), "userName", m.getString("realName"), "mobile",
                        m.getString("mobile"), "school", m.getString("school"), "studyName", m.getString("subject"),
                        "stageName", m.getString("stage"), "headImg", m.getString("head"), "roles",
                        ProgramA.roles(m, t), "isInfoConfirm", 1, "isCurrRole", 1, "study", m.getIntValue("subjectId"),
                        "segment", m.getString("stageId"), "assiststatus", 0, "containsTeacher", true),
                "examine", ex, "bouns", o("bounsVo", o("bounsscore", "0", "bounstotal", 0), "bounsdailylimit", 0,
                        "isSchemeBouns", 0, "bounsdaily", 0),
                "examway", 1, "projectid", t.getIntValue("pid"), "role", 9, "debugDesc", "");
    }

    // ---- homework of the members ----

    static List<JSONObject> marks(String kind, Object id) {
        return Json.filter(st.table("remarks"), x -> kind.equals(x.getString("kind")) && Json.same(x.get("target"), id));
    }

    static int flag(JSONObject x, String key) {
        return x.getIntValue(key);
    }

    static JSONObject hwItem(JSONObject sub, JSONObject leader) {
        JSONObject hw = st.row("homeworks", "id", sub.get("hwid"));
        JSONObject owner = st.user(sub.get("uid"));
        List<JSONObject> ms = marks("hw", sub.get("id"));
        boolean mine = false;
        for (JSONObject m : ms) {
            mine |= Json.same(m.get("uid"), leader.get("uid")) && m.get("score") != null;
        }
        JSONArray readBy = sub.getJSONArray("readBy");
        return o("id", sub.getIntValue("id"), "title", sub.getString("title") == null || sub.getString("title").isEmpty()
                        ? (hw == null ? "" : hw.getString("title")) : sub.getString("title"),
                "publishUser", owner == null ? "" : owner.getString("realName"), "score",
                sub.getString("score") == null ? "" : sub.getString("score"), "isMasterComment", mine ? 1 : 0,
                "isGrouperComment", 0, "isExpertComment", 0, "isMyRecommend", flag(sub, "recommended"),
                "isMasterRecommend", flag(sub, "recommended"), "isGrouperRecommend", 0, "isExpertRecommend", 0,
                "isSelfRecommend", 0, "finishDate", sub.getString("time"), "readNum",
                String.valueOf(readBy == null ? 0 : readBy.size()), "isRead", ProgramA.readBy(sub, leader.getString("uid")) ? 1 : 0,
                "ismyrec", flag(sub, "recommended"), "supportTemplate", "1", "templateid", 1);
    }

    /** Filters of the manage pages: recommendStatus 1 recommended/2 not, readStatus 1 read/2 unread (0 all), commendStatus 1 scored/2 not. */
    static boolean keep(Req r, JSONObject item) {
        String rec = r.p("recommendStatus"), read = r.p("readStatus"), com = r.p("commendStatus");
        return (!"1".equals(rec) || item.getIntValue("isMasterRecommend") == 1)
                && (!"2".equals(rec) || item.getIntValue("isMasterRecommend") == 0)
                && (!"1".equals(read) || item.getIntValue("isRead") == 1)
                && (!"2".equals(read) || item.getIntValue("isRead") == 0)
                && (!"1".equals(com) || item.getIntValue("isMasterComment") == 1)
                && (!"2".equals(com) || item.getIntValue("isMasterComment") == 0);
    }

    static Object homeworks(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        List<JSONObject> ms = members(u, t, r.p("barId"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject sub : Json.list(st.table("submissions"))) {
            JSONObject hw = st.row("homeworks", "id", sub.get("hwid"));
            JSONObject owner = st.user(sub.get("uid"));
            if (hw != null && Json.same(hw.get("pid"), t.get("pid")) && ms.contains(owner)) {
                JSONObject item = hwItem(sub, u);
                if (keep(r, item)) {
                    items.add(item);
                }
            }
        }
        int size = r.i("pageSize", 30);
        return ok("body", o("homeworks", Json.page(items, r.i("page", 1), size), "total", items.size(),
                "totalPage", Json.pages(items.size(), size), "bars", barList(bars(u, t)), "schemes", new JSONArray()));
    }

    static Object homeworkDetail(Req r, String key) {
        JSONObject u = r.user();
        JSONObject sub = st.need("submissions", "id", r.need(key));
        ProgramA.markRead(sub, u.getString("uid"));
        JSONObject hw = st.row("homeworks", "id", sub.get("hwid"));
        JSONObject item = hwItem(sub, u);
        JSONObject d = sub.getJSONObject("detail") == null ? new JSONObject() : sub.getJSONObject("detail");
        JSONObject f = sub.getJSONObject("fields");
        JSONObject up = f == null ? null : f.getJSONObject("upload");
        List<Object> affixs = new ArrayList<>();
        if (up != null) {
            affixs.add(o("resid", up.getString("resId"), "resname", up.getString("fileName"), "previewurl",
                    up.getString("previewUrl"), "resType", "mp4"));
        }
        JSONObject myMark = null;
        for (JSONObject m : marks("hw", sub.get("id"))) {
            if (Json.same(m.get("uid"), u.get("uid")) && m.get("score") != null) {
                myMark = m;
            }
        }
        item.put("myScore", myMark == null ? "0" : myMark.getString("score"));
        item.put("score", sub.getIntValue("score"));
        item.put("isRecommend", String.valueOf(flag(sub, "recommended")));
        item.put("require", o("description", hw == null ? "" : hw.getString("description")));
        item.put("template", o("content", sub.getString("content"), "segmentName", d.getString("segmentName"),
                "studyName", d.getString("studyName"), "versionName", d.getString("versionName"), "gradeName",
                d.getString("gradeName"), "chapterName", d.getString("chapterName"), "keyword", d.getString("keyword"),
                "affixs", affixs));
        return ok("body", item);
    }

    static Object remarks(Req r, String kind, String key) {
        JSONObject u = r.user();
        String id = r.need(key);
        List<JSONObject> ms = marks(kind, id);
        List<Object> out = new ArrayList<>();
        int size = r.i("pageSize", 30);
        for (JSONObject m : Json.page(ms, r.i("page", 1), size)) {
            JSONObject who = st.user(m.get("uid"));
            out.add(o("id", m.getString("id"), "content", m.getString("content"), "publishDate", m.getString("time"),
                    "userName", who == null ? "" : who.getString("realName"), "headUrl", who == null ? "" : who.getString("head"),
                    "allowDel", Json.same(m.get("uid"), u.get("uid")) ? 1 : 0, "score", m.getString("score")));
        }
        return ok("body", o("remarks", out, "total", ms.size()));
    }

    /** The target of a remark: a member's homework or a homework set. */
    static JSONObject target(String kind, String id) {
        return st.need(kind.equals("hw") ? "submissions" : "homeworkSets", "id", id);
    }

    static Object score(Req r, String kind, String key) {
        JSONObject u = r.user();
        JSONObject x = target(kind, r.need(key));
        int score = r.i("score", -1);
        if (score < 0 || score > 100) {
            return fail("1", "分数应在0到100之间");
        }
        st.table("remarks").add(o("id", String.valueOf(st.newId()), "kind", kind, "target", x.getString("id"), "uid",
                u.getString("uid"), "content", r.p("content"), "score", String.valueOf(score), "time", Store.now()));
        x.put("score", String.valueOf(score));
        return ok("body", o("hwscore", String.valueOf(score), "myscore", String.valueOf(score)));
    }

    static Object recommend(Req r, String kind, String key, boolean on) {
        JSONObject u = r.user();
        JSONObject x = target(kind, r.need(key));
        x.put("recommended", on ? 1 : 0);
        if (!r.p("content").isEmpty()) {
            st.table("remarks").add(o("id", String.valueOf(st.newId()), "kind", kind, "target", x.getString("id"),
                    "uid", u.getString("uid"), "content", r.p("content"), "time", Store.now()));
        }
        return ok("body", o("isRecommend", on ? "1" : "0"));
    }

    static Object deleteRemark(Req r) {
        JSONObject u = r.user();
        JSONObject m = st.need("remarks", "id", r.need("remarkId"));
        if (!Json.same(m.get("uid"), u.get("uid"))) {
            return fail("4", "不能删除别人的评论");
        }
        st.table("remarks").remove(m);
        return ok();
    }

    static JSONObject setItem(JSONObject set, JSONObject leader) {
        JSONObject owner = st.user(set.get("uid"));
        boolean mine = false;
        for (JSONObject m : marks("set", set.get("id"))) {
            mine |= Json.same(m.get("uid"), leader.get("uid")) && m.get("score") != null;
        }
        JSONArray readBy = set.getJSONArray("readBy");
        return o("id", set.getIntValue("id"), "title", set.getString("title"), "publishUser",
                owner == null ? "" : owner.getString("realName"), "score", set.getString("score") == null ? "" : set.getString("score"),
                "isMasterComment", mine ? 1 : 0, "isMasterRecommend", flag(set, "recommended"), "isMyRecommend",
                flag(set, "recommended"), "ismyrec", flag(set, "recommended"), "isGrouperComment", 0, "isExpertComment", 0,
                "isGrouperRecommend", 0, "isExpertRecommend", 0, "isSelfRecommend", 0, "finishDate", set.getString("time"),
                "readNum", String.valueOf(readBy == null ? 0 : readBy.size()),
                "isRead", ProgramA.readBy(set, leader.getString("uid")) ? 1 : 0, "supportTemplate", "1", "templateid", 1);
    }

    static Object homeworkSets(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        List<JSONObject> ms = members(u, t, r.p("barId"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject set : Json.list(st.table("homeworkSets"))) {
            if (Json.same(set.get("pid"), t.get("pid")) && ms.contains(st.user(set.get("uid")))) {
                JSONObject item = setItem(set, u);
                if (keep(r, item)) {
                    items.add(item);
                }
            }
        }
        int size = r.i("pageSize", 10);
        return ok("body", o("homeworks", Json.page(items, r.i("page", 1), size), "total", items.size(),
                "totalPage", Json.pages(items.size(), size), "bars", barList(bars(u, t)), "schemes", new JSONArray()));
    }

    static Object homeworkSetDetail(Req r) {
        JSONObject u = r.user();
        JSONObject set = st.need("homeworkSets", "id", r.need("homeworkSetId"));
        ProgramA.markRead(set, u.getString("uid"));
        JSONObject item = setItem(set, u);
        JSONObject out = new JSONObject(true);
        for (String k : item.keySet()) {
            out.put(k, String.valueOf(item.get(k)));
        }
        String my = "0";
        for (JSONObject m : marks("set", set.get("id"))) {
            if (Json.same(m.get("uid"), u.get("uid")) && m.get("score") != null) {
                my = m.getString("score");
            }
        }
        List<Object> hws = new ArrayList<>();
        for (Object id : set.getJSONArray("homeworks")) {
            JSONObject sub = st.row("submissions", "id", id);
            if (sub != null) {
                hws.add(o("id", sub.getString("id"), "title", sub.getString("title"), "templateid", "1",
                        "supportTemplate", "1"));
            }
        }
        out.put("myScore", my);
        out.put("score", set.getIntValue("score"));
        out.put("isRecommend", String.valueOf(flag(set, "recommended")));
        out.put("isAllowRecommend", "1");
        out.put("projectid", set.getString("pid"));
        out.put("userid", set.getString("uid"));
        out.put("createtime", set.getString("time"));
        out.put("homeworks", hws);
        return ok("body", out);
    }

    // ---- notices and briefs ----

    static Object manageNotices(Req r, String kind) {
        r.user();
        JSONObject t = ProgramA.train(r);
        List<JSONObject> list = Json.filter(st.table("notices"), n -> kind.equals(n.getString("kind"))
                && Json.same(n.get("pid"), t.get("pid")));
        List<Object> items = new ArrayList<>();
        for (JSONObject n : Json.page(list, r.i("page", 1), r.i("pageSize", 30))) {
            JSONArray readBy = n.getJSONArray("readBy");
            // The leader's lists read a full time stamp; the seed keeps the day only.
            items.add(o("id", n.getString("id"), "title", n.getString("title"), "time", n.getString("createDate") + " 00:00:00",
                    "readNum", readBy == null ? 0 : readBy.size()));
        }
        JSONObject body = o(kind.equals("notice") ? "notices" : "briefs", items, "total", list.size());
        if (kind.equals("brief")) {
            body.put("scheme", o("amount", list.size(), "descripe", "简报", "userfinishnum", list.size()));
        }
        return ok("body", body);
    }

    static Object noticeDetail(Req r) {
        JSONObject u = r.user();
        JSONObject n = st.need("notices", "id", r.need("id"));
        ProgramA.markRead(n, u.getString("uid"));
        JSONArray readBy = n.getJSONArray("readBy");
        return ok("body", o("id", n.getString("id"), "title", n.getString("title"), "content", n.getString("content"),
                "url", n.getString("url"), "userName", n.getString("userName"), "publishUser", n.getString("userName"),
                "time", n.getString("createDate"), "createDate", n.getString("createDate"), "readNum", readBy.size()));
    }

    // ---- overall rating ----

    static Object ratingBody(JSONObject leader, JSONObject t, Req r) {
        List<JSONObject> rows = new ArrayList<>();
        int scored = 0, all = 0;
        String isScore = r.p("isScore");
        for (JSONObject m : members(leader, t, r.p("barId"))) {
            JSONObject rating = Json.find(st.table("ratings"), "key", t.getString("pid") + "/" + m.getString("uid"));
            all++;
            scored += rating == null ? 0 : 1;
            if (("1".equals(isScore) && rating == null) || ("2".equals(isScore) && rating != null)) {
                continue;
            }
            rows.add(o("userid", m.getString("uid"), "userName", m.getString("realName"), "schoolName",
                    m.getString("school"), "score", rating == null ? "" : rating.getString("score")));
        }
        int size = r.i("pageSize", 9999);
        return o("total", rows.size(), "totalPage", Json.pages(rows.size(), size), "countUser",
                o("scoreCount", scored, "allCount", all), "userSocres", Json.page(rows, r.i("page", 1), size),
                "bars", barList(bars(leader, t)), "exmineDesc", "综合评价满分100分");
    }

    static Object rating(Req r) {
        JSONObject u = r.user();
        return ok("body", ratingBody(u, leaderTrain(r), r));
    }

    static Object rate(Req r) {
        JSONObject u = r.user();
        JSONObject t = leaderTrain(r);
        JSONObject m = st.need("users", "uid", r.need("userId"));
        int score = r.i("score", -1);
        if (score < 0 || score > 100) {
            return fail("1", "分数应在0到100之间");
        }
        String key = t.getString("pid") + "/" + m.getString("uid");
        JSONObject rating = Json.find(st.table("ratings"), "key", key);
        if (rating == null) {
            rating = o("key", key);
            st.table("ratings").add(rating);
        }
        rating.put("score", String.valueOf(score));
        return ok("body", ratingBody(u, t, r));
    }

    // ---- events ----

    static Object onlineEvents(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String stage = r.p("stageId"), seg = r.p("segment"), study = r.p("study"), type = r.p("type");
        List<JSONObject> list = Json.filter(st.table("events"), e -> Json.same(e.get("pid"), t.get("pid"))
                && (stage.isEmpty() || "0".equals(stage) || Json.same(e.get("stageid"), stage))
                && (seg.isEmpty() || "0".equals(seg) || Json.same(e.get("segmentId"), seg))
                && (study.isEmpty() || "0".equals(study) || Json.same(e.get("studyId"), study))
                && (type.isEmpty() || "0".equals(type) || Json.same(e.get("status"), type)));
        int size = r.i("pageSize", 10);
        List<Object> actives = new ArrayList<>();
        for (JSONObject e : Json.page(list, r.i("page", 1), size)) {
            actives.add(Learning.eventItem(e, u.getString("uid"), 0));
        }
        List<Object> stages = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            stages.add(o("id", s.getString("stageid"), "name", s.getString("name")));
        }
        return ok("body", o("actives", actives, "totalPage", Json.pages(list.size(), size), "bars",
                barList(bars(u, t)), "scheme", o("amount", list.size(), "descripe", "研修活动", "userfinishnum", 0),
                "stages", stages, "segments", Learning.tabs("segment"), "studies", Learning.tabs("study")));
    }

    static Object countActive(Req r) {
        r.user();
        JSONObject e = st.need("events", "aid", r.need("aid"));
        List<JSONObject> replies = Json.filter(st.table("replies"), x -> Json.same(x.get("aid"), e.get("aid")));
        java.util.Map<String, int[]> perUser = new java.util.LinkedHashMap<>();
        for (Object id : e.getJSONArray("joinUsers")) {
            perUser.put(String.valueOf(id), new int[2]);
        }
        int zan = 0;
        for (JSONObject x : replies) {
            perUser.computeIfAbsent(x.getString("uid"), k -> new int[2])[0]++;
            zan += x.getJSONArray("lauds").size();
        }
        List<Object> members = new ArrayList<>();
        for (java.util.Map.Entry<String, int[]> en : perUser.entrySet()) {
            JSONObject m = st.user(en.getKey());
            members.add(o("username", m == null ? en.getKey() : m.getString("realName"), "totalArray",
                    List.of(o("title", "讨论", "tooltype", "discuss", "discussNum", String.valueOf(en.getValue()[0]),
                            "uploadNum", "0", "voteNum", 0, "zanNum", "0"))));
        }
        int size = r.i("pageSize", 10), page = r.i("page", 1);
        return ok("body", o("active", o("createUserid", e.getString("createUserid"), "desc", e.getString("desc")),
                "countMemeber", Json.page(members, page, size), "hasNextPage", page * size < members.size(),
                "countTool", List.of(o("title", "讨论", "tooltype", "discuss", "total", o("discussNum",
                        String.valueOf(replies.size()), "joinUserNum", String.valueOf(perUser.size()), "uploadNum", "0",
                        "zanNum", String.valueOf(zan))))));
    }

    static Object offlineEvents(Req r) {
        r.user();
        JSONObject t = ProgramA.train(r);
        List<JSONObject> list = Json.filter(st.table("offEvents"), e -> Json.same(e.get("pid"), t.get("pid")));
        int size = r.i("pageSize", 10);
        List<Object> items = new ArrayList<>();
        for (JSONObject e : Json.page(list, r.i("page", 1), size)) {
            JSONObject x = Json.pick(e, "aid", "title", "pic", "starttime", "endtime", "username", "restrictTime");
            x.put("joinUserCount", e.getJSONArray("joinUsers").size());
            items.add(x);
        }
        return ok("body", o("offActives", items, "totalPage", Json.pages(list.size(), size),
                "scheme", o("amount", list.size(), "descripe", "线下活动", "userfinishnum", 0)));
    }

    static Object offlineDetail(Req r) {
        r.user();
        JSONObject e = st.need("offEvents", "aid", r.need("aid"));
        JSONObject x = Json.pick(e, "aid", "title", "pic", "starttime", "endtime", "username", "restrictTime", "desc",
                "wonderful", "topicid", "barid", "affixs");
        x.put("joinUserCount", e.getJSONArray("joinUsers").size());
        return ok("body", x);
    }

    static Object offlineUsers(Req r) {
        r.user();
        JSONObject e = st.need("offEvents", "aid", r.need("aid"));
        List<Object> users = new ArrayList<>();
        for (Object id : e.getJSONArray("joinUsers")) {
            JSONObject m = st.user(id);
            if (m != null) {
                users.add(o("name", m.getString("realName"), "schoolname", m.getString("school")));
            }
        }
        return ok("body", o("joinUsers", Json.page(users, r.i("page", 1), r.i("pageSize", 20)), "total", users.size()));
    }
}
