/*
 * Holds the project id, set id, key and hook for the set detail path.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetDetailRequest extends MasterBaseRequest {
	public String	projectId;
	public String	homeworkSetId;
	public String	key;
	public String	hook	= "yes";

	public HomeWorkSetDetailRequest() {
		// Assigned in the constructor, so UserInfoMrg must already hold a train detail when this
		// object is created.
		projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
	}

	@Override
	protected String urlPath() {
		return "peixun/master/homeworkSetDetail";
	}

}
