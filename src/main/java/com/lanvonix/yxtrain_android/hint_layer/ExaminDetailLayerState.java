/*
 * First overlay of HintLayerManager_17, showing the exam score that manager stores.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class ExaminDetailLayerState extends BaseLayerState {
    private final TextView mExamineDetail;

    public ExaminDetailLayerState(HintLayerManager_17 manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_examine_detail, null);

        mExamineDetail = (TextView) mContentView.findViewById(R.id.examine_detail);

        mContentView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The text is read from the manager on each show, so a score given to the manager's show
        // after construction is still displayed.
        super.show();
        mExamineDetail.setText(mManager17.getExamineScore());
    }
}
