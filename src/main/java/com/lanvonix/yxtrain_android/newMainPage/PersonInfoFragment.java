/*
 * Shows the signed-in user's profile header and a settings list, and handles taps on profile,
 * clear cache, feedback, about and logout. onCreate stores the host activity in mContext.
 * createView inflates the layout into mContentView, which initview searches, so initview depends
 * on createView having run. setlistener registers this fragment as the click listener for five
 * views, and initData fills the ListView from a string array resource. onResume reloads the header
 * from UserInfoMrg on every resume, and onClick dispatches each tap by view id.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.acivity.setting.AboutUsActivity;
import com.lanvonix.common.acivity.setting.ProfileActivity;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.qiyu.QiyuUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.ActivityManger_Master;
import com.lanvonix.yxtrain_android.adapter.SettingAdapter;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.model.mockData.AllResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.MeResourcesCacheBean;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.io.File;

public class PersonInfoFragment extends BaseFragment implements View.OnClickListener{

    private View mContentView;
    private RelativeLayout mPersonal;
    private ImageView mPersonalImage;
    private TextView mPersonalName;
    private TextView mPersonalDesc;
    private ImageView mPersonalBackground;

    private ListView lv;
    private String[] array;
    private SettingAdapter adapter;

    private LinearLayout tv_logout;

    /**
     * The host activity of this instance, set in onCreate.
     */
    private Context mContext;

    private View rl_clearCache;
    private View rl_feedBack;
    private View rl_aboutUs;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // exitApp later casts mContext to Activity, so it must hold the host activity and not an
        // application context.
        mContext = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_personal_info,null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        // Each cast requires the view with that id in fragment_personal_info to be of the cast
        // type, or a ClassCastException follows.
        mPersonal = (RelativeLayout) mContentView.findViewById(R.id.personal_layout);
        mPersonalImage = (ImageView) mContentView.findViewById(R.id.personal_image);
        mPersonalName = (TextView) mContentView.findViewById(R.id.person_name);
        mPersonalDesc = (TextView) mContentView.findViewById(R.id.person_desc);
        mPersonalBackground = (ImageView) mContentView.findViewById(R.id.personal_background);
        tv_logout = (LinearLayout) mContentView.findViewById(R.id.ll_logout);
        lv = (ListView) mContentView.findViewById(R.id.lv);
        rl_clearCache = mContentView.findViewById(R.id.rl_clearCache);
        rl_feedBack = mContentView.findViewById(R.id.rl_feedBack);
        rl_aboutUs = mContentView.findViewById(R.id.rl_aboutUs);
    }

    @Override
    protected void setlistener() {
        mPersonal.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
        rl_feedBack.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter receives the host context and the whole settings_item array as its rows.
        array = getResources().getStringArray(R.array.settings_item);
        adapter = new SettingAdapter(mContext, array);
        lv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        EditUserInfo editUserInfo = UserInfoMrg.getInstance().getEditUserInfo();
        // With no EditUserInfo available, the header keeps whatever text and image it already
        // shows.
        if (editUserInfo != null) {
            String realName = editUserInfo.getRealName();
            String stage = editUserInfo.getStage();
            String subject = editUserInfo.getSubject();
            mPersonalName.setText(realName);
            // Subject "Math" and stage "Junior" display as "Math/Junior".
            mPersonalDesc.setText(subject + "/" + stage);
            YXPictureManager.getInstance().showCirclePic(mContext, editUserInfo.getHead(), mPersonalImage, 0);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_layout:
                Intent personalIntent = new Intent(mContext, ProfileActivity.class);
                startActivity(personalIntent);
                break;
            case R.id.rl_clearCache:
                // Only the direct children are deleted, and File.delete fails on a non-empty
                // subdirectory, so nested content can remain.
                File file = new File(LSTConstant.MY_SOURCE_SCAN_PATH);
                if (file.isDirectory()) {
                    File[] childFiles = file.listFiles();
                    // For an empty or unlistable directory, only the directory is removed; the
                    // database caches are still cleared and the toast and event follow.
                    if (childFiles == null || childFiles.length == 0) {
                        file.delete();
                    } else {
                        for (int i = 0; i < childFiles.length; i++) {
                            childFiles[i].delete();
                        }
                    }
                    // This removes the directory only if every child was deleted, because
                    // File.delete fails on a non-empty directory.
                    file.delete();
                }
                // The two resource cache tables are cleared whatever happened to the directory.
                DbUtils.getInstense().DeleteAll(MeResourcesCacheBean.class);
                DbUtils.getInstense().DeleteAll(AllResourcesCacheBean.class);
                // The toast appears when the path is gone, and also when it never existed. It is
                // skipped if the path is a regular file or the directory survived.
                if (!file.exists()) {
                    ToastMaster.showToast(mContext, "清除成功");
                }
                // The analytics event is sent whether or not the toast was shown.
                TCAgent.onEvent(mContext, "清理缓存", "成功清理缓存");
                break;
            case R.id.rl_feedBack:
                QiyuUtil.invokeQiYuKefu();
                break;
            case R.id.rl_aboutUs:
                Intent aboutUsIntent = new Intent(mContext, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.ll_logout:
                exitApp();
                break;
        }
    }
    /**
     * Logout runs in a fixed order: delete the user, edit-info and training tables, reset two
     * preferences, clear the project flags and upload cache, launch LoginActivity from the host
     * activity, then call destoryAll and the Qiyu logout last.
     */
    private void exitApp(){
        DbUtils.getInstense().DeleteAll(UserInfo.class);
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);
        PreferencesManager.getInstance().setFirstInHomeWorkInfo(false);
        PreferencesManager.getInstance().setMessgeCount("0");
        // These static flags live for the whole process, so they are cleared here instead of being
        // carried over to the next account.
        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
        Configuration.isTest = false;
        releaseUploadData();
        LoginActivity.launchActivity((Activity) mContext,"");
        ActivityManger_Master.destoryAll();
        QiyuUtil.logOutQiYu();
    }

    /**
     * Overwrites the stored upload fields with empty strings and the position with 0, rather than
     * removing the keys.
     */
    private void releaseUploadData() {
        CacheUtils.putString(mContext, "isforce", "");
        CacheUtils.putString(mContext, "Title", "");
        CacheUtils.putString(mContext, "Content", "");
        CacheUtils.putString(mContext, "FileURL", "");
        CacheUtils.putString(mContext, "isLeader", "");
        CacheUtils.putInt(mContext, "position", 0);
    }
}
