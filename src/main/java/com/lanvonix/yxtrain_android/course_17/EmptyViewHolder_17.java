/*
 * A RecyclerView row shown in place of course items: whatever model it receives, it displays the
 * "no course" text and its image.
 */
package com.lanvonix.yxtrain_android.course_17;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class EmptyViewHolder_17 extends RecyclerView.ViewHolder implements MultiModelSupport {
    /**
     * The layout this holder expects, exposed statically so the layout can be inflated before any
     * instance exists.
     */
    public static int resId = R.layout.item_course_empty ;
    private final ImageView mErrorFlagImg;
    private final TextView mErrorTxt;
    private final Context mContext;

    public EmptyViewHolder_17(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
        mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
    }

    @Override
    public void setModel(Object model, int position) {
        mErrorTxt.setText(mContext.getResources().getString(R.string.no_course));
        mErrorFlagImg.setImageResource(R.mipmap.no_class_from_conform);
    }
}
