/*
 * Binds the HEAD row that the adapter places above the events: the finished count over the
 * required total, a progress percentage, and a hint that names the total.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.Utils;

public class TitleViewHolder_17 extends RecyclerView.ViewHolder implements MultiModelSupport {
    public static int resId = R.layout.item_course_header;

    /**上下文*/
    private final Context mContext;
    /**视图*/
    private final View mContentView;
    /**完成要求提示*/
    private TextView mContentRequest;
    /**要求完成的总数*/
    private TextView mTotalNum;
    /**已完成的数量*/
    private TextView mUserFinishNum;
    /**完成进度*/
    private ProgressBar mProgressBar;

    public TitleViewHolder_17(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mContentView = itemView;

        mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }


    @Override
    public void setModel(Object model,int position) {
        EventListBean.BodyBean.SchemeBeanX bean = (EventListBean.BodyBean.SchemeBeanX) model;
        // model must not be null; the adapter adds a HEAD row only when the scheme bean exists.
        // Without a scheme or a process, nothing is rebound.
        if(bean.getScheme() != null && bean.getProcess() != null){
            mTotalNum.setText("/" + bean.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
            Utils.setTextFont(mContext, mUserFinishNum, "fonts/metro_medium.otf");
            Utils.setTextFont(mContext, mTotalNum, "fonts/metro_medium.otf");
            int total = bean.getScheme().getFinishnum();
            // Integer division truncates, so 2 of 3 gives 66. A total of 0 counts as complete and
            // gives 100.
            int percent = total == 0 ? 100 : bean.getProcess().getUserfinishnum() * 100/total;
            // Capped so that overshoot, for example 6 of 4 giving 150, shows a full bar.
            percent = percent>100?100:percent;
            mProgressBar.setProgress(percent);
            // The hint is the learning_event_hint string with the total filled in.
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_event_hint, Integer.toString(total)));
        }
    }
}
