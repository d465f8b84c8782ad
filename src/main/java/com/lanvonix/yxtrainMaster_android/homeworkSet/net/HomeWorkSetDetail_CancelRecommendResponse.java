/*
 * Wraps a small inner body that carries only the isRecommend flag, stored as a String. body starts
 * as an empty instance, so getBody is non-null.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HomeWorkSetDetail_CancelRecommendResponse extends MasterBaseResponse {
	private CancelRecommendResponseBody	body	= new CancelRecommendResponseBody();

	public CancelRecommendResponseBody getBody() {
		return body;
	}

	public void setBody(CancelRecommendResponseBody body) {
		this.body = body;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing response object.
	 */
	public class CancelRecommendResponseBody extends MasterBaseBean {
		private String	isRecommend;

		public String getIsRecommend() {
			return isRecommend;
		}

		public void setIsRecommend(String isRecommend) {
			this.isRecommend = isRecommend;
		}
	}
}
