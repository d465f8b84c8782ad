package com.lanvonix.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.lanvonix.stubserver.Json.o;
import static com.lanvonix.stubserver.ProgramA.fail;
import static com.lanvonix.stubserver.ProgramA.ok;

/**
 * Program A's learning calls: a project's stages and tools with the user's progress (the examine
 * detail), levels, courses with chapters, quizzes and comments, events with their replies,
 * homework and reading. Progress is worked out from what the user did: courses finished, events
 * joined or replied to, homework handed in, reading marked read.
 */
final class Learning {
    static final String OPTIONAL = "223";
    static final String COURSE = "201", EVENT = "202", HOMEWORK = "203", SUMMARY = "205", READING = "222";
    static Store st;

    private Learning() {
    }

    static void register(StubServer s) {
        st = s.store;
        s.route(Learning::examineDetail, "/peixun/examine/detail");
        s.route(Learning::toolStatus, "/peixun/examine/toolStatus");
        s.route(Learning::layers, "/peixun/layer/list");
        s.route(Learning::selectLayer, "/peixun/layer/selectLayer");
        s.route(Learning::oldExam, "/guopei/examine", "/peixun/leader/examine");
        s.route(Learning::bjExam, "/peixun/bj/examine");
        s.route(Learning::taskList, "/guopei/taskList");
        s.route(Learning::courseList, "/peixun/course/list", "/peixun/course/history", "/peixun/course/centerlist",
                "/guopei/myCourseList", "/peixun/bj/courselist", "/guopei/module/list", "/guopei/course/list");
        s.route(Learning::centerCondition, "/peixun/course/centercondition");
        s.route(Learning::courseDetail, "/guopei/myCourseDetail", "/guopei/module/detail");
        s.route(Learning::saveProcess, "/guopei/course/saveprocess");
        s.route(Learning::quiz, "/quiz/getquiz", "/quiz/getquizes");
        s.route(Learning::submitQuiz, "/quiz/submitUserQuiz", "/quiz/submitUserQuizes");
        s.route(Learning::quizStatistics, "/quiz/statistics");
        s.route(Learning::courseComments, "/peixun/course/comments");
        s.route(Learning::addCourseComment, "/peixun/course/replyCommnet");
        s.route(Learning::laudCourseComment, "/peixun/course/laudComment");
        s.route(Learning::eventCondition, "/club/condition", "/club/bj/condition");
        s.route(Learning::eventList, "/club/actives");
        s.route(Learning::eventDetail, "/club/active");
        s.route(Learning::replies, "/club/replies");
        s.route(Learning::sendReply, "/club/reply");
        s.route(Learning::laudReply, "/club/reply/laud");
        s.route(Learning::deleteReply, "/club/reply/delete");
        s.route(Learning::homeworkList, "/peixun/homework/list");
        s.route(Learning::oldHomeworkList, "/guopei/homeworkList");
        s.route(Learning::homeworkInfo, "/guopei/homeworkInfo");
        s.route(Learning::readList, "/peixun/reading/list");
        s.route(Learning::submitRead, "/peixun/reading/submitStatus");
    }

    // ---- progress ----

    /** The items of one tool in one stage of a project. */
    static List<JSONObject> items(String pid, String stageid, String toolid) {
        String table = table(toolid);
        if (table == null) {
            return new ArrayList<>();
        }
        return Json.filter(st.table(table), x -> Json.same(x.get("pid"), pid)
                && (stageid == null || Json.same(x.get("stageid"), stageid))
                && (!table.equals("homeworks") || Json.same(x.get("toolid"), toolid)));
    }

    static String table(String toolid) {
        switch (toolid) {
            case COURSE:
                return "courses";
            case EVENT:
                return "events";
            case HOMEWORK:
            case SUMMARY:
                return "homeworks";
            case READING:
                return "readings";
            default:
                return null;
        }
    }

    static boolean done(JSONObject item, String toolid, String uid) {
        switch (toolid) {
            case COURSE:
                return courseFinished(item, uid);
            case EVENT:
                return joined(item, uid);
            case HOMEWORK:
            case SUMMARY:
                return submission(item, uid) != null;
            case READING:
                return ProgramA.readBy(item, uid);
            default:
                return false;
        }
    }

    static int finished(List<JSONObject> items, String toolid, String uid) {
        int n = 0;
        for (JSONObject x : items) {
            if (done(x, toolid, uid)) {
                n++;
            }
        }
        return n;
    }

    /** 0 not begun (its stage starts after today), 1 begun, 2 finished (the numbers the learning page reads). */
    static int status(int finish, int needed, JSONObject stage) {
        return finish >= needed ? 2 : stage.getString("starttime").compareTo(LocalDate.now().toString()) <= 0 ? 1 : 0;
    }

    /** How many items of a tool count for the whole score: its "amount", else all of them. */
    static int needed(JSONObject tool, int total) {
        return Math.max(1, tool.getIntValue("amount") > 0 ? Math.min(tool.getIntValue("amount"), total) : total);
    }

    static double score(JSONObject tool, int finish, int needed) {
        return Math.round(tool.getDoubleValue("score") * Math.min(finish, needed) / needed);
    }

    static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---- the learning page ----

    static Object examineDetail(Req r) {
        JSONObject u = r.user();
        return examineFor(u, ProgramA.train(r));
    }

    /** A tool's parts (e.g. a course study's mandatory 201 and optional 223), each with its type (1: by count). */
    static List<Object> subTools(JSONObject tool) {
        List<Object> subs = new ArrayList<>();
        for (JSONObject sub : Json.list(tool.getJSONArray("next"))) {
            subs.add(o("name", sub.getString("name"), "toolid", sub.getIntValue("toolid"), "type", sub.getIntValue("type"),
                    "isExistsNext", 0));
        }
        return subs;
    }

