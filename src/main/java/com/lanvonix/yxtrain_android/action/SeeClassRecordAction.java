/*
 * Loads class viewing records and forwards record clicks. SendResultFromHttp sends a start type
 * and calls the SeeClassRecord service, then dispatches either the raw response under
 * seeclass_key_http_result or an error type. SendRecordClick passes the clicked adapter bean on.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;

import java.util.Map;

public class SeeClassRecordAction extends ActionCreator {

	private static SeeClassRecordAction creator;

	public static SeeClassRecordAction getInstense() {
		if (creator == null) {
			creator = new SeeClassRecordAction();
		}
		return creator;
	}

	public void SendResultFromHttp(Activity activity, Map<String, String> map) {
		SendNetLoadStart("seeclass_type_network_start");

		YXNetWorkManager.getInstance().invoke(activity, "SeeClassRecord", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				// The result goes through a plain dispatch rather than through SendNetLoadResult
				// as the resource actions do.
				dispatcher.dispatch("seeclass_type_http_result", "seeclass_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				// The status code is dropped, and listeners receive only the error type.
				SendNetLoadError("seeclass_type_network_error");
			}
		});
	}

	public void SendRecordClick(SeeClassRecordAdapterBean adapterBean) {
		dispatcher.dispatch("seeclass_type_record_click", "seeclass_key_record_click", adapterBean);
	}
}
