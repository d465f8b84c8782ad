/*
 * Drives the paged list of online events. setContent replaces the list for a fresh load,
 * addContent appends a further page, and each is followed by a full redraw. For every row
 * onBindViewHolder fills the title, participant count, segment and study names, a date range or a
 * no-limit label, a rounded cover image and a joined marker. It then routes a tap on the whole row
 * to the registered ItemOnClickListener with the event's aid and title. The listener field is read
 * at tap time, so it may be set before or after binding.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.DateUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventListResponse;

import java.util.ArrayList;
import java.util.List;

public class OnLineEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before the first load. setContent stores the caller's list
     * by reference, so addContent later grows that same list object.
     */
    protected List<OnLineEventListResponse.BodyBean.ActivesBean> mList = new ArrayList<>();
    private final Activity mContext;
    private ItemOnClickListener mItemOnClickListener;

    public OnLineEventAdapter(Activity context) {
        this.mContext = context;
    }

    public void setContent(List<OnLineEventListResponse.BodyBean.ActivesBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * If mList has been set to null, the new page is dropped but the redraw still runs and shows
     * no rows. learningInfoList must not be null, since addAll throws on null.
     */
    public void addContent(List<OnLineEventListResponse.BodyBean.ActivesBean> learningInfoList) {
        if (null != mList) {
            mList.addAll(learningInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_online_list, parent, false);
        return new OnLineEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OnLineEventListResponse.BodyBean.ActivesBean eventDetail = mList.get(position);
        final OnLineEventViewHolder eventHolder = ((OnLineEventViewHolder) holder);
        eventHolder.mEventTitle.setText(eventDetail.getTitle());
        // The count is followed by a fixed literal suffix joined by concatenation, not taken from
        // a string resource.
        eventHolder.mEventUserCount.setText(eventDetail.getJoinUserCount() + "人参与");
        eventHolder.mSegmentName.setText(mContext.getResources().getString(R.string.segment_show, eventDetail.getSegmentName()));
        eventHolder.mStudyName.setText(mContext.getResources().getString(R.string.study_show, eventDetail.getStudyName()));
        // A restrictTime of exactly 1 selects the dated form: DateUtil rewrites the start and end
        // times from yyyy-MM-dd into yyyy.MM.dd, and both are placed into the event_duration
        // format. Any other value fills event_duration2 with the no_limit text.
        if (eventDetail.getRestrictTime() == 1) {
            eventHolder.mEventDuration.setText(mContext.getResources().getString(R.string.event_duration,
                    DateUtil.translationBetweenTwoFormat(eventDetail.getStartTime(),"yyyy-MM-dd","yyyy.MM.dd") ,
                    DateUtil.translationBetweenTwoFormat(eventDetail.getEndTime(),"yyyy-MM-dd","yyyy.MM.dd")));
        } else {
            eventHolder.mEventDuration.setText(mContext.getResources().getString(R.string.event_duration2,
                    mContext.getResources().getString(R.string.no_limit)));
        }

        // Passes the Activity, the picture URL, the target ImageView, 2 as the rounding argument
        // and a default event drawable resource to the picture manager.
        YXPictureManager.getInstance().showRoundPic(mContext,eventDetail.getPic(),eventHolder.mEventImage,2, R.drawable.icon_event_list_item_default);
        // TextUtils.equals accepts a null isJoin, which counts as not joined; only the exact
        // string "1" shows the marker. Both states are set because holders are recycled.
        if (TextUtils.equals(eventDetail.getIsJoin(), "1")) {
            eventHolder.mEventHasJoined.setVisibility(View.VISIBLE);
        } else {
            eventHolder.mEventHasJoined.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is attached on every bind so that a recycled row reports the item now
        // bound to it, which is captured in the final eventDetail.
        eventHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is registered are ignored.
                if(null != mItemOnClickListener){
                    mItemOnClickListener.ItemClick(eventDetail.getAid(),eventDetail.getTitle());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class OnLineEventViewHolder extends RecyclerView.ViewHolder {
        private final View mContentView;
        private final TextView mEventTitle;
        private final TextView mEventUserCount;
        private final TextView mSegmentName;
        private final TextView mStudyName;
        private final TextView mEventDuration;
        private final TextView mEventHasJoined;
        private ImageView mEventImage;

        public OnLineEventViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mEventImage = (ImageView) mContentView.findViewById(R.id.iv_event);
            mEventHasJoined = (TextView) mContentView.findViewById(R.id.tv_activity_statue);
            mEventTitle = (TextView) mContentView.findViewById(R.id.tv_event_title);
            mEventUserCount = (TextView) mContentView.findViewById(R.id.active_num);
            mSegmentName = (TextView) mContentView.findViewById(R.id.tv_segment_name);
            mStudyName = (TextView) mContentView.findViewById(R.id.tv_study_name);
            mEventDuration = (TextView) mContentView.findViewById(R.id.event_duration);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        void ItemClick(String id, String title);
    }
}
