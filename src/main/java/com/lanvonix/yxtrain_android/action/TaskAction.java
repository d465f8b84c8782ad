/*
 * Dispatches task list events. Item clicks carry the TaskAdapterBean under a type chosen by the
 * caller. SendResultFromHttp sends a start type, requests taskList, and then dispatches the raw
 * response or an error type.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.model.mockData.TaskAdapterBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;

import java.util.Map;

public class TaskAction extends ActionCreator {

	private static TaskAction creator;

	public static TaskAction getInstense() {
		if (creator == null) {
			creator = new TaskAction();
		}
		return creator;
	}

	public void SendItemClick(String types, TaskAdapterBean adapterBean) {
		dispatcher.dispatch(types, "task_key_item_select", adapterBean);
	}

	public void SendResultFromHttp(Activity activity, Map<String, String> map) {
		SendNetLoadStart("task_type_network_start");
		YXNetWorkManager.getInstance().invoke(activity, "taskList", map, new YXRandomCallBack() {
			@Override
			public void onResponse(String result, boolean mock) {
				dispatcher.dispatch("task_type_http_result", "task_key_http_result", result);
			}

			@Override
			public void onError(String statusCode, boolean mock) {
				// The failure is dispatched directly rather than through SendNetLoadError, even
				// though the start goes through SendNetLoadStart, and the status code is dropped.
				dispatcher.dispatch("task_type_network_error");
			}
		});
	}
}
