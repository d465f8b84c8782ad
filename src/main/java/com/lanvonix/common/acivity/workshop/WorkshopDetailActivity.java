/*
 * Shows the detail screen for one workshop, or class in the Beijing build, identified by a barid
 * extra that initData reads. Three separate requests fetch the details, the first page of up to 28
 * members and the first page of 10 datum items; their callbacks fill the text views and a row of
 * round member heads. The loading view is shown when the detail request starts and dismissed when
 * the datum request ends, so it spans the whole batch. The parsed member and datum results are
 * kept in fields and passed on when their rows are tapped. The error view's refresh repeats the
 * same three requests.
 */
package com.lanvonix.common.acivity.workshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.WorkshopDatumResponse;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopDetailBean;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopMemberListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class WorkshopDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvWorkshopName;
    private TextView mTvWorkshopOwner;
    private TextView mTvWorkshopDesc;
    private TextView mTvSubject;
    private TextView mTvStudyAge;

    /**
     * Key of the workshop on this screen, read from the "barid" extra in initData, sent with every
     * request and forwarded to both list screens.
     */
    private String barid;

    private TextView mTvWorkshopMemberNum;
    private TextView mTvWorkshopDatumNum;
    private LinearLayout mLlMemberList;
    private LinearLayout mLlMemberHeadList;
    private RelativeLayout mrlDatum;

    /**
     * Last parsed member response. It is assigned before its code is checked, so a tap on the
     * member row forwards whatever the request last parsed, including a non-"0" reply.
     */
    private WorkshopMemberListBean workshopMemberListBean;

    /**
     * Last parsed datum response, assigned the same way and forwarded by a tap on the datum row.
     */
    private WorkshopDatumResponse workshopDatumResponse;

    private TextView mTvStage;
    private ImageView mImgWorkshop;
    private NetWorkErrorView mErrorLayout;
    private TextView tv_owner_type;
    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_workshop_detail);
        mImgBack = (ImageView) findViewById(R.id.img_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The same flag picks the title here and the owner label further down, so both screens'
        // wording switch together.
        if(Configuration.isBeijngProject){
            mTvTitle.setText(R.string.class_detail);
        }else{
            mTvTitle.setText(R.string.workshop_detail);
        }
        mTvWorkshopName = (TextView) findViewById(R.id.tv_workshop_name);
        mTvWorkshopOwner = (TextView) findViewById(R.id.tv_workshop_owner);
        mTvWorkshopDesc = (TextView) findViewById(R.id.tv_desc);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvStudyAge = (TextView) findViewById(R.id.tv_study_age);
        mTvStage = (TextView) findViewById(R.id.tv_stage);
        mImgWorkshop = (ImageView) findViewById(R.id.img_workshop_detail_head);

        mLlMemberList = (LinearLayout) findViewById(R.id.ll_member_list);
        mrlDatum = (RelativeLayout) findViewById(R.id.rl_datum);

        mTvWorkshopMemberNum = (TextView) findViewById(R.id.tv_workshop_member_num);
        mTvWorkshopDatumNum = (TextView) findViewById(R.id.tv_workshop_datum_num);

        mLlMemberHeadList = (LinearLayout) findViewById(R.id.ll_member_head);

        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
        tv_owner_type = (TextView)findViewById(R.id.tv_owner_type);
        if(Configuration.isBeijngProject){
            tv_owner_type.setText(R.string.tutor);
        }else{
            tv_owner_type.setText(R.string.workshop_owner);
        }
        // Created here so the detail request's onBefore has a view to show; both callbacks still
        // check it for null before use.
        loadingView = new LoadingView(this);
    }
    private LoadingView loadingView=null;
    /**
     * Set when the loader is shown and cleared when it is dismissed; nothing in this class reads
     * it.
     */
    private boolean isLoading =false;
    @Override
    protected void onResume(){
        super.onResume();
    }
    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);

        mLlMemberList.setOnClickListener(this);
        mrlDatum.setOnClickListener(this);
        // Repeats the three startup requests with the same paging values, so a refresh reloads the
        // page as it first loaded.
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                getWorkshopDetail(barid);
                getWorkshopMemberList(barid, "28", "1");
                getWorkshopDatum(10, 1, barid);
            }
        });
    }

    @Override
    protected void initData() {
        // Each request below sends this value as it is, with no check for a missing extra.
        barid = getIntent().getStringExtra("barid");
        // The three requests run independently; their callbacks can arrive in any order and each
        // updates only its own views.
        getWorkshopDetail(barid);
        getWorkshopMemberList(barid, "28", "1");
        getWorkshopDatum(10, 1, barid);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            // The back button releases resources before finishing; the system back key does not go
            // through this branch.
            releaseSource();
            finish();
        } else if (v == mLlMemberList) {
            Intent intentMemberList = new Intent(WorkshopDetailActivity.this, WorkshopMemberListActivity.class);
            // Forwards the cached response so the member list screen can show it without a new
            // first request, along with barid for further paging.
            intentMemberList.putExtra("member_list", workshopMemberListBean);
            intentMemberList.putExtra("barid", barid);
            startActivity(intentMemberList);
        } else if (v == mrlDatum) {
            Intent intentDatum = new Intent(WorkshopDetailActivity.this, WorkshopDatumActivity.class);
            intentDatum.putExtra("datum", workshopDatumResponse);
            intentDatum.putExtra("barid", barid);
            startActivity(intentDatum);
        }
    }

    /**
     * 班级详情
     */
    private void getWorkshopDetail(String barid) {
        // The detail request sends only the workshop key, with no paging.
        Map<String, String> params = new HashMap<String, String>();
        params.put("barid", barid);
        YXNetWorkManager.getInstance().invoke(this, "workshopDetail", params, new YXRandomCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only this request shows the loader, and only the datum request's onAfter hides
                // it.
                if(loadingView!=null){
                    loadingView.show();
                    isLoading = true;
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, boolean b) {
                if (!StringUtils.isEmpty(response)) {
                    // The error view is hidden as soon as any non-empty body arrives, before the
                    // code is checked; a bad code shows it again in the else branch below.
                    mErrorLayout.setGone();
                    WorkshopDetailBean workshopDetailBean = JSON.parseObject(response, WorkshopDetailBean.class);
                    // Only code "0" counts as success. An empty name or owner leaves the text from
                    // the layout, while the description, subject, stage and grade fall back to the
                    // no_now string.
                    if (workshopDetailBean != null && workshopDetailBean.getCode().equals("0")) {
                        if (!StringUtils.isEmpty(workshopDetailBean.getGname())) {
                            mTvWorkshopName.setText(workshopDetailBean.getGname());
                        }

                        if (!StringUtils.isEmpty(workshopDetailBean.getMaster())) {
                            mTvWorkshopOwner.setText(workshopDetailBean.getMaster());
                        }

                        if (!StringUtils.isEmpty(workshopDetailBean.getBarDesc())) {
                            mTvWorkshopDesc.setText(workshopDetailBean.getBarDesc());
                        } else {
                            mTvWorkshopDesc.setText(R.string.no_now);
                        }

                        if (!StringUtils.isEmpty(workshopDetailBean.getSubject())) {
                            mTvSubject.setText(workshopDetailBean.getSubject());
                        } else {
                            mTvSubject.setText(R.string.no_now);
                        }

                        if (!StringUtils.isEmpty(workshopDetailBean.getStage())) {
                            mTvStage.setText(workshopDetailBean.getStage());
                        } else {
                            mTvStage.setText(R.string.no_now);
                        }


                        if (!StringUtils.isEmpty(workshopDetailBean.getGrade())) {
                            mTvStudyAge.setText(workshopDetailBean.getGrade());
                        } else {
                            mTvStudyAge.setText(R.string.no_now);
                        }
                    } else {
                        // A non-"0" code and an empty body both show the no-content state, while a
                        // transport failure shows the network-error state in onError.
                        ErrorShowUtils.showNoContent(mErrorLayout);
                    }
                } else {
                    ErrorShowUtils.showNoContent(mErrorLayout);
                }
            }

            @Override
            public void onError(String s, boolean b) {
                ErrorShowUtils.showNetError(mErrorLayout);
            }
        });
    }

    /**
     * 班级成员
     *
     * @param pager_Size  每页显示的大小
     * @param pager_Index 页码
     */
    private void getWorkshopMemberList(String barid, String pager_Size, String pager_Index) {
        // Paging values arrive as strings and go into the request unchanged; the screen asks for
        // page "1" with 28 rows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("barid", barid);
        params.put("pagesize", pager_Size);
        params.put("pageindex", pager_Index);
        YXNetWorkManager.getInstance().invoke(this, "workshopMemberList", params, new YXRandomCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, boolean b) {
                if (!StringUtils.isEmpty(response)) {
                    workshopMemberListBean = JSON.parseObject(response, WorkshopMemberListBean.class);
                    if (workshopMemberListBean != null && workshopMemberListBean.getCode().equals("0")) {
                        workshopMemberListBean.getMemberList();
                        // Total is a string compared with "0". When it is "0" the count label is
                        // not written, so it keeps its layout text, and the row shows placeholder
                        // heads.
                        if (workshopMemberListBean.getTotal().equals("0")) {
                            // Each setMemberHead call is guarded by Glide's main-thread check,
                            // because that method loads images and changes the view tree.
                            if (Util.isOnMainThread()) {
                                setMemberHead(null);
                            }
                        } else {
                            if (Util.isOnMainThread()) {
                                setMemberHead(workshopMemberListBean.getMemberList());
                            }
                            // Written only when the total is not "0", so the label shows the
                            // server's total as sent, not the number of heads drawn.
                            mTvWorkshopMemberNum.setText(workshopMemberListBean.getTotal());
                        }
                    } else {
                        // A failed code, an empty body and a transport error all draw the
                        // placeholder row, so the member area is never left blank.
                        if (Util.isOnMainThread()) {
                            setMemberHead(null);
                        }
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        setMemberHead(null);
                    }
                }
            }

            @Override
            public void onError(String s, boolean b) {
                if (Util.isOnMainThread()) {
                    setMemberHead(null);
                }
            }
        });
    }

    /**
     * 班级资料分页列表
     *
     * @param pagesize  一页显示的大小
     * @param pageindex 页码
     */
    private void getWorkshopDatum(int pagesize, int pageindex, String barid) {
        Map<String, String> params = new HashMap<String, String>();
        // Paging values become strings by concatenation, so 10 and 1 are sent as "10" and "1".
        params.put("pagesize", "" + pagesize);
        params.put("pageindex", "" + pageindex);
        // Unlike the other two requests, this one wraps barid in a JSON filter string under
        // "condition" rather than sending it as a separate parameter.
        params.put("condition", getCondition("" + barid));
        YXNetWorkManager.getInstance().invoke(this, "workshop_datum", params, new YXRandomCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Skipped once onDestroy has set isfinish, so a late reply does not dismiss a
                // loader whose activity is gone.
                if(!isfinish&&loadingView!=null){
                    loadingView.dismiss();
                    isLoading = false;
                }
            }

            @Override
            public void onResponse(String response, boolean b) {
                if (!StringUtils.isEmpty(response)) {
                    workshopDatumResponse = JSON.parseObject(response, WorkshopDatumResponse.class);
                    if (workshopDatumResponse != null && workshopDatumResponse.getCode().equals("0")) {
                        // A total of "0" shows the no_now string in place of a zero count; a bad
                        // code, an empty body and an error do the same.
                        if (workshopDatumResponse.getTotal().equals("0")) {
                            mTvWorkshopDatumNum.setText(R.string.no_now);
                        } else {
                            mTvWorkshopDatumNum.setText(workshopDatumResponse.getTotal());
                        }
                    } else {
                        mTvWorkshopDatumNum.setText(R.string.no_now);
                    }
                } else {
                    mTvWorkshopDatumNum.setText(R.string.no_now);
                }
                // Logs the raw body after the label is set, including an empty one.
                LogInfo.frc("workshop_datum" + response);
            }

            @Override
            public void onError(String s, boolean b) {
                mTvWorkshopDatumNum.setText(R.string.no_now);
                LogInfo.frc("workshop_datum" + s);
            }
        });
    }

    /**
     * Builds the filter object for the datum request. For barid "12" it holds interf
     * "SearchFilter", source "android" and barid "12", and is sent as its JSON text.
     */
    private String getCondition(String barid) {
        JSONObject object = new JSONObject();
        object.put("interf", "SearchFilter");
        object.put("source", "android");
        object.put("barid", barid);
        return object.toString();
    }

    /**
     * Fills the head row with placeholders when the list is null, otherwise with at most as many
     * member heads as fit. A fitting or shorter list shows one head per member.
     */
    private void setMemberHead(List<WorkshopMemberListBean.MemberListBean> dataBeanList) {
        // Sizes in dp. Each head takes 34 dp plus 7 dp of horizontal margin, so one slot is 41 dp
        // wide.
        int CircleHeadW = 34;
        int CircleHeadH = 34;
        int PaddingW = 7;
        int PaddingH = 13;
        // The row width is converted to dp and divided by the 41 dp slot. For example, 328 dp
        // gives 328 / 41 = 8 heads. While the row is not yet laid out its width is 0, so count is
        // 0 and nothing is drawn.
        int count = Utils.pxTodip(this, mLlMemberHeadList.getWidth()) / (CircleHeadH + PaddingW);
        mLlMemberHeadList.removeAllViews();
        if (dataBeanList == null) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(WorkshopDetailActivity.this, CircleHeadH), Utils.dp2px(this, CircleHeadW));
                // Half of the 7 dp gap goes on each side, so neighbouring heads are 7 dp apart,
                // which matches the 41 dp slot used for count; top and bottom get 13 dp.
                layoutParams.setMargins(Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH),
                        Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH));
                if (Util.isOnMainThread()) {
                    YXPictureManager.getInstance().showCirclePic(this, imageView, R.drawable.icon_little_member_head);
                }
                // The row is cleared at the start of each call, so a refresh replaces earlier
                // heads instead of adding a second set.
                mLlMemberHeadList.addView(imageView, layoutParams);
            }
        } else if (dataBeanList.size() > count) {
            // More members than slots: only the first count members are drawn and the rest are
            // dropped from the row.
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(WorkshopDetailActivity.this, CircleHeadH), Utils.dp2px(this, CircleHeadW));
                layoutParams.setMargins(Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH),
                        Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH));
                // Any exception from loading a head is swallowed, so that slot keeps an empty
                // ImageView.
                try {
                    YXPictureManager.getInstance().showCirclePic(this, dataBeanList.get(i).getHead(), imageView,R.drawable.icon_little_member_head);
                } catch (Exception e) {
                }
                mLlMemberHeadList.addView(imageView, layoutParams);
            }
        } else {
            // The list fits: one head per member. An empty list draws nothing, unlike a null list,
            // which draws placeholders.
            for (int i = 0; i < dataBeanList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(WorkshopDetailActivity.this, CircleHeadH), Utils.dp2px(this, CircleHeadW));
                layoutParams.setMargins(Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH),
                        Utils.dp2px(this, PaddingW) / 2, Utils.dp2px(this, PaddingH));
                if (Util.isOnMainThread()) {
                    YXPictureManager.getInstance().showCirclePic(this, dataBeanList.get(i).getHead(), imageView,R.drawable.icon_little_member_head);
                }
                mLlMemberHeadList.addView(imageView, layoutParams);
            }
        }
    }
    /**
     * Set in onDestroy and read by the datum request's onAfter to decide whether the loader may
     * still be touched.
     */
    boolean isfinish = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isfinish =true;
        // OkHttpUtils.delete() is called here while the activity is being torn down.
        OkHttpUtils.delete();
        // Glide refuses work off the main thread, so the pause is guarded. It pauses image
        // requests on the application-level request manager, not only this screen's.
        if(Util.isOnMainThread()){
            Glide.with(LstApplication.getContext()).pauseRequests();
        }
    }

    /**
     * Entry point for callers. It puts the key under the same "barid" extra name that initData
     * reads, so the two names must stay in step.
     */
    public static void launch(Activity activity, String barId) {
        Intent intent = new Intent(activity, WorkshopDetailActivity.class);
        intent.putExtra("barid", barId);
        activity.startActivity(intent);
    }
}
