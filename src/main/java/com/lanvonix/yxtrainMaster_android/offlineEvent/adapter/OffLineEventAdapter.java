/*
 * Displays a list of offline events in a RecyclerView, one row per OffActivesBean. The caller
 * replaces the whole list with setContent or appends a further page with addContent, and both
 * refresh every row through notifyDataSetChanged. onCreateViewHolder inflates a row and caches its
 * views in OnLineEventViewHolder. onBindViewHolder fills those views from the item at that
 * position and wires a tap on the row to the ItemOnClickListener, which receives the event's aid
 * and title.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.DateUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventListResponse;

import java.util.ArrayList;
import java.util.List;

public class OffLineEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    /**
     * Starts as an empty list so getItemCount is 0 before any data arrives. setContent stores the
     * caller's list object itself, so later addContent calls append into that same object.
     */
    protected List<OffLineEventListResponse.BodyBean.OffActivesBean> mList = new ArrayList<>();
    private ItemOnClickListener mItemOnClickListener;

    public OffLineEventAdapter(Activity context) {
        this.mContext = context;
    }

    public void setContent(List<OffLineEventListResponse.BodyBean.OffActivesBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addContent(List<OffLineEventListResponse.BodyBean.OffActivesBean> learningInfoList) {
        // After setContent(null) the list is null, so the new items are dropped, but the view is
        // still refreshed and shows zero rows.
        if (mList != null) {
            mList.addAll(learningInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_list, parent, false);
        return new OnLineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OffLineEventListResponse.BodyBean.OffActivesBean eventDetail = mList.get(position);
        final OnLineEventViewHolder eventHolder = (OnLineEventViewHolder) holder;
        eventHolder.mEventTitle.setText(eventDetail.getTitle());
        eventHolder.mEventUserCount.setText(eventDetail.getJoinUserCount() + "人参加");
        eventHolder.mPublisherName.setText(mContext.getResources().getString(R.string.publish_name,eventDetail.getUsername()));
        // Only a restrictTime of 1 shows a start–end range, with each date reparsed from
        // yyyy-MM-dd into yyyy.MM.dd; any other value shows the no_limit text instead.
        if(eventDetail.getRestrictTime() == 1){
            eventHolder.mEventDuration.setText(mContext.getResources().getString(R.string.event_duration,
                    DateUtil.translationBetweenTwoFormat(eventDetail.getStarttime(),"yyyy-MM-dd","yyyy.MM.dd"),
                    DateUtil.translationBetweenTwoFormat(eventDetail.getEndtime(),"yyyy-MM-dd","yyyy.MM.dd")));
        }else{
            eventHolder.mEventDuration.setText(R.string.no_limit);
        }

        YXPictureManager.getInstance().showRoundPic(mContext, eventDetail.getPic(), eventHolder.mEventImage,
                2,R.drawable.icon_event_list_item_default);
        // A new listener is attached on every bind, so a recycled row reports the aid and title of
        // the item it now shows. The null check runs at tap time, so a listener set after binding
        // still takes effect.
        eventHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.ItemClick(eventDetail.getAid(), eventDetail.getTitle());
                }
            }
        });
    }

    class OnLineEventViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private ImageView mEventImage;
        private final TextView mEventTitle;
        private final TextView mEventUserCount,mPublisherName,mEventDuration;

        public OnLineEventViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mEventImage = (ImageView) mContentView.findViewById(R.id.iv_event);
            mEventTitle = (TextView) mContentView.findViewById(R.id.tv_event_title);
            mEventUserCount = (TextView) mContentView.findViewById(R.id.active_num);
            mPublisherName = (TextView) mContentView.findViewById(R.id.tv_publish_name);
            mEventDuration = (TextView) mContentView.findViewById(R.id.event_duration);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setContent can store.
        return mList == null ? 0 : mList.size();
    }

    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public interface ItemOnClickListener {
        void ItemClick(String aid, String title);
    }
}
