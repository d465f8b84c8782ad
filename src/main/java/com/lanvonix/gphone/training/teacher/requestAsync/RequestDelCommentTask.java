/*
 * Deletes a comment in a background step by sending cid, pid, type and flag to
 * LanvonixHttpApi.delComment. The parsed RequestBean goes to an optional AsyncCallBack's update().
 * A null bean, no network or a failed request goes to dataError() with DATA_NULL, DATA_NO_NET or
 * DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.RequestParser;

/**
 * Deletes one of the user's comments on an item.
 */
public class RequestDelCommentTask extends AbstractAsyncTask<RequestBean> {
	/**
	 * The four values are stored as given and sent in the order cid, pid, type, flag. None of them
	 * is checked here.
	 */
	private String cid;
	private String pid;
	private String type;
	private String flag;
	private AsyncCallBack mAsyncCallBack;

	public RequestDelCommentTask(Context context, String cid, String pid, String type, String flag, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.cid = cid;
		this.pid = pid;
		this.type = type;
		this.flag = flag;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<RequestBean> doInBackground() {
		// A new RequestParser is made for each run.
		return LanvonixHttpApi.delComment(0, cid, pid, type, flag, new RequestParser());
	}

	@Override
	public void onPostExecute(int updateId, RequestBean result) {
		// When no callback is set, the outcome is dropped.
		if (mAsyncCallBack == null) {
			return;
		}
		if (result != null) {
			mAsyncCallBack.update(result);
		} else {
			// A null bean becomes DATA_NULL with no message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			// No network maps to DATA_NO_NET without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// The message from the request layer is forwarded unchanged.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// DATA_NULL, with the message forwarded.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
