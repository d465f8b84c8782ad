/*
 * Request for notice management in the current training project. It is fixed to page 1 with a page
 * size of 30, and projectId is read when the object is built.
 */
package com.lanvonix.yxtrainMaster_android.notice.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class NoticeMangerRequest extends MasterBaseRequest {
	public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String page = "1";
	public String pageSize = "30";

	@Override
	protected String urlPath() {
		return "peixun/master/manageNotice";
	}
}
