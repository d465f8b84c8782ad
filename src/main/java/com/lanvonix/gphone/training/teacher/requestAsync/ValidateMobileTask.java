/*
 * Validates a mobile number through LanvonixHttpApi and reports the parsed UserLoginBean through
 * an optional AsyncCallBack. doInBackground sends the number with a UserLoginBeanParser. A
 * non-null result goes to update. A null result or any failure hook becomes dataError with
 * DATA_NULL, DATA_NO_NET or DATA_NET_ERROR.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

public class ValidateMobileTask extends AbstractAsyncTask<UserLoginBean> {
	private String mobile;
	private AsyncCallBack mAsyncCallBack;

	public ValidateMobileTask(Context context, String mobile, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mobile = mobile;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<UserLoginBean> doInBackground() {
		// The mobile string is sent as given. No format or null check happens here.
		return LanvonixHttpApi.validateMobile(0, mobile, new UserLoginBeanParser());
	}

	@Override
	public void onPostExecute(int updateId, UserLoginBean result) {
		if (result != null) {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		} else {
			// This case carries no message, while netErr and dataNull forward errMsg.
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
