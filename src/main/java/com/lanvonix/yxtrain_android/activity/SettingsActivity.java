/*
 * Settings screen built on BaseActivity, filling that class's initView, initListener and initData
 * hooks; getStore returns null. One onClick dispatches on view id. Clear cache deletes the files
 * in the scan folder and two cached resource tables. Feedback and about-us open their screens.
 * Logout deletes the stored user, profile and training rows, blanks four cached strings, opens the
 * login screen and calls ActsManager.destory.
 */
package com.lanvonix.yxtrain_android.activity;

import com.lanvonix.common.acivity.setting.AboutUsActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.login.LoginActivity;
import com.lanvonix.yxtrain_android.adapter.SettingAdapter;
import com.lanvonix.yxtrain_android.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.yxtrain_android.model.mockData.AllResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.MeResourcesCacheBean;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.LSTConstant;
import com.lanvonix.yxtrain_android.utils.ToastMaster;

import java.io.File;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_back;
    private LinearLayout tv_logout;
    private TextView tv_title;
    private ListView lv;
    private SettingAdapter adapter;
    private String array[];
    private View rl_clearCache;
    private View rl_feedBack;
    private View rl_aboutUs;

    /**
     * Static entry point so callers can open this screen without building the Intent themselves.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // mContext is assigned here and used by initData for the adapter, so this hook has to run
        // before initData.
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
        adapter = new SettingAdapter(mContext, array);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearCache:
                // Only one level is removed: File.delete fails on a non-empty directory, so a
                // nested folder with contents stays behind.
                File file = new File(LSTConstant.MY_SOURCE_SCAN_PATH);
                if (file.isDirectory()) {
                    File[] childFiles = file.listFiles();
                    // An empty folder is removed directly.
                    if (childFiles == null || childFiles.length == 0) {
                        file.delete();
                    } else {
                        for (int i = 0; i < childFiles.length; i++) {
                            childFiles[i].delete();
                        }
                        // The folder is deleted after its children because File.delete removes
                        // only empty directories.
                        file.delete();
                    }
                }
                // The two cache tables are emptied whether or not the folder existed or could be
                // deleted.
                DbUtils.getInstense().DeleteAll(MeResourcesCacheBean.class);
                DbUtils.getInstense().DeleteAll(AllResourcesCacheBean.class);
                // The toast appears only if the folder is gone at this point. That includes the
                // case where it never existed; if any child could not be deleted, no toast is
                // shown.
                if (!file.exists()) {
                    ToastMaster.showToast(mContext, "清除成功");
                }
                break;
            case R.id.rl_feedBack:
                Intent feedBackIntent = new Intent(mContext, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.rl_aboutUs:
                Intent aboutUsIntent = new Intent(mContext,AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.ll_logout:
                exitApp();
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    private void exitApp() {
        // Stored account data is deleted before the login screen opens, so that screen starts
        // without a saved user.
        DbUtils.getInstense().DeleteAll(UserInfo.class);
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);
        releaseUploadData();
        LoginActivity.launchActivity(this);
        ActsManager.destory();
    }

    /***
     * 作用：清空缓存中的 isforce、Title、Content、FileURL
     */
    private void releaseUploadData() {
        // Each key is overwritten with an empty string rather than removed.
        CacheUtils.putString(this, "isforce", "");
        CacheUtils.putString(this, "Title", "");
        CacheUtils.putString(this, "Content", "");
        CacheUtils.putString(this, "FileURL", "");
    }
}
