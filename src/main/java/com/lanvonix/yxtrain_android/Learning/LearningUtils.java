/*
 * Wraps the training app's learning-area network calls and turns server data into display state
 * and text. Each request method fills a request object with the token and getPid() read from the
 * UserInfoMrg singleton, plus its own arguments. It then starts the request with a response class
 * and the caller's callback, so results arrive only through that callback. updateExamineToolStatus
 * merges a per-stage, per-tool status map into an already loaded stage list in place.
 * generateStageExplain walks a stage's tool requirements, asks generateToolExplain for each tool's
 * lines and joins them, while compareDate is a standalone day-level date comparison.
 */
package com.lanvonix.yxtrain_android.Learning;

import android.text.TextUtils;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.Learning.event.EventListBean;
import com.lanvonix.yxtrain_android.Learning.event.EventListConditionBean;
import com.lanvonix.yxtrain_android.Learning.event.EventListRequest;
import com.lanvonix.yxtrain_android.Learning.event.EventListScreenConditionRequest;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkListBean;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkListRequest;
import com.lanvonix.yxtrain_android.Learning.reading.ReadListRequest;
import com.lanvonix.yxtrain_android.Learning.reading.ReadListResponse;
import com.lanvonix.yxtrain_android.hint_layer.ConfirmLevelRequest;
import com.lanvonix.yxtrain_android.hint_layer.FetchLevelRequest;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;
import com.lanvonix.yxtrain_android.newMainPage.learning.ExamineStatusRequest;
import com.lanvonix.yxtrain_android.newMainPage.learning.LearningRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so it keeps no state between calls. Every request
 * method reads the current user from UserInfoMrg at call time. It therefore needs that singleton
 * to hold a token and a train detail, or getTrainDetail().getPid() throws on null.
 */
public class LearningUtils {

    /**
     * 获取层级的的数据
     */
    public static void fetchLevelData(HttpCallback<LevelChoiceBean> listener) {
        // The response is parsed into LevelChoiceBean and handed to listener; nothing is returned
        // here.
        FetchLevelRequest fetchLevelRequest = new FetchLevelRequest();
        fetchLevelRequest.token = UserInfoMrg.getInstance().getToken();
        fetchLevelRequest.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        fetchLevelRequest.startRequest(LevelChoiceBean.class,listener);
    }

    /**
     * 进入层级确定后获取确认后的结果
     */
    public static void confirmLevelData(String layerId ,HttpCallback<BaseBean> listener) {
        ConfirmLevelRequest request = new ConfirmLevelRequest();
        request.token = UserInfoMrg.getInstance().getToken();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        // layerId is sent as given; an empty or null value is not checked here.
        request.layerId = layerId;
        request.startRequest(BaseBean.class,listener);
    }
    /**
     * 获取我的所有数据
     */
    public static void getPersonalCenterData(HttpCallback<PersonalCenterBean> listener){
        LearningRequest request = new LearningRequest();
        request.token = UserInfoMrg.getInstance().getToken();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        // role and hook are fixed string values sent with every personal-center request; callers
        // cannot change them.
        request.role = "9";
        request.hook = "yes";
        request.startRequest(PersonalCenterBean.class,listener);
    }

