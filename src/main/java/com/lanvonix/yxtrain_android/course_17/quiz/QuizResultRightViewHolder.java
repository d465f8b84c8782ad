/*
 * Static header row for a quiz result, inflated from quiz_result_right_head with nothing bound
 * from the model.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class QuizResultRightViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport
{
    public static int resId = R.layout.quiz_result_right_head;
    private final Context mContext;

    public QuizResultRightViewHolder(View itemView, Context context)
    {
        super(itemView);
        mContext = context;
    }


    /**
     * Ignores the model and position, so every row of this kind shows only what the layout itself
     * contains.
     */
    @Override
    public void setModel(Object model, int position)
    {

    }
}
