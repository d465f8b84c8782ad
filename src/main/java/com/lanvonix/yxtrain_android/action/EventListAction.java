/*
 * Defines the message types for the event list, event detail and resource download screens, and
 * pairs each type with a payload through the Action constructor. EventListActionCreator builds
 * these actions. Success types carry the raw response string, error types carry a
 * RequestErrorBean, and the END types carry null and are sent from the request's onAfter callback.
 */
package com.lanvonix.yxtrain_android.action;

public class EventListAction extends Action {

    /**
     * Carries the Boolean passed to EventListActionCreator.showLoading as its payload.
     */
    public static final String ACTION_SHOW_LOADING = "ACTION_SHOW_LOADING"; //展示加载
    public static final String ACTION_GET_EVENT_LIST_SCREEN_CONDITION_SUCCESS = "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_SUCCESS"; //获取赛选条件成功
    public static final String ACTION_GET_EVENT_LIST_SCREEN_CONDITION_ERROR = "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_ERROR"; //获取赛选条件失败
    public static final String ACTION_GET_EVENT_LIST_SUCCESS = "ACTION_GET_EVENT_LIST_SUCCESS"; //获取活动列表成功
    public static final String ACTION_GET_EVENT_LIST_ERROR = "ACTION_GET_EVENT_LIST_ERROR";//获取活动列表失败

    public static final String ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_SUCCESS = "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_SUCCESS"; //北京项目获取赛选条件成功
    public static final String ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_ERROR = "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_ERROR";//北京项目获取赛选条件失败

    public static final String ACTION_GET_EVENT_DETAIL_SUCCESS = "ACTION_GET_EVENT_DETAIL_SUCCESS"; //获取活动详情成功
    public static final String ACTION_GET_EVENT_DETAIL_ERROR = "ACTION_GET_EVENT_DETAIL_ERROR "; //获取活动详情失败
    public static final String ACTION_GET_EVENT_DETAIL_END = "ACTION_GET_EVENT_DETAIL_END ";//获取活动详情结束

    public static final String ACTION_GET_RESOURCE_DOWNLOAD_DATA_SUCCESS="ACTION_GET_RESOURCE_DOWNLOAD_DATA_SUCCESS";//获取资料列表成功
    public static final String ACTION_GET_RESOURCE_DOWNLOAD_DATA_ERROR="ACTION_GET_RESOURCE_DOWNLOAD_DATA_ERROR";//获取资料列表失败
    public static final String ACTION_GET_RESOURCE_DOWNLOAD_DATA_END="ACTION_GET_RESOURCE_DOWNLOAD_DATA_END";//获取资料列表结束（不论成功与失败都要发送该事件）

    /**
     * The constructor is package-private, so only classes in this package, such as
     * EventListActionCreator, can create these actions.
     */
    EventListAction(String type, Object data) {
        super(type, data);
    }
}
