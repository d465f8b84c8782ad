/*
 * Shows a list of hot topics fetched from the server and opens a topic's detail screen when an
 * item is tapped. onCreate builds the page inside a PublicLoadLayout, wires the list in initView,
 * then calls requestTopTalkData. That same request method also serves the retry callback and the
 * list's pull listeners, which differ only in the flags they pass. Each request cancels the one
 * before it, so only the latest task's callback updates the shared mTopTalkList, the adapter and
 * the list state. A successful response replaces the list wholesale and updateUI pushes it to
 * HomeAdapter; failures show either as a full-page error or as a toast.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.HomeAdapter;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.HotTopBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestTopicHotTopTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 热门话题
 */
public class TopTalkActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    /**
     * Page wrapper that shows loading, network-error and data-error states over the content; its
     * refresh callback re-runs the request.
     */
    private PublicLoadLayout rootView;
    private XListView xListView;
    private HomeAdapter mHomeAdapter;
    private RequestTopicHotTopTask requestTopicHotTopTask;
    /**
     * Current topics; a successful response replaces this reference with the server's list, and
     * updateUI hands it to the adapter.
     */
    private ArrayList<HomeSubDynamicBean> mTopTalkList = new ArrayList<>();
    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout rightView;
    private View bottomView;

    /**
     * Set by judgeStatue from the tapped item's kind just before its detail screen is opened; type
     * below is set the same way.
     */
    private LanvoNixConstant.DYNAMIC_STATUE statue;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = Util.createPage(this, R.layout.top_talk_layout);
        setContentView(rootView);

        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.net_null);
                } else {
                    requestTopTalkData(true, false, false);
                }
            }
        });

        initView();
        // The first load shows the full-page loader, and because isRefresh is false a failure here
        // switches to an error page rather than a toast.
        requestTopTalkData(true, false, false);
    }

    @Override
    protected void initLaunchIntentData() {
    }

    /**
     * 加载view
     */
    private void initView() {
        backView = (LinearLayout) rootView.findViewById(R.id.back_btn);
        titleView = (TextView) rootView.findViewById(R.id.top_title);
        rightView = (FrameLayout) rootView.findViewById(R.id.right_layout);
        rightView.setVisibility(View.GONE);
        titleView.setText(R.string.hot_talk_title_10);
        backView.setOnClickListener(this);
        xListView = (XListView) rootView.findViewById(R.id.pull_list);
        xListView.setXListViewListener(new XListViewRefreshListener());
        // Pull gestures stay off until data arrives; updateUI later turns pull-to-refresh on,
        // while load-more stays disabled throughout this class.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setScrollable(true);
        // The adapter starts on the same empty list object; later data reaches it only through
        // setList in updateUI.
        mHomeAdapter = new HomeAdapter(this, mTopTalkList, false);
        xListView.setAdapter(mHomeAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so the header count is subtracted; with one header,
                // position 1 maps to index 0. Taps on headers and on positions past the end of the
                // list, such as a footer, are ignored.
                if (position >= xListView.getHeaderViewsCount()) {
                    if (mTopTalkList != null
                            && position - xListView.getHeaderViewsCount() < mTopTalkList.size()) {
                        HomeSubDynamicBean homeSubDynamicBean = mTopTalkList.get(position
                                - xListView.getHeaderViewsCount());
                        // judgeStatue runs first so the type and statue fields match this item
                        // when its detail screen is opened with request code 17.
                        judgeStatue(homeSubDynamicBean);
                        ActivityJumpUtils.jumpToTalkDetailActivityForResult(TopTalkActivity.this,
                                homeSubDynamicBean, false, 17);
                    }
                }
            }
        });

        // Inflated once here; updateUI attaches it as a list footer after the first successful
        // load.
        bottomView = LayoutInflater.from(this).inflate(R.layout.top_hot_bottom_layout, null);

    }

    /**
     * 请求热门话题数据
     */
    private void requestTopTalkData(boolean isShowLoading, final boolean isRefresh, boolean isLoadMore) {
        // Dropping any running task keeps an older, slower response from overwriting the result of
        // this one.
        cancelTask();
        if (isShowLoading) {
            rootView.loading(true);
        }
        requestTopicHotTopTask = new RequestTopicHotTopTask(this, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // Refresh and load-more indicators are stopped on every outcome so a pull gesture
                // never stays spinning.
                rootView.finish();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                HotTopBean hotTopBean = (HotTopBean) result;
                // Only a code of "0" counts as success; a success with a null or empty topic list
                // leaves the current list and adapter unchanged.
                if (hotTopBean != null && hotTopBean.getCode().equals("0")) {
                    if (hotTopBean.getHotTopics() != null && hotTopBean.getHotTopics().size() > 0) {
                        if (isRefresh) {
                            mTopTalkList.clear();
                        }
                        // The field is pointed at the response's list; the adapter only sees it
                        // once updateUI passes it on.
                        mTopTalkList = hotTopBean.getHotTopics();
                        updateUI();
                    }
                } else {
                    rootView.netError(true);
                }
            }

            @Override
            public void dataError(int type, String errMsg) {
                rootView.finish();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if (mHomeAdapter == null) {
                    if (type == LanvonixDataHull.DATA_NO_NET) {
                        rootView.netError(true);
                    } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                        rootView.netError(true);
                    } else {
                        rootView.dataError(true);
                    }
                } else {
                    // A failed pull-to-refresh keeps the current list and shows a toast, using the
                    // server's message when one is given; other failed requests switch the page to
                    // a network-error or data-error state by error type.
                    if (isRefresh) {
                        if (TextUtils.isEmpty(errMsg)) {
                            Util.showToast(R.string.no_net_tag);
                        } else {
                            Util.showToast(errMsg);
                        }
                    } else {
                        if (type == LanvonixDataHull.DATA_NO_NET) {
                            rootView.netError(true);
                        } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                            rootView.netError(true);
                        } else {
                            rootView.dataError(true);
                        }
                    }
                }
            }
        });
        requestTopicHotTopTask.start();
    }

    /**
     * Cancels and forgets the current request; when none is running it only clears the field.
     */
    private void cancelTask() {
        if (requestTopicHotTopTask != null) {
            requestTopicHotTopTask.cancel();
        }
        requestTopicHotTopTask = null;
    }

    /**
     * Pushes mTopTalkList into the adapter and enables pull-to-refresh. It adds bottomView only
     * while exactly one footer exists; once added the count is no longer 1, so later refreshes
     * skip it.
     */
    private void updateUI() {
        mHomeAdapter.setList(mTopTalkList);
        mHomeAdapter.notifyDataSetChanged();
        xListView.setPullRefreshEnable(true);
        if (xListView.getFooterViewsCount() == 1) {
            xListView.addFooterView(bottomView);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancelling before finish keeps the pending request from calling back into a screen that
        // is closing.
        if (v == backView) {
            cancelTask();
            finish();
        }
    }

    /**
     * Sends pull gestures to requestTopTalkData without the full-page loader; only refresh sets
     * isRefresh, so a failed refresh toasts while a failed load-more shows the error page.
     */
    class XListViewRefreshListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh(XListView view) {
            rootView.finish();
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                requestTopTalkData(false, true, false);
            }
        }

        @Override
        public void onLoadMore(XListView view) {
            rootView.finish();
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                requestTopTalkData(false, false, true);
            }
        }
    }

    /**
     * Maps the item's type string onto the type and statue fields. For "2" and "1" the choice
     * depends on whether the item's uid is the logged-in user (NOTIFY_PUB or TASK_PUB) or not
     * (NOTIFY_ACP or TASK_ACP); "0" depends on attachments. An empty or other type leaves both
     * fields as they were.
     */
    private void judgeStatue(HomeSubDynamicBean homeSubDynamicBean) {
        if (StringUtils.isEmpty(homeSubDynamicBean.getType()))
            return;
        if ("2".equals(homeSubDynamicBean.getType())) {
            type = "2";
            if (LoginModel.isCurrentUser(homeSubDynamicBean.getUid())) {
                statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB;
            } else {
                statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP;
            }
        } else if ("0".equals(homeSubDynamicBean.getType())) {
            type = "0";
            // Either non-empty list is enough; for example one image and no file attachments gives
            // TALK_WITH_ATTACH.
            if ((homeSubDynamicBean.getImg_attachments() != null
                    && homeSubDynamicBean.getImg_attachments().size() != 0)
                    || (homeSubDynamicBean.getAttachments() != null && homeSubDynamicBean
                    .getAttachments().size() != 0)) {
                statue = LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH;
            } else {
                statue = LanvoNixConstant.DYNAMIC_STATUE.TALK;
            }

        } else if ("1".equals(homeSubDynamicBean.getType())) {
            type = "1";
            if (LoginModel.isCurrentUser(homeSubDynamicBean.getUid())) {
                statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB;
            } else {
                statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP;
            }
        }
    }
}
