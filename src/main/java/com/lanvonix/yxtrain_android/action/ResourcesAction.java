/*
 * Carries events for the resource list screens: popup and item selections are dispatched directly,
 * and each network request sends a start type, then a result or error type from a
 * YXRandomCallBack. The three loads share resources_type_network_start,
 * resources_type_network_error and the payload key resources_key_http_result. Each load has its
 * own result type, and that is the only way a listener can tell stage, search and my-resources
 * results apart. The delete, open and request methods mirror MyReasourceAction, using resources
 * prefixes.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;

import java.util.Map;

public class ResourcesAction extends ActionCreator {
	private static ResourcesAction creator;

	/**
	 * Creates one shared instance lazily on the first call.
	 */
	public static ResourcesAction getInstense() {
		if (creator == null) {
			creator = new ResourcesAction();
		}
		return creator;
	}

	public void SendPopDismiss() {
		dispatcher.dispatch("resources_type_pop_dismiss");
	}

	/**
	 * The type comes from the caller, so the same position key can feed different listeners.
	 */
	public void SendItemClick(String types, int position) {
		dispatcher.dispatch(types, "resources_key_item_select", position);
	}

	public void SendItemDestoryClick() {
		//销毁资源列表的Popwindow
		dispatcher.dispatch("resources_type_item_destoryonclick");
	}

	//点击全部资源实现items
	public void SendAllResourcesAdapterOnclick(AllResourceSearchBean.Mdata mdata) {
		// Clicks in all resources and in my resources share one payload key but carry different
		// bean types, so listeners must check the event type before casting.
		dispatcher.dispatch("resources_adapter_allrecources_onclick", "resources_key_item_select", mdata);
	}

	//点我的资源点击实现items
	public void SendMyResourcesAdapterOnclick(MyResourceListBean.Mresult.Mlist mdata) {
		dispatcher.dispatch("resources_adapter_merecources_onclick", "resources_key_item_select", mdata);
	}

	public void SendPopClick(String type, String data, String name) {
		// Sends the selected value and its display name as two pairs in one dispatch.
		dispatcher.dispatch(type, "resources_key_item_select", data, "resources_key_item_select_name", name);
	}

	/**
	 * 阶段曲目科目等的联网请求
	 */
	public void SendStageList(Activity activity, Map<String, String> map) {
		// The start event is dispatched before invoke, so listeners get it ahead of any result or
		// error from the callback.
		SendNetLoadStart("resources_type_network_start");
		YXNetWorkManager.getInstance().invoke(activity, "stagecataelelist", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				SendNetLoadResult("resources_type_http_result", "resources_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_type_network_error");
			}
		});
	}

	/**
	 * 搜索资源请求
	 */
	public void SendResourcesHttp(Activity aty, Map<String, String> map) {
		SendNetLoadStart("resources_type_network_start");
		YXNetWorkManager.getInstance().invoke(aty, "resourcessearch", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				SendNetLoadResult("resources_type_http_result_search", "resources_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_type_network_error");
			}
		});
	}

	/**
	 * 我的资源请求
	 */
	public void SendMeResourcesHttp(Activity aty, Map<String, String> map) {
		SendNetLoadStart("resources_type_network_start");
		YXNetWorkManager.getInstance().invoke(aty, "myResourceList", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				SendNetLoadResult("resources_type_http_result_meresources", "resources_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_type_network_error");
			}
		});
	}

	public void setDelete(MyResourceListBean.Mresult.Mlist meresourceslist) {
		dispatcher.dispatch("resources_type_delete", "resources_key_delete", meresourceslist);
	}

	public void setOpen(MyResourceListBean.Mresult.Mlist meresourceslist) {
		dispatcher.dispatch("resources_type_open", "resources_key_open", meresourceslist);
	}

	public void sendDelete(Activity activity, Map<String, String> map ){
		SendNetLoadStart("resources_type_delete_start");
		// This delete uses the service named resource, while sendDeleteMe uses uploadServer. Both
		// report success with a bare type and drop the response.
		YXNetWorkManager.getInstance().invoke(activity, "resource", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				dispatcher.dispatch("resources_type_delete_success");
			}
			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_type_delete_error");
			}
		});
	}


	public void sendDeleteMe(Activity activity, Map<String, String> map ){
		SendNetLoadStart("resources_type_delete_start");
		YXNetWorkManager.getInstance().invoke(activity, "uploadServer", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				dispatcher.dispatch("resources_type_delete_success");
			}
			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("resources_type_delete_error");
			}
		});
	}

	/**
	 * 资源详情收藏后的处理
	 */
	public void SendCollectionSuccess(){
		// Ends the load through SendNetLoadEnd, whereas the search screen's SendCollectionSuccess
		// does a plain dispatch.
		SendNetLoadEnd("resources_type_collection");
	}

}
