/*
 * Shows a paged, filterable list of resources with pull-to-refresh and a filter bar that slides
 * away while scrolling. Loading starts in initview: the refresh spinner is shown and a stage-list
 * request goes out through AllResourceAction. Results come back as AllResourceStore events to
 * AllResourceChanged. A stage-list result fills the four filter popups, clears tager_flag and
 * requests page one. A search result fills the adapter and decides whether scrolling to the bottom
 * may request another page. The fields pageindex, scrollListener_flag, tager_flag, the filter ids
 * and the static isAnimEnd are read and changed across these callbacks and the scroll listener.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.otto.Subscribe;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.adapter.AllResourceAdapter;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.interf.OnScrollChangeListener;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.StagecataeleListBean;
import com.lanvonix.yxtrain_android.store.AllResourceStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.PopViewResource;
import com.lanvonix.yxtrain_android.view.TagerLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment whose filter bar, popup, list and error view all drive requests through the same
 * AllResourceAction singleton and hear back only through store events.
 */
public class AllResourceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private TagerLinearLayout tagerlinearlayout;
    private AutoSwipeRefreshLayout swiperefreshlayout;
    private RecyclerView recyclerview;
    private AllResourceAdapter adapter;
    private PopViewResource typePopView;
    private NetWorkErrorView networkerrorview;

    /**
     * Key of the filter tab that last opened the popup; set in setTagerOnclick and read in
     * setPopOnclick to decide which filter id a popup choice overwrites.
     */
    private String tager_name = "";
    /**
     * Name of the last popup choice; handed to the filter bar when the popup is dismissed, then
     * cleared.
     */
    private String select_popup_name = "";
    /**
     * Selected filter ids; an empty string means getCondition leaves that key out of the request.
     */
    private String sort_field = "";
    private String nianji = "";
    private String xueke = "";
    private String banben = "";
    private AllResourceAction action;
    /**
     * 51dp converted to pixels, so the filter bar's translationY stays between -maxDist and 0.
     */
    private int maxDist;//通过dpi计算 titleBar height 相对0，得出最大位移距离
    /**
     * Keys shared by tager_name, the popup adapter calls and the JSON condition; tab positions 0
     * to 3 map to these in order.
     */
    private static final String ONE_SORT_FIELD = "sort_field";
    private static final String TWO_NIANJI = "nianji";
    private static final String THREE_XUEKE = "xueke";
    private static final String FOUR_BANBEN = "banben";
    /**
     * Static, so it is shared by every instance; it is false while a slide animation runs, so
     * onScrolled starts no second one until the animator's end or cancel callback sets it back.
     */
    private static boolean isAnimEnd = true;


    @Override
    protected Store getStore() {
        return AllResourceStore.getInstense();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allresource, null);
    }

    @Override
    protected void initview(View view) {
        // setSwipeRefresh must run after setRecyclerview and settitle: its request can fail at
        // once, and the failure path uses tagerlinearlayout, recyclerview and adapter.
        action = AllResourceAction.getInstense();
        maxDist = Utils.convertDpToPx(getActivity(), 51);
        settitle(view);
        setRecyclerview(view);
        setSwipeRefresh(view);
        setNetworkerror(view);
    }

    private void settitle(View view) {
        tagerlinearlayout = (TagerLinearLayout) view.findViewById(R.id.tagerlinearlayout);
        List<TagerBean> list = new ArrayList<>();
        list = getTagerList(list);
        tagerlinearlayout.setTagerList(list);
        tagerlinearlayout.setAction(action);

        typePopView = PopViewResource.getInstense(getActivity());
        typePopView.setAllResourcesAction(action);
        // The host activity must be a ResourceActivity, or this cast throws; the popup is drawn
        // into a view that activity supplies.
        View popup_view = ((ResourceActivity) getActivity()).getPopup_View();
        typePopView.SetTargetView(popup_view);//设置筛选列表的弹出框
        typePopView.setAnchorView(tagerlinearlayout, maxDist);//设置点击筛选列表，弹出框的位置
    }

    /**
     * 设置下拉刷新
     *
     * @param view
     */
    private void setSwipeRefresh(View view) {
        swiperefreshlayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        // Spinner appears offset from 10dp to 70dp so it shows below the filter bar.
        swiperefreshlayout.setProgressViewOffset(true, Utils.convertDpToPx(getActivity(), 10), Utils.convertDpToPx(getActivity(), 70));
        // The spinner is turned off only by the error paths or by a search result, so it stays up
        // across the stage-list and search requests.
        swiperefreshlayout.setRefreshing(true);
        getTagListData();
    }

    /**
     * Gate for loading more: cleared when a next-page request is sent, so reaching the bottom
     * fires once, and set again only when a returned page holds 10 or more items.
     */
    private boolean scrollListener_flag = true;
    /**
     * 1-based page number sent with each search; set to 1 on refresh or a new filter, increased by
     * the scroll listener.
     */
    private int pageindex = 1;

    /**
     * recyclerview
     *
     * @param view
     */
    private void setRecyclerview(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new AllResourceAdapter(getActivity());
        recyclerview.setAdapter(adapter);

    }

    /**
     * 网络错误提示框
     *
     * @param view
     */
    private void setNetworkerror(View view) {
        networkerrorview = (NetWorkErrorView) view.findViewById(R.id.networkerrorview);
        networkerrorview.setDispatcher(dispatcher);
        // This string is what the error view sends back when the user taps retry.
        networkerrorview.setSendType("resources_type_network_restart");
        networkerrorview.setImageResource(R.mipmap.no_resource_from_conform);
    }

    /**
     * Builds the four filter tabs in the order that matches positions 0 to 3 in setTagerOnclick.
     */
    private List<TagerBean> getTagerList(List<TagerBean> list) {
        list.add(new TagerBean("默认排序", "2"));
        list.add(new TagerBean("年级", "1"));
        list.add(new TagerBean("学科", "1"));
        list.add(new TagerBean("版本", "1"));
        return list;
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(listener);
    }

    /**
     * Upward scroll, in pixels, added up since the filter bar last sat at translationY 0.
     */
    private int totalChange;

    private void getTagListData() {
        // The stage-list request needs edit user info with a stage id and a token; without them
        // the list goes straight to its error state.
        if (UserInfoMrg.getInstance().getEditUserInfo() != null
                && UserInfoMrg.getInstance().getEditUserInfo().getStageId() != null
                && UserInfoMrg.getInstance().getToken() != null) { //stage:stageid,token
            Map<String, String> map = new HashMap<>();
            // Unknown stage ids become an empty string through getStage's default case.
            map.put("stage", getStage(UserInfoMrg.getInstance().getEditUserInfo().getStageId()));
            map.put("token", UserInfoMrg.getInstance().getToken());
            action.SendStageList(getActivity(), map);
        } else {
            swiperefreshlayout.setRefreshing(false);
            setTranslation0();
            adapter.setNetWorkError();
        }
    }

    /**
     * 设置筛选栏的translationY
     *
     * @param dy
     */
    public void setTagerlinearlayoutTranY(int dy) {
        tagerlinearlayout.setTranslationY(dy);
    }

    /**
     * Only on page one does this reset the scroll listener with a zero change, put the bar back at
     * 0 and jump to the top; on later pages the position is kept so appended rows do not move.
     */
    private void setTranslation0() {
        if (pageindex == 1) {
            if (onScrolChangelListener != null) {
                onScrolChangelListener.onScrollChange(null, 0, 0);
            }
            tagerlinearlayout.setTranslationY(0);
            recyclerview.scrollToPosition(0);
        }
    }

    /**
     * 获取stageid
     */
    private String getStage(String stageid) {
        String stage_ID = "";
        switch (stageid) {
            case "60":
                stage_ID = "1205";
                break;
            case "30":
                stage_ID = "1204";
                break;
            case "20":
                stage_ID = "1203";
                break;
            case "10":
                stage_ID = "1202";
                break;
            case "0":
                stage_ID = "1201";
                break;
            default:
                break;
        }

        return stage_ID;
    }

    /**
     * Receives every onScrolled change and the zeroed call from setTranslation0.
     */
    private OnScrollChangeListener onScrolChangelListener;

    public OnScrollChangeListener getOnScrolChangelListener() {
        return onScrolChangelListener;
    }

    public void setOnScrolChangelListener(OnScrollChangeListener onScrolChangelListener) {
        this.onScrolChangelListener = onScrolChangelListener;
    }

    /**
     * Sends one search page with the current page number, a page size of 20 and the filter
     * condition; every caller here passes an empty keyword and "SearchFilter". Without a token it
     * shows the error state instead.
     */
    private void getAllListDatas(String keyword, String Interface) {
        if (UserInfoMrg.getInstance().getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("token", UserInfoMrg.getInstance().getToken());
            map.put("keyWord", keyword);
            map.put("pageindex", "" + pageindex);
            map.put("pagesize", "20");
            map.put("condition", getCondition(Interface));
            action.SendResourcesHttp(getActivity(), map);
        } else {
            swiperefreshlayout.setRefreshing(false);
            setTranslation0();
            adapter.setNetWorkError();
        }
    }

    /**
     * Builds the JSON condition string: for "SearchFilter" only non-empty filter ids are added,
     * then interf and source always. For example, with only xueke set the object holds the keys
     * xueke, interf and source. If building it throws, "" is returned.
     */
    private String getCondition(String Interface) {
        try {
            JSONObject object = new JSONObject();
            if (Interface.equals("SearchFilter")) {
                if (!TextUtils.isEmpty(nianji)) {
                    object.put("nianji", nianji);
                }
                if (!TextUtils.isEmpty(xueke)) {
                    object.put("xueke", xueke);
                }
                if (!TextUtils.isEmpty(sort_field)) {
                    object.put("sort_field", sort_field);
                }
                if (!TextUtils.isEmpty(banben)) {
                    object.put("banben", banben);
                }
            } else if (Interface.equals("SearchKeywords")) {

            }
            object.put("interf", Interface);
            object.put("source", "android");
            return object.toString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    @Override
    protected void initData() {
        //不做初始化数据加载
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.e("zzz", "setUserVisibleHint: ");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 with the current filters. With an empty list it
        // reloads the header filters first if they have not loaded yet.
        if (adapter != null) {
            List<AllResourceSearchBean.Mdata> list = adapter.getList();
            if (list != null && list.size() > 0) {
                pageindex = 1;
                getAllListDatas("", "SearchFilter");
            } else {
                pageindex = 1;
                // tager_flag is still true when the stage list never loaded, so the filters are
                // fetched before any search.
                if (tager_flag) {
                    getTagListData();
                } else {
                    getAllListDatas("", "SearchFilter");
                }
            }
        }
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListener_flag) {
                //如果有下一页,且用户已经上拉到最后
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires on any scroll state change while the last row is visible, including the
                // row the adapter shows for an empty or error state.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    scrollListener_flag = false;
                    //加载更多的动作
                    pageindex = pageindex + 1;
                    getAllListDatas("", "SearchFilter");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (onScrolChangelListener != null) {
                onScrolChangelListener.onScrollChange(recyclerView, dx, dy);
            }
            // Moves of 3 pixels or less are ignored in both directions.
            if (dy > 3) {//dy向上加，向下减
                if (tagerlinearlayout.getTranslationY() == 0) {
                    totalChange = 0;
                }
                totalChange = totalChange + dy;
                // Example with maxDist 153 and the bar at 0: dy 40 resets totalChange to 0 and
                // then makes it 40, so tranY = max(-40, -153) = -40. The bar is not at -153 and no
                // animation runs, so it slides up by 153 + 0 = 153.
                int tranY = Math.max(-totalChange, -maxDist);
                if (tranY > 0) {
                    Log.i("tran", "tranY111111:" + tagerlinearlayout.getTranslationY() + "dy:" + tranY);
                    tagerlinearlayout.setTranslationY(0);
                } else if (tagerlinearlayout.getTranslationY() != -maxDist && isAnimEnd) {
                    Log.i("tran", "tranY222222:" + tagerlinearlayout.getTranslationY() + "dy:" + tranY);
                    isAnimEnd = false;
                    // The distance is maxDist plus the current negative translation, so a bar
                    // already partly hidden gets a shorter slide.
                    setTitlePopupUp(getActivity(), tagerlinearlayout, maxDist + (int) tagerlinearlayout.getTranslationY());
                }
            } else if (dy < -3) {
                // On page one the bar snaps back to 0 without animating; on later pages it slides
                // back only when it is hidden and no animation is running.
                if (pageindex == 1) {
                    Log.i("tran", "tranY555555:" + tagerlinearlayout.getTranslationY() + "dy:");
                    tagerlinearlayout.setTranslationY(0);
                } else {
                    if (tagerlinearlayout.getTranslationY() != 0 && isAnimEnd) {
                        Log.i("tran", "tranY666666:" + tagerlinearlayout.getTranslationY() + "dy:");
                        isAnimEnd = false;
                        // h is the size of the current (negative) translation, so the bar slides
                        // from there back to 0.
                        setTitlePopupdown(getActivity(), tagerlinearlayout, -(int) tagerlinearlayout.getTranslationY());
                    }
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Opens the popup with the list for the tapped tab and records that tab's key. Positions
     * outside 0 to 3 show the popup without changing tager_name.
     */
    private void setTagerOnclick(int position) {
        switch (position) {
            case 0:
                typePopView.setAdapterChanged(ONE_SORT_FIELD, position);
                tager_name = ONE_SORT_FIELD;
                break;
            case 1:
                typePopView.setAdapterChanged(TWO_NIANJI, position);
                tager_name = TWO_NIANJI;
                break;
            case 2:
                typePopView.setAdapterChanged(THREE_XUEKE, position);
                tager_name = THREE_XUEKE;
                break;
            case 3:
                typePopView.setAdapterChanged(FOUR_BANBEN, position);
                tager_name = FOUR_BANBEN;
                break;
            default:
                break;
        }
        typePopView.ShowViewDown();
    }

    /**
     * Stores the chosen id in the filter that matches tager_name, then reloads from page one with
     * the spinner showing. The name is kept so the dismiss event can pass it to the filter bar.
     */
    private void setPopOnclick(AllResourceStore.AllResourceStoreChanged event) {
        typePopView.SetDismiss();
        select_popup_name = event.getName();
        if (tager_name.equals(ONE_SORT_FIELD)) {
            sort_field = event.getId();
        } else if (tager_name.equals(TWO_NIANJI)) {
            nianji = event.getId();
        } else if (tager_name.equals(THREE_XUEKE)) {
            xueke = event.getId();
        } else if (tager_name.equals(FOUR_BANBEN)) {
            banben = event.getId();
        }
        swiperefreshlayout.setRefreshing(true);
        pageindex = 1;
        getAllListDatas("", "SearchFilter");
    }

    /**
     * True until a stage-list result with data arrives; refresh and retry use it to decide whether
     * to fetch the filters again or only the list.
     */
    private boolean tager_flag = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CacheUtils cacheUtils = new CacheUtils();
        // Caches whatever the adapter holds when the view is torn down.
        List<AllResourceSearchBean.Mdata> list = adapter.getList();
        cacheUtils.setCacheAllResource(list);
    }

    /**
     * Handles every store event by its type string; any exception thrown inside a branch is caught
     * and dropped by the outer try.
     */
    @Subscribe
    public void AllResourceChanged(AllResourceStore.AllResourceStoreChanged event) {
        try {
            switch (event.getType()) {
                case "allresources_type_tager_onclick":
                    int position = event.getPosition();
                    setTagerOnclick(position);
                    break;
                case "allresources_type_pop_onclick":
                    setPopOnclick(event);
                    break;
                case "allresources_type_network_restart":
                    swiperefreshlayout.setRefreshing(true);
                    // A retry fetches the filter lists again only if they never loaded, so filters
                    // already chosen are kept.
                    if (tager_flag) {//获取头部
                        getTagListData();
                    } else {// 不改变筛选框内的内容
                        getAllListDatas("", "SearchFilter");
                    }
                    break;
                case "allresources_type_pop_dismiss":
                    tagerlinearlayout.setDestorySelect(select_popup_name);
                    select_popup_name = "";
                    break;
                case "allresources_type_network_start":
                    networkerrorview.setGone();
                    break;
                case "allresources_type_network_error":
                    swiperefreshlayout.setRefreshing(false);
                    setTranslation0();
                    adapter.setNetWorkError();
                    break;
                case "allresources_type_http_result":
                    StagecataeleListBean bean = event.getBean();
                    // An empty or missing stage list is treated like a network error, and no
                    // search is sent.
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        try {
                            // The first entry fills list 0, the sort list, and the sort tab is
                            // selected with an empty id. A failure here is logged and the loop
                            // below still runs.
                            typePopView.SetResourceList(bean.data.get(0).cataele, 0);//传入
                            typePopView.setItemClick(ONE_SORT_FIELD, "");
                        } catch (Exception e) {
                            Log.e("log", e.getMessage().toString());
                        }
                        List<StagecataeleListBean.Mdata> list = bean.data;
                        for (int i = 0; i < list.size(); i++) {
                            StagecataeleListBean.Mdata data = list.get(i);
                            int dex = 0;
                            // Entries named nianji, xueke or banben fill popup lists 1 to 3; any
                            // other name, including the first entry again, goes to list 0.
                            if (data.cataCodeName != null && data.cataCodeName.equals("nianji")) {
                                dex = 1;
                            } else if (data.cataCodeName != null && data.cataCodeName.equals("xueke")) {
                                dex = 2;
                            } else if (data.cataCodeName != null && data.cataCodeName.equals("banben")) {
                                dex = 3;
                            }
                            typePopView.SetResourceList(data.cataele, dex);//传入
                        }
                        tager_flag = false;
                        // The first search is sent only after the filter lists are filled, and
                        // tager_flag is cleared before it.
                        getAllListDatas("", "SearchFilter");
                    } else {
                        swiperefreshlayout.setRefreshing(false);
                        setTranslation0();
                        adapter.setNetWorkError();
                    }
                    break;
                case "allresources_type_http_result_search":
                    swiperefreshlayout.setRefreshing(false);
                    setTranslation0();
                    AllResourceSearchBean allResourceSearchBean = event.getAllResourceSearchBean();
                    if (allResourceSearchBean != null && allResourceSearchBean.data != null && allResourceSearchBean.data.size() > 0) {
                        // Load-more stays on only for full enough pages: 7 items turn it off,
                        // while 20 turn it on.
                        if (allResourceSearchBean.data.size() < 10) {
                            scrollListener_flag = false;
                        } else {
                            scrollListener_flag = true;
                        }
                        // The page number goes to the adapter along with the rows.
                        adapter.setAllList(allResourceSearchBean.data, pageindex);
                    } else if (allResourceSearchBean != null && allResourceSearchBean.code.equals("0")) {
                        if (allResourceSearchBean.data != null) {
                            if (pageindex == 1) {
                                networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                                networkerrorview.setResultIsEmpty();
                                adapter.setListClear();
                            } else {
                                ToastMaster.showToast(getActivity(), getResources().getString(R.string.not_evenymore));
                            }
                        } else {
                            adapter.setNetWorkError();
                        }
                    } else {
                        adapter.setNetWorkError();
                    }
                    break;
                case "allresources_adapter_allrecources_onclick":
                    // Builds the preview parameters from the tapped row, logs an analytics event
                    // and asks the host ResourceActivity to open the preview.
                    AllResourceSearchBean.Mdata data = event.getMdata();
                    String filetype = data.filetype;
                    Map<String, String> map = new HashMap<>();
                    map.put("url", data.url);
                    map.put("name", data.filename);
                    map.put("record", "0");
                    map.put("iscollection", data.isCollection);
                    map.put("aid", data.id);
                    map.put("type", filetype);
                    TCAgent.onEvent(getActivity(), "资源", "预览资源");
                    ((ResourceActivity) getActivity()).setIntent(filetype, map, true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

    }


    /**
     * 设置位移，在100毫秒内，translationY由-h变为0
     *
     * @param activity
     * @param v
     */
    public static void setTitlePopupdown(Activity activity, LinearLayout v, int h) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationY", -h, 0);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }

    /**
     * Mirror of setTitlePopupdown: slides the bar from 0 to -h over 100 ms and sets isAnimEnd back
     * to true when the animation ends or is cancelled.
     */
    public static void setTitlePopupUp(Activity activity, LinearLayout v, int h) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationY", 0, -h);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }


}
