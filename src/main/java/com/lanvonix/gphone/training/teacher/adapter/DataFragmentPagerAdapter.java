/*
 * Feeds a view pager with fragments that a DataFragmentMannager creates on demand, and takes the
 * page count from the length of its fragment array. format() hands the FragmentManager to that
 * helper's destroy and then drops the helper, so getItem and getCount can no longer be called
 * after it.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DataFragmentPagerAdapter extends FragmentPagerAdapter{
	
    private DataFragmentMannager fragmentMannager;
    private FragmentManager fm;

	public DataFragmentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		// Kept only so that format() can pass it to destroy.
		this.fm = fm;
		fragmentMannager = new DataFragmentMannager();
	}
	@Override
	public Fragment getItem(int pos) {
		return fragmentMannager.newInstance(pos);
	}
	
	public void format(){
		fragmentMannager.destroy(fm);
		fragmentMannager = null;
	}

	@Override
	public int getCount() {
		return fragmentMannager.getFragments().length;
	}

}
