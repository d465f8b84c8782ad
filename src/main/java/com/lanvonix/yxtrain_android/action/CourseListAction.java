/*
 * Turns course list UI events into dispatched messages and loads the course list over the network.
 * The item click is overloaded, and both overloads use the same key: one sends an int position,
 * the other a bean. The loader picks its request key from a Configuration flag at call time, then
 * follows the shared start, result and error pattern.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.util.HashMap;
import java.util.Map;

public class CourseListAction extends ActionCreator {
    private static CourseListAction creator;

    public static CourseListAction getInstense() {
        if (null == creator) {
            creator = new CourseListAction();
        }
        return creator;
    }

    public void SendItemClick(String type, int postion) {
        dispatcher.dispatch(type, "courselist_key_item_select", postion);
    }

    /**
     * Shares its key with the position overload, so listeners must check whether the payload is an
     * int or a bean.
     */
    public void SendItemClick(String type, CourseListAdapterBean mData) {
        dispatcher.dispatch(type, "courselist_key_item_select", mData);
    }

    public void SendPopClick(String type, String id, String name) {
        dispatcher.dispatch(type, "courselist_key_item_select", id, "courselist_key_item_select_name", name);
    }

    public void SendItemDestoryClick() {
        dispatcher.dispatch("courselist_type_item_destoryonclick");
    }

    public void SendResultFromHttp(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("course_type_network_start");
        // Starts with the standard key. When Configuration.isBeijngProject is true, the request
        // goes to the Beijing key instead, with the same parameters and callbacks.
        String CourseListkey = "CourseList";
        Map<String, String> requestjsons = new HashMap<>();
        if (Configuration.isBeijngProject)
            CourseListkey = "BeijingCourseList";
        YXNetWorkManager.getInstance().invoke(activity, CourseListkey, requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                dispatcher.dispatch("courselist_type_http_result", "courselist_key_http_result", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("course_type_network_error");

            }
        });
    }

    public void SendPopDismiss() {
        dispatcher.dispatch("courselist_type_pop_dismiss");
    }
}
