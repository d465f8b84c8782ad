/*
 * Shows a teacher's paged resource list in one of two modes, chosen by the "COME_FROM" argument:
 * "SearchFilter" shows a filter bar, and "SearchKeywords" runs keyword search. Each mode builds a
 * JSON condition string. That string, plus the keyword, is sent by RequestAllResourcesListTask in
 * pages of 20, through the superclass's refresh and load-more hooks. In filter mode the stage
 * catalog must be loaded first, from the application object, a token-keyed local cache or a
 * RequestStageCataTask, before the first list request goes out. The first page of a filter-mode
 * refresh is also cached per login token and can be shown before the network answer arrives. The
 * shared state is condition, keyWord, orderId, filteList, isFirstLoading and isCacheSuccess.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentAdapter;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.AllDataFragmentBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.StageCataParser;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestAllResourcesListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestStageCataTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.ResourcesFilterLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *老师-云中心-全部资源和搜索资源
 */
public class AllResourcesFragment extends ResourcesFragment {

    /**
     * The list cache id is this prefix plus CACHE_TOKEN plus the current login token, so each
     * token has its own cached first page. For example, token "abc" gives
     * "AllResourcesFragment__tokenabc".
     */
    private final static String CACHE_ID = "AllResourcesFragment_";
    private static final String CACHE_TOKEN = "_token";
    /**
     * Prefix for the stage catalog cache id. It is joined with CACHE_TOKEN and the login token in
     * the same way as the list cache id.
     */
    private static final String STAGECATA_ID = "STAGECATA_ID";

