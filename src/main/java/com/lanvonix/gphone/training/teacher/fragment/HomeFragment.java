/*
 * Builds the home feed screen: a list header with rotating focus pictures (or a workroom banner
 * when a specific group is chosen), a dynamic-message tip and up to two hot talks, above a paged
 * XListView of dynamic rows. RequestHomeDataAsync fills the shared lists mFocusList, mHomeSubList
 * and mHotTalkList. It first tries a local cache keyed by page, token and barid, then asks the
 * server and caches page 1. Both paths end in updateUI, which redraws the header and puts locally
 * stored failed posts at the top of the list. pageindex, total and barid are shared paging state
 * that reset(), pull-refresh, load-more and group switches adjust. Failed posts are kept under the
 * "uploadfail" key and can be resent or deleted through the adapter's callbacks.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.DynamicMessageActivity;
import com.lanvonix.gphone.training.teacher.activity.MainActivity;
import com.lanvonix.gphone.training.teacher.adapter.FocusGalleryAdapter;
import com.lanvonix.gphone.training.teacher.adapter.HomeAdapter;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.FocusBean;
import com.lanvonix.gphone.training.teacher.bean.HomeDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachFailBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFailBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.HomeDataParser;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.AbstractAsyncTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCreateTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.CircleGalleryIndicator;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;
import com.lanvonix.gphone.training.teacher.view.WorkRoomTopView;
import com.lanvonix.gphone.training.teacher.view.YXGallery;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs inside MainActivity, since groupClick casts the host to it. Other code drives it through
 * public methods such as updateProcess, refreshIfNull, setDynamicMessageCount, refreshData and
 * addAchievement.
 */
public class HomeFragment extends Fragment implements AbsListView.OnScrollListener {

    private final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Sent to the server as a string and parsed once into pageSize. Load-more compares total with
     * pageindex * pageSize.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * The cache key is CACHE_ID + pageindex + CACHE_TOKEN + token + CACHE_BRAID + barid. For page
     * 1 and barid "0" it reads "homeDynamicBean_pageindex1_token" + token + "_braid0", so every
     * page, login and group has its own entry.
     */
    private static final String CACHE_ID = "homeDynamicBean" + "_pageindex";
    private static final String CACHE_TOKEN = "_token";
    private static final String CACHE_BRAID = "_braid";

    /**
     * Public request code for callers. The jumps made in this class pass 22 for the publish screen
     * and 17 for detail screens.
     */
    public static final int START_ACTIVITY_FOR_PUBLISH = 10;

    private PublicLoadLayout rootView;

    private WorkRoomTopView workRoomView;

    private CircleGalleryIndicator mCircleGalleryIndicator;

    /**
     * Focus pictures for the gallery header. The same list is handed to FocusGalleryAdapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    private ArrayList<FocusBean> mFocusList;

    private FocusGalleryAdapter mFocusGalleryAdapter;

    private XListView xListView;

    private HomeAdapter mHomeAdapter;

    /**
     * Backs mHomeAdapter. After updateUI on page 1 it holds the locally stored failed posts first,
     * then unfinished tasks, then finished tasks. Later pages append their rows at the end.
     */
    private ArrayList<HomeSubDynamicBean> mHomeSubList;

    /**
     * Hot talks for the header. Only the first two are ever rendered.
     */
    private ArrayList<HomeSubDynamicBean> mHotTalkList;

    /**
     * Static, so one value is shared by every instance of this fragment. It is set from the server
     * total and zeroed by reset().
     */
    private static long total = 0;

    /**
     * One-based page number. Load-more raises it before the request, and setDataOrNetError lowers
     * it again when that request fails.
     */
    private int pageindex = 1;
    private int pageSize = Integer.parseInt(PAGE_SIZE);

    /**
     * "0" selects the all-groups feed, as isAllBriad checks. Any other value is a single group's
     * id, taken from currBean in the task constructor.
     */
    private String barid = "0";

    private RequestHomeDataAsync requestHomeDataAsync;
    private RequestCreateTask requestCreateTask;

    /**
     * Index of the last visible list item, written by onScroll.
     */
    private int lastItem = 0;
    private View headView;
    private LinearLayout headViewContainer;
    private ImageView mTopEditView;
    private TextView mTopGroupView;
    private ImageView left_btn;
    private RelativeLayout mTopLayout;
    private RelativeLayout homeErrorView;
    private TextView homeErrorText;
    private TextView listErrorText;
    private RelativeLayout listErrorView;

    private YXGallery mGallery;
    private DelDialog delTalkDiaglog;

    /**
     * Written by judgeStatue together with type before a detail screen is opened.
     */
    private LanvoNixConstant.DYNAMIC_STATUE statue;
    private AsyncTask asyncTask;

    private View topHotView;
    private View topGroupView;
    private View hotTalkView1;
    private View hotTalkView2;
    private RoundImageView hotTalkIcon1;
    private RoundImageView hotTalkIcon2;
    private NetworkImageView hotTalkImage1;
    private NetworkImageView hotTalkImage2;
    private TextView hotTalkContent1;
    private TextView hotTalkContent2;

    private View headTopHotView;

    private View topHotBlockView;
    private View topGroupBlockView;

    private View headStateView;
    private TextView headStateTextView;
    /**
     * Last group passed to updateProcess. It is compared by reference, so only a different
     * instance triggers a reload.
     */
    private UserGroupBean currBean;

    private UserGroupBean mGroupBean;

    /**
     * Pointer passed to DynamicMessageActivity when the message tip is tapped. It is set by
     * setDynamicMessageCount or read from preferences.
     */
    private String csuPtr;

    private String type;

    /**
     * Interval, in milliseconds, at which the focus gallery advances by itself.
     */
    private final int DELAYMILLIS = 5000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Util.createPage wraps the layout in a PublicLoadLayout, which supplies the loading(),
        // finish() and dataError() page states used throughout.
        rootView = Util.createPage(getActivity(), R.layout.fragment_home_layout);

        // The lists must exist before initView, because initList and initFocusPicList hand them to
        // adapters and initView already starts the first request.
        mFocusList = new ArrayList<FocusBean>();
        mHomeSubList = new ArrayList<HomeSubDynamicBean>();
        mHotTalkList = new ArrayList<HomeSubDynamicBean>();

        initView();

        // Retry handler of the page-level error state. reset() clears pageindex, total and the
        // lists before the new request, so page 1 does not append to stale rows.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {

