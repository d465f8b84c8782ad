/*
 * Binds the result header after answers are graded, reading a QuizAnswerBean. It derives the wrong
 * count and a whole-number percentage from the correct and total counts. The title switches to a
 * pass string at 60% or above; otherwise it goes back to the text the layout first held.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class QuizResultWrongViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport
{
    public static int resId = R.layout.quiz_result_wrong_head;
    private final Context mContext;
    private final View mContentView;
    private final TextView mResultTitle;
    /**
     * Saved once in the constructor so a recycled holder can restore the layout's title after
     * showing the pass text.
     */
    private final CharSequence mDefaultTitle;
    private TextView mRightNumTextView;
    private TextView mWrongNumTextView;
    private TextView mRightPercentTextView;

    public QuizResultWrongViewHolder(View itemView, Context context)
    {
        super(itemView);
        mContext = context;
        mContentView = itemView;

        mRightNumTextView = (TextView)mContentView.findViewById(R.id.tv_right_num);
        mWrongNumTextView = (TextView)mContentView.findViewById(R.id.tv_wrong_num);
        mRightPercentTextView = (TextView)mContentView.findViewById(R.id.tv_write_percent);
        mResultTitle = (TextView)mContentView.findViewById(R.id.quiz_result_title);
        mDefaultTitle = mResultTitle.getText();
    }

    @Override
    public void setModel(Object model, int position)
    {


        QuizAnswerBean bean = (QuizAnswerBean)model;
        int mRightNum = bean.getCorrectnum();
        // Wrong answers are derived as total minus correct, not read from the bean.
        int mWrongNum = bean.getTotalnum() - bean.getCorrectnum();
        int percent = 100;
        // A total of zero skips the division and reports 100%, which also selects the pass title.
        if (bean.getTotalnum() > 0){
            // Integer division truncates: 7 correct of 12 gives 700 / 12 = 58, which is below 60
            // and keeps the default title.
            percent = mRightNum * 100 / bean.getTotalnum();
        }
        if (percent >= 60){
            mResultTitle.setText(mContext.getResources().getString(R.string.tv_have_pass));
        } else {
            mResultTitle.setText(mDefaultTitle);
        }
        mRightNumTextView.setText(Integer.toString(mRightNum));
        mWrongNumTextView.setText(Integer.toString(mWrongNum));
        mRightPercentTextView.setText(percent + "%");
    }
}
