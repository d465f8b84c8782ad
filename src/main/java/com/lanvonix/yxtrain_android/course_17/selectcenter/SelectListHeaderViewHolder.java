/*
 * Binds a header row showing how many required items the user has finished, the required total, a
 * progress bar for the ratio, and a hint text naming the total.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.utils.Utils;

public class SelectListHeaderViewHolder extends RecyclerView.ViewHolder
        implements MultiModelSupport {
    public static int resId = R.layout.item_course_header;

    private final View mContentView;

    private final Context mContext;

    private TextView mContentRequest;

    private TextView mTotalNum;

    private TextView mUserFinishNum;

    private ProgressBar mProgressBar;

    public SelectListHeaderViewHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;

        mContentView = itemView;

        mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

    }

    @Override
    public void setModel(Object model, final int position) {
        final SchemeBeanX schemeBeanX = (SchemeBeanX)model;
        // Views are updated only when the model and both its scheme and process parts are present;
        // otherwise they keep earlier values.
        if (schemeBeanX != null && schemeBeanX.getScheme() != null
                && schemeBeanX.getProcess() != null) {
            mTotalNum.setText("/" + schemeBeanX.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(schemeBeanX.getProcess().getUserfinishnum()));
            Utils.setTextFont(mContext,mUserFinishNum,"fonts/metro_medium.otf");
            Utils.setTextFont(mContext,mTotalNum,"fonts/metro_medium.otf");

            int totalNum = schemeBeanX.getScheme().getFinishnum();

            int progress = 0;

            // A required total of 0 shows a full bar and avoids division by zero.
            if (totalNum == 0) {
                progress = 100;
            } else {
                // Integer division truncates: 7 of 30 gives 23, while 7 of 20 gives 35.
                progress = schemeBeanX.getProcess().getUserfinishnum() * 100 / totalNum;
            }

            // Finishing more than required, e.g. 25 of 20 giving 125, is capped at a full bar.
            if (progress > 100 ) {
                progress  = 100;
            }
            mProgressBar.setProgress(progress);
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_select_hint,Integer.toString(totalNum)));
        }
    }
}
