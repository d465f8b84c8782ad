/*
 * Caches the description and time text views of one toast-style row, looking each up once by id so
 * binding does not search the view tree again.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class BeijingProjectImportToastViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_toast_desc;
    public TextView tv_time;

    public BeijingProjectImportToastViewHolder (View itemView) {
        super (itemView);
        tv_toast_desc = (TextView) itemView.findViewById (R.id.tv_toast_desc);
        tv_time = (TextView) itemView.findViewById (R.id.tv_time);
    }
}
