/*
 * View holder for the single EMPTY row, which shows a fixed no-eligible-activities message and
 * image.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

class NoEventViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
    private final ImageView mErrorFlagImg;
    public static int resId = R.layout.item_course_empty;

    private final Context mContext;
    /**
     * 错误显示TextView
     */
    private final TextView mErrorTxt;

    public NoEventViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
        mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
    }


    @Override
    public void setModel(Object model,int position) {
        // The model is ignored because the adapter passes null for EMPTY rows, so every bind shows
        // the same content.
        mErrorTxt.setText(mContext.getResources().getString(R.string.no_eligibility_activities));
        mErrorFlagImg.setImageResource(R.mipmap.no_class_from_conform);
    }
}
