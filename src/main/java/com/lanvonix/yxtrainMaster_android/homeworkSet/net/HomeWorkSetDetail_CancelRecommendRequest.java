/*
 * Holds the project id, homework set id and content for the cancelRecHomeworkSet path. projectId
 * is read from UserInfoMrg when the object is constructed.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetail_CancelRecommendRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String	homeworkSetId;
	public String	content;

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/cancelRecHomeworkSet";
	}
}
