/*
 * Dispatches events for the my-resources screen. Open and delete selections go straight to the
 * dispatcher, while network calls first send a start type and then a success or error type from a
 * YXRandomCallBack. The two delete requests use different service names but report through the
 * same start, success and error types, so listeners cannot tell them apart. ResourcesAction has
 * parallel methods that use resources-prefixed types.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;

import java.util.Map;

public class MyReasourceAction extends ActionCreator {

	private static MyReasourceAction creator;

	/**
	 * Creates one shared instance lazily on the first call.
	 */
	public static MyReasourceAction getInstense() {
		if (creator == null) {
			creator = new MyReasourceAction();
		}
		return creator;
	}

	public void setDelete(MyResourceListBean.Mresult.Mlist meresourceslist) {
		dispatcher.dispatch("meresources_type_delete", "meresources_key_delete", meresourceslist);
	}

	public void setOpen(MyResourceListBean.Mresult.Mlist meresourceslist) {
		dispatcher.dispatch("meresources_type_open", "meresources_key_open", meresourceslist);
	}

	public void sendDelete(Activity activity, Map<String, String> map ){
		SendNetLoadStart("meresources_type_delete_start");
		YXNetWorkManager.getInstance().invoke(activity, "resource", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				// Delete success sends only a type, and both the response string and the status
				// code on error are dropped.
				dispatcher.dispatch("meresources_type_delete_success");
			}
			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("meresources_type_delete_error");
			}
		});
	}


	public void sendDeleteMe(Activity activity, Map<String, String> map ){
		SendNetLoadStart("meresources_type_delete_start");
		YXNetWorkManager.getInstance().invoke(activity, "uploadServer", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				dispatcher.dispatch("meresources_type_delete_success");
			}
			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("meresources_type_delete_error");
			}
		});
	}

	/**
	 * 我的资源请求
	 */
	public void SendMeResourcesHttp(Activity aty, Map<String, String> map){
		// The start type uses the myresources prefix while the error type uses meresources, so a
		// listener must match both spellings.
		SendNetLoadStart("myresources_type_network_start");
		YXNetWorkManager.getInstance().invoke(aty, "myResourceList", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				SendNetLoadResult("myresources_type_http_result_meresources", "meresources_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				SendNetLoadError("meresources_type_network_error");
			}
		});
	}

}
