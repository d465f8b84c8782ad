/*
 * Logs in with a login name and password on a background thread. UserLoginBeanParser turns the
 * reply into a UserLoginBean that goes to AsyncCallBack.update, and each failure path goes to
 * dataError with its own DATA_* code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

public class LoginTask extends AbstractAsyncTask<UserLoginBean> {

	private String loginName;
	private String password;
	private AsyncCallBack mAsyncCallBack;
	
	public LoginTask(Context ctx , String loginName ,String password, AsyncCallBack mAsyncCallBack) {
		super(ctx);
		this.loginName =loginName;
		this.password =password;
		this.mAsyncCallBack =mAsyncCallBack;
		
	}

	@Override
	public LanvonixDataHull<UserLoginBean> doInBackground() {
		// The credentials are sent exactly as the constructor stored them, parsed with the same
		// UserLoginBeanParser that GetRegCodeTask uses.
		return LanvonixHttpApi
				.login(0, loginName, password, new UserLoginBeanParser());
	}

	@Override
	public void onPostExecute(int updateId, UserLoginBean result) {
		if(result != null){
			if(mAsyncCallBack != null){
				mAsyncCallBack.update(result);
			}
		}else{
			if(mAsyncCallBack != null){
				mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
			}
		}
	}

	@Override
	public void netNull() {
		if(mAsyncCallBack != null){
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int updateId, String errMsg) {
		if(mAsyncCallBack != null){
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if(mAsyncCallBack != null){
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}

}
