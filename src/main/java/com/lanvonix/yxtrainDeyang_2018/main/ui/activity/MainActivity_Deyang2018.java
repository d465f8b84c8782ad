/*
 * Hosts the three-tab main screen: bottom bar clicks go through onClick and showCurrentFragment to
 * DeYangFragmentFactory, which swaps the pages in R.id.content_main. mLastSelectIndex and the
 * factory's current item both guard against reshowing the visible tab. EventBus BadgeEventBean
 * events update the message count badge and the learning red dot. On each resume it may forward to
 * a news or course page, and a second back press within two seconds closes every activity through
 * ActivityManger_Master.
 */
package com.lanvonix.yxtrainDeyang_2018.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.eventbusMsg.PushNewsCountChangeMsg;
import com.lanvonix.common.push.PushUtil;
import com.lanvonix.common.utils.LogUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.ui.DeYangFragmentFactory;
import com.lanvonix.yxtrainMaster_android.base.ActivityManger_Master;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.hint_layer.UpgradeManager;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.view.BadgeView;

import de.greenrobot.event.EventBus;

public class MainActivity_Deyang2018 extends MasterBaseActivity implements View.OnClickListener{

    /**
     * Sizes the three nav arrays; it must match the three navi ids in initBottomBar and the
     * factory's three pages.
     */
    private final int mNavBarViewsCount = 3;  // 底部导航的个数

    private PublicLoadLayout           mRootView;
    /*导航条*/
    private View[]    mNavBarViews     = new View[mNavBarViewsCount];      // 导航
    private ImageView[] mNavIconViews  = new ImageView[mNavBarViewsCount]; // 导航
    private TextView[]  mNavTextViews  = new TextView[mNavBarViewsCount];  // 导航
    private UpgradeManager mUpgradeManager;
    /*导航条*/

    /*消息角标*/
    private ImageView mRedCircle;
    public BadgeView  mNewsBadgeView;
    /*消息角标*/

    /*fragment*/
    public FragmentManager           mFragmentManager;     // fragment管理类对象
    public DeYangFragmentFactory mNaviFragmentFactory; // fragment容器Adapter
    /*fragment*/

    private int       mSelNavTxtColor;        // 底部导航选中项字体颜色
    private int       mNormalNavTxtColor;     // 底部导航正常项字体颜色

   /*fragment角标*/
    private final int INDEX_LEARNING_TAB    = 0;
    private final int INDEX_MESSAGE_TAB     = 1;
    private final int INDEX_MY              = 2;
    /**
     * -1 lets the first showCurrentFragment(0) call from initFragment pass the index guard.
     */
    private       int mLastSelectIndex      = -1;
   /*fragment角标*/

    /**
     * 物理按键返回键记录的第一次点击的时间
     */
    private long mBackTimestamp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are not restored from savedInstanceState: initFragment adds and shows them
        // anew, and pages restored after a rotation would lie under the new one, never hidden.
        super.onCreate(null);

         mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_main_deyang2018);
        setContentView(mRootView);
        // Registered for onEventMainThread and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Must run after setContentView, because both init methods look views up in the inflated
        // layout.
        initView();
        initMseeageView();
        initUpdate();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so onResume reads the extras of the newest launch.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push bean whose module is "3" opens NewsFeedActivity. The extra is removed first so
        // later resumes do not open it again. Otherwise a non-empty course id from UserInfoMrg
        // opens the course detail page, and this happens on every resume while that id stays
        // non-empty.
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean");
        if (pushMsgBean != null && "3".equals(pushMsgBean.getModule())) {
            getIntent().removeExtra("mPushMsgBean");
            Intent intent = new Intent(MainActivity_Deyang2018.this, NewsFeedActivity.class);
            intent.putExtra("mPushMsgBean", pushMsgBean);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(UserInfoMrg.getInstance().getCourseId())) {
            Intent intent = new Intent(MainActivity_Deyang2018.this, CourseDetailActivity_17_new.class);
            intent.putExtra("courses_id", UserInfoMrg.getInstance().getCourseId());
            intent.putExtra("is_selected", "1");

            startActivity(intent);
        }

    }

    private void initView() {
        initBottomBar();
        initFragment();
    }

    /**
     * Creates the manager and factory, then shows the learning tab, which matches the icon
     * disabled in initBottomBar.
     */
    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        mNaviFragmentFactory = new DeYangFragmentFactory();
        showCurrentFragment(INDEX_LEARNING_TAB);
    }

    private void initMseeageView() {
        mNewsBadgeView = new BadgeView(this);
        // Anchors the badge on the red circle layout and shows the stored count string, such as
        // "0", "12" or "99+".
        mNewsBadgeView.setTargetView(mRootView.findViewById(R.id.img_red_circle_layout));
        mNewsBadgeView.setBadgeMargin(0, 0, 0, 0);
        mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
        mRedCircle=(ImageView)mRootView.findViewById( R.id.img_red_circle);

    }

    /**
     * When the cached "isforce" value is exactly "false" and the first-start flag is set, it
     * clears the flag and shows the download dialog, so the dialog appears once. A null or any
     * other value skips it. When the download completes, install starts; cancel does nothing.
     */
    private void initUpdate() {
        mUpgradeManager=new UpgradeManager(this);
        mUpgradeManager.setOnCompleteListener(new UpgradeManager.UpgradeOnCompleteListener() {
            @Override
            public void onComplete() {
                mUpgradeManager.startInstall();
            }
        });

        mUpgradeManager.setOnCancelListener(new UpgradeManager.UpgradeOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        String isforce= CacheUtils.getString(this, "isforce");
        if(null!=isforce&&isforce.equals("false"))
        {
            if(PreferencesManager.getInstance().getFristStart())
            {
                PreferencesManager.getInstance().setFristStart(false);
                if(mUpgradeManager!=null)
                {
                    mUpgradeManager.showDownloadDialog();
                }

            }
        }
    }

    private void initListener() {
    }

    /*
    *  底部导航条
    */
    private void initBottomBar() {
        mSelNavTxtColor = getResources().getColor(R.color.color_1da1f2);
        mNormalNavTxtColor = getResources().getColor(R.color.color_a1a8b2);

        mNavBarViews[0] = findViewById(R.id.navi_1);
        mNavBarViews[1] = findViewById(R.id.navi_2);
        mNavBarViews[2] = findViewById(R.id.navi_3);

        // Each nav item gets this activity as its click listener, and its icon and label are
        // looked up by shared ids inside that item's own subtree.
        for (int i = 0; i < mNavBarViews.length; i++) {
            mNavBarViews[i].setOnClickListener(this);
            mNavIconViews[i] = (ImageView) mNavBarViews[i].findViewById(R.id.nav_icon);
            mNavTextViews[i] = (TextView) mNavBarViews[i].findViewById(R.id.nav_txt);
        }

        // A disabled icon marks the selected tab; onClick keeps the same scheme, with exactly one
        // icon disabled.
        mNavIconViews[0].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Defaults to the learning tab, so an unknown id switches to tab 0 without changing the
        // icon states.
        int curItem = 0;
        switch (v.getId()) {
            case R.id.navi_1:
                curItem = INDEX_LEARNING_TAB;
                mNavIconViews[0].setEnabled(false);
                mNavIconViews[1].setEnabled(true);
                mNavIconViews[2].setEnabled(true);
                break;
            case R.id.navi_2:
                curItem = INDEX_MESSAGE_TAB;
                mNavIconViews[0].setEnabled(true);
                mNavIconViews[1].setEnabled(false);
                mNavIconViews[2].setEnabled(true);
                break;
            case R.id.navi_3:
                curItem = INDEX_MY;
                mNavIconViews[0].setEnabled(true);
                mNavIconViews[1].setEnabled(true);
                mNavIconViews[2].setEnabled(false);
                break;
            default:
                break;
        }

        if (mNaviFragmentFactory == null) {
            return;
        }
        // Skips the switch when the tapped tab is already current.
        if (mNaviFragmentFactory.getCurrentItem() != curItem){
            showCurrentFragment(curItem);
        }
    }



    /**
     * An index outside the bar, such as -1, leaves every label color unchanged.
     */
    private void checkBottomBar(int index) {
        if (0 <= index && index < mNavBarViews.length) {
            for (int i = 0; i < mNavBarViews.length; i++) {
                if (i == index) {
                    mNavTextViews[index].setTextColor(mSelNavTxtColor);
                } else {
                    mNavTextViews[i].setTextColor(mNormalNavTxtColor);
                }
            }
        }
    }

    /**
     * Creates the factory and manager lazily so the call still works if it comes before
     * initFragment.
     */
    private void showCurrentFragment(int index) {
        if (index != mLastSelectIndex) {
            mLastSelectIndex = index;
            checkBottomBar(index);
            if (mNaviFragmentFactory == null) {
                mNaviFragmentFactory = new DeYangFragmentFactory();
            }
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            mNaviFragmentFactory.hideAndShowFragment(mFragmentManager, index);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isProceed ;
        // Only the first key-down of a back press counts, and returning false without calling
        // super stops the default back handling. Example: a press at 10000 ms and another at 11500
        // ms differ by 1500, which is within 2000, so all activities close. A second press at
        // 12500 ms instead would show the tip again and reset the timestamp.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && (event.getAction() == KeyEvent.ACTION_DOWN)){
            // 两次返回间隔不超过2秒则退出全部页面
            if (System.currentTimeMillis() - mBackTimestamp <= 2000){
                ActivityManger_Master.destoryAll();
            }else {
                mBackTimestamp = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.app_exit_tip),Toast.LENGTH_SHORT).show();
            }
            isProceed = false;
        }else {
            isProceed = super.dispatchKeyEvent(event);
        }
        return isProceed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    public void onEventMainThread(BadgeEventBean eventBean) {
        // module: 1 消息, 2 学习页面
        LogUtil.e("pushMsg", "18德阳首页收到推送数量：" + eventBean.getCount());
        String module = eventBean.getModule();

        // Module "1" stores the count as a clamped string and then reads it back for the badge. A
        // count of 0 or less stores "0" and clears notifications, 1 to 99 stores the number, and
        // 150 stores "99+". Every positive count posts PushNewsCountChangeMsg("1").
        if ("1".equals(module)) {
            if (eventBean.getCount() <= 0) {
                PreferencesManager.getInstance().setMessgeCount("0");
                mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
                PushUtil.clearNotification();
            } else if (eventBean.getCount() <= 99) {
                PreferencesManager.getInstance().setMessgeCount(eventBean.getCount()+"");
                mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
                EventBus.getDefault().post(new PushNewsCountChangeMsg("1"));

            } else {
                PreferencesManager.getInstance().setMessgeCount("99+");
                mNewsBadgeView.setText(PreferencesManager.getInstance().getMessgeCount());
                EventBus.getDefault().post(new PushNewsCountChangeMsg("1"));
            }

        } else if ("2".equals(module)) {

            //取消角标
            if (eventBean.getCount() == BadgeEventBean.HOTSPOTS_CLICK) {
                //view隐藏
               mRedCircle.setVisibility(View.INVISIBLE);
            //显示角标
            } else {
                mRedCircle.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new PushNewsCountChangeMsg("2"));
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Notifications are cleared before super.onDestroy, and the EventBus registration is
        // removed after it.
        PushUtil.clearNotification();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the push bean under the "mPushMsgBean" key that onResume reads.
     */
    public static void invoke(Activity activity, PushMsgBean pushMsgBean) {
        Intent intent = new Intent();
        intent.putExtra("mPushMsgBean", pushMsgBean);
        intent.setClass(activity, MainActivity_Deyang2018.class);
        activity.startActivity(intent);
    }
}
