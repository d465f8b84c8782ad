/*
 * Second overlay of HintLayerManager_17, between exam detail and learning stage: it inflates the
 * notice layout detached, and a tap asks the manager for the next step.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanvonix.gphone.training.teacher.R;

public class NoticeBullentinLayerState extends BaseLayerState {
    public NoticeBullentinLayerState(HintLayerManager_17 manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_notice_bullentin, null);
        mContentView.setOnClickListener(this);
    }

}
