/*
 * Holds one page of course results: the course beans, their schemes, the paging figures (page,
 * totalPage, count) and two int flags. All of them are plain get/set fields, with no search-term
 * data.
 */
package com.lanvonix.yxtrainMaster_android.course.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;

import java.util.ArrayList;

public class CourseList_MasterResponse extends MasterBaseResponse {
	
	/**
	 * Both lists start empty rather than null, so reading them before any setter runs gives empty
	 * lists.
	 */
	private ArrayList<SchemeBeanX> scheme = new ArrayList<>();
	private ArrayList<CoursesBean> objs = new ArrayList<>();
	/**
	 * The paging figures and flags stay 0 until they are set.
	 */
	private int totalPage;
	private int count;
	private int isDiffCourseType;
	private int isOpenModule;
	private int page;
	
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
	

}
