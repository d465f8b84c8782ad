/*
 * Binds a String model to the title TextView of one RecyclerView row. resId names the layout to
 * inflate, and the constructor finds the view once so that setModel only has to set text.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class HomeworkTitleViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
    public static int resId = R.layout.item_homework_title;

    private TextView mTitle;

    public HomeworkTitleViewHolder(View itemView, Context ctx) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.title);
    }


    @Override
    public void setModel(Object model, int position) {
        // The model must be a String or the cast throws ClassCastException. The position argument
        // is ignored.
        String title = (String) model;
        mTitle.setText(title);

    }
}
