/*
 * Shows a list of filter strings, with position 0 as a header and every other position as a
 * selectable row. One selection is kept both as an index (mTheButtonSelected) and as the selected
 * view (mCurrentSelectedView). On bind, the row whose position equals the index is marked selected
 * and remembered. Other rows are cleared, and a recycled view that was the remembered one is
 * forgotten. A click deselects the previous view, selects the clicked one, stores its position and
 * calls the listener with (position, false). update replaces the list, clears the current view and
 * sets a new index before a full redraw.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class CustomFilterAdapter extends RecyclerView.Adapter<CustomFilterAdapter.CustomFilterViewHolder> {

    private List<String> mData = new ArrayList<>();

    private final int VIEW_TYPE_HEAD = 0;

    /**
     * This points to the view drawn as selected, so a click can clear it directly without a
     * rebind.
     */
    private View mCurrentSelectedView;

    private OnItemClickListener mOnItemClickListener;

    /**
     * The default of 1 selects the first row after the header.
     */
    private int mTheButtonSelected = 1;

    public CustomFilterAdapter(List<String> list) {
        mData = list;
    }

    @Override
    public CustomFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomFilterViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                holder = new CustomFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_filter__head_layout, parent, false), viewType);
                break;
            default:
                holder = new CustomFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_fragment, parent, false), viewType);
                break;
        }
        return holder;
    }

    /**
     * This does not notify the adapter, so the new index only shows when rows are bound again.
     */
    public void setTheButtonSelectedIndex(int pos){
        mTheButtonSelected = pos;
    }

    @Override
    public void onBindViewHolder(final CustomFilterViewHolder holder, final int position) {
        // The switch is on position, not view type. It works because type 0 is only ever returned
        // for position 0.
        switch (position) {
            case VIEW_TYPE_HEAD:
                holder.mTvHead.setText(mData.get(position));
                break;
            default:
                holder.mTv.setText(mData.get(position));
                if (position == mTheButtonSelected) {
                    mCurrentSelectedView = holder.itemView;
                    mCurrentSelectedView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                    // A recycled view that now shows a different row must be forgotten. Otherwise
                    // a later click would deselect that unrelated row.
                    if (mCurrentSelectedView == holder.itemView)
                        mCurrentSelectedView = null;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCurrentSelectedView != null)
                            mCurrentSelectedView.setSelected(false);
                        holder.itemView.setSelected(true);
                        mCurrentSelectedView = holder.itemView;
                        // Storing the index lets rows keep their selection after they scroll off
                        // and are bound again.
                        mTheButtonSelected = position;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position, false);
                        }
                    }
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEAD : 1;
    }

    class CustomFilterViewHolder extends RecyclerView.ViewHolder {

        TextView mTvHead;
        TextView mTv;

        /**
         * Only the text field for this holder's type is looked up; the other field stays null.
         */
        CustomFilterViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VIEW_TYPE_HEAD:
                    mTvHead = (TextView) itemView.findViewById(R.id.tv_head);
                    break;
                default:
                    mTv = (TextView) itemView.findViewById(R.id.textView);
                    break;
            }
        }
    }

    public void update(List<String> list, int theButtonSelected) {
        mData = list;
        // The old view is cleared here because rebinding alone would not reset a view that is no
        // longer at the selected index.
        if (mCurrentSelectedView != null) {
            mCurrentSelectedView.setSelected(false);
            mCurrentSelectedView = null;
        }
        mTheButtonSelected = theButtonSelected;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, boolean flag);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
