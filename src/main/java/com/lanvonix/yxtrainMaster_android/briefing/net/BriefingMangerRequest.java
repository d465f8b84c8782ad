/*
 * Builds a request to the "peixun/master/manageBrief" path. Its public fields hold the current
 * training's project id, page "1" and a page size of "30".
 */
package com.lanvonix.yxtrainMaster_android.briefing.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class BriefingMangerRequest extends MasterBaseRequest{

	/**
	 * Read once, when the request is built, from the UserInfoMrg singleton's current training
	 * detail.
	 */
	public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
	public String page = "1";
	public String pageSize = "30";
	
	
	@Override
	protected String urlPath() {
		return "peixun/master/manageBrief";
	}

}