    /**
     * Taken from the "COME_FROM" argument and may be null. "SearchFilter" enables the filter bar,
     * "SearchKeywords" selects keyword search, and any other value falls into the non-keyword
     * branches.
     */
    private String comefrom;
    /**
     * Assigned only in onCreateView when comefrom is "SearchFilter", so it stays null in every
     * other mode.
     */
    private ResourcesFilterLayout resourcesFilterLayout;
    /**
     * JSON text built by initData, searchData or filterData. It is passed unchanged to every list
     * request, both refresh and load-more, until one of those methods rebuilds it.
     */
    private String condition;
    /**
     * Set only by searchData. It is sent with every list request, separately from condition.
     */
    private String keyWord;
    private StageCataFilterBean stageCataFilterBean;
    private RequestStageCataTask requestStageCataTask;
    private String sortField;
    /**
     * Sort key chosen in the filter bar's order callback. filterData adds it to the condition as
     * "sort_field" only when it is non-empty.
     */
    private String orderId;
    /**
     * Latest filter selection reported by the filter bar. filterData reads each entry's selected
     * type, or its saved type when nothing is selected.
     */
    private List<ResourcesFilterBean> filteList;
    /**
     * RelativeLayout added as a list header. headView sits inside it, and the selection summary is
     * hidden or shown by switching headView's height between 0 and wrap content.
     */
    private RelativeLayout headViewContainer;
    private View headView;
    /**
     * Set from the list task's isLocalSucceed when cached data is shown. The same value is then
     * passed to refreshView for the network result.
     */
    private boolean isCacheSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against missing arguments; comefrom stays null and the fragment behaves as
        // neither mode.
        comefrom = getArguments() != null ? getArguments().getString("COME_FROM") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call comes first; its mainView is what this method configures and
        // returns.
        super.onCreateView(inflater, container, savedInstanceState);
        // Filter mode only: show the filter bar, wire its order, filter and reload callbacks, and
        // start loading at once.
        if (!TextUtils.isEmpty(comefrom) && "SearchFilter".equals(comefrom)) {
            resourcesFilterLayout = (ResourcesFilterLayout) mainView.findViewById(R.id.ll_filter);
            resourcesFilterLayout.setVisibility(View.VISIBLE);
            resourcesFilterLayout.setListner(new ResourcesFilterLayout.ResourcesFilterListner() {
                @Override
                public void onOrder(String order) {
                    // A new order rebuilds the condition with the new sort_field and reloads the
                    // list from page 1.
                    orderId = order;
                    filterData();
                }

                @Override
                public void onFilter(List<ResourcesFilterBean> list) {
                    // The list is stored before filterData runs because filterData reads filteList
                    // to build both the JSON and the header summary.
                    filteList = list;
                    filterData();

                }

                @Override
                public void onReLoadData() {
                    // Reload goes through requestData, so the stage catalog is fetched again if
                    // the application object still has none.
                    requestData();
                }
            });
            // initData sets the base filter condition and calls requestData, so filter mode begins
            // loading during view creation.
            initData();
        }
        // Retry handler of the load layout. Keyword mode only resends the list request with the
        // current condition and keyword. Other modes go through requestData, which may fetch the
        // stage catalog before the list.
        mainView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mainView.loading(true);
                if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                    sendRequest2RefreshList();
                } else {
                    requestData();
                }

            }
        });
        return mainView;
    }

    /**
     * Starts a new keyword search. It builds a condition without filter keys, clears the shown
     * list, cancels any running list request and requests page 1 again.
     */
    public void searchData(String key) {
        isFirstLoading = true;
        mDataFragmentAdapter.setLayoutType(LanvoNixConstant.DataLayoutType.SEARCH_RESOURCE);
        keyWord = key;
        // The search condition holds only interf and source; the keyword itself travels separately
        // as keyWord.
        JSONObject node = new JSONObject();
        try {
            node.put("interf", "SearchKeywords");
            node.put("source", "android");
        } catch (JSONException e) {
        }
        condition = node.toString();
        LogInfo.log("geny", "condition-------" + condition);
        // The old rows are cleared before the request so earlier results do not stay visible under
        // the new search.
        if (mDataFragmentAdapter != null) {
            mDataFragmentAdapter.clearDataSrouces();
        }

        // Any running list request is cancelled so its late callback cannot apply results for the
        // previous condition.
        if (mRequestResourcesListTask != null && !mRequestResourcesListTask.isCancelled()) {
            LogInfo.log("geny", "mRequestResourcesListTask cancel");
            mRequestResourcesListTask.cancel();
        }
        // Pull-to-refresh and load-more are turned off, and their indicators stopped, while the
        // full-screen loading view is shown for the new query.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.stopRefresh();
        xListView.stopLoadMore();
        mainView.loading(true);
        sendRequest2RefreshList();

    }


    /**
     * Rebuilds the filter condition from filteList and orderId, then refreshes the list from page
     * 1. A filter counts when it has a cata code name and its chosen type has a non-empty id other
     * than "ALL_RES". For example, code name "grade" with type id "3", cataname "Grade" and type
     * name "Three" adds "grade":"3" and appends "Grade:Three" plus spaces to the summary.
     */
    private void filterData() {
        isFirstLoading = true;
        JSONObject node = new JSONObject();
        try {
            StringBuffer sb = new StringBuffer();
            if (filteList != null && !filteList.isEmpty()) {
                boolean isFilterAll = true;
                for (ResourcesFilterBean bean : filteList) {
                    // The current selection wins; the saved type is used only when nothing is
                    // selected.
                    ResourcesTypeBean typeBean = bean.getSelectType();
                    if (typeBean == null) {
                        typeBean = bean.getSaveType();
                    }
                    if (typeBean != null && !TextUtils.isEmpty(bean.getCataCodeName()) && !TextUtils.isEmpty(typeBean.getId()) && !"ALL_RES".equals(typeBean.getId())) {
                        node.put(bean.getCataCodeName(), typeBean.getId());
                        sb.append(bean.getCataname());
                        sb.append(":");
                        sb.append(typeBean.getName());
                        sb.append("        ");
                        LogInfo.log("geny", "log-------" + sb.toString());

                        if ("ALL_RES".equals(typeBean.getId())) {
                            if (isFilterAll == true) {
                                isFilterAll = true;

                            } else {
                                isFilterAll = false;
                            }
                            continue;
                        }
                        // Any filter that counts clears isFilterAll, so the summary header will be
                        // shown.
                        isFilterAll = false;


                    }
                }
                // With no counting filter the header collapses to height 0; otherwise it shows the
                // summary text. A null or empty filteList leaves the header unchanged.
                if (isFilterAll) {
                    setHeadViewGone();
                    LogInfo.log("geny", "setHeadViewGone-------");

                } else {
                    LogInfo.log("geny", "setHeadViewShow-------" + sb.toString());
                    setHeadViewShow();
                    TextView tvSelection = (TextView) headView.findViewById(R.id.tv_resource_filter_selection);
                    tvSelection.setText(sb.toString());
                }
            }

            // These keys are put after the filter keys, and JSONObject.put replaces earlier values
            // for the same key.
            node.put("interf", "SearchFilter");
            node.put("source", "android");
            if (!TextUtils.isEmpty(orderId)) {
                node.put("sort_field", orderId);
            }

        } catch (JSONException e) {
        }
        // The condition is taken even if a put failed, because the empty catch lets the method
        // continue with whatever keys were added.
        condition = node.toString();
        LogInfo.log("geny", "condition-------" + condition);
        if (mDataFragmentAdapter != null) {
            mDataFragmentAdapter.clearDataSrouces();
        }

        // Same cancel-and-reset sequence as searchData, so the late answer of an older filter
        // cannot overwrite the new one.
        if (mRequestResourcesListTask != null && !mRequestResourcesListTask.isCancelled()) {
            LogInfo.log("geny", "mRequestResourcesListTask cancel");
            mRequestResourcesListTask.cancel();
        }
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.stopRefresh();
        xListView.stopLoadMore();
        mainView.loading(true);
        sendRequest2RefreshList();

    }


    /**
     * Returns true only when comefrom is "SearchKeywords"; "SearchFilter" and every other value
     * give false.
     */
    @Override
    protected boolean isComeActivity() {
        boolean isSearch = false;
        if ("SearchFilter".equals(comefrom)) {
            LogInfo.log("geny", "come from FILTER-------");
            isSearch = false;
        } else if ("SearchKeywords".equals(comefrom)) {
            LogInfo.log("geny", "come from search-------");
            isSearch = true;
        }
        return isSearch;
    }

    /**
     * Entry point for filter mode. It sets a condition with only interf and source, then
     * requestData makes sure the stage catalog exists before the first page is requested.
     */
    private void initData() {
        JSONObject node = new JSONObject();
        try {
            node.put("interf", "SearchFilter");
            node.put("source", "android");

        } catch (JSONException e) {
        }
        condition = node.toString();
        LogInfo.log("geny", "condition-------" + condition);

        requestData();
    }

    @Override
    protected void sendRequest2RefreshList() {
        // A refresh always restarts at page 1 with page size 20. saveNewLocalData relies on
        // pageIndex being 1 so that only the first page is cached.
        pageIndex = 1;
        LogInfo.log("geny", "sendRequest2RefreshList --------------------------");
        LogInfo.log("geny", type + "---" + pageIndex + "----20");
        mRequestResourcesListTask = new RequestAllResourcesListTask(getActivity(), pageIndex, 20, condition, keyWord, new AsyncLocalCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // The network result replaces the list. isCacheSuccess tells refreshView whether
                // cached data was already displayed.
                refreshView(result, isCacheSuccess);
                if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                    xListView.setPullRefreshEnable(false);
                    // In keyword mode a null result, or one whose total is 0, shows the
                    // empty-search view.
                    if (result == null || ((DataFragmentBeanList) result).getResult().getTotal() == 0) {
                        mainView.setFileDataError(true, R.drawable.data_files_empty, R.string.search_data_resources_empty);
                    }
                } else {
                    // Outside keyword mode, each result clears the filter bar's radio group check.
                    if (resourcesFilterLayout.getRadioGroup() != null)
                        resourcesFilterLayout.getRadioGroup().clearCheck();
                }
            }

            @Override
            public void dataError(int type, String msg) {
                LogInfo.log("king", "------dataError" + type + "---msg---" + msg);
                // Error display is left to the superclass's refresh error handler; the rest of
                // this callback only resets the pull state or the radio group.
                handlerReFreshError(type);
                if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                    xListView.setPullRefreshEnable(false);
                } else {
                    if (resourcesFilterLayout.getRadioGroup() != null)
                        resourcesFilterLayout.getRadioGroup().clearCheck();
                }
            }

            @Override
            public LanvonixBaseBean loadLocalData() {
                LogInfo.log("king", "------loadLocalData");
                DataFragmentBeanList result = null;
                // The cache is read only on a first load, only when comefrom is set, and never for
                // keyword search. Missing or unparsable cache text returns null.
                if (isFirstLoading && !TextUtils.isEmpty(comefrom) && !comefrom.equals("SearchKeywords")) {
                    String cacheDate = getCacheData();
                    if (cacheDate != null) {
                        try {
                            result = new AllDataFragmentBeanListParser().initialParse(cacheDate);
                        } catch (Exception e) {
                        }
                    }
                }
                return result;
            }

            @Override
            public boolean loadLocalDataComplete(LanvonixBaseBean result) {
                LogInfo.log("king", "------loadLocalDataComplete");
                boolean hasResult = false;
                if (result != null) {
                    // The cached page is shown at once. The task's isLocalSucceed flag is kept so
                    // the later network refresh knows a cache was displayed.
                    isCacheSuccess = mRequestResourcesListTask.isLocalSucceed();
                    refreshView(result, isCacheSuccess);
                    hasResult = true;
                }

                return hasResult;
            }

            @Override
            public void saveNewLocalData(String result) {
                LogInfo.log("king", "------saveNewLocalData");
                // Only page-1 network text is cached, and never in keyword mode. The id depends
                // only on the login token, not on the condition.
                if (pageIndex == 1) {
                    if (!StringUtils.isEmpty(result) && !TextUtils.isEmpty(comefrom) && !comefrom.equals("SearchKeywords")) {
                        savaCacheData(result);
                    }
                }
            }
        });
        mRequestResourcesListTask.start();
    }

    /**
     * Returns the cached first-page JSON text for the current login token, or null when nothing is
     * stored under that id.
     */
    private String getCacheData() {
        String result = null;
        LocalCacheBean localCacheBean = LocalCacheBean.findDataById(CACHE_ID + CACHE_TOKEN + LoginModel.getToken());
        if (localCacheBean != null) {
            LogInfo.log("king", "getCacheSuccess");
            result = localCacheBean.getCacheData();
        }
        return result;
    }

    /**
     * Same lookup as getCacheData, but under the stage catalog id.
     */
    private String getStageCacheData() {
        String result = null;
        LocalCacheBean localCacheBean = LocalCacheBean.findDataById(STAGECATA_ID + CACHE_TOKEN + LoginModel.getToken());
        if (localCacheBean != null) {
            LogInfo.log("king", "getCacheSuccess");
            result = localCacheBean.getCacheData();
        }
        return result;
    }

    /**
     * Stores the text and the current time under the token-specific list id. A failed save is only
     * logged, not retried.
     */
    private void savaCacheData(String data) {
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setCacheId(CACHE_ID + CACHE_TOKEN + LoginModel.getToken());
        localCacheBean.setCacheData(data);
        localCacheBean.setCacheTime(System.currentTimeMillis());
        boolean savaSuccess = LocalCacheBean.saveData(localCacheBean);
        LogInfo.log("king", "savaSuccess = " + savaSuccess);

    }

    /**
     * Stores stage catalog text under the token-specific catalog id; the save result is only
     * logged.
     */
    private void savaStageCacheData(String data) {
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setCacheId(STAGECATA_ID + CACHE_TOKEN + LoginModel.getToken());
        localCacheBean.setCacheData(data);
        localCacheBean.setCacheTime(System.currentTimeMillis());
        boolean savaSuccess = LocalCacheBean.saveData(localCacheBean);
        LogInfo.log("king", "savaSuccess = " + savaSuccess);
    }

    /**
     * Collapses the summary header by setting its height to 0; the header itself stays in the
     * list. The cast holds because initView adds headView to a RelativeLayout.
     */
    private void setHeadViewGone() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        lp.height = 0;
        headView.setLayoutParams(lp);
    }

    /**
     * Restores wrap-content height so the summary text set by filterData becomes visible.
     */
    private void setHeadViewShow() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headView.setLayoutParams(lp);
    }

    @Override
    protected void initView() {
        // headView is inflated without a parent and then added to the RelativeLayout container.
        // That gives it the RelativeLayout.LayoutParams that setHeadViewGone and setHeadViewShow
        // cast to.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_resource_filter_selection, null);
        headViewContainer = new RelativeLayout(getActivity());
        headViewContainer.addView(headView);
        xListView.addHeaderView(headViewContainer);
        if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
            xListView.setPullRefreshEnable(false);
        }
        // The header starts collapsed and opens only once a filter selection counts.
        setHeadViewGone();
        mDataFragmentAdapter.setLayoutType(LanvoNixConstant.DataLayoutType.ALL_RESOURCSE);
        mDataFragmentAdapter.setmOnItemExpClickListener(new DataFragmentAdapter.OnItemExpClickListener() {

            @Override
            public void onDelete(DataFragmentBean dataFragmentBean) {
            }

            @Override
            public void onArrow(DataFragmentAdapter.ViewHolder holder, int position) {
                if (holder.expandable != null) {
                    int vis = (int) holder.expandable.getTag();
                    int type = 0;
                    // The clicked position is recorded in the adapter before the animation starts.
                    mDataFragmentAdapter.setOnClickPosition(position);

                    if (vis == View.GONE) {
                        LogInfo.log("geny", "onArrow GONE");
                        type = 0;
                    } else {
                        LogInfo.log("geny", "onArrow VISIBLE");
                        holder.expandable.setTag(0);
                        type = 1;
                        holder.expandable.setTag(View.GONE);

                    }
                    animateView(holder.expandable, type, position);
                }
            }

            @Override
            public void onCollection(DataFragmentBean data, View view) {
                // Collecting a resource is delegated to the superclass's saveResources with the
                // clicked view.
                saveResources(data, view);
            }

            @Override
            public void onDownLoad(DataFragmentBean bean, View view) {

            }

        });

    }

    @Override
    protected void sendRequest2LoadMore() {
        mRequestResourcesListTask = new RequestAllResourcesListTask(getActivity(), pageIndex, 20, condition, keyWord, new AsyncLocalCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // updateView adds the page to the shown rows instead of replacing them as
                // refreshView does.
                updateView(result, false);
                if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                    xListView.setPullRefreshEnable(false);
                } else {
                    if (resourcesFilterLayout.getRadioGroup() != null)
                        resourcesFilterLayout.getRadioGroup().clearCheck();
                }
            }

            @Override
            public void dataError(int type, String msg) {
                // Load-more errors go to the superclass's load-more handler, not the refresh error
                // handler.
                handerLoadMore(type);
                if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                    xListView.setPullRefreshEnable(false);
                } else {
                    if (resourcesFilterLayout.getRadioGroup() != null)
                        resourcesFilterLayout.getRadioGroup().clearCheck();
                }
            }

            @Override
            public LanvonixBaseBean loadLocalData() {
                return null;
            }

            @Override
            public boolean loadLocalDataComplete(LanvonixBaseBean result) {
                return false;
            }

            @Override
            public void saveNewLocalData(String result) {
            }
        });
        mRequestResourcesListTask.start();
    }


    /**
     * Makes sure stage catalog data exists before the first list request. If the application
     * object already has a non-empty catalog, the bar is filled if empty and the list requested.
     * If user info is known, reLoadData fetches the catalog for the user's stage. Otherwise user
     * info is fetched, then the catalog, then the list.
     */
    private void requestData() {
        stageCataFilterBean = ((LanvonixApplication) getActivity().getApplication()).getStageCataFilterBean();
        List<ResourcesFilterBean> mDataSource = new ArrayList<ResourcesFilterBean>();
        if (stageCataFilterBean == null || stageCataFilterBean.getData() == null || stageCataFilterBean.getData().isEmpty()) {
            if (LanvonixApplication.getInstance().getmUserInfoBean() != null) {
                String stageId = LanvoNixConstant.getChangeCode(LanvonixApplication.getInstance().getmUserInfoBean().getStageId());
                reLoadData(stageId);
            } else {
                LanvonixApplication.getInstance().getUserInfoData(new AsyncCallBack() {
                    @Override
                    public void update(LanvonixBaseBean result) {
                        if (result != null) {
                            UserInfoBean userInfoBean = (UserInfoBean) result;
                            String stageId = LanvoNixConstant.getChangeCode(userInfoBean.getStageId());
                            LanvonixApplication.getInstance().initResourceFilter(stageId, new AsyncLocalCallBack() {
                                @Override
                                public void update(LanvonixBaseBean result) {
                                    // The catalog is stored on the application object so later
                                    // requestData calls take the fast path.
                                    LanvonixApplication.getInstance().setStageCataFilterBean((StageCataFilterBean) result);
                                    stageCataFilterBean = (StageCataFilterBean) result;
                                    if (stageCataFilterBean != null && stageCataFilterBean.getData() != null && !stageCataFilterBean.getData().isEmpty()) {
                                        resourcesFilterLayout.setDataSourceFilter(stageCataFilterBean.getData());
                                    }
                                    // The list request is sent even when the catalog is null or
                                    // empty.
                                    sendRequest2RefreshList();
                                }

                                @Override
                                public void dataError(int type, String msg) {
                                    handlerReFreshError(type);
                                    if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                                        xListView.setPullRefreshEnable(false);
                                    }
                                }

                                @Override
                                public LanvonixBaseBean loadLocalData() {
                                    return null;
                                }

                                @Override
                                public boolean loadLocalDataComplete(LanvonixBaseBean result) {
                                    return false;
                                }

                                @Override
                                public void saveNewLocalData(String result) {
                                }
                            });
                        }
                    }

                    @Override
                    public void dataError(int type, String msg) {
                        handlerReFreshError(type);
                        if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                            xListView.setPullRefreshEnable(false);
                        }

                    }
                });
            }

        } else {
            // The catalog is passed to the filter bar only when the bar has none yet.
            if (resourcesFilterLayout.getmDataSourceFilter() == null || resourcesFilterLayout.getmDataSourceFilter().isEmpty())
                resourcesFilterLayout.setDataSourceFilter(stageCataFilterBean.getData());
            sendRequest2RefreshList();
        }

        // The order options are set synchronously on every call, even while the catalog is still
        // loading asynchronously.
        mDataSource = getDataRelation(R.array.resources_fliter);
        resourcesFilterLayout.setDataSourceOrder(mDataSource);

    }

    /**
     * Loads the stage catalog for stageID and cancels any earlier catalog task first. A cached
     * catalog sends the list request at once, so update and dataError act on the list only when no
     * cache was shown.
     */
    private void reLoadData(String stageID) {
        LogInfo.log("geny", "reLoadData --------------------------");
        if (requestStageCataTask != null) {
            requestStageCataTask.cancel();
        }
        requestStageCataTask = new RequestStageCataTask(getActivity(), stageID, new AsyncLocalCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                stageCataFilterBean = (StageCataFilterBean) result;

                if (stageCataFilterBean != null && stageCataFilterBean.getData() != null && !stageCataFilterBean.getData().isEmpty()) {
                    resourcesFilterLayout.setDataSourceFilter(stageCataFilterBean.getData());
                }
                // When cached data was shown, loadLocalDataComplete has already sent the list
                // request. Skipping it here avoids a second request.
                if (!requestStageCataTask.isLocalSucceed()) {
                    sendRequest2RefreshList();
                }

            }

            @Override
            public void dataError(int type, String msg) {
                // The error view appears only when no cached catalog is on screen.
                if (!requestStageCataTask.isLocalSucceed()) {
                    handlerReFreshError(type);
                    if (!TextUtils.isEmpty(comefrom) && comefrom.equals("SearchKeywords")) {
                        xListView.setPullRefreshEnable(false);
                    }
                }
            }

            @Override
            public LanvonixBaseBean loadLocalData() {
                StageCataFilterBean result = null;
                // Uses the same conditions as the list cache: first load, comefrom set and not
                // keyword search. Parse failures fall back to the network.
                if (isFirstLoading && !TextUtils.isEmpty(comefrom) && !comefrom.equals("SearchKeywords")) {
                    String cacheDate = getStageCacheData();
                    if (cacheDate != null) {
                        try {
                            result = new StageCataParser().initialParse(cacheDate);
                        } catch (Exception e) {
                        }
                    }
                }
                return result;
            }

            @Override
            public boolean loadLocalDataComplete(LanvonixBaseBean result) {
                boolean hasResult = false;
                if (result != null) {
                    stageCataFilterBean = (StageCataFilterBean) result;

                    if (stageCataFilterBean != null && stageCataFilterBean.getData() != null && !stageCataFilterBean.getData().isEmpty()) {
                        resourcesFilterLayout.setDataSourceFilter(stageCataFilterBean.getData());
                    }
                    // A cached catalog triggers the list request right away; the later network
                    // update only refreshes the filter bar.
                    sendRequest2RefreshList();
                    hasResult = true;
                }
                return hasResult;
            }

            @Override
            public void saveNewLocalData(String result) {
                LogInfo.log("king", "------saveNewLocalData");
                // Every network catalog response is cached, unlike the list, where only page 1 is
                // saved.
                savaStageCacheData(result);
            }
        });
        requestStageCataTask.start();

    }

    /**
     * Turns each entry of the string array resource into a filter bean, splitting at the first
     * underscore. The text before it becomes cataname and the text after it becomes id; for
     * example, "Newest_time" gives cataname "Newest" and id "time". An entry with no underscore
     * gets the whole string as id, then substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public List<ResourcesFilterBean> getDataRelation(int id) {

        String[] str = getActivity().getResources().getStringArray(id);
        List<ResourcesFilterBean> list = new ArrayList<ResourcesFilterBean>();

        for (int i = 0; i < str.length; i++) {
            ResourcesFilterBean bean = new ResourcesFilterBean();
            bean.setId(str[i].substring(str[i].indexOf("_") + 1));
            bean.setCataname(str[i].substring(0, str[i].indexOf("_")));
            list.add(bean);
        }
        return list;

    }

    /**
     * Passes a type selection through to the filter bar. It needs filter mode, because
     * resourcesFilterLayout is assigned only there.
     */
    public void setSelectType(ResourcesTypeBean selectType) {
        resourcesFilterLayout.setSelectType(selectType);
    }

}
