/*
 * Turns resource-browsing UI events and two network lookups into dispatched messages keyed by
 * fixed type strings. Every method goes through the dispatcher and helper methods inherited from
 * ActionCreator, and one lazily created shared instance serves all callers. Each request method
 * first sends the shared network-start type and then calls YXNetWorkManager with a request key.
 * When the callback fires, it sends either a result type carrying the raw response string or the
 * shared error type.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.ResourceShareBean;

import java.util.Map;

public class AllResourceAction extends ActionCreator {
    private static AllResourceAction creator;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static AllResourceAction getInstense() {
        if (null == creator) {
            creator = new AllResourceAction();
        }
        return creator;
    }

    /**
     * The caller picks the message type, and the selected position travels under the item-select
     * key.
     */
    public void SendItemClick(String type, int postion) {
        dispatcher.dispatch(type,"allresources_key_item_select",postion);
    }
    /**
     * One message carries two key/value pairs: the id under the item-select key and the display
     * name under the name key.
     */
    public void SendPopClick(String type,String id,String name) {
        dispatcher.dispatch(type,"allresources_key_item_select",id,"allresources_key_item_select_name",name);
    }

    public void SendPopDismiss() {
        dispatcher.dispatch("allresources_type_pop_dismiss");
    }
    public void SendAllResourcesAdapterOnclick(AllResourceSearchBean.Mdata mData) {
        dispatcher.dispatch("allresources_adapter_allrecources_onclick","allresources_key_item_select",mData);
    }
    /**
     * Uses the same type and key as the search-item click above, so a listener can tell the two
     * apart only by the payload's class.
     */
    public void SendResourcesShareAdapterOnclick(ResourceShareBean.BodyBean.ResourcesBean mData) {
        dispatcher.dispatch("allresources_adapter_allrecources_onclick","allresources_key_item_select",mData);
    }

    public void SendStageList(Activity activity,Map<String,String> requestParams) {
        SendNetLoadStart("allresources_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "stagecataelelist",requestParams, new YXRandomCallBack() {

            @Override
            public void onResponse(String object, boolean mock) {
                SendNetLoadResult("allresources_type_http_result","allresources_key_http_result",object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("allresources_type_network_error");

            }
        });
    }

    /**
     * Shares the start and error types with the stage list request. A successful search is
     * reported under its own result type, so listeners can tell the two responses apart.
     */
    public void SendResourcesHttp(Activity activity, Map<String, String> requestParams) {
        SendNetLoadStart("allresources_type_network_start");
        YXNetWorkManager.getInstance().invoke(activity, "resourcessearch",requestParams, new YXRandomCallBack() {
            @Override
            public void onResponse(String object, boolean mock) {
                SendNetLoadResult("allresources_type_http_result_search","allresources_key_http_result",object);
            }

            @Override
            public void onError(String errorMsg, boolean mock) {
                SendNetLoadError("allresources_type_network_error");

            }
        });
    }

}
