/*
 * Creates one HomeWorkSetDetailFragment per homework of a HomeWorkSetDetailResponeBody and hands
 * each one the set id, its homework and its position. It then switches which fragment is visible
 * in R.id.homeworkSet_fragment_container. mCurrIndex links the methods: hideAndShowFragment sets
 * it, and notifyFragmentDataChange uses it to pick the fragment that reloads at once.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.fragment.HomeWorkSetDetailFragment;

import java.util.ArrayList;

public class NaviFragmentController {

	private FragmentManager						mFragmentManager;
	private ArrayList<HomeWorkSetDetailFragment>	mFragmentList;
	private HomeWorkSetDetailResponeBody			mDetailData;
	private ArrayList<HomeWorkSetDetailResponeBody.HomeWork>	mHomeworksList;

	/**
	 * -1 means nothing is shown yet, so the first switch has no fragment to hide.
	 */
	private int								mCurrIndex	= -1;

	public NaviFragmentController(HomeWorkSetDetailResponeBody responeBody) {
		mDetailData = responeBody;
		mHomeworksList = responeBody.getHomeworks();
		initFragments();
	}

	private void initFragments() {
		mFragmentList = new ArrayList<HomeWorkSetDetailFragment>(mHomeworksList.size());
		for (int i = 0; i < mHomeworksList.size(); i++) {
			HomeWorkSetDetailFragment fragment = new HomeWorkSetDetailFragment();
			fragment.setData(mDetailData.getId(), mHomeworksList.get(i), i);
			mFragmentList.add(fragment);
		}
	}

	public int getCurrentIndex() {
		return mCurrIndex;
	}

	public int getCount() {
		return mFragmentList.size();
	}

	/**
	 * An out-of-range position, including -1, makes ArrayList.get throw; the catch turns that into
	 * null.
	 */
	public HomeWorkSetDetailFragment getCurrentItem(int position) {
		try {
			if (null == mFragmentList || mFragmentList.isEmpty())
				return null;
			return mFragmentList.get(position);
		}
		catch (Exception e) {
			return null;
		}
	}

	public void hideAndShowFragment(FragmentManager fm, int index) {
		if (index < 0 || index >= getCount())
			return;
		mFragmentManager = fm;
		FragmentTransaction ft = fm.beginTransaction();
		if (null != getCurrentItem(mCurrIndex) && getCurrentItem(mCurrIndex).isAdded()) {
			ft.hide(getCurrentItem(mCurrIndex));
		}
		mCurrIndex = index;
		// A fragment shown for the first time is added. One already added is shown and reloads
		// only if it was flagged. For example, going from 0 to 2 and back to 0 adds 2, then hides
		// 2 and shows 0.
		if (!getCurrentItem(mCurrIndex).isAdded()) {
			ft.add(R.id.homeworkSet_fragment_container, getCurrentItem(mCurrIndex));
		}
		else {
			ft.show(getCurrentItem(mCurrIndex));
			if (getCurrentItem(mCurrIndex).isNeedRefreshData()) {
				getCurrentItem(mCurrIndex).requestData();
			}
		}
		ft.commit();
	}

	public void notifyFragmentDataChange() {
		// Every fragment is flagged, but only the current one requests data now; the others reload
		// when hideAndShowFragment next shows them.
		for (int i = 0; i < mFragmentList.size(); i++) {
			mFragmentList.get(i).setNeedRefreshData();
			if (mCurrIndex == i) {
				mFragmentList.get(i).requestData();
			}
		}
	}

}
