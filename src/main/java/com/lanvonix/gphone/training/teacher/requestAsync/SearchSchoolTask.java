/*
 * Searches schools in a background step by sending a keyword and an area id to
 * LanvonixHttpApi.searchSchool, which parses the reply into a SchoolListBean. The bean goes to an
 * optional AsyncCallBack's update(). A null bean, no network or a failed request goes to
 * dataError() as DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.SchoolListBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.SchoolListParser;

/**
 * Finds the schools of an area by name.
 */
public class SearchSchoolTask extends AbstractAsyncTask<SchoolListBean> {
	/**
	 * Both search values are passed unchanged. A null or empty keyword is not rejected here.
	 */
	private String keyword;
	private String areaId;
	private AsyncCallBack mAsyncCallBack;

	public SearchSchoolTask(Context context, String keyword, String areaId, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.keyword = keyword;
		this.areaId = areaId;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<SchoolListBean> doInBackground() {
		// Uses a new SchoolListParser for each run.
		return LanvonixHttpApi.searchSchool(0, keyword, areaId, new SchoolListParser());
	}

	@Override
	public void onPostExecute(int updateId, SchoolListBean result) {
		// The result is dropped when no callback is set.
		if (mAsyncCallBack == null) {
			return;
		}
		if (result != null) {
			mAsyncCallBack.update(result);
		} else {
			// A null list bean is reported as DATA_NULL with a null message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			// DATA_NO_NET, reported without a message.
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			// The request layer's message is forwarded.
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
