/*
 * Shows the assessment list: it requests a page of user scores, groups them by the pinyin initial
 * of each name under letter header rows, and shows them in a list under a summary header with an
 * animated progress bar. The flow runs onCreate, initView, initListener and requestData; a
 * successful response then goes through setData into generateUserSocres, setKaoHeData and
 * setUserSocresData. A filter bar moves between an inline container and a floating one as the
 * scroll view passes mFilterViewiew_top. A search overlay matches typed keys against a snapshot of
 * all users, and EventBus messages replace single rows in place. The fields isRefreshing, mPage,
 * mFilterResultMap, isFloating and mFilterViewiew_top are shared by the request, scroll and filter
 * paths.
 */
package com.lanvonix.yxtrainMaster_android.assessment.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.CustomScrollView;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.filterView.FilterView;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.eventbusMsg.AssessmentMsg;
import com.lanvonix.common.utils.PinyinUtil;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.common.utils.keyboard.InputMethodUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.assessment.adapter.AssessmentAdapter;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;
import com.lanvonix.yxtrainMaster_android.assessment.net.Assessment_MasterRequest;
import com.lanvonix.yxtrainMaster_android.assessment.net.Assessment_MasterResponse;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.listener.AssessmentRecyclerViewItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 考核列表界面
 */

public class AssessmentActivity_Master extends MasterBaseActivity  implements View.OnClickListener, AssessmentRecyclerViewItemClickListener, FilterView.OnFilterViewLitener, CustomScrollView.OnScrollListener{

    private PublicLoadLayout mRootView;             //网络错误界面view
    private TextView mTitle;                        //标题
    private View mBackView;                         //返回
    private ImageView mSearchView;                        //搜索
    private XRefreshView mRefreshView;     //刷新
    private Assessment_MasterRequest mRequest;           //请求
    private Assessment_MasterResponse.Assessment_MasterResponseBody mData;           //请求返回值
    private RecyclerView mRecyclerView;             //数据列表
    private AssessmentAdapter mAdapter;           //数据列表adapter

