/*
 * Lists resources limited to one workroom bar id, reusing the list, adapter and paging fields of
 * ResourcesFragment. setBarid must be called before the view is created, because onCreateView
 * builds the JSON condition from it and starts the first page request before the parent builds its
 * view. A refresh resets the page to 1 and sends results to refreshView, while load-more keeps the
 * current page and sends results to updateView. Both go through reQuestTask, which cancels any
 * held task first, and onDestroy cancels the last one.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentAdapter;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestAllResourcesListTask;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resource list filtered by a workroom bar id.
 */
public class WorkRoomResourceFragment extends   ResourcesFragment{

    /**
     * Set through setBarid and read once in initData to build condition, so a later change leaves
     * the stored condition as it was.
     */
    private String barid;
    /**
     * JSON search filter sent with every page request; it is built once each time the view is
     * created.
     */
    private String condition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the first request has already started when the parent
        // creates the view.
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setBarid(String barid) {
        this.barid = barid;
    }

    private void initData() {
        condition = generateJsonParamas(barid);
        // pageIndex is inherited from ResourcesFragment, and the page size is fixed at 20 items.
        reQuestTask(20, pageIndex, barid, condition, onRefreshBack);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only onCollection acts, forwarding to saveResources; arrow, delete and download clicks
        // do nothing in this list.
        mDataFragmentAdapter.setLayoutType(LanvoNixConstant.DataLayoutType.ALL_RESOURCSE);
        mDataFragmentAdapter.setmOnItemExpClickListener(new DataFragmentAdapter.OnItemExpClickListener() {
            @Override
            public void onCollection(DataFragmentBean dataFragmentBean, View view) {
                saveResources(dataFragmentBean, view);
            }

            @Override
            public void onArrow(DataFragmentAdapter.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onDelete(DataFragmentBean dataFragmentBean) {

            }

            @Override
            public void onDownLoad(DataFragmentBean dataFragmentBean, View v) {

            }
        });
    }

    @Override
    protected void sendRequest2LoadMore() {
        reQuestTask(20, pageIndex, barid, condition, loadMoreRefreshBack);
    }

    @Override
    protected void sendRequest2RefreshList() {
        // The page index goes back to 1 before the request, so a refresh always loads the first
        // page again.
        resetParams();
        reQuestTask(20, pageIndex, barid, condition, onRefreshBack);
    }

    @Override
    protected void initView() {

    }

    private void resetParams() {
        pageIndex = 1;
    }

    /**
     * Cancelling the previous task first means at most one list request is held in
     * mRequestResourcesListTask, so a refresh started during a load-more replaces it.
     */
    private void reQuestTask(int pageSize, int pageSizeIndex, String barid, String condition, AsyncLocalCallBack asyncCallBack) {
        if (mRequestResourcesListTask != null) {
            mRequestResourcesListTask.cancel();
            mRequestResourcesListTask = null;
        }
        // The request is built from the inherited pageIndex field and the prebuilt condition, in
        // which the bar id is already embedded.
        mRequestResourcesListTask = new RequestAllResourcesListTask(getActivity(), pageIndex, pageSize, condition, "", asyncCallBack);
        mRequestResourcesListTask.start();
    }

    /**
     * Refresh callback: results replace the list through refreshView and errors go to
     * handlerReFreshError; the local-data hooks store nothing and return null and false.
     */
    private AsyncLocalCallBack onRefreshBack = new AsyncLocalCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {
            refreshView(result, false);
        }

        @Override
        public void dataError(int type, String msg) {
            handlerReFreshError(type);
        }

        @Override
        public void saveNewLocalData(String json) {

        }

        @Override
        public LanvonixBaseBean loadLocalData() {
            return null;
        }

        @Override
        public boolean loadLocalDataComplete(LanvonixBaseBean StageBaseDataBean) {
            return false;
        }
    };

    /**
     * Load-more callback: results go to updateView and errors to handerLoadMore, with the same
     * empty local-data hooks as the refresh callback.
     */
    private AsyncLocalCallBack loadMoreRefreshBack = new AsyncLocalCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {
            updateView(result, false);
        }

        @Override
        public void dataError(int type, String msg) {
            handerLoadMore(type);
        }

        @Override
        public void saveNewLocalData(String json) {

        }

        @Override
        public LanvonixBaseBean loadLocalData() {
            return null;
        }

        @Override
        public boolean loadLocalDataComplete(LanvonixBaseBean StageBaseDataBean) {
            return false;
        }
    };


    /**
     * For barid "12" this yields an object with interf "SearchFilter", source "android" and barid
     * "12"; with a null barid, org.json's put removes the key, so the object has only the first
     * two.
     */
    private String generateJsonParamas(String barid) {
        String params = "";
        JSONObject node = new JSONObject();
        try {
            node.put("interf", "SearchFilter");
            node.put("source", "android");
            node.put("barid", barid);
            params = node.toString();
        } catch (JSONException e) {
        }
        return params;
    }

    @Override
    public void onDestroy() {
        if (mRequestResourcesListTask != null) {
            mRequestResourcesListTask.cancel();
            mRequestResourcesListTask = null;
        }
        super.onDestroy();
    }
}
