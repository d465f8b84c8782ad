/*
 * Turns course-detail screen events into dispatched messages and issues the network calls behind
 * them. The two loader methods use different request keys but report success under the same result
 * type and key, so a listener can't tell which one answered; they also share the start and error
 * types. The progress-save request sends no start or error message. It only logs, and on success
 * dispatches the reply under its own type. Item and comment selections go straight to the
 * dispatcher under the caller's chosen type.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;
import android.util.Log;

import com.lanvonix.yxtrain_android.course.comment.CourseCommentBean;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;

import java.util.Map;

public class ClassDetailsAction extends ActionCreator {
    private static ClassDetailsAction creator;

    public static ClassDetailsAction getInstense() {
        if (null == creator) {
            creator = new ClassDetailsAction();
        }
        return creator;
    }

    public void SendResultFromHttp(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("classdetai_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "ClassDetails", requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                dispatcher.dispatch("classdetail_type_http_result", "classdetail_key_http_result", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("classdetai_type_network_error");

            }
        });
    }

    /**
     * Same flow as SendResultFromHttp; only the request key differs.
     */
    public void SendResultFromHttpfrist(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("classdetai_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "DetailFirst", requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                dispatcher.dispatch("classdetail_type_http_result", "classdetail_key_http_result", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("classdetai_type_network_error");

            }
        });
    }

    public void SendItemClick(String type, ClassDetailsAdapterBean mData) {
        dispatcher.dispatch(type, "classdetail_key_item_select", mData);
    }

    /**
     * Makes no network call itself. It passes the parameter map on under one string used as both
     * type and key, and leaves any request to whichever listener handles it.
     */
    public void SendSeeTimeToHttp(Map<String, String> requestParams) {
        dispatcher.dispatch("type_seetime_sendtohttp", "type_seetime_sendtohttp", requestParams);
    }

    /**
     * No start message is sent here, and failures are only logged without dispatching anything.
     * Listeners therefore hear about this request only when it succeeds.
     */
    public void SendRecordToHttp(Activity activity, Map<String, String> requestParams) {
        YXNetWorkManager.getInstance().invoke(activity, "saveprocess", requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                Log.e("mmm", "onResponse: " + object);
                dispatcher.dispatch("type_sendtorecord", "key_sendtorecord", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                Log.e("mmm", "onError: " + errorMsg);
            }
        });

    }

    /**
     * The caller's chosen type carries the comment bean under the parent-id key.
     */
    public void sendGetSecondComment(String type, CourseCommentBean courseCommentBean) {
        dispatcher.dispatch(type, "comment_parentid", courseCommentBean);
    }

}
