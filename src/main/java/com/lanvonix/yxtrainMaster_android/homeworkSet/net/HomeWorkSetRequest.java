/*
 * Holds the list filters and paging for the manageHomeworkSetIndex path, all stored as Strings.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkSetRequest extends MasterBaseRequest {
	public String	projectId	= UserInfoMrg.getInstance().getTrainDetail().getPid();
	/**
	 * Inline defaults are barId "0", readStatus "2", page "1" and pageSize "10".
	 */
	public String	barId		= "0";
	public String	recommendStatus;
	public String	readStatus	= "2";
	public String	commendStatus;
	public String	page		= "1";
	public String	pageSize	= "10";
	
	public HomeWorkSetRequest() {
		// recommendStatus and commendStatus both start at "0", set in the constructor rather than
		// inline.
		recommendStatus = "0";
		commendStatus = "0";
	}
	
	@Override
	protected String urlPath() {
		return "peixun/master/manageHomeworkSetIndex";
	}

}
