/*
 * Sends a message with the given content from uid to touid and reports the outcome through an
 * optional AsyncCallBack. doInBackground issues one request with a MessageCodeParser and returns
 * the data hull. A non-null parsed MessageCodeBean goes to update. A null result and each failure
 * hook become dataError with a matching LanvonixDataHull code.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.MessageCodeParser;

public class SendMessageTask extends AbstractAsyncTask<MessageCodeBean>{
	private String uid;
	private String touid;
	private String content;

	/**
	 * May be null. Every hook checks it first, so a task built without a listener still sends the
	 * message but reports nothing.
	 */
	private AsyncCallBack mAsyncCallBack;

	public SendMessageTask(Context context, String uid, String touid,String content,
			AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mAsyncCallBack = mAsyncCallBack;
		this.uid = uid;
		this.content = content;
		this.touid = touid;
	}

	@Override
	public LanvonixDataHull<MessageCodeBean> doInBackground() {
		// The leading 0 is the same fixed first argument that the other request tasks in this
		// package pass.
		return LanvonixHttpApi.sendMessages(0,new MessageCodeParser(), uid,touid,content);
	}

	@Override
	public void onPostExecute(int updateId, MessageCodeBean result) {
		if(result != null){
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		}else{
			if (mAsyncCallBack != null) {
				mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
			}
		}
	}

	@Override
	public void netNull(){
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
