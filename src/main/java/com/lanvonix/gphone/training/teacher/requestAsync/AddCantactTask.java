/*
 * Sends one add-contact request for a target uid in the background. It reports a parsed CommonBean
 * through AsyncCallBack.update and each failure through dataError with its own DATA_* code. Every
 * callback is skipped when no AsyncCallBack was given.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.CommonParser;

public class AddCantactTask extends AbstractAsyncTask<CommonBean> {
	
	private AsyncCallBack mAsyncCallBack;
	private String toUid;

	public AddCantactTask(Context ctx,String toUid,AsyncCallBack mAsyncCallBack) {
		super(ctx);
		
		this.toUid =toUid;
		this.mAsyncCallBack =mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<CommonBean> doInBackground() {
		// CommonParser parses the reply; a null parsed result is treated as missing data in
		// onPostExecute.
		return LanvonixHttpApi.addCantactList(0,toUid,new CommonParser());
	}

	@Override
	public void onPostExecute(int updateId, CommonBean result) {
		// A null result is reported like an empty response, as DATA_NULL, but with no message.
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
	public void netErr(int dataTypeId, String errMsg) {
		if(mAsyncCallBack != null){
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int dataTypeId, String errMsg) {
		if(mAsyncCallBack != null){
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}

}
