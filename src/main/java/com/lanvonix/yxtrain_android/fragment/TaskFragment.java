/*
 * Shows the training's task tools as a list and opens the screen for a tapped tool. Loads go
 * through TaskAction with the w, pid and token values. Results and item taps come back as
 * TaskStore events to the Otto-subscribed handler, which switches on the event type string. A
 * successful result replaces the adapter list and hides the refresh layout. A failed load falls
 * back to the list cached by onDestroyView, and with no cache the adapter shows a network-error
 * row.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.squareup.otto.Subscribe;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.TaskAction;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.activity.task.CourseListActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventListActivity;
import com.lanvonix.yxtrain_android.adapter.TaskAdapter;
import com.lanvonix.yxtrain_android.model.mockData.TaskAdapterBean;
import com.lanvonix.yxtrain_android.network.fragment.task.TaskListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.store.TaskStore;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private AutoSwipeRefreshLayout swiperefreshlayout;
    private RecyclerView task_list;
    private TaskAdapter adapter;
    private List<TaskAdapterBean> list = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the new visibility; no load starts here.
        LogInfo.log("tag", isVisibleToUser + "");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Re-read from UserInfoMrg at the start of every initData, so the w value sent always comes
     * from the current train detail.
     */
    private TrainDetail detail;
    protected TaskAction actionCreator;
    /**
     * Set only when w, pid and token are all present in initview; otherwise it stays null and
     * every initData takes the error branch.
     */
    private String pid;

    @Override
    protected Store getStore() {
        // Returns the shared TaskStore instance whose TaskStoreChanged events the subscriber below
        // handles.
        return TaskStore.getInstense();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, null);
    }

    @Override
    protected void initview(View view) {
        actionCreator = TaskAction.getInstense();
        setRecycler(view);
        setAutoSwipeRefresh(view);
        detail = UserInfoMrg.getInstance().getTrainDetail();
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Returning true consumes every touch the scroll view handles itself, so that view's own
        // drag scrolling never runs.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        if (detail.getW() != null && detail.getPid() != null && UserInfoMrg.getInstance().getToken() != null) {
            pid = detail.getPid();
        }
    }

    private void setRecycler(View view) {
        task_list = (RecyclerView) view.findViewById(R.id.task_list);
        task_list.setHasFixedSize(true);
        task_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskAdapter(getActivity(), list);
        task_list.setAdapter(adapter);
    }

    public void setAutoSwipeRefresh(View view) {
        swiperefreshlayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.autoRefresh();
    }

    /**
     * Fills six fixed entries. Toolids 201, 202 and 203 match branches in the click handler, while
     * 209, 210 and 211 fall through to the not-open toast.
     */
    private void setData() {
        list.clear();
        list.add(new TaskAdapterBean("课程", "201"));
        list.add(new TaskAdapterBean("活动", "202"));
        list.add(new TaskAdapterBean("作业", "203"));
        list.add(new TaskAdapterBean("日志", "209"));
        list.add(new TaskAdapterBean("资源", "210"));
        list.add(new TaskAdapterBean("问答", "211"));
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        detail = UserInfoMrg.getInstance().getTrainDetail();
        Map<String, String> map = new HashMap<>();
        // All three values must be non-null to send the request; if any is missing, the error row
        // shows at once and the spinner stops, with no store event to follow.
        if (detail.getW() != null && pid != null
                && UserInfoMrg.getInstance().getToken() != null) {
            map.put("w", detail.getW());

            map.put("pid", pid);

            map.put("token", UserInfoMrg.getInstance().getToken());
            if (actionCreator == null) {
                actionCreator = TaskAction.getInstense();
            }
            actionCreator.SendResultFromHttp(getActivity(), map);
        } else {
            swiperefreshlayout.setVisibility(View.VISIBLE);
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            CacheUtils cacheUtils = new CacheUtils();
            // Saves the adapter's current list so a later network-error event can show it without
            // a server reply; any failure while saving is ignored and does not block tearing down
            // the view.
            cacheUtils.setCacheTask(adapter.getList());
        }catch (Exception e){}
    }

    /**
     * Any exception in an event, such as a null toolid or body, is swallowed. A failed load shows
     * the network-error row; other events are ignored.
     */
    @Subscribe
    public void TaskStoreChanged(TaskStore.TaskStoreChanged storeChanged) {
        try {
            switch (storeChanged.getType()) {
                // Start events need no UI change here.
                case "task_type_network_start":
                    break;
                case "task_type_item_onclick":
                    String toolid = storeChanged.getTaskAdapterBean().toolid;
                    // Routing example: toolid "201" opens CourseListActivity and passes the toolid
                    // along, and "202" opens EventListActivity with no extras. Any id outside 201
                    // to 203 only shows the not-open toast.
                    if (toolid.equals("201")) {
                        Intent intent = new Intent(getActivity(), CourseListActivity.class);
                        TCAgent.onEvent(getActivity(),"课程列表","任务跳转");
                        intent.putExtra("toolid", toolid);
                        startActivity(intent);
                    } else if (toolid.equals("202")) {
                        Intent intent = new Intent(getActivity(), EventListActivity.class);
                        TCAgent.onEvent(getActivity(),"活动列表","任务跳转");
                        startActivity(intent);
                    } else if (toolid.equals("203")) {
                        // When Configuration.isBeijngProject is set, the homework list is skipped
                        // and one homework opens directly, with type "4" and the configured
                        // require and homework ids, and no TCAgent event is sent.
                        if (Configuration.isBeijngProject){
                            Intent intent = new Intent(getActivity(), HomeworkInfoActivity.class);
                            intent.putExtra("type", "4");
                            intent.putExtra("requireid", "" + Configuration.BeiJingProjectReuiredId);
                            intent.putExtra("homeworkid",""+Configuration.BeiJingProjectHomeWorkId);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), HomeworkActivity.class);
                            TCAgent.onEvent(getActivity(),"作业列表","任务跳转");
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.task_not_open), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "task_type_network_error":
                    //读取缓存
                    CacheUtils utils = new CacheUtils();
                    List<TaskAdapterBean> mlists = utils.getTaskList();
                    // A non-empty cache is shown as the list with the refresh layout hidden,
                    // matching the success case; an empty cache shows the error row instead.
                    if (mlists.size() > 0) {
                        swiperefreshlayout.setVisibility(View.GONE);
                        swiperefreshlayout.setRefreshing(false);
                        adapter.setList(mlists);
                    } else {
                        swiperefreshlayout.setVisibility(View.VISIBLE);
                        adapter.setNetWorkError();
                        swiperefreshlayout.setRefreshing(false);
                    }

                    break;
                case "task_type_network_restart":
                    // Restart events show the spinner and rerun initData with the stored pid.
                    swiperefreshlayout.setRefreshing(true);
                    initData();
                    break;
                case "task_type_http_result":
                    swiperefreshlayout.setVisibility(View.GONE);
                    swiperefreshlayout.setRefreshing(false);
                    // Each server task keeps only its name and toolid, and that toolid later
                    // drives the click routing above.
                    List<TaskListBean.Mbody.Mtasks> list = storeChanged.getBean().body.tasks;
                    List<TaskAdapterBean> taskAdapterBeen = new ArrayList<>();
                    for (TaskListBean.Mbody.Mtasks task : list) {
                        TaskAdapterBean adapterBean = new TaskAdapterBean();
                        adapterBean.setName(task.name);
                        adapterBean.setToolid(task.toolid);
                        taskAdapterBeen.add(adapterBean);
                    }
                    adapter.setList(taskAdapterBeen);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            // Both load-related types end with the spinner stopped, the refresh layout visible and
            // the error row shown.
            if ("task_type_http_result".equals(storeChanged.getType()) || "task_type_network_error".equals(storeChanged.getType())) {
                swiperefreshlayout.setVisibility(View.VISIBLE);
                swiperefreshlayout.setRefreshing(false);
                adapter.setNetWorkError();
            }
        }

    }

    @Override
    public void onRefresh() {
    }


}
