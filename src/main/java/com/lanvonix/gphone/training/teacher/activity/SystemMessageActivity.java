/*
 * Lists the user's unread system messages in a swipeable, paged list and lets the user delete one
 * message or clear them all. Refresh restarts at page 1 and replaces the list; load-more requests
 * the next page and appends to it. pageIndex advances only after a non-empty page arrives. Single
 * delete and clear-all send server requests, and they change sysMessageList and the adapter only
 * when the response code is "0". Leaving by the back button or the back key always sets RESULT_OK,
 * so the caller can react.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.SystemMessageAdapter;
import com.lanvonix.gphone.training.teacher.bean.NewMessageBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCleanAllSystemMessageTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDelSystemMessageTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestUnReadSystemMessageListTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.swipelistview.SwipeListView;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 
 * @ClassName SystemMessageActivity.java
 * @Description 消息－系统消息
 */

public class SystemMessageActivity extends LanvonixJumpBaseActivity implements SystemMessageAdapter.SwipListener {
	/**
	 * Request code for starting this screen for a result; forResult sets RESULT_OK on every exit.
	 */
	public static final int GOTO_SYSTEM_MESSAGE_ACTIVITY_FOR_RESULT = 0x18;
	private PublicLoadLayout rootView;
	private LinearLayout back;
	private TextView title;
	private TextView readView;
	private RequestUnReadSystemMessageListTask mRequestUnReadSystemMessageListTask;
	private RequestDelSystemMessageTask mRequestDelSystemMessageTask;
	private RequestCleanAllSystemMessageTask mRequestCleanAllSystemMessageTask;
	private SwipeListView swipeListView;
	private SystemMessageAdapter systemMessageAdapter;
	/**
	 * The list backing the adapter; loading, deleting and clearing all change it, and updataUI
	 * then hands it to the adapter.
	 */
	private ArrayList<NewMessageBean> sysMessageList = new ArrayList<NewMessageBean>();
	/**
	 * Highest page already loaded, starting at 1; it is incremented only after a successful
	 * load-more.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private CommonDialog clearDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = Util.createPage(this, R.layout.system_message_layout);
		setContentView(rootView);
		// The load layout's retry action reloads with the loading view and passes neither refresh
		// nor load-more, so the page number stays the same and the list is not cleared.
		rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {

			@Override
			public void refreshData() {
				requestUnReadSystemMessageList(true, false, false);
			}
		});
		initView();
		requestUnReadSystemMessageList(true, false, false);
	}

	@Override
	protected void initLaunchIntentData() {

	}

	private void initView() {
		back = (LinearLayout) rootView.findViewById(R.id.back_btn);
		title = (TextView) rootView.findViewById(R.id.top_title);
		readView = (TextView) rootView.findViewById(R.id.right_btn);
		swipeListView = (SwipeListView) rootView.findViewById(R.id.sys_message_list);
		
		title.setText(R.string.message_type_system);
		readView.setText(R.string.clear_all_sys_message);
		readView.setTextColor(getResources().getColor(R.color.color_ff868686));
		readView.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forResult();
			}
		});

		readView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clear-all acts only when messages exist. The dialog is built once and reused,
				// and its del callback sends the clear request.
				if(sysMessageList.size() != 0){
					if (clearDialog == null) {
						String sure = getResources().getString(R.string.clear_all_sys_message_sure);
						String cancel = getResources().getString(R.string.clear_all_sys_message_cel);
						clearDialog = new CommonDialog(SystemMessageActivity.this, "", sure, cancel, new DelDialog.DelCallBack() {

							@Override
							public void del() {
								cleanSystemMessage();
							}

							@Override
							public void sure() {
							}

							@Override
							public void cancel() {
							}
						});
					}
					clearDialog.show();
					// The title is hidden after show(); the dialog is built with an empty title.
					clearDialog.setTitleVisibility(false);
				}
			}
		});

		swipeListView.setPullLoadEnable(false);
		swipeListView.setPullRefreshEnable(false);

		systemMessageAdapter = new SystemMessageAdapter(this, sysMessageList, this);
		swipeListView.setAdapter(systemMessageAdapter);
		swipeListView.setXListViewListener(new XListViewRefreshListener());
	}

	// 未读系统消息
	public void requestUnReadSystemMessageList(boolean isShowLoading, boolean isRefresh, boolean isLoadMore) {
		if (isShowLoading) {
			rootView.loading(true);
		}
		// Load-more requests the page after pageIndex without changing pageIndex yet, so a failed
		// or empty load leaves it as it was; e.g. pageIndex 2 requests page 3.
		int pageindex = pageIndex;
		if (isLoadMore) {
			pageindex++;
		}
		mRequestUnReadSystemMessageListTask = new RequestUnReadSystemMessageListTask(SystemMessageActivity.this, pageindex, (pageSize) + "", new AsyncCallBack() {

			@Override
			public void update(LanvonixBaseBean result) {
				rootView.finish();
				stopXlistView();
				if (result != null) {
					UnReadMessageBean unReadMessageBean = (UnReadMessageBean) result;
					// "0" is the success code; any other code, or a missing result, shows the
					// empty-state view.
					if (unReadMessageBean != null && "0".equals(unReadMessageBean.getCode())) {

						if (unReadMessageBean.getResult() != null && unReadMessageBean.getResult().getList() != null && unReadMessageBean.getResult().getList().size() > 0) {

							if (isLoadMore) {
								pageIndex++;
							}

							if (isRefresh) {
								if (sysMessageList != null) {
									sysMessageList.clear();
								}
							}

							sysMessageList.addAll(unReadMessageBean.getResult().getList());

							// Load-more stays enabled while the server total exceeds what the
							// loaded pages cover. With total 45 and pageSize 20, page 2 covers 40,
							// so it stays on; page 3 covers 60, so it turns off.
							if (unReadMessageBean.getResult().getTotal() > pageIndex * pageSize) {
								swipeListView.setPullLoadEnable(true);
							} else {
								swipeListView.setPullLoadEnable(false);
							}
							updataUI();
						} else if (isLoadMore && sysMessageList.size() > 0) {
							swipeListView.setPullLoadEnable(false);
						} else {
							setNoContentView();
						}
					} else {
						setNoContentView();
					}
				} else {
					setNoContentView();
				}
			}

			@Override
			public void dataError(int type, String msg) {
				rootView.finish();
				stopXlistView();
				// No network only shows a toast. Other errors also switch the layout to its error
				// state, and the server message is shown as a toast when present.
				if (type == LanvonixDataHull.DATA_NO_NET) {
					Util.showToast(R.string.net_null);
				} else if (!StringUtils.isEmpty(msg)) {
					Util.showToast(msg);
					rootView.dataError(true);
				} else {
					rootView.dataError(true);
				}
			}
		});
		mRequestUnReadSystemMessageListTask.start();
	}

	/**
	 * Shows the empty-message placeholder, hides the list and disables both pull gestures;
	 * pull-to-refresh comes back only through updataUI.
	 */
	private void setNoContentView() {
		rootView.setFileDataError(true, R.drawable.message_empty, R.string.message_empty);
		swipeListView.setVisibility(View.GONE);
		swipeListView.setPullRefreshEnable(false);
		swipeListView.setPullLoadEnable(false);
	}

