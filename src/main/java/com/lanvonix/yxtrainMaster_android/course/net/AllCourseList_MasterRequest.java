package com.lanvonix.yxtrainMaster_android.course.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

/**
 * The field defaults are read from UserInfoMrg when the request is constructed, so build a new
 * request after the training or user info changes. The first page holds 30 items.
 */
public class AllCourseList_MasterRequest extends MasterBaseRequest {

		 //	projectid, 项目的pid
		public String projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
		//	stageid, 分期ID
		public String stageid = "0";
		//	category, 课程类别
		public String category = "1";
		//	role, 角色
		public String role = "99";
		//	themeid, 主题id
		public String themeid = "" + UserInfoMrg.getInstance().getTrainDetail().getThemeId();
		//	layerid, 层级id
		public String layerid = "" + UserInfoMrg.getInstance().getTrainDetail().getLayerId();
		//	status, 课程状态
		public String status = "2";
		//	study, 用户的学科id
		public String study = UserInfoMrg.getInstance().getEditUserInfo().getSubjectId();
		//	segment, 用户的学段id
		public String segment = UserInfoMrg.getInstance().getEditUserInfo().getStageId();
		//	type, 分类
		public String type = "0";
		// page 是第几页
		public String page = "1";
		//limit每页限制条目数量
		public String limit = "30";

	@Override
	protected String urlPath() {
		// This path sits under the base request's host and is shared with no other request here.
		return "peixun/course/list";
	}
}
