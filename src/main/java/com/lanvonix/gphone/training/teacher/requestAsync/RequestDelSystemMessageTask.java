/*
 * Deletes the system message with the given mid in a background step and reports to an optional
 * AsyncCallBack. A parsed RequestBean goes to update(). A null bean, no network or a failed
 * request goes to dataError() as DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.RequestParser;

/**
 * Deletes one system message.
 */
public class RequestDelSystemMessageTask extends AbstractAsyncTask<RequestBean> {
	/**
	 * Sent unchanged. Null is not rejected here.
	 */
	private String mid;
	private AsyncCallBack mAsyncCallBack;

	public RequestDelSystemMessageTask(Context context, String mid, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mid = mid;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<RequestBean> doInBackground() {
		// A new parser is used on each run, so tasks share no parse state.
		return LanvonixHttpApi.delSystemMessage(0, mid, new RequestParser());
	}

	@Override
	public void onPostExecute(int updateId, RequestBean result) {
		// No callback means the outcome is discarded.
		if (mAsyncCallBack == null) {
			return;
		}
		if (result != null) {
			mAsyncCallBack.update(result);
		} else {
			// A null bean is reported as DATA_NULL with a null message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			// Reported as DATA_NO_NET without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// The request layer's message is handed on.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// DATA_NULL, with the message as given.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
