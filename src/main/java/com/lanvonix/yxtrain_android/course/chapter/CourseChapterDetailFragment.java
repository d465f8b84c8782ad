/*
 * Hosts the chapter list for one course and serves as the outside handle on its adapter. onCreate
 * reads the course id from the host activity's intent and builds the adapter. initview then
 * attaches that adapter to a vertical RecyclerView, so onCreate must run first. Callers push
 * chapter data in through setChaptersList and drive playback through the find methods, which move
 * the adapter's selection and scroll it into view. mSelectedPosition is a cached copy of the
 * adapter's selection, a flat row index that counts title rows too.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterDetailFragment extends BaseFragment {

	private View mContentView;
	private RecyclerView mRecyclerview;
	private CourseChapterListAdapter mAdapter;
	private String mCourseId;
	/**
	 * Cached flat row index of the selected item; it can trail the adapter after a row click until
	 * getSelectedPosition or a find method copies it again.
	 */
	private int mSelectedPosition;
	List<CourseClassDetailsBean.Mbody.Mchapters> mchaptersList = new ArrayList<CourseClassDetailsBean.Mbody.Mchapters>();

	@Override
	protected Store getStore() {
		return null;
	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_course_chapter, null);
		return mContentView;
	}

	@Override
	protected void initview(View view) {
		mRecyclerview = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview.setLayoutManager(manager);
		mRecyclerview.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCourseId = getActivity().getIntent().getStringExtra("courses_id");
		mAdapter = new CourseChapterListAdapter(getActivity(), mCourseId);
	}

	@Override
	protected void setlistener() {

	}

	public CourseChapterListAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Before onCreate the adapter is null, so only the field is set and no rows are built.
	 */
	public void setChaptersList(List<CourseClassDetailsBean.Mbody.Mchapters> chaptersList) {
		this.mchaptersList = chaptersList;
		if (mAdapter != null) {
			mAdapter.setList(chaptersList);
		}
	}

	/**
	 * Asks the adapter for the first type "0" row after the current selection, then copies the new
	 * selection and scrolls to it; when none is left the bean is null and the adapter's selection
	 * becomes -1.
	 */
	public ClassDetailsAdapterBean findNextVideoandPlay() {
		ClassDetailsAdapterBean bean = mAdapter.findAndSelectVideoToPlay();
		mSelectedPosition = mAdapter.getSelectedPosition();
		scrollToSelectedPosition();
		return bean;
	}

	/**
	 * Resetting to -1 makes the search start at row 0, e.g. rows [title, pdf item, video item]
	 * return the video bean at index 2.
	 */
	public ClassDetailsAdapterBean findFirstVideoandPlay(){
		mAdapter.setSelectedPosition(-1);
		return findNextVideoandPlay();
	}

	public int getSelectedPosition() {
		mSelectedPosition = mAdapter.getSelectedPosition();
		return mSelectedPosition;
	}

	/**
	 * A value of -1 is ignored, so this cannot clear the selection.
	 */
	public void setSelectedPosition(int selectedPosition) {
		if(selectedPosition != -1){
			mAdapter.setSelectedPosition(selectedPosition);
			mSelectedPosition = selectedPosition;
		}
	}

	public void scrollToSelectedPosition() {
		LinearLayoutManager linearManager = (LinearLayoutManager)mRecyclerview.getLayoutManager();
		int lastItemPosition = linearManager.findLastVisibleItemPosition();
		int firstItemPosition = linearManager.findFirstVisibleItemPosition();
		// Scrolls only when the row is off screen, and then pins it to the top with zero offset.
		if (mSelectedPosition < firstItemPosition || mSelectedPosition > lastItemPosition) {
			linearManager.scrollToPositionWithOffset(mSelectedPosition, 0);
		}
	}

	public void updateCurrentTime(String currentTime,String duration) {
		// Uses the cached index, not a fresh read from the adapter.
		mAdapter.updateCurrentTime(currentTime,duration, mSelectedPosition);
	}

	public void setCacheChanged() {
		mAdapter.setCacheChanged();
	}

	/**
	 * Both lookups return "0" when no type "0" or "3" row matches the two names.
	 */
	public String getRecord(String chapter_name_group, String chapter_name_child) {
		return mAdapter.getRecord(chapter_name_group, chapter_name_child);
	}
	public String getDuration(String chapter_name_group, String chapter_name_child) {
		return mAdapter.getDuration(chapter_name_group, chapter_name_child);
	}

	public ClassDetailsAdapterBean findLookCourseVideoBean(int id) {
		return mAdapter.findLookCourseVideoBean(id);
	}

}
