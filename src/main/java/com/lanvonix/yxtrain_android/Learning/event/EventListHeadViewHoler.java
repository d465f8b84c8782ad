/*
 * Binds a progress header row from a SchemeBeanX: the finished count over the required total, a
 * progress bar, and a hint that names the total.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.utils.Utils;

public class EventListHeadViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport {
    public static int resId = R.layout.item_course_header;
    private final Context mContext;
    private final View mContentView;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;

    public EventListHeadViewHoler(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mContentView = itemView;

        mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }

    @Override
    public void setModel(Object model, int position) {
        SchemeBeanX bean = (SchemeBeanX) model;
        // Nothing is bound unless the bean, its scheme and its process are all present, so the row
        // keeps whatever it showed before.
        if (bean != null && bean.getScheme() != null && bean.getProcess() != null) {
            mTotalNum.setText("/" + bean.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
            // The fonts are applied again on each bind.
            Utils.setTextFont(mContext, mUserFinishNum, "fonts/metro_medium.otf");
            Utils.setTextFont(mContext, mTotalNum, "fonts/metro_medium.otf");
            int total = bean.getScheme().getFinishnum();
            // The percentage is truncated by integer division, so 3 of 4 gives 75 and 1 of 3 gives
            // 33. A total of 0 counts as complete and gives 100.
            int percent = total == 0 ? 100 : bean.getProcess().getUserfinishnum() * 100 / total;
            // Capped so that finishing more than required, for example 5 of 4 giving 125, still
            // shows a full bar.
            percent = percent > 100 ? 100 : percent;
            mProgressBar.setProgress(percent);
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_event_hint, Integer.toString(total)));
        }
    }
}
