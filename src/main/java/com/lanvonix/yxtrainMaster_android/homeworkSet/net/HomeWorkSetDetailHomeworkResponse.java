/*
 * Wraps a HomeWorkDetailResponeBody from the homework package. body starts as an empty instance,
 * so getBody is non-null until setBody(null) is called.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkDetailResponeBody;

public class HomeWorkSetDetailHomeworkResponse extends MasterBaseResponse {
	private HomeWorkDetailResponeBody	body	= new HomeWorkDetailResponeBody();

	public HomeWorkDetailResponeBody getBody() {
		return body;
	}

	public void setBody(HomeWorkDetailResponeBody body) {
		this.body = body;
	}
}
