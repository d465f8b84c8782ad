/*
 * Sends a delete-achievement request for one pid in a background step and reports the outcome to
 * an optional AsyncCallBack. A parsed RequestBean goes to update(). A null result, a missing
 * network or a failed request goes to dataError() with DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.RequestParser;

/**
 * Removes the user's achievement from a task.
 */
public class DelAcchimentTask extends AbstractAsyncTask<RequestBean> {
	/**
	 * Passed to the server unchanged. Null or empty is not checked here.
	 */
	private String pid;
	private AsyncCallBack mAsyncCallBack;

	public DelAcchimentTask(Context context, String pid, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.pid = pid;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<RequestBean> doInBackground() {
		// The request is built with a new RequestParser on each run, so no parser state is shared
		// between tasks.
		return LanvonixHttpApi.delAchievement(0, pid, new RequestParser());
	}

	@Override
	public void onPostExecute(int updateId, RequestBean result) {
		// With no callback, the result is silently dropped.
		if (mAsyncCallBack == null) {
			return;
		}
		if (result != null) {
			mAsyncCallBack.update(result);
		} else {
			// A null bean is reported as DATA_NULL with no message. Callers cannot tell it apart
			// from a dataNull() that also arrives without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		// The error message from the request layer is passed through as given.
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
