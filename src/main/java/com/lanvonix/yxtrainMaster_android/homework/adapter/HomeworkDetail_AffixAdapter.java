/*
 * Lists a homework's attachments in a RecyclerView: each row inflates homework_detail_affix_item,
 * shows the attachment name and lets AffixUtil choose the icon from the type key. Clicks are not
 * handled here but go to the listener given at construction, along with the bound position, so the
 * caller looks the attachment up in its own list.
 */
package com.lanvonix.yxtrainMaster_android.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.listener.HoneworkDetailRecyclerViewItemClickListener;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkDetailResponeBody;

import java.util.ArrayList;

/**
 * The homework's attachments: type icon and name; a tap goes to onAffixItemClick with the row's
 * position.
 */
public class HomeworkDetail_AffixAdapter extends RecyclerView.Adapter<HomeworkDetail_AffixAdapter.ViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private HoneworkDetailRecyclerViewItemClickListener mListener;
    /**
     * Starts empty so the adapter works before setData; setData may store null, and getItemCount
     * then reports zero rows.
     */
    private ArrayList<HomeWorkDetailResponeBody.Template.Affix> mList = new ArrayList<>();

    public HomeworkDetail_AffixAdapter(HoneworkDetailRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public void setData(ArrayList<HomeWorkDetailResponeBody.Template.Affix> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_detail_affix_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomeWorkDetailResponeBody.Template.Affix affix = mList.get(position);
        holder.affix_name.setText(affix.getResname());
        // A missing type becomes an empty string, so AffixUtil never receives null from this
        // adapter.
        AffixUtil.setImageResource(holder.affix_icon, affix.getResType() == null ? "" : affix.getResType());
        // A listener is set on every bind because recycled rows are rebound to other positions and
        // must report the one they now show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAffixItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the icon and name views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView affix_icon;
        private TextView affix_name;

        ViewHolder(View itemView) {
            super(itemView);
            affix_icon = (ImageView) itemView.findViewById(R.id.homework_affix_item_icon);
            affix_name = (TextView) itemView.findViewById(R.id.homework_affix_item_name);
        }
    }
}
