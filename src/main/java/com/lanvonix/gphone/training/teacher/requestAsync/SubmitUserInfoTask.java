/*
 * Submits a user's edited profile fields (real and nick names, stage, subject, area and school)
 * and reports the parsed UserEditInfoBean through an optional AsyncCallBack. The constructor
 * captures every value, and doInBackground sends them unchanged in one request. onPostExecute and
 * the failure hooks then map the outcome to update or to a dataError code, as the other tasks here
 * do.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserEditInfoParser;

public class SubmitUserInfoTask extends AbstractAsyncTask<UserEditInfoBean> {

	/**
	 * Every field is a String passed through as given. This class checks none of them for null or
	 * empty values.
	 */
	private String uid;
	private String realName;
	private String nickName;
	private String stageId;
	private String subjectId;
	private String areaId;
	private String schoolId;
	private String schoolName;
	private AsyncCallBack mAsyncCallBack;

	public SubmitUserInfoTask(Context context, String uid, String realName, String nickName, String stageId,
	                          String subjectId, String areaId, String schoolId, String schoolName, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.uid = uid;
		this.realName = realName;
		this.nickName = nickName;
		this.stageId = stageId;
		this.subjectId = subjectId;
		this.areaId = areaId;
		this.schoolId = schoolId;
		this.schoolName = schoolName;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<UserEditInfoBean> doInBackground() {
		LanvonixDataHull<UserEditInfoBean> dataHull = null;
		// Any exception from the request is caught and dropped, leaving dataHull null. A failure
		// inside sendUserEditMsg therefore never propagates out of doInBackground.
		try {
			// The argument order must match sendUserEditMsg exactly. All eight values are Strings,
			// so a swap would still compile.
			dataHull = LanvonixHttpApi.sendUserEditMsg(new UserEditInfoParser(), uid, realName, nickName, stageId, subjectId, areaId, schoolId, schoolName);
		} catch (Exception e) {

		}

		return dataHull;
	}

	@Override
	public void onPostExecute(int updateId, UserEditInfoBean result) {
		// A non-null result goes to update. A null one becomes DATA_NULL with no message.
		if (result != null) {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		} else {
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
	public void netErr(int dataTypeId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}

	}

	@Override
	public void dataNull(int dataTypeId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}

}
