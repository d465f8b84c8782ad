/*
 * Shows the homework's info fields as text cells: each list entry is a map, and binding writes
 * every key and value of that map into one TextView. With one entry per map each cell is one
 * field; a map with several entries is joined with no separator, in HashMap iteration order.
 */
package com.lanvonix.yxtrainMaster_android.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The homework's info fields, one cell per single-entry map, shown as "label：value".
 */
public class HomeworkDetail_infoAdapter extends RecyclerView.Adapter<HomeworkDetail_infoAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<HashMap<String, String>> mList = new ArrayList<>();

    public HomeworkDetail_infoAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<HashMap<String, String>> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_detail_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The builder collects the map's entries before the single setText call.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : mList.get(position).entrySet()) {
            // The separator is a full-width colon, so key "Grade" and value "7" give "Grade：7".
            text.append(entry.getKey()).append("：").append(entry.getValue());
        }
        holder.info_text.setText(text);
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView info_text;

        ViewHolder(View itemView) {
            super(itemView);
            info_text = (TextView) itemView.findViewById(R.id.homework_info_item_text);
        }
    }
}
