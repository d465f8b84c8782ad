/*
 * Holds the project id, the homework set id and the paging values that go with the remarks path.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetailCommentRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String	homeworkSetId;
	/**
	 * Defaults are page one and thirty items per page, both stored as Strings.
	 */
	public String	page		= "1";
	public String	pageSize	= "30";

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/remarks";
	}

}
