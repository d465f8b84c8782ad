/*
 * Adapter for the filter popup's list, where each row is one filter group showing the group name
 * above a TagView filled with that group's items. Every TagView gets the same listener, so tag
 * taps from any group reach one callback. setData only stores the list, so the owner attaches or
 * refreshes the adapter afterwards. The list must be set before the adapter is attached, because
 * counting and binding read it directly.
 */
package com.lanvonix.common.customview.filterView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.TagView;
import com.lanvonix.common.customview.filterView.bean.FilterBean;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;

public class FilterViewAdapter extends BaseRecyclerViewAdapter {

    private ArrayList<FilterBean> mList;
    private Context mContext;
    private TagView.OnTagViewItemLitener mListener;

    public FilterViewAdapter(Context context, TagView.OnTagViewItemLitener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(ArrayList<FilterBean> list) {
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter; every row is created from the single layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterBean data = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.filter_group_name.setText(data.getmFilter_group_name());
        // The TagView is given this group's items and the shared listener on every bind, so a
        // recycled row receives the tags of the group it now shows.
        viewHolder.filter_tagview.setData(data.getFilterBeans(), mListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView filter_group_name;
        private TagView filter_tagview;

        public ViewHolder(View itemView) {
            super(itemView);
            filter_group_name = (TextView) itemView.findViewById(R.id.filter_group_name);
            filter_tagview = (TagView) itemView.findViewById(R.id.filter_tagview);
        }
    }

}
