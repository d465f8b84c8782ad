/*
 * Wraps a HomeWorkManagerResponeBody from the homework package. body starts as an empty instance,
 * so getBody is non-null until setBody(null) is called.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;

public class HomeWorkSetResponse extends MasterBaseResponse {

	private HomeWorkManagerResponeBody	body	= new HomeWorkManagerResponeBody();

	public HomeWorkManagerResponeBody getBody() {
		return body;
	}

	public void setBody(HomeWorkManagerResponeBody body) {
		this.body = body;
	}

}
