/*
 * Holds one page of a course-listing reply: the courses, their schemes, the paging figures (page,
 * totalPage, count), two int flags, and a nested SearchTerm. SearchTerm carries the filter choices
 * as a stage list plus study and segment JSON objects. Everything is plain get/set state with no
 * logic of its own.
 */
package com.lanvonix.yxtrainMaster_android.course.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.common.bean.StageBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;

import java.util.ArrayList;

import org.json.JSONObject;

public class AllCourseList_MasterResponse extends MasterBaseResponse {
	
	/**
	 * The lists and the search term start non-null, so a reply whose fields are never set still
	 * yields empty collections. A setter can still store null in their place.
	 */
	private ArrayList<SchemeBeanX> scheme = new ArrayList<>();
	private ArrayList<CoursesBean> objs = new ArrayList<>();
	private int totalPage;
	private int count;
	private int isDiffCourseType;
	private int isOpenModule;
	private int page;

	private SearchTerm searchTerm = new SearchTerm();

	public ArrayList<SchemeBeanX> getScheme() {
		return scheme;
	}

	public void setScheme(ArrayList<SchemeBeanX> scheme) {
		this.scheme = scheme;
	}

	public ArrayList<CoursesBean> getObjs() {
		return objs;
	}

	public void setObjs(ArrayList<CoursesBean> objs) {
		this.objs = objs;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIsDiffCourseType() {
		return isDiffCourseType;
	}

	public void setIsDiffCourseType(int isDiffCourseType) {
		this.isDiffCourseType = isDiffCourseType;
	}

	public int getIsOpenModule() {
		return isOpenModule;
	}

	public void setIsOpenModule(int isOpenModule) {
		this.isOpenModule = isOpenModule;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public SearchTerm getSearchTerm() {
		return searchTerm;
	}

	public void setSearchTerm(SearchTerm searchTerm) {
		this.searchTerm = searchTerm;
	}

	/**
	 * This is an inner (non-static) class, so creating one outside this response needs an
	 * enclosing instance, as in response.new SearchTerm().
	 */
	public class SearchTerm extends MasterBaseBean {
		private ArrayList<StageBean> stages = new ArrayList<>();
		/**
		 * studys and segments are kept as raw JSONObjects, and callers read them key by key.
		 */
		private JSONObject studys = new JSONObject();
		private JSONObject segments = new JSONObject();

		public JSONObject getStudys() {
			return studys;
		}

		public void setStudys(JSONObject studys) {
			this.studys = studys;
		}

		public JSONObject getSegments() {
			return segments;
		}

		public void setSegments(JSONObject segments) {
			this.segments = segments;
		}

		public ArrayList<StageBean> getStages() {
			return stages;
		}

		public void setStages(ArrayList<StageBean> stages) {
			this.stages = stages;
		}
	}

}
