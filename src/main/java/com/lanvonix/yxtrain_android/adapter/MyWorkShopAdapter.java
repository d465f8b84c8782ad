/*
 * Shows workshop groups by name, one row per group from the list given to resetData, and reports
 * row clicks to the listener held by the base adapter.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.MyWorkshopViewHolder;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopListBean;

import java.util.List;

public class MyWorkShopAdapter extends BaseRecyclerViewAdapter<MyWorkshopViewHolder> {
    private List<WorkshopListBean.GroupBean> datas;

    /**
     * Keeps the caller's list (null shows no rows) and redraws everything.
     */
    public void resetData(List<WorkshopListBean.GroupBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public MyWorkshopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worshop_rv_layout, parent, false);
        return new MyWorkshopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyWorkshopViewHolder holder, int position) {
        holder.mTvWorkshopName.setText(datas.get(position).getGname());
        // The click listener is attached only if one is registered at bind time, so rows bound
        // earlier pick up a later listener only when rebound.
        if (onRecyclerViewItemClickListener != null) {
            holder.mRlClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after items move.
                    int pos = holder.getLayoutPosition();
                    onRecyclerViewItemClickListener.onRecyclerViewItemClick(holder.mRlClickArea, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }
}
