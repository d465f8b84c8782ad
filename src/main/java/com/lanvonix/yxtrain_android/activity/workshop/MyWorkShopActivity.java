/*
 * Shows a list of workshops loaded by the "workshopList" request, with pull-to-refresh and an
 * error view. initData turns on the spinner and posts message 1 to the handler. The handler checks
 * connectivity and either calls getWorkShopList or stops the spinner and shows the no-network
 * state. The response callback fills the adapter or shows a no-content or error state, and onAfter
 * stops the spinner. Pull-to-refresh and the error view's retry post the same message, so every
 * load goes through the connectivity check.
 */
package com.lanvonix.yxtrain_android.activity.workshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.acivity.workshop.WorkshopDetailActivity;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.MyWorkShopAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.List;

public class MyWorkShopActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private MyWorkShopAdapter myWorkShopAdapter;
    private SparseArray<String> ItemDatas;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only by a successful, non-empty response; item clicks index into it, so it must match
     * the rows last given to the adapter through resetData.
     */
    private List<WorkshopListBean.GroupBean> groupBeanList;
    private NetWorkErrorView mErrorLayout;

    /**
     * Static entry point that starts this screen from any activity with a plain intent and no
     * extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyWorkShopActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // The content view must be set before the init helpers below, since each of them looks up
        // views in this layout.
        setContentView(R.layout.activity_my_work_shop);
        initTitle();
        initRecyclerView();
        initSwipeRefresh();
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
    }

    private void initTitle() {
        mImgBack = (ImageView) findViewById(R.id.img_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is chosen by a build-wide project flag, not by loaded data: class wording for
        // the Beijing project, workshop wording otherwise.
        if (Configuration.isBeijngProject) {
            mTvTitle.setText(R.string.my_class);
        } else {
            mTvTitle.setText(R.string.my_workshop);
        }
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_workshop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; rows appear only after resetData is called from the response
        // callback.
        myWorkShopAdapter = new MyWorkShopAdapter();
        mRecyclerView.setAdapter(myWorkShopAdapter);
    }

    private void initSwipeRefresh() {
        // The spinner's end offset is 24dp converted to pixels, e.g. 48px at density 2.0, so it
        // comes to rest 24dp below the top edge.
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //刷新进图显示的位置
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled where
     * views can be touched; message 1 is the single load request used by first load,
     * pull-to-refresh and retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Without a network no request is made, so the spinner has to be stopped here
                    // because no callback will run.
                    if (NetWorkUtils.isNetworkAvailable(MyWorkShopActivity.this)) {
                        getWorkShopList();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNoNet(mErrorLayout);
                    }
                    break;

            }
        }
    };

    /**
     * Relies on the views and adapter assigned in initView; those fields are null until it has
     * run.
     */
    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        myWorkShopAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position) {
                // The adapter row is used directly as an index into groupBeanList, which holds
                // because the adapter was reset with that same list.
                WorkshopDetailActivity.launch(MyWorkShopActivity.this, groupBeanList.get(position).getBarid());
            }
        });
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                handler.sendEmptyMessage(1);
            }
        });

        //SwipeRefreshLayout

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    protected void initData() {
        // The spinner is shown before posting, so loading is visible while the connectivity check
        // runs.
        mSwipeRefreshLayout.setRefreshing(true);
        handler.sendEmptyMessage(1);

    }

    private void getWorkShopList() {
        YXNetWorkManager.getInstance().invoke(this, "workshopList", null, new YXRandomCallBack() {


            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stopping the spinner here lets the success and error paths share one place for
                // it.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, boolean isMock) {

                // The error view is hidden first so an earlier no-network or error state does not
                // stay over fresh data; the branches below may show it again.
                mErrorLayout.setGone();
                WorkshopListBean workshopListBean = JSON.parseObject(response, WorkshopListBean.class);
                // Code "0" means success. For example, "0" with three groups replaces the list
                // with those three, while "0" with an empty group shows no-content and leaves the
                // old rows and groupBeanList as they were. Any other code shows the resource
                // error.
                if (workshopListBean.getCode().equals("0")) {
                    List<WorkshopListBean.GroupBean> group = workshopListBean.getGroup();
                    if (group.size() > 0) {
                        groupBeanList = group;
                        myWorkShopAdapter.resetData(groupBeanList);
                    } else {
                        ErrorShowUtils.showNoContent(mErrorLayout);
                    }
                } else {
                    ErrorShowUtils.showResouceError(mErrorLayout);
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                // Only the error view changes; existing rows and groupBeanList stay as they were.
                ErrorShowUtils.showNetError(mErrorLayout);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so clicks from other views do
        // nothing.
        if (view == mImgBack) {
            finish();
        }
    }
}
