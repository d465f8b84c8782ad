/*
 * Holds the project id, homework set id and content for the recHomeworkSet path. It has the same
 * fields as HomeWorkSetDetail_CancelRecommendRequest.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetail_RecommendRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String	homeworkSetId;
	public String	content;

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/recHomeworkSet";
	}

}
