/*
 * Holds view references for the rows of an activity-steps list, where one holder type serves two
 * row layouts. The constructor uses the runtime class of the root view to decide which group of
 * fields to fill. For any instance only one group is non-null, so binding code must check which
 * group applies.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class ActivityStepsViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_activity_title;
    public TextView tv_publisher;
    public TextView tv_subject;
    public TextView tv_stage;
    public TextView tv_joined_number;
    public TextView tv_look_all;
    public ImageView iv_activity_statue;
    public TextView tv_activity_desc;
    public TextView tv_start_time;
    public TextView tv_step_name;
    /**
     * The constructor does not assign this field, so it stays 0 until other code sets it.
     */
    public int height;
    public View masking;

    public ActivityStepsViewHolder (View itemView) {
        super (itemView);
        // A LinearLayout root is the activity header; anything else is a step item
        if (itemView instanceof LinearLayout) {
            // findViewById returns null for an id the layout lacks, and the cast accepts null, so
            // a missing id fails only later, when the field is used.
            tv_activity_title = (TextView) itemView.findViewById (R.id.tv_activity_title);
            tv_publisher = (TextView) itemView.findViewById (R.id.tv_publisher);
            tv_subject = (TextView) itemView.findViewById (R.id.tv_subject);
            tv_stage = (TextView) itemView.findViewById (R.id.tv_stage);
            tv_joined_number = (TextView) itemView.findViewById (R.id.tv_joined_number);
            tv_look_all = (TextView) itemView.findViewById (R.id.tv_look_all);
            iv_activity_statue = (ImageView) itemView.findViewById (R.id.iv_activity_statue);
            tv_activity_desc = (TextView) itemView.findViewById (R.id.tv_activity_desc);
            tv_start_time = (TextView) itemView.findViewById (R.id.tv_start_time);
            masking = itemView.findViewById (R.id.masking);
        } else {
            tv_step_name = (TextView) itemView.findViewById (R.id.tv_step_name);
        }
    }
}
