/*
 * Shows one pid's learner task rows in a pull-to-refresh, page-by-page list, with the same flow as
 * ManagerDoneFragment. It sends "0" where that class sends "1", and it reports the server's total
 * through setUndoOnlyCount. onActivityCreated loads page 1 through sendRequest2LoadMore, pull-ups
 * fetch the next page, and pull-downs restart at page 1 and clear the adapter. Both paths share
 * pageIndex, isMoreData and isFirstLoading. The host must be a DetailManagerActivity for the count
 * update's cast to succeed.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.DetailManagerActivity;
import com.lanvonix.gphone.training.teacher.adapter.ManagerItemAdapter;
import com.lanvonix.gphone.training.teacher.bean.UserTaskBean;
import com.lanvonix.gphone.training.teacher.bean.UserTaskListBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestProgressListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class ManagerUnDoneFragment extends Fragment {
    private PublicLoadLayout rootView;
    private XListView managerDoneListView;
    private ArrayList<UserTaskBean> mUserTaskBean;
    private ManagerItemAdapter adapter;
    /**
     * Next page to request, counted from 1; it rises by one per non-empty reply and goes back to 1
     * on refresh.
     */
    private int pageIndex = 1;
    /**
     * Rows per request; this and pageIndex decide isMoreData.
     */
    private int pageSize = 20;
    private int peopleCount = 0;
    /**
     * Recomputed from each non-empty reply, it switches the pull-up footer on or off.
     */
    private boolean isMoreData = true;
    /**
     * updateView and refreshView clear this. It affects only the no-network branch, where it
     * picks a full-page error or a toast.
     */
    private boolean isFirstLoading = true;
    private String pid;

    public ManagerUnDoneFragment() {

    }

    /**
     * pid is also kept in the arguments, which the system hands back when it recreates the
     * fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public ManagerUnDoneFragment(String pid) {
        this.pid = pid;
        Bundle arguments = new Bundle();
        arguments.putString("pid", pid);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests send the pid read from the arguments here, so a recreated instance keeps asking
        // for the same list; the fragment must have been given arguments.
        pid = getArguments().getString("pid");
        // The PublicLoadLayout returned here is switched between states by loading, finish and
        // dataError in the callbacks below.
        rootView = Util.createPage(getActivity(), R.layout.message_item_adapter_layout);
        initView();
        return rootView;
    }

    private void initView() {
        // When PublicLoadLayout asks for a reload, it shows loading again and restarts from page
        // 1.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                rootView.loading(true);
                sendRequest2RefreshList();
            }
        });
        managerDoneListView = (XListView) rootView.findViewById(R.id.message_list);
        managerDoneListView.setPullRefreshEnable(true);
        // Pull-up starts off and is switched on only once a reply shows that more pages remain.
        managerDoneListView.setPullLoadEnable(false);
        managerDoneListView.setScrollable(true);
        managerDoneListView.setXListViewListener(new XListViewRefreshListener());
        // The adapter starts with the still-null mUserTaskBean; rows arrive later through setList.
        adapter = new ManagerItemAdapter(mUserTaskBean, getActivity(), true);
        managerDoneListView.setAdapter(adapter);
        managerDoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the done list, the list is not hidden here, so until the first reply its
        // visibility is whatever the layout gives it.
        rootView.loading(true);
        // The first load uses the load-more path at pageIndex 1.
        sendRequest2LoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void sendRequest2RefreshList() {
        // Set to 1 before the task is built so that both the request and the isMoreData test in
        // the callback use page 1.
        pageIndex = 1;
        new RequestProgressListTask(getActivity(), pageIndex, "0", pageSize, pid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // Re-enables pull-down, which an empty reply turns off.
                managerDoneListView.setPullRefreshEnable(true);
                LogInfo.log("geny", "" + ((UserTaskListBean) result).getTotal());
                LogInfo.log("geny", result.toString());
                managerDoneListView.stopRefresh();
                mUserTaskBean = ((UserTaskListBean) result).getLearners();
                if (mUserTaskBean != null && mUserTaskBean.size() != 0) {
                    // Example: with pageSize 20 and a total of exactly 20, the test 1*20<20 is
                    // false, so the footer stays off after one page; with a total of 21 it stays
                    // on and pageIndex becomes 2.
                    isMoreData = pageIndex * pageSize < ((UserTaskListBean) result).getTotal();
                    ++pageIndex;
                    LogInfo.log("geny", isMoreData + "是否有更多的数据");
                    rootView.finish();
                    refreshView(mUserTaskBean);
                    // A reply that comes after a turn of the phone finds this page off its screen.
                    if (getActivity() != null)
                        ((DetailManagerActivity) getActivity()).setUndoOnlyCount(((UserTaskListBean) result).getTotal());
                } else {
                    // With no learners, loading ends, the list is hidden and pull-down is
                    // disabled, while pageIndex and isMoreData keep their earlier values.
                    rootView.finish();
                    managerDoneListView.setVisibility(View.GONE);
                    managerDoneListView.setPullRefreshEnable(false);
                }
            }

            @Override
            public void dataError(int type, String msg) {
                // Stops the header animation first so that it never keeps spinning after a
                // failure.
                managerDoneListView.stopRefresh();
                // 256: no network
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    if (isFirstLoading) {
                        rootView.dataError(R.string.message_no_network, true);
                    } else {
                        Util.showToast(R.string.net_null);
                    }
                } else {
                    // Any other error also ends the footer and swaps the page for the error view
                    // with the list hidden, even when rows were already on screen.
                    managerDoneListView.stopLoadMore();
                    rootView.dataError(true);
                    managerDoneListView.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    private void sendRequest2LoadMore() {
        // pageIndex is not reset here, so this requests the page that the last non-empty reply
        // advanced it to.
        new RequestProgressListTask(getActivity(), pageIndex, "0", pageSize, pid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                LogInfo.log("geny", "RequestProgressListTask update");
                LogInfo.log("geny", "" + ((UserTaskListBean) result).getTotal());
                // Ends the footer's loading state before looking at the reply.
                managerDoneListView.stopLoadMore();
                mUserTaskBean = ((UserTaskListBean) result).getLearners();
                LogInfo.log("geny", result.toString());
                if (mUserTaskBean != null && mUserTaskBean.size() != 0) {
                    isMoreData = pageIndex * pageSize < ((UserTaskListBean) result).getTotal();
                    ++pageIndex;
                    LogInfo.log("geny", isMoreData + "是否有更多的数据");
                    rootView.finish();
                    updateView(mUserTaskBean);
                    // A reply that comes after a turn of the phone finds this page off its screen.
                    if (getActivity() != null)
                        ((DetailManagerActivity) getActivity()).setUndoOnlyCount(((UserTaskListBean) result).getTotal());
                } else {
                    LogInfo.log("geny", "暂时没有新的任务");
                    rootView.finish();
                    managerDoneListView.setVisibility(View.GONE);
                    managerDoneListView.setPullRefreshEnable(false);
                }
            }

            @Override
            public void dataError(int type, String msg) {
                LogInfo.log("geny", "RequestProgressListTask dataError");
                // 256: no network
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    // Both error branches end the footer, since this request starts from a
                    // pull-up.
                    managerDoneListView.stopLoadMore();
                    if (isFirstLoading) {
                        rootView.dataError(R.string.message_no_network, true);
                    } else {
                        Util.showToast(R.string.net_null);
                    }
                } else {
                    managerDoneListView.stopLoadMore();
                    rootView.dataError(true);
                    managerDoneListView.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * Clears the old rows before showing a fresh first page, and marks the first load as done.
     */
    private void refreshView(ArrayList<UserTaskBean> result) {
        isFirstLoading = false;
        if (adapter != null) {
            // Clearing first means a refresh shows only the new first page.
            adapter.clearDataSrouces();
        }
        managerDoneListView.setPullLoadEnable(isMoreData);
        adapter.setList(result);
        managerDoneListView.setVisibility(View.VISIBLE);
    }

    private void updateView(ArrayList<UserTaskBean> result) {
        isFirstLoading = false;
        // The caller has already set isMoreData from this reply, so the footer matches the latest
        // total.
        managerDoneListView.setPullLoadEnable(isMoreData);
        adapter.setList(result);
        managerDoneListView.setVisibility(View.VISIBLE);
    }

    /**
     * A pull-down runs sendRequest2RefreshList, and a pull-up runs sendRequest2LoadMore.
     */
    class XListViewRefreshListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh(XListView view) {
            sendRequest2RefreshList();
        }

        @Override
        public void onLoadMore(XListView view) {
            sendRequest2LoadMore();
        }
    }

}
