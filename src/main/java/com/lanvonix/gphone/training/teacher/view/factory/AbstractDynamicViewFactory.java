/*
 * Base type for factories that each build a new YXBaseView from a Context on demand.
 */
package com.lanvonix.gphone.training.teacher.view.factory;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.view.YXBaseView;

public abstract class AbstractDynamicViewFactory {

	public AbstractDynamicViewFactory () {
		
	}
	
	public abstract YXBaseView createInstance (Context context);
}
