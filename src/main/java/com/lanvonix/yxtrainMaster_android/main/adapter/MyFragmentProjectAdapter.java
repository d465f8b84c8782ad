/*
 * Shows TrainDetail project entries as single-text rows in a RecyclerView and reports a tapped row
 * to an optional listener. setContent replaces the list and triggers a full rebind.
 * onBindViewHolder sets the name and attaches a click handler, using the same item_simple_string
 * layout as the bars adapter. Unlike that adapter, the callback passes the row position instead of
 * an id read from the bean.
 */
package com.lanvonix.yxtrainMaster_android.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<TrainDetail> mList = new ArrayList<>();
    private final Activity mContext;

    public MyFragmentProjectAdapter(Activity context) {
        mContext = context;
    }

    public void setContent(List<TrainDetail> list) {
        // The list is stored by reference. A null list makes getItemCount return 0, so no row is
        // bound.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_string, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is final so the click handler can capture it. The index passed to ItemClick is
        // the one from this bind, and the notifyDataSetChanged call in setContent rebinds rows
        // when the list changes.
        final TrainDetail bean = mList.get(position);
        ListViewHolder projectHolder = (ListViewHolder) holder;
        projectHolder.mName.setText(bean.getName());
        projectHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    // The int sent here is a row index, not an id, so it only means something
                    // against the list last passed to setContent.
                    mItemOnClickListener.ItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private final TextView mName;

        public ListViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    private ItemOnClickListener mItemOnClickListener;

    public interface ItemOnClickListener {
        public void ItemClick(int id);
    }
}
