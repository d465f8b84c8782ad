/*
 * Shows a contact's profile header and a paged list of their posts, and lets the viewer message
 * them or send a friend request. onCreate reads the ContractsBean and friend flag from the launch
 * intent and fills the header from that bean. requestTask then starts a RequestUserDetailInfoTask
 * whose reply comes back through mAsyncCallBack. The flags isPullToResfresh and isLoadMore are set
 * before each request and decide in the callback whether the reply rebuilds the list, replaces it,
 * is appended or shows an error state; both are cleared after every reply. Back presses go through
 * resultFinish, so a successful friend add is reported to the caller as RESULT_OK.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.adapter.HomeAdapter;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.DetailInfoBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.UserDetailInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.TalkDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.AddCantactTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestUserDetailInfoTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class UserDetailActivity extends LanvonixJumpBaseActivity implements View.OnClickListener{

    /**
     * Request code used when this screen is opened for a non-friend and when it opens the detail
     * screens; onActivityResult handles it.
     */
    public static final int ADD_PERSON_TO_FRIENDS = 0x11;

    private PublicLoadLayout rootView;
    private XListView xListView;
    /**
     * Time of the last successful reply in milliseconds, shown by the list as its last refresh
     * time; it is 0 before any reply.
     */
    private long cacheTime = 0;
    private TextView errorTxt;
    private View topView;
    private LinearLayout back_btn;
    private ImageView sendBtn;
    private ContractsBean mBean;
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;
    private UserDetailInfoBean mUserDetailInfoBean;
    private UserDetailInfoBean.UserDetailInfoResultBean mUserDetailInfoResultBean;
    private DetailInfoBean mDetailInfoBean;
    private ArrayList<HomeSubDynamicBean> mHomeSubList;
    private HomeAdapter mHomeAdapter;
    private RequestUserDetailInfoTask detailRequest;

    /**
     * Number of items asked for per page.
     */
    private final int pageSize = 10;

    /**
     * 1-based index of the last page shown. Refresh resets it to 1 and toLoadMore increments it.
     */
    private int pageIndex = 1;

    private View headView;
    private TextView info_name;
    private View info_lines;
    private RoundImageView userHeadIv;
    private TextView info_fans;
    private TextView info_group;
    private TextView info_position;

    /**
     * Item total reported by the server, compared with the adapter count to turn load-more on or
     * off.
     */
    private int total = 0;

    /**
     * True when the request came from pull-to-refresh or load-more. No full-page loading view is
     * shown then, and an empty reply does not replace the page with an error.
     */
    private boolean isPullToResfresh = false;

    /**
     * True only for a load-more request, so the reply is appended instead of replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Chooses between messaging and adding a friend. It starts from the intent, then the server's
     * isFriend value and a successful add overwrite it.
     */
    private boolean isMyFriends = true;
    /**
     * Set after a friend request succeeds; resultFinish then returns RESULT_OK.
     */
    private boolean isAddFriendSuccess = false;

    /**
     * Type code of the last clicked item as set by judgeStatue: "0" topic, "1" task, "2"
     * notification.
     */
    private String type;
    private LanvoNixConstant.DYNAMIC_STATUE statue;

    /**
     * Opens the profile as a friend's, with plain startActivity and no result expected.
     */
    public static void gotoUserDetialActivity(Activity activity, ContractsBean mBean) {
    	 gotoUserDetialActivity(activity,mBean,true);
    }

    /**
     *
     * @param activity
     * @param mBean
     * @param isMyFriend 是否为好友   如果不是 则startActivityForResult 否则 startActivity
     */
    public static void gotoUserDetialActivity(Activity activity, ContractsBean mBean, boolean isMyFriend) {
        // The bean travels as a Serializable extra under "contractsbean" and is read back in
        // onCreate.
        Intent intent = new Intent();
        intent.setClass(activity, UserDetailActivity.class);
        intent.putExtra("contractsbean", mBean);
        intent.putExtra("isMyFriend", isMyFriend);
        if(isMyFriend){
            activity.startActivity(intent);
        }else{
            // A non-friend may be added on this screen, so the caller gets a result under
            // ADD_PERSON_TO_FRIENDS.
            activity.startActivityForResult(intent, ADD_PERSON_TO_FRIENDS);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rootView is the PublicLoadLayout whose loading, netError, dataError and finish calls
        // switch the page between its states.
        rootView = Util.createPage(this, R.layout.activity_user_detial);

        setContentView(rootView);
        // A retry from the error page reloads page 1 as a full-page load, not a pull refresh, so
        // an empty reply can show the error state again.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {

            @Override
            public void refreshData() {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.no_net_tag);
                } else {
                    pageIndex = 1;
                    requestTask(mBean.getUid(), false, pageIndex);
                }
            }
        });
        // A missing bean closes the screen before fillUi or any request, so later code uses
        // mBean.getUid() without a null check.
        mBean = (ContractsBean) this.getIntent().getSerializableExtra("contractsbean");
        isMyFriends = this.getIntent().getBooleanExtra("isMyFriend", true);
        if (mBean == null) {
            Util.showToast(R.string.nt_focus_pg_error);
            resultFinish();
        } else {
            fillUi();
            requestTask(mBean.getUid(), false, pageIndex);
        }
    }

    @Override
    protected void initLaunchIntentData() {

    }
    /**
     * 网络请求处理
     * @param toRefresh
     */
    private void requestTask(String uid, boolean toRefresh, int pageIndex) {
        // The earlier task is cancelled first, so detailRequest always refers to the one request
        // just started.
        cancelTask();
       isPullToResfresh = toRefresh;
        // Only first loads and retries show the full-page loading view; pulls and load-more use
        // the list's own indicators.
        if (!isPullToResfresh)
            rootView.loading(true);
            detailRequest = new RequestUserDetailInfoTask(this, uid, pageSize, pageIndex,
                    mAsyncCallBack);
            detailRequest.start();
    }
    /**
     * Used before each new request and in onDestroy.
     */
    private void cancelTask(){
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        detailRequest = null;
    }
    /**
     * Finds the views, sets up the list and image loader, and fills the header from the intent
     * bean until server info arrives.
     */
    private void fillUi() {
        xListView = (XListView) rootView.findViewById(R.id.user_detial_pull_list);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setScrollable(true);
        xListView.setXListViewListener(XListViewRefreshListener);
        xListView.setCacheTime(cacheTime);

        // This queue and LRU cache load the head images; onDestroy stops the queue.
        mQueue = Volley.newRequestQueue(this);
        mImageLoader = new ImageLoader(mQueue, new LruImageCache());
        errorTxt = (TextView) findViewById(R.id.user_detial_error_txt);
        headView = rootView.findViewById(R.id.head_view);

        userHeadIv = (RoundImageView) headView.findViewById(R.id.info_head);
        info_name = (TextView) headView.findViewById(R.id.info_name);
        info_lines = headView.findViewById(R.id.info_lines);
        info_fans = (TextView) headView.findViewById(R.id.info_fans);
        info_group = (TextView) headView.findViewById(R.id.info_group);
        info_position = (TextView) headView.findViewById(R.id.info_position);

        info_name.setText(mBean.getNickName());
        // Counts start at "0" and are replaced in updateUI only when the server sends non-empty
        // values.
        info_fans.setText(getString(R.string.user_info_fans_num, "0"));
        info_group.setText(getString(R.string.user_info_groups_num, "0"));
        // Area, school and position are joined with single spaces and empty parts are skipped;
        // area "A", empty school and position "P" give "A P", while an empty area with school "S"
        // gives " S".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mBean.getArea())) {
            sb.append(mBean.getArea());
        }
        if (!TextUtils.isEmpty(mBean.getSchool())) {
            sb.append(" " + mBean.getSchool());
        }
        if (!TextUtils.isEmpty(mBean.getPosition())) {
            sb.append(" " + mBean.getPosition());
        }
        // append adds to any text the layout already gives the view; updateUI later replaces it
        // with setText.
        info_position.append(sb.toString());
        userHeadIv.setDefaultImageResId(R.drawable.home_user_icon_default);
        userHeadIv.setErrorImageResId(R.drawable.home_user_icon_default);
        userHeadIv.setImageUrl(mBean.getHead(), mImageLoader);

        topView = rootView.findViewById(R.id.top_view);
        sendBtn = (ImageView) topView.findViewById(R.id.send_btn);

        // Until the server replies, the button state comes from the intent's isMyFriend flag.
        setFriendUI();
        topView.findViewById(R.id.top_title).setVisibility(View.GONE);
        back_btn = (LinearLayout) topView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        userHeadIv.setOnClickListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Header rows take the first positions and are ignored. Other positions are
                // shifted by the header count, so with one header pos 3 maps to adapter item 2.
                if (pos >= xListView.getHeaderViewsCount()) {
                    LogInfo.log("haitian", xListView.getHeaderViewsCount() + " size =" + mHomeAdapter.getCount() + " pos =" + pos);
                    if (mHomeSubList != null) {
                    	HomeSubDynamicBean homeSubDynamicBean = (HomeSubDynamicBean) mHomeAdapter.getItem(pos - xListView.getHeaderViewsCount());
                        judgeStatue(homeSubDynamicBean);
                        // judgeStatue assigns the literal "0" for topics, which open the talk
                        // detail screen; every other type opens the dynamic detail screen, both
                        // for a result under ADD_PERSON_TO_FRIENDS.
                        if(type == "0"){
                        	ActivityJumpUtils.jumpToTalkDetailActivityForResult(UserDetailActivity.this,homeSubDynamicBean,false,ADD_PERSON_TO_FRIENDS);
                        }else{
                        	ActivityJumpUtils.jumpToDynamicDetailActivityForResult(UserDetailActivity.this,homeSubDynamicBean,false,ADD_PERSON_TO_FRIENDS);
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(this) drops queued Volley requests tagged with this activity before the queue
        // is stopped.
        if (mQueue != null) {
            mQueue.cancelAll(this);
            mQueue.stop();
        }
        mQueue = null;
        cancelTask();
        // After this, rootView and xListView are null.
        rootView.removeAllViews();
        rootView = null;
        xListView = null;
        mUserDetailInfoBean = null;
    }

    /**
     * True only when someone is logged in and the profile shown is that user's own.
     */
    private boolean isLoginUser(){
    	return !StringUtils.isEmpty(LoginModel.getUid()) && mBean != null && LoginModel.isCurrentUser(mBean.getUid());
    }

    /**
     * Every exit goes through here. RESULT_OK with an empty intent is set only after a successful
     * add; otherwise the result is left at its default.
     */
    private void resultFinish(){
    	if(isAddFriendSuccess){
        	Intent intent = new Intent();
        	setResult(Activity.RESULT_OK, intent);
        }
    	this.finish();
    }

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view identity against the fields set in fillUi.
		if(v == back_btn){
			resultFinish();
		} else if (v == sendBtn) {
			// Friends open the message screen; other users get a contact request.
			if(isMyFriends){
				SendMessageActivity.gotoSendMessageActivity(this, 1, mBean.getUid(), mBean.getNickName());
			}else{
				AddCantactTask mAddCantactTask = new AddCantactTask(this, mBean.getUid(),new AsyncCallBack() {
					@Override
					public void update(LanvonixBaseBean result) {
						LogInfo.log("geny", "AddCantactLinsener = update");
						CommonBean commonBean = (CommonBean)result;
						// Code 0 means success. The flags change so the next tap opens messaging
						// and finishing reports RESULT_OK.
						if(commonBean.getCode() == 0){
							isAddFriendSuccess = true;
							isMyFriends = true;
							sendBtn.setImageResource(R.drawable.send_message_selecter);
							Util.showToast(R.string.add_friend_success);
						}else{
							Util.showToast(commonBean.getDesc());
						}
					}
					@Override
					public void dataError(int type, String msg) {
						LogInfo.log("geny", "AddCantactLinsener = dataError");
						// A missing network gets a fixed string; any other error shows the message
						// it came with.
						if (type == LanvonixDataHull.DATA_NO_NET) {// 网络错误
							Util.showToast(R.string.net_null);
						} else {// 其他错误
							Util.showToast(msg);
						}
					}
				});
				mAddCantactTask.start();
			}
		}else if(v == userHeadIv){
			// The full-size head URL is copied into mBean by updateUI, so before the server
			// replies a tap does nothing unless the intent bean already had it.
			if(mBean != null && !StringUtils.isEmpty(mBean.getHeadDetail())){
			    ActivityJumpUtils.jumpToHeadPhotoActivity(UserDetailActivity.this,mBean.getHeadDetail(), mBean.getHead());
            }
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through resultFinish so the result is set, and returning true keeps
		// the default handling from finishing a second time.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			resultFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    private XListView.IXListViewListener XListViewRefreshListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView xListView) {
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.no_net_tag);
            }
            // A refresh restarts at page 1 and replaces the list in place.
            isLoadMore = false;
            pageIndex = 1;
            requestTask(mBean.getUid(), true, pageIndex);
        }

        @Override
        public void onLoadMore(XListView xListView) {
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.no_net_tag);
            }
            // Asks for the next page without changing pageIndex; toLoadMore increments it only
            // when that page brings items, so with pageIndex 2 page 3 is requested and can be
            // requested again after an empty or failed reply.
            isLoadMore = true;
            requestTask(mBean.getUid(), true, pageIndex + 1);
        }
    };
    /**
     * Receives RequestUserDetailInfoTask replies and branches on isLoadMore and isPullToResfresh.
     */
    private AsyncCallBack mAsyncCallBack = new AsyncCallBack() {

        @Override
        public void update(LanvonixBaseBean result) {
            mUserDetailInfoBean = (UserDetailInfoBean) result;
            mUserDetailInfoResultBean = mUserDetailInfoBean.getResult();
            // An empty load-more page changes nothing, and pageIndex stays as it was.
            if (isLoadMore) {//如果是加载更多
                if (mUserDetailInfoResultBean != null) {
                    total = mUserDetailInfoResultBean.getTotal();
                    mHomeSubList = mUserDetailInfoResultBean.getResult();
                    if (mHomeSubList != null && mHomeSubList.size() > 0) {
                        toLoadMore();
                    }
                }

            } else {//不是加载更多
                if (mUserDetailInfoResultBean != null) {
                    // Profile info is read only on first loads and refreshes, not on load-more.
                    mDetailInfoBean = mUserDetailInfoBean.getInfo();
                    total = mUserDetailInfoResultBean.getTotal();
                    mHomeSubList = mUserDetailInfoResultBean.getResult();
                    if (mHomeSubList != null && mHomeSubList.size() > 0) {
                        errorTxt.setVisibility(View.GONE);
                        // A pull refresh swaps the list in the existing adapter; a first load or
                        // retry builds a new adapter in updateUI.
                        if (isPullToResfresh) {
                            refresh();
                        } else {
                            rootView.finish();
                            updateUI();
                        }
                    } else {
                        // With no posts but with profile info, the header shows over an empty list
                        // and errorTxt becomes visible.
                        if (mDetailInfoBean != null) {
                            rootView.finish();
                            updateUI();
                            errorTxt.setVisibility(View.VISIBLE);
                        } else {
                            // With neither posts nor info, a pull refresh leaves the page as it
                            // is; otherwise the header hides and the page shows the data error
                            // state.
                            if (!isPullToResfresh) {
                                headView.setVisibility(View.GONE);
                                rootView.dataError(true);
                            }
                        }
                    }
                } else {//获取数据为空
                    if (!isPullToResfresh) {
                        headView.setVisibility(View.GONE);
                        rootView.dataError(true);
                    }
                }
            }
            // Both flags are reset after every reply so the next request starts clean.
            isPullToResfresh = false;
            isLoadMore = false;

            // The time is recorded even when the reply showed nothing.
            cacheTime = System.currentTimeMillis();
            xListView.setSuccRefreshTime(cacheTime);
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }

        @Override
        public void dataError(int type, String errMsg) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // With no adapter yet nothing is on screen, so the whole page switches to an error
            // view; otherwise the list stays and only a toast appears.
            if (mHomeAdapter == null) {
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                    rootView.netError(true);
                } else {
                    rootView.dataError(true);
                }
                headView.setVisibility(View.GONE);
            } else {
                // An empty message falls back to the no_net_tag text.
                if (TextUtils.isEmpty(errMsg)) {
                    Util.showToast(R.string.no_net_tag);
                } else {
                    Util.showToast(errMsg);
                }
                rootView.finish();
            }

            isLoadMore = false;
            isPullToResfresh = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies from the detail screens are handled.
        if(resultCode == RESULT_OK){
        	switch(requestCode){
        	case ADD_PERSON_TO_FRIENDS:
        		LogInfo.log("king", "MyTalkActivity onActivityResult  refreshData");
                BaseJumpModel baseJumpModel = getBaseJumpModeFromSetResult(data);
            if(baseJumpModel != null){
                // Dynamic detail returns the changed item, which is patched into the adapter; talk
                // detail instead triggers a reload of page 1 as a pull refresh.
                if(baseJumpModel instanceof DynamicDetailJumpBackModel){
                    DynamicDetailJumpBackModel detailJumpBackModel = (DynamicDetailJumpBackModel) baseJumpModel;
                    HomeSubDynamicBean homeSubDynamicBean = detailJumpBackModel.getHomeSubDynamicBean();
                    refreshData(homeSubDynamicBean);
                } else if(baseJumpModel instanceof TalkDetailJumpBackModel) {
                    TalkDetailJumpBackModel talkJumpBackModel = (TalkDetailJumpBackModel) getBaseJumpModeFromSetResult(data);
                    if(talkJumpBackModel != null){
                        pageIndex = 1;
                        requestTask(mBean.getUid(), true, pageIndex);
                    }
                }
            }
        		break;
        	}
        }
    }

    /**
     * Passes the changed item to the adapter; does nothing before any adapter exists.
     */
    public void refreshData(HomeSubDynamicBean homeSubDynamicBean) {
		if (mHomeAdapter != null) {
			LogInfo.log("king", "refreshData");
			mHomeAdapter.setChangeBean(homeSubDynamicBean);
		}
	}
    /**
     * Builds a new adapter on each call, dropping pages appended earlier. Load-more is on only
     * when the total is positive and above the items shown, so total 25 with 10 shown turns it on.
     */
    private void updateUI() {
        headView.setVisibility(View.VISIBLE);
        mHomeAdapter = new HomeAdapter(this,true);
        mHomeAdapter.setRefreshList(mHomeSubList);
        xListView.setAdapter(mHomeAdapter);
        if (total > 0 && mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
        if (mDetailInfoBean != null) {
            if (!TextUtils.isEmpty(mDetailInfoBean.getNickName())) {
                info_name.setText(mDetailInfoBean.getNickName());
            }
            if (!TextUtils.isEmpty(mDetailInfoBean.getFans())) {
                info_fans.setText(getString(R.string.user_info_fans_num, mDetailInfoBean.getFans()));
            }
            if (!TextUtils.isEmpty(mDetailInfoBean.getGroups())) {
                info_group.setText(getString(R.string.user_info_groups_num, mDetailInfoBean.getGroups()));
            }
            StringBuilder sb = new StringBuilder();
            // Each part prefers the server value and falls back to the intent bean, and setText
            // replaces the text built in fillUi.
            if (!TextUtils.isEmpty(mDetailInfoBean.getArea())) {
                sb.append(mDetailInfoBean.getArea());
            } else if (!TextUtils.isEmpty(mBean.getArea())) {
                sb.append(mBean.getArea());
            }
            if (!TextUtils.isEmpty(mDetailInfoBean.getSchool())) {
                sb.append(" " + mDetailInfoBean.getSchool());
            } else if (!TextUtils.isEmpty(mBean.getSchool())) {
                sb.append(" " + mBean.getSchool());
            }
            if (!TextUtils.isEmpty(mDetailInfoBean.getPosition())) {
                sb.append(" " + mDetailInfoBean.getPosition());
            } else if (!TextUtils.isEmpty(mBean.getPosition())) {
                sb.append(" " + mBean.getPosition());
            }

            info_position.setText(sb.toString());
            if (!TextUtils.isEmpty(mDetailInfoBean.getHead())) {
                userHeadIv.setImageUrl(mDetailInfoBean.getHead(), mImageLoader);
            }
            // The server's friend flag overrides the flag from the intent.
            isMyFriends = mDetailInfoBean.isFriend();
            setFriendUI();
            if (mBean != null) {
                // Keeps the full-size head URL so a tap on the head can open it.
                mBean.setHeadDetail(mDetailInfoBean.getHeadDetail());
            }

        }
    }

    /**
     * The button is hidden, keeping its space, on the logged-in user's own profile. A friend keeps
     * the layout's icon or the one set after a successful add, and a non-friend gets the
     * add-person icon.
     */
    private void setFriendUI() {
        if (isMyFriends) {// 是好友
            if (isLoginUser()) {
                sendBtn.setVisibility(View.INVISIBLE);
            } else {
                sendBtn.setVisibility(View.VISIBLE);
                sendBtn.setOnClickListener(this);
            }
        } else {// 不是好友
            if (isLoginUser()) {
                sendBtn.setVisibility(View.INVISIBLE);
            } else {
                sendBtn.setVisibility(View.VISIBLE);
                sendBtn.setOnClickListener(this);
                sendBtn.setImageResource(R.drawable.user_detail_add_person);
            }
        }
    }

    /**
     * Replaces the existing adapter's list with page 1 data. Load-more stays on while fewer items
     * than the total are shown.
     */
    private void refresh() {
        mHomeAdapter.setRefreshList(mHomeSubList);
        mHomeAdapter.notifyDataSetChanged();
        if (mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    /**
     * Appends a page and advances pageIndex. With total 25 and pages of 10, the count reaches 25
     * after page 3 and load-more turns off.
     */
    private void toLoadMore() {
        pageIndex++;
        mHomeAdapter.setMoreList(mHomeSubList);
        mHomeAdapter.notifyDataSetChanged();

        if (mHomeAdapter.getCount() < total) {
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
    }

    /**
     * Maps the item's type string to type and statue. Notifications and tasks are split by whether
     * the current user posted them, and topics by whether they have image or file attachments. An
     * empty or unknown type code leaves both fields unchanged.
     */
    private void judgeStatue(HomeSubDynamicBean homeSubDynamicBean) {
        if (!StringUtils.isEmpty(homeSubDynamicBean.getType())) {
            if ("2".equals(homeSubDynamicBean.getType())) {// 通知
                type = "2";
                if (LoginModel
                        .isCurrentUser(homeSubDynamicBean.getUid())) {// 我发布的
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB;
                } else {//我接收的
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP;
                }
            } else if ("0".equals(homeSubDynamicBean.getType())) {// 话题
                type = "0";
                if ((homeSubDynamicBean.getImg_attachments() != null && homeSubDynamicBean.getImg_attachments().size() != 0)
                        || (homeSubDynamicBean.getAttachments() != null && homeSubDynamicBean.getAttachments().size() != 0)) {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TALK;
                }
            } else if ("1".equals(homeSubDynamicBean.getType())) {// 任务
                type = "1";
                if (LoginModel
                        .isCurrentUser(homeSubDynamicBean.getUid())) {// 我发布的
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP;
                }
            }
        }
    }
}
