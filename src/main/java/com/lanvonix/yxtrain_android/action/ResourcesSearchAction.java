/*
 * Serves the resource search page. An item click dispatches the chosen search entry, and a search
 * request goes through YXNetWorkManager with start, result and error types under the
 * resources_search prefix. A collection success sends a bare type. The search calls the same
 * resourcessearch service as ResourcesAction.SendResourcesHttp but reports under separate types,
 * so each screen's listeners receive only their own results.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;

import java.util.Map;

public class ResourcesSearchAction extends ActionCreator {

	private static ResourcesSearchAction creator;

	public static ResourcesSearchAction getInstense() {
		if (creator == null) {
			creator = new ResourcesSearchAction();
		}
		return creator;
	}

	public void SendAdapterOnclick(AllResourceSearchBean.Mdata mdata){
		//在资源首页中搜索点击实现items
		dispatcher.dispatch("resources_search_adapter_recourcessearch_onclick", "resources_search_key_item_select", mdata);
	}

	public void SendHttpResult(Activity activity, Map<String, String> data){
		// The start event is dispatched before the request, ahead of any result or error.
		SendNetLoadStart("resources_search_type_network_start");
		YXNetWorkManager.getInstance().invoke(activity, "resourcessearch", data, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				SendNetLoadResult("resources_search_type_http_result", "resources_search_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_search_type_network_error");
			}
		});
	}


	/**
	 * 收藏后再发一遍接口申请数据
	 */
	public void SendCollectionSuccess(){
		dispatcher.dispatch("resources_search_type_collection_success");
	}

}
