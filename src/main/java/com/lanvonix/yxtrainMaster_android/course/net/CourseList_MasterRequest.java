package com.lanvonix.yxtrainMaster_android.course.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

/**
 * Same paging and project filters as the full-list request, but without the subject, segment,
 * status or category filters.
 */
public class CourseList_MasterRequest extends MasterBaseRequest {
	
	 //	projectid	string	project的id(pid)
		public String projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
		//		stageid	string	分期ID
		public String stageid = "0";
		//		role	string	角色
		public String role = "99";
		//  themeid	String	主题ID
		public String themeid = "" + UserInfoMrg.getInstance().getTrainDetail().getThemeId();
		//	layerid	String	层级ID
		public String layerid = "" + UserInfoMrg.getInstance().getTrainDetail().getLayerId();
		// page 是第几页
		public String page = "1";
		//limit每页限制条目数量
		public String limit = "30";

	@Override
	protected String urlPath() {
		// Different path from the full list, so the results come from the history endpoint.
		return "peixun/course/history";
	}
}