    /**
     * Uses startRequest_unfixedResponse with String.class rather than a bean class, so the
     * listener receives the response as a string. That type matches the response parameter of
     * updateExamineToolStatus, which parses such text into stage and tool states.
     */
    public static void getExamineToolStatus(HttpCallback<String> listener){
        ExamineStatusRequest request = new ExamineStatusRequest();
        request.token = UserInfoMrg.getInstance().getToken();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.startRequest_unfixedResponse(String.class,listener);
    }
    /**
     * Expects JSON shaped as {"sts": {stageKey: {toolKey: intStatus}}} and writes the statuses
     * into the matching StagesBean and ToolsBean objects of mGroupList. Keys are matched by string
     * equality with getStageid() and getToolid(), and keys with no match are skipped. Any
     * exception, such as a missing "sts", a non-object value or a null tool list, is printed and
     * ends the pass, leaving earlier updates applied.
     */
    public static void updateExamineToolStatus(String response, List<PersonalCenterBean.StagesBean> mGroupList){
        try {
            JSONObject json = new JSONObject(response);
            JSONObject jsonStages = (JSONObject) json.get("sts");
            Iterator<String> stageIter = jsonStages.keys();
            while (stageIter.hasNext()) {
                String stageKey = stageIter.next();
                for (PersonalCenterBean.StagesBean stagesBean : mGroupList){
                    if (TextUtils.equals(stagesBean.getStageid(),stageKey)){
                        // Per-stage flags: finish starts at 1 and drops to 0 when any matched
                        // tool's status is not 2. Status starts at 0 and rises to 1 when any
                        // matched tool's status is above 0. Example: tools {a:2, b:1} give finish
                        // 0 and status 1, {a:2, b:2} give both 1, and a stage with no matched tool
                        // keeps finish 1.
                        int stageFinishState = 1;
                        int stageStatusState = 0;
                        JSONObject jsonTool = (JSONObject) jsonStages.get(stageKey);
                        List<PersonalCenterBean.StagesBean.ToolsBean> toolslist = stagesBean.getTools();
                        Iterator<String> toolIter = jsonTool.keys();
                        while (toolIter.hasNext()) {
                            String toolKey = toolIter.next();
                            for (PersonalCenterBean.StagesBean.ToolsBean toolsBean : toolslist){
                                if (TextUtils.equals(toolsBean.getToolid(),toolKey)){
                                    // The cast needs the JSON value to be an Integer; a string or
                                    // decimal value throws ClassCastException, which the catch
                                    // below handles.
                                    int status = (Integer) jsonTool.get(toolKey);
                                    toolsBean.setStatus(status);
                                    if (status != 2){
                                        stageFinishState = 0;
                                    }
                                    if (status > 0){
                                        stageStatusState = 1;
                                    }
                                }
                            }
                        }
                        // Flags are only ever set to 1 here, never cleared, so a stage already
                        // marked finished or started keeps that mark whatever the new statuses
                        // say.
                        if (stageFinishState != 0){
                            stagesBean.setIsFinish(1);
                        }
                        if (stageStatusState != 0){
                            stagesBean.setStatus(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取活动列表的筛选条件
     */
    public static void getEventListScreenCondition(HttpCallback<EventListConditionBean> listener) {
        EventListScreenConditionRequest request = new EventListScreenConditionRequest();
        request.token = UserInfoMrg.getInstance().getToken();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        // w comes from the train detail, the same source getEventList uses, so the filter
        // conditions and the list request carry the same value.
        request.w = UserInfoMrg.getInstance().getTrainDetail().getW();
        request.startRequest(EventListConditionBean.class,listener);
    }

    /**
     * 获取活动列表
     */
    public static void getEventList(String segmentId, String studyId, String stageId, String page, String pagesize, HttpCallback<EventListBean> listener) {
        EventListRequest request = new EventListRequest();
        request.token = UserInfoMrg.getInstance().getToken();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.segmentId = segmentId;
        request.studyId = studyId;
        request.stageId = stageId;
        request.w = UserInfoMrg.getInstance().getTrainDetail().getW();
        // page and pagesize are passed through as strings with no range checks.
        request.page = page;
        request.pageSize = pagesize;
        request.startRequest(EventListBean.class,listener);
    }

    /**
     * 读书工具获取报名列表
     */
    public static void getReadContentList(String toolId, String stageId, String theme, String layer, HttpCallback<ReadListResponse> listener) {
        ReadListRequest request = new ReadListRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.toolid = toolId;
        request.stageid = stageId;
        // theme and layer go out as themeid and layerid; null values are set as they are.
        request.themeid = theme;
        request.layerid = layer;
        request.token = UserInfoMrg.getInstance().getToken();
        request.startRequest(ReadListResponse.class,listener);
    }

    /**
     * 研修作业列表
     */
    public static void getHomeworkList(String toolId, String stageId, HttpCallback<HomeworkListBean> listener) {
        // toolId and stageId narrow the homework list to one tool in one stage.
        HomeworkListRequest request = new HomeworkListRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.toolid = toolId;
        request.stageid = stageId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.startRequest(HomeworkListBean.class,listener);
    }


    /**
     * 比较大小的方法
     * @param date1：格式：yyyy-MM-dd
     * @param date2：格式：yyyy-MM-dd
     */
    public  static int compareDate(String date1, String date2) {

        // A new SimpleDateFormat is made per call. The pattern keeps only the day, and parse reads
        // from the start of the string, so trailing text such as a time is ignored. Default
        // lenient parsing rolls out-of-range fields over, so month 13 becomes January of the next
        // year.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 阶段说明
     */
    public static String generateStageExplain(PersonalCenterBean.ExamineBean.ProcessBean bean , PersonalCenterBean.ExamineBean examinDetail){
        StringBuffer sb = new StringBuffer();
        List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> list = bean.getToolExamineVoList();
        if (list != null) {
            for (PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean toolbean : list) {
                if (toolbean.getIsExistsNext() == 1) {//多个工具在一起
                    List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> sublist = toolbean.getToolExamineVoList();
                    if (sublist != null) {
                        for (PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean subToolbean : sublist) {
                            sb.append(generateToolExplain(subToolbean,examinDetail));
                        }
                    }
                } else {
                    sb.append(generateToolExplain(toolbean,examinDetail));
                }

            }
        }
        // Each tool line ends in "\n", so this trims only the last one: "A\nB\n" becomes "A\nB".
        // Newlines inside the text stay.
        if (!TextUtils.isEmpty(sb.toString()) && sb.toString().endsWith("\n")) {
            return sb.toString().substring(0, sb.toString().lastIndexOf("\n"));
        }
        return sb.toString();
    }


    /**
     * Picks a template by getToolid() and returns one or two lines, each ending in "\n". For most
     * ids, text is written only if the score or getTotalnum() is non-zero; otherwise the switch
     * breaks and the empty buffer is returned, so the stage text gets nothing for that tool. When
     * the score is zero but the count is not, a shorter count-only line is used. examinDetail is
     * read only in the 204 branch.
     */
    private static String generateToolExplain(PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean toolbean , PersonalCenterBean.ExamineBean examinDetail){

        StringBuffer sb = new StringBuffer();
        int toolId = toolbean.getToolid();
        String score = toolbean.getTotalscore();
        // totalscore must be non-null and hold a number, shown without a trailing ".0". For
        // example, "10.0" becomes "10", and "10.5" stays as it is.
        if (toolbean.getTotalscore().endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        //总分
        String passtotalscore = toolbean.getPasstotalscore();
        // Unlike totalscore, passtotalscore may be empty or null. It is then left as is and
        // printed as given in the branches that show it, so a null value appears as "null".
        if (!TextUtils.isEmpty(passtotalscore) && passtotalscore.endsWith(".0")) {
            passtotalscore = passtotalscore.substring(0, passtotalscore.length() - 2);
        }
        // The trimmed string is what appears in the text, while this parsed value drives only the
        // zero checks. A non-numeric score throws NumberFormatException, which this method does
        // not catch. Example: "10.0" gives score "10" and totalScore 10.0.
        double totalScore = Double.parseDouble(score);

        switch (toolId) {
            case 208: {//自荐作业
                // The scored variant writes the count and score, then a second line with
                // getPassscore() and the trimmed passtotalscore.
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("自荐作业:需要完成" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    }
                    sb.append("自荐作业:需要完成" + toolbean.getTotalnum() + "个" + "得" + score + "分");
                    sb.append("\n自荐作业达到" + toolbean.getPassscore() + "分后按比例得分,满分" + passtotalscore + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            // Three ids share one template by falling through from 303 and 103.
            case 303://名师指导
            case 103://形成作品
            case 203: {//成果展示
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("作业:需要完成" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    }
                    sb.append("作业:需要完成" + toolbean.getTotalnum() + "篇");
                    sb.append(",总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }

            case 201://在线课程
            {
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        // A getType() of 0 states totalnum as minutes to watch; any other type
                        // states it as a number of courses. Example: type 0, totalnum 600, score
                        // "20" gives "观看课程:需要观看600分钟,总分20分\n".
                        if (toolbean.getType() == 0) {//选修课程
                            sb.append("观看课程:需要观看" + toolbean.getTotalnum() + "分钟" + "\n");
                        } else {
                            sb.append("必修:需要观看" + toolbean.getTotalnum() + "门课程" + "\n");
                        }
                        return sb.toString();
                    }
                    if (toolbean.getType() == 0) {//选修课程
                        sb.append("观看课程:需要观看" + toolbean.getTotalnum() + "分钟");
                    } else {
                        sb.append("必修:需要观看" + toolbean.getTotalnum() + "门课程");
                    }
                    sb.append(",总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }

            case 217:
            case 317: {//本地课程
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("本地课程:需要观看" + toolbean.getTotalnum() + "分钟" + "\n");
                        return sb.toString();
                    }
                    sb.append("本地课程:需要观看" + toolbean.getTotalnum() + "分钟");
                    sb.append(",总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 301: {//课程
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        if (toolbean.getType() == 0) {//选修课程
                            sb.append("课程:需要观看" + toolbean.getTotalnum() + "分钟" + "\n");
                        } else {
                            sb.append("课程:需要观看" + toolbean.getTotalnum() + "门课程" + "\n");
                        }
                        return sb.toString();
                    }
                    if (toolbean.getType() == 0) {//选修课程
                        sb.append("课程:需要观看" + toolbean.getTotalnum() + "分钟");
                    } else {
                        sb.append("课程:需要观看" + toolbean.getTotalnum() + "门课程");
                    }
                    sb.append(",总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 209:
            case 309: {//日志
                // This branch, like those for 211/311 and 210/310, has no zero-score variant. A
                // zero score with a non-zero count still prints ",总分0分".
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    sb.append("日志:需要完成" + toolbean.getTotalnum() + "篇,总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 216: {//小组作业
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("小组作业:需要完成" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("小组作业:需要完成" + toolbean.getTotalnum() + "篇");
                        // When scored, a second line follows the score line; the method still
                        // returns one string.
                        sb.append(",总分" + score + "分" + "\n小组作业线下完成,由组长线上提交" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 302:
            case 202:{// 活动(线上研修)
                // This gate checks totalnum, the same as the other tools.
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("活动:需要参加" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("活动:需要参加" + toolbean.getTotalnum() + "个");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 204: {//在线考试
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    sb.append("在线考试:需要通过" + toolbean.getTotalnum() + "个");
                    // getIsExamPass() picks the extra line: -1 adds none, 0 and 1 add a not-passed
                    // line, and any other value adds a passed line. examinDetail must be non-null
                    // for this branch.
                    if (examinDetail.getIsExamPass() == -1) {
                        sb.append(",总分" + score + "分" + "\n");
                    } else if (examinDetail.getIsExamPass() == 0 || examinDetail.getIsExamPass() == 1) {
                        sb.append(",总分" + score + "分" + "\n");
                        sb.append("在线考试最终考核结果未合格" + "\n");
                    } else {
                        sb.append(",总分" + score + "分" + "\n");
                        sb.append("在线考试最终考核结果合格" + "\n");
                    }
                    return sb.toString();
                }
                break;
            }
            case 218: {//线下活动
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("线下活动:需要参加" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("线下活动:需要参加" + toolbean.getTotalnum() + "个" + "得" + score + "分");
                        sb.append("\n线下活动达到" + toolbean.getPassscore() + "分后,按比例得分,满分" + passtotalscore + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 215:
            case 315: {//选课中心
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("选课中心:需要观看" + toolbean.getTotalnum() + "分钟" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("选课中心:需要观看" + toolbean.getTotalnum() + "分钟");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 205: {//研修总结
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("研修总结:需要完成" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("研修总结:需要完成" + toolbean.getTotalnum() + "篇" + "得" + score + "分,");
                        sb.append("\n研修总结评分大于" + toolbean.getPassscore() + "分后,按比例得分,满分" + passtotalscore + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 207: {//测评
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("测评:需要完成" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("测评:需要完成" + toolbean.getTotalnum() + "个");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 212:
            case 312: {//作品集
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("作品集:需要完成" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("作品集:需要完成" + toolbean.getTotalnum() + "个" + "得" + score + "分");
                        sb.append("\n作品集达到" + toolbean.getPassscore() + "分后,按比例得分,满分" + passtotalscore + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 220: {//作业质量    我的作业被其他同学互评
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("作业质量：我的作业被其他同学互评" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("作业质量：我的作业被其他同学互评" + toolbean.getTotalnum() + "篇");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 219:
            { //互评作业
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("互评作业:需要完成" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("互评作业:需要互评" + toolbean.getTotalnum() + "篇");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
            case 211:
            case 311: {//问答
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    sb.append("问答:需要回答" + toolbean.getTotalnum() + "个提问,总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 306:
            case 206: {//综合评定
                // This branch has no zero gate and always returns its line, even when score and
                // count are both zero; only passtotalscore appears in it.
                sb.append("综合评定:综合评定评分满分" + passtotalscore + "分" + "\n");
                return sb.toString();
            }
            case 210:
            case 310: {//资源
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    sb.append("资源:需要上传" + toolbean.getTotalnum() + "个,总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 223: {//选修
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        if (toolbean.getType() == 0) {//选修课程
                            sb.append("选修:需要观看" + toolbean.getTotalnum() + "分钟" + "\n");
                        } else {
                            sb.append("选修:需要观看" + toolbean.getTotalnum() + "门课程" + "\n");
                        }
                        return sb.toString();
                    }
                    if (toolbean.getType() == 0) {//选修课程
                        sb.append("选修:需要观看" + toolbean.getTotalnum() + "分钟");
                    } else {
                        sb.append("选修:需要观看" + toolbean.getTotalnum() + "门课程");
                    }
                    sb.append(",总分" + score + "分" + "\n");
                    return sb.toString();
                }
                break;
            }
            case 222:
            case 322: {//任务单
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append("任务说明:需要阅读" + toolbean.getTotalnum() + "篇" + "\n");
                        return sb.toString();
                    } else {
                        sb.append("任务说明:需要阅读" + toolbean.getTotalnum() + "篇");
                        sb.append(",总分" + score + "分" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }

            case 221:
            case 321:
            {//随堂练
                // Also ungated: the line is appended and the break falls through to the final
                // return, so it shows even for a zero score and count.
                sb.append("随堂练:需要答对" + toolbean.getTotalnum() + "个，总分" + score + "分" + "\n");

                break;
            }
            // Ids not listed above use the tool's own getName() as the label, and the scored
            // variant shows getFinishnum() instead of the score.
            default: {//未识别的工具
                if (totalScore != 0 || toolbean.getTotalnum() != 0) {
                    if (totalScore == 0) {
                        sb.append(toolbean.getName() + ":需要完成" + toolbean.getTotalnum() + "个" + "\n");
                        return sb.toString();
                    } else {
                        sb.append(toolbean.getName() + ":需要完成" + toolbean.getTotalnum() + "个");
                        sb.append(",已完成" + toolbean.getFinishnum() + "个" + "\n");
                        return sb.toString();
                    }
                }
                break;
            }
        }
        // Reached by every break. The buffer is empty for gated branches whose check failed and
        // holds the line for the 221/321 branch.
        return sb.toString();
    }
}
