/*
 * Last overlay of HintLayerManager_17: it inflates the learning stage layout detached and handles
 * taps through BaseLayerState. Showing it makes that manager clear its first-enter flag.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanvonix.gphone.training.teacher.R;

public class LearningStageLayerState extends BaseLayerState {
    public LearningStageLayerState(HintLayerManager_17 manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_learning_stage, null);
        mContentView.setOnClickListener(this);
    }

}
