/*
 * Wraps a HomeWorkCommentResponeBody from the homework package. body starts as an empty instance,
 * so getBody is non-null until setBody(null) is called.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkCommentResponeBody;

public class HomeWorkSetDetailCommentResponse extends MasterBaseResponse {
	private HomeWorkCommentResponeBody	body	= new HomeWorkCommentResponeBody();

	public HomeWorkCommentResponeBody getBody() {
		return body;
	}

	public void setBody(HomeWorkCommentResponeBody body) {
		this.body = body;
	}
}
