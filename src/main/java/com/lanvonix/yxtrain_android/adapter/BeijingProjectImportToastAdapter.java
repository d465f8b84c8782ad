/*
 * Binds a list of news-feed entries to rows from one item layout, each showing the entry's title
 * and time text.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.BeijingProjectImportToastViewHolder;
import com.lanvonix.yxtrain_android.network.activity.NewsfeedBean;

import java.util.List;

/**
 * Beijing 项目 重要提醒弹窗所对应的适配器
 */

public class BeijingProjectImportToastAdapter extends BaseRecyclerViewAdapter<BeijingProjectImportToastViewHolder> {


    private List<NewsfeedBean> data;

    private Context mContext;

    public BeijingProjectImportToastAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the given list by reference and redraws every row; a null list is allowed and gives an
     * empty list.
     */
    public void update(List<NewsfeedBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BeijingProjectImportToastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_import_toast_layout,parent,false);
        return new BeijingProjectImportToastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeijingProjectImportToastViewHolder holder, int position) {
        // position indexes data directly, since this adapter has no header row.
        holder.tv_toast_desc.setText(data.get(position).getTitle());
        holder.tv_time.setText(data.get(position).getTimer());
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so nothing is bound before update.
        return data != null ? data.size() : 0;
    }


}
