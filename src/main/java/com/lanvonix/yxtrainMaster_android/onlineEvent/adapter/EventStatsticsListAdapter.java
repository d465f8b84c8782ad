/*
 * Lists per-tool statistics of an event. Each row shows the tool title plus formatted counts of
 * joined users, replies, thumbs-up and uploads, all read from the tool's total object. setContent
 * swaps in the caller's list by reference and triggers a full rebind, and onBindViewHolder reads
 * the item at the position and fills the cached views of OnLineEventViewHolder. The upload count
 * is shown only for two tool types.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class EventStatsticsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setContent then stores the
     * caller's list itself, or null.
     */
    protected ArrayList<OnLineEventDetailResponse.BodyBean.CountToolBean> mList = new ArrayList<>();
    private final Activity mContext;
    private ItemOnClickListener mItemOnClickListener;

    public EventStatsticsListAdapter(Activity context) {
        this.mContext = context;
    }

    public void setContent(ArrayList<OnLineEventDetailResponse.BodyBean.CountToolBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params and leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_statistics, parent, false);
        return new OnLineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OnLineEventDetailResponse.BodyBean.CountToolBean eventDetail = mList.get(position);
        final OnLineEventViewHolder toolHolder = ((OnLineEventViewHolder) holder);
        toolHolder.mEventTitle.setText(eventDetail.getTitle());
        // Each count is passed as the argument of a format string resource. getTotal() must be
        // non-null for every item, or binding throws.
        toolHolder.mMemberNum.setText(mContext.getResources().getString(R.string.member_num,eventDetail.getTotal().getJoinUserNum()));
        toolHolder.mReplyNum.setText(mContext.getResources().getString(R.string.reply_num,eventDetail.getTotal().getDiscussNum()));
        toolHolder.mThumbNum.setText(mContext.getResources().getString(R.string.thumb_num,eventDetail.getTotal().getZanNum()));
        toolHolder.mUploadNum.setText(mContext.getResources().getString(R.string.upload_num,eventDetail.getTotal().getUploadNum()));
        // Only the tool types "resources" and "wenjuan" show the upload count; any other type,
        // null included, hides it. Calling equals on the literal keeps a null getTooltype() from
        // throwing.
        if("resources".equals(eventDetail.getTooltype()) || "wenjuan".equals(eventDetail.getTooltype())){
            // Both branches set visibility because a recycled holder keeps whatever state the
            // previous item left on it.
            toolHolder.mUploadNum.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the view's space in the row, so the layout of the
            // sibling counts does not shift between tool types.
            toolHolder.mUploadNum.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class OnLineEventViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private final TextView mEventTitle;
        private final TextView mMemberNum;
        private final TextView mReplyNum;
        private final TextView mThumbNum;
        private final TextView mUploadNum;

        public OnLineEventViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mEventTitle = (TextView) mContentView.findViewById(R.id.tv_event_title);
            mMemberNum = (TextView) mContentView.findViewById(R.id.member_num);
            mReplyNum = (TextView) mContentView.findViewById(R.id.reply_num);
            mThumbNum = (TextView) mContentView.findViewById(R.id.thumb_num);
            mUploadNum = (TextView) mContentView.findViewById(R.id.upload_num);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        void ItemClick(String id);
    }
}
