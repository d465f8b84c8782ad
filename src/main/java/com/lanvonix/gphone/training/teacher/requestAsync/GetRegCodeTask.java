/*
 * Asks the server, through getIndentifyCode, for a code tied to a mobile number and a type string,
 * in the background. It reports the parsed UserLoginBean, or an error code, to an AsyncCallBack.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;

public class GetRegCodeTask extends AbstractAsyncTask<UserLoginBean> {
	private String mobile;
	private String type;
	private AsyncCallBack mAsyncCallBack;
	
	public GetRegCodeTask(Context ctx , String mobile ,String type, AsyncCallBack mAsyncCallBack) {
		super(ctx);
		this.mobile =mobile;
		this.type =type;
		this.mAsyncCallBack =mAsyncCallBack;
		
	}

	@Override
	public LanvonixDataHull<UserLoginBean> doInBackground() {
		// Both mobile and type go out as given, with no check here, so empty or null values reach
		// the request unchanged.
		return LanvonixHttpApi
				.getIndentifyCode(0, mobile, type, new UserLoginBeanParser());
	}

	@Override
	public void onPostExecute(int updateId, UserLoginBean result) {
		// A null result is reported as DATA_NULL with no message; otherwise update receives the
		// bean.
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
