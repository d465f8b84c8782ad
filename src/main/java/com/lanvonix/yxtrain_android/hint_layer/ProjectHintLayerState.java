/*
 * Project hint overlay, the first step of HintLayerManager: it inflates the project layout
 * detached, and a tap advances that manager.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanvonix.gphone.training.teacher.R;

public class ProjectHintLayerState extends BaseLayerState {
    public ProjectHintLayerState(HintLayerManager manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_project, null);
        mContentView.setOnClickListener(this);
    }
}
