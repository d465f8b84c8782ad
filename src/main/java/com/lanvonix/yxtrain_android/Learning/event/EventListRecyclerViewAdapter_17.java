/*
 * Turns EventListBean bodies into a flat list of EventListItem rows tagged EMPTY, HEAD or CONTENT,
 * and picks a view holder for each tag. A first page replaces the rows: one EMPTY row when it has
 * no events, otherwise an optional HEAD row for the scheme followed by one CONTENT row per event.
 * Later pages only append CONTENT rows. Each holder receives its row's data through
 * MultiModelSupport.setModel. updateEventState edits the stored beans in place after an event is
 * joined, raising the header's finished count, and then rebinds every row.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;

import java.util.ArrayList;
import java.util.List;

public class EventListRecyclerViewAdapter_17 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**活动列表数据的载体*/
    protected List<EventListItem> mShowDatas = new ArrayList<>();

    /**
     * A static, shared LearningAction that carries row clicks out of the adapter.
     */
    private static LearningAction mAction = LearningAction.getInstance();
    private final Context mContext;
    /**
     * The isJoin value that marks an event as joined, used both when a row is shown and when it is
     * updated.
     */
    private static final String IS_JOIN = "1";

    public EventListRecyclerViewAdapter_17(Context context) {
        mContext = context;
    }

    /**
     * A type of 0 resets the rows; any other value appends. For example, a first page with a
     * scheme and 20 events gives 21 rows with the head at index 0, and the next page of 20 brings
     * the total to 41.
     */
    public void setContent(EventListBean.BodyBean mEventListBody, int type) {
        List<EventListBean.BodyBean.ActivesBean> eventList = mEventListBody.getActives();
        if (type == 0) {
            mShowDatas.clear();
            // An empty first page yields a single EMPTY row and no head, even when a scheme is
            // present.
            if (eventList.size() == 0) {
                EventListItem item = new EventListItem();
                item.mType = EventListItem.Type.EMPTY;
                mShowDatas.add(item);
            } else {
                if (mEventListBody.getScheme() != null) {
                    EventListItem item = new EventListItem();
                    item.mData = mEventListBody.getScheme();
                    item.mType = EventListItem.Type.HEAD;
                    mShowDatas.add(item);
                }
            }
        }
        // Runs for both types; after an empty reset it adds nothing behind the EMPTY row.
        for (EventListBean.BodyBean.ActivesBean event : eventList) {
            EventListItem item = new EventListItem();
            item.mType = EventListItem.Type.CONTENT;
            item.mData = event;
            mShowDatas.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Like setContent, but it never adds an EMPTY or HEAD row, so a reset here leaves only CONTENT
     * rows.
     */
    public void setList(List<EventListBean.BodyBean.ActivesBean> eventList, int type) {
        if (type == 0) {
            mShowDatas.clear();
        }
        for (EventListBean.BodyBean.ActivesBean event : eventList) {
            EventListItem item = new EventListItem();
            item.mType = EventListItem.Type.CONTENT;
            item.mData = event;
            mShowDatas.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the Type ordinal returned by getItemViewType, so values() maps it back to
        // the same constant.
        return createHolderForType(mContext, parent, EventListItem.Type.values()[viewType]);
    }

    /**
     * Each holder inflates its own resId into the parent without attaching it; a Type with no case
     * returns null.
     */
    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, EventListItem.Type type) {
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (type) {
            case EMPTY:
                view = LayoutInflater.from(context).inflate(NoEventViewHolder.resId, parent, false);
                vh = new NoEventViewHolder(view, context);
                break;
            case HEAD:
                view = LayoutInflater.from(context).inflate(TitleViewHolder_17.resId, parent, false);
                vh = new TitleViewHolder_17(view, context);
                break;
            case CONTENT:
                view = LayoutInflater.from(context).inflate(EventListViewHolder.resId, parent, false);
                vh = new EventListViewHolder(view, context);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above implements MultiModelSupport, so the cast holds; EMPTY rows
        // pass null data.
        EventListItem data = mShowDatas.get(position);
        ((MultiModelSupport)holder).setModel(data.mData,position);
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the Type ordinal, so each view type maps to exactly one Type constant.
        return mShowDatas.get(position).mType.ordinal();
    }


    /**
     * eventPosition must index a CONTENT row, because its data is cast to ActivesBean. The head
     * can only sit at index 0, so scanning the first two rows finds it. Its finished count rises
     * by one, so 2 of 5 becomes 3 of 5 and the bar moves from 40% to 60%.
     */
    public void updateEventState(int eventPosition) {
        // 头部只可能出现在前两条中
        for (int i = 0; i < 2 && i < mShowDatas.size(); i++) {
            if (mShowDatas.get(i).mType == EventListItem.Type.HEAD) {
                EventListBean.BodyBean.SchemeBeanX bean = (EventListBean.BodyBean.SchemeBeanX) mShowDatas.get(i).mData;
                if (bean.getProcess() != null) {
                    bean.getProcess().setUserfinishnum(bean.getProcess().getUserfinishnum() + 1);
                }
            }
        }
        ((EventListBean.BodyBean.ActivesBean) mShowDatas.get(eventPosition).mData).setIsJoin(IS_JOIN);
        // Rebinds every row so that both the head and the event row show the new state.
        notifyDataSetChanged();
    }

    /**
     * Binds one event row: the title, the join count, the status text, the title colour, the
     * picture, the joined and recommended badges, and a click that publishes the event.
     */
    public static class EventListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        /**
         * 用于记录当前item的资源Id
         */
        public static int resId = R.layout.item_event_list_17;
        private final Context mContext;
        /**
         * 视图
         */
        private final View mContentView;
        /**
         * 活动的图片
         */
        private ImageView mEventImage;
        /**
         * 活动的已参与标识
         */
        private final TextView mEventHasJoined;
        /**
         * 活动的标题
         */
        private final TextView mEventTitle;
        /**
         * 活动的状态
         */
        private final TextView mEventState;
        /**
         * 活动的参与人数
         */
        private final TextView mEventUserCount;
        /**
         * 推荐
         */
        private final TextView mEventRecommend;

        public EventListViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;

            mEventImage = (ImageView) mContentView.findViewById(R.id.iv_event);
            mEventHasJoined = (TextView) mContentView.findViewById(R.id.tv_activity_statue);
            mEventTitle = (TextView) mContentView.findViewById(R.id.tv_event_title);
            mEventState = (TextView) mContentView.findViewById(R.id.tv_state);
            mEventUserCount = (TextView) mContentView.findViewById(R.id.tv_to_count);
            mEventRecommend = (TextView)mContentView.findViewById(R.id.recommend);
        }

        @Override
        public void setModel(Object model, final int position) {
            // getStatus must be a numeric string, because Integer.parseInt throws otherwise. Only
            // -1, 0, 2, 3 and 4 set a status text.
            final EventListBean.BodyBean.ActivesBean eventDetail = (EventListBean.BodyBean.ActivesBean) model;
            mEventTitle.setText(eventDetail.getTitle());
            mEventUserCount.setText(eventDetail.getJoinUserCount() + "人参与");
            // 设置显示状态
            switch(Integer.parseInt(eventDetail.getStatus())) {
                case -1:
                    mEventState.setText("已关闭");
                    break;
                case 0:
                    mEventState.setText("未开始");
                    break;
                case 2:
                    mEventState.setText("进行中");
                    break;
                case 3:
                    mEventState.setText("已结束");
                    break;
                case 4:
                    mEventState.setText("阶段关闭");
                    break;
            }

            // 教研员的活动或已关闭的活动标题置灰
            if (!"zgjiaoyan".equals(eventDetail.getSource()) && -1 != Integer.parseInt(eventDetail.getStatus())) {
                mEventTitle.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
            } else {
                mEventTitle.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }

            YXPictureManager.getInstance().showRoundPic(mContext, eventDetail.getPic(), mEventImage, 2, R.drawable.icon_event_list_item_default);
            // 是否已参与活动
            if (IS_JOIN.equals(eventDetail.getIsJoin())) { // 已参与活动
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                mEventHasJoined.setVisibility(View.VISIBLE);
            } else {
                mEventHasJoined.setVisibility(View.INVISIBLE);
            }
            // 设置是否推荐
            if(1 == eventDetail.getIsRecommend()){
                mEventRecommend.setVisibility(View.VISIBLE);
            }else{
                mEventRecommend.setVisibility(View.INVISIBLE);
            }

            // 设置点击监听
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is stored on the bean before it is sent, so it travels
                    // with the event.
                    eventDetail.setPosition(position);
                    // Sent through the shared LearningAction under the key
                    // learning_type_event_item_click.
                    mAction.sendEventItemClick("learning_type_event_item_click", eventDetail);
                }
            });
        }
    }

}
