/*
 * Shows the master's course list under a header that tracks assessment progress, with
 * pull-to-refresh and paged loading. onCreate builds the views and runs requestData. The flags
 * isRefreshing and isLoadMore tell the callbacks whether to replace the list, append to it or show
 * error views. mPage tracks the page being loaded and is rolled back when a load-more gets
 * nothing. Tapping a course opens its detail screen for a result, and the returned watch time
 * updates that row and the header.
 */
package com.lanvonix.yxtrainMaster_android.course.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.course.adapter.CourseListAdapter_Master;
import com.lanvonix.yxtrainMaster_android.course.net.CourseList_MasterRequest;
import com.lanvonix.yxtrainMaster_android.course.net.CourseList_MasterResponse;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;

import java.util.ArrayList;

public class CourseActivity_Master extends MasterBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private View mHeaderLayout;
    private View mKaoheView;
    private View mKaohe_icon;
    private TextView mHeaderContent;
    private TextView mHeaderTotalNum;
    private TextView mHeaderFinishNum;
    private ProgressBar mHeaderProgressBar;
    private View mHeaderView;
    private CourseList_MasterRequest mRequest;
    private XRefreshView mRefreshView;
    private ArrayList<CoursesBean> mCourseList;
    private ListView mListView;
    private CourseListAdapter_Master mAdapter;
    private SchemeBeanX mSchemeBean;
    private int mSelectPosition;
    private boolean mIsByCount; // 是否为按次数进行考核

    private View mBackView;
    private TextView mAllCourse;
    private TextView mTitle;

    /**
     * The page number is 1-based and sent as a string. It is incremented before a load-more and
     * decremented when that load fails or returns no items.
     */
    public int mPage = 1;

    /**
     * Set by the refresh listener before requestData runs. When both flags are false the request
     * is a first load or a retry, which shows the full-screen loading view.
     */
    private boolean isLoadMore;
    private boolean isRefreshing;
    /**
     * The total from the latest successful response. onLoadMore compares it with the list size to
     * decide whether another page exists.
     */
    public int mTotalCount;

    private PublicLoadLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is wrapped in a PublicLoadLayout so that loading and error views can stand
        // in for it, and its retry button is wired in initListener.
        mRootView=new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_course);
        setContentView(mRootView);
        initView();
        initListener();
        requestData();
    }



    private void initView() {
        mTitle = (TextView) mRootView.findViewById(com.facebook.stetho.R.id.title);
        mTitle.setText(R.string.course_list_title);

        mBackView = mRootView.findViewById(R.id.title_left);

        mAllCourse = (TextView) mRootView.findViewById(R.id.title_right);
        mAllCourse.setText(R.string.course_list_all);
        mAllCourse.setTextColor(getResources().getColor(R.color.color_0067be));

        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.course_SrtRefreshView);
        initRefreshView();
        initListView();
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
                // A refresh goes back to page 1, and because isLoadMore is false the response
                // replaces the whole list.
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // Relies on mCourseList from an earlier successful load. For example, 30 loaded of
                // a total of 45 requests page 2, while 45 of 45 marks loading complete without a
                // request.
                if (mCourseList.size() < mTotalCount) {
                    mPage++;
                    requestData();
                } else {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initListView() {
        mListView = (ListView) mRootView.findViewById(R.id.course_listView);
        mAdapter = new CourseListAdapter_Master(this);
        // The header is added to the ListView before any adapter is set. It occupies position 0,
        // which is why onItemClick shifts positions by one.
        mHeaderView = View.inflate(this, R.layout.activity_course_header, null);
        mHeaderLayout = mHeaderView.findViewById(R.id.header_layout);
        mKaoheView = mHeaderView.findViewById(R.id.kaohe_view);
        mKaohe_icon = mHeaderView.findViewById(R.id.kaohe_icon);
        mHeaderContent = (TextView) mHeaderView.findViewById(R.id.content_request);
        mHeaderTotalNum = (TextView) mHeaderView.findViewById(R.id.total_num);
        mHeaderFinishNum = (TextView) mHeaderView.findViewById(R.id.finish_num);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.progressBar);
        mListView.addHeaderView(mHeaderView);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mAllCourse.setOnClickListener(this);
        mKaohe_icon.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void setHeaderData() {
        // The header shows only when a scheme exists with a nonzero target; otherwise the whole
        // header layout is hidden.
        if (mSchemeBean.getScheme() != null && mSchemeBean.getScheme().getFinishnum() != 0) {
            if (TextUtils.isEmpty(mSchemeBean.getScheme().getDescripe())) {
                mKaoheView.setVisibility(View.GONE);
            }
            // Type 1 uses the count-based hint resource and later sets mIsByCount; any other type
            // shows the target as minutes.
            if (mSchemeBean.getScheme().getType() == 1) {
                mHeaderContent.setText(getResources().getString(R.string.learning_course_count_hint,
                        Integer.toString(mSchemeBean.getScheme().getFinishnum())));
            } else {
                mHeaderContent.setText("需要观看" + mSchemeBean.getScheme().getFinishnum() + "分钟课程");
            }
            mHeaderFinishNum.setText("" + mSchemeBean.getProcess().getUserfinishnum());
            mHeaderTotalNum.setText("/" + mSchemeBean.getScheme().getFinishnum());

            // The bar's maximum is the target, and its value is animated from 0 to the user's
            // finished number over 500 ms. Any exception here is caught and ignored, leaving the
            // header text already set.
            try {
                mHeaderProgressBar.setMax(mSchemeBean.getScheme().getFinishnum());
                ValueAnimator va = ValueAnimator.ofInt(0, mSchemeBean.getProcess().getUserfinishnum());
                va.setDuration(500);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mHeaderProgressBar.setProgress((Integer) animation.getAnimatedValue());
                    }
                });
                va.start();
            }catch (Exception e){
                
            }

            // This is the only place mIsByCount is assigned, and it is only ever set to true.
            if (mSchemeBean.getScheme().getType() == 1) {
                mIsByCount = true;
            }
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    private void setCourseData() {
        // The adapter is reattached on every non-append load, so the ListView rebuilds from the
        // new list.
        mAdapter.setData(mCourseList);
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        // The full-screen loading view appears only for first loads and retries; pull gestures
        // show the refresh view's own indicator.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        // Any request that is not a load-more turns loading back on after an earlier
        // setLoadComplete(true).
        if (!isLoadMore) {
            mRefreshView.setLoadComplete(false);
        }
        mRequest = new CourseList_MasterRequest();
        mRequest.page = "" + mPage;
        mRequest.startRequest(CourseList_MasterResponse.class, new HttpCallback<CourseList_MasterResponse>() {
            @Override
            public void onSuccess(RequestBase request, CourseList_MasterResponse ret) {
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                if (ret != null && ret.getCode() == 0) {
                    mTotalCount = ret.getCount();
                    // Only the first scheme entry is used, and the header is rebuilt on every
                    // successful page, including load-more pages.
                    if (ret.getScheme() != null && !ret.getScheme().isEmpty()) {
                        mSchemeBean = ret.getScheme().get(0);
                        setHeaderData();
                    }
                    if (ret.getObjs() != null && !ret.getObjs().isEmpty()) {
                        // Appended pages go through the adapter, and paging stops once its count
                        // reaches the total. For example, 30 plus 15 gives 45, which meets a total
                        // of 45 and marks loading complete.
                        if (isLoadMore) {
                            ArrayList<CoursesBean> list = ret.getObjs();
                            if (list != null && !list.isEmpty()) {
                                mAdapter.addData(list);
                                if (mAdapter.getCount() >= mTotalCount) {
                                    mRefreshView.setLoadComplete(true);
                                } else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        } else {
                            // A first load or refresh replaces the list reference and reattaches
                            // the adapter.
                            mCourseList = ret.getObjs();
                            setCourseData();
                        }
                    } else {
                        // An empty page during load-more ends that load as failed and rolls back
                        // mPage, so the next pull asks for the same page again. An empty first
                        // load or refresh shows the error view.
                        if (isLoadMore) {
                            mRefreshView.stopLoadMore(false);
                            mPage--;
                        } else {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    } else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared so that the next requestData counts as a full load unless
                // the listener sets them again.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh stops the indicator and shows the network error view, and a
                // failed load-more rolls back the page. A failed first load or retry shows the
                // network error view.
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                } else if (isLoadMore) {
                    mRefreshView.stopLoadMore(false);
                    mPage--;
                    isLoadMore = false;
                } else {
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, CourseActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kaohe_icon: // 考核说明
                // The popup needs a loaded scheme, but the analytics event is logged on every tap.
                if (mSchemeBean != null && mSchemeBean.getScheme() != null) {
                    PopupWindowUtil.showPop(this, mKaohe_icon, mSchemeBean.getScheme().getDescripe());
                }
                TCAgent.onEvent(CourseActivity_Master.this, "考核说明", "去看课");
                break;

            case R.id.title_right: // 全部课程
                CourseAllActivity_Master.invoke(this);
                break;

            case R.id.title_left: // 返回
                finish();
                break;

            case R.id.retry_button: // 重试
                // A retry runs requestData with the current flags and page number.
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored. The index minus one is kept so that
        // onActivityResult can update the matching adapter row.
        mSelectPosition = position - 1;
        if (position > 0) {
            // parent.getAdapter() returns the ListView's header-wrapping adapter, so the
            // unadjusted position is correct here.
            CoursesBean bean = (CoursesBean) parent.getAdapter().getItem(position);
            Intent intent = new Intent(this, CourseDetailActivity_17_new.class);
            intent.putExtra("courses_id", bean.getId());
            intent.putExtra("is_selected", bean.getIsSelected());
            intent.putExtra("module_id", bean.getStageid());
            intent.putExtra("course_img", bean.getPic());
            startActivityForResult(intent, 1020);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the detail screen returns data with result code 1020; the request code is
        // not checked.
        if (data != null && resultCode == 1020) {
            int time = data.getIntExtra("time", 0);
            boolean status = data.getBooleanExtra("hasCompleted", false);
            // A time of 0 means nothing changes. A completed course counts as 1 toward count-based
            // progress, and an unfinished one as 0.
            if (time != 0) {
                mAdapter.updateCourseDetail(time, status, mSelectPosition);
                if(status){
                    updateFloatingHeader(time, 1);
                }
                else{
                    updateFloatingHeader(time, 0);
                }
            }
        }
    }

    /**
     * Needs the scheme and process from a successful load. In minutes mode it adds time / 60 using
     * integer division, so 150 adds 2 and 59 adds 0. In count mode it adds count only when it is
     * nonzero.
     */
    private void updateFloatingHeader(int time, int count) {
        if (mSchemeBean != null && mSchemeBean.getScheme() != null && mSchemeBean.getProcess() != null) {
            if (!mIsByCount) {
                mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + time / 60);
            } else {
                if (count != 0) {
                    mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + count);
                }
            }
            mHeaderTotalNum.setText("/" + mSchemeBean.getScheme().getFinishnum());
            mHeaderFinishNum.setText(Integer.toString(mSchemeBean.getProcess().getUserfinishnum()));
            int total = mSchemeBean.getScheme().getFinishnum();
            // Sets the bar directly without animation, against the maximum set in setHeaderData.
            mHeaderProgressBar.setProgress(mSchemeBean.getProcess().getUserfinishnum());
            if (mIsByCount) {
                mHeaderContent.setText(getResources().getString(R.string.learning_course_count_hint, Integer
                        .toString(total)));
            } else {
                // Minutes mode uses the learning_course_hint resource here, instead of the literal
                // text that setHeaderData builds.
                mHeaderContent.setText(getResources().getString(R.string.learning_course_hint, Integer.toString(total)));
            }
        }
    }
}