    /**
     * The order of this array sets the group order in mMapData. A user whose first spell,
     * upper-cased, is not one of these letters is left out of the grouped list.
     */
    private final String[] mFirstSpellArray = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};// 声明一个一维字符串数组

    private View mSearchLayout;         //搜索布局
    private EditText mSearchEditText;                // 搜索输入框
    private ImageView mSearchClear;                      // 搜索输入框清空
    private TextView mSearchCancel;                    // 搜索输入框取消
    private RecyclerView mSearchRecyclerView;            // 搜索列表
    private AssessmentAdapter mSearchAdapter;         // 搜索列表adapter
    /**
     * Grouped list shown in mRecyclerView, letter header rows included. Its indexes match adapter
     * positions, which onEventMainThread relies on.
     */
    private ArrayList<AssessmentUserScores> mUserSocres;                // 考核信息
    /**
     * Snapshot that search runs over. It is taken only while it is null or empty, so later
     * filtered or refreshed responses do not replace it.
     */
    private ArrayList<AssessmentUserScores> mAllData;                // 用户所有信息
    private ArrayList<AssessmentUserScores> mSearchSocres;                // 搜索后的信息
    /**
     * Maps each letter to a list whose first element is that letter's header item. It is rebuilt
     * on every call to generateUserSocres.
     */
    private LinkedHashMap<String, ArrayList<AssessmentUserScores>> mMapData;

    public int mTotalCount;                //   总数
    /**
     * Sent as the request page. It is set back to 1 on pull-down refresh.
     */
    public int mPage = 1;                     //page 页码
    /**
     * True from a pull-down until its response arrives. While true, requestData skips the
     * full-screen loading view and onSuccess skips the scroll reset.
     */
    private boolean isRefreshing = false;               //是否是刷新操作

    private RelativeLayout filter_container;
    private RelativeLayout float_container;
    private FilterView mFilter_view;
    private CustomScrollView mScrollView;
    /**
     * Set by onScroll; true once scrollY has reached mFilterViewiew_top.
     */
    private boolean isFloating = false;
    /**
     * Scroll offset at which the filter bar starts floating. A value of 0 turns floating off in
     * onScroll.
     */
    private int mFilterViewiew_top;

    //考核信息显示布局
    private View mKaoheLayout;
    private View mKaoheView;
    private View mKaohe_icon;
    private TextView mHeaderContent;
    private TextView mHeaderTotalNum;
    private TextView mHeaderFinishNum;
    private ProgressBar mHeaderProgressBar;
    private Assessment_MasterResponse.Assessment_MasterResponseBody.CountUser mCountUserData;

    private View mPprogressLayout;

    /**
     * Latest filter choice from FilterView. Only the keys "barId" and "isScore" are copied into
     * the request; while it is non-empty, setData leaves the filter bars alone.
     */
    private HashMap<String, String> mFilterResultMap;
    private String mSearchKey;
    private View mList_nodata_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_assessment);
        setContentView(mRootView);
        // Registration is needed for onEventMainThread to receive AssessmentMsg; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);   //EventBus注册
        // Views must be bound before initListener attaches listeners and before requestData shows
        // the loading view.
        initView();
        initListener();
        requestData();
    }


    private void initView(){
        mTitle = (TextView)mRootView.findViewById(R.id.tv_title);
        mTitle.setText(R.string.assessment);

        mBackView = mRootView.findViewById(R.id.img_left);


        mSearchView = (ImageView) mRootView.findViewById(R.id.img_right);
        mSearchView.setBackgroundResource(R.drawable.nt_details_seach_sel);
        mSearchView.setVisibility(View.VISIBLE);

        mRefreshView = (XRefreshView)mRootView.findViewById(R.id.assessment_SrtRefreshView);
        mScrollView = (CustomScrollView) mRootView.findViewById(R.id.assessment_scrollView);
        mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);
        mKaoheLayout = mRootView.findViewById(R.id.kaohe_layout);
        mKaoheView = mRootView.findViewById(R.id.kaohe_view);
        mPprogressLayout = mRootView.findViewById(R.id.layout_progress_with_text);
        mHeaderContent = (TextView) mRootView.findViewById(R.id.content_request);
        mHeaderTotalNum = (TextView) mRootView.findViewById(R.id.total_num);
        mHeaderFinishNum = (TextView) mRootView.findViewById(R.id.finish_num);
        mHeaderProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);
        mList_nodata_layout = mRootView.findViewById(R.id.common_list_nodata_layout);

        initFilterView();
        initSearchView();
        initRefreshView();
        initRecycleView();
    }


    private void initFilterView(){
        filter_container = (RelativeLayout) mRootView.findViewById(R.id.filter_container);
        float_container = (RelativeLayout) mRootView.findViewById(R.id.float_container);
        mFilter_view = (FilterView) mRootView.findViewById(R.id.filter_view);
    }

    private void initSearchView(){
        mSearchLayout = mRootView.findViewById(R.id.search_layout);
        mSearchEditText = (EditText) mRootView.findViewById(R.id.search_et);
        mSearchClear = (ImageView) mRootView.findViewById(R.id.search_clear);
        mSearchCancel = (TextView) mRootView.findViewById(R.id.search_cancel);
        mSearchRecyclerView = (RecyclerView)mRootView.findViewById(R.id.assessment_search_recyclerView);
        // 4248: 搜索列表类型
        mSearchAdapter = new AssessmentAdapter(this, 4248,AssessmentActivity_Master.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is turned off and onLoadMore is empty, so only a pull-down triggers a
        // request.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // The flag is set before requestData so that call sees it. Page 1 is requested
                // again with the current filter.
                isRefreshing = true;
                mPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    private void initRecycleView(){
        mRecyclerView = (RecyclerView)mRootView.findViewById(R.id.assessment_recyclerView);
        // 0: 普通列表类型
        mAdapter = new AssessmentAdapter(this,0,this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusable(false);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);

        mSearchView.setOnClickListener(this);
        mKaohe_icon.setOnClickListener(this);

        mFilter_view.setFilterViewClickLitener(this);
        mScrollView.setOnScrollListener(this);
        mSearchClear.setOnClickListener(this);
        mSearchCancel.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search. Empty text hides the clear button, and seaarchData
                // then hides the result list.
                mSearchKey = s.toString();
                if(TextUtils.isEmpty(mSearchKey)){
                    mSearchClear.setVisibility(View.INVISIBLE);
                }else{
                    mSearchClear.setVisibility(View.VISIBLE);
                }
                seaarchData();
            }
        });
    }

    private void showSearchView() {
        mSearchLayout.setVisibility(View.VISIBLE);
        // Focusability is restored here because hiddenSearchView turns it off. Without it,
        // requestFocus and the keyboard would not reach the field.
        mSearchEditText.setFocusable(true);
        mSearchEditText.setFocusableInTouchMode(true);
        mSearchEditText.requestFocus();
        InputMethodUtil.openInputMethod(mSearchEditText);
        TCAgent.onEvent(this, "搜索页面", "搜索页面");
    }


    private void hiddenSearchView(){
        // The keyboard is closed while the field still has focus; after that, focus is dropped and
        // the overlay is hidden.
        InputMethodUtil.closeInputMethod(this, mSearchEditText);
        mSearchEditText.setFocusable(false);
        mSearchEditText.setFocusableInTouchMode(false);
        mSearchEditText.clearFocus();
        mSearchLayout.setVisibility(View.GONE);
    }



    /**
     * 设置界面数据
     */
    private void setData(){
        // Called only from onSuccess, after mData has been set to a non-null body.
        mTotalCount = mData.getTotal();         //总数
        mCountUserData = mData.getCountUser();  //考核信息显示布局数据

        // generateUserSocres sorts the response list in place, so the clone taken next is already
        // in sorted order.
        mUserSocres = generateUserSocres(mData.getUserSocres());
        if(mAllData == null || mAllData.isEmpty()){
            // This is a shallow copy of the first non-empty response, which has no filter applied
            // at that point. Search therefore still covers all users after a filter narrows the
            // main list.
            mAllData = (ArrayList<AssessmentUserScores>) mData.getUserSocres().clone();
        }
        if(mFilterResultMap == null || mFilterResultMap.isEmpty()){
            // Bars are set only while no filter is active, so a filtered reload does not reset the
            // bar the user picked from.
            mFilter_view.setAssesssmentData(mData.getBars());   //将条件筛选布局显示
        }

        setKaoHeData();
        setUserSocresData();
    }

    /**
     * Sorts the input with the elements' own ordering, then files each user under the map entry
     * for the upper-cased first spell of the name. It concatenates the non-empty groups in A–Z
     * order. For example, two users under L and one under W give [L header, user, user, W header,
     * user].
     */
    private ArrayList<AssessmentUserScores> generateUserSocres(ArrayList<AssessmentUserScores> list){
        Collections.sort(list);
        ArrayList<AssessmentUserScores> result = new ArrayList<AssessmentUserScores>();
        initMapData();

        for(int i=0;i<list.size();i++){
            AssessmentUserScores userSocres = list.get(i);
            String firstSpell = PinyinUtil.getFirstSpell(userSocres.getUserName());
            if(mMapData.containsKey(firstSpell.toUpperCase())){
                ArrayList<AssessmentUserScores> group = mMapData.get(firstSpell.toUpperCase());
                group.add(userSocres);
            }
        }

        // 只保留除字母标题外还有数据的分组
        Iterator<Map.Entry<String, ArrayList<AssessmentUserScores>>> iter = mMapData.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, ArrayList<AssessmentUserScores>> entry = iter.next();
            ArrayList<AssessmentUserScores> group = entry.getValue();
            // The header item fills index 0 of every group, so a size of 1 means no users and the
            // whole group, header included, is skipped.
            if(group != null && group.size() > 1){
                result.addAll(group);
            }
        }
        return result;
    }

    /**
     * Matches each user in mAllData in three tiers: the name as typed, then the initials string,
     * then the full pinyin. Users with an empty name are skipped. The key is lowercased only for
     * the two pinyin comparisons. This expects setData to have filled mAllData first.
     */
    private ArrayList<AssessmentUserScores> generateSearchUserSocres(String serachKey){
        ArrayList<AssessmentUserScores> result = new ArrayList<AssessmentUserScores>();
        for (int i = 0; i < mAllData.size(); i++){
            AssessmentUserScores userSocres = mAllData.get(i);
            String userName = userSocres.getUserName();
            if (!TextUtils.isEmpty(userName)){
                if (!TextUtils.isEmpty(userName) && userSocres.getUserName().contains(serachKey)){
                    result.add(userSocres);
                }else{
                    String firstSpells = PinyinUtil.getFirstSpells(userName);
                    if (!TextUtils.isEmpty(firstSpells) && firstSpells.contains(serachKey.toLowerCase())){
                        result.add(userSocres);
                    }else{
                        String allSpells = PinyinUtil.getPingYin(userName);
                        if (!TextUtils.isEmpty(allSpells) && allSpells.contains(serachKey.toLowerCase())){
                            result.add(userSocres);
                        }
                    }
                }
            }

        }

        return result;
    }

    /**
     * Replaces any old map with 26 entries. Each entry is seeded with a header item whose userName
     * is its letter, and the LinkedHashMap keeps the A–Z insertion order.
     */
    private void initMapData(){
        if(mMapData !=null){
            mMapData.clear();
            mMapData = null;
        }

        mMapData = new LinkedHashMap<String, ArrayList<AssessmentUserScores>>();
        for(int i=0;i<mFirstSpellArray.length;i++){
            ArrayList<AssessmentUserScores> list = new ArrayList<AssessmentUserScores>();
            AssessmentUserScores letterTitle = new AssessmentUserScores();
            // 1: 字母标题项
            letterTitle.showType = AssessmentAdapter.TYPE_HEADER;
            letterTitle.setUserName(mFirstSpellArray[i]);
            list.add(letterTitle);
            mMapData.put(mFirstSpellArray[i],list);
        }
    }


    /**
     * 设置考核信息界面
     */
    private void setKaoHeData(){
        String descripe = mData.getExmineDesc();
        // Without a description, the description view is hidden and the float threshold is
        // remeasured from the current filter_container top, minus the progress layout top.
        if(TextUtils.isEmpty(descripe)){
            mKaoheView.setVisibility(View.GONE);
            mFilterViewiew_top = filter_container.getTop() - mPprogressLayout.getTop();
        }else{
            mKaoheView.setVisibility(View.VISIBLE);
        }

        // The summary is shown only when a total exists and is non-zero. For example, a total of
        // 40 with 25 scored shows "25" and "/40", and the bar animates from 0 to 25 against a max
        // of 40 over 500 ms.
        if(mCountUserData != null && mCountUserData.getAllCount() != 0){
            mKaoheLayout.setVisibility(View.VISIBLE);
            mHeaderContent.setText(getString(R.string.assessment_count,mCountUserData.getAllCount()));
            mHeaderFinishNum.setText(""+mCountUserData.getScoreCount());
            mHeaderTotalNum.setText("/"+mCountUserData.getAllCount());
            try {
                mHeaderProgressBar.setMax(mCountUserData.getAllCount());
                ValueAnimator va = ValueAnimator.ofInt(0, mCountUserData.getScoreCount());
                va.setDuration(500);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mHeaderProgressBar.setProgress((int) animation.getAnimatedValue()); //更新mHeaderProgressBar的进度
                    }
                });
                va.start();
            }catch(Exception e){

            }
        }else{
            // With no summary, the threshold becomes 0, which stops onScroll from floating the
            // filter bar.
            mKaoheLayout.setVisibility(View.GONE);
            mFilterViewiew_top = 0;
        }
    }

    /**
     * 设置listView
     */
    private void setUserSocresData(){
        // A null or empty grouped list shows the no-data layout in place of the list.
        if(mUserSocres == null || mUserSocres.isEmpty()){
            mList_nodata_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mList_nodata_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRecyclerView.setLayoutParams(lp);
            // The adapter is set again on every load, not only notified, so each response redraws
            // the whole list.
            mAdapter.setData(mUserSocres);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * 请求考核列表
     */
    private void requestData(){
        // Initial loads, retries and filter changes show the full-screen loading view; pull-down
        // refreshes keep the refresh header instead.
        if(!isRefreshing){
            mRootView.showLoadingView();
        }
        // A new request object is built on each call, so barId and isScore stay unset when no
        // filter is active.
        mRequest = new Assessment_MasterRequest();
        mRequest.page = ""+mPage;
        if(mFilterResultMap != null && !mFilterResultMap.isEmpty()){
            for (Map.Entry<String, String> entry : mFilterResultMap.entrySet()) {
                switch (entry.getKey()){
                    case "barId":
                        mRequest.barId = entry.getValue();
                        break;
                    case "isScore":
                        mRequest.isScore = entry.getValue();
                        break;
                }
            }
        }

        mRequest.startRequest(Assessment_MasterResponse.class, new HttpCallback<Assessment_MasterResponse>() {
            @Override
            public void onSuccess(RequestBase request, Assessment_MasterResponse ret) {
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }

                // A non-zero code or a missing body shows the generic error view. isRefreshing is
                // still cleared below.
                if (null == ret || ret.getCode() != 0 || null == ret.getBody()) {
                    mRootView.showOtherErrorView();
                }else if(ret != null){
                    mData = ret.getBody();
                    // For a non-refresh load, the view scrolls back to 0 only if the filter bar
                    // was floating.
                    if(!isRefreshing){
                        scrollToOriginalLocation(isFloating,0);
                    }
                    setData();
                }
                isRefreshing = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // Both branches show the network error view. A refresh also stops its header and
                // clears the flag; otherwise the flag is already false.
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                }else{
                    mRootView.showNetErrorView();
                }

            }
        });
    }

    /**
     *  进行搜索
     */
    private void seaarchData(){
        // An empty key or no matches hides the result list. A match set replaces the adapter data
        // and reattaches the adapter.
        if(TextUtils.isEmpty(mSearchKey)){
            mSearchRecyclerView.setVisibility(View.GONE);
        }else{
            mSearchSocres = generateSearchUserSocres(mSearchKey);
            if(mSearchSocres == null || mSearchSocres.isEmpty()){
                mSearchRecyclerView.setVisibility(View.GONE);
            }else{
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                mSearchAdapter.setData(mSearchSocres);
                mSearchRecyclerView.setAdapter(mSearchAdapter);
            }
        }
    }

    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, AssessmentActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.kaohe_icon:
                // Shows the assessment description from the last response in a popup anchored to
                // the icon, so it needs mData to be loaded.
                PopupWindowUtil.showPop(this, mKaohe_icon,mData.getExmineDesc());
                break;
            case R.id.search_clear:
                // Clearing the text fires afterTextChanged, which hides the clear button and the
                // result list.
                mSearchEditText.setText(null);
                break;
            case R.id.search_cancel:
                hiddenSearchView();
                break;
            case R.id.img_left:
                finish();
                break;
            // This is the retry button of the PublicLoadLayout error view; it repeats the request
            // with the current page and filter.
            case R.id.retry_button:
                requestData();
                break;
            case R.id.img_right:
                showSearchView();
                break;
        }
    }

    @Override
    public void onFilterViewClickLitener(View view) {
        // When the bar is inline, this scrolls to the float threshold so the bar reaches its
        // floating position; when it already floats, nothing scrolls.
        scrollToOriginalLocation(!isFloating,mFilterViewiew_top);
        TCAgent.onEvent(this, "筛选", "综合评定");
    }

    @Override
    public void onFilterPopViewDismiss() {
        // When the popup closes and the bar is not floating, this scrolls back to the top.
        scrollToOriginalLocation(!isFloating,0);
    }

    @Override
    public void onFilterViewResult(HashMap<String, String> filterResultMap) {
        // The new map replaces the previous one. The request keeps the current mPage and shows the
        // loading view.
        mFilterResultMap = filterResultMap;
        requestData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout positions are measured by the time the window gains focus. The threshold is taken
        // from the inline container's top, and onScroll is rerun so the bar's placement matches
        // the current offset.
        mFilterViewiew_top = filter_container.getTop();
        onScroll(mScrollView.getScrollY());
    }

    /**
     * Scrolls only when isScroll is true; otherwise the call does nothing.
     */
    private void scrollToOriginalLocation(boolean isScroll,int scrollToY){
        if(isScroll) {
            mScrollView.smoothScrollToTargetView(scrollToY, mList_nodata_layout, mRecyclerView);
        }
    }


    @Override
    public void onScroll(int scrollY) {
        // For example, with a threshold of 300, scrollY 320 moves the bar into float_container,
        // 300 only sets the flag, and 100 moves it back. The parent checks stop the bar being
        // added twice, because adding a view that already has a parent throws.
        if(mFilterViewiew_top > 0){
            if(scrollY > mFilterViewiew_top){
                if(mFilter_view.getParent().equals(filter_container)){
                    filter_container.removeView(mFilter_view);
                    float_container.addView(mFilter_view);
                }
                isFloating = true;
            }else if(scrollY == mFilterViewiew_top){
                isFloating = true;
            }else{
                if(mFilter_view.getParent().equals(float_container)){
                    float_container.removeView(mFilter_view);
                    filter_container.addView(mFilter_view);
                }
                isFloating = false;
            }
        }
    }

    @Override
    public void onUsersItemClick(View v, int position, AssessmentUserScores scores) {
        // Opens the score screen for the tapped user.
        AssessmentScoreActivity_Master.invoke(this, scores);
    }

    @Override
    public void onSearchUsersItemClick(View v, int position, AssessmentUserScores scores) {
        // Same as a list tap, but the search overlay is also closed.
        AssessmentScoreActivity_Master.invoke(this, scores);
        hiddenSearchView();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 考核结果更新后刷新对应的列表项
     */
    public void onEventMainThread(AssessmentMsg event) {
        // Replaces the first row in mUserSocres whose userid matches the message's and redraws
        // only that position. Rows with an empty userid are skipped, and mUserSocres must already
        // have been filled by setData.
        AssessmentUserScores msgScore = event.getAssessmentUserScores();
        if (msgScore != null){
            String userId = msgScore.getUserid();
            for (int i = 0; i < mUserSocres.size(); i++){
                AssessmentUserScores score = mUserSocres.get(i);
                if (!TextUtils.isEmpty(score.getUserid()) && score.getUserid().equals(userId)){
                    mUserSocres.set(i,msgScore);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

}
