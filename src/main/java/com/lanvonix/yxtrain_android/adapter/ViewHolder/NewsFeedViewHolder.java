/*
 * Caches the views of one news-feed row: two images, a container, and three text views for
 * content, time and title.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class NewsFeedViewHolder extends RecyclerView.ViewHolder {
    public ImageView img_news_feed_heard;
    public LinearLayout ll_news_feed;
    public TextView tv_news_feed_content;
    public TextView tv_news_feed_time;
    public TextView tv_news_feed_title;
    public ImageView iv_news_feed;

    public NewsFeedViewHolder (View itemView) {
        super (itemView);
        // Each field is filled by its own id lookup within this row only, because findViewById
        // searches the item view and its descendants. A layout lacking one of these ids leaves
        // that field null.
        iv_news_feed = (ImageView) itemView.findViewById (R.id.iv_news_feed);
        img_news_feed_heard = (ImageView) itemView.findViewById (R.id.img_news_feed_heard);
        ll_news_feed = (LinearLayout) itemView.findViewById (R.id.ll_news_feed);
        tv_news_feed_content = (TextView) itemView.findViewById (R.id.tv_news_feed_content);
        tv_news_feed_time = (TextView) itemView.findViewById (R.id.tv_news_feed_time);
        tv_news_feed_title = (TextView) itemView.findViewById (R.id.tv_news_feed_title);
    }
}
