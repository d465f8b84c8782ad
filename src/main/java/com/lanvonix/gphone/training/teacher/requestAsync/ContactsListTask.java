/*
 * Fetches the contact list for one uid in the background, sending the given token with the
 * request, and hands the parsed ContractsBeanList to an AsyncCallBack. Failures arrive as
 * dataError codes: no network, a network error with its message, or empty data.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.ContractsBeanList;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.ContractsBeanListParser;

public class ContactsListTask extends AbstractAsyncTask<ContractsBeanList> {

	private String uid;
	private AsyncCallBack mAsyncCallBack;
	private String token;
	/**
	 * Not sent in the request; it is given only to ContractsBeanListParser and so shapes how the
	 * reply is parsed.
	 */
	private int type;

	public ContactsListTask(Context ctx,String uid ,int type, String token ,AsyncCallBack mAsyncCallBack) {
		super(ctx);
		this.uid =uid;
		this.token =token;
		this.type =type;
		this.mAsyncCallBack =mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<ContractsBeanList> doInBackground() {
		return LanvonixHttpApi.getContactsList(0,uid,  token,  new ContractsBeanListParser(type));
	}

	@Override
	public void onPostExecute(int updateId, ContractsBeanList result) {
		// A null list becomes DATA_NULL with no message, the same code that dataNull uses with the
		// server's message.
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
