/*
 * Drives a resource-browsing screen with two tabs: a public list that is filtered by sort, grade,
 * subject and edition, and the user's collected list. initData asks ResourcesAction for the stage
 * catalogue. The reply arrives as a ResourcesStoreChanged event, which fills the TypePopView
 * filter lists and then requests page 1 of the public list. Every later step also comes back
 * through that one subscriber method, keyed by a type string: list results, tag and popup clicks,
 * deletes, collection changes and item opens. The per-tab paging, scroll-gate and error-state
 * fields are shared by the listeners. They are swapped whenever the radio group changes tab, and
 * item taps end in setIntent, which picks a viewer activity by file type.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ResourcesAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.adapter.ResourcesAdapter;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;
import com.lanvonix.yxtrain_android.network.resource.StagecataeleListBean;
import com.lanvonix.yxtrain_android.store.ResourcesStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.ResourcesSearchPopupwindow;
import com.lanvonix.yxtrain_android.view.TagerLinearLayout;
import com.lanvonix.yxtrain_android.view.TypePopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResourcesActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView title_left,title_right;
    private RadioGroup radio_group;
    private TagerLinearLayout tagerlinearlayout;
    private ResourcesAction action;


    private TypePopView typePopView;

    private ResourcesSearchPopupwindow popupwindow;

    /**
     * name holds the key of the filter tag last tapped; the other four hold the ids chosen for
     * each filter, and an empty value leaves that filter out of the request condition.
     */
    private String name = "",sort_field = "",nianji = "",xueke = "",banben = "";
    /**
     * Label picked in the filter popup; it is handed back to the tag layout when the popup is
     * dismissed and then cleared.
     */
    private String select_name = "";

    private AutoSwipeRefreshLayout swiperefreshlayout;
    private RecyclerView recyclerview;



    private ResourcesAdapter adapter;

    /**
     * Page number for the public list, starting at 1; onRefresh resets it to 1 and the scroll
     * listener increments it before asking for the next page.
     */
    private int pageindex = 1;

    /**
     * These keys are passed to TypePopView, compared against name in setPopOnclick, and equal the
     * field names that getCondition writes into the request JSON.
     */
    private static final String ONE_SORT_FIELD = "sort_field";
    private static final String TWO_NIANJI = "nianji";
    private static final String THREE_XUEKE = "xueke";
    private static final String FOUR_BANBEN = "banben";

    private Context mContext;


    /**
     * scrollListener_flag is the live load-more gate for the visible tab; All_scroll_flag and
     * Me_scroll_flag park each tab's gate while that tab is hidden; all_or_me_flag is true while
     * the public tab is shown.
     */
    private boolean All_scroll_flag = true,Me_scroll_flag = true,scrollListener_flag = true,all_or_me_flag = true;

    /**
     * myOffset and slOffset are the paging cursors for the collected list, and "0"/"0" means first
     * page; each net_work_flag holds that tab's state as "0" normal, "1" empty or "2" error, which
     * setNetworkerrorType replays on tab switch.
     */
    private String myOffset = "0", slOffset = "0", net_work_flag_all = "0", net_work_flag_me = "0";

    /**
     * Last collected-list response; its offsets drive the next page request from the scroll
     * listener.
     */
    private MyResourceListBean meBean;

    private NetWorkErrorView networkerrorview;

    /**
     * Set by collection and delete events so that the other tab reloads the next time it is shown.
     */
    private boolean MeListData_IsShouldOnRefresh = false, AllListData_IsShouldOnRefresh = false;;

    private LoadingView loadingView;

    @Override
    protected Store getStore() {
        // Returns the shared ResourcesStore instance, whose nested ResourcesStoreChanged events
        // are handled in the subscriber method below.
        return ResourcesStore.getInstense();
    }

    @Override
    protected void initView() {
        // The layout must be inflated before the helpers below look up views, and action must be
        // set before settitle because settitle hands it to the tag layout and the filter popup.
        setContentView(R.layout.activity_resources);
        mContext = this;
        action = ResourcesAction.getInstense();
        loadingView = new LoadingView(this);
        settitle();
        setSwipeRefresh();
        setRecyclerview();
        setNetworkerror();
    }
    private void settitle() {
        title_left = (TextView)findViewById(R.id.title_left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        title_right = (TextView)findViewById(R.id.title_right);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // minimum size first; without them the search icon would not appear.
        Drawable drawable= ContextCompat.getDrawable(this, R.drawable.nt_details_seach_sel);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_right.setCompoundDrawables(null, null, drawable, null);
        radio_group = (RadioGroup)findViewById(R.id.radio_group);
        radio_group.setVisibility(View.VISIBLE);
        tagerlinearlayout = (TagerLinearLayout)findViewById(R.id.tagerlinearlayout);
        // The order of these tags matters: positions 0 to 3 are mapped to sort, grade, subject and
        // edition in setTagerOnclick.
        tagerlinearlayout.setTagerList(getTagerList(new ArrayList<TagerBean>()));
        tagerlinearlayout.setAction(action);
        // One anchor view is shared by the filter popup and the search popup, so both drop down
        // from the same place.
        View view = findViewById(R.id.view);
        typePopView = TypePopView.getInstense(this);
        typePopView.setResourcesAction(action);
        typePopView.SetTargetView(view);
        popupwindow = ResourcesSearchPopupwindow.getInstence(this);
        popupwindow.setShowAsView(view);
        popupwindow.setActivity(this);
    }

    private void setSwipeRefresh() {
        swiperefreshlayout = (AutoSwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.autoRefresh();
    }

    private void setRecyclerview() {
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new ResourcesAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    private void setNetworkerror() {
        networkerrorview = (NetWorkErrorView)findViewById(R.id.networkerrorview);
        networkerrorview.setDispatcher(dispatcher);
        networkerrorview.setSendType("resources_type_network_restart");
        networkerrorview.setImageResource(R.mipmap.no_resource_from_conform);
    }



    private List<TagerBean> getTagerList(List<TagerBean> list) {
        // Labels read default sort, grade, subject and edition.
        list.add(new TagerBean("默认排序","2"));
        list.add(new TagerBean("年级","1"));
        list.add(new TagerBean("学科","1"));
        list.add(new TagerBean("版本","1"));
        return list;
    }

    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(this);
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(listener);
    }
    /**
     * Loads the next page when scrolling settles with the last adapter item visible; for example,
     * with 20 items shown, last visible position 19 triggers the load.
     */
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(!scrollListener_flag)return;
            LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if(manager.findLastVisibleItemPosition()==(adapter.getItemCount()-1)) {
                // The gate is closed before the request so that repeated state changes cannot send
                // duplicate loads; it reopens only when a result handler finds a full enough page.
                scrollListener_flag = false;
                if(all_or_me_flag) {
                    pageindex++;
                    getAllListDatas("", "SearchFilter");
                }else {
                    // The next collected page needs both offsets from the previous response; if
                    // either is empty, no request is sent and the gate stays closed.
                    if(meBean!=null&& !TextUtils.isEmpty(meBean.myOffset)&& !TextUtils.isEmpty(meBean.slOffset)) {
                        myOffset = meBean.myOffset;
                        slOffset = meBean.slOffset;
                        getMeListDatas(meBean.myOffset,meBean.slOffset);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected void initData() {
        // The catalogue request needs both the profile stage and a token; without them the public
        // tab is marked as errored and the spinner is stopped.
        if(UserInfoMrg.getInstance().getEditUserInfo().getStageId()!=null&&UserInfoMrg.getInstance().getToken()!=null) {
            Map<String, String> map = new HashMap<>();
            map.put("stage",getStage(UserInfoMrg.getInstance().getEditUserInfo().getStageId()));
            map.put("token", UserInfoMrg.getInstance().getToken());
            action.SendStageList(this,map);
        }else {
            net_work_flag_all = "2";
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }
    }



    /**
     * Maps the profile stage id to a catalogue code by a fixed table, for example "10" gives
     * "1202"; any id not in the table yields an empty string.
     */
    private String getStage(String stageid) {
        String stage_ID = "";
        switch (stageid) {
            case "0":
                stage_ID = "1201";
                break;
            case "10":
                stage_ID = "1202";
                break;
            case "20":
                stage_ID = "1203";
                break;
            case "30":
                stage_ID = "1204";
                break;
            case "60":
                stage_ID = "1205";
                break;
        }
        return stage_ID;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title button closes the screen, and the right one opens the search popup.
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                popupwindow.setPopupShow();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_left:
                Me_scroll_flag = scrollListener_flag;
                scrollListener_flag = All_scroll_flag;//全部公有资源
                all_or_me_flag = true;
                tagerlinearlayout.setVisibility(View.VISIBLE);
                adapter.setAllOrMe(0);
                //需要判断  下收藏后是否需要刷新
                if(AllListData_IsShouldOnRefresh) {
                    AllListData_IsShouldOnRefresh = false;
                    onRefresh();
                }
                networkerrorview.setImageResource(R.mipmap.no_resource_from_conform);
                // Reapplies this tab's stored empty or error state, since the error view is shared
                // by both tabs.
                setNetworkerrorType(net_work_flag_all);
                break;
            case R.id.radio_button_right:
                All_scroll_flag = scrollListener_flag;
                scrollListener_flag = Me_scroll_flag;//收藏资源
                all_or_me_flag = false;
                tagerlinearlayout.setVisibility(View.GONE);
                //默认拉取 all_or_me_flag = true;的数据，如果是false才拉数据。
                adapter.setAllOrMe(1);
                // The collected list is only fetched lazily: on the first visit, when the adapter
                // holds none, or after a collection change flagged a reload.
                if(adapter.getMeCount()==0||MeListData_IsShouldOnRefresh) {
                    MeListData_IsShouldOnRefresh = false;
                    onRefresh();
                    swiperefreshlayout.setRefreshing(true);
                }
                networkerrorview.setImageResource(R.mipmap.no_collection_from_conform);
                setNetworkerrorType(net_work_flag_me);
                break;
        }
    }

    /**
     * Maps a stored tab state to the view: "0" hides the error view, "1" shows the empty result,
     * "2" shows the adapter's network error; any other value changes nothing.
     */
    private void setNetworkerrorType(String type) {
        switch (type) {
            case "0":
                networkerrorview.setGone();
                break;
            case "1":
                //暂无数据
                networkerrorview.setResultIsEmpty();
                break;
            case "2":
                adapter.setNetWorkError();
                break;
        }
    }

    @Subscribe
    public void ResourcesStoreChanged(ResourcesStore.ResourcesStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                case "resources_type_pop_dismiss":
                    // Tells the tag layout which label was picked (possibly empty) before clearing
                    // it for the next popup.
                    tagerlinearlayout.setDestorySelect(select_name);
                    select_name = "";
                    break;
                case "resources_type_network_restart":
                    swiperefreshlayout.setRefreshing(true);
                    // A retry on the public tab restarts from the catalogue request, because the
                    // public list is only requested after the filter lists are filled; the
                    // collected tab just refreshes.
                    if(all_or_me_flag)
                        initData();
                    else
                        onRefresh();
                    break;
                case "resources_type_network_start":
                    // A request starting clears the error state only for the visible tab.
                    if (all_or_me_flag)
                        net_work_flag_all = "0";
                    else
                        net_work_flag_me = "0";
                    networkerrorview.setGone();
                    break;
                case "resources_type_network_error":
                    swiperefreshlayout.setRefreshing(false);
                    if(all_or_me_flag)
                        net_work_flag_all = "2";
                    else
                        net_work_flag_me = "2";
                    ToastMaster.showToast(this, "网络连接失败");
                    adapter.setNetWorkError();
                    break;
                case "resources_type_http_result":
                    // Fills the filter lists from the catalogue. The first entry always goes to
                    // slot 0 (sort), and then each entry goes to slot 1, 2 or 3 by its code name,
                    // or to slot 0 otherwise. For example, entries named sort, nianji, xueke,
                    // banben fill slots 0, 0, 1, 2, 3, in that order.
                    StagecataeleListBean bean = storeChanged.getBean();
                    if(bean!=null&&bean.data!=null&&bean.data.size()>0) {
                        //设置默认排序
                        typePopView.SetResourceList(bean.data.get(0).cataele, 0);
                        typePopView.setItemClick(ONE_SORT_FIELD, "");
                        List<StagecataeleListBean.Mdata> mdataList = bean.data;
                        //设置年级、学科、版本
                        for (int i = 0; i < mdataList.size(); i++) {
                            StagecataeleListBean.Mdata mdata = mdataList.get(i);
                            int dex = 0;
                            if (mdata.cataCodeName != null && mdata.cataCodeName.equals("nianji")) {
                                dex = 1;
                            } else if (mdata.cataCodeName != null && mdata.cataCodeName.equals("xueke")) {
                                dex = 2;
                            } else if (mdata.cataCodeName != null && mdata.cataCodeName.equals("banben")) {
                                dex = 3;
                            }
                            typePopView.SetResourceList(mdata.cataele, dex);
                        }
                        // Page 1 of the public list is requested only after the filters are in
                        // place, so the first condition is built from whatever the catalogue set
                        // up.
                        getAllListDatas("", "SearchFilter");
                    }else {
                        // A missing or empty catalogue is treated as a network error on the public
                        // tab.
                        swiperefreshlayout.setRefreshing(false);
                        net_work_flag_all = "2";
                        adapter.setNetWorkError();
                    }
                    break;
                case "resources_type_tager_onclick":
                    int position = storeChanged.getPosition();
                    setTagerOnclick(position);
                    break;
                case "courselist_type_pop_onclick":
                    setPopOnclick(storeChanged);
                    break;
                case "resources_type_http_result_search":
                    swiperefreshlayout.setRefreshing(false);
                    AllResourceSearchBean allResourceSearchBean = storeChanged.getAllResourceSearchBean();
                    if(allResourceSearchBean!=null&&allResourceSearchBean.data!=null&&allResourceSearchBean.data.size()>0) {
                        // A page with fewer than 10 items closes the load-more gate. For example,
                        // 15 items keep it open, so the next scroll to the bottom asks for the
                        // next page.
                        if(allResourceSearchBean.data.size() < 10)
                            scrollListener_flag = false;
                        else
                            scrollListener_flag = true;
                        net_work_flag_all = "0";
                        adapter.setAllList(allResourceSearchBean.data, pageindex);
                    }else {

                        // An empty result is sorted by case. Code "0" with no list is an error.
                        // Code "0" with an empty list shows the empty view on page 1, or a "no
                        // more" toast on later pages. Anything else is an error.
                        if(allResourceSearchBean!=null&&allResourceSearchBean.code.equals("0")) {
                            if(allResourceSearchBean.data==null) {
                                net_work_flag_all = "2";
                                adapter.setNetWorkError();
                            }else {
                                if(pageindex == 1) {
                                    net_work_flag_all = "1";
                                    networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                                    networkerrorview.setResultIsEmpty();
                                }else{
                                    ToastMaster.showToast(mContext,getResources().getString(R.string.not_evenymore));
                                }
                            }
                        }else {
                            net_work_flag_all = "2";
                            adapter.setNetWorkError();
                        }
                    }
                    break;
                case "resources_type_http_result_meresources":
                    swiperefreshlayout.setRefreshing(false);
                    // This result can arrive after the user has returned to the public tab. In
                    // that case the has-more answer is stored in Me_scroll_flag, so that the
                    // public tab's live gate is not overwritten.
                    meBean = storeChanged.getMyResourceListBean();
                    if(meBean!=null&&meBean.result!=null&&meBean.result.list!=null&&meBean.result.list.size()>0) {
                        boolean meHasMore = meBean.result.list.size() >= 10;
                        if(all_or_me_flag)
                            Me_scroll_flag = meHasMore;
                        else
                            scrollListener_flag = meHasMore;
                        net_work_flag_me = "0";
                        adapter.setMeList(meBean.result.list,myOffset,slOffset);
                    }else {
                        if(meBean!=null&&meBean.code.equals("0")) {
                            // Empty cursors at "0"/"0" mean the first page was empty, so the empty
                            // view is shown; otherwise the end of the list was reached and only a
                            // toast is shown.
                            if(myOffset.equals("0")&&slOffset.equals("0")) {
                                net_work_flag_me = "1";
                                networkerrorview.setTextTop(getResources().getString(R.string.no_collection_resource));
                                networkerrorview.setResultIsEmpty();
                            }else{
                                ToastMaster.showToast(mContext,getResources().getString(R.string.not_evenymore));
                            }
                        }else {
                            net_work_flag_me = "2";
                            adapter.setNetWorkError();
                        }
                    }
                    break;
                case "resources_adapter_allrecources_onclick":
                    // Opening a public item passes along its own collection flag, and record is
                    // fixed at "0".
                    AllResourceSearchBean.Mdata mdata = storeChanged.getMdata();
                    String filetype = mdata.filetype;
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("url", mdata.url);
                    map.put("name",mdata.filename);
                    map.put("record", "0");
                    map.put("iscollection", mdata.isCollection);
                    map.put("aid",mdata.id);
                    map.put("type",filetype);
                    setIntent(filetype,map);
                    break;
                case "resources_adapter_merecources_onclick":
                break;
                case "resources_type_delete":
                    // A swipe or long-press delete from the collected list is sent to setDelete.
                    MyResourceListBean.Mresult.Mlist mlistbean = storeChanged.getMlist();
                    setDelete(mlistbean);
                    break;
                case "resources_type_delete_start":
                    // A loading dialog covers the delete request; both the success and the error
                    // case dismiss it.
                    loadingView.show();
                    break;
                case "resources_type_delete_success":
                    loadingView.dismiss();
                    Toast.makeText(this, getResources().getString(R.string.file_delete_success),Toast.LENGTH_SHORT).show();
                    // After a delete, the item is removed locally, the visible tab is reloaded,
                    // and the public tab is flagged to reload on its next visit.
                    adapter.setDeleteFormList();
                    onRefresh();
                    AllListData_IsShouldOnRefresh = true;
                    break;
                case "resources_type_delete_error":
                    loadingView.dismiss();
                    Toast.makeText(this,getResources().getString(R.string.file_delete_filed),Toast.LENGTH_SHORT).show();
                    break;
                case "resources_type_open":
                    // Items in the collected list are opened with iscollection forced to "1", and
                    // with the item's preview URL.
                    MyResourceListBean.Mresult.Mlist mlist = storeChanged.getMlist();
                    String mtype = mlist.type;
                    Map<String,String> map2 = new HashMap<String, String>();
                    map2.put("url", mlist.previewUrl);
                    map2.put("name",mlist.name);
                    map2.put("iscollection","1");
                    map2.put("record", "0");
                    map2.put("aid",mlist.aid);
                    map2.put("type",mlist.type);
                    setIntent(mtype,map2);
                    break;
                case "resources_type_collection":
                    setcollectionsuccess();
                    break;
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setcollectionsuccess() {
        // A collection change on another screen marks the collected list for reload and tells the
        // adapter.
        MeListData_IsShouldOnRefresh = true;
        adapter.setCollectionChanged();
    }

    /**
     * Needs both uid and token, otherwise nothing is sent. If the item was uploaded by the current
     * user, it is deleted outright with sendDeleteMe; otherwise only the collection entry is
     * removed with sendDelete.
     */
    private void setDelete(MyResourceListBean.Mresult.Mlist mlistbean) {
        if(UserInfoMrg.getInstance().getUid()!=null&&UserInfoMrg.getInstance().getToken()!=null) {
            Map<String, String> map = new HashMap<>();
            if (UserInfoMrg.getInstance().getUid().equals(mlistbean.uid)) {
                map.put("action", "delete");
                map.put("resid", mlistbean.aid);
                map.put("uid", mlistbean.uid);
                action.sendDeleteMe(this, map);
            } else {
                map.put("aid", mlistbean.aid);
                map.put("iscollection", "1");
                map.put("type", mlistbean.type);
                action.sendDelete(this, map);
            }
        }
    }

    /**
     * Only one URL is known, so the same URL is stored under all three quality keys of the map the
     * video player reads.
     */
    private void showVideo(Map<String,String> mdata) {
        //多码率
        HashMap<String, String> videoclaritymap = new HashMap<>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Log.e("ttt", "setIntent:spppp "+mdata.get("url"));
        Intent intent = new Intent(this, VideoActivity.class);
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", serializableMap);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record",mdata.get("record"));
        intent.putExtra("aid",mdata.get("aid"));
        intent.putExtra("type",mdata.get("type"));
        // come tells the viewer which tab opened it: "0" for the public tab and "1" for the
        // collected tab; from is always "1" here.
        if(all_or_me_flag)
            intent.putExtra("come","0");
        else
            intent.putExtra("come","1");
        intent.putExtra("from","1");
        intent.putExtra("iscollection",mdata.get("iscollection"));
        startActivity(intent);
    }
    /**
     * Picks the viewer by file type. The six document types share PDFViewActivity; video, audio
     * and image each have their own screen; any other type only shows an unsupported toast.
     */
    private void setIntent(String type,Map<String,String> mdata) {
        switch (type){
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // parseInt needs a numeric record; both callers put "0", and a missing value would
                // throw, which the subscriber's catch ends silently.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean",pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "1");
                if(all_or_me_flag)
                    mIntent.putExtra("come","0");
                else
                    mIntent.putExtra("come","1");
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type",mdata.get("type"));
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            case "video":
                showVideo(mdata);
                break;
            case "audio":
                Intent audiointent = new Intent(this, AudioActivity.class);
                audiointent.putExtra("audiourl",mdata.get("url"));
                Log.e("ttt", "setIntent:audio "+mdata.get("url"));
                audiointent.putExtra("name",mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("from", "1");
                if(all_or_me_flag)
                    audiointent.putExtra("come","0");
                else
                    audiointent.putExtra("come","1");
                audiointent.putExtra("type",mdata.get("type"));
                audiointent.putExtra("iscollection",mdata.get("iscollection"));
                startActivity(audiointent);
                break;
            case "image":
                // Unlike the other viewers, the image screen receives its values inside a nested
                // bundle under "bundle1", not as flat extras.
                Intent imageitent = new Intent(this, ImageActivity.class);
                //传递参数
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record",mdata.get("record"));
                bundle1.putString("from","1");
                if(all_or_me_flag)
                    bundle1.putString("come","0");
                else
                    bundle1.putString("come","1");
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type",mdata.get("type"));
                bundle1.putString("iscollection",mdata.get("iscollection"));
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            default:
                Toast.makeText(this,getResources().getString(R.string.unsupport),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Relies on setTagerOnclick having set name first: the picked id goes into the matching filter
     * field. If name is still empty, no filter changes but the list still refreshes.
     */
    private void setPopOnclick(ResourcesStore.ResourcesStoreChanged storeChanged) {
        typePopView.SetDismiss();
        select_name = storeChanged.getName();
        if(name.equals(ONE_SORT_FIELD)) {
            sort_field = storeChanged.getId();
        }else if(name.equals(TWO_NIANJI)) {
            nianji = storeChanged.getId();
        }else if(name.equals(THREE_XUEKE)) {
            xueke= storeChanged.getId();
        }else if(name.equals(FOUR_BANBEN)) {
            banben = storeChanged.getId();
        }
        swiperefreshlayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Tag positions 0 to 3 select the sort, grade, subject or edition list in the popup, remember
     * the key in name, and then open the popup below the anchor view.
     */
    private void setTagerOnclick(int position) {
        switch (position) {
            case 0:
                typePopView.setAdapterChanged(ONE_SORT_FIELD,position);
                name = ONE_SORT_FIELD;
                break;
            case 1:
                typePopView.setAdapterChanged(TWO_NIANJI,position);
                name = TWO_NIANJI;
                break;
            case 2:
                typePopView.setAdapterChanged(THREE_XUEKE,position);
                name = THREE_XUEKE;
                break;
            case 3:
                typePopView.setAdapterChanged(FOUR_BANBEN,position);
                name = FOUR_BANBEN;
                break;
            default:
                break;
        }
        typePopView.ShowViewDown();
    }

    @Override
    public void onRefresh() {
        if(all_or_me_flag) {
            pageindex = 1;
            getAllListDatas("", "SearchFilter");
        }else {
            myOffset = "0";
            slOffset = "0";
            getMeListDatas(myOffset, slOffset);
        }
    }

    /**
     * The parameters shadow the fields of the same names; the scroll listener copies the response
     * cursors into the fields before calling this method, so the next result handler sees the
     * offsets that were sent.
     */
    private void getMeListDatas(String myOffset,String slOffset) {
        if(UserInfoMrg.getInstance().getToken()!=null) {
            Map<String, String> requestParameter = new HashMap<String, String>();
            requestParameter.put("token", UserInfoMrg.getInstance().getToken());
            requestParameter.put("pagesize", "20");
            requestParameter.put("myOffset", myOffset);
            requestParameter.put("slOffset", slOffset);
            action.SendMeResourcesHttp(this, requestParameter);
        }else {
            net_work_flag_me = "2";
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }
    }
    /**
     * Callers in this class always pass an empty keyword and "SearchFilter", so every request
     * carries the current filter fields and pageindex, with a page size of 20.
     */
    private void getAllListDatas(String keyword, String interf) {
        if(UserInfoMrg.getInstance().getToken()!=null) {
            Map<String, String> requestParameter = new HashMap<String, String>();
            requestParameter.put("token", UserInfoMrg.getInstance().getToken());
            requestParameter.put("keyWord", keyword);
            requestParameter.put("pageindex", pageindex + "");
            requestParameter.put("pagesize", "20");
            requestParameter.put("condition", getCondition(interf));
            action.SendResourcesHttp(this, requestParameter);
        }else {
            net_work_flag_all = "2";
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }
    }

    /**
     * Builds the condition JSON: each non-empty filter field, then interf and source. For example,
     * with only nianji set to "a", it gives nianji, interf "SearchFilter" and source "android".
     * "SearchKeywords" adds no filters, and an empty string is returned only if building the JSON
     * throws.
     */
    private String getCondition(String interf) {
        JSONObject obj =null;
        try{
            obj = new JSONObject();
            if (interf.equals("SearchFilter")) {
                if (!TextUtils.isEmpty(nianji)) {
                    obj.put("nianji", nianji);
                }
                if (!TextUtils.isEmpty(xueke)) {
                    obj.put("xueke", xueke);
                }
                if (!TextUtils.isEmpty(sort_field)) {
                    obj.put("sort_field", sort_field);
                }
                if (!TextUtils.isEmpty(banben)) {
                    obj.put("banben", banben);
                }
            } else if (interf.equals("SearchKeywords")) {
            }
            obj.put("interf", interf);
            obj.put("source", "android");
            return obj.toString();
        }catch(Exception e){
            e.toString();
        }
        return "";
    }

}
