/*
 * Shows the message tab with two entries, a news feed and hotspots. Each entry has an unread dot,
 * and a badge over the news feed shows the stored message count. The fragment registers with
 * EventBus in initView and unregisters in onDestroy. While registered, a PushNewsCountChangeMsg
 * with module "1" refreshes the badge from PreferencesManager, and one with module "2" shows the
 * hotspot dot. Tapping an entry hides its marker, opens the matching activity and posts a
 * BadgeEventBean tagged "1" or "2".
 */
package com.lanvonix.yxtrainMaster_android.main.ui.fragment;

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
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.view.BadgeView;

import de.greenrobot.event.EventBus;

public class MessageFragment_Master extends MasterBaseFragment implements View.OnClickListener {
    private static final String TAG = MessageFragment_Master.class.getSimpleName();
    private PublicLoadLayout mRootView;
    private MainActivity_Master mActivity;
    private LinearLayout mHotspot;
    private LinearLayout mNews_feed;
    public ImageView img_hotspot_dot;
    public ImageView img_news_feed_dot;
    public BadgeView msgBadgeView;// badge to android view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_message);
        mActivity = (MainActivity_Master) getActivity();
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
        msgBadgeView.setTargetView(fl_news_feed );
        // The badge starts from the stored count; a count of 3 shows "3", and the empty-string
        // concatenation turns the number into text.
        msgBadgeView.setText(""+ PreferencesManager.getInstance().getMessgeCount());// set count number
        // This check keeps a second onCreateView on the same instance from registering twice,
        // which greenrobot EventBus rejects with an exception.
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
        switch (view.getId()) {
            case R.id.hotspot_layout:
                clickHotSpot();
                break;
            case R.id.news_feed_layout:
                clickNewsFeed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; events are delivered to this instance until
        // this call runs.
        EventBus.getDefault().unregister(this);
    }

    private void clickNewsFeed() {
        img_news_feed_dot.setVisibility(View.INVISIBLE);
        // The badge is reset only on screen; the stored count in PreferencesManager is not changed
        // here.
        msgBadgeView.setText("0");
        startActivity(new Intent(getActivity(), NewsFeedActivity.class));
        // The "1" tag matches the news-feed module string that onEventMainThread checks. Type 0 is
        // passed as a literal, while the hotspot click uses BadgeEventBean.HOTSPOTS_CLICK.
        EventBus.getDefault().post(new BadgeEventBean(0, "1"));
    }

    private void clickHotSpot() {
        img_hotspot_dot.setVisibility(View.INVISIBLE);
        startActivity(new Intent(getActivity(), HotSpotActivity.class));
        EventBus.getDefault().post(new BadgeEventBean(BadgeEventBean.HOTSPOTS_CLICK, "2"));
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views can be updated directly.
     * Module values other than "1" and "2" are ignored.
     */
    public void onEventMainThread(PushNewsCountChangeMsg event) {
        String module = event.getModule();
        if ("1".equals(module)) {
            msgBadgeView.setText("" + PreferencesManager.getInstance().getMessgeCount());
        } else if ("2".equals(module)) {
            img_hotspot_dot.setVisibility(View.VISIBLE);
        }
    }

}
