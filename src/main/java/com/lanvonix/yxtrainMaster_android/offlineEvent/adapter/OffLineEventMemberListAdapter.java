/*
 * Shows the people who joined an offline event, one row per JoinUsersBean with the member's name
 * and school name. setContent replaces the backing list with the caller's list object, and
 * addContent appends a further page into it. Each call refreshes every row through
 * notifyDataSetChanged, and onBindViewHolder reads the item straight from the list.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventJoinUsersResponse;

import java.util.ArrayList;
import java.util.List;

public class OffLineEventMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    /**
     * Empty until setContent runs, so an adapter attached early reports no rows. After setContent
     * this is the caller's own list, which addContent then extends.
     */
    protected List<OffLineEventJoinUsersResponse.BodyBean.JoinUsersBean> mList = new ArrayList<>();
    private ItemOnClickListener mItemOnClickListener;

    public OffLineEventMemberListAdapter(Activity context) {
        this.mContext = context;
    }

    public void setContent(List<OffLineEventJoinUsersResponse.BodyBean.JoinUsersBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addContent(List<OffLineEventJoinUsersResponse.BodyBean.JoinUsersBean> joinUsers) {
        // If setContent stored null, the appended page is dropped and the refresh still runs,
        // leaving zero rows.
        if (mList != null) {
            mList.addAll(joinUsers);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_member, parent, false);
        return new OnLineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position maps straight to the list index, since this adapter has no header row.
        final OffLineEventJoinUsersResponse.BodyBean.JoinUsersBean eventDetail = mList.get(position);
        final OnLineEventViewHolder memberHolder = (OnLineEventViewHolder) holder;
        memberHolder.mMemberName.setText(eventDetail.getName());
        memberHolder.mSchoolName.setText(eventDetail.getSchoolname());
    }

    class OnLineEventViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private final TextView mMemberName, mSchoolName;

        public OnLineEventViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mMemberName = (TextView) mContentView.findViewById(R.id.member_name);
            mSchoolName = (TextView) mContentView.findViewById(R.id.school_name);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so RecyclerView never indexes into it.
        return mList == null ? 0 : mList.size();
    }

    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public interface ItemOnClickListener {
        void ItemClick(String aid);
    }
}
