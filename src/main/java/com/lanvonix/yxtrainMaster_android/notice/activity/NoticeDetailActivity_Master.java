/*
 * Shows the detail of one notice as a vertical RecyclerView, with the notice chosen by an id
 * passed in the Intent extras. invoke starts the screen and stores the id and title under
 * BRIEFING_ID and BRIEFING_TITLE, which onCreate reads back. If the id is empty, onCreate shows
 * the error view and skips view setup, listeners and the request. Otherwise requestData fetches
 * the notice, and only a response with code 0 stores the body and attaches the adapter. The back
 * image and the retry button share onClick.
 */
package com.lanvonix.yxtrainMaster_android.notice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.NoticeBeanMaster;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.notice.adapter.NoticeDetailAdapter;
import com.lanvonix.yxtrainMaster_android.notice.net.NoticeDetailRequest;
import com.lanvonix.yxtrainMaster_android.notice.net.NoticeDetailResponse;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;

public class NoticeDetailActivity_Master extends MasterBaseActivity implements View.OnClickListener{

    private PublicLoadLayout mRootView;

    private ImageView mBackView;
    private TextView  mTitle;

    private RecyclerView    mRecyclerView;
    private NoticeDetailAdapter  mNoticeReportAdapter;
    private NoticeBeanMaster mNoticeBean;
    private NoticeDetailRequest mRequest;
    public static final String BRIEFING_ID="briefingId";
    public static final String BRIEFING_TITLE="briefingTitle";
    private String mBriefingId,mBriefingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView=new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_notice__report);
        setContentView(mRootView);
        mBriefingId=getIntent().getStringExtra(BRIEFING_ID);
        mBriefingTitle=getIntent().getStringExtra(BRIEFING_TITLE);


        // Because initView and initListener are skipped on this path, the retry button gets no
        // listener here and mBackView stays unassigned.
        if(TextUtils.isEmpty(mBriefingId)){
            mRootView.showOtherErrorView();
        }else{
            initView();
            initListener();
            requestData();
        }
    }

    private void initView(){
        mTitle= (TextView) findViewById(R.id.tv_web_title);
        mTitle.setText(mBriefingTitle);
        mBackView= (ImageView) findViewById(R.id.img_web_left);
        initRecycleView();
    }


    private void initRecycleView(){
        mRecyclerView= (RecyclerView) findViewById(R.id.recycler_notice_report);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1, R.color.color_white, 0, 0));
        // The adapter is created here but attached only in setData, after a successful response,
        // so the list shows nothing until then.
        mNoticeReportAdapter = new NoticeDetailAdapter(this);
    }

    private void initListener(){
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
    }

    private void setData(){
        // setList runs before setAdapter so the adapter already holds the bean when rows are first
        // bound; a later successful retry attaches the same adapter again.
        mNoticeReportAdapter.setList(mNoticeBean);
        mRecyclerView.setAdapter(mNoticeReportAdapter);
    }

    private void requestData(){
        mRootView.showLoadingView();

        mRequest=new NoticeDetailRequest();
        mRequest.id=mBriefingId;
        mRequest.startRequest(NoticeDetailResponse.class, new HttpCallback<NoticeDetailResponse>() {
            @Override
            public void onSuccess(RequestBase request, NoticeDetailResponse ret) {
                mRootView.finish();
                // A null response or a non-zero code shows the generic error view, which is
                // separate from the network error view used in onFail.
                if(ret!=null&&ret.getCode()==0){
                    mNoticeBean=ret.getBody();
                    setData();
                }else{
                    mRootView.showOtherErrorView();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // The network error view offers the retry button, and its click calls requestData
                // again through onClick.
                mRootView.showNetErrorView();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_web_left:
                finish();
                break;
            // retry_button belongs to PublicLoadLayout's error views and is wired up through
            // setRetryButtonOnclickListener in initListener.
            case R.id.retry_button:
                requestData();
                break;
        }
    }



    /**
     * Starts the detail screen from any Activity; passing an empty briefingId leads straight to
     * the error view in onCreate.
     */
    public static void invoke(Activity activity,String briefingId,String title){
        Intent intent=new Intent(activity,NoticeDetailActivity_Master.class);
        intent.putExtra(BRIEFING_ID,briefingId);
        intent.putExtra(BRIEFING_TITLE,title);
        activity.startActivity(intent);
    }
}
