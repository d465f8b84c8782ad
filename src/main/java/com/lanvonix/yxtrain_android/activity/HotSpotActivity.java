/*
 * Shows a paged list of hot-spot items from the "getHotSpots" service and opens a tapped item's
 * link in Notice_Webview_Activity. Page 1 loads when data is initialised, on pull-to-refresh and
 * on the error view's retry. Later pages load when scrolling stops on the last row. Every load
 * goes through getHotspotData, whose callback replaces the shared list on page 1 and appends to it
 * on other pages, then notifies the adapter. The loadingMore flag limits scroll loads to one at a
 * time, and while the spinner is showing, touches on the list are consumed.
 */
package com.lanvonix.yxtrain_android.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.adapter.HotSpotAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;
import com.lanvonix.yxtrain_android.network.activity.GetHotSpotsBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class HotSpotActivity extends BaseActivity {
    /**
     * Next page to request, counted from 1; reset to 1 by refresh and retry, and recomputed from
     * the adapter's row count before a scroll load.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private TextView tv_title;
    private ImageView img_left;
    private NetWorkErrorView netWorkErrorView;
    private RecyclerView recycler_View_hotspot;
    /**
     * Result of the latest parse; each response replaces it, and only onResponse reads it.
     */
    private List<GetHotSpotsBean> dataBeans;
    private HotSpotAdapter hotSpotAdapter;
    /**
     * Rows shown on screen: handed to HotSpotAdapter in initView, grown or cleared by onResponse,
     * and read by position when an item is clicked.
     */
    private List<GetHotSpotsBean> list = new ArrayList<>();
    /**
     * Adapter position of the last visible row; each scroll updates it, and it is compared with
     * the item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True while a scroll-triggered page request is pending; set just before the request and
     * cleared in onAfter, so a second scroll stop in between starts nothing.
     */
    private boolean loadingMore;
    private AutoSwipeRefreshLayout auto_swipe_refresh;

    @Override
    protected Store getStore() {
        return null;
    }

    /**
     * The adapter is bound to list before any data arrives, so later responses only change list
     * and notify the adapter.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_hot_spot);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        netWorkErrorView = (NetWorkErrorView) findViewById(R.id.error_layout);
        recycler_View_hotspot = (RecyclerView) findViewById(R.id.recycler_View_hotspot);
        auto_swipe_refresh = (AutoSwipeRefreshLayout) findViewById(R.id.auto_swipe_refresh);
        hotSpotAdapter = new HotSpotAdapter(this, list);
        recycler_View_hotspot.setLayoutManager(new LinearLayoutManager(this));
        recycler_View_hotspot.setAdapter(hotSpotAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the spinner and asks for page 1; onBefore calls setRefreshing only when the layout is
     * not already refreshing, so the spinner is not set twice.
     */
    @Override
    protected void initData() {
        tv_title.setText(R.string.hotspot);
        auto_swipe_refresh.autoRefresh();
        getHotspotData(pageIndex, pageSize);
    }

    @Override
    protected void initListener() {
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotSpotActivity.this.finish();
            }
        });

        hotSpotAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                // The click position is used directly as an index into list.
                toWebPage(list.get(position));
            }
        });
        auto_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so onResponse clears the old rows before adding the
                // new ones.
                pageIndex = 1;
                getHotspotData(pageIndex, pageSize);
            }
        });
        recycler_View_hotspot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch while the spinner is showing, so the list
                // cannot be scrolled or tapped during a refresh.
                return auto_swipe_refresh.isRefreshing();
            }
        });

        recycler_View_hotspot.addOnScrollListener(onScrollListener);

        netWorkErrorView.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                pageIndex = 1;
                getHotspotData(pageIndex, pageSize);
            }
        });
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A load starts only when scrolling has settled, the last adapter row is visible and
            // no scroll load is pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hotSpotAdapter.getItemCount() && !loadingMore) {
                // Derives the next page from the rows held: 20 rows with pageSize 10 gives 20 / 10
                // + 1 = 3.
                pageIndex = hotSpotAdapter.getItemCount() / pageSize + 1;
                // A row count that is not a multiple of pageSize means the last page came back
                // short, so nothing more is fetched: with 25 rows the remainder is 5 and no
                // request is made, although pageIndex is still set to 3.
                if (hotSpotAdapter.getItemCount() % pageSize == 0) {
                    loadingMore = true;
                    getHotspotData(pageIndex, pageSize);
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

    private void toWebPage(GetHotSpotsBean getHotSpotsBean) {
        Intent web = new Intent(this, Notice_Webview_Activity.class);
        web.putExtra("name", getHotSpotsBean.getTitle());
        web.putExtra("url", getHotSpotsBean.getLinkUrl());
        web.putExtra("webfrom","hotspot");
        // With FLAG_ACTIVITY_CLEAR_TOP, if a Notice_Webview_Activity is already in the task, the
        // activities above it are closed rather than a copy being stacked on top.
        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(web);
    }

    // pageIndex 	第几页，从1开始
    private void getHotspotData(final int pageIndex, int pageSize) {
        // The parameter pageIndex shadows the field and is final, so the callback sees the page
        // this request asked for, not what the field holds when the reply arrives.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        YXNetWorkManager.getInstance().invoke(this, "getHotSpots",
                params, new YXResponseCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Only page-1 loads show and hide the spinner; appended pages load without
                        // it.
                        if (pageIndex == 1) {
                            if (auto_swipe_refresh != null && !auto_swipe_refresh.isRefreshing()) {
                                auto_swipe_refresh.setRefreshing(true);
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Cleared after a request whatever its page, so the next scroll stop can
                        // load again.
                        loadingMore = false;
                        if (pageIndex == 1) {
                            if (auto_swipe_refresh != null && auto_swipe_refresh.isRefreshing()) {
                                auto_swipe_refresh.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        try {
                            // A parse failure throws into the catch below; a null result takes the
                            // outer else branch.
                            dataBeans = JSON.parseArray(response, GetHotSpotsBean.class);
                            if (dataBeans != null) {
                                if (dataBeans.size() > 0) {
                                    // Page 1 replaces the rows; any other page is added after
                                    // them.
                                    if (pageIndex == 1) if (list.size() > 0) list.clear();
                                    list.addAll(dataBeans);
                                    hotSpotAdapter.notifyDataSetChanged();
                                    netWorkErrorView.setGone();
                                } else {
                                    ErrorShowUtils.showNoContent(netWorkErrorView);
                                }
                            } else {
                                // When rows are already shown, a bad reply only shows a toast and
                                // keeps them; with no rows the error view takes over instead.
                                if (list != null && list.size() > 0) {
                                    ToastMaster.showToast(HotSpotActivity.this, R.string.source_error);
                                } else {
                                    ErrorShowUtils.showNoContent(netWorkErrorView);
                                    list.clear();
                                }
                            }
                        } catch (Exception e) {
                            if (list != null && list.size() > 0) {
                                ToastMaster.showToast(HotSpotActivity.this, R.string.source_error);
                            } else {
                                ErrorShowUtils.showResouceError(netWorkErrorView);
                                list.clear();
                            }
                        }
                    }

                    @Override
                    public void onError(String type, String message, boolean isMock) {
                        // A request failure follows the same rule: existing rows stay and a toast
                        // appears, otherwise the error view shows a hint chosen by the error type.
                        if (list != null && list.size() > 0) {
                            ToastMaster.showToast(HotSpotActivity.this, R.string.source_error);
                        } else {
                            ErrorShowUtils.showErrorHint(netWorkErrorView, type);
                            list.clear();
                        }
                    }

                });
    }

    //.req	Y	Integer	ID，动态ID
    private void setHotReaded(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        YXNetWorkManager.getInstance().invoke(this, "setHotReaded",
                params, new YXResponseCallback() {
                    @Override
                    public void onResponse(String response, boolean isMock) {
                        LogInfo.log(TAG, response);
                    }

                    @Override
                    public void onError(String type, String message, boolean isMock) {

                    }

                });
    }


}
