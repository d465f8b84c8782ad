/*
 * Caches the name, update time, size, icon and container views of one workshop datum row.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class WorkshopDatumViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvDatumName;
    public TextView mTvDatumUpadteTime;
    public TextView mTvDatumSize;
    public ImageView mImgDatumHead;
    public ImageView img_datum_head;
    public LinearLayout mLlDatum;

    public WorkshopDatumViewHolder (View itemView) {
        super (itemView);

        mTvDatumName = (TextView) itemView.findViewById (R.id.tv_datum_name);
        mTvDatumUpadteTime = (TextView) itemView.findViewById (R.id.tv_datum_time);
        mTvDatumSize = (TextView) itemView.findViewById (R.id.tv_datum_size);
        mImgDatumHead = (ImageView) itemView.findViewById (R.id.img_datum_head);
        mLlDatum = (LinearLayout) itemView.findViewById (R.id.ll_datum);
        // This repeats the R.id.img_datum_head lookup made for mImgDatumHead, so both fields hold
        // the same ImageView, and a change made through either one shows on that view.
        img_datum_head = (ImageView) itemView.findViewById (R.id.img_datum_head);
    }
}
