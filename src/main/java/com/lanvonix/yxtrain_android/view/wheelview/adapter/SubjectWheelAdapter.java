/*
 * Feeds a wheel from a list of BaseBean items, showing each item's name in the tv_name view of the
 * stage_item row layout.
 */
package com.lanvonix.yxtrain_android.view.wheelview.adapter;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.entity.bean.BaseBean;

import java.util.List;

public class SubjectWheelAdapter extends AbstractWheelTextAdapter {
	private List<? extends BaseBean> list;
	private Context context;
	
	public  SubjectWheelAdapter(Context context, List<? extends BaseBean> list) {
		super(context, R.layout.stage_item, R.id.tv_name);
		this.context = context;
		this.list = list;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Reads the caller's list directly, so the index must lie between 0 and size minus one.
		return list.get(index).getName();
	}
	@Override
	public int getItemsCount() {
		return list.size();
	}

}
