/*
 * Renders each assessment scheme as a RingProgressBar under a fixed caption: the ring's maximum is
 * the scheme's required amount and its current value the user's done count. setData takes the
 * caller's list by reference and redraws all rows.
 */
package com.lanvonix.yxtrainMaster_android.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.RingProgressBar;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;

import java.util.ArrayList;

/**
 * One ring per assessment scheme of the list: the done count against the required amount.
 */
public class HomeworkManger_KaoheAdapter extends RecyclerView.Adapter<HomeworkManger_KaoheAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HomeWorkManagerResponeBody.Schemes> mList = new ArrayList<>();

    public HomeworkManger_KaoheAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<HomeWorkManagerResponeBody.Schemes> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_manager_kaohe_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeWorkManagerResponeBody.Schemes data = mList.get(position);
        // The caption is the same string resource for every row; only the ring differs.
        holder.item_txt.setText(R.string.kaohe_progress);
        // Maximum and current value are both set on every bind, so a recycled ring keeps nothing
        // from the scheme it showed before.
        holder.ringProgressBar.setMaxValues(data.getAmount());
        holder.ringProgressBar.setUnit(null);
        holder.ringProgressBar.setCurrentValues(data.getUserfinishnum());
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the ring and caption views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RingProgressBar ringProgressBar;
        private TextView item_txt;

        ViewHolder(View itemView) {
            super(itemView);
            ringProgressBar = (RingProgressBar) itemView.findViewById(R.id.ringProgressBar);
            item_txt = (TextView) itemView.findViewById(R.id.item_txt);
        }
    }
}
