/*
 * Shows the current training's notices in a pull-to-refresh list, loaded by a NoticeRequest built
 * from the stored pid and login token. Two refresh layouts swap visibility: the list layout is
 * shown after any server reply, and the layout holding the try-again text is shown after a
 * transport failure. A NetWorkErrorView over the list covers empty results and server error codes.
 * Its refresh click, a pull gesture, the try-again text, becoming visible and refreshPid all lead
 * to the same initData load.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.NoticeAdapter;
import com.lanvonix.yxtrain_android.network.fragment.NoticeBean;
import com.lanvonix.yxtrain_android.network.fragment.NoticeRequest;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetWorkErrorView.onRefreshClickListener {

    private AutoSwipeRefreshLayout swiperefreshlayout;
    private AutoSwipeRefreshLayout swipe_notice_empty;
    private TextView notice_try_again;
    private RecyclerView notice_list;
    private NoticeAdapter adapter;
    private List<NoticeBean.BodyBean.NoticesBean> list = new ArrayList<>();
    private NetWorkErrorView networkerror;
    /**
     * True from a try-again tap until the request ends, so repeat taps while loading send no
     * second request; the other load paths neither check nor set it.
     */
    private boolean isRefreshing = false;
    /**
     * Training id sent with each request; it is null when the user has no trains and is replaced
     * by refreshPid.
     */
    private String pid;

    @Override
    protected Store getStore() {
        return null;
    }

    /**
     * Set once createView has found both refresh layouts and cleared in onDestroyView, so
     * setUserVisibleHint never posts to a layout that is missing or torn down.
     */
    private boolean isCreateView = false;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_notice,null);
        swipe_notice_empty = (AutoSwipeRefreshLayout) mView.findViewById(R.id.swipe_notice_empty);
        swiperefreshlayout = (AutoSwipeRefreshLayout) mView.findViewById(R.id.notice_refresh_layout);
        isCreateView = true;
        return mView;
    }

    @Override
    protected void initview(View view) {
        setRecycler(view);
        setAutoSwipeRefresh();
        setNetWorkError(view);
        // Reads the pid from the train detail only when the train list is non-empty; with zero
        // trains the pid stays null and the request carries a null pid.
        pid = UserInfoMrg.getInstance().getTrainList().size()>0?UserInfoMrg.getInstance().getTrainDetail().getPid():null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //判断是否在Fragment可见的时候加载数据,已经是否初始化了布局
        if (isVisibleToUser && isCreateView) {
            Log.e("zzz","setUserVisibleHint: " );
            // Runs on each return to visibility once the view exists, so the notices reload every
            // time the page is shown again.
            setAutoSwipeRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setRecycler(View view){
        notice_try_again = (TextView) view.findViewById(R.id.notice_try_again);
        notice_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRefreshing){
                    isRefreshing = true;
                    swipe_notice_empty.setRefreshing(true);
                    swipe_notice_empty.autoRefresh();
                    initData();
                }
            }
        });
        notice_list = (RecyclerView) view.findViewById(R.id.notice_list);
        notice_list.setHasFixedSize(true);
        notice_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeAdapter(getActivity(),list);
        notice_list.setAdapter(adapter);
    }

    public void setAutoSwipeRefresh(){
        // Posting defers the load until the current UI-thread work finishes, so when called from
        // initview, the pid assigned at the end of initview is already set when initData runs.
        swiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                swiperefreshlayout.setRefreshing(true);
                swiperefreshlayout.autoRefresh();
                initData();
            }
        });
    }
    public void setNetWorkError(View view){
        networkerror = (NetWorkErrorView)view.findViewById(R.id.noticenetworkerror);
        networkerror.setonRefreshClickListener(this);
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
    }

    public void refreshPid(String pid){
        this.pid = pid;
        initData();
    }

    @Override
    protected void initData() {
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.pid = pid;
        noticeRequest.token = UserInfoMrg.getInstance().getToken();
        noticeRequest.startRequest(NoticeBean.class, new HttpCallback<NoticeBean>() {

            @Override
            public void onSuccess(RequestBase request, NoticeBean noticeBean) {
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setVisibility(View.VISIBLE);
                swipe_notice_empty.setRefreshing(false);
                swipe_notice_empty.setVisibility(View.GONE);
                isRefreshing = false;
                networkerror.setHideNetWork();
                if (noticeBean != null) {
                    // Code "0" with a non-empty notices list replaces the list, and code "0" with
                    // a null body or zero notices shows the no-notice image. Any other code, or a
                    // null bean, goes to the resource-error display.
                    if (noticeBean.getCode().equals("0")) {
                        if (noticeBean.getBody() != null && noticeBean.getBody().getNotices() != null && noticeBean.getBody().getNotices().size() > 0) {
                            networkerror.setHideNetWork();
                            // The field now points at the response's list, so onDestroyView later
                            // clears this list rather than the one given to the adapter at
                            // creation.
                            list = noticeBean.getBody().getNotices();
                            adapter.setList(list);
                        }else {
                            networkerror.setVisible();
                            networkerror.setTextTop("暂无通知");
                            networkerror.setImageResource(R.drawable.icon_no_notice);
                            networkerror.setResultIsEmpty();
                        }
                    }else {
                        ErrorShowUtils.showResouceError(networkerror);
                    }
                }else {
                    ErrorShowUtils.showResouceError(networkerror);
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A transport failure keeps the current list but hides it behind the try-again
                // layout, and the error view is hidden so only that layout shows.
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setVisibility(View.GONE);
                swipe_notice_empty.setRefreshing(false);
                swipe_notice_empty.setVisibility(View.VISIBLE);
                networkerror.setHideNetWork();
                isRefreshing = false;
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the current notice list and refreshes the adapter; resetting the flag stops
        // visibility changes from starting a load before the next createView.
        list.clear();
        adapter.notifyDataSetChanged();
        isCreateView = false;
    }

}
