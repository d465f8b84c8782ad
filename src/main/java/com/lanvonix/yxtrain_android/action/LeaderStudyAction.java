/*
 * Defines the type strings that tag the leader study request results and the loading toggle, and
 * wraps a type plus payload in an Action for the dispatcher.
 */
package com.lanvonix.yxtrain_android.action;

public class LeaderStudyAction extends Action {
    //获取工作室
    public static final String ACTION_GET_STUDIO_LIST_SUCCESS = "ACTION_GET_STUDIO_LIST_SUCCESS";
    public static final String ACTION_GET_STUDIO_LIST_ERROR = "ACTION_GET_STUDIO_LIST_ERROR";
    //获取学员列表
    public static final String ACTION_GET_STUDENT_LIST_SUCCESS = "ACTION_GET_STUDENT_LIST_SUCCESS";
    public static final String ACTION_GET_STUDENT_LIST_ERROR = "ACTION_GET_STUDENT_LIST_ERROR";

    //一键催促学习数据
    public static final String ACTION_GET_STUDENT_NOTIFY_LIST_SUCCESS = "ACTION_GET_STUDENT_NOTIFY_LIST_SUCCESS";
    public static final String ACTION_GET_STUDENT_NOTIFY_LIST_ERROR = "ACTION_GET_STUDENT_NOTIFY_LIST_ERROR";
    /**
     * The payload for this type is a Boolean, and LeaderStudyListActionCreator dispatches it
     * inside an EventListAction, not inside this class.
     */
    public static final String ACTION_SHOW_LOADING = "ACTION_SHOW_LOADING";

    /**
     * This constructor is package-private, so only classes in this package can build these
     * actions.
     */
    LeaderStudyAction(String type, Object data) {
        super(type, data);
    }
}
