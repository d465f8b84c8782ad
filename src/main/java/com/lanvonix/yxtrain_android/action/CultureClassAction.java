/*
 * Loads viewing records and module lists over the network, and forwards record clicks and module
 * ids as dispatched messages. Both network methods share the start and error types but report
 * success under different types and keys. Listeners can therefore tell the record list from the
 * module list. SendResultMore makes no request and only announces a module id.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;

import java.util.Map;

public class CultureClassAction extends ActionCreator {
    private static CultureClassAction creator;

    public static CultureClassAction getInstense() {
        if (null == creator) {
            creator = new CultureClassAction();
        }
        return creator;
    }

    public void SendResultFromHttp(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("cultureclass_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "SeeClassRecord", requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                dispatcher.dispatch("cultureclass_type_http_result", "cultureclass_key_http_result", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("cultureclass_type_network_error");

            }
        });
    }

    public void SendRecordClick(SeeClassRecordAdapterBean seeClassRecordAdapterBean) {
        dispatcher.dispatch("cultureclass_type_record_click", "cultureclass_type_key_record_click", seeClassRecordAdapterBean);

    }

    /**
     * Uses the same start and error types as SendResultFromHttp; only the request key and the
     * success type and key differ.
     */
    public void SendResultFromHttpMore(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("cultureclass_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "modulelist", requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                dispatcher.dispatch("cultureclass_type_http_result_more", "cultureclass_key_http_result_more", object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("cultureclass_type_network_error");

            }
        });
    }

    /**
     * No request is made here; the module id is dispatched for a listener to act on.
     */
    public void SendResultMore(String module_id) {
        dispatcher.dispatch("type_result_more","key_result_more",module_id);
    }

}
