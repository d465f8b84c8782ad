/*
 * Shows a list of events, with a header at position 0 followed by one row per EventDetailBean, so
 * the data index is always position - 1. onCreateViewHolder picks the row layout from
 * Configuration.isBeijngProject, and the header uses EventTitleViewHolder, which is returned as an
 * EventListRecyclerViewViewHolder. Each row shows the title, join count, status label, rounded
 * picture and a joined badge. The title is greyed when the source is zgjiaoyan or the status is
 * -1. Clicks go to onRecyclerViewItemClickListener from BaseRecyclerViewAdapter with the data
 * index.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.EventListRecyclerViewViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.EventTitleViewHolder;
import com.lanvonix.yxtrain_android.model.entity.bean.EventDetailBean;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.util.List;

public class EventListRecyclerViewAdapter extends BaseRecyclerViewAdapter<EventListRecyclerViewViewHolder> {

    /**
     * TATLE is the header's view type and DEFAULT the event row's; getItemViewType returns only
     * these two.
     */
    private static final int TATLE = 4;
    private static final int DEFAULT = 3;

    /**
     * A status of -1 greys the title and shows the closed label.
     */
    public static final int SOURCE_TYPE_YIGUANBI = -1;
    public static final String SOURCE_TYPE_JIAOYAN = "zgjiaoyan";

    private Context mContext;

    public EventListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    private List<EventDetailBean> mData;

    public void updateData(List<EventDetailBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * isJoin is compared as the string "1", not as a number.
     */
    private static final String IS_JOIN = "1";

    @Override
    public EventListRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EventListRecyclerViewViewHolder holder;
        View view;
        if (viewType == DEFAULT) {
            if (Configuration.isBeijngProject) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beijing_event_list_recylcer_view, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list_recylcer_view, parent, false);
            }
            holder = new EventListRecyclerViewViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_list_header, parent, false);
            holder = new EventTitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final EventListRecyclerViewViewHolder holder, final int position) {
        // The header at position 0 gets no data and no click listener.
        if (position != 0) {
            final EventDetailBean activityDetail = mData.get(position - 1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The base-class listener is called without a null check, so it must be set
                    // before rows are clicked. Example: position 3 reports index 2.
                    onRecyclerViewItemClickListener.onRecyclerViewItemClick(holder.itemView, position - 1);
                }
            });
            holder.tv_event_title.setText(activityDetail.getTitle());
            // Example: a row with status -1 is grey whatever its source, and a zgjiaoyan row is
            // grey whatever its status. The same check is repeated below with the same result.
            if (!SOURCE_TYPE_JIAOYAN.equals(activityDetail.getSource())
                    && SOURCE_TYPE_YIGUANBI != activityDetail.getStatus()) {
                holder.tv_event_title.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
            } else {
                holder.tv_event_title.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }

            holder.tv_event_title.setText(activityDetail.getTitle());
            // A fixed Chinese label is appended to the join count.
            holder.tv_to_count.setText(activityDetail.getJoinUserCount() + "人参与");
            if (!SOURCE_TYPE_JIAOYAN.equals(activityDetail.getSource())
                    && SOURCE_TYPE_YIGUANBI != activityDetail.getStatus()) {
                holder.tv_event_title.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
            } else {
                holder.tv_event_title.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }
            // Only statuses 0, 2, 3, 4 and -1 set a label. Any other status, such as 1, leaves
            // tv_state with whatever text the recycled view had before.
            switch (activityDetail.getStatus()) {
                case 0:
                    holder.tv_state.setText("未开始");
                    break;
                case 2:
                    holder.tv_state.setText("进行中");
                    break;
                case 3:
                    holder.tv_state.setText("已结束");
                    break;
                case 4:
                    holder.tv_state.setText("阶段关闭");
                    break;
                case -1:
                    holder.tv_state.setText("已关闭");
                    break;
            }
            YXPictureManager.getInstance().showRoundPic(mContext, activityDetail.getPic(), holder.iv_event, 2, R.drawable.icon_event_list_item_default);
            // Calling equals on the constant means a null isJoin simply hides the badge.
            if (IS_JOIN.equals(activityDetail.getIsJoin())) {
                holder.tv_activity_statue.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the row layout does not shift between
                // joined and not-joined events.
                holder.tv_activity_statue.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header, so it is 1 even when mData is null or empty.
        return mData == null ? 1 : mData.size() + 1;
    }

    /**
     * This gives the number of event rows, for example 5 beans give 6 items and return 5.
     */
    public int getTrueItemCount() {
        return (getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TATLE : DEFAULT;
    }
}
