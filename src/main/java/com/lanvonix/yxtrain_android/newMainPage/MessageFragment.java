package com.lanvonix.yxtrain_android.newMainPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.view.BadgeView;

import java.util.List;

/**
 * Tab with hotspot and news-feed entries, each with its own unread dot, plus a badge showing the
 * stored message count.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private View mContentView;

    private LinearLayout mHotspot;

    private LinearLayout mNews_feed;
    public BadgeView msgBadgeView;
    public ImageView img_news_feed_dot;
    public ImageView img_hotspot_dot;

    private MainActivity_17 mActivity;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This field stays null under any other host activity. The click handlers reach the host's
        // notification manager, main dot and header badge through it.
        if (getActivity() instanceof MainActivity_17) {
            mActivity = (MainActivity_17) getActivity();
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_message, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        mHotspot = (LinearLayout) mContentView.findViewById(R.id.hotspot_layout);
        mNews_feed = (LinearLayout) mContentView.findViewById(R.id.news_feed_layout);

        img_news_feed_dot = (ImageView) mContentView.findViewById(R.id.img_news_feed_dot);
        img_hotspot_dot = (ImageView) mContentView.findViewById(R.id.img_hotspot_dot);

        FrameLayout fl_news_feed = (FrameLayout) mContentView.findViewById(R.id.fl_news_feed);

        msgBadgeView = new BadgeView(getActivity());
        msgBadgeView.setTargetView(fl_news_feed);
        // The badge starts from the persisted count, so a reset saved in clickNewsFeed shows as
        // "0" the next time the view is built.
        msgBadgeView.setText("" + PreferencesManager.getInstance().getMessgeCount());
    }

    @Override
    protected void setlistener() {
        mHotspot.setOnClickListener(this);
        mNews_feed.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotspot_layout:
                clickHotSpot();
                break;
            case R.id.news_feed_layout:
                clickNewsFeed();
                break;
        }
    }

    /**
     * Opening the news feed marks everything read. It cancels each stored notification, hides the
     * feed dot and resets both badges and the stored count.
     */
    private void clickNewsFeed() {
        // 消息未读未读消息dot隐藏
        List<RequestInfo> notificationId = DbUtils.getInstense().FindAll(RequestInfo.class);
        for (RequestInfo requestInfo : notificationId) {
            mActivity.notificationManager.cancel(requestInfo.getRequestId());
            DbUtils.getInstense().DeleteAll(RequestInfo.class);
        }
        img_news_feed_dot.setVisibility(View.INVISIBLE);
        // The main dot is hidden only if the hotspot dot is already hidden, so it stays visible
        // while either entry has something unread.
        if (img_hotspot_dot.getVisibility() == View.INVISIBLE) {
            mActivity.img_main_dot.setVisibility(View.INVISIBLE);
        }
        startActivity(new Intent(getActivity(), NewsFeedActivity.class));
        // Header badge, tab badge and stored count are reset together so the three stay
        // consistent.
        mActivity.headBadgeView.setText("0");
        msgBadgeView.setText("0");
        PreferencesManager.getInstance().setMessgeCount("0");
    }

    private void clickHotSpot() {
        img_hotspot_dot.setVisibility(View.INVISIBLE);
        // Opening the hotspot entry hides the main dot whatever the feed dot's state.
        mActivity.img_main_dot.setVisibility(View.INVISIBLE);
        if (!Configuration.isBeijngProject) {
            if (img_news_feed_dot.getVisibility() == View.INVISIBLE) {
                mActivity.img_main_dot.setVisibility(View.INVISIBLE);
            }
        }

        startActivity(new Intent(getActivity(), HotSpotActivity.class));
    }
}
