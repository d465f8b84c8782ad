/*
 * Shows the course modules of the current training, two courses per row, and lets the user open a
 * course or load more courses for a module. Requests go out through the CultureClassAction
 * singleton; results and clicks come back as CultureClassStore.CultureClassStoreChanged events on
 * the Otto dispatcher, where BaseFragment registers this fragment and the store, and a type string
 * picks the branch. A separate greenrobot EventBus registration receives CourseListEvent, which
 * bumps the quiz-finished count of the row last clicked. Opening a course uses
 * startActivityForResult so the returned time can update that row.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.CultureClassAction;
import com.lanvonix.yxtrain_android.adapter.SeeClassRecordAdapter;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
import com.lanvonix.yxtrain_android.event.CourseListEvent;
import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.network.course.ModulelistBean;
import com.lanvonix.yxtrain_android.network.setting.SchoolSearchBean;
import com.lanvonix.yxtrain_android.store.CultureClassStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CultureClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private AutoSwipeRefreshLayout swiperefreshlayout;
    private CultureClassAction action;
    private TrainDetail detail;
    private SeeClassRecordAdapter adapter;
    private NetWorkErrorView networkerrorview;
    /**
     * Picks the empty-state image and texts in setNetworkerror: "0" sets the no_see_course text,
     * "1" the no_choose_course text with a please_choose_course hint, other values keep the view's
     * defaults; it is read once in initview, so setComFromFlag must be called before the view is
     * created.
     */
    private String flag="0";
    /**
     * Row of the last clicked record, used by onEventMainThread to find the row to update.
     */
    private int mSelectPosition;

    @Override
    protected Store getStore() {
        return CultureClassStore.getInstense();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cultureclass, null);
    }

    @Override
    protected void initview(View view) {
        action = CultureClassAction.getInstense();
        EventBus.getDefault().register(this);
        setSwiperefresh(view);
        setRecycler(view);
        setNetworkerror(view);
    }



    public void setComFromFlag(String flag){
        this.flag = flag;
    }

    private void setSwiperefresh(View view) {
        swiperefreshlayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        // Starts the spinner only; the request itself is made by initData, which BaseFragment
        // calls after setlistener.
        swiperefreshlayout.autoRefresh();
    }

    private void setRecycler(View view) {
        RecyclerView seeclassrecordlist = (RecyclerView) view.findViewById(R.id.seeclassrecordlist);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        seeclassrecordlist.setLayoutManager(manager);
        adapter = new SeeClassRecordAdapter(getActivity());
        seeclassrecordlist.setAdapter(adapter);
    }

    private void setNetworkerror(View view) {
        networkerrorview = (NetWorkErrorView) view.findViewById(R.id.networkerrorview);
        // The type string matches the restart case in CultureClassStoreChanged, which sets the
        // spinner and reloads.
        networkerrorview.setSendType("cultureclass_type_network_restart");
        networkerrorview.setDispatcher(dispatcher);
        if(flag.equals("0")) {
            networkerrorview.setImageResource(R.mipmap.no_see_class);
            networkerrorview.setTextTop(this.getResources().getString(R.string.no_see_course));
            networkerrorview.setTextBottom("");
        }else if(flag.equals("1")){
            networkerrorview.setImageResource(R.drawable.noformat);
            networkerrorview.setTextTop(this.getResources().getString(R.string.no_choose_course));
            networkerrorview.setTextBottom(this.getResources().getString(R.string.please_choose_course));
        }
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        detail = UserInfoMrg.getInstance().getTrainDetail();
        // A request is made only when w, pid and token are all present; otherwise the spinner
        // stops and the adapter shows its network-error state without any request.
        if (detail.getW() != null && detail.getPid() != null && UserInfoMrg.getInstance().getToken() != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("w", detail.getW());
            map.put("os", "android");
            map.put("pid", detail.getPid());
            // Fixed os, ver and pcode values go with every request, the same set getResultMore
            // sends plus mid.
            map.put("ver", "2.5.2");
            map.put("pcode", "010110000");
            map.put("token", UserInfoMrg.getInstance().getToken());
            action.SendResultFromHttp(getActivity(), map);
        } else {
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }
    }

    public void setDataRefresh() {
        // Clears the shown rows first so the reload replaces rather than appends; the adapter is
        // null before initview.
        if (adapter != null){
            adapter.setListClear();
        }
        initData();
    }

    @Subscribe
    public void CultureClassStoreChanged(CultureClassStore.CultureClassStoreChanged changed) {
        // Any exception in a branch, such as from a null bean or code, is swallowed and ends
        // handling of that event silently.
        try {
            String type = changed.getType();
            switch (type) {
                case "cultureclass_type_record_click":
                    SeeClassRecordAdapterBean adapterbean = changed.getAdapterbean();
                    setIntent(adapterbean);
                    // Remembered so a later CourseListEvent updates the same row.
                    mSelectPosition = adapterbean.getPosition();

                    break;
                case "cultureclass_type_http_result":
                    swiperefreshlayout.setRefreshing(false);
                    SchoolSearchBean bean = changed.getBean();
                    // Code "0" with modules fills the list; code "0" without modules shows the
                    // empty state chosen by flag; other codes show the resource error.
                    if (bean.code.equals("0")) {
                        if (bean.body != null && bean.body.modules != null && bean.body.modules.size() > 0) {
                            adapter.setList(bean.body.modules);
                        }else {
                            networkerrorview.setResultIsEmpty();
                        }
                    } else {
                        ErrorShowUtils.showResouceError(networkerrorview);
                    }
                    break;
                case "cultureclass_type_network_error":
                    swiperefreshlayout.setRefreshing(false);
                    adapter.setNetWorkError();
                    break;
                case "cultureclass_type_network_start":
                    networkerrorview.setGone();
                    break;
                case "cultureclass_type_network_restart":
                    swiperefreshlayout.setRefreshing(true);
                    this.onRefresh();
                    break;
                case "type_result_more":
                    // Starts a request for more courses of the given module id; the
                    // http_result_more case appends courses with setListMore.
                    String module_id = changed.getModule_id();
                    getResultMore(module_id);
                    break;
                case "cultureclass_type_http_result_more":
                    ModulelistBean classBean = changed.getClassBean();
                    // An empty course list is reported with the same net_work_error toast as a
                    // failure code.
                    if (classBean.code.equals("0")) {
                        if (classBean.body != null && classBean.body.courses != null && classBean.body.courses.size() > 0) {
                            adapter.setListMore(classBean.body.courses);
                        }else {
                            Toast.makeText(getActivity(), this.getResources().getString(R.string.net_work_error),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), this.getResources().getString(R.string.net_work_error),Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }catch (Exception e){
        }
    }

    private void getResultMore(String module_id) {
        detail = UserInfoMrg.getInstance().getTrainDetail();
        // Same guard as initData, but missing data here just skips the request with no feedback.
        if (detail.getW() != null && detail.getPid() != null && UserInfoMrg.getInstance().getToken() != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("w", detail.getW());
            map.put("os", "android");
            map.put("pid", detail.getPid());
            map.put("ver", "2.5.2");
            map.put("pcode", "010110000");
            map.put("token", UserInfoMrg.getInstance().getToken());
            map.put("mid", module_id);
            action.SendResultFromHttpMore(getActivity(), map);
        }
    }

    private void setIntent(SeeClassRecordAdapterBean adapterbean) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        // Each row holds a left and a right course; the adapter's last touched side picks which
        // id, title and image are passed, and any other value passes none of them.
        if (adapter.getLeft_or_right().equals("left")) {
            intent.putExtra("courses_id", adapterbean.getCourses_id_left());
            intent.putExtra("courses_name", adapterbean.getCourse_title_left());
            intent.putExtra("course_img", adapterbean.getCourse_img_left());

        } else if (adapter.getLeft_or_right().equals("right")) {
            intent.putExtra("courses_id", adapterbean.getCourses_id_right());
            intent.putExtra("courses_name", adapterbean.getCourse_title_right());
            intent.putExtra("course_img", adapterbean.getCourse_img_right());
        }
        intent.putExtra("is_selected","1");
        intent.putExtra("module_id", adapterbean.getModule_id());
        // INTENT_FROM_COURSELIST is both the request code and the result code checked in onActivityResult.
        startActivityForResult(intent,CourseConstants.INTENT_FROM_COURSELIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
          return;
        }
        // Checks resultCode, not requestCode. The detail screen must finish with
        // INTENT_FROM_COURSELIST and a nonzero "time" extra for the row time to update.
        if(resultCode == CourseConstants.INTENT_FROM_COURSELIST){
           int time = data.getIntExtra("time",0);
           if(time != 0){
                try {
                    adapter.setCurrentTime(Integer.toString(time));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }
    /**
     * greenrobot EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(CourseListEvent event) {
        LogInfo.log("time"+mSelectPosition);
        // Adds one to the quiz-finished count of the side last opened, stored as a string: "3"
        // becomes "4"; a non-numeric count makes parseInt throw.
        if (adapter.getLeft_or_right().equals("left")) {
            adapter.getmDatas().get(mSelectPosition).setCourse_quiz_finish_left(String.valueOf(Integer.parseInt(adapter.getmDatas().get(mSelectPosition).getCourse_quiz_finish_left())+1));
        }else if (adapter.getLeft_or_right().equals("right")) {
            adapter.getmDatas().get(mSelectPosition).setCourse_quiz_finish_right(String.valueOf(Integer.parseInt(adapter.getmDatas().get(mSelectPosition).getCourse_quiz_finish_right())+1));
        }
        adapter.notifyItemChanged(mSelectPosition);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration made in initview.
        EventBus.getDefault().unregister(this);
    }
}
