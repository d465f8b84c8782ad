/*
 * Loads the logged-in user's info, stores it on the application singleton, and reports it through
 * an optional AsyncCallBack. UserInfoTaskRequest builds and starts a task in one call.
 * doInBackground reads the uid from LoginModel when the request runs. onPostExecute saves the
 * parsed UserInfoBean globally before notifying the listener.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.UserInfoBeanParser;

public class UserInfoTask extends AbstractAsyncTask<UserInfoBean>{
	private AsyncCallBack mAsyncCallBack;
	public static void UserInfoTaskRequest(Context context,AsyncCallBack mAsyncCallBack){
		new UserInfoTask(context, mAsyncCallBack).start();
	}
	
	public UserInfoTask(Context context,AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<UserInfoBean> doInBackground() {
		// The uid is read when doInBackground runs, not when the task is built. A login change in
		// between therefore changes which user is fetched.
		return LanvonixHttpApi.requestEditUserInfo(0,new UserInfoBeanParser(),LoginModel.getUid());
	}

	@Override
	public void onPostExecute(int updateId, UserInfoBean result) {
		if(result != null){
			// The bean is saved before update, so a listener that reads the application's user
			// bean already sees the new value. A null result leaves the stored bean untouched.
			LanvonixApplication.getInstance().setmUserInfoBean(result);
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		}else{
			// Reported as DATA_NULL with a null message, unlike dataNull below, which forwards
			// errMsg.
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
