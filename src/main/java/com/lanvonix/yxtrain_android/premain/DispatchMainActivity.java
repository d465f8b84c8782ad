/*
 * Starting screen that chooses which main screen to open. onCreate sets up the push SDK, binds the
 * current user's uid as the push alias and then dispatches. The workbench value from the stored
 * train detail decides the target: a number below 5 opens MainActivity, 5 or more opens
 * MainActivity_17. With no workbench value, the stored train-list code picks MainActivity ("0"), a
 * resource error ("1") or a no-network error (anything else). Any push message passed in under
 * "mPushMsgBean" is forwarded to the screen that opens. While an error is shown, the error view's
 * refresh reloads the train list and dispatches again, and the title's left button goes back to
 * login.
 */
package com.lanvonix.yxtrain_android.premain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;
import com.lanvonix.common.push.service.LanvonixIntentService;
import com.lanvonix.common.push.service.LanvonixService;
import com.lanvonix.yxtrain_android.store.Store;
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
     * Puts the push message under the same "mPushMsgBean" key that the dispatch method reads back.
     */
    public static void launcherActivity(Activity ctx, PushMsgBean pushMsgBean) {

        Intent launchIntent = new Intent();
        launchIntent.putExtra("mPushMsgBean", pushMsgBean);
        launchIntent.setClass(ctx, DispatchMainActivity.class);
        ctx.startActivity(launchIntent);
    }

    /**
     * Uses mDataErrorLayout, so initView must have run before this is called.
     */
    public void dispatchMainAcivityForWorkBench() {
        String code = UserInfoMrg.getInstance().getMainTrainListCode();
        String workBench = UserInfoMrg.getInstance().getTrainDetail().getW();
        // A missing workbench value means the train detail gives no version to choose by, so the
        // list code decides what happens.
        if (workBench == null) {
            if (TextUtils.equals(code, "0")) {
                MainActivity.launcherActivity(this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                finish();
            } else if (TextUtils.equals(code, "1")) {
                ErrorShowUtils.showResouceError(mDataErrorLayout);
            } else {
                ErrorShowUtils.showNoNet(mDataErrorLayout);
            }
        } else {
            mDataErrorLayout.setVisibility(View.GONE);
            // Integer.parseInt throws NumberFormatException on a value that is not a whole number.
            // For example "3" opens MainActivity and "5" opens MainActivity_17.
            if (Integer.parseInt(workBench) < 5) {
                MainActivity.launcherActivity(this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                finish();
            } else {
                MainActivity_17.launcherActivity(this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left:
                // Goes back to login with an empty string argument and closes this screen.
                LoginActivity.launchActivity(this, "");
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        mDataErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {

            @Override
            public void onNetWorkRefresh() {
                // A stored token lets the train list be fetched again; without one the user is
                // sent to login.
                String token = UserInfoMrg.getInstance().getToken();
                if (token != null) {
                    UserInfoMrg.getInstance().getGuoPeiTrainlist(DispatchMainActivity.this, token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                } else {
                    LoginActivity.launchActivity(DispatchMainActivity.this, "");
                }
                // Runs right after the reload call, so it reads whatever code and train detail are
                // stored at that moment.
                dispatchMainAcivityForWorkBench();
            }
        });
        mTitleLeft.setOnClickListener(this);
    }

}
