/*
 * Holds the parsed body of a notice-detail reply. body starts as an empty bean, so getBody is not
 * null unless setBody is given null.
 */
package com.lanvonix.yxtrainMaster_android.notice.net;

import com.lanvonix.common.bean.NoticeBeanMaster;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class NoticeDetailResponse extends MasterBaseResponse {
	private NoticeBeanMaster body = new NoticeBeanMaster();

	public NoticeBeanMaster getBody() {
		return body;
	}

	public void setBody(NoticeBeanMaster body) {
		this.body = body;
	}
}
