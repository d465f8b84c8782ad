/*
 * Binds the header row of a quiz list from a QuizBean's result. A result line is hidden when
 * status is -1. When status is 0 it shows correct and wrong counts and a last time. The hint names
 * the number of correct answers needed, which is 60% of the question count rounded up. When
 * setIsDeyang2018(true) has been called before binding, a red HTML notice with the quiz-wrong
 * count comes before that hint.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.course.QuizBean;

public class QuizHeadViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport
{
    public static int resId = R.layout.quiz_head;
    private final Context mContext;
    private final View mContentView;
    private TextView mQuizHint;
    private TextView mQuizResult;

    /**
     * Defaults to false, so the plain-text hint is used unless the owner sets this before setModel
     * runs.
     */
    private boolean mIsDeyang2018 = false;

    public QuizHeadViewHoler(View itemView, Context context)
    {
        super(itemView);
        mContext = context;
        mContentView = itemView;

        mQuizHint = (TextView)mContentView.findViewById(R.id.quiz_hint);
        mQuizResult = (TextView)mContentView.findViewById(R.id.quiz_result);
    }

    public void setIsDeyang2018(boolean isDeyang2018){
        mIsDeyang2018 = isDeyang2018;
    }

    @Override
    public void setModel(Object model, final int position)
    {
        // The model must be a QuizBean; its result holds the status, counts and question list read
        // below.
        final QuizBean.QuizContentBean bean = ((QuizBean)model).result;
        int status = bean.getStatus();

        // Only -1 and 0 are handled, so any other status leaves the result view as a recycled row
        // left it.
        if(status == -1)
        {
            mQuizResult.setVisibility(View.GONE);
        }
        else if(status == 0)
        {
            mQuizResult.setVisibility(View.VISIBLE);
            mQuizResult.setText(mContentView.getResources().getString(R.string.quiz_result, Integer.toString(bean.getCorrectnum()),
                            Integer.toString(bean.getWrongnum()), bean.getLasttime()));
        }

        // Rounds up so a fractional pass mark is never under 60%: 7 questions gives 4.2, which
        // becomes 5; 10 questions gives exactly 6.
        int needCorrectNum = (int)Math.ceil(bean.getQuestions().size() * 0.6);

        //德阳2018：在提示前用红字说明两次不合格的规则和已答错次数
        if (mIsDeyang2018){
            // Built as HTML so the font tag colours only the notice, and br puts the normal hint
            // on the next line.
            String hint = "<font color=\"red\">如果测验提交" + 2 + "次都没有合格，需要重新看课并达到看课时长才能做测验，您已经答错" + bean.getQuizWrongTimes() + "次</font><br/>" +
                            mContentView.getResources().getString(R.string.quiz_hint, Integer.toString(needCorrectNum));
            mQuizHint.setText(Html.fromHtml(hint));
            // Returns so the plain setText below does not overwrite the formatted hint.
            return;
        }

        mQuizHint.setText(mContentView.getResources().getString(R.string.quiz_hint, Integer.toString(needCorrectNum)));
    }

}
