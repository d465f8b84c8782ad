/*
 * Binds a header row that shows how many items the user has finished against the scheme's required
 * count. It shows the two numbers, a progress bar and a hint string built from the required count.
 * The constructor looks up the four child views once, and setModel fills them from a SchemeBeanX
 * each time the row is bound.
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

public class LocalListHeaderViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

    private final View mContentView;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;
    private final Context mContext;

    public LocalListHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mContentView=itemView;
        mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }

    @Override
    public void setModel(Object model, int position) {
        SchemeBeanX bean= (SchemeBeanX) model;
        // If the bean, its scheme or its process is missing, nothing is updated and the views keep
        // whatever they last showed.
        if (null==bean || null== bean.getScheme() || null== bean.getProcess()) {
            return;
        }

        // The total is shown with a leading slash, e.g. 30 becomes "/30", so it reads after the
        // user's count as "7/30".
        mTotalNum.setText("/" + bean.getScheme().getFinishnum());
        mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
        Utils.setTextFont(mContext,mUserFinishNum,"fonts/metro_medium.otf");//设置字体样式
        Utils.setTextFont(mContext,mTotalNum,"fonts/metro_medium.otf");

        int total = bean.getScheme().getFinishnum();
        int percent;
        // A required count of zero counts as fully done, which also avoids dividing by zero.
        if(total == 0) {
            percent = 100;
        } else {
            // Integer division truncates: 7 finished of 30 gives 700/30 = 23.
            percent = bean.getProcess().getUserfinishnum()*100/total;
        }
        // A user count above the required count would pass 100, e.g. 35 of 30 gives 116, so it is
        // capped to fit the bar.
        if(percent > 100) {
            percent = 100;
        }

        mProgressBar.setProgress(percent);
        mContentRequest.setText(mContext.getResources().getString(R.string.learning_local_hint, Integer.toString(total)));
    }

    public static int resId = R.layout.item_course_header;
}
