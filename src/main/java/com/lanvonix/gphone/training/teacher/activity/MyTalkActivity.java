/*
 * Shows a paged list of talk posts in an XListView, loading ten items at a time through
 * RequestMyTalkListTask and rendering them with HomeAdapter. requestTask cancels any running task
 * and starts a new one, and the single mAsyncCallBack reads the shared isLoadMore and
 * isPullToResfresh flags to decide whether to build a new adapter, replace its list or append to
 * it, then clears both flags. pageIndex only advances once a load-more page has arrived with
 * items, and the server's total decides whether pull-to-load stays enabled. Results from the
 * detail and publish screens come back under request codes 17 and 22 and either patch one item or
 * reload from page one.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.HomeAdapter;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.MyTalkListBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.TalkDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestMyTalkListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * desc:我的说说页面
 */
public class MyTalkActivity extends LanvonixJumpBaseActivity {
    private View backBtn;
    private TextView topTtitle;
    private ImageView pubView;

    private XListView xListView;
    private HomeAdapter mHomeAdapter;
    private MyTalkListBean.TalkListBean mMyTalkListBean;
    private ArrayList<HomeSubDynamicBean> mHomeSubList;
    /**
     * Time of the last successful response in milliseconds; set in update and passed to the list
     * as its last refresh time.
     */
    private long cacheTime = 0l;
    public PublicLoadLayout rootView;
    private final int pageSize = 10;
    /**
     * Last page actually shown; load-more asks for pageIndex + 1, and toLoadMore advances this
     * only after that page returns with items.
     */
    private int pageIndex = 1;
    /**
     * Item count reported by the server, compared with the adapter count to decide whether
     * pull-to-load stays enabled.
     */
    private int total = 0;
    /**
     * Set by requestTask from its toRefresh argument and read by the callback: true means no
     * full-page loading view was shown, so an existing adapter is updated in place instead of
     * rebuilt.
     */
    private boolean isPullToResfresh = false;
    /**
     * Set only by onLoadMore so the callback appends instead of replacing; both flags are reset
     * after every response or error.
     */
    private boolean isLoadMore = false;
    private RequestMyTalkListTask requestMyTalkListTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.my_talk_layout);
        setContentView(rootView);
        findView();
        // Retry handler of the page-level error view; its else branch reloads from page one with
        // the full-page loading view.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                //点击刷新的时候，如果没有网络，就给用户提示：网络不给力...
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.no_net_tag);
                } else {
                    pageIndex = 1;
                    requestTask(false, pageIndex);
                }
            }
        });
        requestTask(false, pageIndex);
    }

    @Override
    protected void initLaunchIntentData() {

    }
    private void findView() {

        backBtn = findViewById(R.id.back_btn);
        topTtitle = (TextView) findViewById(R.id.top_title);
        topTtitle.setText(R.string.my_talk_title);
        pubView = (ImageView) findViewById(R.id.send_btn);
        pubView.setVisibility(View.VISIBLE);
        pubView.setImageResource(R.drawable.index_edit_bg);
        xListView = (XListView) findViewById(R.id.my_talk_list);
        // Pull gestures and scrolling stay off until the first non-empty page arrives; the
        // callback turns them on.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setScrollable(false);
        xListView.setXListViewListener(XListViewRefreshListener);
        xListView.setCacheTime(cacheTime);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                //xlistView点击的时候用的是从1开始加载的 （非position） 因此判断选中的大小减去头部的大小
                if (position >= xListView.getHeaderViewsCount()) {
                    LogInfo.log("king", xListView.getHeaderViewsCount() + " size =" + mHomeAdapter.getCount() + " pos =" + position);
                    if (mHomeSubList != null) {
                        // Example: with one header view, a tap at position 1 opens adapter item 0.
                        HomeSubDynamicBean homeSubDynamicBean = (HomeSubDynamicBean) mHomeAdapter.getItem(position - xListView.getHeaderViewsCount());
                        // Request code 17 brings the detail screen's result back to
                        // onActivityResult, which updates the item or reloads the list.
                        ActivityJumpUtils.jumpToTalkDetailActivityForResult(MyTalkActivity.this,homeSubDynamicBean,false, 17);
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MyTalkActivity.this.finish();
            }
        });
        pubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 22 marks a return from the publish screen, which reloads the list
                // from page one.
                ActivityJumpUtils.jumpToPublishInputActivityForResult(MyTalkActivity.this,"0",null,22);
            }
        });
    }

    /**
     * toRefresh true skips the full-page loading view, which suits pulls and reloads while a list
     * is already on screen.
     */
    private void requestTask(boolean toRefresh, int pageIndex) {
        //停止上次发送的请求
        cancelTask();
        isPullToResfresh = toRefresh;
        if (!isPullToResfresh) {
            rootView.loading(true);
        }
        requestMyTalkListTask = new RequestMyTalkListTask(this, pageIndex, pageSize, mAsyncCallBack);
        requestMyTalkListTask.start();
    }

    private void cancelTask() {
        if (requestMyTalkListTask != null) {
            requestMyTalkListTask.cancel();
        }
        requestMyTalkListTask = null;
    }

    private XListView.IXListViewListener XListViewRefreshListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView view) {
            //下拉刷新的时候，如果没有网络，就给用户提示：网络不给力...
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.no_net_tag);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            } else {
                // Pull-down reloads page one; toRefresh true keeps the current list visible until
                // the callback replaces it.
                pageIndex = 1;
                requestTask(true, pageIndex);
            }
        }

        @Override
        public void onLoadMore(XListView view) {
            //点击加载Loading更多的时候，如果没有网络，就给用户提示：网络不给力...
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.no_net_tag);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                isLoadMore = true;
                // Asks for the next page without touching pageIndex, so an error or empty response
                // leaves pageIndex on the last page shown and the next attempt requests the same
                // page again.
                requestTask(true, pageIndex + 1);
            }
        }
    };


    /**
     * Builds a fresh adapter, so the list holds only the page just received. Pull-to-load is
     * enabled while fewer items are shown than total; for example total 25 with 10 shown enables
     * it.
     */
    private void updateUI() {
        mHomeAdapter = new HomeAdapter(MyTalkActivity.this,true);
        mHomeAdapter.setRefreshList(mHomeSubList);
        xListView.setAdapter(mHomeAdapter);
        if (total > 0 && mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }

    }

    /**
     * After a pull refresh, swaps the fetched first page into the existing adapter instead of
     * creating a new one.
     */
    private void refresh() {
        mHomeAdapter.setRefreshList(mHomeSubList);
        mHomeAdapter.notifyDataSetChanged();
        if (mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    /**
     * Appends the page just received and only then advances pageIndex. Example: pageIndex 1, total
     * 25, a second page of 10 arrives, pageIndex becomes 2 and 20 < 25 keeps pull-to-load on;
     * after the third page 25 items switch it off.
     */
    private void toLoadMore() {
        pageIndex++;
        mHomeAdapter.setMoreList(mHomeSubList);
        mHomeAdapter.notifyDataSetChanged();
        if (mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    private AsyncCallBack mAsyncCallBack = new AsyncCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {
            MyTalkListBean myTalkListBean = (MyTalkListBean) result;
            // The response wraps a TalkListBean holding total and the item list.
            mMyTalkListBean = myTalkListBean.getResult();
            if (isLoadMore) {
                if(mMyTalkListBean!=null){
                    total = mMyTalkListBean.getTotal();
                    mHomeSubList = mMyTalkListBean.getResult();
                    // An empty load-more page appends nothing and leaves pageIndex unchanged.
                    if (mHomeSubList != null && mHomeSubList.size() > 0) {
                        xListView.setScrollable(true);
                        xListView.setPullRefreshEnable(true);
                        toLoadMore();
                    }
                }
            } else {
                if(mMyTalkListBean!=null){
                    total = mMyTalkListBean.getTotal();
                    mHomeSubList = mMyTalkListBean.getResult();
                    if (mHomeSubList != null && mHomeSubList.size() > 0) {
                        xListView.setScrollable(true);
                        xListView.setPullRefreshEnable(true);
                        // An adapter exists only after a first successful load; without one, even
                        // a pull result goes through updateUI.
                        if (isPullToResfresh && mHomeAdapter != null) {
                            refresh();
                        } else {
                            rootView.finish();
                            updateUI();
                        }
                    } else {
                        // A page with no items shows the empty-data page, whatever the flags.
                        rootView.dataNull(true);
                    }
                }else{
                    // A missing result body only replaces the page with the empty view when the
                    // full-page loader was showing.
                    if (!isPullToResfresh) {
                        rootView.dataNull(true);
                    }
                }

            }
            isPullToResfresh = false;
            isLoadMore = false;
            cacheTime = System.currentTimeMillis();
            xListView.setSuccRefreshTime(cacheTime);
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }

        @Override
        public void dataError(int type, String msg) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            //首次网络访问异常，如果没有数据，提示界面
            //如果有数据提示Toast
            if(mHomeAdapter==null){
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NULL) {
                    rootView.dataNull(true);
                }
            }else{
                // Falls back to the generic network message when the server gives no text.
                if(TextUtils.isEmpty(msg)){
                    Util.showToast(R.string.no_net_tag);
                }else{
                    Util.showToast(msg);
                }
                rootView.finish();
            }
            isLoadMore = false;
            isPullToResfresh = false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the running task before the views are released.
        cancelTask();
        rootView.removeAllViews();
        rootView = null;
        xListView = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //说说详情返回后
                case 17:
                    LogInfo.log("king", "MyTalkActivity onActivityResult  refreshData");
                    BaseJumpModel baseJumpModel = getBaseJumpModeFromSetResult(data);
                    if(baseJumpModel != null){
                        //如果是动态详情返回，需要更新选择的bean
                        if(baseJumpModel instanceof  DynamicDetailJumpBackModel){
                            DynamicDetailJumpBackModel detailJumpBackModel = (DynamicDetailJumpBackModel)baseJumpModel;
                            HomeSubDynamicBean  homeSubDynamicBean = detailJumpBackModel.getHomeSubDynamicBean();
                            refreshData(homeSubDynamicBean);
                        }else if(baseJumpModel instanceof TalkDetailJumpBackModel){     //评论详情返回，需要更新整个页面
                            TalkDetailJumpBackModel talkJumpBackModel = (TalkDetailJumpBackModel)getBaseJumpModeFromSetResult(data);
                            if(talkJumpBackModel!=null){
                                // pageIndex is reset to 1 whenever a model comes back, so the
                                // reload starts from the first page.
                                pageIndex = 1;
                            }
                            // Uses toRefresh true, so the callback replaces the list through
                            // refresh() when an adapter already exists.
                            requestTask(true,pageIndex);
                        }
                    }

                    break;
                //从发表说说返回之后请求网络数据
                case 22:
                    LogInfo.log("king", "MyTalkActivity onActivityResult  requestTask");
                    pageIndex = 1;
                    requestTask(true, pageIndex);
                    break;
            }
        }
    }
    /**
     * Hands one changed item to the adapter; does nothing before the first page has been shown.
     */
    public void refreshData(HomeSubDynamicBean homeSubDynamicBean){
        if(mHomeAdapter!=null){
            LogInfo.log("king", "refreshData");
            mHomeAdapter.setChangeBean(homeSubDynamicBean);
        }

    }
}
