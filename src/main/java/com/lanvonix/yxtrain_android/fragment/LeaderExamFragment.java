/*
 * Lists exam results for a leader role in a RecyclerView, fetched from the leaderexam network call
 * with the user's token, the current project id and role id 99. Two AutoSwipeRefreshLayouts take
 * turns on screen: the list layout when data arrives, and an empty layout that shows a no-content,
 * source-error or network-error message with a retry button. Pulling either layout, the retry
 * button, initData and the posted auto refresh all lead into initnewData, whose callback picks the
 * visible layout and stops both spinners. The adapter's popup is hidden on pause and through
 * clear.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.LeaderExamAdaper;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.fragment.exam.LeaderExamBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LeaderExamFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private Activity mContext;
    private AutoSwipeRefreshLayout swipeRefreshLayout_leader;
    private TextView errorTxt1, errorTxt2, try_again;
    RecyclerView rcv_leaderexam;
    private boolean isRefreshing = false;
    LeaderExamAdaper leaderExamAdaper;
    private ImageView net_error_flag;
    private View layout_network_error;
    private AutoSwipeRefreshLayout swipeRefreshLayout_empty;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fragment_leader_exam, null);
        swipeRefreshLayout_leader = (AutoSwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout_leader);
        rcv_leaderexam = (RecyclerView) mView.findViewById(R.id.rcv_leaderexam);
        swipeRefreshLayout_empty = (AutoSwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout_empty);
        // The empty layout cannot be pulled; it only shows a spinner when the retry button sets
        // one.
        swipeRefreshLayout_empty.setEnabled(false);
        net_error_flag = (ImageView) mView.findViewById(R.id.net_error_flag);
        errorTxt1 = (TextView) mView.findViewById(R.id.error_txt);
        errorTxt2 = (TextView) mView.findViewById(R.id.errorTxt2);
        try_again = (TextView) mView.findViewById(R.id.try_again);
        return mView;
    }

    @Override
    protected void initview(View view) {
        rcv_leaderexam.setHasFixedSize(true);
        rcv_leaderexam.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaderExamAdaper = new LeaderExamAdaper(getActivity());
        rcv_leaderexam.setAdapter(leaderExamAdaper);
        setAutoSwipeRefresh();
    }

    public void setAutoSwipeRefresh() {
        // Posting defers these calls until the layout is attached and measured, so
        // setRefreshing(true) actually shows the spinner before the request starts.
        swipeRefreshLayout_leader.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_leader.setRefreshing(true);
                swipeRefreshLayout_leader.autoRefresh();
                initnewData();
            }
        });
    }

    @Override
    protected void setlistener() {
        swipeRefreshLayout_leader.setOnRefreshListener(this);
        swipeRefreshLayout_empty.setOnRefreshListener(this);
        try_again.setOnClickListener(this);
    }

    private void initnewData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserInfoMrg.getInstance().getToken());
        params.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("roleId", "99");
        // Every path through this callback ends with both spinners stopped.
        YXNetWorkManager.getInstance().invoke(getActivity(), "leaderexam", params, new YXRandomCallBack() {

            @Override
            public void onResponse(String response, boolean isMock) {
                swipeRefreshLayout_leader.setRefreshing(false);
                swipeRefreshLayout_empty.setRefreshing(false);
                try {
                    // A null body or text that fastjson cannot map throws here and falls to the
                    // catch, which shows the source error screen.
                    LeaderExamBean leaderexambean = JSON.parseObject(response, LeaderExamBean.class);
                    // Code "0" means success, and any other code shows the source error; success
                    // with a null or empty types list shows the no-content message instead of an
                    // empty list.
                    if (leaderexambean.getCode().equals("0")) {
                        swipeRefreshLayout_leader.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_empty.setVisibility(View.GONE);
                        if (leaderexambean.getBody().getTypes() != null && leaderexambean.getBody().getTypes().size() > 0) {
                            leaderExamAdaper.setList(leaderexambean.getBody());
                        } else {
                            swipeRefreshLayout_leader.setVisibility(View.GONE);
                            swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
                            net_error_flag.setImageResource(R.drawable.icon_no_content);
                            errorTxt1.setText(R.string.no_content);
                            errorTxt2.setVisibility(View.GONE);
                            try_again.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showSourceError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSourceError();
                } finally {
                    // Repeats the spinner stop and clears isRefreshing whichever path the parse
                    // took.
                    swipeRefreshLayout_leader.setRefreshing(false);
                    swipeRefreshLayout_empty.setRefreshing(false);
                    isRefreshing = false;
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                Log.e("ttt", "onFail: " + message);
                swipeRefreshLayout_leader.setRefreshing(false);
                swipeRefreshLayout_empty.setRefreshing(false);
                swipeRefreshLayout_leader.setVisibility(View.GONE);
                swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
                isRefreshing = false;
                net_error_flag.setImageResource(R.drawable.icon_net_work_error);
                errorTxt1.setText("网络异常");
                errorTxt2.setVisibility(View.VISIBLE);
                try_again.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The source error layout with its retry button, for an error code or a reply that can't be read. */
    private void showSourceError() {
        swipeRefreshLayout_leader.setVisibility(View.GONE);
        swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
        net_error_flag.setImageResource(R.drawable.icon_source_error);
        errorTxt1.setText(R.string.source_error);
        errorTxt2.setVisibility(View.GONE);
        try_again.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any popup the adapter has open so it does not outlive the paused screen.
        leaderExamAdaper.hidePop();
    }

    @Override
    protected void initData() {
        initnewData();
    }

    public void clear() {
        leaderExamAdaper.hidePop();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.try_again:
                // Posts a badge event with -1 on the default EventBus before reloading, then spins
                // the empty layout, since that is the layout on screen when retry is visible.
                EventBus.getDefault().post(new BadgeEventBean(-1));
                isRefreshing = true;
                swipeRefreshLayout_empty.setRefreshing(true);
                initnewData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        initnewData();
    }
}
