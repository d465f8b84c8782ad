/*
 * Turns learning page UI events into dispatches on the dispatcher inherited from ActionCreator,
 * each with a type chosen by the caller plus key–value pairs. Item clicks, filters and answers
 * send one or two named payloads, and quiz result and take-up clicks send only the type. The four
 * course update methods each send all four count keys, with the given number under one key and 0
 * under the other three.
 */
package com.lanvonix.yxtrain_android.action;

import com.lanvonix.yxtrain_android.Learning.event.EventListBean;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkListBean;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;

import java.util.List;

public class LearningAction extends ActionCreator {
    private static LearningAction creator;

    /**
     * Creates one shared instance lazily on the first call.
     */
    public static LearningAction getInstance() {
        if (creator == null) {
            creator = new LearningAction();
        }
        return creator;
    }

    public void sendProjectItemClick(String types, int position) {
        //改变选中项目，右侧fragment刷新
        dispatcher.dispatch(types, "learning_key_switch_project", position);
    }

    /**
     * Sends two pairs in one dispatch: the tool bean under the tool stage key and the stage id
     * under the stage id key.
     */
    public void sendToolItemClick(String type, String stageID, PersonalCenterBean.StagesBean.ToolsBean bean) {
        //点击stage跳转以及显示状态
        dispatcher.dispatch(type, "learning_key_tool_stage", bean, "learning_key_stage_id", stageID);
    }

    public void sendCourseFilter(String type, List<String> subjectName) {
        //课程筛选后通知重新刷新课程列表
        dispatcher.dispatch(type, "learning_key_course_filter", subjectName);
    }


    public void sendEventFilter(String type, List<String> subjectName) {
        //活动筛选后通知重新刷新活动列表
        dispatcher.dispatch(type, "learning_key_event_filter", subjectName);
    }

    public void sendEventItemClick(String type, EventListBean.BodyBean.ActivesBean bean) {
        //更新点击的活动
        dispatcher.dispatch(type, "learning_key_event_item_click",
                bean);
    }

    public void sendCourseItemClick(String type, CoursesBean bean) {
        //点击课程后更新最近点击对象
        dispatcher.dispatch(type, "learning_key_course_item_click",
                bean);
    }

    public void sendHomeWorkItemClick(String type, HomeworkListBean.HomeworksBean bean) {
        //点击作业后更新最近点击对象
        dispatcher.dispatch(type, "learning_key_homework_item_click",
                bean);
    }

    public void sendSubmitAnswer(String type, String answer) {
        // The answer string goes through unchanged under the submit answer key.
        dispatcher.dispatch(type, "learning_key_submit_answer", answer);
    }

    /**
     * Carries no payload, so listeners act on the type alone.
     */
    public void sendQuizResultClick(String type) {
        dispatcher.dispatch(type);
    }

    public void sendEventTakeUpClick(String type) {
        dispatcher.dispatch(type);
    }

    /**
     * For minTime 30, a listener reading all four keys sees mandatory time 30, optional time 0,
     * mandatory count 0 and optional count 0. It cannot tell an untouched value from a real zero.
     */
    public void updateCourseMandatoryTime(String type, int minTime) {
        //修改未达标课时
        dispatcher.dispatch(type, "learning_key_update_course_time_mandatory",
                minTime, "learning_key_update_course_time_optional", 0, "learning_key_update_course_count_mandatory", 0
                , "learning_key_update_course_count_optional", 0);
    }

    public void updateCourseOptionalTime(String type, int optTime) {
        //修改未达标课时
        dispatcher.dispatch(type, "learning_key_update_course_time_mandatory",
                0, "learning_key_update_course_time_optional", optTime, "learning_key_update_course_count_mandatory", 0
                , "learning_key_update_course_count_optional", 0);
    }

    /**
     * Each update method changes exactly one of the four values per dispatch, so updating two
     * values needs two calls.
     */
    public void updateCourseMandatoryCount(String type, int necessaryCount) {
        //修改未达标课程数
        dispatcher.dispatch(type, "learning_key_update_course_time_mandatory",
                0, "learning_key_update_course_time_optional",
                0, "learning_key_update_course_count_mandatory",
                necessaryCount, "learning_key_update_course_count_optional", 0);
    }

    public void updateCourseOptionalCount(String type, int optCount) {
        //修改未达标课程数
        dispatcher.dispatch(type, "learning_key_update_course_time_mandatory",
                0, "learning_key_update_course_time_optional",
                0, "learning_key_update_course_count_mandatory",
                0, "learning_key_update_course_count_optional", optCount);
    }

}
