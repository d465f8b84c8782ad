/*
 * Sends one parameterless request that clears all notifications about the user's posts, in a
 * background step. A parsed RequestBean goes to an optional AsyncCallBack's update(). A null bean,
 * no network or a failed request goes to dataError() as DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.RequestParser;

/**
 * Clears the notifications about the user's posts.
 */
public class RuquestDelAllMessageTask extends AbstractAsyncTask<RequestBean> {
	/**
	 * Null is allowed, and then every outcome is ignored.
	 */
	private AsyncCallBack mAsyncCallBack;

	public RuquestDelAllMessageTask(Context context, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<RequestBean> doInBackground() {
		// Carries no ids, so it acts on every notification at once.
		return LanvonixHttpApi.delAllTalkNotifyMessage(0, new RequestParser());
	}

	@Override
	public void onPostExecute(int updateId, RequestBean result) {
		// Returns early without a callback.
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
			// DATA_NO_NET is reported without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// The request layer's message is passed through.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// DATA_NULL, with the message unchanged.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
