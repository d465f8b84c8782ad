/*
 * Settings screen that shows a list built from the settings_item string array and reacts to five
 * clickable views: back, clear cache, feedback, about us and log out. initView binds the views,
 * initListener makes this activity their click listener, and initData fills the list. initView has
 * to run first, since both of the others use the fields it sets. onClick routes each click by view
 * id. Logging out goes through exitApp, which drops stored user records, resets preference values
 * and shared flags, blanks cached upload values and then opens the login screen.
 */
package com.lanvonix.yxtrain_android.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.acivity.setting.AboutUsActivity;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.qiyu.QiyuUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.SettingAdapter;
import com.lanvonix.yxtrain_android.model.mockData.AllResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.MeResourcesCacheBean;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private LinearLayout tv_logout;
    private TextView tv_title;
    private ListView lv;
    private String[] array;
    private Context mContext;
    private SettingAdapter adapter;
    private View rl_clearCache;
    private View rl_feedBack;
    private View rl_aboutUs;

    /**
     * Starts this screen from the given activity with no extras; nothing is read back from it.
     */
    public static void launch(Activity who) {
        Intent intent = new Intent(who, SettingsActivity.class);
        who.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        // Returns no store, so all of this screen's work happens in click handling.
        return null;
    }

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.settings);
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_logout = (LinearLayout) findViewById(R.id.ll_logout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv = (ListView) findViewById(R.id.lv);
        rl_clearCache = findViewById(R.id.rl_clearCache);
        rl_feedBack = findViewById(R.id.rl_feedBack);
        rl_aboutUs = findViewById(R.id.rl_aboutUs);

        tv_title.setText("设置");

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
        rl_feedBack.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        array = getResources().getStringArray(R.array.settings_item);
        // The adapter receives the same string array that fills the list, so an empty array gives
        // an empty list.
        adapter = new SettingAdapter(mContext, array);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearCache:

                // Deletes each direct child of the scan folder and then the folder itself.
                // File.delete removes a directory only when it is empty, so a child that is a
                // non-empty folder makes both that delete and the folder delete fail.
                File dir = new File(LSTConstant.MY_SOURCE_SCAN_PATH);
                if (dir.isDirectory()) {

                    File[] childFiles = dir.listFiles();
                    if (childFiles != null) {
                        for (int i = 0; i < childFiles.length; i++) {
                            childFiles[i].delete();
                        }
                    }
                    dir.delete();
                }
                // These two DeleteAll calls run whether or not the folder existed or could be
                // removed.
                DbUtils.getInstense().DeleteAll(MeResourcesCacheBean.class);
                DbUtils.getInstense().DeleteAll(AllResourcesCacheBean.class);
                // The success toast depends only on the folder being absent afterwards, so it also
                // shows when the folder never existed.
                if (!dir.exists()) {
                    ToastMaster.showToast(mContext, "清除成功");
                }
                TCAgent.onEvent(this, "清理缓存", "成功清理缓存");

                break;

            case R.id.rl_feedBack:
                //反馈意见
                QiyuUtil.invokeQiYuKefu();

                break;

            case R.id.rl_aboutUs:
                //关于我们
                Intent aboutUsIntent = new Intent(mContext, AboutUsActivity.class);
                startActivity(aboutUsIntent);

                break;
            case R.id.ll_logout:
                exitApp();
                break;
            case R.id.img_left:
                this.finish();
                break;
        }
    }

    private void exitApp() {
        // Order of logout: user, edited user and train detail records are dropped; the preference
        // message count goes to "0"; the three Configuration flags go back to false; and cached
        // upload fields are blanked. Then the login screen is launched before ActsManager.destory
        // runs, and the logout event and the customer-service logout come last.
        DbUtils.getInstense().DeleteAll(UserInfo.class);
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);
        PreferencesManager.getInstance().setFirstInHomeWorkInfo(false);
        PreferencesManager.getInstance().setMessgeCount("0");


        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
        Configuration.isTest = false;


        releaseUploadData();
        LoginActivity.launchActivity(this,"");
        ActsManager.destory();
        TCAgent.onEvent(this, "退出登录", "成功登出");

        //登出七鱼
        QiyuUtil.logOutQiYu();

    }


    /**
     * Writes "" to the five string keys and 0 to position in CacheUtils, so later reads see empty
     * values instead of the previous session's.
     */
    private void releaseUploadData(){
        CacheUtils.putString(this,"isforce","");
        CacheUtils.putString(this,"Title","");
        CacheUtils.putString(this,"Content","");
        CacheUtils.putString(this,"FileURL","");
        CacheUtils.putString(this,"isLeader","");
        CacheUtils.putInt(this,"position",0);
    }

}
