/*
 * Shows each DistrictBean's name as a wheel row in the area_item layout's tv_name view. The list
 * is stored as passed, so later changes to it appear in the count and the texts at the next row
 * build.
 */
package com.lanvonix.yxtrain_android.view.wheelview.adapter;

import android.content.Context;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.entity.bean.DistrictBean;

import java.util.List;

/**
 * Wheel rows of the districts of a city, by name.
 */
public class DistrictWheelAdapter extends AbstractWheelTextAdapter {
    private List<DistrictBean> list;

    public DistrictWheelAdapter(Context context, List<DistrictBean> list) {
        super(context, R.layout.area_item, R.id.tv_name);
        this.list = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        return list.get(index).getName();
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
