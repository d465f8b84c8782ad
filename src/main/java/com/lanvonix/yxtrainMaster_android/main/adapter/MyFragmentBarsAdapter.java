/*
 * Shows bar entries from GetMyBarsResponse as single-text rows in a RecyclerView and reports the
 * id of a tapped entry to an optional listener. setContent swaps in a new list and asks for a full
 * rebind. onCreateViewHolder inflates item_simple_string for every row, and onBindViewHolder fills
 * in the name and attaches a fresh click handler on each bind. The listener field is read only
 * when a click happens, so a listener set after the rows are bound still receives clicks.
 */
package com.lanvonix.yxtrainMaster_android.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.main.net.GetMyBarsResponse;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentBarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<GetMyBarsResponse.BodyBean.BarsBean> mList = new ArrayList<>();
    private final Activity mContext;

    public MyFragmentBarsAdapter(Activity context) {
        mContext = context;
    }

    public void setContent(List<GetMyBarsResponse.BodyBean.BarsBean> list) {
        // The list is kept as given, not copied. A null list is allowed because getItemCount then
        // reports zero rows, so onBindViewHolder never runs against it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_string, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bean is final so the anonymous handler keeps the entry bound at this position. A
        // recycled holder gets a new handler the next time it is bound.
        final GetMyBarsResponse.BodyBean.BarsBean bean = mList.get(position);
        ListViewHolder barHolder = (ListViewHolder) holder;
        barHolder.mName.setText(bean.getName());
        barHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setItemOnClickListener is called, clicks are ignored instead of throwing.
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.ItemClick(bean.getId());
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
            // item_name is looked up once per holder, so later binds reuse the reference.
            mName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    private ItemOnClickListener mItemOnClickListener;

    public interface ItemOnClickListener {
        public void ItemClick(String id);
    }
}
