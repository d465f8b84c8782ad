/*
 * Holds the project id, score, set id and content for the scoreHomeworkSet path.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetail_PublishCommentRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	/**
	 * score is a String here, unlike the int score on HomeWorkSetDetailResponeBody.
	 */
	public String	score;
	public String	homeworkSetId;
	public String	content;

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/scoreHomeworkSet";
	}
}
