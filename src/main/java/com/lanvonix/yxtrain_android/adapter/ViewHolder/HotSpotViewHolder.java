/*
 * Caches the container, text block, time, title and image views of one hot-spot row.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class HotSpotViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout ll_hotspot;
    public LinearLayout ll_text;
    public TextView tv_hotspot_time;
    public TextView tv_hotspot_title;
    public ImageView img_hotspot;


    public HotSpotViewHolder (final View itemView) {
        super (itemView);
        // The lookups run in order inside the try. If one throws, the fields after it are never
        // assigned and stay null, while the constructor still returns normally and the holder is
        // created.
        try {
            ll_hotspot = (LinearLayout)itemView.findViewById (R.id.ll_hotspot);
            ll_text = (LinearLayout)itemView.findViewById (R.id.ll_text);
            tv_hotspot_time = (TextView) itemView.findViewById (R.id.tv_hotspot_time);
            tv_hotspot_title = (TextView) itemView.findViewById (R.id.tv_hotspot_title);
            img_hotspot = (ImageView) itemView.findViewById (R.id.img_hotspot);
        } catch (Exception e) {
        }

    }
}
