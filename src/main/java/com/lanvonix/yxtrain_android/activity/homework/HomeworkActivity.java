/*
 * Shows the homework list for the current training and reloads it from the "homeworkList" request.
 * On open, if the training has themes enabled but no theme chosen, a no-theme error is shown and
 * nothing is requested. Otherwise a posted auto refresh sends the request with the user token and
 * pid. A response with code "0" fills the adapter and shows the list; a null parse, any other code
 * or a network error swaps in the error layout. Swipe, the retry button and a return with request
 * code 2 all call the same initnewData. A one-time tip overlay stays hidden once dismissed,
 * remembered in preferences.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.HomeworkAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.HomeworklistAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.homework.HomeworkListBean;
import com.lanvonix.yxtrain_android.network.homework.HomeworkListRequest;
import com.lanvonix.yxtrain_android.store.HomeworkStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 作品列表页面
 * 
 */
public class HomeworkActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    protected Store getStore() {
        // Event source for this screen's store; HomeworkStoreChanged below subscribes to its
        // change events.
        return HomeworkStore.getInstense();
    }
    
    /**
     * Tip overlay covering the list until the user taps tv_ilknow.
     */
    LinearLayout ll_ikonw;
    private RecyclerView rcv_homeworklist;
    public  AutoSwipeRefreshLayout homework_refresh_layout;
    private HomeworklistAdapter homeworklistadapter;
    private TextView tv_ilknow;
    private HomeworkAction homeworkAction = null;
    HomeworkListRequest homeworkListRequest;
    private RelativeLayout homeworklist_title;
    private TextView tv_web_title;
    private RelativeLayout fl_homework;
    private ImageView img_web_left;
    /**
     * Error-state container. It is also an auto-refresh layout, so a retry can show a spinner
     * while the request runs.
     */
    private AutoSwipeRefreshLayout homework_net_error;
    private NetWorkErrorView error_layout;
    private TextView notice_try_again;
    /**
     * Set only by the retry button and cleared by every response path. A retry tap while a retry
     * request is pending is therefore ignored; swipe and auto refresh neither set nor check it.
     */
    private boolean isRefreshing = false;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_homeworklist);
        homeworklist_title=(RelativeLayout) findViewById(R.id.homeworklist_title);
        ll_ikonw=(LinearLayout) findViewById(R.id.ll_ikonw);
        // An empty listener makes the overlay clickable, so its taps are consumed instead of
        // reaching the list beneath.
        ll_ikonw.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
            }
        });
        homework_net_error=(AutoSwipeRefreshLayout) findViewById(R.id.homework_net_error);
        tv_web_title=(TextView) findViewById(R.id.tv_web_title);
        tv_web_title.setText("作业列表");
        notice_try_again=(TextView) findViewById(R.id.notice_try_again);
        rcv_homeworklist=(RecyclerView) findViewById(R.id.rcv_homeworklist);
        homework_refresh_layout=(AutoSwipeRefreshLayout) findViewById(R.id.homework_refresh_layout);
        tv_ilknow=(TextView) findViewById(R.id.tv_ilknow);
        tv_ilknow.setOnClickListener(this);
        img_web_left=(ImageView) findViewById(R.id.img_web_left);
        fl_homework=(RelativeLayout) findViewById(R.id.fl_homework);

        rcv_homeworklist.setHasFixedSize(true);
        rcv_homeworklist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the refresh layout and title bar as well as the context.
        homeworklistadapter=new HomeworklistAdapter(this,homework_refresh_layout,homeworklist_title);
        rcv_homeworklist.setAdapter(homeworklistadapter);
        error_layout = (NetWorkErrorView) findViewById(R.id.networkerrorview);

        if(homeworkAction == null){
            homeworkAction = HomeworkAction.getInstense();
        }

        TrainDetail trainDetail = UserInfoMrg.getInstance().getTrainDetail();
        // A theme id of zero or below counts as no theme chosen. The content area is hidden and
        // the list request is skipped.
        if(trainDetail.isOpenTheme() && trainDetail.getThemeId() <= 0) {
            ErrorShowUtils.showNoTheme(error_layout);
            fl_homework.setVisibility(View.GONE);
        } else {
            setAutoSwipeRefresh();
        }

        // True once the user has dismissed the tip.
        boolean b = PreferencesManager.getInstance().getFristHomework();
        if(b){
            ll_ikonw.setVisibility(View.GONE);
        }
    }

    public void setAutoSwipeRefresh() {
        // Posting defers the spinner and request until the layout has been attached, so
        // setRefreshing takes visible effect.
        homework_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                homework_refresh_layout.setRefreshing(true);
                homework_refresh_layout.autoRefresh();
                initnewData();
            }
        });
        
    }
    private void initnewData() {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("token", UserInfoMrg.getInstance().getToken());
            // pid is put only when the user has at least one training; with an empty list the key
            // maps to null.
            params.put("pid",UserInfoMrg.getInstance().getTrainList().size() > 0 ? UserInfoMrg.getInstance().getTrainDetail().getPid() : null );
        YXNetWorkManager.getInstance().invoke(this, "homeworkList", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String responseStr, boolean isMock) {
                // A body that fastjson cannot map yields null and takes the error branch below.
                final HomeworkListBean homeworkListResponse = JSON.parseObject(responseStr, HomeworkListBean.class);
                if (homeworkListResponse != null) {
                        // Any code other than "0" is treated as a server error.
                        if (!"0".equals(homeworkListResponse.getCode())) {
                                    onErrorS();
                            
                        } else if ("0".equals(homeworkListResponse.getCode())) {
                            // Success hides both spinners, shows the list, hides the error view
                            // and clears the retry guard before replacing the adapter's data.
                            homework_refresh_layout.setRefreshing(false);
                            homework_refresh_layout.setVisibility(View.VISIBLE);
                            homework_net_error.setRefreshing(false);
                            homework_net_error.setVisibility(View.GONE);
                            isRefreshing = false;
                            homeworklistadapter.setList(homeworkListResponse.getBody());
                            
                        }
                    } else {
                        onErrorS();

                }
    

            }

            @Override
            public void onError(String responseStr, boolean isMock) {
                onErrorS();
            }
        });
        
    }

    /**
     * Mirror of the success path: the list layout is hidden and the error layout shown, with both
     * spinners stopped and the retry guard cleared.
     */
    private void onErrorS() {
        homework_refresh_layout.setRefreshing(false);
        homework_refresh_layout.setVisibility(View.GONE);
        homework_net_error.setRefreshing(false);
        homework_net_error.setVisibility(View.VISIBLE);
        isRefreshing = false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {

        img_web_left.setOnClickListener(this);
        homework_refresh_layout.setOnRefreshListener(this);
        notice_try_again.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_web_left:
            finish();
            break;
        case R.id.tx_nocorrecting:
            // Sends a "homework_complete" event through the homework action singleton.
            homeworkAction.SendItemClick("homework_complete", "nihao");
            break;
        case R.id.tv_ilknow:
            // Persisting the flag keeps the tip hidden on later visits, checked in initView.
            PreferencesManager.getInstance().setFristHomework(true);
            ll_ikonw.setVisibility(View.GONE);
            break;
            //load try again load;
        case R.id.notice_try_again:
            // The flag is raised before the request so repeated taps during the retry are dropped.
            if(!isRefreshing){
                isRefreshing = true;
                homework_net_error.setRefreshing(true);
                homework_net_error.autoRefresh();
                initnewData();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Otto subscriber for store changes; the "homework_complete" case reads the event name and
     * takes no further action.
     */
    @Subscribe
    public void HomeworkStoreChanged(HomeworkStore.HomeworkStoreChanged hw) {
        switch (hw.getType()) {
        case "homework_complete":
            String name = hw.getName();
            break;
        
        default:
            break;
        }
    }

    /**
     * Swipe to refresh reuses the same request; the layout shows its own spinner, and the response
     * handlers stop it.
     */
    @Override
    public void onRefresh() {
        initnewData();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed here on both the down and the up event. Other keys are passed on to super.
        boolean isback = false ;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            finish();
            isback = true;
        }
        return isback || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 reloads the list, whatever the result code; other codes are ignored.
        switch (requestCode){
        case 2:
            this.initnewData();
            break;
        default:
            break;
        }

    }
}
