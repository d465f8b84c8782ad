/*
 * Shows a vertical list of event members, each row pairing a member's username with a statistics
 * view fed from that member's totals array. The owning screen hands in the list through
 * setContent, which replaces the reference and redraws every row. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill them by position.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.onlineEvent.MemberStatisticsView;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class EventMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object itself, so later changes the caller makes to it appear after
     * the next notify. setContent may set it to null, which getItemCount treats as an empty list.
     */
    protected ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> mList = new ArrayList<>();
    private final Activity mContext;
    private ItemOnClickListener mItemOnClickListener;

    public EventMemberListAdapter(Activity context) {
        this.mContext = context;
    }

    public void setContent(ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_member, parent, false);
        return new OnLineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OnLineEventDetailResponse.BodyBean.CountMemeberBean eventDetail = mList.get(position);
        // The cast holds because onCreateViewHolder creates no other holder type.
        final OnLineEventViewHolder memberHolder = ((OnLineEventViewHolder) holder);
        memberHolder.mMemberName.setText(eventDetail.getUsername());
        memberHolder.mMemberInfo.setData(eventDetail.getTotalArray());
    }

    @Override
    public int getItemCount() {
        // A null list from setContent yields zero rows, so onBindViewHolder is never reached with
        // it.
        return mList == null ? 0 : mList.size();
    }

    class OnLineEventViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private final TextView mMemberName;
        private final MemberStatisticsView mMemberInfo;

        public OnLineEventViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mMemberName = (TextView) mContentView.findViewById(R.id.member_name);
            mMemberInfo = (MemberStatisticsView) mContentView.findViewById(R.id.member_info);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        void ItemClick(String id);
    }
}
