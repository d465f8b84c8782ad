/*
 * Binds the course list's header row from a SchemeBeanX. It shows the user's finished amount
 * against the scheme's required amount, sets a progress bar to the percentage, and picks the hint
 * text from the scheme type and the byCount flag. Nothing is changed unless the bean, its scheme
 * and its process are all present.
 */
package com.lanvonix.yxtrain_android.course_17.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.utils.Utils;

/**
 * 视频课程  头部模块: 学分或者节数 以及完成情况
 */

public class CourseListHeadViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport {

    public static int resId = R.layout.item_course_header;

    private final Context mContext;
    private final View mContentView;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;

    public CourseListHeadViewHoler(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mContentView = itemView;
        mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }




    /**
     * 课程列表头部展示
     */
    @Override
    public void setModel(Object model, int position) {
        SchemeBeanX bean = (SchemeBeanX) model;
        // The bean is null when the adapter found no scheme with the matching toolid. The views
        // then keep whatever they already showed.
        if (bean != null && bean.getScheme() != null && bean.getProcess() != null) {
            mTotalNum.setText("/" + bean.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
            //设置专用字体
            Utils.setTextFont(mContext, mUserFinishNum, "fonts/metro_medium.otf");
            Utils.setTextFont(mContext, mTotalNum, "fonts/metro_medium.otf");
            int total = bean.getScheme().getFinishnum();
            int progress;
            //防止除数为0
            if (total == 0) {
                // A required total of 0 counts as fully complete.
                progress = 100;
            } else {
                // Integer arithmetic truncates; for example, 3 finished out of 8 gives 300 / 8 =
                // 37.
                progress = bean.getProcess().getUserfinishnum() * 100 / total;
            }
            // Finished can exceed the total because the adapter keeps adding watched time; for
            // example, 12 of 10 gives 120, which is capped to 100.
            if (progress > 100) {
                progress = 100;
            }
            mProgressBar.setProgress(progress);

            // Scheme type 1 always uses the count hint. Other types use the count hint only when
            // byCount is set, and the time hint otherwise.
            if(bean.getScheme().getType()==1){
                //学分
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint,
                        Integer.toString(total)));
            }else{
                //节次
                if (bean.isByCount()) {
                    //按照节数来
                    mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint,
                            Integer.toString(total)));
                } else {
                    //按照时长来
                    mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_hint,
                            Integer.toString(total)));
                }
            }

        }
    }
}
