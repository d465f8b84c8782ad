/*
 * Builds DynamicNotifyView instances from settings fixed at construction: two detail flags, the
 * view's own callback, and the done and top callbacks. Each createInstance call makes a new view
 * with the given Context. The flags and the view callback go to the view's constructor, and the
 * other two callbacks go through setters. One factory can therefore produce many views that share
 * the same callbacks.
 */
package com.lanvonix.gphone.training.teacher.view.factory;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicNotifyViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.view.DynamicNotifyView;
import com.lanvonix.gphone.training.teacher.view.YXBaseView;

public class DynamicNotifyViewFactory extends AbstractDynamicViewFactory {

	private DynamicNotifyViewCallBack dynamicNotifyViewCallBack;
	private DynamicDoneCallBack dynamicDoneCallBack;
	private DynamicTopCallBack dynamicTopCallBack;
	private boolean isDetail;
	private boolean isPersonDetail;
	
	public DynamicNotifyViewFactory(boolean isDetail, boolean isPersonDetail, DynamicNotifyViewCallBack dynamicNotifyViewCallBack, DynamicDoneCallBack dynamicDoneCallBack, DynamicTopCallBack dynamicTopCallBack)
	{
		this.dynamicNotifyViewCallBack = dynamicNotifyViewCallBack;
		this.dynamicDoneCallBack = dynamicDoneCallBack;
		this.dynamicTopCallBack = dynamicTopCallBack;
		this.isDetail = isDetail;
		this.isPersonDetail = isPersonDetail;
	}
	
	@Override
	public YXBaseView createInstance(Context context) {
		DynamicNotifyView dynamicNotifyView = new DynamicNotifyView (context, isDetail, isPersonDetail, dynamicNotifyViewCallBack);
		// These are set after construction, so the view's constructor runs before these callbacks
		// are attached.
		dynamicNotifyView.setDynamicDoneCallBack(dynamicDoneCallBack);
		dynamicNotifyView.setDynamicTopCallBack(dynamicTopCallBack);
		return dynamicNotifyView;
	}
	

}
