/*
 * Loads the reading items for one stage, tool, theme and layer, shows them in a pull-to-refresh
 * RecyclerView, and opens ContentBrowsingActivity for a tapped item. initView builds the views
 * that initData uses, initData reads the ids from the intent and requests the list through
 * LearningUtils, and mlistener passes the result to the adapter or to the error view. Pull to
 * refresh, the error view's retry button and the return from the browsing screen all rerun
 * initData, so the list is reloaded after each item is viewed.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

public class ContentReadListActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleLeft;
    private RecyclerView mRecyclerview;
    private ContentReadListAdapter mAdapter;
    private NetWorkErrorView mErrorLayout;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the latest response whose code was 0; it is replaced on each successful load.
     */
    private ReadListResponse mContentReadBean;
    private String mStageId;

    private String mToolId;
    private String mLayerId;
    private String mThemeId;


    @Override
    protected Store getStore() {
        // Returns null; this screen supplies no Store.
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_content_readlist);
        setTitle();
        setSwipeRefreshLayout();
        setRecyclerview();
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
    }

    private void setSwipeRefreshLayout() {
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void setTitle() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        ((TextView) findViewById(R.id.title)).setText(R.string.learning_content_read_title);
    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(this, 1, R.color.color_eceef2, 15, 15));
        mAdapter = new ContentReadListAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        // The adapter hands back the item and a stage id. They are sent as "content" and
        // "stageid", the keys ContentBrowsingActivity reads, and the screen is started with
        // request code 22 so its return triggers a reload.
        mAdapter.setItemOnClickListener(new ContentReadListAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(ReadListResponse.ObjsBean content, String mStageId) {
                Intent intent = new Intent(ContentReadListActivity.this, ContentBrowsingActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("stageid", mStageId);
                startActivityForResult(intent, 22);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the screen started with code 22 returns, whatever its result code or
        // canRead value.
        if (requestCode == 22) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    protected void initData() {
        // Extras are read again on every reload. The key read here is "stageId", which differs in
        // case from the "stageid" key passed on to the browsing screen.
        mStageId = getIntent().getStringExtra("stageId");
        mToolId = getIntent().getStringExtra("toolId");
        mLayerId = getIntent().getStringExtra("layerId");
        mThemeId = getIntent().getStringExtra("themeId");
        // The spinner stays on until one of mlistener's callbacks turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        LearningUtils.getReadContentList(mToolId, mStageId, mThemeId, mLayerId, mlistener);
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // The error view is hidden before retrying so that the refresh spinner shows
                // during the new request.
                mErrorLayout.setGone();
                initData();
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    private HttpCallback<ReadListResponse> mlistener = new HttpCallback<ReadListResponse>() {
        @Override
        public void onSuccess(RequestBase request, ReadListResponse ret) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Only code 0 updates the adapter. Other codes show a resource error, a failed request
            // shows a no-network message, and the spinner is stopped in every case.
            if (ret.getCode() == 0) {
                mContentReadBean = ret;
                if (mAdapter != null) {
                    mAdapter.setContent(mContentReadBean, mStageId);
                }
            } else {
                ErrorShowUtils.showResouceError(mErrorLayout);
            }

        }

        @Override
        public void onFail(RequestBase request, Error error) {
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };

    /**
     * Only the title's back button is handled; it finishes the screen without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
