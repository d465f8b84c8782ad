/*
 * Holds the four bottom-navigation fragments and switches which one is visible in the content_main
 * container. Each fragment is created and added the first time its index is chosen; after that it
 * is only hidden and shown, so its state is kept between switches. currItem holds the index now
 * shown and starts at the home index.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.fragment.AllMessageFragment;
import com.lanvonix.gphone.training.teacher.fragment.DataNewFragment;
import com.lanvonix.gphone.training.teacher.fragment.HomeFragment;
import com.lanvonix.gphone.training.teacher.fragment.MyFragment;

public class NaviFragmentFactory {
    public static final int HOMEINDEX = 0;
    public static final int DATAINDEX = 1;
    public static final int MESSAGEINDEX = 2;
    public static final int MYINDEX = 3;
    private HomeFragment mHomeFragment;
    private DataNewFragment mDataFragment;
    private AllMessageFragment mAllMessageFragment;
    private MyFragment mMyFragment;
    
    private int currItem = 0;
    private final int fgCount = 4;
    
    public NaviFragmentFactory(){
    }
    
    public int getCurrentItem(){
    	return currItem;
    }
    
    public int getCount(){
    	return fgCount;
    }
    
	/**
	 * Returns null for a tab that has never been shown, and returns the home fragment for any
	 * unknown position.
	 */
	public Fragment getItem(int position) {
		return position == HOMEINDEX ? mHomeFragment : 
				position == DATAINDEX ? mDataFragment : 
					position == MESSAGEINDEX ? mAllMessageFragment : 
						position == MYINDEX ? mMyFragment : 
							mHomeFragment;
	}

	/**
	 * Hides only the fragment at currItem, so it must run before currItem is changed to the new
	 * position.
	 */
	private void hideFragment(FragmentTransaction ft){
		if(currItem == HOMEINDEX && mHomeFragment != null){
			ft.hide(mHomeFragment);
		}
		if(currItem == DATAINDEX && mDataFragment != null){
			ft.hide(mDataFragment);
		}
		if(currItem == MESSAGEINDEX && mAllMessageFragment != null){
			ft.hide(mAllMessageFragment);
		}
		if(currItem == MYINDEX && mMyFragment != null){
			ft.hide(mMyFragment);
		}
	}
	
	public void hideAndShowFragment(FragmentManager manager, final int position){
		FragmentTransaction ft = manager.beginTransaction();
		hideFragment(ft);
		
		// A position outside 0 to 3 still becomes currItem, but the switch adds or shows nothing,
		// so the old fragment is hidden and no fragment is shown.
		currItem = position;
		
		switch (currItem) {
		case HOMEINDEX:
			if(mHomeFragment == null){
				mHomeFragment = new HomeFragment();
				ft.add(R.id.content_main, mHomeFragment);
			}else{
				ft.show(mHomeFragment);
			}
			break;
		case DATAINDEX:
			if(mDataFragment == null){
				mDataFragment = new DataNewFragment();
				ft.add(R.id.content_main, mDataFragment);
			}else{
				ft.show(mDataFragment);
			}
			break;
		case MESSAGEINDEX:
			if(mAllMessageFragment == null){
				mAllMessageFragment = new AllMessageFragment();
				ft.add(R.id.content_main, mAllMessageFragment);
			}else{
				ft.show(mAllMessageFragment);
			}
			break;
		case MYINDEX:
			if(mMyFragment == null){
				mMyFragment = new MyFragment();
				ft.add(R.id.content_main, mMyFragment);
			}else{
				ft.show(mMyFragment);
			}
			break;

		default:
			break;
		}
		// Allowing state loss lets the switch commit even after the activity has saved its state,
		// though the switch may then be lost when the state is restored.
		ft.commitAllowingStateLoss();
	}
}
