/*
 * Course hint overlay built for HintLayerManager: it inflates the course layout with no parent,
 * BaseLayerState.show attaches it, and a tap moves the manager on.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanvonix.gphone.training.teacher.R;

public class CourseHintLayerState extends BaseLayerState {
    public CourseHintLayerState(HintLayerManager manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_course, null);
        mContentView.setOnClickListener(this);
    }
}
