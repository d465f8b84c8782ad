/*
 * Shows a stage's homework list in a pull-to-refresh RecyclerView and opens the detail activity
 * for a tapped item. initData reads the "stageId" and "toolId" arguments and calls autoRefresh.
 * requestHomeworkList runs from a pull, from the error view's retry, or after the detail activity
 * returns data; it passes those ids to LearningUtils.getHomeworkList, and mHomeworkListListener
 * then fills HomeworkAdapter or shows an error view. Taps arrive as LearningStore events on the
 * Otto subscriber, which hands the item to handleHomeworkListClick. setlistener, initData and the
 * callbacks use views found in setRecyclerview and objects made in onCreate, so those must run
 * first.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningConstants;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.model.bean.HomeworkTransBean;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

public class HomeworkListFragment extends BaseFragment {
    private View mContentView;
    private RecyclerView mRecyclerview;
    private HomeworkAdapter mAdapter;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private NetWorkErrorView mErrorLayout;
    /**
     * Stays "0" only when there is no arguments bundle; a bundle that lacks "stageId" makes
     * Bundle.getString return null, and that null is what gets sent.
     */
    private String mStageId = "0";
    private String mToolId;
    private Context mContext;
    /**
     * Made in onCreate, shown only by the error view's retry, and dismissed on both success and
     * failure.
     */
    private CustomDialog mCustomDialog;

    private void requestHomeworkList(){
        // The spinner is switched on here and switched off in both callback branches, so each
        // request that gets a callback ends with it hidden.
        mSwipeRefreshLayout.setRefreshing(true);
        LearningUtils.getHomeworkList(mToolId,mStageId,mHomeworkListListener);
    }

    private HttpCallback<HomeworkListBean> mHomeworkListListener  = new HttpCallback<HomeworkListBean>() {
        @Override
        public void onSuccess(RequestBase request, HomeworkListBean ret) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Clears any earlier error view before the code check, so a successful retry removes
            // the no-network view.
            ErrorShowUtils.dismiss(mErrorLayout);

            if(mCustomDialog != null){
                mCustomDialog.dismiss();
            }
            // A code other than "0" leaves the adapter unchanged and shows the resource error view
            // instead.
            if(!TextUtils.equals(ret.getCode(),"0")){
                ErrorShowUtils.showResouceError(mErrorLayout);
            }else {
                mAdapter.setContent(ret);
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if(mCustomDialog != null){
                mCustomDialog.dismiss();
            }
            mSwipeRefreshLayout.setRefreshing(false);

            // Every failure, whatever the Error, is shown as the no-network view, and the adapter
            // keeps its previous content.
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestHomeworkList();
        }
    };

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is the context for the adapter, the dialog, the layout manager and
        // every Intent built here.
        mContext = getActivity();
        mAdapter = new HomeworkAdapter(mContext);
        mCustomDialog = new CustomDialog(mContext);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_course_list,null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        setRecyclerview();
    }

    private void setRecyclerview() {
        // Besides the list, this finds the swipe layout and the error view that setlistener,
        // initData and the callbacks use.
        mRecyclerview = (RecyclerView)mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setAdapter(mAdapter);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)mContentView.findViewById(R.id.swiperefreshlayout);
        mErrorLayout = (NetWorkErrorView)mContentView.findViewById(R.id.error_layout);
    }
    /**
     * Only the "learning_type_homework_item_click" event is handled. Any exception thrown while
     * handling it, such as from a null type in the switch or an unparsable score, is caught and
     * dropped, so the tap opens nothing.
     */
    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged storeChanged){

        try{
            String type = storeChanged.getType();
            switch (type){
                case "learning_type_homework_item_click":
                    HomeworkListBean.HomeworksBean homeworksBean = storeChanged.getHomeworkBean();
                    handleHomeworkListClick(homeworksBean);
                    break;
            }
        }catch (Exception e){
        }
    }

    /**
     * Type 1 items travel as one serialized HomeworkTransBean under "homeworkTransBean" plus a
     * "type" extra of "1"; other items travel as "requireid" and "homeworkid" strings.
     */
    private void handleHomeworkListClick(HomeworkListBean.HomeworksBean homeworksBean){
        Intent intent = new Intent(mContext,HomeworkInfoActivity.class);
        if(homeworksBean.getType() == 1){
            intent.putExtra("type","1");
            Bundle bundle = new Bundle();
            HomeworkTransBean homeworkTransBean = new HomeworkTransBean();
            homeworkTransBean.setCreatetime(homeworksBean.getCreatetime());
            homeworkTransBean.setTemplateid(homeworksBean.getTemplateid());
            homeworkTransBean.setTitle(homeworksBean.getTitle());
            homeworkTransBean.setDescription(homeworksBean.getDescription());
            if(homeworksBean.getHomeworkid() > 0){
                homeworkTransBean.setIsFinished(1);
            }else {
                homeworkTransBean.setIsFinished(0);
            }
            homeworkTransBean.setIsmyrec(homeworksBean.getIsmyrec());
            homeworkTransBean.setRecommend(homeworksBean.getRecommend());
            // Only the part before the first '.' is parsed, e.g. "92.5" gives 92; a score of digits
            // with no '.' is parsed whole.
            int index = homeworksBean.getScore().indexOf('.');
            int score = 0;
            // index > 0 rules out a leading '.', so ".5" falls through both branches and stays 0.
            if(index > 0){
                score = Integer.parseInt(homeworksBean.getScore().substring(0,index));
            }else if(index < 0 && homeworksBean.getScore().matches("\\d+")){
                score = Integer.parseInt(homeworksBean.getScore());
            }
            homeworkTransBean.setScore(score);
            // Marked only when the parsed whole part is positive; "0.9" parses to 0 and counts as
            // unmarked.
            if(score > 0){
                homeworkTransBean.setIsMarked(1);
            }else {
                homeworkTransBean.setIsMarked(0);
            }

            bundle.putSerializable("homeworkTransBean",homeworkTransBean);
            intent.putExtras(bundle);
        }else {
            intent.putExtra("requireid",""+homeworksBean.getId());
            intent.putExtra("homeworkid",""+homeworksBean.getHomeworkid());
        }

        // onActivityResult checks this request code before reloading the list.
        startActivityForResult(intent,LearningConstants.INTENT_FROM_HOMEWORKLIST);//请求作业列表
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returned Intent is non-null, whatever resultCode is; a return with
        // no data leaves the list as it was.
        if(data != null){
            if(requestCode == LearningConstants.INTENT_FROM_HOMEWORKLIST){//请求作业列表
                requestHomeworkList();
            }
        }
    }

    @Override
    protected void setlistener() {
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // The dialog is shown only on this retry path; a pull relies on the swipe spinner
                // instead.
                if(mCustomDialog != null){
                    mCustomDialog.show();
                }
                requestHomeworkList();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            mStageId = bundle.getString("stageId");
            mToolId = bundle.getString("toolId");
        }
        // Called after the ids are read, so any request made from here already sees them.
        mSwipeRefreshLayout.autoRefresh();
    }
}
