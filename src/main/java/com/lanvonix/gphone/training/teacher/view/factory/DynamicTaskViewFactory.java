/*
 * Builds DynamicTaskView instances from settings fixed at construction: two detail flags, the
 * view's own callback, and the done and top callbacks. Every createInstance call returns a new
 * view for the given Context. The flags and the task callback are passed to the constructor, and
 * the done and top callbacks are set afterwards. Views made by one factory share the same callback
 * objects.
 */
package com.lanvonix.gphone.training.teacher.view.factory;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTaskViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.view.DynamicTaskView;
import com.lanvonix.gphone.training.teacher.view.YXBaseView;

public class DynamicTaskViewFactory extends AbstractDynamicViewFactory {

	private DynamicTaskViewCallBack dynamicTaskViewCallBack;
	private DynamicDoneCallBack dynamicDoneCallBack;
	private DynamicTopCallBack dynamicTopCallBack;
	private boolean isDetail;
	private boolean isPersonDetail;
	
	public DynamicTaskViewFactory(boolean isDetail, boolean isPersonDetail, DynamicTaskViewCallBack dynamicTaskViewCallBack, DynamicDoneCallBack dynamicDoneCallBack, DynamicTopCallBack dynamicTopCallBack)
	{
		this.dynamicTaskViewCallBack = dynamicTaskViewCallBack;
		this.dynamicDoneCallBack = dynamicDoneCallBack;
		this.dynamicTopCallBack = dynamicTopCallBack;
		this.isDetail = isDetail;
		this.isPersonDetail = isPersonDetail;
	}
	
	@Override
	public YXBaseView createInstance(Context context) {
		DynamicTaskView dynamicTaskView = new DynamicTaskView (context, isDetail, isPersonDetail, dynamicTaskViewCallBack);
		// Set after the constructor runs, so these two callbacks are not available during
		// construction.
		dynamicTaskView.setDynamicDoneCallBack(dynamicDoneCallBack);
		dynamicTaskView.setDynamicTopCallBack(dynamicTopCallBack);
		return dynamicTaskView;
	}

}
