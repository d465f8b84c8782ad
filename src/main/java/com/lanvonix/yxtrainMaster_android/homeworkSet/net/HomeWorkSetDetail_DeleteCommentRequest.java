/*
 * Holds only a remarkId and, unlike the other requests here, sets no project id.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetail_DeleteCommentRequest extends MasterBaseRequest {
	public String	remarkId;

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/delRemark";
	}
}
