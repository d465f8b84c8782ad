/*
 * Lists news-feed entries with project name, title and time, hiding the icon for types 5 and 6.
 * update swaps in a new list and redraws, and tapping an entry passes its view and position to the
 * base adapter's click listener.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NewsFeedViewHolder;
import com.lanvonix.yxtrain_android.network.activity.NewsfeedBean;

import java.util.List;

public class NewsFeedAdapter extends BaseRecyclerViewAdapter<NewsFeedViewHolder> {

    /**
     * Raw list; every element must be a NewsfeedBean or binding throws ClassCastException.
     */
    private List data;
    private Context mContext;


    @Override
    public NewsFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载视图
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_feed, parent, false);
        return new NewsFeedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsFeedViewHolder holder, int position) {
        NewsfeedBean newsfeedBean = (NewsfeedBean) data.get(position);
        holder.tv_news_feed_title.setText(newsfeedBean.getProjectName());
        holder.tv_news_feed_content.setText(newsfeedBean.getTitle());
        holder.tv_news_feed_time.setText(newsfeedBean.getTimer());
        if (0 == newsfeedBean.getStatus()) {
        } else if (1 == newsfeedBean.getStatus()) {
        } else {
        }
        if (5 == newsfeedBean.getType() || 6 == newsfeedBean.getType()) {  //类型 5、6 不显示图标
            holder.iv_news_feed.setVisibility(View.GONE);
        } else {
            holder.iv_news_feed.setVisibility(View.VISIBLE);
        }

        // The listener captures the position from this bind, not the current layout position.
        holder.ll_news_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRecyclerViewItemClickListener.onRecyclerViewItemClick(view, position);
            }
        });
    }

    /**
     * A null list, before the first update, shows no rows.
     */
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Keeps the given list itself and the context, then redraws all rows.
     */
    public void update(Context mContext, List activityBeanArrayList) {
        this.mContext = mContext;
        this.data = activityBeanArrayList;
        notifyDataSetChanged();
    }
}
