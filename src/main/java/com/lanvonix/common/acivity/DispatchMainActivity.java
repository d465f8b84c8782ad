/*
 * Routes the user to the home screen for the current training project, then finishes itself.
 * onCreate registers the push services and binds the user's uid as the push alias.
 * dispatchMainAcivityForWorkBench then reads the training info from UserInfoMrg and picks a
 * project: a missing workbench falls back, by list code, to the 2016 home or an error view; a
 * workbench below 5 opens the 2016 home; special == 1 opens the Deyang 2018 home; and the rest
 * choose between the master and 2017 homes by role. The push message extra from launcherActivity
 * is forwarded to whichever home opens.
 */
package com.lanvonix.common.acivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.push.service.LanvonixIntentService;
import com.lanvonix.common.push.service.LanvonixService;
import com.lanvonix.common.utils.ProjectManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.ui.activity.MainActivity_Deyang2018;
import com.lanvonix.yxtrainMaster_android.base.ActivityManger_Master;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

public class DispatchMainActivity extends BaseActivity implements View.OnClickListener {
    private NetWorkErrorView mDataErrorLayout;
    private TextView mTitleLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext(), LanvonixService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), LanvonixIntentService.class);
        PushManager.getInstance().bindAlias(this.getApplicationContext(), UserInfoMrg.getInstance().getUid());
        dispatchMainAcivityForWorkBench();
    }

    /**
     * Stored under "mPushMsgBean" and read back with getSerializableExtra when the home screen is
     * chosen.
     */
    public static void launcherActivity(Activity activity, PushMsgBean mPushMsgBean) {
        Intent intent = new Intent();
        intent.putExtra("mPushMsgBean", mPushMsgBean);
        intent.setClass(activity, DispatchMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Calls both activity managers' teardown before relaunching with the chosen project index,
     * which the dispatch saves to UserInfoMrg and the cache.
     */
    public static void launcherActivity_switchProject(Activity activity, int poistion) {
        ActivityManger_Master.destoryAll();
        ActsManager.destory();
        Intent intent = new Intent();
        intent.putExtra("poistion", poistion);
        intent.setClass(activity, DispatchMainActivity.class);
        activity.startActivity(intent);
    }

    public void dispatchMainAcivityForWorkBench() {
        // -1 means no project switch was requested, so the stored position is left unchanged.
        int poistion = getIntent().getIntExtra("poistion",-1);
        if (poistion !=-1){
            UserInfoMrg.getInstance().setPosition(poistion);
            CacheUtils.putInt(this, "position", poistion);
        }
        String code = UserInfoMrg.getInstance().getMainTrainListCode();
        String workBench = UserInfoMrg.getInstance().getTrainDetail().getW();
        int special = UserInfoMrg.getInstance().getTrainDetail().getSpecial();

        if (workBench == null) {//当没有用户在该项目中时，显示默认的界面
            if (TextUtils.equals(code, "0")) {//默认情况下，显示默认项目的内容
                ProjectManager.setCurrentProject(ProjectManager.PROJECT_2016);
                MainActivity.launcherActivity(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                finish();
            } else if (TextUtils.equals(code, "1")) {
                ErrorShowUtils.showResouceError(mDataErrorLayout);
            } else {
                ErrorShowUtils.showNoNet(mDataErrorLayout);
            }
        } else {
            // Hides the error view left over from an earlier failed dispatch before a home screen
            // opens.
            mDataErrorLayout.setVisibility(View.GONE);
            // workBench must be numeric, or parseInt throws NumberFormatException. Values below 5
            // open PROJECT_2016.
            if (Integer.parseInt(workBench) < 5) {
                ProjectManager.setCurrentProject(ProjectManager.PROJECT_2016);
                MainActivity.launcherActivity(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                finish();
            } else if (special == 1) {
                ProjectManager.setCurrentProject(ProjectManager.PROJECT_2018_DEYANG);
                MainActivity_Deyang2018.invoke(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                // The Deyang home also clears the 2017 leader flag.
                ProjectManager.setIsLeaderFor2017(false);
                finish();
            } else {
                // A pending role change is decided by isLeader and then cleared. Otherwise role
                // "99" selects the master screen (PROJECT_2017_MASTER).
                if (ProjectManager.isChangeUserRoles()) {
                    if (ProjectManager.isLeader()) {
                        ProjectManager.setCurrentProject(ProjectManager.PROJECT_2017_MASTER);
                        MainActivity_Master.invoke(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                    } else {
                        ProjectManager.setCurrentProject(ProjectManager.PROJECT_2017);
                        MainActivity_17.launcherActivity(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                        ProjectManager.setIsLeaderFor2017(false);
                    }
                    // Clears the pending role change so the next dispatch falls back to the role
                    // check.
                    ProjectManager.setChangeUserRoles(false);
                } else {
                    if (UserInfoMrg.getInstance().getTrainDetail().getRoles().contains("99")) {//角色99
                        ProjectManager.setCurrentProject(ProjectManager.PROJECT_2017_MASTER);
                        MainActivity_Master.invoke(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                        ProjectManager.setIsLeaderFor2017(true);
                    } else {
                        ProjectManager.setCurrentProject(ProjectManager.PROJECT_2017);
                        MainActivity_17.launcherActivity(DispatchMainActivity.this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                        ProjectManager.setIsLeaderFor2017(false);
                    }
                }
                // Both role branches end here, so this activity does not stay beneath the chosen
                // home.
                finish();
            }
        }
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dispatch_activity);
        mDataErrorLayout = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Re-fetches the training list with the saved token, or sends the user to login when there
        // is none. It then dispatches again at once with whatever UserInfoMrg holds at that
        // moment.
        mDataErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                String token = UserInfoMrg.getInstance().getToken();
                if (token != null) {
                    UserInfoMrg.getInstance().getGuoPeiTrainlist(DispatchMainActivity.this, token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                } else {
                    LoginActivity.launchActivity(DispatchMainActivity.this, "");
                }
                dispatchMainAcivityForWorkBench();
            }
        });
        mTitleLeft.setOnClickListener(DispatchMainActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Only the title's left view is handled: it opens login and closes this screen.
        switch (v.getId()){
            case R.id.title_left:
                LoginActivity.launchActivity(this,"");
                finish();
        }
    }
}
