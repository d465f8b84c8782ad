/*
 * Shows a vertical, pull-to-refresh list of schemes for one stage and tool, loaded through
 * SchemeListRequest with the project id of the current train detail. invoke passes stageId and
 * toolId as int extras, and initData turns them into strings before the first load.
 * getScheduleList switches the PublicLoadLayout root between loading, network-error and
 * other-error views, or stops the swipe spinner on a refresh, and hands a non-empty result to the
 * adapter. Tapping an item opens SchemeDetailActivity for a result, and any return from it reloads
 * the list.
 */
package com.lanvonix.yxtrainMaster_android.preheat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.preheat.adapter.SchemeListAdapter;
import com.lanvonix.yxtrainMaster_android.preheat.net.SchemeListRequest;
import com.lanvonix.yxtrainMaster_android.preheat.net.SchemeListResponse;

public class PreHeatActivity extends MasterBaseActivity implements View.OnClickListener{

    //头部
    private TextView mTitleLeft;
    //Recyclerview
    private RecyclerView mRecyclerview;
    //刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * String form of the int extra, so "0" when the extra is absent; sent as the request's stageid
     * and passed to the adapter.
     */
    private String mStageId;
    private SchemeListResponse mContentReadBean;
    private SchemeListAdapter mAdapter;
    private PublicLoadLayout mRootView;
    private String mToolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PublicLoadLayout wraps the real layout so loading and error views can be shown over
        // the content.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_preheat);
        setContentView(mRootView);
        // Retry reloads as a first load, showing the full loading view rather than the swipe
        // spinner.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScheduleList(false);
            }
        });
        // Order matters: initView creates mAdapter, mSwipeRefreshLayout and mTitleLeft, which
        // initData and initListener then use.
        initView();
        initData();
        initListener();
    }

    /**
     * isRefreshIng is true when the swipe gesture started the load; the spinner is then already
     * showing, so the loading overlay is skipped and the spinner is stopped on either outcome.
     */
    private void getScheduleList(final boolean isRefreshIng){
        if (!isRefreshIng){
            mRootView.showLoadingView();
        }
        SchemeListRequest request = new SchemeListRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.toolid = mToolId;
        request.stageid = mStageId;
        request.startRequest(SchemeListResponse.class, new HttpCallback<SchemeListResponse>() {
            @Override
            public void onSuccess(RequestBase request, SchemeListResponse ret) {
                mRootView.finish();
                if (isRefreshIng)mSwipeRefreshLayout.setRefreshing(false);
                // A load counts only with code 0 and a non-empty objs list; for example code 0
                // with an empty list shows the other-error view instead of an empty list, and the
                // previous content is kept.
                if (ret.getCode() == 0 && ret.getObjs() != null && !ret.getObjs().isEmpty()){
                    mContentReadBean = ret;
                    if (mAdapter != null)mAdapter.setContent(mContentReadBean,mStageId);
                    return;
                }
                mRootView.showOtherErrorView();
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                if (isRefreshIng)mSwipeRefreshLayout.setRefreshing(false);
                mRootView.showNetErrorView();
            }
        });
    }

    protected void initView() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        TextView mTitleName = (TextView) findViewById(R.id.title);
        mTitleName.setText(R.string.preheat_title);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        setRecyclerview();


    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new SchemeListAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setItemOnClickListener(new SchemeListAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(SchemeListResponse.ObjsBean content,String mStageId) {
                Intent intent = new Intent(PreHeatActivity.this, SchemeDetailActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("stageid", mStageId);
                // Request code 22 must match the check in onActivityResult.
                startActivityForResult(intent, 22);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the detail screen by any path reloads
        // the list.
        if (requestCode == 22){
            getScheduleList(false);
        }
    }

    protected void initData() {
        // Missing extras default to 0, giving "0" for both ids.
        mStageId = Integer.toString(getIntent().getIntExtra("stageId",0));
        mToolId = Integer.toString(getIntent().getIntExtra("toolId",0));
        getScheduleList(false);
    }

    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScheduleList(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Starts the screen without a result; callers must pass the stage and tool ids the list
     * request needs.
     */
    public static void invoke(Activity activity, int stageId, int toolId) {
        Intent intent = new Intent(activity, PreHeatActivity.class);
        intent.putExtra("stageId",stageId);
        intent.putExtra("toolId",toolId);
        activity.startActivity(intent);
    }
}
