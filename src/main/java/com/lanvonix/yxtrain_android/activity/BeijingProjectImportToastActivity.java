/*
 * Screen that lists the important notices. It fetches the newsFeed endpoint in one large page and
 * shows the parsed NewsfeedBean list in a RecyclerView; otherwise the NetWorkErrorView shows a
 * no-content, parse-error or network-error state. The first load is triggered from initData
 * through the layout's auto refresh. Both pull-to-refresh and the error view's retry button go
 * through the same refresh listener, so the request logic is in one place.
 */
package com.lanvonix.yxtrain_android.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ExamActionCreator;
import com.lanvonix.yxtrain_android.adapter.BeijingProjectImportToastAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;
import com.lanvonix.yxtrain_android.network.activity.NewsfeedBean;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeijingProjectImportToastActivity extends YxBaseActivity {
    private TextView tv_title;
    private ImageView img_left;
    private AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
    private RecyclerView recycler_import_toast;
    private ExamActionCreator mExamActionCreator;
    private BeijingProjectImportToastAdapter mBeijingProjectImportToastAdapter;
    private NetWorkErrorView error_layout;

    @Override
    protected void doBeforeSetContentView() {
        // Obtains the action creator bound to the inherited dispatcher before the content view is
        // set.
        mExamActionCreator = ExamActionCreator.getInstance(dispatcher);
    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_beijing_project_import_toast;
    }

    @Override
    protected YxStore getStore() {
        // No Store for this screen; results are handled directly in the network callback.
        return null;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        mAutoSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.autoSwipeRefreshLayout);
        recycler_import_toast = (RecyclerView) findViewById(R.id.recycler_import_toast);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_import_toast.setLayoutManager(linearLayoutManager);
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        recycler_import_toast.addItemDecoration(new SimplePaddingDecoration(this, 1, R.color.color_eceef2, 15, 15));
        mBeijingProjectImportToastAdapter = new BeijingProjectImportToastAdapter(this);
        recycler_import_toast.setAdapter(mBeijingProjectImportToastAdapter);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.improtant_toast);
        // Starts the first load through the layout's auto refresh instead of issuing the request
        // here.
        mAutoSwipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void setViewListener() {
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // Hides the error view, shows the spinner, then runs the same listener registered
                // below, so a retry repeats exactly the pull-to-refresh request.
                error_layout.setVisibility(View.GONE);
                mAutoSwipeRefreshLayout.setRefreshing(true);
                mAutoSwipeRefreshLayout.getListener().onRefresh();
            }
        });
        mAutoSwipeRefreshLayout.setonRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, String> params = new HashMap<>();
                // Page 1 with a page size of 1000, so the whole list is taken in a single response
                // and no paging is done.
                params.put("pageNo", "1");
                params.put("pageSize", "1000");

                YXNetWorkManager.getInstance().invoke(BeijingProjectImportToastActivity.this, "newsFeed", params, new YXResponseCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Clears the refresh indicator once the request completes, if it is still
                        // spinning.
                        if (mAutoSwipeRefreshLayout.isRefreshing()) {
                            mAutoSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, boolean isFromCache) {
                        try {
                            // A non-empty list makes the RecyclerView visible and hands the items
                            // to the adapter, an empty list shows the no-content state, and a null
                            // result changes nothing. Any parse exception switches the error view
                            // to the resource-error state.
                            List<NewsfeedBean> dataBeans = JSON.parseArray(response, NewsfeedBean.class);
                            if (dataBeans != null) {
                                if (dataBeans.size() > 0) {
                                    recycler_import_toast.setVisibility(View.VISIBLE);
                                    mBeijingProjectImportToastAdapter.update(dataBeans);
                                } else {
                                    ErrorShowUtils.showNoContent(error_layout);
                                }
                            }
                        } catch (Exception e) {
                            ErrorShowUtils.showResouceError(error_layout);
                        }
                    }

                    @Override
                    public void onError(String url, String error, boolean isFromCache) {
                        // Network failures show an error hint built from the failing URL.
                        ErrorShowUtils.showErrorHint(error_layout,url);
                    }
                });
            }
        });
    }
}
