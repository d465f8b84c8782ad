/*
 * Shows one homework of a homework set: an info grid, the template's keyword and content, its
 * attachments and a paged list of comments that can be deleted. setData must run before the view
 * is created, because onCreateView reads the homework to decide whether to build the views and
 * load data or to show a full-screen error. Loading is a chain: requestData fetches the homework
 * detail, and only its success starts requestCommentData, whose first page fills both the detail
 * sections and the comment list. Pull-down refresh restarts that chain from page 1, while pull-up
 * load more fetches further comment pages only, steered by the shared flags isRefreshing and
 * isLoadMore and the counters mPage and mTotalCount.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.base.fragment.ViewPagerBaseFragment;
import com.lanvonix.common.customview.CustomScrollView2;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyGridLayoutManager;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.listener.HoneworkDetailRecyclerViewItemClickListener;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshScrollView;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_AffixAdapter;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_CommentAdapter;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_infoAdapter;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkCommentResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkDetailResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetailCommentResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetailCommentRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetailHomeworkRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetailHomeworkResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_DeleteCommentRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity.HomeWorkSetDetaiActivity_Master;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeWorkSetDetailFragment extends ViewPagerBaseFragment implements HoneworkDetailRecyclerViewItemClickListener {
    /**
     * Stays -1 until setData assigns the index passed to it.
     */
    public int mFragmentTag = -1;
    private String mHomeworkSetId;
    private HomeWorkSetDetailResponeBody.HomeWork mHomeworkData;

    /**
     * Raised by setNeedRefreshData and cleared at the start of each requestData run that passes
     * the template check, so callers can poll isNeedRefreshData to decide whether a reload is
     * still owed.
     */
    private boolean isNeedReFreshData = false;

    /**
     * Must be called before onCreateView: isSupportTemplate and requestData dereference
     * mHomeworkData, and requestCommentData sends mHomeworkSetId.
     */
    public void setData(String id, HomeWorkSetDetailResponeBody.HomeWork data,int index) {
        mHomeworkSetId = id;
        mHomeworkData = data;
        mFragmentTag = index;
    }

    public void setNeedRefreshData(){
        isNeedReFreshData = true;
    }

    public boolean isNeedRefreshData(){
        return isNeedReFreshData;
    }

    private PublicLoadLayout mRootView;
    private XRefreshView mRefreshView;

    private XRefreshScrollView mScroolView;
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * Comment page sent by requestCommentData; reset to 1 on refresh, raised before each load more
     * and lowered again when that load fails.
     */
    public int mPage = 1;
    /**
     * Total comment count reported by the latest first-page load; load more stops once the held
     * comments reach it.
     */
    public int mTotalCount;
    private TextView mPiyue;
    private ImageView mGoodIcon;
    private View mKeyword_layout;
    private TextView mKeyword;
    private TextView mHomeworkContent;
    private CustomScrollView2 mHomeworkContentScroll;
    private RecyclerView mHomeworkInfoRecyclerView;
    private HomeworkDetail_infoAdapter mHomeworkInfoAdapter;
    private RecyclerView mAffixRecyclerView;
    private HomeworkDetail_AffixAdapter mAffixAdapter;
    private RecyclerView mCommentRecyclerView;
    private HomeworkDetail_CommentAdapter mCommentAdapter;
    private HomeWorkSetDetailHomeworkRequest mRequest;
    private HomeWorkSetDetailCommentRequest mCommentRequest;
    /**
     * Set only when the detail request succeeds with a body; setCommentFildData uses its presence
     * to decide whether the detail sections can still be shown after a comment failure.
     */
    private HomeWorkDetailResponeBody mDetailData;
    /**
     * Holds the first comment page only, since later pages go to the adapter through addData; it
     * is also the list that comment clicks and deletions index into.
     */
    private HomeWorkCommentResponeBody mCommentData;
    private HomeWorkSetDetail_DeleteCommentRequest mDeleteCommentRequest;



    private HomeWorkSetDetaiActivity_Master mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_homeworkset_detail);
        // The cast requires the host to be HomeWorkSetDetaiActivity_Master, whose bottom layout
        // this fragment shows or hides.
        mActivity = (HomeWorkSetDetaiActivity_Master) getActivity();
        // Views are looked up only when the template is supported; otherwise mRefreshView and the
        // adapters stay null, and requestData skips its work through the same flag.
        if (isSupportTemplate()) {
            initView();
            initListener();
            requestData();
        }
        return mRootView;
    }
    /**
     * Kept so that onHiddenChanged and requestData reuse the result of the check made in
     * onCreateView.
     */
    private boolean isSupportTempLate = true;
    // Homework without template support shows a full-screen error instead of its content
    private boolean isSupportTemplate(){
        // Only the exact string "1" counts as supported; null or any other value takes the error
        // branch.
        if("1".equals(mHomeworkData.getSupportTemplate())){
            mActivity.showOrHideBottomLayout(true);
            isSupportTempLate = true;
        }else{
            mRootView.setErrorLayoutFullScreen();
            mRootView.showOtherErrorView(getString(R.string.template_no_support));
            mActivity.showOrHideBottomLayout(false);
            isSupportTempLate = false;
        }
        return isSupportTempLate;
    }
    private void initView() {
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.homeworkDetail_SrtRefreshView);
        mScroolView = (XRefreshScrollView) mRootView.findViewById(R.id.homeworkDetail_scrollView);
        mPiyue = (TextView) mRootView.findViewById(R.id.homedetail_piyue);
        mGoodIcon = (ImageView) mRootView.findViewById(R.id.homedetail_good_icon);
        mKeyword_layout = mRootView.findViewById(R.id.keyword_layout);
        mKeyword = (TextView) mRootView.findViewById(R.id.homework_keyword);
        mHomeworkContent = (TextView) mRootView.findViewById(R.id.homework_content);
        mHomeworkContentScroll = (CustomScrollView2) mRootView.findViewById(R.id.sv);
        initHomeworkInfoRecyclerView();
        initAffixRecyclerView();
        initCommentRecyclerView();
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down reloads everything: the page goes back to 1 and the load-complete
                // state is cleared so later pulls can page again.
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                mRefreshView.setLoadComplete(false);
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // No comment page has arrived yet, so there is nothing to page from; the spinner
                // is stopped and the flag cleared at once.
                if (mCommentData == null) {
                    mRefreshView.stopLoadMore(false);
                    isLoadMore = false;
                } else if (mCommentData.getRemarks().size() >= mTotalCount) {
                    mRefreshView.setLoadComplete(true);
                } else {
                    mPage ++;
                    requestCommentData();
                }
            }
        });
    }


    private void initHomeworkInfoRecyclerView() {
        mHomeworkInfoRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_info_recyclerView);
        mHomeworkInfoAdapter = new HomeworkDetail_infoAdapter(getActivity());
        // Two columns for the label and value entries built in setHomeworkInfoData.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 2);
        mHomeworkInfoRecyclerView.setLayoutManager(manager);

    }

    private void initAffixRecyclerView() {
        mAffixRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_affixs_recyclerView);
        mAffixAdapter = new HomeworkDetail_AffixAdapter(this);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        mAffixRecyclerView.setLayoutManager(manager);
    }

    private void initCommentRecyclerView() {
        mCommentRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_comment_recyclerView);
        mCommentAdapter = new HomeworkDetail_CommentAdapter(getActivity(), this);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRecyclerView.setLayoutManager(manager);
    }

    private void initListener() {
    }

    /**
     * Requires mDetailData to be non-null; it runs after the first comment page arrives, or after
     * a comment failure when the detail alone is available.
     */
    private void setDetailData() {
        setPiyueData();
        setHomeworkInfoData();
        setAffixData();
    }

    private void setPiyueData() {
    }

    private void setHomeworkInfoData() {
        // Each entry is a one-pair map from label to value, in order: submitter, submission time,
        // then the template's stage, subject, textbook version, grade and chapter, each skipped
        // when its value is empty.
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(mDetailData.getPublishUser())) {
            HashMap<String, String> data = new HashMap<>();
            data.put("提交人", mDetailData.getPublishUser());
            dataList.add(data);
        }
        if (!TextUtils.isEmpty(mDetailData.getFinishDate())) {
            HashMap<String, String> data = new HashMap<>();
            data.put("提交时间", mDetailData.getFinishDate());
            dataList.add(data);
        }

        // Without a template, the keyword and content are not updated, and the grid shows only the
        // publisher and date collected above.
        if (mDetailData.getTemplate() != null) {
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getSegmentName())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("学段", mDetailData.getTemplate().getSegmentName());
                dataList.add(data);
            }
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getStudyName())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("学科", mDetailData.getTemplate().getStudyName());
                dataList.add(data);
            }
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getVersionName())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("教材版本", mDetailData.getTemplate().getVersionName());
                dataList.add(data);
            }
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getGradeName())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("年级", mDetailData.getTemplate().getGradeName());
                dataList.add(data);
            }
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getChapterName())) {
                HashMap<String, String> data = new HashMap<>();
                data.put("目录", mDetailData.getTemplate().getChapterName());
                dataList.add(data);
            }
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getKeyword())) {
                mKeyword.setText(mDetailData.getTemplate().getKeyword());
            } else {
                // An empty keyword hides the whole keyword row instead of showing blank text.
                mKeyword_layout.setVisibility(View.GONE);
            }

            mHomeworkContent.setText(mDetailData.getTemplate().getContent());
            mHomeworkContentScroll.setXRefreshView(mRefreshView);
        }
        // The adapter is set again on every call, so a refresh redraws the grid with the new list.
        mHomeworkInfoAdapter.setData(dataList);
        mHomeworkInfoRecyclerView.setAdapter(mHomeworkInfoAdapter);
    }

    private void setAffixData() {
        // Attachments are shown only when both the template and its list exist; otherwise the list
        // gets no adapter.
        if (mDetailData.getTemplate() != null && mDetailData.getTemplate().getAffixs() != null) {
            mAffixAdapter.setData(mDetailData.getTemplate().getAffixs());
            mAffixRecyclerView.setAdapter(mAffixAdapter);
        }

    }

    private void setCommentData() {
        // The total from the first page bounds later load-more requests; setting the adapter again
        // replaces any comments shown before a refresh.
        mTotalCount = mCommentData.getTotal();
        mCommentAdapter.setData(mCommentData.getRemarks());
        mCommentRecyclerView.setAdapter(mCommentAdapter);
    }

    /**
     * Handles a failed or empty comment response. A failed load more only ends the spinner and
     * rolls mPage back, e.g. from 3 to 2, so the next pull asks for page 3 again. A failed first
     * load still shows the homework detail when it arrived, and the error view only when it did
     * not.
     */
    private void setCommentFildData() {
        if (isRefreshing) {
            mRefreshView.stopRefresh();
            isRefreshing = false;
        }
        if (isLoadMore) {
            mRefreshView.stopLoadMore(false);
            mPage--;
        } else {
            if (mDetailData != null) {
                setDetailData();
            } else {
                mRootView.showOtherErrorView();
            }
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the host's bottom layout is set back to match
        // this homework's template support.
        if(!hidden){
            mActivity.showOrHideBottomLayout(isSupportTempLate);
        }
    }

    public void requestData() {
        if(isSupportTempLate){
            isNeedReFreshData = false;
            // The full-page loading view appears only for the initial load; refresh and load more
            // rely on the pull indicators instead.
            if (!isRefreshing && !isLoadMore) {
                mRootView.showLoadingView();
            }
            // Clearing load-complete here lets load more run again after any reload.
            if(!isLoadMore){
                mRefreshView.setLoadComplete(false);
            }
            mRequest = new HomeWorkSetDetailHomeworkRequest();
            mRequest.homeworkId = "" + mHomeworkData.getId();
            mRequest.startRequest(HomeWorkSetDetailHomeworkResponse.class, new HttpCallback<HomeWorkSetDetailHomeworkResponse>() {
                @Override
                public void onSuccess(RequestBase request, HomeWorkSetDetailHomeworkResponse ret) {
                    // Only code 0 counts as success; a missing body then shows the network error
                    // view, while a non-zero code or null response shows the generic error view.
                    if (ret != null && (ret.getCode() == 0)) {
                        if (ret.getBody() != null) {
                            mDetailData = ret.getBody();
                            // Comments are requested only after the detail is stored, so
                            // setDetailData in the comment callback has data to show.
                            requestCommentData();
                        } else {
                            if (isRefreshing) {
                                mRefreshView.stopRefresh();
                                isRefreshing = false;
                            }
                            mRootView.showNetErrorView();
                        }
                    } else {
                        if (isRefreshing) {
                            mRefreshView.stopRefresh();
                            isRefreshing = false;
                        }
                        mRootView.showOtherErrorView();
                    }

                }

                @Override
                public void onFail(RequestBase request, Error error) {
                    if (isRefreshing) {
                        mRefreshView.stopRefresh();
                        isRefreshing = false;
                    }
                    mRootView.showNetErrorView();
                }
            });
        }
    }

    private void requestCommentData() {
        mCommentRequest = new HomeWorkSetDetailCommentRequest();
        mCommentRequest.homeworkSetId = mHomeworkSetId;
        // mPage is read when the request is built, so onRefresh and onLoadMore set it before
        // calling.
        mCommentRequest.page = "" + mPage;
        mCommentRequest.startRequest(HomeWorkDetailCommentResponse.class, new HttpCallback<HomeWorkDetailCommentResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkDetailCommentResponse ret) {
                // Ends the loading view whatever the outcome; the failure paths below may then
                // show an error view instead.
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                if (ret != null && (ret.getCode() == 0)) {
                    if (ret.getBody() != null) {

                        // During load more the new page is appended and the adapter's count is
                        // compared with mTotalCount: 25 items against a total of 25 marks loading
                        // complete, while 20 leaves further pulls possible.
                        if (isLoadMore) {
                            HomeWorkCommentResponeBody commnetData = ret.getBody();
                            if (commnetData != null) {
                                ArrayList<HomeWorkCommentResponeBody.Remark> remarks = commnetData.getRemarks();
                                mCommentAdapter.addData(remarks);
                                if (mCommentAdapter.getItemCount() >= mTotalCount) {
                                    mRefreshView.setLoadComplete(true);
                                } else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        } else {
                            // A first load or refresh replaces the stored comment data and redraws
                            // the detail sections along with the list.
                            mCommentData = ret.getBody();
                            setDetailData();
                            setCommentData();
                        }

                    } else {
                        setCommentFildData();
                    }

                } else {
                    setCommentFildData();
                }
                // Both flags are cleared after every outcome, so the next request is treated as an
                // initial load unless a pull gesture sets them again.
                isLoadMore = false;
                isRefreshing = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                // isRefreshing is not cleared here directly; setCommentFildData stops the refresh
                // and clears the flag when it is set.
                setCommentFildData();
                isLoadMore = false;
            }
        });
    }

    private void requestdeleteComment(final HomeWorkCommentResponeBody.Remark remark) {
        // The loading view covers the delete call, and both callbacks end it.
        mRootView.showLoadingView();
        mDeleteCommentRequest = new HomeWorkSetDetail_DeleteCommentRequest();
        mDeleteCommentRequest.remarkId = remark.getId();
        mDeleteCommentRequest.startRequest(MasterBaseResponse.class, new HttpCallback<MasterBaseResponse>() {
            @Override
            public void onSuccess(RequestBase request, MasterBaseResponse ret) {
                mRootView.finish();
                // The local list and the view change only after the server answers with code 0 and
                // the remark is still in mCommentData's list; a failure just ends the loading view
                // with no message.
                if (ret != null && (ret.getCode() == 0) && mCommentData.getRemarks().contains(remark)) {
                    mCommentData.getRemarks().remove(remark);
                    mCommentAdapter.notifyDataSetChanged();
                    ToastMaster.showToast(getActivity(), R.string.delete_success);
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
            }
        });
    }


    @Override
    public void onCommentItemClick(View v, int position) {
        // position indexes mCommentData's remark list, so it must follow the order shown by the
        // comment adapter.
        HomeWorkCommentResponeBody.Remark remark = mCommentData.getRemarks().get(position);
        // Only remarks whose allowDel is 1 are sent for deletion; any other value shows a toast
        // saying only one's own comments can be deleted.
        if (remark.getAllowDel() == 1) {
            requestdeleteComment(remark);
        } else {
            ToastMaster.showToast(getActivity(), "仅限删除本人评语哦！");
        }
    }

    @Override
    public void onAffixItemClick(View v, int position) {
        Map<String, String> map = new HashMap();
        // position indexes the template's attachment list, the same list handed to the affix
        // adapter in setAffixData.
        HomeWorkDetailResponeBody.Template.Affix affix = mDetailData.getTemplate().getAffixs().get(position);
        map.put("url", affix.getPreviewurl());
        map.put("name", affix.getResname());
        map.put("record", "0");
        map.put("aid", affix.getResid());
        map.put("iscollection", "1");
        map.put("type", affix.getResType());
        // The resource type is passed both in the map and as its own argument, together with an
        // event constant naming the homework-set attachment source.
        AffixUtil.setIntent(getActivity(), affix.getResType(), map, true, EventConstans.FROM_AFFIX_HOMEWORKSET);
    }
}
