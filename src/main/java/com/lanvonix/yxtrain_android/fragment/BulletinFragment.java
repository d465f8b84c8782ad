/*
 * Shows the list of briefs for the current training, fetched with the bulletinlist request using
 * the user token and pid and displayed through BrefiesAdapter. Two refresh layouts share the
 * screen: one wraps the list and is shown after a response, the other holds a try-again text and
 * is shown after a request error. NetWorkErrorView displays the empty and error-code states and
 * offers its own retry. Loading starts when the view is built, on each later visible hint, on
 * pull-to-refresh and on either retry.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.BrefiesAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.fragment.BriefListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulletinFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NetWorkErrorView.onRefreshClickListener {
    private RecyclerView notice_list;
    private AutoSwipeRefreshLayout swiperefreshlayout, swipe_notice_empty;
    private List<BriefListBean.BodyBean.BriefsBean> list = new ArrayList<>();
    private BrefiesAdapter adapter;
    private TextView brief_try_again;
    private NetWorkErrorView networkerror;
    private String pid;
    private boolean isRefreshing = false;
    /**
     * Set in createView; setUserVisibleHint only starts a load once the refresh layouts exist.
     */
    private boolean  isCreateView=false;

    @Override
    protected Store getStore() {
        // No store, so BaseFragment registers only this fragment on the dispatcher.
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_brief, null);
        swipe_notice_empty = (AutoSwipeRefreshLayout) mView.findViewById(R.id.swipe_notice_empty);
        swiperefreshlayout = (AutoSwipeRefreshLayout) mView.findViewById(R.id.notice_refresh_layout);
        isCreateView=true;
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visible hints that arrive before the view is created do nothing here; the first load
        // then comes from initview.
        if (isVisibleToUser&&isCreateView) {
            setAutoSwipeRefresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initview(View view) {
        setRecycler(view);
        // The load is posted to the layout's queue, so initData runs after this method returns and
        // after pid is assigned below.
        setAutoSwipeRefresh();
        setNetWorkError(view);
        // pid stays null when the training list is empty, and is then sent as a null parameter.
        pid = UserInfoMrg.getInstance().getTrainList().size()>0 ? UserInfoMrg.getInstance().getTrainDetail().getPid():null;
    }

    private void setRecycler(View view) {
        brief_try_again = (TextView) view.findViewById(R.id.brief_try_again);
        brief_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefreshing blocks repeated taps from starting overlapping requests; both
                // callbacks clear it.
                if (!isRefreshing) {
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
        adapter = new BrefiesAdapter(getActivity(), list);
        notice_list.setAdapter(adapter);

    }

    public void setAutoSwipeRefresh() {
        // Posting runs the spinner and request on a later pass of the main message queue rather
        // than immediately.
        swiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                swiperefreshlayout.setRefreshing(true);
                swiperefreshlayout.autoRefresh();
                initData();
            }
        });
    }

    public void setNetWorkError(View view) {
        networkerror = (NetWorkErrorView) view.findViewById(R.id.noticenetworkerror);
        networkerror.setonRefreshClickListener(this);
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserInfoMrg.getInstance().getToken());
        params.put("pid", pid);
        YXNetWorkManager.getInstance().invoke(getActivity(), "bulletinlist", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                // A response of any kind brings back the list layout and hides the try-again
                // layout before the body is checked.
                swiperefreshlayout.setRefreshing(false);
                swiperefreshlayout.setVisibility(View.VISIBLE);

                swipe_notice_empty.setRefreshing(false);
                swipe_notice_empty.setVisibility(View.GONE);

                isRefreshing = false;

                BriefListBean noticeResponse = JSON.parseObject(response, BriefListBean.class);
                if (noticeResponse != null) {
                    // Code "0" with at least one brief replaces the list; code "0" with no briefs
                    // shows the no-brief empty state; any other code or an unparsable response
                    // shows the resource error.
                    if (noticeResponse.getCode().equals("0")) {
                        if (noticeResponse.getBody() != null && noticeResponse.getBody().getBriefs() != null && noticeResponse.getBody().getBriefs().size() > 0) {
                            networkerror.setHideNetWork();
                            // The adapter now holds the parsed list itself, which onDestroyView
                            // later clears.
                            list = noticeResponse.getBody().getBriefs();
                            adapter.setList(list);
                        } else {
                            networkerror.setVisible();

                            networkerror.setTextTop("暂无简报");
                            networkerror.setImageResource(R.drawable.icon_no_brief);
                            networkerror.setResultIsEmpty();
                        }

                    } else {
                        ErrorShowUtils.showResouceError(networkerror);
                    }
                } else {
                    ErrorShowUtils.showResouceError(networkerror);
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                swiperefreshlayout.setRefreshing(false);
                // Errors swap to the try-again layout and hide the error view, leaving the
                // previous list hidden but unchanged.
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
        // Clears the list the adapter holds, so a recreated view starts empty.
        list.clear();
        adapter.notifyDataSetChanged();
    }
}
