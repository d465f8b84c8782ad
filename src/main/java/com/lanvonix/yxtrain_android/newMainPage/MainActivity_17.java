/*
 * Hosts the main screen: three fragments (learning, messages, personal info) in a ViewPager kept
 * in step with a bottom TabLayout whose custom tab views swap icon and text colour on selection.
 * Message counts arrive as EventBus BadgeEventBean events or handler messages and are written to
 * the tab badge, the message fragment's badge and PreferencesManager. initView builds tabs, pager,
 * upgrade manager and connectivity receiver, and initData and initListener then use those objects,
 * so initView must come first. A push bean in the launching intent opens NewsFeedActivity once, a
 * second back press within two seconds exits, and socket closes or connectivity changes call
 * setWebSocket again.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.broadcastReceiver.NetStatueBroadCastReceiver;
import com.lanvonix.yxtrain_android.hint_layer.UpgradeManager;
import com.lanvonix.yxtrain_android.interf.OnNetStatueWatcher;
import com.lanvonix.yxtrain_android.interf.WebSocketCallback;
import com.lanvonix.yxtrain_android.model.WebSocketRequestModel;
import com.lanvonix.yxtrain_android.model.WebSocketResponseModel;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.newMainPage.learning.LearningFragment;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.view.BadgeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.handshake.ServerHandshake;

public class MainActivity_17 extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Created once in initTabLayout; the handler, onResume and the badge event reach into
     * mMessageFragment's views directly.
     */
    private LearningFragment mLearningFragment;
    private MessageFragment mMessageFragment;
    private PersonInfoFragment mPersonInfoFragment;

    private MainViewPagerAdapter_17 mAdapter;

    private ArrayList<Fragment> mTabContents;
    private ArrayList<java.lang.String> mTitleList;
    private UpgradeManager mUpgradeManager;
    /**
     * Starts true and is cleared the first time onResume acts on a push bean, so a later resume or
     * new intent does not open NewsFeedActivity again.
     */
    private boolean mWhetherShowMessageCenter = true;

    /**
     * Indexed by tab position 0 to 2, parallel to mTitleList and TabPressedDrawables; adding a tab
     * means extending both arrays and the fixed count of 3 in onPageSelected.
     */
    private int[] TabNormalDrawables = {R.drawable.learning_unselected, R.drawable.main_message_unseclected,
        R.drawable.main_me_unseclected};
    private int[] TabPressedDrawables = {R.drawable.learning_selected, R.drawable.main_message_seclected,
        R.drawable.main_me_seclected};

    /**
     * Filled in initTabLayout in tab order, so index i holds the icon or title view of tab i.
     */
    private List<ImageView> mTabIconList = new ArrayList<>();
    private List<TextView> mTabTextList = new ArrayList<>();
    /**
     * Badge on the message tab icon, created in initMseeageView; it is only written when
     * Configuration.isBeijngProject is false.
     */
    public BadgeView headBadgeView;

    /**
     * Fetched in onCreate and used in onDestroy to cancel notifications by stored request id.
     */
    public NotificationManager notificationManager;
    public ImageView img_main_dot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so the getIntent calls in onResume see the push bean of this
        // newest launch rather than the first one.
        setIntent(intent);
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches need mWhetherShowMessageCenter still true, so at most one of them runs per
        // activity instance.
        PushMsgBean mPushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean");
        // Module "3" forwards the bean itself to NewsFeedActivity; any other non-null bean opens
        // it without extras and clears every count to "0".
        if (mWhetherShowMessageCenter && mPushMsgBean != null && "3".equals(mPushMsgBean.getModule())) {
            mWhetherShowMessageCenter = false;
            Intent intent = new Intent(MainActivity_17.this, NewsFeedActivity.class);
            intent.putExtra("mPushMsgBean", mPushMsgBean);
            startActivity(intent);
        } else if (mWhetherShowMessageCenter && getIntent().getSerializableExtra("mPushMsgBean") != null) {
            mWhetherShowMessageCenter = false;
            startActivity(new Intent(MainActivity_17.this, NewsFeedActivity.class));
            headBadgeView.setText("0");
            // Any exception here, such as msgBadgeView not existing yet, is printed and the stored
            // count below is still reset.
            try {
                mMessageFragment.msgBadgeView.setText("0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            PreferencesManager.getInstance().setMessgeCount("0");
        }
    }

    /**
     * Stores the bean under the same "mPushMsgBean" key onResume reads; a null bean just opens the
     * main screen without the news feed.
     */
    public static void launcherActivity(Activity activity, PushMsgBean mPushMsgBean) {
        Intent intent = new Intent();
        intent.putExtra("mPushMsgBean", mPushMsgBean);
        intent.setClass(activity, MainActivity_17.class);
        activity.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        // Returns null: this screen has no Store.
        return null;
    }

    @Override
    protected void initView() {
        // initTabLayout must run before initMseeageView, which reads tab 1's custom view, and
        // before the adapter, which takes mTabContents.
        setContentView(R.layout.activity_main_17);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_bottom);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        initTabLayout();
        initMseeageView();
        mAdapter = new MainViewPagerAdapter_17(getSupportFragmentManager(), this, mTabContents);
        mViewPager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps all of them attached from any position.
        mViewPager.setOffscreenPageLimit(2);//预加载两个view
        mViewPager.addOnPageChangeListener(mPagerChangeListener);

        // Created here, before initData and initListener use it; initListener dereferences it
        // without a null check.
        mUpgradeManager = new UpgradeManager(this);
        setWebSocket();
        initNetStatueBroadcast();
    }


    private void initTabLayout() {
        mTabContents = new ArrayList<>() ;
        mLearningFragment = new LearningFragment();
        mMessageFragment = new MessageFragment();
        mPersonInfoFragment = new PersonInfoFragment();
        mTabContents.add(mLearningFragment);
        mTabContents.add(mMessageFragment);
        mTabContents.add(mPersonInfoFragment);

        //初始化viewpage的标题
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.learning_fragment_title));
        mTitleList.add(getResources().getString(R.string.message_fragment_title));
        mTitleList.add(getResources().getString(R.string.personinfo_fragment_title));

        //获取新的tab，动态设置tab项，此处自定义tab项的样式，但图标的使用使用未选中、选中
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View v = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.news_title);
            tv.setText(mTitleList.get(i));
            ImageView img = (ImageView) v.findViewById(R.id.imageView_title);
            img.setImageResource(TabNormalDrawables[i]);
            mTabIconList.add(img);
            mTabTextList.add(tv);
            tab.setCustomView(v);
            mTabLayout.addTab(tab);
        }
        // Tab 0 starts selected, so its icon and colour get the pressed style here; onPageSelected
        // handles later changes.
        mTabIconList.get(0).setImageResource(TabPressedDrawables[0]);
        mTabTextList.get(0).setTextColor(getResources().getColor(R.color.color_0067be));
    }

    private void initMseeageView() {
        // Index 1 is the message tab; getTabAt returns null before tabs are added, which is why
        // this runs after initTabLayout.
        View messageTabView = mTabLayout.getTabAt(1).getCustomView();
        headBadgeView = new BadgeView(this);
        headBadgeView.setTargetView(messageTabView.findViewById(R.id.imageview_layout));
        headBadgeView.setBadgeMargin(getResources().getDimensionPixelSize(R.dimen.headBadgeView_marginLeft), 0, 0, 0);

        if (!Configuration.isBeijngProject) {
            // The stored count is a string, possibly "99+", and is shown as-is.
            headBadgeView.setText("" + PreferencesManager.getInstance().getMessgeCount());
        }
        img_main_dot = (ImageView) messageTabView.findViewById(R.id.img_main_dot);
    }

    @Override
    protected void initData() {
        // Shows the download dialog only when the cached isforce value is exactly "false" and this
        // is the first start; the first-start flag is cleared at once, so the dialog appears on
        // one launch only. Example: isforce "true" or missing skips it.
        String isforce = CacheUtils.getString(this,"isforce");
        // Stays false when mUpgradeManager is null, so the hint layer is enabled in that case too.
        boolean isShowingDownloadDialog = false;
        if(isforce != null && isforce.equals("false") && PreferencesManager.getInstance().getFristStart()){
            PreferencesManager.getInstance().setFristStart(false);
            if(mUpgradeManager != null){
                mUpgradeManager.showDownloadDialog();
                isShowingDownloadDialog = true;
            }
        }

        // The hint layer and the download dialog are not shown together; if the dialog is
        // cancelled, the cancel listener enables and shows the layer then.
        if (!isShowingDownloadDialog) {//且没有正在下载最新的APK页面
            //显示蒙层
            mLearningFragment.setShouldShowHintLayer(true);
        }
    }

    @Override
    protected void initListener() {
        mTabLayout.setOnTabSelectedListener(mOnTabSelectedListener);

        // Download completion starts the APK install; cancelling falls back to the hint layer that
        // initData skipped.
        mUpgradeManager.setOnCompleteListener(new UpgradeManager.UpgradeOnCompleteListener() {
            @Override
            public void onComplete() {
                startInstall();
            }
        });
        mUpgradeManager.setOnCancelListener(new UpgradeManager.UpgradeOnCancelListener() {
            @Override
            public void onCancel() {
                //显示蒙层
                mLearningFragment.setShouldShowHintLayer(true);
                mLearningFragment.showHintLayer();
            }
        });

        // The guard keeps a repeated initListener call from registering twice; onDestroy
        // unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Resets all three tabs to the normal icon and grey text, then styles only the selected
        // one, so exactly one tab looks pressed.
        @Override
        public void onPageSelected(int position) {
            //动态设置tab项的样式，tab项被选中显示选中图标，未被选中显示未选中图标
            for (int i = 0; i < 3; i++) {
                mTabIconList.get(i).setImageResource(TabNormalDrawables[i]);
                mTabTextList.get(i).setTextColor(getResources().getColor(R.color.color_bbc2c9));
            }
            // Keeps the TabLayout in step when the page changes by swiping; the tab listener below
            // maps taps back to setCurrentItem.
            mTabLayout.getTabAt(position).select();
            mTabIconList.get(position).setImageResource(TabPressedDrawables[position]);
            mTabTextList.get(position).setTextColor(getResources().getColor(R.color.color_0067be));

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab taps move the pager, and the page listener above then restyles the tabs.
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 自定义接口
     */
    public interface MyOnTouchListener {
        /**
         * dispatchTouchEvent ignores this return value, so a listener cannot consume the event.
         */
        public boolean onTouch(MotionEvent ev);
    }

    /**
     * Kept in registration order; duplicates are allowed and unregisterMyOnTouchListener removes
     * only the first equal entry.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees the event before normal dispatch, and the activity still handles it
        // afterwards whatever they return.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * Opens lanvonix.apk in LSTConstant.NEW_APK_PATH with the package-archive MIME type so the
     * system installer can take it; reached from the upgrade completion listener.
     */
    private void startInstall() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        File mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        intent.setDataAndType(Uri.fromFile(mFileApk), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //两秒内连续按两次返回键退出
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //监控/拦截/屏蔽返回键
            // Post-increment: the first press sees 0, shows the tip and schedules a reset to 0
            // after 2000 ms; a second press before then sees 1 and exits. A third quick press sees
            // 2, matches no case and is simply consumed.
            switch (keyBackClickCount++) {
                case 0:
                    Toast.makeText(this, R.string.app_exit_tip, Toast.LENGTH_SHORT).show();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 2000);
                    break;
                case 1:
                    exitProcess();
                    break;
            }
            // Back is always reported as handled, so the default back behaviour never finishes the
            // activity directly.
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    public void exitProcess() {
        ActsManager.destory();
        finish();
    }

    /**
     * Created in initNetStatueBroadcast and released in onDestroy.
     */
    private NetStatueBroadCastReceiver netStatueBroadCastReceiver;
    /**
     * Message codes for handler below.
     */
    private static final int COMSUME_DOT = 5;
    private static final int HOTSPOT_DOT = 6;
    private static final int NEWS_FEED_DOT = 7;
    private static final int WEBSOCKET_IS_CLOSED = 8;

    /**
     * Created during construction on the main thread, so it runs there and may touch views;
     * onKeyDown also uses it for the two-second reset.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the hotspot dots only once the message fragment's view exists; otherwise
                // the message is dropped.
                case HOTSPOT_DOT:
                    if (mMessageFragment != null && mMessageFragment.img_hotspot_dot != null) {
                        mMessageFragment.img_hotspot_dot.setVisibility(View.VISIBLE);
                        img_main_dot.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(COMSUME_DOT);
                    }
                    break;
                case NEWS_FEED_DOT:
                    if (mMessageFragment != null && mMessageFragment.img_news_feed_dot != null) {
                        mMessageFragment.img_news_feed_dot.setVisibility(View.VISIBLE);
                        Bundle bundle = msg.getData();
                        // Senders must put a WebSocketResponseModel under "responseModel" in the
                        // message's data bundle.
                        WebSocketResponseModel webSocketResponseModel = (WebSocketResponseModel) bundle.getSerializable("responseModel");
                        LogInfo.log("MSG_COUNT", webSocketResponseModel.getNum() + "");
                        // Any positive count hides img_main_dot, while the fragment's news feed
                        // dot stays visible.
                        if (webSocketResponseModel.getNum() > 0) {
                            img_main_dot.setVisibility(View.INVISIBLE);
                        }
                        // Counts above 99 are capped as text: 42 is shown and stored as "42", 150
                        // as "99+".
                        if (webSocketResponseModel.getNum() <= 99) {
                            if (!Configuration.isBeijngProject) {
                                headBadgeView.setText(webSocketResponseModel.getNum() + "");
                            }
                            mMessageFragment.msgBadgeView.setText(webSocketResponseModel.getNum() + "");
                            if (Configuration.isBeijngProject) {
                            }
                            PreferencesManager.getInstance().setMessgeCount(webSocketResponseModel.getNum() + "");
                        } else {
                            if (!Configuration.isBeijngProject) {
                                headBadgeView.setText("99+");
                            }
                            mMessageFragment.msgBadgeView.setText("99+");
                            if (Configuration.isBeijngProject) {
                            }
                            PreferencesManager.getInstance().setMessgeCount("99+");
                        }

                        handler.sendEmptyMessage(COMSUME_DOT);
                    }
                    break;
                // Posted ten seconds after a socket close; setWebSocket is retried only if a
                // network is available, otherwise the connectivity watcher handles it later.
                case WEBSOCKET_IS_CLOSED:
                    if (NetWorkUtils.isNetworkAvailable(MainActivity_17.this)) {
                        setWebSocket();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering so the receiver is not unregistered a second time.
        if (netStatueBroadCastReceiver != null) {
            unregisterReceiver(netStatueBroadCastReceiver);
            netStatueBroadCastReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cancels each notification whose id was stored as a RequestInfo and clears that table.
        List<RequestInfo> requestInfoList = DbUtils.getInstense().FindAll(RequestInfo.class);
        for (RequestInfo requestInfo : requestInfoList) {
            notificationManager.cancel(requestInfo.getRequestId());
            DbUtils.getInstense().DeleteAll(RequestInfo.class);
        }
    }

    private void setWebSocket() {
    }

    /**
     * Serialises the socket request as JSON: the user token, type "1", and this device's
     * ANDROID_ID as seqno.
     */
    private String CreateWebSocketData() {
        WebSocketRequestModel webSocketRequestModel = new WebSocketRequestModel();
        //设置令牌
        webSocketRequestModel.setToken(UserInfoMrg.getInstance().getToken());
        webSocketRequestModel.setType("1");
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); //Android Id
        webSocketRequestModel.setSeqno(device_id);
        return JSONObject.toJSONString(webSocketRequestModel);
    }

    /**
     * WebSocket数据返回监听
     */

    WebSocketCallback webSocketCallback = new WebSocketCallback() {
        @Override
        public void isOpen(ServerHandshake serverHandshake) {
            LogInfo.err("webSocketCallback isOpen");
        }

        @Override
        public void Message(String message) {
            LogInfo.err("webSocketCallback message" + message);
            if (!StringUtils.isEmpty(message)) {
            }
        }

        @Override
        public void Close(int code, String reason, boolean remote) {
            // Sets the flag the connectivity watcher checks, then schedules WEBSOCKET_IS_CLOSED
            // ten seconds later on handler, which runs on the main thread.
            isWebSocketClosed = true;
            handler.sendEmptyMessageDelayed(WEBSOCKET_IS_CLOSED, 10 * 1000);

        }

        @Override
        public void Error(Exception e) {

        }
    };
    /**
     * Set true by the Close callback; the connectivity watcher calls setWebSocket only while it is
     * true.
     */
    private boolean isWebSocketClosed = false;

    /**
     * Listens for CONNECTIVITY_ACTION; when the watcher reports a change and a network is
     * available, a closed socket gets setWebSocket called again.
     */
    private void initNetStatueBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        netStatueBroadCastReceiver = new NetStatueBroadCastReceiver();
        registerReceiver(netStatueBroadCastReceiver, intentFilter);
        netStatueBroadCastReceiver.addNetStatueWatcher(new OnNetStatueWatcher() {
            @Override
            public void NetStatue(Boolean isNetStatueChanged) {
                if (isNetStatueChanged && NetWorkUtils.isNetworkAvailable(MainActivity_17.this)) {
                    LogInfo.log(TAG, "isNetStatueChanged" + isNetStatueChanged);
                    if (isWebSocketClosed) {
                        setWebSocket();
                    }
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. Count -1 is ignored, -100 resets every count to
     * "0", values up to 99 are shown as given, and larger ones become "99+". Example: 120 shows
     * "99+" on both badges, while another negative such as -5 falls in the up-to-99 branch and
     * shows "-5".
     */
    public void onEventMainThread(BadgeEventBean event) {
        LogInfo.log("pushMsg", "17首页收到推送数量：" + event.getCount());
        if (event.getCount() != -1) {
            if (event.getCount() == -100) {
                LogInfo.log("news_feed", "news_feed");
                if (!Configuration.isBeijngProject) {
                    headBadgeView.setText("0");
                }
                LogInfo.log("news_feed", "news_feed1");
                mMessageFragment.msgBadgeView.setText("0");
                PreferencesManager.getInstance().setMessgeCount("0");
            } else if (event.getCount() <= 99) {
                if (!Configuration.isBeijngProject) {
                    headBadgeView.setText(String.valueOf(event.getCount()));
                }
                mMessageFragment.msgBadgeView.setText(String.valueOf(event.getCount()));
                if (Configuration.isBeijngProject) {
                }
                PreferencesManager.getInstance().setMessgeCount(event.getCount() + "");
            } else {
                if (!Configuration.isBeijngProject) {
                    headBadgeView.setText("99+");
                }
                mMessageFragment.msgBadgeView.setText("99+");
                if (Configuration.isBeijngProject) {
                }
                PreferencesManager.getInstance().setMessgeCount("99+");
            }
        }
    }
}
