/*
 * Shows a paged list of notices with pull-to-refresh and load-more, and opens
 * NoticeDetailActivity_Master when an item is tapped. Two flags, isRefreshing and isLoadMore,
 * record why requestData was called. The single callback reads them to choose between replacing
 * the list, adding a page or showing an error, and a success clears both. mPage is the page sent
 * to the server and mTotalCount is the latest total it reported, which load-more compares against
 * before asking for more. onCreate loads page 1 behind the full-screen loading view, and the back
 * view and retry button are handled in onClick.
 */
package com.lanvonix.yxtrainMaster_android.notice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.NoticeMangerItemBeanMaster;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.notice.adapter.NoticeManagerAdapter_Master;
import com.lanvonix.yxtrainMaster_android.notice.net.NoticeMangerRequest;
import com.lanvonix.yxtrainMaster_android.notice.net.NoticeMangerResponse;

import java.util.ArrayList;

public class NoticeManagerActivity_Master extends MasterBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private PublicLoadLayout    mRootView;

    private TextView            mTitle;
    private View                mBackView;

    private ListView                    mListView;
    private NoticeManagerAdapter_Master mAdapter;
    private XRefreshView              mRefreshView;
    /**
     * The refresh listener sets these before calling requestData; when both are false the call is
     * a first load or a retry.
     */
    private boolean                     isRefreshing;
    private boolean                     isLoadMore;

    /**
     * Starts at 1. A refresh resets it, load-more adds one, and a failed or empty load-more
     * subtracts it again: for example, with page 2 loaded, load-more asks for 3, an empty reply
     * sets it back to 2, and the next pull-up asks for 3 again.
     */
    public  int                               mPage=1;
    public  int                               mTotalCount;
    /**
     * Assigned only by a successful first load or refresh; pages from load-more go to the adapter
     * through addData.
     */
    private ArrayList<NoticeMangerItemBeanMaster> mBriefList;
    private NoticeMangerRequest               mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView=new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_notice);
        setContentView(mRootView);
        initView();
        initListener();
        requestData();
    }

    private void initView(){
        mTitle= (TextView) mRootView.findViewById(com.facebook.stetho.R.id.title);
        mTitle.setText(R.string.notice_manger);
        mBackView=mRootView.findViewById(R.id.title_left);
        mRefreshView= (XRefreshView) mRootView.findViewById(R.id.course_SrtRefreshView);
        initRefreshView();
        initListView();
    }

    private void initRefreshView(){
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                isRefreshing=true;
                isLoadMore=false;
                // A refresh always restarts from page 1, and because isLoadMore is false the
                // result replaces the list instead of being added to it.
                mPage=1;
                requestData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing=false;
                isLoadMore=true;
                // Asks for the next page only while fewer notices are held than the total: for
                // example, 20 held of 35 requests another page, while 35 of 35 marks loading
                // complete without any request.
                if(mBriefList.size()<mTotalCount){
                    mPage++;
                    requestData();
                }else{
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initListView(){
        mListView= (ListView) mRootView.findViewById(R.id.course_listView);
        // The adapter is attached to the ListView only in setCourseData, after the first non-empty
        // successful page.
        mAdapter=new NoticeManagerAdapter_Master(this);
    }

    private void initListener(){
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void setCourseData(){
        mAdapter.setData(mBriefList);
        mListView.setAdapter(mAdapter);
    }


    private void requestData(){
        // The full-screen loading view appears only for a first load or a retry; pull gestures
        // leave the list visible and use the refresh view's own indicators.
        if(!isRefreshing&&!isLoadMore){
            mRootView.showLoadingView();
        }
        // Every call that is not load-more clears the load-complete state, so pulling up works
        // again after a refresh or retry.
        if(!isLoadMore){
            mRefreshView.setLoadComplete(false);
        }

        mRequest=new NoticeMangerRequest();
        mRequest.page=mPage+"";
        mRequest.startRequest(NoticeMangerResponse.class,new HttpCallback<NoticeMangerResponse>() {
            @Override
            public void onSuccess(RequestBase request, NoticeMangerResponse ret) {
                mRootView.finish();
                if(isRefreshing){
                    mRefreshView.stopRefresh();
                }
                if(ret!=null&&ret.getCode()==0){
                    // The total is updated on every success, so a new count from the server
                    // changes the load-more limit.
                    mTotalCount=ret.getBody().getTotal();
                    if(ret.getBody().getNotices()!=null&&!ret.getBody().getNotices().isEmpty()){
                        if(isLoadMore){
                            ArrayList<NoticeMangerItemBeanMaster> list=ret.getBody().getNotices();
                            mAdapter.addData(list);
                            // Compares the adapter's count after adding the page with the total:
                            // for example, 30 of 30 marks loading complete, while 20 of 30 only
                            // stops the footer so more can load.
                            if(mAdapter.getCount()>=mTotalCount){
                                mRefreshView.setLoadComplete(true);
                            }else{
                                mRefreshView.stopLoadMore(true);
                            }
                        }else{
                            mBriefList=ret.getBody().getNotices();
                            setCourseData();
                        }
                    }else{
                        // An empty page during load-more undoes the page increment; for a first
                        // load or refresh it shows the generic error view instead of an empty
                        // list.
                        if(isLoadMore){
                            mRefreshView.stopLoadMore(false);
                            mPage--;
                        }else{
                            mRootView.showOtherErrorView();
                        }
                    }
                }else{
                    if(isLoadMore){
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    }else{
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared after every success, so the next call is treated as a
                // plain load unless the listener sets them again.
                isRefreshing=false;
                isLoadMore=false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // On failure only the flag for the current mode is cleared: a failed refresh shows
                // the network error view, while a failed load-more keeps the list and moves mPage
                // back one.
                if(isRefreshing){
                    mRefreshView.stopRefresh();
                    isRefreshing=false;
                    mRootView.showNetErrorView();
                }else if(isLoadMore){
                    mRefreshView.stopLoadMore(false);
                    mPage--;
                    isLoadMore=false;
                }else{
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    public static void invoke(Activity activity){
        Intent intent=new Intent(activity,NoticeManagerActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.retry_button:
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The bean is read from the ListView's adapter at the tapped position, and its id and
        // title are passed to the detail screen.
        NoticeMangerItemBeanMaster bean= (NoticeMangerItemBeanMaster) adapterView.getAdapter().getItem(i);
        NoticeDetailActivity_Master.invoke(this,bean.getId(),bean.getTitle());
    }
}
