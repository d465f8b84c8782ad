/*
 * Wraps a support FragmentManager to add, replace and remove fragments in a container, and lets
 * subclasses react through three hooks. replaceFragment calls fragmentHasAddToStack before it
 * registers the back-stack entry. removeFragment asks cancelRmFragment first; only if that returns
 * false does it call fragmentHasRemove, remove the fragment and pop the back stack.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
* @ClassName: BaseFragmentManager
* @Description: 处理Fragment基本操作(添加removeFragment)
*/
public abstract class BaseFragmentManager{
	
	protected FragmentManager fm;
	protected Activity activity;
	
	public BaseFragmentManager(Activity activity,FragmentManager fm){
		this.activity = activity;
		this.fm = fm;
	}
	
	public void addFragment(String tag, Fragment fragment, int layoutID) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(layoutID, fragment);
		// commitAllowingStateLoss lets the transaction go through even after the activity has
		// saved its state. The cost is that the change is lost if that saved state is later
		// restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 
	 * replaceFragment:替换Fragment并加入回退栈
	 * 
	 * @param tag
	 * @param f
	 * @param layoutID
	 */
	public void replaceFragment(String tag, Fragment f, int layoutID) {
		replaceFragment(tag, f, layoutID, true);
	}

	/**
	 * 
	 * replaceFragment:替换Fragment，可选择是否加入回退栈
	 * 
	 * @param tag
	 * @param f
	 * @param layoutID
	 * @param isAddToBackStack
	 */
	public void replaceFragment(String tag, Fragment f, int layoutID,boolean isAddToBackStack) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(layoutID, f, tag);
		if (isAddToBackStack) {
			fragmentHasAddToStack();
			ft.addToBackStack(tag);
		}
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 
	 * removeFragment:移除Fragment
	 * 
	 * @param f
	 */
	public void removeFragment(Fragment f) {
		if(!cancelRmFragment()){
			fragmentHasRemove();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(f);
			ft.commitAllowingStateLoss();
			// Also pops the newest back-stack entry, so a fragment shown by replaceFragment with
			// back stack gives way to the fragment it replaced.
			fm.popBackStack();
		}
	}
	
	/**
	 * fragmentHasAddToStack:Fragment加入回退栈时回调
	 */
	public abstract void fragmentHasAddToStack();
	
	/**
	 * fragmentHasRemove:Fragment移除时回调
	 */
	public abstract void fragmentHasRemove();
	
	/**
	 * 
	 * cancelRmFragment:在移除前判断是否取消操作
	 * 
	 * @return true表示取消移除
	 */
	public abstract boolean cancelRmFragment();

}
