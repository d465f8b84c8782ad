/*
 * Caches the three child views of one pop-up list row: a name label, a selection icon and a
 * divider. view_line is kept as a plain View, so only View methods such as visibility apply to it
 * without a cast.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class EventListPopWindowsViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_subject_version_name;
    public ImageView iv_subject_version_select;
    public View view_line;

    public EventListPopWindowsViewHolder(View itemView) {
        super(itemView);
        tv_subject_version_name = (TextView) itemView.findViewById(R.id.tv_subject_version_name);
        iv_subject_version_select = (ImageView) itemView.findViewById(R.id.iv_subject_version_select);
        view_line = itemView.findViewById(R.id.view_line);
    }
}
