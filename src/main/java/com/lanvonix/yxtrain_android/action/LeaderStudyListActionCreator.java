/*
 * Sends three leader study requests through YXNetWorkManager and turns each outcome into an action
 * on one shared YxDispatcher. Each method has a parameter map and a service name, and registers a
 * callback. That callback's onResponse dispatches the raw response string under a success type,
 * and its onError dispatches a RequestErrorBean under an error type. Only the student list request
 * also dispatches loading on and off around the call. The single instance keeps whichever
 * dispatcher was passed on first creation.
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

/**
 * 领学列表的所有请求
 */

public class LeaderStudyListActionCreator {
    /**
     * Every success, error and loading action from this class goes to this dispatcher.
     */
    final YxDispatcher dispatcher;
    private static LeaderStudyListActionCreator instance;

    private LeaderStudyListActionCreator(YxDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The instance is created lazily on the first call, and the dispatcher argument of later calls
     * is ignored, so the first caller decides where all results go.
     */
    public static LeaderStudyListActionCreator getInstance(YxDispatcher dispatcher) {
        if (instance == null) {
            instance = new LeaderStudyListActionCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Listeners receive ACTION_SHOW_LOADING with a Boolean payload: true when the student list
     * request begins and false when it ends.
     */
    public void showLoading(boolean showLoading){
        dispatcher.dispatch(new EventListAction(LeaderStudyAction.ACTION_SHOW_LOADING, showLoading));
    }

    public void getStudioList(Activity mActivity) {
        Map<String,String> mapParams = new HashMap<>();
        // The result of getTrainDetail() is dereferenced directly, so user info must already hold
        // a train detail before this request is made.
        mapParams.put("projectId",UserInfoMrg.getInstance().getTrainDetail().getPid());
        mapParams.put("token",UserInfoMrg.getInstance().getToken());
        YXNetWorkManager.getInstance().invoke(mActivity, "getStudioList", mapParams, new YXResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onResponse(String response, boolean mock) {
                // Success carries the unparsed response string, so listeners must parse it
                // themselves.
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDIO_LIST_SUCCESS, response));
            }

            @Override
            public void onError(String statusCode, String msg, boolean mock) {
                // Failure wraps the status code and message in a RequestErrorBean, so listeners
                // get both in one payload.
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDIO_LIST_ERROR, new RequestErrorBean(statusCode, msg)));
            }
        });
    }

    /**
     * Unlike the other two requests, the caller supplies the whole parameter map, and no projectId
     * or token is added here.
     */
    public void getStudentStudyList(Activity mActivity, Map<String, String> mapParams) {
        YXNetWorkManager.getInstance().invoke(mActivity, "getStudentStudyList", mapParams, new YXResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                // onBefore and onAfter bracket this request so that a listener can show and then
                // hide a loading indicator.
                showLoading(true);
            }

            @Override
            public void onAfter(int id) {
                showLoading(false);
            }

            @Override
            public void onResponse(String response, boolean mock) {
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDENT_LIST_SUCCESS, response));
            }

            @Override
            public void onError(String statusCode, String msg, boolean mock) {
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDENT_LIST_ERROR, new RequestErrorBean(statusCode, msg)));
            }
        });
    }

    public void getNotifyStudy(Activity mActivity, String userIds) {
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("projectId",UserInfoMrg.getInstance().getTrainDetail().getPid());
        mapParams.put("token",UserInfoMrg.getInstance().getToken());
        // userIds is stored as a single string value exactly as the caller passes it.
        mapParams.put("userIds",userIds);
        YXNetWorkManager.getInstance().invoke(mActivity, "notifyLearning", mapParams, new YXResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onResponse(String response, boolean mock) {
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDENT_NOTIFY_LIST_SUCCESS, response));
            }

            @Override
            public void onError(String statusCode, String msg, boolean mock) {
                dispatcher.dispatch(new LeaderStudyAction(
                        LeaderStudyAction.ACTION_GET_STUDENT_NOTIFY_LIST_ERROR, new RequestErrorBean(statusCode, msg)));
            }
        });
    }

}
