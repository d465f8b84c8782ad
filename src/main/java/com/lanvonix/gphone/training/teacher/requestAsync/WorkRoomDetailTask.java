/*
 * Requests the details for one barid and reports the parsed WorkRoomDetailBean through an optional
 * AsyncCallBack. The id is captured at construction and sent once from doInBackground with a
 * WorkRoomDetailParser. A non-null result goes to update. A null result and the failure hooks
 * become dataError with the matching LanvonixDataHull code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomDetailBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.WorkRoomDetailParser;

public class WorkRoomDetailTask extends AbstractAsyncTask<WorkRoomDetailBean> {
	private AsyncCallBack mAsyncCallBack;
	/**
	 * A primitive int, so it can never be null. Zero or negative values are passed on unchecked.
	 */
	private int barid;

	public WorkRoomDetailTask(Context context, int barid,AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mAsyncCallBack = mAsyncCallBack;
		this.barid = barid;
	}

	@Override
	public LanvonixDataHull<WorkRoomDetailBean> doInBackground() {
		return LanvonixHttpApi.requestWorkRoomDetail(0, barid, new WorkRoomDetailParser());
	}

	@Override
	public void onPostExecute(int updateId, WorkRoomDetailBean result) {
		if (result != null) {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		} else {
			// Reported as DATA_NULL with a null message, unlike dataNull, which forwards errMsg.
			if (mAsyncCallBack != null) {
				mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
			}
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
