/*
 * Adapter that shows each homework's title as one row and marks the row at a given current index
 * through the selected state. Row taps are reported with their position to a listener. The owner
 * calls setData before attaching the adapter, since the item count and binding read the list
 * directly. setData itself does not refresh the view.
 */
package com.lanvonix.common.customview.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;

import java.util.ArrayList;

public class HomeWorkSwitchAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;
    private ArrayList<HomeWorkSetDetailResponeBody.HomeWork> mList;
    private onSwitchHomeWorkItemClickListener mListener;
    /**
     * Position of the row drawn as selected; a value outside the list range selects no row.
     */
    private int mCurrentIndex;

    public HomeWorkSwitchAdapter(Context context,onSwitchHomeWorkItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setData(ArrayList<HomeWorkSetDetailResponeBody.HomeWork> list,int currentIndex){
        mList = list;
        mCurrentIndex = currentIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.switch_homework_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeWorkSetDetailResponeBody.HomeWork data = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.homework_name.setText(data.getTitle());
        // Both branches are needed because row views are recycled. With currentIndex 2, only the
        // third row is selected, and a view reused from that row is cleared when it is bound
        // elsewhere.
        if (mCurrentIndex == position){
            viewHolder.homework_name.setSelected(true);
        }else {
            viewHolder.homework_name.setSelected(false);
        }
        // A new click listener is set on every bind, so a tap reports the position this view was
        // last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onHomeWorkSelect(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView homework_name;

        public ViewHolder(View itemView) {
            super(itemView);
            homework_name = (TextView) itemView.findViewById(R.id.homework_name);
        }
    }

    /**
     * Callback that receives the tapped row view and its adapter position.
     */
    public interface onSwitchHomeWorkItemClickListener{
        void onHomeWorkSelect(View view,int position);
    }
}
