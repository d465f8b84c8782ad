/*
 * Wraps the HomeWorkSetDetailResponeBody that NaviFragmentController consumes. body starts as an
 * empty instance, and its homework list is empty too.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;

public class HomeWorkSetDetailResponse extends MasterBaseResponse {
	private HomeWorkSetDetailResponeBody	body	= new HomeWorkSetDetailResponeBody();

	public HomeWorkSetDetailResponeBody getBody() {
		return body;
	}

	public void setBody(HomeWorkSetDetailResponeBody body) {
		this.body = body;
	}

}