            @Override
            public void refreshData() {
                // When isNetAvailable() returns true only a toast is shown. Otherwise the data is
                // reloaded with the full loading state.
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.public_loading_net_errtxt);
                } else {
                    reset();
                    requestHomeData(true, false);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Order matters here. initList inflates headView, headStateView and headTopHotView, which
     * initFocusPicList and initTopHotTalkView look up afterwards. The request comes last because
     * the task's constructor touches rootView and xListView.
     */
    private void initView() {

        initHomeErrorView();
        initListErrorView();
        initList();
        initTopView();
        initFocusPicList();
        initTopHotTalkView();
        requestHomeData(true, false);
    }

    /**
     * Pull-down and pull-up callbacks of the list. Both first end the page-level loading state so
     * only the list's own indicator remains.
     */
    class XListViewRefreshListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh(XListView view) {
            rootView.finish();
            // When isNetAvailable() returns true, the toast replaces the load and both list
            // indicators are stopped so the list does not keep spinning.
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                // Passing pullRefresh true skips the cache in loadLocalData and makes
                // onPostExecute reset the lists before adding page 1.
                pageindex = 1;
                requestHomeData(false, true);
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
                // Asks for the next page only while rows remain. With total 25 and pageSize 10,
                // page 2 gives 25 > 20, so page 3 is requested. On page 3, 25 > 30 is false and
                // nothing is requested.
                if (total > pageindex * pageSize) {
                    pageindex++;
                    requestHomeData(false, false);
                }
            }
        }
    }

    private void initTopHotTalkView() {
        // Hidden until data arrives. updateUI and initHotTopTalkData decide when it is shown.
        headTopHotView.setVisibility(View.GONE);
        topGroupView = headTopHotView.findViewById(R.id.index_group_layout);
        topHotView = headTopHotView.findViewById(R.id.index_hot_talk_layout);
        hotTalkView1 = headTopHotView.findViewById(R.id.hot_talk_1_layout);
        hotTalkView2 = headTopHotView.findViewById(R.id.hot_talk_2_layout);
        topGroupBlockView = headTopHotView.findViewById(R.id.index_group_block);
        topHotBlockView = headTopHotView.findViewById(R.id.index_hot_block);
        hotTalkIcon1 = (RoundImageView) headTopHotView.findViewById(R.id.hot_talk_user_icon);
        hotTalkIcon2 = (RoundImageView) headTopHotView.findViewById(R.id.hot_talk_user_icon_2);
        hotTalkImage1 = (NetworkImageView) headTopHotView.findViewById(R.id.hot_talk_image1);
        hotTalkImage2 = (NetworkImageView) headTopHotView.findViewById(R.id.hot_talk_image2);
        hotTalkContent1 = (TextView) headTopHotView.findViewById(R.id.hot_talk_text1);
        hotTalkContent2 = (TextView) headTopHotView.findViewById(R.id.hot_talk_text2);

        // Avatar placeholder shown until the network image loads.
        hotTalkIcon1.setDefaultImageResId(R.drawable.home_user_icon_default);
        hotTalkIcon2.setDefaultImageResId(R.drawable.home_user_icon_default);

        topGroupView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        topHotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpToTopTalkActivity(getActivity());
            }
        });
        // The first hot talk card opens the detail of mHotTalkList[0]. judgeStatue runs first so
        // type and statue match that item.
        hotTalkView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHotTalkList != null && mHotTalkList.size() > 0) {
                    HomeSubDynamicBean homeSubDynamicBean = mHotTalkList.get(0);
                    judgeStatue(homeSubDynamicBean);

                    ActivityJumpUtils.jumpToTalkDetailActivityForResult(getActivity(), homeSubDynamicBean, false, 17);
                }

            }
        });
        // The second card opens mHotTalkList[1]. initHotTopTalkData shows this card only when at
        // least two hot talks exist.
        hotTalkView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHotTalkList != null && mHotTalkList.size() > 0) {
                    HomeSubDynamicBean homeSubDynamicBean = mHotTalkList.get(1);
                    judgeStatue(homeSubDynamicBean);

                    ActivityJumpUtils.jumpToTalkDetailActivityForResult(getActivity(), homeSubDynamicBean, false, 17);
                }
            }
        });
    }

    /**
     * Wires the gallery and its dot indicator to the shared focus list and starts auto-advance
     * every DELAYMILLIS ms.
     */
    private void initFocusPicList() {

        mGallery = (YXGallery) headView.findViewById(R.id.top_gallery);
        mCircleGalleryIndicator = (CircleGalleryIndicator) headView.findViewById(R.id.top_gallery_indicator);
        mFocusGalleryAdapter = new FocusGalleryAdapter(mFocusList, getActivity());
        mGallery.setAdapter(mFocusGalleryAdapter);
        mGallery.startMove(true, DELAYMILLIS);
        // mFocusList is still empty here, so this selects position 0. updateUI refreshes the
        // adapter and the indicator total once pictures arrive.
        mGallery.setSelection(mFocusList.size());
        mCircleGalleryIndicator.setViewFlow(mGallery);
        mCircleGalleryIndicator.setTotle(mFocusGalleryAdapter.getRealCount());
    }

    private void initTopView() {

        mTopLayout = (RelativeLayout) rootView.findViewById(R.id.index_top);
        mTopGroupView = (TextView) rootView.findViewById(R.id.top_group);
        mTopEditView = (ImageView) rootView.findViewById(R.id.index_edit);
        left_btn = (ImageView) rootView.findViewById(R.id.left_btn);
        // The title is the group name from the application's home data bean, or a default string
        // when no bean exists yet.
        if (LanvonixApplication.getInstance().getHomeDataBean() == null) {
            mTopGroupView.setText(R.string.home_index_top_group);
        } else {
            mTopGroupView.setText(LanvonixApplication.getInstance().getHomeDataBean().getGname());
        }
        left_btn.setOnClickListener(groupClick);
        mTopEditView.setOnClickListener(editClick);
        mTopLayout.setOnClickListener(topClick);
    }

    /**
     * The list gets exactly one header, headViewContainer, which stacks the gallery header, the
     * message tip and the hot-talk block in that order. isVisibleWorkRoom and updateUI keep this
     * order when they add or remove parts. Pull-up loading starts disabled, and onPostExecute
     * enables it only when more pages exist.
     */
    private void initList() {

        xListView = (XListView) rootView.findViewById(R.id.pull_list);
        xListView.setXListViewListener(new XListViewRefreshListener());
        xListView.setPullLoadEnable(false);
        xListView.setScrollable(true);
        // The header parts are inflated without a parent and placed in a LinearLayout, so each can
        // be removed or re-added on its own while the list sees a single header view.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_top_gallery, null);
        headViewContainer = new LinearLayout(getActivity());
        headViewContainer.setOrientation(LinearLayout.VERTICAL);
        headStateView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_state_layout, null);
        headStateTextView = (TextView) headStateView.findViewById(R.id.dynamic_state_tip);
        headTopHotView = LayoutInflater.from(getActivity()).inflate(R.layout.index_top_hot_talk_head_layout, null);
        headViewContainer.addView(headView);
        headViewContainer.addView(headStateView);
        headViewContainer.addView(headTopHotView);
        xListView.addHeaderView(headViewContainer);

        // The adapter shares mHomeSubList, so every change to that list must be followed by
        // notifyDataSetChanged().
        mHomeAdapter = new HomeAdapter(getActivity(), mHomeSubList, false);
        mHomeAdapter.setUploadFailListener(uploadFailListener);
        xListView.setAdapter(mHomeAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows first. With one header, position 1 maps to
                // mHomeSubList[0]. When setListErrorView has also added listErrorView, the header
                // count is 2 and the offset grows with it.
                if (position >= xListView.getHeaderViewsCount()) {
                    LogInfo.log("haitian", xListView.getHeaderViewsCount() + " size =" + mHomeSubList.size() + " pos =" + position);
                    if (mHomeSubList != null) {
                        HomeSubDynamicBean homeSubDynamicBean = mHomeSubList.get(position - xListView.getHeaderViewsCount());
                        judgeStatue(homeSubDynamicBean);
                        // Branches on the type string that judgeStatue set just above. Talk rows
                        // go to the talk detail unless they are local failed posts. All other rows
                        // go to the dynamic detail.
                        if (type == "0") {

                            if (!homeSubDynamicBean.isUploadFail()) {
                                ActivityJumpUtils.jumpToTalkDetailActivityForResult(getActivity(), homeSubDynamicBean, false, 17);
                            }
                        } else {
                            ActivityJumpUtils.jumpToDynamicDetailActivityForResult(getActivity(), homeSubDynamicBean, false, 17);
                        }
                    }
                }
            }
        });

        // The message tip opens the message screen with csuPtr, then zeroes the stored count and
        // pointer. The next page-1 notifyDynamicMessageCount therefore hides the tip.
        headStateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpToDynamicMessageActivityForResult(getActivity(), csuPtr, DynamicMessageActivity.DYNAMIC_MESSAGE_ACTIVITY_FOR_RESULT);
                PreferencesManager.getInstance().setDynamicMessageCount(0);
                PreferencesManager.getInstance().setDynamicMessageCsuptr("0");
            }
        });

    }

    /**
     * Inline empty hint that setListErrorView adds as an extra list header when focus pictures
     * exist but the feed is empty. The text joins two differently coloured strings, and tapping it
     * opens the publish screen.
     */
    private void initListErrorView() {

        listErrorView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.index_bottom_load_layout, null);
        listErrorText = (TextView) listErrorView.findViewById(R.id.home_page_text2);
        listErrorText.setText(Html.fromHtml("<font color='#c8c7cc'>" + getActivity().getResources().getString(R.string.public_load_no_ever)
                + "</font>" + "<font color='#2c97dd'>" + getActivity().getResources().getString(R.string.public_load_new_item) + "</font>"));
        listErrorText.setOnClickListener(null);
        listErrorText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToTalk();

            }
        });
    }

    /**
     * Page-level empty view from the root layout. onPostExecute shows it when every list is empty,
     * and setDataOrNetError shows it on a data-null first load.
     */
    private void initHomeErrorView() {

        homeErrorView = (RelativeLayout) rootView.findViewById(R.id.home_error);
        homeErrorText = (TextView) rootView.findViewById(R.id.home_page_text2);
        homeErrorText.setText(Html.fromHtml("<font color='#c8c7cc'>" + getActivity().getResources().getString(R.string.public_load_no_ever)
                + "</font>" + "<font color='#2c97dd'>" + getActivity().getResources().getString(R.string.public_load_new_item) + "</font>"));
        // Registering even a null listener makes an Android view clickable. Taps on the empty area
        // are consumed here, and only the text opens the publish screen.
        homeErrorView.setOnClickListener(null);
        homeErrorText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToTalk();
            }
        });

    }

    private void jumpToTalk() {
        // Opens the publish screen with request code 22.
        ActivityJumpUtils.jumpToPublishInputActivityForResult(getActivity(), "0", null, 22);
    }

    /**
     * Count 0 hides the tip and shows the workroom view's block. Any other count shows the tip,
     * for example 5 as 5 and 150 as "99+", and hides that block. workRoomView is null until a
     * single group has been chosen, hence the checks.
     */
    public void refreshDynamicMessageState(int count) {
        if (count == 0) {
            if (workRoomView != null) {
                workRoomView.setBlockVisible(true);
            }
            headStateView.setVisibility(View.GONE);

        } else {
            if (count <= 99) {
                headStateTextView.setText(getResources().getString(R.string.dynamic_message_tip, count));
            } else {
                headStateTextView.setText(getResources().getString(R.string.dynamic_message_tip, "99+"));
            }
            if (workRoomView != null) {
                workRoomView.setBlockVisible(false);
            }
            headStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the header for the current barid, then merges local failed posts and notifies the
     * adapter. Only page 1 re-reads the message count, so later pages leave the tip as it is.
     */
    private void updateUI() {
        if (pageindex == 1) {
            notifyDynamicMessageCount();
        }

        // The gallery is kept only on the all-groups feed with at least one picture. Single groups
        // show the workroom view that isVisibleWorkRoom put in its place.
        if (isAllBriad(barid)) {
            if (mFocusList.size() == 0) {
                headViewContainer.removeView(headView);
            } else {
                // Adding a view that already has a parent throws IllegalStateException, so it is
                // inserted only when detached. Index 0 keeps it above the tip.
                if (headView.getParent() == null) {
                    headViewContainer.addView(headView, 0);
                }

                mFocusGalleryAdapter.setList(mFocusList);
                mFocusGalleryAdapter.notifyDataSetChanged();
                mCircleGalleryIndicator.setTotle(mFocusGalleryAdapter.getRealCount());
            }
        } else {
            headViewContainer.removeView(headView);
        }
        // Shown here, but initHotTopTalkData hides it again when there are no hot talks.
        headTopHotView.setVisibility(View.VISIBLE);
        // The group block is visible only on the all-groups feed.
        if (!isAllBriad(barid)) {
            topGroupBlockView.setVisibility(View.GONE);
        } else {
            topGroupBlockView.setVisibility(View.VISIBLE);
        }

        initHotTopTalkData();

        updateLocalFailUI();
    }

    /**
     * Renders at most two hot talks. One item fills only the first card and hides the second. Two
     * or more fill both, and any beyond the second are ignored. Each card shows the first image
     * attachment's thumbnail, or hides the image when there is none. The group entry and the hot
     * block are hidden whenever hot talks exist.
     */
    private void initHotTopTalkData() {
        if (mHotTalkList != null && mHotTalkList.size() > 0) {
            headTopHotView.setVisibility(View.VISIBLE);
            topGroupView.setVisibility(View.GONE);
            topHotView.setVisibility(View.VISIBLE);
            topHotBlockView.setVisibility(View.GONE);
            hotTalkIcon1.setImageUrl(mHotTalkList.get(0).getHead(), LanvonixApplication.getInstance().getImageLoader());
            hotTalkContent1.setText(mHotTalkList.get(0).getContent());
            if (mHotTalkList.get(0).getImg_attachments() != null && mHotTalkList.get(0).getImg_attachments().size() > 0) {

                hotTalkImage1.setVisibility(View.VISIBLE);
                AttachmentBean attachmentBean = mHotTalkList.get(0).getImg_attachments().get(0);
                hotTalkImage1.setImageUrl(attachmentBean.getMainpageThumbnail(), LanvonixApplication.getInstance().getImageLoader());

            } else {
                hotTalkImage1.setVisibility(View.GONE);
            }
            if (mHotTalkList.size() >= 2) {
                hotTalkView2.setVisibility(View.VISIBLE);
                hotTalkIcon2.setImageUrl(mHotTalkList.get(1).getHead(), LanvonixApplication.getInstance().getImageLoader());
                hotTalkContent2.setText(mHotTalkList.get(1).getContent());
                if (mHotTalkList.get(1).getImg_attachments() != null && mHotTalkList.get(1).getImg_attachments().size() > 0) {

                    hotTalkImage2.setVisibility(View.VISIBLE);
                    AttachmentBean attachmentBean = mHotTalkList.get(1).getImg_attachments().get(0);
                    hotTalkImage2.setImageUrl(attachmentBean.getMainpageThumbnail(), LanvonixApplication.getInstance().getImageLoader());

                } else {
                    hotTalkImage2.setVisibility(View.GONE);
                }
            } else {
                hotTalkView2.setVisibility(View.GONE);
            }
        } else {
            headTopHotView.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 only, removes every failed-upload row merged before, then prepends the cached ones.
     * They end up exactly once, at the top, and never repeat on later pages. Any path that adds
     * server rows must call this afterwards or the local rows are lost.
     */
    private void updateLocalFailUI() {
        if (pageindex == 1) {
            clearUploadFailBean();
        }
        if (xListView != null && pageindex == 1) {
            // Scrolls to the top on page 1 so the prepended failed posts are in view.
            xListView.setSelection(0);
            ArrayList<HomeSubDynamicBean> localList = queryUploadFailList();
            if (localList != null && localList.size() > 0) {
                if (mHomeSubList == null) {
                    mHomeSubList = new ArrayList<HomeSubDynamicBean>();
                }
                // Inserting at index 0 keeps the order returned by queryUploadFailList above all
                // server rows.
                mHomeSubList.addAll(0, localList);
            }
        }

        // Runs on every page, because callers have just appended server rows and the adapter must
        // be told about them too.
        mHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a post whose resend failed as a new top row without a local image id. The record
     * itself is saved separately through savaUploadFailBean.
     */
    private void updateLocalFailView(UploadFailBean uploadFailBean) {
        LogInfo.log("king", "updateLocalFailView");
        if (mHomeSubList != null) {
            mHomeSubList.add(0, createHomeSubDynamicBean(uploadFailBean, false, 0));
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a stored failed post into a feed row marked isUploadFail. Author fields come from the
     * login bean, or stay empty strings when no one is logged in. Attachments use the local file
     * path as both thumbnail and preview. When isNeedSendAttachl() is false, the row gets no
     * attachments at all.
     */
    private HomeSubDynamicBean createHomeSubDynamicBean(UploadFailBean uploadFailBean, boolean isCreateLocalImage, int id) {
        HomeSubDynamicBean homeSubDynamicBean = new HomeSubDynamicBean();
        String head = "";
        String name = "";
        String school = "";
        if (LoginModel.getUserLoginBean() != null) {
            head = LoginModel.getUserLoginBean().getHead();
            name = LoginModel.getUserLoginBean().getUname();
            school = LoginModel.getUserLoginBean().getSchool();
        }
        homeSubDynamicBean.setIsUploadFail(true);
        homeSubDynamicBean.setUid(LoginModel.getUid());
        homeSubDynamicBean.setHead(head);
        homeSubDynamicBean.setRealName(name);
        homeSubDynamicBean.setNickName(name);
        homeSubDynamicBean.setName(name);
        homeSubDynamicBean.setSchoolName(school);
        homeSubDynamicBean.setContent(uploadFailBean.getTalkName());
        // The publish time is formatted from the moment the post failed, measured against the
        // current time.
        homeSubDynamicBean.setPubTime(Util.getTimeFormat(uploadFailBean.getTime(), System.currentTimeMillis()));
        homeSubDynamicBean.setType(uploadFailBean.getType());
        // The talk text is also the fail id, which is the cache id savaUploadFailBean uses.
        // publishAgain finds the stored record through it.
        homeSubDynamicBean.setFailId(uploadFailBean.getTalkName());
        if (uploadFailBean.isNeedSendAttachl()) {
            ArrayList<UploadAttachFailBean> attachList = uploadFailBean.getAttachList();
            ArrayList<AttachmentBean> homeAttList = new ArrayList<AttachmentBean>();
            if (attachList != null && attachList.size() > 0) {
                // When getIsImage() returns 0, every pending attachment becomes an image
                // attachment. Otherwise only the first one is kept, as a file attachment with its
                // size.
                if (uploadFailBean.getIsImage() == 0) {
                    for (UploadAttachFailBean uploadAttachFailBean : attachList) {
                        AttachmentBean attachmentBean = new AttachmentBean();
                        attachmentBean.setFileName(uploadAttachFailBean.getAttName());
                        attachmentBean.setType(uploadAttachFailBean.getAttType());
                        attachmentBean.setFileType(uploadAttachFailBean.getAttType());
                        attachmentBean.setDescription(uploadAttachFailBean.getAttDesc());
                        attachmentBean.setTitle(uploadAttachFailBean.getAttName());
                        attachmentBean.setMainpageThumbnail(uploadAttachFailBean.getFilePath());
                        attachmentBean.setPreviewUrl(uploadAttachFailBean.getFilePath());
                        homeAttList.add(attachmentBean);
                    }
                    // Only rows built by queryUploadFailList get a local image id, namely their
                    // index in the cache list.
                    if (isCreateLocalImage) {
                        homeSubDynamicBean.setLocalImageId(id);
                    }
                    homeSubDynamicBean.setImg_attachments(homeAttList);
                } else {
                    UploadAttachFailBean uploadAttachFailBean = attachList.get(0);
                    AttachmentBean attachmentBean = new AttachmentBean();
                    attachmentBean.setFileName(uploadAttachFailBean.getAttName());
                    attachmentBean.setType(uploadAttachFailBean.getAttType());
                    attachmentBean.setFileType(uploadAttachFailBean.getAttType());
                    attachmentBean.setDescription(uploadAttachFailBean.getAttDesc());
                    attachmentBean.setTitle(uploadAttachFailBean.getAttName());
                    attachmentBean.setPreviewUrl(uploadAttachFailBean.getFilePath());
                    attachmentBean.setFileSize(uploadAttachFailBean.getFileSize());
                    attachmentBean.setMainpageThumbnail(uploadAttachFailBean.getFilePath());
                    LogInfo.log("king",
                            "homeFragment fileName = " + uploadAttachFailBean.getAttName() + " ,fileSize = " + attachmentBean.getFileSize());
                    homeAttList.add(attachmentBean);
                    homeSubDynamicBean.setAttachments(homeAttList);
                }
            }
        }

        return homeSubDynamicBean;
    }

    /**
     * Only the exact string "0" counts as all groups. null and every other id return false.
     */
    private boolean isAllBriad(String barid) {

        if ("0".equals(barid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns paging to page 1 and empties the three lists in place so the adapters keep valid
     * references. It leaves barid and any running task alone, so a caller that switches groups
     * also calls cancelTask, as updateProcess does.
     */
    public void reset() {
        pageindex = 1;
        total = 0;

        if (mFocusList != null) {
            mFocusList.clear();
        }

        if (mHotTalkList != null) {
            mHotTalkList.clear();
        }

        if (mHomeSubList != null) {
            mHomeSubList.clear();
        }

        if (mFocusGalleryAdapter != null) {
            mFocusGalleryAdapter.notifyDataSetChanged();
        }

        if (mHomeAdapter != null) {
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the list visible and starts its pull-refresh animation from code.
     */
    public void refreshDataShowRefreshLoading() {
        if (xListView != null) {
            xListView.setVisibility(View.VISIBLE);
            xListView.startRefresh();
        }

    }

    /**
     * showLoading puts up the page-level loading state and disables pull-refresh in the task
     * constructor. pullRefresh forces page 1 and skips the cache. The previous task reference is
     * replaced but not cancelled here; cancelTask does that.
     */
    public void requestHomeData(boolean showLoading, boolean pullRefresh) {
        if (pullRefresh) {
            pageindex = 1;

            if (xListView != null) {
                xListView.setSelection(0);
            }
        }
        requestHomeDataAsync = new RequestHomeDataAsync(showLoading, pullRefresh);

        requestHomeDataAsync.start();
    }

    /**
     * Hands an updated item to the adapter, which applies it to its matching row.
     */
    public void refreshData(HomeSubDynamicBean homeSubDynamicBean) {
        if (mHomeAdapter != null) {
            LogInfo.log("king", "refreshData");
            mHomeAdapter.setChangeBean(homeSubDynamicBean);
        }
    }

    /**
     * Passes a new achievement for the item with the given pid on to the adapter.
     */
    public void addAchievement(String pid, AchievementBean achievementBean) {
        if (mHomeAdapter != null) {
            LogInfo.log("king", "addAchievement");
            mHomeAdapter.setChangeBean(pid, achievementBean);
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing while iterating the
     * same ArrayList throws ConcurrentModificationException.
     */
    private void clearUploadFailBean() {
        if (mHomeSubList != null && mHomeSubList.size() > 0) {
            ArrayList<HomeSubDynamicBean> delList = new ArrayList<HomeSubDynamicBean>();
            for (HomeSubDynamicBean homeSubDynamicBean : mHomeSubList) {
                if (homeSubDynamicBean.isUploadFail()) {
                    delList.add(homeSubDynamicBean);
                }
            }
            mHomeSubList.removeAll(delList);
        }
    }

    /**
     * Reads the cache entry for the current page, token and barid. Returns null when none exists.
     */
    private String getCacheData() {
        String cacheId = CACHE_ID + pageindex + CACHE_TOKEN + LoginModel.getToken() + CACHE_BRAID + barid;
        String data = null;
        LocalCacheBean localCacheBean = LocalCacheBean.findDataById(cacheId);
        if (localCacheBean != null) {
            LogInfo.log("king", "getCacheSuccess");
            data = localCacheBean.getCacheData();
        }

        return data;
    }

    /**
     * Only page 1 is written. Later pages therefore never find a cache entry unless one already
     * exists. The key is built exactly as in getCacheData.
     */
    private void savaCacheData(String data) {
        if (pageindex == 1) {
            LocalCacheBean localCacheBean = new LocalCacheBean();
            localCacheBean.setCacheId(CACHE_ID + pageindex + CACHE_TOKEN + LoginModel.getToken() + CACHE_BRAID + barid);
            localCacheBean.setCacheData(data);
            localCacheBean.setCacheTime(System.currentTimeMillis());
            boolean savaSuccess = LocalCacheBean.saveData(localCacheBean);
            LogInfo.log("king", "savaSuccess = " + savaSuccess);
        }
    }

    /**
     * Ignores null and a repeat of the same bean. Order matters: the header is rebuilt for the new
     * group, old rows are dropped, the running request is cancelled, and then a fresh page 1 is
     * requested.
     */
    public void updateProcess(UserGroupBean bean) {
        if (null != bean && currBean != bean) {
            currBean = bean;
            headTopHotView.setVisibility(View.GONE);
            mTopGroupView.setText(bean.getGname());
            isVisibleWorkRoom(bean);
            reset();
            cancelTask();
            requestHomeData(true, false);
        }
    }

    /**
     * Rebuilds the header from scratch. The all-groups feed gets the gallery. Other groups get one
     * WorkRoomTopView, created on first use and rebound with setBean on each switch. The tip and
     * hot-talk block are then appended so the order matches initList.
     */
    private void isVisibleWorkRoom(UserGroupBean bean) {
        mGroupBean = bean;
        headViewContainer.removeAllViews();
        if (isAllBriad(bean.getBarid())) {
            headViewContainer.addView(headView);
        } else {
        	if (workRoomView == null) {
                workRoomView = new WorkRoomTopView(getActivity());
                workRoomView.setOnClickListener(workRoomViewClick);
        	}

            workRoomView.setBean(bean);
            headViewContainer.addView(workRoomView);
        }

        headViewContainer.addView(headStateView);
        headViewContainer.addView(headTopHotView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 3 with 5 visible items gives lastItem 7.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * One page load. The cache is read and shown through loadLocalData and loadLocalDataComplete.
     * The server is then queried in doInBackground, and the outcome arrives through onPostExecute
     * or one of the error callbacks. The flags decide whether the cache is skipped and whether
     * rows are reset.
     */
    private class RequestHomeDataAsync extends AbstractAsyncTask<HomeDynamicBean> {

        private boolean isShowLoading = true;
        private boolean isPullRefresh = false;

        public RequestHomeDataAsync(boolean showLoading, boolean pullRefresh) {
            super(getActivity());
            isShowLoading = showLoading;
            isPullRefresh = pullRefresh;
            // These side effects run when the task object is created, before start().
            if (isShowLoading) {
                rootView.loading(true);
                xListView.setPullRefreshEnable(false);
                LogInfo.log("king", "RequestHomeDataAsync setPullRefreshEnable false");
            }

            // barid is taken from the chosen group before any cache key or request is built. When
            // it changes, reset() drops the previous group's rows.
            if (null != currBean) {
                if (barid != currBean.getBarid()) {
                    barid = currBean.getBarid();
                    reset();
                }
            }
        }

        @Override
        public HomeDynamicBean loadLocalData() {
            // The empty view from an earlier load is hidden before new data comes in.
            homeErrorView.setVisibility(View.GONE);
            // A pull refresh always waits for the server, so the cache is not shown.
            if (!isPullRefresh) {
                String cacheData = getCacheData();
                if (cacheData != null) {
                    try {
                        HomeDataParser parser = new HomeDataParser();
                        // A cache entry that fails to parse falls through to null, like a missing
                        // entry.
                        return parser.initialParse(cacheData);
                    } catch (Exception e) {
                        // an unparsable cache is treated as no cache
                    }
                }
            }
            return null;
        }

        @Override
        public boolean loadLocalDataComplete(HomeDynamicBean homeDynamicBean) {
            // Fills the lists from the cache and returns true when cache data was shown.
            if (homeDynamicBean != null) {
                xListView.setVisibility(View.VISIBLE);

                if (homeDynamicBean.getRotates() != null) {
                    mFocusList.addAll(homeDynamicBean.getRotates());
                }

                if (homeDynamicBean.getUnfinishTasks() != null) {
                    mHomeSubList.addAll(homeDynamicBean.getUnfinishTasks());
                    if (pageindex == 1) {
                        // The unfinished-task count is passed to the adapter only on page 1.
                        mHomeAdapter.setMySize(homeDynamicBean.getUnfinishTasks().size());
                    }
                }

                if (homeDynamicBean.getHotTasks() != null) {
                    mHotTalkList.addAll(homeDynamicBean.getHotTasks());
                }

                if (homeDynamicBean.getFinishTasks() != null) {
                    LogInfo.log("king", "homeFragment loadLocalDataComplete add");
                    mHomeSubList.addAll(homeDynamicBean.getFinishTasks());
                }

                updateUI();

                // Ends the loading state unless the cache held only focus pictures, meaning
                // pictures exist but both lists are empty. In that case loading stays up until the
                // server answers.
                if (mFocusList.size() == 0 || mHomeSubList.size() != 0 || mHotTalkList.size() != 0) {
                    rootView.finish();
                    xListView.setPullRefreshEnable(true);
                    xListView.setScrollable(true);
                    LogInfo.log("king", "RequestHomeDataAsync loadLocalDataComplete setPullRefreshEnable true");
                }
                return true;
            }
            return false;
        }

        @Override
        public LanvonixDataHull<HomeDynamicBean> doInBackground() {
            // Requests the current page of PAGE_SIZE rows for barid.
            LanvonixDataHull<HomeDynamicBean> result = LanvonixHttpApi.requestHomeData(0, String.valueOf(pageindex), PAGE_SIZE, barid,
                    new HomeDataParser());
            if (result != null) {
                // Only responses with data type 259 and a total other than "0" are cached, so an
                // empty page does not overwrite an existing cache entry.
                if (result.getDataType() == 259 && (!"0".equals(result.getDataEntity().getTotal()))) {
                    LogInfo.log(TAG, "-----------------saveCacheData----------------------");
                    savaCacheData(result.getSourceData());
                }
            }

            return result;
        }

        @Override
        public void onPostExecute(int updateId, HomeDynamicBean result) {
            LogInfo.log("king", "homeFragment onPostExecute");
            rootView.finish();
            xListView.stopRefresh();
            xListView.stopLoadMore();
            if (result != null) {

                // After a pull refresh, or when cache rows were already shown, the lists are
                // cleared so server rows do not duplicate them. reset() also returns pageindex to
                // 1.
                if (isPullRefresh || isLocalSucceed()) {
                    LogInfo.log("king", "homeFragment rest");
                    reset();
                }
                xListView.setVisibility(View.VISIBLE);

                total = Long.parseLong(result.getTotal());
                // Focus pictures and hot talks are taken only from page 1. Unfinished and finished
                // tasks are appended from every page.
                if (result.getRotates() != null && pageindex == 1) {
                    mFocusList.addAll(result.getRotates());
                }

                if (result.getUnfinishTasks() != null) {
                    mHomeSubList.addAll(result.getUnfinishTasks());
                    if (pageindex == 1) {
                        mHomeAdapter.setMySize(result.getUnfinishTasks().size());
                    }
                }

                if (result.getHotTasks() != null && pageindex == 1) {
                    mHotTalkList.addAll(result.getHotTasks());
                }

                if (result.getFinishTasks() != null) {
                    mHomeSubList.addAll(result.getFinishTasks());
                    // Pull-up loading stays on only while rows remain. With total 25 it is on
                    // after page 2 (25 > 20) and off after page 3 (25 > 30 is false).
                    if (total > pageindex * pageSize) {
                        xListView.setPullLoadEnable(true);
                    } else {
                        xListView.setPullLoadEnable(false);
                    }
                }

                updateUI();

                // When all three lists are empty, the page-level empty view appears and
                // pull-refresh is blocked. Otherwise setListErrorView decides whether the inline
                // hint is needed.
                if (mHomeSubList.size() == 0 && mFocusList.size() == 0 && mHotTalkList.size() == 0) {
                    homeErrorView.setVisibility(View.VISIBLE);
                    xListView.setPullRefreshEnable(false);
                    LogInfo.log("king", "RequestHomeDataAsync onPostExecute setPullRefreshEnable false 1");
                } else {
                    xListView.setPullRefreshEnable(true);
                    xListView.setScrollable(true);
                    setListErrorView();
                    LogInfo.log("king", "RequestHomeDataAsync onPostExecute setPullRefreshEnable true 1");
                }

            } else {
                // With no result, the page-level error appears only for a first page that has no
                // cached rows and is not a pull refresh. Otherwise the rows already shown stay and
                // pull-refresh is re-enabled.
                if (!isLocalSucceed() && pageindex == 1 && !isPullRefresh) {
                    rootView.dataError(true);
                    xListView.setPullRefreshEnable(false);
                    LogInfo.log("king", "RequestHomeDataAsync onPostExecute setPullRefreshEnable false 2");
                } else {
                    xListView.setPullRefreshEnable(true);
                    xListView.setScrollable(true);
                    LogInfo.log("king", "RequestHomeDataAsync onPostExecute setPullRefreshEnable true 2");
                }
            }
        }

        @Override
        public void netErr(int updateId, String errMsg) {
            setDataOrNetError(false);
        }

        @Override
        public void netNull() {
            setDataOrNetError(false);
        }

        @Override
        public void dataNull(int updateId, String errMsg) {
            setDataOrNetError(true);
        }

        @Override
        public void noUpdate() {
        }

        /**
         * Shared by netErr and netNull, which pass false and lead to rootView.dataError, and by
         * dataNull, which passes true and leads to the empty view. Load-more has already raised
         * pageindex before a failing request. The decrements undo that, so a failed page 3 returns
         * to 2 and the next pull-up asks for page 3 again.
         */
        public void setDataOrNetError(boolean isDataNull) {
            rootView.finish();
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            xListView.setScrollable(true);
            // A pull refresh drops the failed-post rows here. updateUI re-adds them because
            // pageindex is 1.
            if (isPullRefresh) {
                clearUploadFailBean();
            }
            updateUI();
            if (mHomeSubList.size() <= 0 && mHotTalkList.size() <= 0) {
                // A full-page error appears only when nothing came from the cache, on page 1 and
                // not on a pull refresh. Scrolling and pull-refresh are then blocked.
                if (!isLocalSucceed() && pageindex == 1 && !isPullRefresh && mHomeSubList.size() == 0 && mHotTalkList.size() == 0) {
                    if (isDataNull) {
                        homeErrorView.setVisibility(View.VISIBLE);
                    } else {
                        rootView.dataError(true);
                    }
                    xListView.setPullRefreshEnable(false);
                    xListView.setScrollable(false);
                    LogInfo.log("king", "RequestHomeDataAsync setDataOrNetError setPullRefreshEnable false");
                } else {
                    if (pageindex != 1) {
                        pageindex--;
                    }
                    setListErrorView();
                    LogInfo.log("king", "RequestHomeDataAsync setDataOrNetError setPullRefreshEnable true");
                }
            } else if (pageindex != 1) {
                pageindex--;
            }
        }

        /**
         * Removing before adding keeps listErrorView from being registered twice. With pictures
         * and no rows the hint is shown. With rows it is removed. With neither, nothing changes.
         */
        public void setListErrorView() {
            if (mFocusList.size() != 0 && mHomeSubList.size() == 0) {
                listErrorView.setVisibility(View.VISIBLE);
                xListView.removeHeaderView(listErrorView);
                xListView.addHeaderView(listErrorView);
            } else if (mHomeSubList.size() > 0) {
                xListView.removeHeaderView(listErrorView);
            }
        }
    }

    /**
     * Tapping the top bar scrolls the list back to its first row.
     */
    private View.OnClickListener topClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (xListView != null) {
                xListView.setSelection(0);
            }

        }
    };

    /**
     * The edit icon opens the publish screen.
     */
    private View.OnClickListener editClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            jumpToTalk();

        }
    };

    /**
     * Opens MainActivity's sliding group menu with the current group, which is null before the
     * first updateProcess.
     */
    private View.OnClickListener groupClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((MainActivity) getActivity()).mSlidingMenuItemClickListener.showMenuList(currBean);
        }
    };

    /**
     * mGroupBean is set by isVisibleWorkRoom, the only place this view is created, so it is set
     * before any click.
     */
    private View.OnClickListener workRoomViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityJumpUtils.jumpToWorkRoomDetailActivity(HomeFragment.this.getActivity(), mGroupBean.getBarid());
        }
    };

    /**
     * Maps the item's type to statue. Types "2" and "1" split on whether the current user is the
     * author. Type "0" splits on whether any image or file attachment exists. An empty or unknown
     * type leaves type and statue from the previous call unchanged.
     */
    private void judgeStatue(HomeSubDynamicBean homeSubDynamicBean) {
        if (!StringUtils.isEmpty(homeSubDynamicBean.getType())) {
            if ("2".equals(homeSubDynamicBean.getType())) {
                type = "2";
                if (LoginModel.isCurrentUser(homeSubDynamicBean.getUid())) {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP;
                }
            } else if ("0".equals(homeSubDynamicBean.getType())) {
                type = "0";
                if ((homeSubDynamicBean.getImg_attachments() != null && homeSubDynamicBean.getImg_attachments().size() != 0)
                        || (homeSubDynamicBean.getAttachments() != null && homeSubDynamicBean.getAttachments().size() != 0)) {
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

    /**
     * Cancels the running page request and stops both list indicators. It does nothing when no
     * request is held.
     */
    private void cancelTask() {
        if (requestHomeDataAsync != null) {
            requestHomeDataAsync.cancel();
            requestHomeDataAsync = null;
            if (xListView != null) {
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        }
    }

    /**
     * When isNetAvailable() returns true, only the existing rows are redrawn. Otherwise an empty
     * feed gets a full reload with the loading state, and a non-empty one reloads page 1 as a pull
     * refresh so its rows stay visible.
     */
    public void refreshIfNull() {
        if (NetWorkTypeUtils.isNetAvailable()) {
            updateUI();
        } else if (mHomeSubList == null || mHomeSubList.size() == 0) {
            reset();
            cancelTask();
            pageindex = 1;
            requestHomeData(true, false);
        } else {
            requestHomeData(false, true);
        }
    }

    /**
     * Callbacks from failed-post rows in HomeAdapter.
     */
    private HomeAdapter.UploadFailListener uploadFailListener = new HomeAdapter.UploadFailListener() {

        @Override
        public void publishAgain(HomeSubDynamicBean homeSubDynamicBean) {
            // The stored record is found by the row's fail id. It is deleted from storage and from
            // the list before the resend, and every failure path below saves it again and re-adds
            // a row. Pending attachments are uploaded first; otherwise the post is sent with the
            // attachment ids it already has.
            LocalCacheBean localCacheBean = LocalCacheBean.findDataById(homeSubDynamicBean.getFailId());
            if (!StringUtils.isEmpty(localCacheBean.getCacheData())) {
                UploadFailBean uploadFailBean = JSON.parseObject(localCacheBean.getCacheData(), UploadFailBean.class);
                delUploadFailBean(uploadFailBean);
                if (mHomeSubList != null) {
                    mHomeSubList.remove(homeSubDynamicBean);
                    mHomeAdapter.notifyDataSetChanged();
                }

                if (uploadFailBean.isNeedSendAttachl() && !uploadFailBean.isAttachUploadSuccess()) {
                    try {
                        ArrayList<UploadAttachFailBean> attachList = uploadFailBean.getAttachList();
                        if (attachList != null && attachList.size() > 0) {
                            upLoadAttachData(uploadFailBean);
                        } else {
                            upload(uploadFailBean);
                        }
                    } catch (Exception e) {
                        // Exceptions from upLoadAttachData, such as from URL-encoding the file
                        // name, restore the record and its row.
                        rootView.finish();
                        Util.pulishToast(2, getActivity().getResources().getString(R.string.publish_fail));
                        savaUploadFailBean(uploadFailBean);
                        updateLocalFailView(uploadFailBean);
                    }
                } else {
                    upload(uploadFailBean);
                }
            }
        }

        // Only one confirm dialog exists at a time. The field is non-null while the dialog is
        // shown, and the dismiss listener clears it.
        @Override
        public void delTalk(final HomeSubDynamicBean homeSubDynamicBean) {
            if (delTalkDiaglog == null) {
                String title = getResources().getString(R.string.del_talk_dialog_title);
                String del = getResources().getString(R.string.del_dialog_sure);
                String cel = getResources().getString(R.string.del_dialog_cel);
                delTalkDiaglog = new CommonDialog(getActivity(), title, del, cel, new DelDialog.DelCallBack() {

                    @Override
                    public void sure() {

                    }

                    @Override
                    public void del() {
                        if (mHomeSubList != null && mHomeAdapter != null) {
                            mHomeSubList.remove(homeSubDynamicBean);
                            mHomeAdapter.notifyDataSetChanged();
                            // The record is deleted by the row's content. createHomeSubDynamicBean
                            // copies the talk text into content, which is also the cache id the
                            // record was saved under.
                            UploadFailBean uploadFailBean = new UploadFailBean();
                            uploadFailBean.setTalkName(homeSubDynamicBean.getContent());
                            delUploadFailBean(uploadFailBean);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                delTalkDiaglog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        delTalkDiaglog = null;
                    }
                });
                delTalkDiaglog.show();
            }
        }
    };

    /**
     * Reads every "uploadfail" entry and skips empty ones. The cache index i becomes the local
     * image id, so skipped entries leave gaps in the ids. Returns null when there are no entries
     * at all.
     */
    private ArrayList<HomeSubDynamicBean> queryUploadFailList() {
        ArrayList<HomeSubDynamicBean> list = null;
        List<LocalCacheBean> cacheList = LocalCacheBean.findDataAll("uploadfail");
        if (cacheList != null && cacheList.size() > 0) {
            list = new ArrayList<HomeSubDynamicBean>();
            for (int i = 0, size = cacheList.size(); i < size; i++) {
                LocalCacheBean localCacheBean = cacheList.get(i);
                if (!StringUtils.isEmpty(localCacheBean.getCacheData())) {
                    UploadFailBean uploadFailBean = JSON.parseObject(localCacheBean.getCacheData(), UploadFailBean.class);
                    list.add(createHomeSubDynamicBean(uploadFailBean, true, i));
                }
            }
        }
        return list;
    }

    /**
     * Uploads the last entry of the pending attachment list. On success the returned resource id
     * is added to aids, the entry is removed, and the method calls itself until the list is empty;
     * then upload() sends the post. With three pending files, three uploads run from last to first
     * before the post is created.
     */
    private void upLoadAttachData(final UploadFailBean uploadFailBean) throws Exception {
        LogInfo.log("king", "重新发送有附件上传");
        final UploadAttachFailBean uploadAttachFailBean = uploadFailBean.getUploadFailAttachList().get(uploadFailBean.getUploadFailAttachList().size() - 1);
        if (uploadAttachFailBean != null) {
            HashMap<String, File> map = new HashMap<String, File>();
            // The file goes in the "filename" part, together with its MD5 and the attachment name
            // URL-encoded as UTF-8 for two parameters.
            map.put("filename", new File(uploadAttachFailBean.getFilePath()));
            asyncTask = LanvonixHttpApi.requestUploadFile("upload", Util.FileMD5Helper(uploadAttachFailBean.getFilePath()), URLEncoder.encode(uploadAttachFailBean.getAttName(),"UTF-8"), URLEncoder.encode(
                    uploadAttachFailBean.getAttName(),"UTF-8"), uploadAttachFailBean.getTypeId(), uploadFailBean.getGroups(), uploadFailBean.getGroups(), "",
                    uploadAttachFailBean.getReserve(), map, new LanvonixHttpApi.UploadFileListener() {

                        @Override
                        public void onSuccess(final UploadFileBean bean) {
                            LogInfo.log("king", "UploadFileListener onSuccess bean = " + bean.toString());
                            // Callbacks are posted to rootView so list and toast changes run on
                            // the main thread.
                            rootView.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (bean != null) {

                                        rootView.finish();

                                        UploadFileBean.Result result = bean.getResult();
                                        uploadFailBean.getAids().add(result.getResId());
                                        uploadFailBean.getUploadFailAttachList().remove(uploadAttachFailBean);

                                        if (uploadFailBean.getUploadFailAttachList().size() == 0) {
                                            uploadFailBean.setIsAttachUploadSuccess(true);
                                            upload(uploadFailBean);
                                        } else {
                                            // The recursive call can throw, so its failure
                                            // restores the record and row the same way
                                            // publishAgain does.
                                            if (uploadFailBean.getUploadFailAttachList().get(uploadFailBean.getUploadFailAttachList().size() - 1) != null) {
                                                try {
                                                    upLoadAttachData(uploadFailBean);
                                                } catch (Exception e) {
                                                    LogInfo.log("king", e.toString());
                                                    Util.pulishToast(2, getActivity().getResources().getString(R.string.publish_fail));
                                                    savaUploadFailBean(uploadFailBean);
                                                    updateLocalFailView(uploadFailBean);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFail(UploadFileBean bean) {
                            LogInfo.log("king", "UploadFileListener fail ");
                            rootView.post(new Runnable() {

                                @Override
                                public void run() {
                                    Util.pulishToast(2, getActivity().getResources().getString(R.string.publish_fail));
                                    rootView.finish();
                                    // Attachments are marked not done before saving. The bean
                                    // keeps the ids collected so far and the shortened pending
                                    // list, so a later resend carries on with the files that
                                    // remain.
                                    uploadFailBean.setIsAttachUploadSuccess(false);
                                    uploadFailBean.setTime(System.currentTimeMillis());
                                    savaUploadFailBean(uploadFailBean);
                                    updateLocalFailView(uploadFailBean);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Creates the post from the stored fields and the collected attachment ids. On success it
     * reloads page 1 as a pull refresh so the post comes back from the server. On a null result or
     * dataError the record is saved again and shown as a failed row.
     */
    private void upload(final UploadFailBean uploadFailBean) {
        requestCreateTask = new RequestCreateTask(getActivity(), Util.listToArrray(uploadFailBean.getAids()), uploadFailBean.getTalkName(),
                uploadFailBean.getGroups(), uploadFailBean.getPersons(), uploadFailBean.getReason(), "", uploadFailBean.getLevel(),
                uploadFailBean.getDeadline(), "title", uploadFailBean.getType(), new AsyncCallBack() {

                    @Override
                    public void update(LanvonixBaseBean result) {

                        rootView.finish();

                        if (result != null) {
                            LogInfo.log("king", "重新上传任务成功===result=" + result.toString());
                            Util.pulishToast(1, getActivity().getResources().getString(R.string.publish_success));
                            requestHomeData(false, true);
                        } else {
                            Util.pulishToast(2, getActivity().getResources().getString(R.string.publish_fail));
                            uploadFailBean.setTime(System.currentTimeMillis());
                            savaUploadFailBean(uploadFailBean);
                            updateLocalFailView(uploadFailBean);
                        }
                    }

                    @Override
                    public void dataError(int type, String errMsg) {
                        LogInfo.log("king", "重新上传任务失败===type=" + type + " ,errMst=" + errMsg);

                        rootView.finish();
                        uploadFailBean.setTime(System.currentTimeMillis());
                        savaUploadFailBean(uploadFailBean);
                        updateLocalFailView(uploadFailBean);
                        // A missing network gets its own toast; any other error shows the
                        // publish-failed toast.
                        if (type == LanvonixDataHull.DATA_NO_NET) {
                            Util.showToast(R.string.net_null);
                        } else {
                            Util.pulishToast(2, getActivity().getResources().getString(R.string.publish_fail));
                        }
                    }
                });
        requestCreateTask.start();
    }

    /**
     * Stores the post as JSON under the "uploadfail" key with its talk text as cache id. That is
     * the id queryUploadFailList rows carry and publishAgain and delUploadFailBean use.
     */
    private void savaUploadFailBean(UploadFailBean uploadFailBean) {
        uploadFailBean.setTime(System.currentTimeMillis());
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setKeyId("uploadfail");
        localCacheBean.setCacheId(uploadFailBean.getTalkName());
        localCacheBean.setCacheTime(System.currentTimeMillis());
        localCacheBean.setCacheData(JSON.toJSONString(uploadFailBean));
        LocalCacheBean.saveData(localCacheBean);
    }

    /**
     * Deletes by the same key and cache id that savaUploadFailBean writes.
     */
    private void delUploadFailBean(UploadFailBean uploadFailBean) {
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setKeyId("uploadfail");
        localCacheBean.setCacheId(uploadFailBean.getTalkName());
        LocalCacheBean.deleteData(localCacheBean);
    }

    /**
     * A non-numeric count throws before csuPtr is assigned, so the tip and pointer stay unchanged
     * and only a log line is written.
     */
    public void setDynamicMessageCount(String count, String ptr) {
        try {
            int intCount = Integer.parseInt(count);
            refreshDynamicMessageState(intCount);
            csuPtr = ptr;
        } catch (Exception e) {
            LogInfo.log("king", e.toString());
        }
    }

    /**
     * Reads the count and pointer that the message tip click resets to 0. updateUI calls this on
     * every page-1 update.
     */
    public void notifyDynamicMessageCount() {
        try {
            int intCount = PreferencesManager.getInstance().getDynamicMessageCount();
            csuPtr = PreferencesManager.getInstance().getDynamicMessageCsuptr();
            refreshDynamicMessageState(intCount);
        } catch (Exception e) {
            LogInfo.log("king", e.toString());
        }
    }
}
