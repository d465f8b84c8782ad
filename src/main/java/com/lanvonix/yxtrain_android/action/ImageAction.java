/*
 * Sends a network-start type, requests the "resource" key, and turns the JSON reply into either a
 * success type or the error type.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;

import java.util.Map;

import org.json.JSONObject;

public class ImageAction extends ActionCreator {
    private static ImageAction creator;

    public static ImageAction getInstense() {
        if (null == creator) {
            creator = new ImageAction();
        }
        return creator;
    }

    public void setCollection(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("image_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "resource", requestParams, new YXRandomCallBack() {

            @Override
            public void onResponse(String object, boolean mock) {
                try {
                    JSONObject reply = new JSONObject(object);
                    // Only a code that reads as "0" counts as success; a number 0 also reads as
                    // "0". A missing code becomes "" and falls to the error branch. For example,
                    // {"code":"0"} sends the success type, while {"code":"1"} or {} sends the
                    // error type.
                    String code = reply.optString("code", "");
                    if (code.equals("0")) {
                        SendNetLoadEnd("image_type_http_success");
                    } else {
                        SendNetLoadError("image_type_network_error");
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON lands here and is reported with the same
                    // error type as a failed request.
                    e.printStackTrace();
                    SendNetLoadError("image_type_network_error");
                }

            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("image_type_network_error");
            }
        });
    }


}
