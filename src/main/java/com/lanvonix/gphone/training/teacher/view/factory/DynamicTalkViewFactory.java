/*
 * Builds DynamicTalkView instances from settings fixed at construction: two detail flags, the
 * view's own callback, and the done and top callbacks. Each createInstance call creates a fresh
 * view for the given Context. The flags and the talk callback go through the constructor, and the
 * done and top callbacks are attached afterwards by setters. All views from one factory share
 * these callbacks.
 */
package com.lanvonix.gphone.training.teacher.view.factory;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTalkViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.view.DynamicTalkView;
import com.lanvonix.gphone.training.teacher.view.YXBaseView;

public class DynamicTalkViewFactory extends AbstractDynamicViewFactory {

	private DynamicTalkViewCallBack dynamicTalkViewCallBack;
	private DynamicDoneCallBack dynamicDoneCallBack;
	private DynamicTopCallBack dynamicTopCallBack;
	private boolean isDetail;
	private boolean isPersonDetail;
	
	public DynamicTalkViewFactory(boolean isDetail, boolean isPersonDetail, DynamicTalkViewCallBack dynamicTalkViewCallBack, DynamicDoneCallBack dynamicDoneCallBack, DynamicTopCallBack dynamicTopCallBack)
	{
		this.dynamicTalkViewCallBack = dynamicTalkViewCallBack;
		this.dynamicDoneCallBack = dynamicDoneCallBack;
		this.dynamicTopCallBack = dynamicTopCallBack;
		this.isDetail = isDetail;
		this.isPersonDetail = isPersonDetail;
	}
	
	@Override
	public YXBaseView createInstance(Context context) {
		DynamicTalkView dynamicTalkView = new DynamicTalkView (context, isDetail, isPersonDetail, dynamicTalkViewCallBack);
		// Attached only after the constructor returns, so the constructor runs without these two
		// callbacks.
		dynamicTalkView.setDynamicDoneCallBack(dynamicDoneCallBack);
		dynamicTalkView.setDynamicTopCallBack(dynamicTopCallBack);
		return dynamicTalkView;
	}

}
