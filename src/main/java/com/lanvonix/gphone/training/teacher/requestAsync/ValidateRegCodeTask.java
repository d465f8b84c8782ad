/*
 * Checks an SMS code for a mobile number, passing a type string along, and reports the parsed
 * UserLoginBean through an optional AsyncCallBack. All three strings are fixed at construction and
 * sent in one request from doInBackground. The hooks map a non-null result to update and every
 * other outcome to a dataError code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

public class ValidateRegCodeTask extends AbstractAsyncTask<UserLoginBean> {
	private String mobile;
	private String smsCode;
	/**
	 * Forwarded unchanged. This class neither interprets nor checks it.
	 */
	private String type;
	private AsyncCallBack mAsyncCallBack;

	public ValidateRegCodeTask(Context context, String mobile, String smsCode, String type, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mobile = mobile;
		this.smsCode = smsCode;
		this.type = type;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<UserLoginBean> doInBackground() {
		// The order is mobile, smsCode, type, then the parser. Swapping two of the Strings would
		// still compile, so keep the order in step with validateIndentifyCode.
		return LanvonixHttpApi.validateIndentifyCode(0, mobile, smsCode, type, new UserLoginBeanParser());
	}

	@Override
	public void onPostExecute(int updateId, UserLoginBean result) {
		if (result != null) {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		} else {
			// A null parsed result becomes DATA_NULL with a null message.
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
