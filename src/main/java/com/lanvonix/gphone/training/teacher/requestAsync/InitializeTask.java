/*
 * Sends a version check in a background step and reports the server's InitializeBean to an
 * optional AsyncCallBack. A null result, a missing network or a failed request each becomes a
 * dataError() call carrying DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.InitializeBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.InitializeParser;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

/**
 * Asks the server for the newest app version. Whether the user started the check (fromUser)
 * matters only to the caller's callback.
 */
public class InitializeTask extends AbstractAsyncTask<InitializeBean> {
	/**
	 * May be null or empty, and is resolved to the running version only when doInBackground runs.
	 */
	private String version;
	private AsyncCallBack mAsyncCallBack;

	/** An empty version asks with the running app's version. */
	public InitializeTask(Context context, String version, boolean fromUser, AsyncCallBack mAsyncCallBack) {
		// The fromUser argument is not stored by the constructor.
		super(context);
		this.version = version;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<InitializeBean> doInBackground() {
		// Null and "" both fall back to LanvoNixConstant.VERSION. Any other string, even one that
		// is only spaces, is sent as given.
		String current = version == null || version.length() == 0 ? LanvoNixConstant.VERSION : version;
		return LanvonixHttpApi.initialize(0, current, new InitializeParser());
	}

	@Override
	public void onPostExecute(int updateId, InitializeBean result) {
		// Without a callback, the outcome is dropped.
		if (mAsyncCallBack == null) {
			return;
		}
		if (result != null) {
			mAsyncCallBack.update(result);
		} else {
			// A parsed-but-null bean is reported as DATA_NULL with a null message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			// No network is reported as DATA_NO_NET, without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// The request layer's message is handed on unchanged.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// Reported as DATA_NULL with the message passed through.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
