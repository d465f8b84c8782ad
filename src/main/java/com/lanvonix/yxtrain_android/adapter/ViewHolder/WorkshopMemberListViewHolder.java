/*
 * Caches the name text view and head image of one workshop member row. It uses the same two ids
 * that StepToolsViewHolder looks up for its tool rows.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class WorkshopMemberListViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvMemberName;
    public ImageView mRdMemberHead;

    public WorkshopMemberListViewHolder (View itemView) {
        super (itemView);
        mTvMemberName = (TextView) itemView.findViewById (R.id.tv_member_name);
        mRdMemberHead = (ImageView) itemView.findViewById (R.id.img_member_head);
    }
}
