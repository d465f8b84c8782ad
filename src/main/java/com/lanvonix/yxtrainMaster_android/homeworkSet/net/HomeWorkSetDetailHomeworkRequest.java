/*
 * Holds the project id and a homework id for the homeworkDetail path.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetailHomeworkRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	/**
	 * Stays null until the caller sets it.
	 */
	public String	homeworkId;

	@Override
	protected String urlPath() {
		return "peixun/homeworkSet/homeworkDetail";
	}
}
