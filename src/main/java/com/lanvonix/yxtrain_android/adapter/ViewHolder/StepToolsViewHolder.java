/*
 * Caches the tool icon and name views for the rows of a steps tool list.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class StepToolsViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_tool_head;
    public TextView tv_tool_name;

    public StepToolsViewHolder (View itemView) {
        super (itemView);
        // A new header view is inflated with a null parent on each construction. The test below
        // compares object references, not layouts, before the row views are looked up.
        View mHeaderView = LayoutInflater.from (itemView.getContext ()).inflate (R.layout.heard_steps_recycler_view, null);
        if (itemView != mHeaderView) {
            iv_tool_head = (ImageView) itemView.findViewById (R.id.img_member_head);
            tv_tool_name = (TextView) itemView.findViewById (R.id.tv_member_name);
        }
    }
}
