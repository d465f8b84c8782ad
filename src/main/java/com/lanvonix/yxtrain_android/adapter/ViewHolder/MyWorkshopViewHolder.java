/*
 * Caches the image, arrow, name and click-area views of one workshop row.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class MyWorkshopViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImgGo;
    public TextView mTvWorkshopName;
    public ImageView mImgWorkshop;
    public LinearLayout mRlClickArea;

    public MyWorkshopViewHolder (View itemView) {
        super (itemView);

        mImgWorkshop = (ImageView) itemView.findViewById (R.id.img_workshop);
        mImgGo = (ImageView) itemView.findViewById (R.id.img_go);
        mTvWorkshopName = (TextView) itemView.findViewById (R.id.tv_workshop_name);
        // The cast to LinearLayout must match the element type of item_click_area in the row
        // layout. Changing that element to another container type makes this line throw
        // ClassCastException.
        mRlClickArea = (LinearLayout) itemView.findViewById (R.id.item_click_area);
    }
}
