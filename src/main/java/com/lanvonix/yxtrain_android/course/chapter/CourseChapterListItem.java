/*
 * Pairs one row's view type with its data for CourseChapterListAdapter.
 */
package com.lanvonix.yxtrain_android.course.chapter;

public class CourseChapterListItem {

	public static enum Type {
		NETERROR,TITLE,CONTENT;
	}
	public Object mData;
	public Type mType;
}
