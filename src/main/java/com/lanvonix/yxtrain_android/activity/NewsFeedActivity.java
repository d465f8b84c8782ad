/*
 * Shows the user's paged message feed from the "newsFeed" service and routes a tapped message by
 * its type to a web page, a homework page or only a read mark. First, initView checks for a
 * PushMsgBean extra from a notification. For module "3" it opens a URL built from the message and
 * the user's uid, or it restarts through WelcomeActivity; both paths finish this screen. A push
 * opened with no main screen running also goes through WelcomeActivity. Page 1 is requested on
 * each resume, on refresh and on retry, and later pages are requested when scrolling stops on the
 * last row. The getNewsFeedData callback clears list on page 1, appends on other pages and passes
 * list to NewsFeedAdapter.update.
 */
package com.lanvonix.yxtrain_android.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.login.WelcomeActivity;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.utils.ProjectManager;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.activity.notice.NoticeReportActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.adapter.NewsFeedAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;
import com.lanvonix.yxtrain_android.network.activity.NewsfeedBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class NewsFeedActivity extends BaseActivity implements View.OnClickListener {
    private int pageSize = 10;
    /**
     * Page last requested, counted from 1; scroll loads advance it, an empty later page steps it
     * back, and resume, refresh and retry reset it to 1.
     */
    private int pageIndex = 1;
    private NetWorkErrorView netWorkErrorView;
    private ImageView img_left;
    private TextView tv_title;
    private RecyclerView recycler_view_news_feed;
    private List<NewsfeedBean> dataBeans;
    private NewsFeedAdapter newsFeedAdapter;
    /**
     * Null until the first response creates it; item clicks and the adapter read rows from it, and
     * the error branches test it for null first.
     */
    private List<NewsfeedBean> list;
    private int lastVisibleItem;
    private AutoSwipeRefreshLayout auto_swipe_refresh;
    /**
     * Created on the thread that builds the activity; onAfter uses it to hide the spinner after a
     * delay.
     */
    private Handler mHandler=new Handler();

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        LogInfo.log("pushdyf", "消息页面1");
        setContentView(R.layout.activity_news_feed);
        auto_swipe_refresh = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh);
        recycler_view_news_feed = (RecyclerView) findViewById(R.id.recycler_view_news_feed);
        netWorkErrorView = (NetWorkErrorView) findViewById(R.id.error_layout);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The adapter starts empty and gets rows only through update in onResponse.
        newsFeedAdapter = new NewsFeedAdapter();
        recycler_view_news_feed.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_news_feed.addItemDecoration(new SimplePaddingDecoration(this, 1, R.color.color_eceef2, 15, 15));
        recycler_view_news_feed.setAdapter(newsFeedAdapter);

        // Push payload, present only when the screen was opened with an "mPushMsgBean" extra.
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean");
        // Module "3" messages never show the feed, and both branches finish this screen.
        if (pushMsgBean != null && "3".equals(pushMsgBean.getModule())) {
            // Opens the page directly when the main screen exists or this launch did not come from
            // a push; otherwise WelcomeActivity starts as a new task with the same payload.
            if (ProjectManager.hasMainActivity() || !getIntent().getBooleanExtra("isFromPush", false)) {
                String url = pushMsgBean.getExtendInfo().getBaseUrl();
                // The address is the message's base URL, then "/" and the uid; a base "b" and uid
                // 42 give "b/42".
                url += "/" + UserInfoMrg.getInstance().getUid();
                Log.d("dyf", "url: " + url);
                Intent web = new Intent(this, Notice_Webview_Activity.class);
                web.putExtra("url", url);
                startActivity(web);
                finish();
            } else {
                Intent mainIntent = new Intent(this, WelcomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("mPushMsgBean",getIntent().getSerializableExtra("mPushMsgBean"));
                startActivity(mainIntent);
                finish();
            }
        } else {
            // Any other push payload posts a badge event with value 0 before the feed is shown.
            if (getIntent().getSerializableExtra("mPushMsgBean")!=null)
                EventBus.getDefault().post(new BadgeEventBean(0));
            Log.e("init","isFromPush ="+getIntent().getBooleanExtra("isFromPush",false));
            Log.e("init","ActsManager.hasMainActivity():"+ActsManager.hasMainActivity());
            // A push opened while no main screen is running is sent through WelcomeActivity;
            // otherwise the screen stays and onResume loads the feed.
            if (!ActsManager.hasMainActivity() && getIntent().getBooleanExtra("isFromPush", false)) {
                Intent mainIntent = new Intent(this, WelcomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("mPushMsgBean",getIntent().getSerializableExtra("mPushMsgBean"));
                startActivity(mainIntent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogInfo.log("news_feed", "news_feed6");
        // Data loads here rather than in initData. Every return to this screen therefore posts the
        // badge event and requests page 1 again, replacing the shown rows.
        EventBus.getDefault().post(new BadgeEventBean(-100));
        tv_title.setText(R.string.news_feed);
        auto_swipe_refresh.autoRefresh();
        pageIndex = 1;
        getNewsFeedData(pageIndex, pageSize);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(this);
        recycler_view_news_feed.addOnScrollListener(onScrollListener);
        newsFeedAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                // position indexes list, the same list last handed to the adapter's update.
                NewsfeedBean dataBean = list.get(position);
                // An analytics event is recorded through TCAgent for every click, before the type
                // is checked.
                TCAgent.onEvent(NewsFeedActivity.this, "消息动态跳转","点击消息成功跳转");
                // Types 1 and 2 open a web page, 3 and 4 open the homework page, and 5 and 6 only
                // mark the message read; any other type does nothing, and every handled type calls
                // setMsgReaded either here or inside its helper.
                switch (dataBean.getType()) {
                    case 1:
                    case 2:
                        toWebView(dataBean);
                        break;
                    case 3:
                    case 4:
                        toHomeworkPage(dataBean);
                        break;
                    case 5:
                        setMsgReaded(dataBean);
                        break;
                    case 6:
                        setMsgReaded(dataBean);
                        break;

                }
            }
        });
        auto_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getNewsFeedData(pageIndex, pageSize);
            }
        });
        recycler_view_news_feed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a refresh is showing, every touch on the list is consumed, so it cannot be
                // scrolled or tapped.
                return auto_swipe_refresh.isRefreshing();
            }
        });

        netWorkErrorView.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                pageIndex = 1;
                getNewsFeedData(pageIndex, pageSize);
            }
        });
    }

    private void toExamPage(NewsfeedBean dataBean) {
        setMsgReaded(dataBean);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("projectId", String.valueOf(dataBean.getProjectId()));
        intent.putExtra("fromWhere", TAG);
        startActivity(intent);
        finish();
    }


    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A load starts when scrolling settles with the last adapter row visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == newsFeedAdapter.getItemCount()) {
                // Only a full multiple of pageSize asks for more: 10 rows with pageSize 10
                // requests page 2, while 15 rows means the last page was short and nothing is
                // requested.
                if (newsFeedAdapter.getItemCount() % pageSize == 0) {
                    // pageIndex moves forward before the reply; if that page comes back empty,
                    // onResponse steps it back.
                    pageIndex += 1;
                    getNewsFeedData(pageIndex, pageSize);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because initView installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取最后一个可见view的位置
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                NewsFeedActivity.this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void toWebView(NewsfeedBean dataBean) {
        setMsgReaded(dataBean);
        Intent web;
        // isIsExtendUrl chooses Notice_Webview_Activity when true and NoticeReportActivity
        // otherwise; both receive the same name, url and id extras.
        if(dataBean.isIsExtendUrl()){
            web = new Intent(this, Notice_Webview_Activity.class);
        }else{
            web = new Intent(this, NoticeReportActivity.class);
        }
        web.putExtra("name", dataBean.getTitle());
        web.putExtra("url", dataBean.getLinkUrl());
        // The object id is cast to int, so the "id" extra is stored as an int.
        web.putExtra("id", (int) dataBean.getObjectId());
        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(web);
    }

    private void toHomeworkPage(NewsfeedBean dataBean) {
        setMsgReaded(dataBean);
        Intent homeworkPage = new Intent(this, HomeworkInfoActivity.class);
        // requireid is sent empty; pid and homeworkid are turned into strings by concatenation
        // with "".
        homeworkPage.putExtra("requireid", "");
        homeworkPage.putExtra("pid", dataBean.getProjectId() + "");
        homeworkPage.putExtra("homeworkid", dataBean.getObjectId() + "");
        startActivity(homeworkPage);
    }

    /**
     * The parameter pageIndex shadows the field and is final so the callback knows which page it
     * answers; the field is written back only when a later page comes back empty.
     */
    public void getNewsFeedData(final int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        YXNetWorkManager.getInstance().invoke(this, "newsFeed", params, new YXResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Unlike the page-1-only rule on the hot-spot screen, every page here shows the
                // spinner.
                if (auto_swipe_refresh != null && !auto_swipe_refresh.isRefreshing()) {
                    auto_swipe_refresh.setRefreshing(true);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (auto_swipe_refresh != null && auto_swipe_refresh.isRefreshing()) {
                    // The spinner is hidden 200 ms after the request ends, through mHandler,
                    // rather than at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            auto_swipe_refresh.setRefreshing(false);
                        }
                    },200);
                }
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                try {
                    dataBeans = JSON.parseArray(response, NewsfeedBean.class);
                    // Created on the first reply, so the code below this point never finds list
                    // null.
                    if (list == null) {
                        list = new ArrayList<NewsfeedBean>();
                    }
                    if (dataBeans != null) {
                        if (dataBeans.size() > 0) {
                            // Page 1 replaces the rows and later pages are appended; the whole
                            // list goes to update each time.
                            if (pageIndex == 1) if (list.size() > 0) list.clear();
                            list.addAll(dataBeans);
                            newsFeedAdapter.update(NewsFeedActivity.this, list);
                            netWorkErrorView.setGone();
                        } else {
                            // An empty later page leaves existing rows in place and steps pageIndex
                            // back; an empty first page shows the no-content view.
                            if (pageIndex > 1) {
                                // Writes to the field, since the local pageIndex shadows it: an
                                // empty page 3 sets the field back to 2, so the next full scroll
                                // stop asks for page 3 again.
                                NewsFeedActivity.this.pageIndex = pageIndex - 1;
                            } else {
                                ErrorShowUtils.showNoContent(netWorkErrorView);
                            }
                        }
                    } else {
                        // A null parse result or a thrown parse error keeps existing rows with a
                        // toast, and shows the error view only when nothing is listed yet.
                        if (list != null && list.size() > 0) {
                            ToastMaster.showToast(NewsFeedActivity.this, R.string.source_error);
                        } else {
                            ErrorShowUtils.showNoContent(netWorkErrorView);
                        }
                    }
                } catch (Exception e) {
                    if (list != null && list.size() > 0) {
                        ToastMaster.showToast(NewsFeedActivity.this, R.string.source_error);
                    } else {
                        ErrorShowUtils.showResouceError(netWorkErrorView);
                    }
                }
            }

            @Override
            public void onError(String type, String message, boolean isMock) {
                // Request failures follow the same rule, with the hint chosen by the error type.
                if (list != null && list.size() > 0) {
                    ToastMaster.showToast(NewsFeedActivity.this, R.string.source_error);
                } else {
                    ErrorShowUtils.showErrorHint(netWorkErrorView, type);
                }

            }
        });

    }

    //.req	Y	Integer	ID，动态ID
    private void setMsgReaded(NewsfeedBean dataBean) {
        // Marks the message read by its id; the reply is only logged, and the error callback does
        // nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(dataBean.getId()));
        YXNetWorkManager.getInstance().invoke(this, "setMsgReaded", params, new YXResponseCallback() {
            @Override
            public void onResponse(String response, boolean isMock) {
                LogInfo.log(TAG, "success" + response);
            }

            @Override
            public void onError(String type, String message, boolean isMock) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current pageIndex whenever a started activity returns: on page 1 the rows
        // are replaced, and on a later page its rows are added after those shown.
        getNewsFeedData(pageIndex, pageSize);
    }
}
