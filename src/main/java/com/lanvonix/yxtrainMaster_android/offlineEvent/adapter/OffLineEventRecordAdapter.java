/*
 * Lists an event's record as a header row with a text description, followed by one row per
 * attached resource showing its name and an icon picked by resource type. setContent stores the
 * description and the list together and refreshes. getItemViewType marks position 0 as the header,
 * so every other adapter position is one past its index in the attachment list. Taps on attachment
 * rows report that list index to the OnItemClickListener.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventDetailResponse;

import java.util.List;

public class OffLineEventRecordAdapter extends RecyclerView.Adapter{
    private final int ITEM_HEAD = 0;
    private int i = 0;

    private List<OffLineEventDetailResponse.BodyBean.AffixsBean> mlist;
    private String mRecordDiscription;
    private final Activity mContext;
    private OnItemClickListener mOnItemClickListener;

    public OffLineEventRecordAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout is inflated without a parent, while attachment rows are inflated
        // against the parent without being attached to it.
        return viewType == ITEM_HEAD ? new ContentBrowsingHeadViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_head_content_browsing_layout, null)) :
                new ContentBrowsingNormalViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_content_browsing_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 receives the description; for position n the attachment at index n-1 is
        // bound, e.g. adapter position 3 shows list index 2.
        if (getItemViewType(position) == ITEM_HEAD) {
            ((ContentBrowsingHeadViewHolder) (holder)).mTvContent.setText(mRecordDiscription);
        } else {
            ((ContentBrowsingNormalViewHolder) holder).setData(mlist.get(position-1));
            // The click reports the bound position minus one, so the listener can index the same
            // list that was passed to setContent.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(position-1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The header row always counts, so a null list still yields one row with only the
        // description, and a list of 4 yields 5 rows.
        return mlist == null ? 1 : mlist.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEAD : 1;
    }

    private class ContentBrowsingHeadViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        ContentBrowsingHeadViewHolder(View itemView) {
            super(itemView);
            mTvContent = ((TextView) itemView.findViewById(R.id.tv_content));
        }
    }

    private class ContentBrowsingNormalViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgItem;
        TextView mTvItem;

        ContentBrowsingNormalViewHolder(View itemView) {
            super(itemView);
            mImgItem = (ImageView) itemView.findViewById(R.id.img_item);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }

        void setData(OffLineEventDetailResponse.BodyBean.AffixsBean affix) {
            mTvItem.setText(affix.getResname());
            // The icon is set by AffixUtil.setImageResource from the resource type.
            AffixUtil.setImageResource(mImgItem,affix.getResType());
        }
    }

    public void setContent(String recordDiscription, List<OffLineEventDetailResponse.BodyBean.AffixsBean> list) {
        mRecordDiscription = recordDiscription;
        mlist = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
