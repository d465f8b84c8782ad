/*
 * Shows a message tab with two entries, the news feed and hotspots, each with its own unread
 * marker. The news feed badge shows the count stored in PreferencesManager, read when the view is
 * built and again whenever a PushNewsCountChangeMsg for module "1" arrives; module "2" makes the
 * hotspot dot visible. Tapping an entry clears its marker, opens its activity and posts a
 * BadgeEventBean tagged "1" or "2" so other subscribers can update their badges. The fragment
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.lanvonix.yxtrainDeyang_2018.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.eventbusMsg.PushNewsCountChangeMsg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.ui.activity.MainActivity_Deyang2018;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.view.BadgeView;

import de.greenrobot.event.EventBus;

public class MessageFragment_Deyang2018 extends MasterBaseFragment implements View.OnClickListener {
    private static final String TAG = MessageFragment_Deyang2018.class.getSimpleName();

    private PublicLoadLayout mRootView;
    private MainActivity_Deyang2018 mActivity;

    private LinearLayout mHotspot;
    private LinearLayout mNews_feed;

    /**
     * Attached to the news feed frame in initView and rewritten both by clicks and by count
     * events.
     */
    public BadgeView msgBadgeView;

    public ImageView img_news_feed_dot;
    public ImageView img_hotspot_dot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_message);
        mActivity = (MainActivity_Deyang2018) getActivity();
        initData();
        initView();
        intListener();
        return mRootView;
    }

    private void initData() {

    }

    private void initView() {
        mHotspot = (LinearLayout) mRootView.findViewById(R.id.hotspot_layout);
        mNews_feed = (LinearLayout) mRootView.findViewById(R.id.news_feed_layout);
        img_news_feed_dot = (ImageView) mRootView.findViewById(R.id.img_news_feed_dot);
        img_hotspot_dot = (ImageView) mRootView.findViewById(R.id.img_hotspot_dot);

        FrameLayout fl_news_feed = (FrameLayout) mRootView.findViewById(R.id.fl_news_feed);
        msgBadgeView = new BadgeView(getActivity());
        msgBadgeView.setTargetView(fl_news_feed);
        // The stored count is shown as a string exactly as read, including zero.
        msgBadgeView.setText(PreferencesManager.getInstance().getMessgeCount() + "");

        // Registration waits until the badge and dot exist, because the event handler writes to
        // them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void intListener() {
        mHotspot.setOnClickListener(this);
        mNews_feed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        switch (resId) {
            case R.id.hotspot_layout:
                clickHotSpot();
                break;
            case R.id.news_feed_layout:
                clickNewsFeed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, after the base class has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通知的点击事件
     */
    private void clickNewsFeed() {
        img_news_feed_dot.setVisibility(View.INVISIBLE);
        // Resets only the displayed badge; the posted BadgeEventBean tells other subscribers that
        // the news feed was opened.
        msgBadgeView.setText("0");
        startActivity(new Intent(getActivity(), NewsFeedActivity.class));
        EventBus.getDefault().post(new BadgeEventBean(0, "1"));
    }

    private void clickHotSpot() {
        img_hotspot_dot.setVisibility(View.INVISIBLE);
        startActivity(new Intent(getActivity(), HotSpotActivity.class));
        EventBus.getDefault().post(new BadgeEventBean(BadgeEventBean.HOTSPOTS_CLICK, "2"));
    }

    /**
     * Module "1" refreshes the badge from the stored count and module "2" shows the hotspot dot;
     * any other module is ignored.
     */
    public void onEventMainThread(PushNewsCountChangeMsg event) {
        String module = event.getModule();
        if ("1".equals(module)) {
            msgBadgeView.setText(PreferencesManager.getInstance().getMessgeCount() + "");
        } else if ("2".equals(module)) {
            img_hotspot_dot.setVisibility(View.VISIBLE);

        }
    }
}