    /** The learning page of a user in a project: stages, tools, and the examine with scores. */
    static JSONObject examineFor(JSONObject u, JSONObject t) {
        String uid = u.getString("uid"), pid = t.getString("pid");
        List<Object> stages = new ArrayList<>(), process = new ArrayList<>();
        double total = 0, got = 0;
        boolean current = false;
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            List<Object> tools = new ArrayList<>(), vos = new ArrayList<>();
            double stTotal = 0, stGot = 0;
            boolean allDone = true, begun = false;
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                String toolid = tool.getString("toolid");
                List<JSONObject> its = items(pid, s.getString("stageid"), toolid);
                int fin = finished(its, toolid, uid), need = needed(tool, its.size());
                int status = status(fin, need, s);
                allDone &= status == 2;
                begun |= status > 0;
                double sc = score(tool, fin, need);
                stTotal += tool.getDoubleValue("score");
                stGot += sc;
                tools.add(o("toolid", toolid, "name", tool.getString("name"), "orderNu", tools.size() + 1,
                        "status", status));
                vos.add(o("name", tool.getString("name"), "toolid", Integer.parseInt(toolid), "type",
                        Integer.parseInt(toolid), "status", status, "totalnum", need, "finishnum", Math.min(fin, need),
                        "totalscore", fmt(tool.getDoubleValue("score")), "userscore", fmt(sc),
                        "passscore", fmt(tool.getDoubleValue("score") * 0.6), "passtotalscore", "0", // no pass-mark part
                        "passfinishscore", "0", "isneedmark", 0, "isExistsNext", tool.containsKey("next") ? 1 : 0,
                        "toolExamineVoList", subTools(tool), "orderno", vos.size() + 1));
            }
            boolean isCurrent = !current && !allDone;
            current |= isCurrent;
            total += stTotal;
            got += stGot;
            stages.add(o("stageid", s.getString("stageid"), "name", s.getString("name"), "subject",
                    s.getString("subject"), "starttime", s.getString("starttime"), "status", begun || isCurrent ? 1 : 0,
                    "isFinish", allDone ? 1 : 0, "isCurrStage", isCurrent ? 1 : 0, "tools", tools));
            process.add(o("id", s.getIntValue("stageid"), "stageId", s.getString("stageid"), "name", s.getString("name"),
                    "descr", s.getString("subject"), "startdate", s.getString("starttime"), "enddate",
                    s.getString("endtime"), "status", begun ? 1 : 0, "isfinish", allDone ? 1 : 0,
                    "ispass", stGot >= stTotal * 0.6 ? 1 : 0, "totalscore", fmt(stTotal), "userscore", fmt(stGot),
                    "passscore", fmt(stTotal * 0.6), "ifquestion", 0, "isExistsNext", 0, "toolExamineVoList", vos));
        }
        String roles = ProgramA.roles(u, t);
        JSONObject layer = layerOf(u, t);
        return ok("projectid", t.getIntValue("pid"), "projectName", t.getString("name"), "projectIsEnd",
                "2".equals(t.getString("status")) ? 1 : 0, "isNewPlatform", 1, "debugDesc", "",
                "user", o("userId", u.getIntValue("uid"), "userName", u.getString("realName"), "headImg",
                        u.getString("head"), "school", u.getString("school"), "roles", roles, "isCurrRole", 1,
                        "isInfoConfirm", 1, "segment", u.getIntValue("stageId"), "study", u.getIntValue("subjectId"),
                        "stageName", u.getString("stage"), "studyName", u.getString("subject"),
                        "containsTeacher", t.getBooleanValue("isContainsTeacher"), "assiststatus", 0),
                "examine", o("userName", u.getString("realName"), "totalscore", fmt(total), "userGetScore", fmt(got),
                        "isPass", passCode(t, got >= total * 0.6), "isExamPass", passCode(t, got >= total * 0.6),
                        "process", process),
                "layer", o("isOpenLayerStudy", t.getBooleanValue("isOpenLayer") ? 1 : 0, "isUseLayerStudy",
                        t.getBooleanValue("isOpenLayer") ? 1 : 0, "isShowSwitchLayer", t.getBooleanValue("isOpenLayer") ? 1 : 0,
                        "layerid", layer == null ? "0" : layer.getString("id"), "layerName",
                        layer == null ? "" : layer.getString("title")),
                "theme", o("isOpenTheme", t.getBooleanValue("isOpenTheme") ? 1 : 0, "themeid", t.getString("themeId"),
                        "themeName", "", "isShowSwitchTheme", 0, "isHasHistoryTheme", 0, "isCanEditTheme", 0,
                        "isUseSelectTheme", 0),
                "other", t.getJSONObject("other") == null ? o() : t.getJSONObject("other"),
                "expert", o("isShowExpertChannel", 0, "channelId", 0, "expertProjectId", 0),
                "banner", t.getJSONArray("banner") == null ? new JSONArray() : t.getJSONArray("banner"),
                "stages", stages);
    }

    static Object toolStatus(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        Map<String, Object> sts = new LinkedHashMap<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            JSONObject tools = new JSONObject(true);
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                String toolid = tool.getString("toolid");
                List<JSONObject> its = items(t.getString("pid"), s.getString("stageid"), toolid);
                tools.put(toolid, status(finished(its, toolid, u.getString("uid")), needed(tool, its.size()), s));
            }
            sts.put(s.getString("stageid"), tools);
        }
        return ok("sts", sts);
    }

    static JSONObject layerOf(JSONObject u, JSONObject t) {
        JSONObject chosen = u.getJSONObject("layers");
        String id = chosen == null ? null : chosen.getString(t.getString("pid"));
        return id == null ? null : Json.find(t.getJSONArray("layers"), "id", id);
    }

    static Object layers(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        JSONObject mine = layerOf(u, t);
        List<Object> body = new ArrayList<>();
        for (JSONObject l : Json.list(t.getJSONArray("layers"))) {
            body.add(o("id", l.getString("id"), "title", l.getString("title"), "descr", l.getString("descr"),
                    "checked", mine != null && Json.same(mine.get("id"), l.get("id"))));
        }
        return ok("body", body);
    }

    static Object selectLayer(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        if (Json.find(t.getJSONArray("layers"), "id", r.need("layerId")) == null) {
            return fail("1", "没有这个层级");
        }
        if (u.getJSONObject("layers") == null) {
            u.put("layers", new JSONObject());
        }
        u.getJSONObject("layers").put(t.getString("pid"), r.p("layerId"));
        return ok();
    }

    /** An assessment's result as the screens read isPass: 2 passed, 1 not passed yet, 0 not passed (project ended). */
    static int passCode(JSONObject t, boolean pass) {
        return pass ? 2 : "2".equals(t.getString("status")) ? 0 : 1;
    }

    /** The old assessment pages: per tool totals and the user's score (ExamFragment and friends). */
    static Object oldExam(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid"), pid = t.getString("pid");
        List<Object> lead = new ArrayList<>(), types = new ArrayList<>(), examineVoList = new ArrayList<>();
        double total = 0, got = 0;
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            List<Object> tools = new ArrayList<>(), details = new ArrayList<>();
            double sTotal = 0, sGot = 0;
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                String toolid = tool.getString("toolid");
                List<JSONObject> its = items(pid, s.getString("stageid"), toolid);
                int fin = finished(its, toolid, uid), need = needed(tool, its.size());
                double sc = score(tool, fin, need);
                sTotal += tool.getDoubleValue("score");
                sGot += sc;
                tools.add(o("id", toolid, "toolid", toolid, "name", tool.getString("name"), "finishnum", fin,
                        "totalnum", need, "totalscore", fmt(tool.getDoubleValue("score")), "userscore", fmt(sc),
                        "isfinish", fin >= need ? 1 : 0, "isneedmark", 0, "enddate", s.getString("endtime")));
                details.add(o("typecode", toolid, "descripe", tool.getString("name"), "score",
                        fmt(tool.getDoubleValue("score")), "userscore", fmt(sc)));
            }
            total += sTotal;
            got += sGot;
            lead.add(o("id", s.getString("stageid"), "name", s.getString("name"), "enddate", s.getString("endtime"),
                    "totalscore", fmt(sTotal), "userscore", fmt(sGot), "isfinish", sGot >= sTotal ? 1 : 0,
                    "toolExamineVoList", tools));
            types.add(o("power", 1, "details", details));
            examineVoList.add(o("name", s.getString("name"), "totalscore", fmt(sTotal), "userscore", fmt(sGot),
                    "toolExamineVoList", tools));
        }
        if (r.path.endsWith("/leader/examine")) { // a studio leader is assessed on the studio's teachers
            types = leaderTypes(u, t);
            total = 0;
            got = 0;
            for (Object ty : types) {
                for (JSONObject d : Json.list(((JSONObject) ty).getJSONArray("details"))) {
                    total += d.getDoubleValue("score");
                    got += d.getDoubleValue("userscore");
                }
            }
        }
        // the old assessment: totalfficial, pofficial and punofficial are the full marks (in all, of the
        // stages, of the extras), totalscore, userGetScore and total (the leader's headline) what the user got
        JSONObject body = o("totalscore", fmt(got), "userGetScore", fmt(got), "leadingVoList", lead,
                "bounsVoList", new JSONArray(), "bounsscore", "0", "bounstotal", "0", "pofficial", fmt(total),
                "punofficial", 0, "totalfficial", fmt(total), "total", fmt(got), "types", types);
        return ok("body", body, "userName", u.getString("realName"), "ptotalscore", total, "userGetScore", got,
                "examineVoList", examineVoList, "pofficial", 1, "punofficial", 0, "isNewPlatform", 1,
                "role", ProgramA.roles(u, t), "w", t.getIntValue("w"), "applystatus", 1, "level", 0,
                "uRank", "1", "isContainsTeacher", t.getBooleanValue("isContainsTeacher"));
    }

    /**
     * The Beijing assessment, by the project's "bjExamine" sections and the ids the app knows: 301 the course
     * credits per category (a category's courses have it as their stageid; a finished course earns its credit,
     * up to the category's), 302 the project's events joined, 305 its homework handed in, 306 the school
     * practice score the school gave (the tool's "scores" by user). Each section weighs its "score" in the total.
     */
    static Object bjExam(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid"), pid = t.getString("pid");
        List<Object> sections = new ArrayList<>();
        double got = 0;
        for (JSONObject sec : Json.list(t.getJSONArray("bjExamine"))) {
            boolean courses = sec.getIntValue("id") == 301;
            List<Object> rows = new ArrayList<>();
            double need = 0, done = 0;
            for (JSONObject tool : Json.list(sec.getJSONArray("tools"))) {
                String toolid = tool.getString("toolid");
                List<JSONObject> its = courses ? items(pid, toolid, COURSE) : items(pid, null, toolid);
                double credit = tool.getDoubleValue("credit"), earned = 0;
                for (JSONObject c : courses ? its : new ArrayList<JSONObject>()) {
                    earned += courseFinished(c, uid) ? c.getDoubleValue("credit") : 0;
                }
                earned = Math.min(earned, credit);
                int fin = courses ? 0 : finished(its, toolid, uid);
                JSONObject scores = tool.getJSONObject("scores");
                int score = scores == null ? 0 : scores.getIntValue(uid);
                JSONObject hw = HOMEWORK.equals(toolid) && !its.isEmpty() ? its.get(0) : null;
                JSONObject sub = hw == null ? null : submission(hw, uid);
                need += courses ? credit : scores != null ? 1 : its.size();
                done += courses ? earned : scores != null ? (score > 0 ? 1 : 0) : fin;
                rows.add(o("toolid", tool.getIntValue("toolid"), "name", tool.getString("name"), "totalCredit", credit,
                        "totalHasCredit", earned, "totalnum", its.size(), "finishnum", fin, "userscore", score,
                        "requireid", hw == null ? 0 : hw.getIntValue("id"), "homeworkid", sub == null ? 0 : sub.getIntValue("id"),
                        "courseVoList", new JSONArray()));
            }
            double sGot = need == 0 ? 0 : sec.getDoubleValue("score") * done / need;
            got += sGot;
            sections.add(o("id", sec.getIntValue("id"), "name", sec.getString("name"), "totalscore",
                    sec.getDoubleValue("score"), "userscore", sGot, "toolExamineVoList", rows));
        }
        return ok("userName", u.getString("realName"), "userGetScore", got, "applystatus", 0, "w", t.getIntValue("w"),
                "isNewPlatform", 1, "examineVoList", sections);
    }

    /**
     * The leader's assessment: 研修组织力 (power 1) from the share of the studios' teachers who took part
     * (CXL) and who passed, 60% of their marks (HGL), 20 marks each; 研修指导力 (power 2) from their
     * average score (XY_PER_SCORE), 10 marks.
     */
    static List<Object> leaderTypes(JSONObject leader, JSONObject t) {
        int n = 0, took = 0, passed = 0;
        double ratio = 0;
        for (JSONObject w : MasterApi.bars(leader, t)) {
            for (Object id : w.getJSONArray("members")) {
                JSONObject m = st.user(id);
                if (m == null || "99".equals(ProgramA.roles(m, t))) {
                    continue;
                }
                double[] sc = MasterApi.scores(m, t);
                boolean[] is = MasterApi.standing(m, t, sc);
                n++;
                took += is[0] ? 1 : 0;
                passed += is[2] ? 1 : 0;
                ratio += sc[0] > 0 ? sc[1] / sc[0] : 0;
            }
        }
        int all = Math.max(n, 1);
        List<Object> types = new ArrayList<>();
        types.add(o("power", 1, "details", Arrays.asList(
                o("typecode", "CXL", "descripe", "参训学员占工作室学员的比例", "score", "20", "userscore", fmt(20.0 * took / all)),
                o("typecode", "HGL", "descripe", "合格学员占工作室学员的比例", "score", "20", "userscore", fmt(20.0 * passed / all)))));
        types.add(o("power", 2, "details", Arrays.asList(
                o("typecode", "XY_PER_SCORE", "descripe", "工作室学员得分率的平均", "score", "10", "userscore", fmt(10.0 * ratio / all)))));
        return types;
    }

    static Object taskList(Req r) {
        r.user();
        JSONObject t = ProgramA.train(r);
        List<Object> tasks = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                tasks.add(o("toolid", tool.getString("toolid"), "name", s.getString("name") + " " + tool.getString("name"),
                        "stageid", s.getString("stageid")));
            }
        }
        return ok("body", o("tasks", tasks));
    }

    // ---- courses ----

    static JSONObject record(JSONObject course, String uid) {
        for (JSONObject x : Json.list(st.table("courseRecords"))) {
            if (Json.same(x.get("cid"), course.get("id")) && Json.same(x.get("uid"), uid)) {
                return x;
            }
        }
        return null;
    }

    static boolean courseFinished(JSONObject course, String uid) {
        JSONObject rec = record(course, uid);
        return rec != null && rec.getIntValue("watched") >= course.getIntValue("timelength");
    }

    static JSONObject courseItem(JSONObject c, String uid, int position) {
        JSONObject rec = record(c, uid);
        int watched = rec == null ? 0 : rec.getIntValue("watched");
        String quiz = String.valueOf(c.getJSONArray("quiz") == null ? 0 : c.getJSONArray("quiz").size());
        return o("id", c.getString("id"), "name", c.getString("name"), "pic", c.getString("pic"), "stageid",
                c.getString("stageid"), "type", "2".equals(c.getString("category")) ? "101" : "102", // 101 optional, 102 mandatory
                "courseType", c.getString("courseType"),
                "isSelected", 1, "isfinish", courseFinished(c, uid) ? 1 : 0, "timelength",
                String.valueOf(watched / 60), "timelengthsec", String.valueOf(watched), "position", position,
                "isSupportApp", true, "supportApp", true, "fromHistory", false, "segmentName",
                stageName(c.getString("segment"), null), "studyName", stageName(c.getString("segment"), c.getString("study")),
                // the older list pages' names for the same course
                "courses_id", c.getString("id"), "course_title", c.getString("name"), "course_img", c.getString("pic"),
                "record", String.valueOf(watched), "is_selected", "1", "credit", c.getString("credit"),
                "quiz", o("total", quiz, "finish", String.valueOf(quizDone(c, uid))));
    }

    /** The name of a school segment, or of one of its subjects. */
    static String stageName(String segment, String subject) {
        for (JSONObject s : Json.list(st.table("stages"))) {
            if (Json.same(s.get("id"), segment)) {
                for (JSONObject sub : subject == null ? List.<JSONObject>of() : Json.list(s.getJSONArray("subjects"))) {
                    if (Json.same(sub.get("id"), subject)) {
                        return sub.getString("name");
                    }
                }
                return subject == null ? s.getString("name") : "";
            }
        }
        return "";
    }

    /** The course list pages, mandatory/optional, history and selection centre, old and new. */
    static Object courseList(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid");
        boolean history = r.path.endsWith("/history") || r.path.equals("/guopei/course/list")
                || "my".equals(r.p("tab")); // the selection centre's own courses
        boolean center = r.path.endsWith("/centerlist"); // its stageid names a course type of the centre condition
        String stage = center ? "" : r.p("stageid");
        String type = r.p("type"); // the 2017 lists: 101 optional (category 2), 102 mandatory (category 1)
        String category = center ? r.p("stageid") : "101".equals(type) ? "2" : "102".equals(type) ? "1" : r.p("category", "type");
        String segment = r.p("segment", "segid"), study = r.p("study", "studyid");
        String keyword = r.p("keyword", "schoolName");
        List<JSONObject> list = Json.filter(st.table("courses"), c -> Json.same(c.get("pid"), t.get("pid"))
                && (stage.isEmpty() || "0".equals(stage) || Json.same(c.get("stageid"), stage))
                && (category.isEmpty() || "0".equals(category) || Json.same(c.get("category"), category))
                && (segment.isEmpty() || "0".equals(segment) || Json.same(c.get("segment"), segment))
                && (study.isEmpty() || "0".equals(study) || Json.same(c.get("study"), study))
                && (keyword.isEmpty() || c.getString("name").contains(keyword))
                && (!history || record(c, uid) != null));
        int size = r.i("limit", r.i("pagesize", 20));
        int page = r.i("page", r.i("pageindex", r.i("pageno", 1)));
        List<Object> objs = new ArrayList<>();
        int pos = (Math.max(page, 1) - 1) * Math.max(size, 0);
        for (JSONObject c : Json.page(list, page, size)) {
            objs.add(courseItem(c, uid, pos++));
        }
        // scheme: how many courses of the stage count, and how many the user finished
        List<Object> scheme = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            if (!stage.isEmpty() && !"0".equals(stage) && !Json.same(s.get("stageid"), stage)) {
                continue;
            }
            for (JSONObject tool : Json.list(s.getJSONArray("tools"))) {
                if (COURSE.equals(tool.getString("toolid"))) {
                    List<JSONObject> its = items(t.getString("pid"), s.getString("stageid"), COURSE);
                    int fin = finished(its, COURSE, uid), need = needed(tool, its.size());
                    scheme.add(o("isByCount", true, "scheme", o("toolid", COURSE, "descripe", tool.getString("name"),
                            "finishnum", need, "finishscore", fmt(tool.getDoubleValue("score")), "type", 1),
                            "process", o("userfinishnum", fin, "userfinishscore", fmt(score(tool, fin, need)))));
                    for (JSONObject sub : Json.list(tool.getJSONArray("next"))) {
                        if (OPTIONAL.equals(sub.getString("toolid"))) { // the stage's optional courses
                            List<JSONObject> opt = its.stream().filter(c -> "2".equals(c.getString("category"))).collect(Collectors.toList());
                            scheme.add(o("isByCount", true, "scheme", o("toolid", OPTIONAL, "descripe", sub.getString("name"),
                                    "finishnum", opt.size(), "finishscore", "0", "type", sub.getIntValue("type")),
                                    "process", o("userfinishnum", finished(opt, COURSE, uid), "userfinishscore", "0")));
                        }
                    }
                }
            }
        }
        JSONObject segments = new JSONObject(true), studys = new JSONObject(true);
        for (JSONObject s : Json.list(st.table("stages"))) {
            segments.put(s.getString("id"), s.getString("name"));
            JSONObject c = new JSONObject(true);
            for (JSONObject sub : Json.list(s.getJSONArray("subjects"))) {
                c.put(sub.getString("id"), sub.getString("name"));
            }
            studys.put(s.getString("id"), o("c", c));
        }
        // the old module pages group the same courses under one module
        // the old list's segment and subject lists put their own 全部 first, but a Beijing one's start empty
        List<Object> segmentTabs = tabs("segment"), studyTabs = tabs("study");
        if (!t.containsKey("bjExamine")) {
            segmentTabs.remove(0);
            studyTabs.remove(0);
        }
        List<Object> modules = List.of(o("module_id", t.getString("pid"), "module_name", t.getString("name"),
                "more", "0", "courses", objs));
        return ok("objs", objs, "courses", objs, "scheme", scheme, "totalPage", Json.pages(list.size(), size),
                "count", list.size(), "page", page, "isDiffCourseType", 0, "isOpenModule", 0,
                "searchTerm", o("segments", segments, "studys", studys, "stages", st.table("stages"), "isLockStudy", 0),
                "body", o("total", String.valueOf(list.size()), "courses", objs, "modules", modules, "title",
                        t.getString("name"), "coursecount", String.valueOf(list.size()), "stages", stageTabs(t, uid),
                        "types", List.of(o("id", "0", "name", "全部"), o("id", "1", "name", "必修"), o("id", "2", "name", "选修")),
                        "segments", segmentTabs, "studys", studyTabs));
    }

    static List<Object> stageTabs(JSONObject t, String uid) {
        List<Object> l = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            // the Deyang course list heads a stage with its quizzes answered right out of all
            l.add(o("id", s.getString("stageid"), "name", s.getString("name"), "quiz", quizCount(t, s.getString("stageid"), uid)));
        }
        for (JSONObject sec : Json.list(t.getJSONArray("bjExamine"))) { // a Beijing project's course categories
            for (JSONObject tool : Json.list(sec.getIntValue("id") == 301 ? sec.getJSONArray("tools") : null)) {
                l.add(o("id", tool.getString("toolid"), "name", tool.getString("name")));
            }
        }
        return l;
    }

    static Object centerCondition(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        JSONObject layer = layerOf(u, t);
        // course types of the selection centre: the optional courses (category 2), and the local ones when shown
        List<Object> types = new ArrayList<>(List.of(o("id", 2, "name", "选修课程")));
        if (t.getJSONObject("other") != null && t.getJSONObject("other").getIntValue("isShowLocalcourse") == 1) {
            types.add(o("id", 3, "name", "本地课程"));
        }
        List<Object> modules = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            modules.add(o("id", s.getIntValue("stageid"), "name", s.getString("name"), "stageid", s.getIntValue("stageid")));
        }
        JSONObject segments = new JSONObject(true), studys = new JSONObject(true);
        for (JSONObject s : Json.list(st.table("stages"))) {
            segments.put(s.getString("id"), s.getString("name"));
            JSONObject c = new JSONObject(true);
            for (JSONObject sub : Json.list(s.getJSONArray("subjects"))) {
                c.put(sub.getString("id"), sub.getString("name"));
            }
            studys.put(s.getString("id"), o("c", c));
        }
        return ok("segments", segments, "studys", studys, "defaultValue", o("segment", u.getIntValue("stageId"),
                "study", u.getIntValue("subjectId")), "themeid", t.getString("themeId"), "layerid",
                layer == null ? "0" : layer.getString("id"), "projectid", t.getString("pid"), "stageid", 0,
                "isLockStudy", 0, "isNewPlatform", 1, "viewCourseType", 0, "moduleVo", modules, "coursetypes", types,
                "scheme", List.of(centreScheme(t, u.getString("uid"))));
    }

    /** How many of the project's optional courses (tool 215 of the selection centre) the user finished. */
    static JSONObject centreScheme(JSONObject t, String uid) {
        List<JSONObject> optional = Json.filter(st.table("courses"), c -> Json.same(c.get("pid"), t.get("pid"))
                && "2".equals(c.getString("category")));
        int fin = (int) optional.stream().filter(c -> courseFinished(c, uid)).count();
        return o("isByCount", true, "scheme", o("toolid", "215", "descripe", "选修课程", "finishnum", optional.size(),
                "finishscore", "0", "type", 1), "process", o("userfinishnum", fin, "userfinishscore", "0"));
    }

    static JSONObject course(Req r) {
        return st.need("courses", "id", r.p("cid", "courseId", "id"));
    }

    static Object courseDetail(Req r) {
        JSONObject u = r.user();
        JSONObject c = course(r);
        JSONObject rec = record(c, u.getString("uid"));
        List<Object> chapters = new ArrayList<>();
        for (JSONObject ch : Json.list(c.getJSONArray("chapters"))) {
            List<Object> frags = new ArrayList<>();
            for (JSONObject f : Json.list(ch.getJSONArray("fragments"))) {
                JSONObject x = f.clone();
                // a fragment that carries its own record (an empty one, say) keeps it
                x.putIfAbsent("record", rec == null ? "0" : rec.getString("watched"));
                // the detail pages' kinds of a chapter: 0 video, 1 pdf, 2 web page, 3 audio
                int kind = List.of("video", "pdf", "web", "audio").indexOf(f.getString("type"));
                x.put("type", kind < 0 ? f.getString("type") : String.valueOf(kind));
                x.putIfAbsent("lurl", f.getString("url"));
                x.putIfAbsent("murl", f.getString("url"));
                x.putIfAbsent("surl", f.getString("url"));
                frags.add(x);
            }
            chapters.add(o("chapter_name", ch.getString("chapter_name"), "fragments", frags));
        }
        int count = 0;
        double sum = 0, self = 0;
        for (JSONObject x : Json.list(st.table("courseRecords"))) {
            if (Json.same(x.get("cid"), c.get("id")) && x.containsKey("score")) {
                count++;
                sum += x.getDoubleValue("score");
                if (Json.same(x.get("uid"), u.get("uid"))) {
                    self = x.getDoubleValue("score");
                }
            }
        }
        JSONObject body = o("c", c.getString("id"), "p", c.getString("pid"), "course_title", c.getString("name"),
                "module_name", c.getString("module"), "i", c.getString("intro"), "t", c.getString("teacher"),
                "tc", c.getString("teacher"), "ac", String.valueOf(c.getIntValue("timelength")), "rc",
                rec == null ? "0" : rec.getString("watched"), "mxt", String.valueOf(c.getIntValue("timelength")),
                "md5", "", "source", 0, "forcequizcorrect", c.getIntValue("forcequizcorrect"),
                "vhead", "", "vheadUrl", "", "chapters", chapters,
                // a course with scheme mode 1 ends in a quiz, open after openquiztime seconds watched
                "courseschememode", c.getIntValue("courseschememode"), "openquiztime", c.getIntValue("openquiztime"),
                "quiznum", quizTotal(c), "userquizstatus", quizTotal(c) > 0 && quizDone(c, u.getString("uid")) >= quizTotal(c) ? 1 : 0,
                "mti", c.getJSONArray("producers") == null ? new JSONArray() : c.getJSONArray("producers"),
                "score", o("avr", fmt(count == 0 ? 0 : sum / count), "count", String.valueOf(count), "self", fmt(self)));
        return ok("body", body, "debugDesc", "");
    }

    /** Saves how far the user watched (content: seconds, or JSON with "rc"/"watched"). */
    static Object saveProcess(Req r) {
        JSONObject u = r.user();
        JSONObject c = course(r);
        int watched;
        String content = r.p("content", "record");
        try {
            // the course pages send the whole course state, its watched seconds as "rc"
            JSONObject state = content.startsWith("{") ? JSONObject.parseObject(content) : null;
            watched = state == null ? (int) Double.parseDouble(content)
                    : state.getIntValue(state.containsKey("rc") ? "rc" : "watched");
        } catch (Exception e) {
            watched = c.getIntValue("timelength");
        }
        JSONObject rec = record(c, u.getString("uid"));
        if (rec == null) {
            rec = o("cid", c.getString("id"), "uid", u.getString("uid"), "watched", 0);
            st.table("courseRecords").add(rec);
        }
        rec.put("watched", Math.max(rec.getIntValue("watched"), Math.min(watched, c.getIntValue("timelength"))));
        rec.put("time", Store.now());
        return ok("watched", rec.getIntValue("watched"), "isfinish", courseFinished(c, u.getString("uid")) ? 1 : 0);
    }

    // ---- quizzes ----

    static int quizTotal(JSONObject c) {
        return c.getJSONArray("quiz") == null ? 0 : c.getJSONArray("quiz").size();
    }

    /** The course's questions that the user has answered right (each once, however often it was answered). */
    static int quizDone(JSONObject c, String uid) {
        java.util.Set<String> right = new java.util.HashSet<>();
        for (JSONObject a : Json.list(st.table("quizAnswers"))) {
            if (Json.same(a.get("cid"), c.get("id")) && Json.same(a.get("uid"), uid) && a.getBooleanValue("correct")) {
                right.add(a.getString("qid"));
            }
        }
        return right.size();
    }

    /** The user's answers to the course's quiz, the latest submission's last. */
    static List<JSONObject> quizAnswers(JSONObject c, String uid) {
        return Json.filter(st.table("quizAnswers"), a -> Json.same(a.get("cid"), c.get("id")) && Json.same(a.get("uid"), uid));
    }

    /** The submissions (by their "try" number) in which the user had less than 60% right: the quiz's wrong times. */
    static int quizWrongTimes(List<JSONObject> mine) {
        Map<Integer, int[]> tries = new LinkedHashMap<>();
        for (JSONObject a : mine) {
            int[] counts = tries.computeIfAbsent(a.getIntValue("try"), k -> new int[2]);
            counts[0] += a.getBooleanValue("correct") ? 1 : 0;
            counts[1]++;
        }
        return (int) tries.values().stream().filter(n -> n[0] * 100 / n[1] < 60).count();
    }

    static Object quiz(Req r) {
        r.user();
        JSONObject c = course(r);
        String only = r.path.endsWith("getquiz") ? r.p("id") : "";
        List<JSONObject> mine = quizAnswers(c, r.uid());
        boolean answered = !only.isEmpty();
        List<Object> questions = new ArrayList<>();
        for (JSONObject q : Json.list(c.getJSONArray("quiz"))) {
            if (!only.isEmpty() && !Json.same(q.get("id"), only) && !Json.same(q.get("position"), only)) {
                continue;
            }
            answered &= mine.stream().anyMatch(a -> a.getBooleanValue("correct") && Json.same(a.get("qid"), q.get("id")));
            List<Object> answers = new ArrayList<>();
            for (JSONObject a : Json.list(q.getJSONArray("answers"))) {
                answers.add(o("no", a.getIntValue("no"), "content", a.getString("content"), "ischoice", 0));
            }
            questions.add(o("quesAnswerCount", answers.size(), "question", o("id", q.getIntValue("id"), "qId",
                    q.getIntValue("id"), "title", q.getString("title"), "types", q.getIntValue("types"),
                    "answerJson", answers)));
        }
        // the course quiz page's head: -1 never answered, 0 with the last answers' counts and time
        int last = mine.isEmpty() ? 0 : mine.get(mine.size() - 1).getIntValue("try");
        List<JSONObject> lastTry = mine.stream().filter(a -> a.getIntValue("try") == last).collect(Collectors.toList());
        int right = (int) lastTry.stream().filter(a -> a.getBooleanValue("correct")).count();
        JSONObject reply = ok("result", o("questions", questions, "status", mine.isEmpty() ? -1 : 0, "correctnum", right,
                "wrongnum", lastTry.size() - right, "lasttime", mine.isEmpty() ? "" : mine.get(mine.size() - 1).getString("time"),
                "quizWrongTimes", quizWrongTimes(mine), "maxQuizWrongTimes", 2));
        // an in-video quiz that the user has answered right comes back as answered ("11"), so it pops up no more
        if (answered && !questions.isEmpty()) {
            reply.put("code", "11");
        }
        return reply;
    }

    /**
     * Checks answers. "aj" is either one question's answer numbers ("1,3", with qid) or a JSON list
     * of {"id"/"qid", "answer"} objects, or a JSON object of question id to answer numbers.
     */
    static Object submitQuiz(Req r) {
        JSONObject u = r.user();
        JSONObject c = course(r);
        Map<String, String> given = new LinkedHashMap<>();
        String aj = r.p("aj");
        if (aj.startsWith("%")) { // the course pages encode it once more themselves
            aj = java.net.URLDecoder.decode(aj, java.nio.charset.StandardCharsets.UTF_8);
        }
        if (aj.startsWith("[")) {
            for (JSONObject a : Json.list(JSONArray.parseArray(aj))) {
                given.put(a.getString(a.containsKey("qid") ? "qid" : a.containsKey("quid") ? "quid" : "id"),
                        String.valueOf(a.get("answer")));
            }
        } else if (aj.startsWith("{")) {
            JSONObject o = JSONObject.parseObject(aj);
            for (String k : o.keySet()) {
                given.put(k, o.getString(k));
            }
        } else {
            given.put(r.p("qid", "id"), aj);
        }
        boolean all = !given.isEmpty();
        int correct = 0;
        List<JSONObject> mine = quizAnswers(c, u.getString("uid"));
        int attempt = mine.isEmpty() ? 1 : mine.get(mine.size() - 1).getIntValue("try") + 1;
        List<Object> results = new ArrayList<>();
        for (Map.Entry<String, String> e : given.entrySet()) {
            JSONObject q = Json.find(c.getJSONArray("quiz"), "id", e.getKey());
            if (q == null) {
                return fail("1", "没有这道题 " + e.getKey());
            }
            boolean right = answerSet(q.getString("correct")).equals(answerSet(e.getValue()));
            all &= right;
            st.table("quizAnswers").add(o("cid", c.getString("id"), "qid", e.getKey(), "uid", u.getString("uid"),
                    "answer", e.getValue(), "correct", right, "time", Store.now(), "try", attempt));
            results.add(o("id", e.getKey(), "isCorrect", right));
            correct += right ? 1 : 0;
        }
        return ok("isCorrect", all, "result", o("isCorrect", all), "correctnum", correct, "totalnum", given.size(),
                "data", results, "quizWrongTimes", quizWrongTimes(quizAnswers(c, u.getString("uid"))), "maxQuizWrongTimes", 2);
    }

    static java.util.Set<String> answerSet(String s) {
        java.util.Set<String> set = new java.util.TreeSet<>();
        for (String x : s.replaceAll("[\\[\\]\"]", "").split("[,;| ]+")) {
            if (!x.isEmpty()) {
                set.add(x.trim());
            }
        }
        return set;
    }

    static Object quizStatistics(Req r) {
        return ok("body", quizCount(ProgramA.train(r), r.p("stageid"), r.user().getString("uid")));
    }

    /** Quizzes of the project's courses (of one stage, when named) and how many the user answered right. */
    static JSONObject quizCount(JSONObject t, String stage, String uid) {
        int total = 0, finish = 0;
        for (JSONObject c : Json.filter(st.table("courses"), c -> Json.same(c.get("pid"), t.get("pid"))
                && (stage.isEmpty() || "0".equals(stage) || Json.same(c.get("stageid"), stage)))) {
            total += c.getJSONArray("quiz") == null ? 0 : c.getJSONArray("quiz").size();
            finish += quizDone(c, uid);
        }
        return o("total", total, "finish", finish);
    }

    // ---- course comments ----

    static JSONObject commentItem(JSONObject x, String uid) {
        JSONObject u = st.user(x.get("uid"));
        JSONArray lauds = x.getJSONArray("lauds");
        int replies = Json.filter(st.table("courseComments"), y -> Json.same(y.get("parentId"), x.get("id"))).size();
        long time = java.sql.Timestamp.valueOf(x.getString("time")).getTime();
        long minutes = (System.currentTimeMillis() - time) / 60000;
        // the course pages' comment: user name, avatar, text, reply count, the comment it answers,
        // time in milliseconds and as words for the last week
        return o("id", x.getString("id"), "usnm", u == null ? "" : u.getString("realName"), "ap",
                u == null ? "" : u.getString("head"), "ct", x.getString("content"), "rpnm", replies, "tgid",
                x.getString("parentId") == null ? "0" : x.getString("parentId"), "time", String.valueOf(time),
                "timeDesc", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440
                        ? minutes / 60 + "小时前" : minutes / 1440 + "天前",
                "laudCount", lauds.size(), "isLaud", lauds.contains(uid) ? 1 : 0, "courseId", x.getString("courseId"));
    }

    static Object courseComments(Req r) {
        String uid = r.uid();
        String cid = r.need("courseId"), parent = r.p("parentId");
        List<JSONObject> list = Json.filter(st.table("courseComments"), x -> Json.same(x.get("courseId"), cid)
                && (parent.isEmpty() || "0".equals(parent) ? x.getString("parentId") == null
                : Json.same(x.get("parentId"), parent)));
        java.util.Collections.reverse(list);
        // "id" is the last comment already shown: the page starts after it
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (Json.same(list.get(i).get("id"), r.p("id"))) {
                from = i + 1;
            }
        }
        List<Object> comments = new ArrayList<>();
        for (JSONObject x : Json.slice(list, from, r.i("offset", 10))) {
            comments.add(commentItem(x, uid));
        }
        return ok("body", o("comments", comments, "total", list.size()));
    }

    static Object addCourseComment(Req r) {
        String uid = r.uid();
        String content = r.need("content");
        JSONObject c = st.need("courses", "id", r.need("courseId"));
        String parent = r.p("id");
        JSONObject x = o("id", String.valueOf(st.newId()), "courseId", c.getString("id"), "uid", uid,
                "content", content, "time", Store.now(), "parentId", parent.isEmpty() ? null : parent,
                "lauds", new JSONArray());
        st.table("courseComments").add(x);
        return ok("body", o("comment", commentItem(x, uid)));
    }

    static Object laudCourseComment(Req r) {
        String uid = r.uid();
        JSONObject x = st.need("courseComments", "id", r.need("id"));
        if (!x.getJSONArray("lauds").contains(uid)) {
            x.getJSONArray("lauds").add(uid);
        }
        return ok();
    }

    // ---- events ----

    static boolean joined(JSONObject e, String uid) {
        return e.getJSONArray("joinUsers").contains(uid) || !Json.filter(st.table("replies"),
                x -> Json.same(x.get("aid"), e.get("aid")) && Json.same(x.get("uid"), uid)).isEmpty();
    }

    static int joinCount(JSONObject e) {
        java.util.Set<String> users = new java.util.HashSet<>();
        for (Object u : e.getJSONArray("joinUsers")) {
            users.add(String.valueOf(u));
        }
        for (JSONObject x : Json.filter(st.table("replies"), x -> Json.same(x.get("aid"), e.get("aid")))) {
            users.add(x.getString("uid"));
        }
        return users.size();
    }

    static List<Object> tabs(String key) {
        List<Object> l = new ArrayList<>();
        l.add(o("id", "0", "name", "全部", "studys", new JSONArray()));
        for (JSONObject s : Json.list(st.table("stages"))) {
            if (key.equals("segment")) { // with its subjects, the Beijing list's second filter
                l.add(o("id", s.getString("id"), "name", s.getString("name"), "studys", s.getJSONArray("subjects")));
            } else {
                for (JSONObject sub : Json.list(s.getJSONArray("subjects"))) {
                    if (Json.find(new JSONArray(l), "id", sub.getString("id")) == null) {
                        l.add(o("id", sub.getString("id"), "name", sub.getString("name")));
                    }
                }
            }
        }
        return l;
    }

    static Object eventCondition(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        List<Object> stage = stageTabs(t, u.getString("uid"));
        JSONObject body = o("segment", tabs("segment"), "study", tabs("study"), "stage", stage,
                "default", o("segmentId", u.getString("stageId"), "studyId", u.getString("subjectId")));
        return ok("body", body, "segment", body.get("segment"), "study", body.get("study"), "stage", stage);
    }

    static JSONObject eventItem(JSONObject e, String uid, int position) {
        return o("aid", e.getString("aid"), "title", e.getString("title"), "pic", e.getString("pic"), "status",
                e.getIntValue("status"), "isJoin", joined(e, uid) ? 1 : 0, "joinUserCount", joinCount(e),
                "isRecommend", e.getIntValue("isRecommend"), "segmentName", e.getString("segmentName"),
                "studyName", e.getString("studyName"), "source", e.getString("source"), "position", position,
                "startTime", e.getString("startTime"), "endTime", e.getString("endTime"),
                "restrictTime", e.getIntValue("restrictTime"), "createUsername", e.getString("createUsername"));
    }

    static Object eventList(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid");
        String stage = r.p("stageId", "stageid"), seg = r.p("segmentId", "segment"), study = r.p("studyId", "study");
        List<JSONObject> list = Json.filter(st.table("events"), e -> Json.same(e.get("pid"), t.get("pid"))
                && (stage.isEmpty() || "0".equals(stage) || Json.same(e.get("stageid"), stage))
                && (seg.isEmpty() || "0".equals(seg) || Json.same(e.get("segmentId"), seg))
                && (study.isEmpty() || "0".equals(study) || Json.same(e.get("studyId"), study)));
        int size = r.i("pageSize", 10), page = r.i("page", 1);
        List<Object> actives = new ArrayList<>();
        int pos = (Math.max(page, 1) - 1) * size;
        for (JSONObject e : Json.page(list, page, size)) {
            actives.add(eventItem(e, uid, pos++));
        }
        List<JSONObject> inStage = items(t.getString("pid"), stage.isEmpty() || "0".equals(stage) ? null : stage, EVENT);
        JSONObject scheme = o("scheme", o("finishnum", inStage.size(), "toolid", EVENT),
                "process", o("userfinishnum", finished(inStage, EVENT, uid)));
        JSONObject body = o("actives", actives, "scheme", scheme, "totalPage", Json.pages(list.size(), size),
                "total", list.size());
        return ok("body", body, "actives", actives);
    }

    static Object eventDetail(Req r) {
        JSONObject u = r.user();
        JSONObject e = st.need("events", "aid", r.need("aid"));
        JSONObject active = eventItem(e, u.getString("uid"), 0);
        active.put("desc", e.getString("desc"));
        active.put("stageId", e.getString("stageid"));
        active.put("steps", e.getJSONArray("steps"));
        return ok("body", o("active", active), "active", active);
    }

    static JSONObject replyItem(JSONObject x, String uid, int level) {
        JSONObject u = st.user(x.get("uid"));
        List<JSONObject> children = Json.filter(st.table("replies"), y -> Json.same(y.get("parentid"), x.get("id")));
        List<Object> kids = new ArrayList<>();
        if (level == 1) {
            for (JSONObject y : children) {
                kids.add(replyItem(y, uid, 2));
            }
        }
        return o("id", x.getString("id"), "topicid", x.getString("topicid"), "content", x.getString("content"),
                "time", x.getString("time"), "userId", x.getString("uid"), "userName",
                u == null ? "" : u.getString("realName"), "headUrl", u == null ? "" : u.getString("head"),
                "up", String.valueOf(x.getJSONArray("lauds").size()), "isRanked", x.getJSONArray("lauds").contains(uid),
                "level", level, "childNum", children.size(), "replies", kids, "parentid", x.getString("parentid"));
    }

    static Object replies(Req r) {
        String uid = r.uid();
        String aid = r.need("aid"), toolid = r.p("toolid"), parent = r.p("parentid");
        List<JSONObject> list = Json.filter(st.table("replies"), x -> Json.same(x.get("aid"), aid)
                && (toolid.isEmpty() || Json.same(x.get("toolid"), toolid))
                && (parent.isEmpty() || "0".equals(parent) ? x.getString("parentid") == null
                : Json.same(x.get("parentid"), parent)));
        java.util.Collections.reverse(list);
        int size = r.i("pageSize", 20);
        List<Object> out = new ArrayList<>();
        for (JSONObject x : Json.page(list, r.i("page", 1), size)) {
            out.add(replyItem(x, uid, parent.isEmpty() || "0".equals(parent) ? 1 : 2));
        }
        return ok("body", o("replies", out, "totalNum", list.size(), "totalPage", Json.pages(list.size(), size)));
    }

    static Object sendReply(Req r) {
        String uid = r.uid();
        JSONObject e = st.need("events", "aid", r.need("aid"));
        String content = r.need("content");
        String parent = r.p("parentid");
        String topic = r.p("topicid");
        String id = String.valueOf(st.newId());
        JSONObject x = o("id", id, "aid", e.getString("aid"), "toolid", r.p("toolid"), "topicid",
                topic.isEmpty() ? id : topic, "parentid", parent.isEmpty() ? null : parent, "uid", uid,
                "content", content, "time", Store.now(), "lauds", new JSONArray());
        st.table("replies").add(x);
        return ok("body", o("reply", replyItem(x, uid, parent.isEmpty() ? 1 : 2)));
    }

    static Object laudReply(Req r) {
        String uid = r.uid();
        JSONObject x = st.need("replies", "id", r.need("replyid"));
        if (!x.getJSONArray("lauds").contains(uid)) {
            x.getJSONArray("lauds").add(uid);
        }
        return ok();
    }

    static Object deleteReply(Req r) {
        String uid = r.uid();
        JSONObject x = st.need("replies", "id", r.p("replyid", "id"));
        if (!Json.same(x.get("uid"), uid)) {
            return fail("4", "不能删除别人的评论");
        }
        st.table("replies").removeIf(y -> Json.same(((JSONObject) y).get("id"), x.get("id"))
                || Json.same(((JSONObject) y).get("parentid"), x.get("id")));
        return ok("desc", "删除成功");
    }

    // ---- homework ----

    static JSONObject submission(JSONObject hw, String uid) {
        for (JSONObject s : Json.list(st.table("submissions"))) {
            if (Json.same(s.get("hwid"), hw.get("id")) && Json.same(s.get("uid"), uid)) {
                return s;
            }
        }
        return null;
    }

    static Object homeworkList(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid");
        String stage = r.p("stageid"), toolid = r.p("toolid");
        List<JSONObject> list = Json.filter(st.table("homeworks"), h -> Json.same(h.get("pid"), t.get("pid"))
                && (stage.isEmpty() || Json.same(h.get("stageid"), stage))
                && (toolid.isEmpty() || Json.same(h.get("toolid"), toolid)));
        List<Object> hws = new ArrayList<>();
        int fin = 0;
        for (JSONObject h : list) {
            JSONObject sub = submission(h, uid);
            fin += sub == null ? 0 : 1;
            hws.add(o("id", h.getIntValue("id"), "homeworkid", sub == null ? 0 : sub.getIntValue("id"), "title", h.getString("title"),
                    "homeworktitle", sub == null ? "" : sub.getString("title"), "description", h.getString("description"),
                    "type", h.getIntValue("type"), "userid", u.getIntValue("uid"), "projectid", t.getIntValue("pid"),
                    "stageid", h.getIntValue("stageid"), "toolid", h.getIntValue("toolid"), "submited", sub == null ? 0 : 1,
                    "status", sub == null ? 0 : 1, "score", sub == null ? "" : sub.getString("score"),
                    "remarked", sub != null && sub.getString("score") != null ? 1 : 0, "recommend", 0, "recommended", 0,
                    "ismyrec", 0, "createtime", sub == null ? h.getString("endDate") : sub.getString("time"),
                    "templateid", h.getString("templateid") == null ? "" : h.getString("templateid"), // 324, 379: done in the app
                    "keyword", "", "way", 1));
        }
        JSONObject scheme = o("scheme", o("toolid", toolid.isEmpty() ? 203 : Integer.parseInt(toolid), "finishnum",
                list.size(), "finishscore", 100, "passfinishscore", 60, "type", 1, "passscore", 60),
                "process", o("userfinishnum", fin, "userfinishscore", list.isEmpty() ? 0 : 100.0 * fin / list.size(),
                        "userpassscore", 60, "ispass", fin == list.size() ? 1 : 0));
        return ok("homeworks", hws, "scheme", List.of(scheme), "isfinish", fin == list.size() ? 1 : 0,
                "stageStatus", 1, "stageType", 1, "isExistsContent", list.isEmpty() ? 0 : 1,
                "descr", "", "themeid", t.getIntValue("themeId"), "layerid", t.getIntValue("layerId"),
                "body", o("homeworks", hws));
    }

    /** The old main screen's homework list: the project's homework grouped by stage. */
    static Object oldHomeworkList(Req r) {
        String uid = r.user().getString("uid");
        JSONObject t = ProgramA.train(r);
        List<Object> stages = new ArrayList<>();
        for (JSONObject s : Json.list(t.getJSONArray("stages"))) {
            List<Object> hws = new ArrayList<>();
            for (JSONObject h : Json.filter(st.table("homeworks"), h -> Json.same(h.get("pid"), t.get("pid"))
                    && Json.same(h.get("stageid"), s.get("stageid")))) {
                JSONObject sub = submission(h, uid);
                boolean marked = sub != null && sub.get("score") != null;
                hws.add(o("id", h.getIntValue("id"), "homeworkid", h.getIntValue("id"), "type", h.getIntValue("type"),
                        "group", 0, "title", h.getString("title"), "description", h.getString("description"),
                        "templateid", "", "createtime", sub == null ? "" : sub.getString("time"),
                        "endDate", h.getString("endDate"), "isFinished", sub == null ? 0 : 1, "isMarked", marked ? 1 : 0,
                        "ismyrec", 0, "recommend", 0, "score", marked ? sub.getIntValue("score") : 0));
            }
            stages.add(o("name", s.getString("name"), "homeworks", hws));
        }
        return ok("body", o("stages", stages));
    }

    static Object homeworkInfo(Req r) {
        JSONObject u = r.user();
        JSONObject h = st.need("homeworks", "id", r.p("requireid", "hwid"));
        JSONObject sub = submission(h, u.getString("uid"));
        JSONObject detail = sub == null ? null : sub.getJSONObject("detail");
        JSONObject body = o("id", h.getString("id"), "title", h.getString("title"), "description",
                h.getString("description"), "endDate", h.getString("endDate"), "type", h.getString("type"),
                "isFinished", sub == null ? "0" : "1", "isMarked", sub != null && sub.get("score") != null ? "1" : "0",
                "score", sub == null ? "" : sub.getString("score"), "ismyrec", "0", "recommend", "0",
                "detail", detail == null ? null : detail);
        return ok("body", body);
    }

    // ---- reading ----

    static Object readList(Req r) {
        JSONObject u = r.user();
        JSONObject t = ProgramA.train(r);
        String uid = u.getString("uid");
        String stage = r.p("stageid");
        List<JSONObject> list = Json.filter(st.table("readings"), x -> Json.same(x.get("pid"), t.get("pid"))
                && (stage.isEmpty() || Json.same(x.get("stageid"), stage)));
        List<Object> objs = new ArrayList<>();
        for (JSONObject x : list) {
            objs.add(o("id", x.getString("id"), "name", x.getString("name"), "content", x.getString("content"),
                    "isfinish", ProgramA.readBy(x, uid) ? 1 : 0, "affix", x.getJSONObject("affix")));
        }
        JSONObject scheme = o("scheme", o("finishnum", list.size(), "toolid", READING, "amount", list.size(),
                "descripe", "阅读"), "process", o("userfinishnum", finished(list, READING, uid)));
        return ok("objs", objs, "scheme", scheme);
    }

    static Object submitRead(Req r) {
        String uid = r.uid();
        ProgramA.markRead(st.need("readings", "id", r.need("id")), uid);
        return ok();
    }
}
