/*
 * Shows a paged list of briefings under a header that sums up an assessment scheme. onCreate
 * builds the views, wires the listeners and then calls requestData for page mPage. The reply fills
 * the header from the scheme and then either replaces mBriefList (first load or refresh) or
 * appends to the adapter (load more). The XRefreshView listener sets isRefreshing and isLoadMore
 * before each request, and they are cleared after the reply; they decide which loading or error
 * view is shown and whether mPage is rolled back. Tapping a row opens the notice detail screen,
 * and the kaohe icon shows the scheme description in a popup.
 */
package com.lanvonix.yxtrainMaster_android.briefing.activity;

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
import com.lanvonix.common.bean.NoticeMangerItemBeanMaster;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.briefing.adapter.BriefingManagerAdapter_Master;
import com.lanvonix.yxtrainMaster_android.briefing.net.BriefingMangerRequest;
import com.lanvonix.yxtrainMaster_android.briefing.net.BriefingMangerResponse;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeDetailActivity_Master;

import java.util.ArrayList;

public class BriefingManagerActivity_Master extends MasterBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PublicLoadLayout mRootView;
    private TextView mTitle;
    private View mBackView;
    private XRefreshView mRefreshView;
    private ListView mListView;
    private BriefingManagerAdapter_Master mAdapter;
    /**
     * One-based page number, sent as a string. Load more increments it before the request and
     * decrements it again when that page fails or comes back empty, so it stays on the last page
     * that loaded.
     */
    public int mPage = 1;
    /**
     * When both flags are false, the request is a first load or a retry, and the full-screen
     * loading view is shown.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * Total count reported by the server, compared with the loaded rows to decide whether another
     * page exists.
     */
    public int mTotalCount;
    /**
     * Set from each non-load-more reply, and replaced by an empty list when the body has no
     * briefs.
     */
    private ArrayList<NoticeMangerItemBeanMaster> mBriefList;

    private View mHeaderView;
    private View mHeaderLayout;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderContent;
    private TextView mHeaderTotalNum;
    private TextView mHeaderFinishNum;
    private View mKaoheView;
    private View mKaohe_icon;
    private BriefingMangerRequest mRequest;
    /**
     * Kept across replies: a later body without a scheme leaves the previous header in place.
     */
    private BriefingMangerResponse.BodyBean.Scheme mSchemeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout wraps the content so it can switch between the loading, error and content
        // views.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_briefingmanager);
        setContentView(mRootView);
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mTitle.setText(R.string.briefing_manger);
        mBackView = mRootView.findViewById(R.id.title_left);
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
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // The next page is requested only while fewer rows are loaded than the total; for
                // example, 20 of 20 loaded ends loading with no request.
                if (mBriefList.size() < mTotalCount) {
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
        mAdapter = new BriefingManagerAdapter_Master(this);

        mHeaderView = View.inflate(this, R.layout.activity_course_header, null);
        mHeaderLayout = mHeaderView.findViewById(R.id.header_layout);
        mKaoheView = mHeaderView.findViewById(R.id.kaohe_view);
        mKaohe_icon = mHeaderView.findViewById(R.id.kaohe_icon);
        mHeaderContent = (TextView) mHeaderView.findViewById(R.id.content_request);
        mHeaderTotalNum = (TextView) mHeaderView.findViewById(R.id.total_num);
        mHeaderFinishNum = (TextView) mHeaderView.findViewById(R.id.finish_num);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.progressBar);

        // The header takes list position 0, so data rows start at position 1 (see onItemClick).
        mListView.addHeaderView(mHeaderView);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mKaohe_icon.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    // 如果简报数量找不到，隐藏
    //如果考核说明找不到，隐藏考核说明区域
    private void setHeaderData() {
        // Amount is a string, and an empty value or "0" counts as no scheme.
        if (mSchemeBean == null || TextUtils.isEmpty(mSchemeBean.getAmount()) || "0".equals(mSchemeBean.getAmount())) {
            //如果简报数量找不到，隐藏
            mHeaderLayout.setVisibility(View.GONE);
        } else {
            mHeaderLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mSchemeBean.getDescripe())) {
                mKaoheView.setVisibility(View.GONE);
            } else {
                mKaoheView.setVisibility(View.VISIBLE);
            }
            mHeaderContent.setText(getString(R.string.briefing_event_hint, mSchemeBean.getAmount()));
            // Concatenating with "" turns the int into text, because TextView.setText(int) would
            // treat the number as a resource id.
            mHeaderFinishNum.setText("" + mSchemeBean.getUserfinishnum());
            mHeaderTotalNum.setText("/" + mSchemeBean.getAmount());
            // Integer.parseInt throws on a non-numeric amount; the progress bar is then left
            // unchanged while the texts above are already set. With amount "10" and 3 finished,
            // the max becomes 10 and the bar animates from 0 to 3 over 500 ms.
            try {
                mHeaderProgressBar.setMax(Integer.parseInt(mSchemeBean.getAmount()));
                ValueAnimator va = ValueAnimator.ofInt(0, mSchemeBean.getUserfinishnum());
                va.setDuration(500);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mHeaderProgressBar.setProgress((Integer) animation.getAnimatedValue());
                    }
                });
                va.start();
            } catch (Exception e) {

            }
        }
    }

    private void setCourseData() {
        mAdapter.setData(mBriefList);
        // The adapter is bound again after each first-page or refresh reply so the new list is
        // shown.
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        // The full-screen loading view is used only for first loads and retries; pull gestures
        // show their own indicator.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        // Clearing load-complete lets pull-up load more run again after a refresh that starts back
        // at page 1.
        if (!isLoadMore) {
            mRefreshView.setLoadComplete(false);
        }
        mRequest = new BriefingMangerRequest();
        mRequest.page = "" + mPage;
        mRequest.startRequest(BriefingMangerResponse.class, new HttpCallback<BriefingMangerResponse>() {
            @Override
            public void onSuccess(RequestBase request, BriefingMangerResponse ret) {
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                // A code of 0 marks a successful reply; anything else goes to the same error
                // handling as an empty result.
                if (ret != null && ret.getCode() == 0) {
                    mTotalCount = ret.getBody().getTotal();
                    if (ret.getBody().getScheme() != null) {
                        mSchemeBean = ret.getBody().getScheme();
                        setHeaderData();
                    }
                    // The no-data error is shown only when there are no briefs and no usable
                    // scheme; a header with no rows still counts as content.
                    if ((ret.getBody().getBriefs() == null || ret.getBody().getBriefs().isEmpty())
                            && (mSchemeBean == null || TextUtils.isEmpty(mSchemeBean.getAmount()) ||
                            "0".equals(mSchemeBean.getAmount()))) {
                        //简报列表和考核方案都为空时才展示无数据错误
                        if (isLoadMore) {
                            mRefreshView.stopLoadMore(false);
                            // The page number is rolled back so the next pull-up asks for the same
                            // page again.
                            mPage--;
                        } else
                            mRootView.showOtherErrorView();
                    } else {
                        if (isLoadMore) {
                            ArrayList<NoticeMangerItemBeanMaster> list = ret.getBody().getBriefs();
                            if (list != null) {
                                mAdapter.addData(list);
                            }
                            // For example, with a total of 25, adding 5 rows to 20 gives 25 and
                            // ends loading; otherwise the view is allowed to load further.
                            if (mAdapter.getCount() >= mTotalCount) {
                                mRefreshView.setLoadComplete(true);
                            } else {
                                mRefreshView.stopLoadMore(true);
                            }
                        } else {
                            // A first page or refresh replaces the list instead of appending to
                            // it.
                            mBriefList = ret.getBody().getBriefs();
                            if (mBriefList == null) {
                                mBriefList = new ArrayList<NoticeMangerItemBeanMaster>();
                            }
                            setCourseData();
                        }
                    }
                } else {
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    } else
                        mRootView.showOtherErrorView();
                }
                // Both flags are cleared after every reply, so the next request reflects only the
                // next user action.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh swaps in the network error view; a failed load more keeps the
                // rows and rolls back the page; a failed first load shows the network error view.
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

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, BriefingManagerActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kaohe_icon:
                // The popup needs a scheme, but the analytics event is recorded on every tap.
                if (mSchemeBean != null) {
                    PopupWindowUtil.showPop(this, mKaohe_icon, mSchemeBean.getDescripe());
                }
                TCAgent.onEvent(this, "考核说明", "简报列表");
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.retry_button:
                // Both flags are already false after any failure or reply, so a retry shows the
                // full loading view again.
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so only data rows open details. The parent's adapter is the
        // one that includes the header, so getItem maps the position back to the matching brief.
        if (position > 0) {
            NoticeMangerItemBeanMaster bean = (NoticeMangerItemBeanMaster) parent.getAdapter().getItem(position);
            NoticeDetailActivity_Master.invoke(this, bean.getId(), bean.getTitle());
        }
    }
}