	private void stopXlistView() {
		swipeListView.stopRefresh();
		swipeListView.stopLoadMore();
	}

	/**
	 * Every exit path returns RESULT_OK with an empty intent.
	 */
	private void forResult() {

		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed and routed through forResult, so the result is set before
		// finishing; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			forResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void delete(int position) {
		// Ignores a position at or beyond the current list size.
		if (sysMessageList.size() > position) {
			delSystemMessage(position);

		}
	}

	class XListViewRefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh(XListView view) {
			if (NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.public_loading_net_null_errtxt);
				swipeListView.stopLoadMore();
				swipeListView.stopRefresh();
			} else {
				// Refresh restarts paging at page 1 and passes isRefresh, so the list is cleared
				// once the first page arrives.
				pageIndex = 1;
				requestUnReadSystemMessageList(false, true, false);
			}
		}

		@Override
		public void onLoadMore(XListView view) {
			if (NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.public_loading_net_null_errtxt);
				swipeListView.stopLoadMore();
				swipeListView.stopRefresh();
			} else {
				requestUnReadSystemMessageList(false, false, true);
			}
		}
	}

	/**
	 * 更新列表数据和清空按钮的颜色
	 */
	private void updataUI() {
		swipeListView.setVisibility(View.VISIBLE);
		// Pull-to-refresh is turned on here, after data is shown, and turned off again by
		// setNoContentView.
		swipeListView.setPullRefreshEnable(true);
		if (systemMessageAdapter != null) {
			systemMessageAdapter.setList(sysMessageList);
		}
		if(sysMessageList.size()>0){
			readView.setTextColor(getResources().getColor(R.color.color_white));
		}
		else{
			readView.setTextColor(getResources().getColor(R.color.color_ff868686));
		}
	}

	private void delSystemMessage(final int position) {
		// The bean is captured before the request, and on success it is removed by reference, not
		// by position; a position could point at a different item once the list has changed.
		final NewMessageBean newMessageBean = sysMessageList.get(position);
		if (newMessageBean != null) {
			mRequestDelSystemMessageTask = new RequestDelSystemMessageTask(this, newMessageBean.getMid(), new AsyncCallBack() {
				@Override
				public void update(LanvonixBaseBean result) {
					RequestBean requestBean  = (RequestBean)result;
					if (requestBean!=null) {
						if("0".equals(requestBean.getCode())){
							sysMessageList.remove(newMessageBean);
							updataUI();
						}else{
							Util.showToast(R.string.del_system_fail);
						}
					}else{
						Util.showToast(R.string.del_system_fail);
					}
				}

				@Override
				public void dataError(int type, String msg) {
					// The error toast prefers the no-network text, then the server message, then a
					// generic failure text; the list is left unchanged.
					if (type == LanvonixDataHull.DATA_NO_NET) {
						Util.showToast(R.string.net_null);
					} else if (!StringUtils.isEmpty(msg)) {
						Util.showToast(msg);
					}else{
						Util.showToast(R.string.del_system_fail);
					}

				}
			});
			mRequestDelSystemMessageTask.start();
		}
	}

	private void cleanSystemMessage() {
			mRequestCleanAllSystemMessageTask = new RequestCleanAllSystemMessageTask(SystemMessageActivity.this, new AsyncCallBack() {

				@Override
				public void update(LanvonixBaseBean result) {
					RequestBean requestBean  = (RequestBean)result;
					if (requestBean!=null) {
						if("0".equals(requestBean.getCode())){
							// After a successful clear, the adapter gets the empty list and the
							// empty-state view is shown.
							sysMessageList.clear();
							updataUI();
							setNoContentView();
						}else{
							Util.showToast(R.string.clean_system_fail);
						}
					}else{
						Util.showToast(R.string.clean_system_fail);
					}

				}

				@Override
				public void dataError(int type, String msg) {
					if (type == LanvonixDataHull.DATA_NO_NET) {
						Util.showToast(R.string.net_null);
					} else if (!StringUtils.isEmpty(msg)) {
						Util.showToast(msg);
					}else{
						Util.showToast(R.string.clean_system_fail);
					}
				}
			});
			mRequestCleanAllSystemMessageTask.start();
	}
}
