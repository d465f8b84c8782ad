/*
 * Wraps an inner body with two String scores, hwscore and myscore. body starts as an empty
 * instance, so getBody is non-null until setBody(null) is called.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HomeWorkSetDetail_PublishCommentResponse extends MasterBaseResponse {

	private PublishCommentResponseBody	body	= new PublishCommentResponseBody();

	public PublishCommentResponseBody getBody() {
		return body;
	}

	public void setBody(PublishCommentResponseBody body) {
		this.body = body;
	}

	/**
	 * Non-static inner class, tied to an enclosing response instance.
	 */
	public class PublishCommentResponseBody extends MasterBaseBean {
		/**
		 * Both scores are Strings, so any numeric use needs parsing first.
		 */
		private String	hwscore;
		private String	myscore;

		public String getHwscore() {
			return hwscore;
		}

		public void setHwscore(String hwscore) {
			this.hwscore = hwscore;
		}

		public String getMyscore() {
			return myscore;
		}

		public void setMyscore(String myscore) {
			this.myscore = myscore;
		}
	}
}
