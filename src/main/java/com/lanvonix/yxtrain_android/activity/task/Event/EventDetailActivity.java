/*
 * Shows the steps of one activity and loads them through the event-list flux flow. On start it
 * sets up a vertical list, sends a detail request through the action creator built from the "aid"
 * and "source" intent extras, and starts the refresh spinner. Results come back as EventListStore
 * change events on the subscribed method: success fills the adapter with the active bean plus
 * three header texts taken from intent extras, and failure shows the error view. Pull-to-refresh
 * re-sends the same request. Tapping a step either opens EventStepsActivity with that step or
 * shows a toast, depending on the activity's status.
 */
package com.lanvonix.yxtrain_android.activity.task.Event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.EventListActionCreator;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.adapter.ActivityStepsRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.network.active.GetActiveDetailBean;
import com.lanvonix.yxtrain_android.store.EventListStore;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动steps页
 */

public class EventDetailActivity extends YxBaseActivity implements View.OnClickListener{
    private Context mContext;
    private RecyclerView recycler_view_activity_steps;
    private EventListActionCreator mEventListActionCreator;
    private ImageView img_left;
    private TextView tv_title;
    View mHeaderView;
    NetWorkErrorView error_layout;

    AutoSwipeRefreshLayout mAutoSwipeRefreshLayout_event_detail;
    ActivityStepsRecyclerViewAdapter mActivityStepsRecyclerViewAdapter;
    /**
     * Set only in showEventDetail from a successful response, and null until then; the step click
     * listener reads status, stage id and steps from it.
     */
    GetActiveDetailBean.ActiveBean activeBean;

    @Override
    protected void doBeforeSetContentView() {
        // Created before the content view so initData and the refresh listener can send requests
        // through it, using the base class's dispatcher.
        mEventListActionCreator = EventListActionCreator.getInstance(dispatcher);
    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_event_detail;
    }

    @Override
    protected YxStore getStore() {
        // Also assigns the base class's store field, so this screen follows the shared
        // EventListStore singleton whose events reach EventListStoreChanged.
        return store = EventListStore.getInstance();
    }

    @Override
    protected void initView() {
        mContext = this;
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_view_activity_steps = (RecyclerView) findViewById(R.id.recycler_view_activity_steps);
        mAutoSwipeRefreshLayout_event_detail = (AutoSwipeRefreshLayout) findViewById(R.id.autoSwipeRefreshLayout_event_detail);
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        error_layout.setonRefreshClickListener(onErrorLayoutRefreshListener);
        mHeaderView = View.inflate(mContext, R.layout.header_event_detail_recycler_view, null);

    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.activity);
        setStepsRecyclerViewAdapter();
        // Loads the detail once on start; autoRefresh only drives the spinner shown meanwhile.
        mEventListActionCreator.getEventDetail(this,getRequestParams());
        mAutoSwipeRefreshLayout_event_detail.autoRefresh();
    }

    private void setStepsRecyclerViewAdapter() {
        // The adapter must exist before setViewListener runs, because that method attaches the
        // item click listener to it.
        mActivityStepsRecyclerViewAdapter = new ActivityStepsRecyclerViewAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);                 //竖直
        recycler_view_activity_steps.setLayoutManager(linearLayoutManager);
        recycler_view_activity_steps.setAdapter(mActivityStepsRecyclerViewAdapter);

    }

    /**
     * Request parameters for the detail call, copied from the launching intent; an absent extra
     * goes into the map as a null value. Used both on start and on every pull-to-refresh.
     */
    private Map getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", getIntent().getStringExtra("aid"));
        params.put("source", getIntent().getStringExtra("source"));
        return params;
    }

    @Override
    protected void setViewListener() {
        img_left.setOnClickListener(this);
        // Dereferences the adapter created in setStepsRecyclerViewAdapter, so this depends on
        // initData having run first.
        mActivityStepsRecyclerViewAdapter.setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener);
        mAutoSwipeRefreshLayout_event_detail.setOnRefreshListener(onRefreshListener);
    }

    @Subscribe
    public void EventListStoreChanged(EventListStore.EventListStoreChanged eventListStoreChanges) {
        // Dispatches on the store's event type string; only exact matches act, and anything else
        // falls to the empty default.
        switch (eventListStoreChanges.getType()) {
            case "ACTION_GET_EVENT_DETAIL_SUCCESS":
                // Hides any error view left from an earlier failure before redrawing the list.
                ErrorShowUtils.dismiss(error_layout);

                showEventDetail(eventListStoreChanges.getEventDetailResponse());
                break;
            case "ACTION_GET_EVENT_DETAIL_ERROR ":
                ErrorShowUtils.dismiss(error_layout);
                ErrorShowUtils.showErrorHint(error_layout,eventListStoreChanges.getRequestErrorData().getType());

                break;
            case "ACTION_GET_EVENT_DETAIL_END ":
                // Clears the spinner that autoRefresh or a pull started once the request has
                // finished.
                if (mAutoSwipeRefreshLayout_event_detail.isRefreshing()){
                    mAutoSwipeRefreshLayout_event_detail.setRefreshing(false);
                }
                break;
            default:
        }
    }

    private void showEventDetail(GetActiveDetailBean getActiveDetailBean) {

        // Keeps the bean for later step clicks, then passes it with three header texts that come
        // from the launching intent rather than the response. joinUserCount defaults to 0, so 25
        // gives "25人" and a missing extra gives "0人".
        activeBean = getActiveDetailBean.getActive();
        Map<String,String> params = new HashMap<>();
        params.put("tv_subject",getIntent().getStringExtra("subject"));
        params.put("tv_stage",getIntent().getStringExtra("stage"));
        params.put("tv_joined_number",getIntent().getIntExtra("joinUserCount",0)+ "人");
        mActivityStepsRecyclerViewAdapter.update(activeBean,params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void unRegister() {

    }
    NetWorkErrorView.onRefreshClickListener onErrorLayoutRefreshListener = new NetWorkErrorView.onRefreshClickListener() {
        @Override
        public void onNetWorkRefresh() {
            // Retry from the error view goes through the refresh layout instead of calling the
            // action creator directly.
            mAutoSwipeRefreshLayout_event_detail.autoRefresh();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Each pull re-sends the request with the same intent-derived parameters.
            mEventListActionCreator.getEventDetail(EventDetailActivity.this,getRequestParams());
        }
    };
    OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onRecyclerViewItemClick(View view, int position) {

                // Step taps depend on the status string: "2", "3" and "4" open EventStepsActivity,
                // "0" shows the out-of-activities toast, and any other status does nothing.
                switch (activeBean.getStatus()){
                    case "3":
                    case "2":
                    case "4":
                        Intent intent = new Intent(EventDetailActivity.this,EventStepsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("statue",activeBean.getStatus());
                        bundle.putInt("stageId",activeBean.getStageId());
                        // The tapped step goes in as Serializable, with status under the key
                        // "statue" and the stage id, all inside one Bundle stored under "bundle",
                        // which is where EventStepsActivity reads them.
                        bundle.putSerializable("StepsBean",activeBean.getSteps().get(position));
                        intent.putExtra("bundle",bundle);
                        mContext.startActivity(intent);
                        break;
                    case "0":
                        ToastMaster.showToast(mContext,getString(R.string.out_of_activities));
                        break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
