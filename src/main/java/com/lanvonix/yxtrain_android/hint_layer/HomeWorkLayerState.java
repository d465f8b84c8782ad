/*
 * One-time homework hint overlay built from a plain context and parent, with no manager.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.gphone.training.teacher.R;

public class HomeWorkLayerState extends BaseLayerState {
    /**
     * With no manager set, a tap only dismisses it and nothing is shown after it.
     */
    public HomeWorkLayerState(Context context, ViewGroup parent) {
        super(context, parent);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_learning_homework, null);
        mContentView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Shows only while the homework first-enter flag is set, then clears it.
        if (PreferencesManager.getInstance().getFristEnterNewHomework()) {
            super.show();
            PreferencesManager.getInstance().setFristEnterNewHomework(false);
        }
    }
}
