/*
 * Holds the detail of one homework set as getter/setter pairs: string flags, title, ids, scores,
 * dates and the list of homeworks in the set. Each homework is a nested HomeWork with its own id,
 * template id, title and supportTemplate. NaviFragmentController takes this object, reads id and
 * the homework list, and builds one fragment per HomeWork in list order.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.bean;

import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

public class HomeWorkSetDetailResponeBody extends MasterBaseBean {

	/**
	 * This is the id of the whole set. Every fragment NaviFragmentController builds gets this same
	 * value alongside its own HomeWork.
	 */
	private String	id;
	/**
	 * The is* flags below are Strings rather than booleans, so any check has to compare their
	 * text.
	 */
	private String	isMyRecommend;
	private String	isGrouperRecommend;
	private String	isExpertRecommend;
	private String	isMasterRecommend;
	private String	isGrouperComment;
	private String	isMasterComment;
	private String	isExpertComment;
	private String	isRecommend;
	private String	isAllowRecommend;
	private String	isSelfRecommend;
	private String	title;
	private String	projectid;
	/**
	 * score is an int while myScore is a String, so the two need different handling when compared
	 * or shown.
	 */
	private int		score;
	private String	stageid;
	private String	userid;
	private String	templateid;
	private String	createtime;
	private String	publishUser;
	private String	topicId;
	private String	barId;
	private String	readnum;
	private String	myScore;
	private String	finishDate;
	/**
	 * HomeWork has a field of the same name, so the set-level value and the per-homework values
	 * can differ.
	 */
	private String	supportTemplate;

	/**
	 * Starts as an empty list, so getHomeworks is non-null unless setHomeworks(null) is called. An
	 * empty list gives NaviFragmentController zero fragments.
	 */
	private ArrayList<HomeWork>	homeworks	= new ArrayList<HomeWorkSetDetailResponeBody.HomeWork>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns 0 when no score was set, since an int field defaults to zero.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getMyScore() {
		return myScore;
	}

	public void setMyScore(String myScore) {
		this.myScore = myScore;
	}

	public String getIsAllowRecommend() {
		return isAllowRecommend;
	}

	public void setIsAllowRecommend(String isAllowRecommend) {
		this.isAllowRecommend = isAllowRecommend;
	}

	public String getIsGrouperRecommend() {
		return isGrouperRecommend;
	}

	public void setIsGrouperRecommend(String isGrouperRecommend) {
		this.isGrouperRecommend = isGrouperRecommend;
	}

	public String getIsExpertRecommend() {
		return isExpertRecommend;
	}

	public void setIsExpertRecommend(String isExpertRecommend) {
		this.isExpertRecommend = isExpertRecommend;
	}

	public String getIsMasterRecommend() {
		return isMasterRecommend;
	}

	public void setIsMasterRecommend(String isMasterRecommend) {
		this.isMasterRecommend = isMasterRecommend;
	}

	public String getIsGrouperComment() {
		return isGrouperComment;
	}

	public void setIsGrouperComment(String isGrouperComment) {
		this.isGrouperComment = isGrouperComment;
	}

	public String getIsMasterComment() {
		return isMasterComment;
	}

	public void setIsMasterComment(String isMasterComment) {
		this.isMasterComment = isMasterComment;
	}

	public String getIsExpertComment() {
		return isExpertComment;
	}

	public void setIsExpertComment(String isExpertComment) {
		this.isExpertComment = isExpertComment;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getIsMyRecommend() {
		return isMyRecommend;
	}

	public void setIsMyRecommend(String isMyRecommend) {
		this.isMyRecommend = isMyRecommend;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getStageid() {
		return stageid;
	}

	public void setStageid(String stageid) {
		this.stageid = stageid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getBarId() {
		return barId;
	}

	public void setBarId(String barId) {
		this.barId = barId;
	}

	public String getReadnum() {
		return readnum;
	}

	public void setReadnum(String readnum) {
		this.readnum = readnum;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getIsSelfRecommend() {
		return isSelfRecommend;
	}

	public void setIsSelfRecommend(String isSelfRecommend) {
		this.isSelfRecommend = isSelfRecommend;
	}

	/**
	 * Returns the field itself, not a copy, so a caller's edits change this object.
	 */
	public ArrayList<HomeWork> getHomeworks() {
		return homeworks;
	}

	/**
	 * Passing null here would make NaviFragmentController's constructor fail when it calls size on
	 * the list.
	 */
	public void setHomeworks(ArrayList<HomeWork> homeworks) {
		this.homeworks = homeworks;
	}

	public String getSupportTemplate() {
		return supportTemplate;
	}

	public void setSupportTemplate(String supportTemplate) {
		this.supportTemplate = supportTemplate;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing
	 * HomeWorkSetDetailResponeBody and cannot be created without one.
	 */
	public class HomeWork extends MasterBaseBean {
		/**
		 * Id of a single homework, distinct from the set id held by the outer class.
		 */
		private String	id;
		private String	templateid;
		private String	title;
		private String	supportTemplate;

		public String getSupportTemplate() {
			return supportTemplate;
		}

		public void setSupportTemplate(String supportTemplate) {
			this.supportTemplate = supportTemplate;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTemplateid() {
			return templateid;
		}

		public void setTemplateid(String templateid) {
			this.templateid = templateid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}
}
