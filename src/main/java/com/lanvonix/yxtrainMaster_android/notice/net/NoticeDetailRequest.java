/*
 * Request for the detail of one notice. projectId is read from the current training when the
 * object is built, and the caller must set id.
 */
package com.lanvonix.yxtrainMaster_android.notice.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class NoticeDetailRequest extends MasterBaseRequest {
	public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String id;

	@Override
	protected String urlPath() {
		return "peixun/nbs/nbdetail";
	}
}
