/*
 * Issues event-related network requests and reports each outcome to a YxDispatcher as an
 * EventListAction. Each method calls YXNetWorkManager with a request key and a YXResponseCallback.
 * onResponse sends a success type with the raw string, and onError sends an error type with a
 * RequestErrorBean built from the code and message. The loading indicator spans two methods: the
 * screen-condition request sends show-loading true from onBefore, and only the event-list request
 * sends false from onAfter. Detail and resource requests instead send their own END action from
 * onAfter.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.dispatcher.YxDispatcher;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class EventListActionCreator {

    /**
     * Filled by the first getInstance call and returned by every later call.
     */
    private static EventListActionCreator instance; //单例模式
    /**
     * Set once in the constructor; every action this class creates goes through it.
     */
    final YxDispatcher dispatcher; //触发器

    private EventListActionCreator(YxDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 单例模式
     *
     * @param dispatcher
     * @return
     */
    public static EventListActionCreator getInstance(YxDispatcher dispatcher) {
        // The dispatcher argument is used only when no instance exists yet; later calls return the
        // existing instance and ignore their argument.
        if (instance == null) {
            instance = new EventListActionCreator(dispatcher);
        }
        return instance;
    }

    /**
     * 展示活动列表的加载进度条
     *
     * @param isShowLoading
     */
    public void showLoading(boolean isShowLoading) {
        // Wraps the flag in an EventListAction so it travels through the same dispatcher as the
        // request results.
        this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_SHOW_LOADING, isShowLoading));
    }

    /**
     * 获取活动列表筛选条件
     *
     * @param activity
     */
    public void getEventListScreenCondition(Activity activity) {
        Map<String, String> params = new HashMap<>();
        // The project id and the w value are read from the train detail held by UserInfoMrg at the
        // time of the call.
        params.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("w", UserInfoMrg.getInstance().getTrainDetail().getW());
        YXNetWorkManager.getInstance().invoke(activity, "getEventListScreenCondition", params, new YXResponseCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Turns the indicator on before the request goes out. Nothing in this
                        // method turns it off again; getEventList's onAfter does that.
                        EventListActionCreator.this.showLoading(true);
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onResponse(String object, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_LIST_SCREEN_CONDITION_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_LIST_SCREEN_CONDITION_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }


    /**
     * 获取北京项目活动列表筛选条件
     *
     * @param activity
     * @param params
     */
    public void getBeijingEventListScreenCondition(Activity activity, Map params) {
        // Unlike the screen-condition request above, the parameters come entirely from the caller,
        // and no loading or end action is sent.
        YXNetWorkManager.getInstance().invoke(activity, "getBeijingEventListScreenCondition", params, new YXResponseCallback() {
                    @Override
                    public void onResponse(String object, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }

    /**
     * 获取活动列表
     *
     * @param activity
     * @param params
     */
    public void getEventList(Activity activity, Map<String, String> params) {
        YXNetWorkManager.getInstance().invoke(activity, "getEventList", params, new YXResponseCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Hides the indicator that getEventListScreenCondition showed. It sits in
                        // onAfter rather than in onResponse or onError.
                        showLoading(false);
                    }

                    @Override
                    public void onResponse(String object, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_LIST_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_LIST_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }

    /**
     * 获取活动详情
     *
     * @param eventDetailActivity
     * @param requestParams
     */
    public void getEventDetail(Activity eventDetailActivity, Map requestParams) {
        YXNetWorkManager.getInstance().invoke(eventDetailActivity, "getEventDetail", requestParams, new YXResponseCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Sends an END action with a null payload, separate from the success or
                        // error action, so a listener can finish up without checking which result
                        // arrived.
                        dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_DETAIL_END, null));
                    }

                    @Override
                    public void onResponse(String object, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_DETAIL_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_EVENT_DETAIL_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }

    /**
     * 获取资料列表的数据
     *
     * @param activity
     * @param params
     */
    public void getResourceDownloadData(Activity activity, Map<String, String> params) {
        YXNetWorkManager.getInstance().invoke(activity, "getResourceDownload", params, new YXResponseCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Same END pattern as getEventDetail: a null-payload action from onAfter,
                        // separate from the result actions below.
                        dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_RESOURCE_DOWNLOAD_DATA_END, null));
                    }

                    @Override
                    public void onResponse(String object, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_RESOURCE_DOWNLOAD_DATA_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        EventListActionCreator.this.dispatcher.dispatch(new EventListAction(EventListAction.ACTION_GET_RESOURCE_DOWNLOAD_DATA_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }
}
