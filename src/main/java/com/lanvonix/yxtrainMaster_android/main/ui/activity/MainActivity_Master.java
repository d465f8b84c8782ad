/*
 * Hosts the master role's main screen. onCreate wraps the layout in a PublicLoadLayout, registers
 * on EventBus, wires the four bottom tabs and the badge, then shows tab 0 through
 * NaviFragmentFactory; onClick switches only when a different tab is tapped. onResume reads the
 * current Intent, which onNewIntent replaces, to forward a push message or a pending course.
 * BadgeEventBean events update the stored message count, the badge and the hot-spot dot and
 * rebroadcast a PushNewsCountChangeMsg, until onDestroy ends the registration made in onCreate.
 */
package com.lanvonix.yxtrainMaster_android.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.eventbusMsg.PushNewsCountChangeMsg;
import com.lanvonix.common.push.PushUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.main.NaviFragmentFactory;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.view.BadgeView;

import de.greenrobot.event.EventBus;

/**
 * Main screen of the 2017 master project: four bottom tabs (home, assessment, messages, me) kept
 * by NaviFragmentFactory in R.id.content_main, a message-count badge on the messages tab, and on
 * resume the push message or scanned course it was opened for.
 */
public class MainActivity_Master extends MasterBaseActivity implements View.OnClickListener {

    /**
     * The three view arrays and every tab loop take their size from this count, and initBottomBar
     * fills exactly four ids, so adding a tab means changing both.
     */
    private final int mNavBarViewsCount = 4;  // 底部导航的个数

    private PublicLoadLayout mRootView;
    private View[] mNavBarViews = new View[mNavBarViewsCount];
    private ImageView[] mNavIconViews = new ImageView[mNavBarViewsCount];
    private TextView[] mNavTextViews = new TextView[mNavBarViewsCount];
    private ImageView mRedCircle;
    public BadgeView mNewsBadgeView;

    public FragmentManager mFragmentManager;
    public NaviFragmentFactory mNaviFragmentFactory;

    private int mSelNavTxtColor;
    private int mNormalNavTxtColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the PublicLoadLayout, so once that is the content view,
        // lookups through mRootView and through the activity reach the same views.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_main_master);
        setContentView(mRootView);
        // Registered here and unregistered in onDestroy, so badge events arrive for as long as the
        // activity exists, even while another screen is on top.
        EventBus.getDefault().register(this);

        initBottomBar();
        mNewsBadgeView = new BadgeView(this);
        mNewsBadgeView.setTargetView(mRootView.findViewById(R.id.img_red_circle_layout));
        // The badge starts from the count saved in preferences, which onEventMainThread keeps up
        // to date.
        mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
        mRedCircle = (ImageView) mRootView.findViewById(R.id.img_red_circle);

        mFragmentManager = getSupportFragmentManager();
        mNaviFragmentFactory = new NaviFragmentFactory();
        // Selects tab 0 before any click, setting the icon and colour states and showing the first
        // fragment.
        showCurrentFragment(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent lets onResume, which follows onNewIntent when the activity
        // returns, see the extras of the latest launch instead of the first.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push with module "3" opens the news feed; otherwise a course scanned from a QR code
        // opens its detail page.
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean");
        if (pushMsgBean != null && "3".equals(pushMsgBean.getModule())) {
            // The extra is removed before the feed starts, so a later onResume does not open it
            // again.
            getIntent().removeExtra("mPushMsgBean");
            Intent intent = new Intent(this, NewsFeedActivity.class);
            intent.putExtra("mPushMsgBean", pushMsgBean);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(UserInfoMrg.getInstance().getCourseId())) {
            Intent intent = new Intent(this, CourseDetailActivity_17_new.class);
            intent.putExtra("courses_id", UserInfoMrg.getInstance().getCourseId());
            intent.putExtra("is_selected", "1");
            startActivity(intent);
        }
    }

    private void initBottomBar() {
        mSelNavTxtColor = getResources().getColor(R.color.color_1da1f2);
        mNormalNavTxtColor = getResources().getColor(R.color.color_a1a8b2);
        mNavBarViews[0] = findViewById(R.id.navi_1);
        mNavBarViews[1] = findViewById(R.id.navi_2);
        mNavBarViews[2] = findViewById(R.id.navi_3);
        mNavBarViews[3] = findViewById(R.id.navi_4);
        // Each tab container gets this activity as click listener, and its nav_icon and nav_txt
        // children are searched under that container, so the shared ids resolve per tab.
        for (int i = 0; i < mNavBarViews.length; i++) {
            mNavBarViews[i].setOnClickListener(this);
            mNavIconViews[i] = (ImageView) mNavBarViews[i].findViewById(R.id.nav_icon);
            mNavTextViews[i] = (TextView) mNavBarViews[i].findViewById(R.id.nav_txt);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mNavBarViews.length; i++) {
            // Tapping the tab already shown does nothing, so its fragment is not hidden and shown
            // again.
            if (mNavBarViews[i] == v && mNaviFragmentFactory.getCurrentItem() != i) {
                showCurrentFragment(i);
            }
        }
    }

    /**
     * Marks tab index in the bottom bar (its icon disabled, its text coloured) and shows its
     * fragment.
     */
    private void showCurrentFragment(int index) {
        for (int i = 0; i < mNavBarViews.length; i++) {
            // Only the selected tab's icon is disabled and only its text gets mSelNavTxtColor; for
            // index 2, icons 0, 1 and 3 stay enabled in mNormalNavTxtColor.
            mNavIconViews[i].setEnabled(i != index);
            mNavTextViews[i].setTextColor(i == index ? mSelNavTxtColor : mNormalNavTxtColor);
        }
        mNaviFragmentFactory.hideAndShowFragment(mFragmentManager, index);
    }

    /**
     * Module "1": the message count (0 or less clears it and the notifications, above 99 shows
     * "99+"). Module "2": HOTSPOTS_CLICK hides the hot-spot red dot, any other count shows it.
     */
    public void onEventMainThread(BadgeEventBean eventBean) {
        // EventBus calls this method on the main thread, so views are updated directly.
        String module = eventBean.getModule();
        if ("1".equals(module)) {
            // Example: counts 0 and -1 store "0", 42 stores "42", 150 stores "99+".
            if (eventBean.getCount() <= 0) {
                PreferencesManager.getInstance().setMessgeCount("0");
                PushUtil.clearNotification();
            } else if (eventBean.getCount() <= 99) {
                PreferencesManager.getInstance().setMessgeCount(eventBean.getCount() + "");
            } else {
                PreferencesManager.getInstance().setMessgeCount("99+");
            }
            // The badge is read back from preferences, so it shows exactly the stored text, "99+"
            // included.
            mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
            EventBus.getDefault().post(new PushNewsCountChangeMsg("1"));
        } else if ("2".equals(module)) {
            if (eventBean.getCount() == BadgeEventBean.HOTSPOTS_CLICK) {
                mRedCircle.setVisibility(View.INVISIBLE);
            } else {
                mRedCircle.setVisibility(View.VISIBLE);
                // Only showing the dot is rebroadcast; hiding it after HOTSPOTS_CLICK posts
                // nothing.
                EventBus.getDefault().post(new PushNewsCountChangeMsg("2"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so the bus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the master main screen carrying the push bean (may be null) that onResume checks.
     */
    public static void invoke(Activity activity, PushMsgBean pushMsgBean) {
        Intent intent = new Intent(activity, MainActivity_Master.class);
        // A null bean is allowed; onResume's null check then moves on to the course check.
        intent.putExtra("mPushMsgBean", pushMsgBean);
        activity.startActivity(intent);
    }
}
