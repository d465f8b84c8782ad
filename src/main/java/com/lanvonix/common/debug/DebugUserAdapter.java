/*
 * Shows debug user entries in a RecyclerView as one text row each, and passes taps on some rows to
 * a registered listener. setData stores the entry list, which the adapter reads for the count and
 * for binding. Each holder picks the row's text, colour and clickability from the entry's type.
 */
package com.lanvonix.common.debug;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;

public class DebugUserAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until setData runs, so setData must come before the RecyclerView calls getItemCount,
     * which dereferences it.
     */
    private ArrayList<DebugUserBean.DebugUserBean2> mList;
    private ItemClickListener mItemClickListener;

    /**
     * Stores the list from bean.getUser() and does not itself notify the RecyclerView of the
     * change.
     */
    public void setData(DebugUserBean bean){
        this.mList = bean.getUser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_user_adapter_layout, parent, false);
        return new ContentBrowsingNormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentBrowsingNormalViewHolder) holder).setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    private class ContentBrowsingNormalViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItem;

        ContentBrowsingNormalViewHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }

        void setData(final DebugUserBean.DebugUserBean2 bean){
            String content = bean.getName();
            mTvItem.setTextColor(LstApplication.getInstance().getResources().getColor(R.color.color_e5581a));
            // Holders are reused for other rows, so any listener left from an earlier bind is
            // cleared before "content" rows get a new one.
            itemView.setOnClickListener(null);
            if("content".equals(bean.getType())){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read at tap time, so a listener set after binding still
                        // gets the tap, and with none set the tap does nothing.
                        if(mItemClickListener!=null){
                            mItemClickListener.onItemClick(bean);
                        }
                    }
                });
                // A type "x" and name "y" give "x : y". Other types show the name alone in the
                // first colour.
                content = bean.getUser_type()+" : "+bean.getName();
                mTvItem.setTextColor(LstApplication.getInstance().getResources().getColor(com.universalvideoview.R.color.color_334466));
            }
            mTvItem.setText(content);
        }
    }

    public interface ItemClickListener{
        void onItemClick(DebugUserBean.DebugUserBean2 bean);
    }
}
