/*
 * Contact search screen that shares one XListView and adapter between a recommended-user list and
 * keyword search results, with a header text showing which of the two is on screen. onCreate loads
 * recommendations and then calls requestData. That call does nothing while the field is empty,
 * because keyWord starts as an empty string. A search starts from the add text or the page
 * refresh, cancels any pending search and recommendation requests, and replaces the adapter's list
 * or shows an empty state. Adding a friend from a row runs AddCantactTask and sets
 * isRealAddFriend. Leaving by the back view or the back key then returns RESULT_OK to the caller
 * that used launch.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.CantactItemAdapter;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.AddCantactTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCactactListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestRecommendCactactListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class SearchCantactActivity extends LanvonixBaseActivity {

	/**
	 * Request code passed to startActivityForResult by launch; the calling activity matches it in
	 * its own onActivityResult.
	 */
	public static final int SEARCH_CONTRACTS_REQUEST_CODE = 0x235;

	private TextView leftView;
	private EditText searchEditView;
	private ImageView searchDelView;
	private View cantactSearchContent;
	private TextView searchAddView;
	private XListView searchListView;
	private CantactItemAdapter adapter;

	public PublicLoadLayout rootView;

	/**
	 * Last keyword sent; requestData skips a search whose text equals it unless isRefresh is set.
	 * It is reset to "" on error so the same text can be retried.
	 */
	private String keyWord = "";

	private RequestCactactListTask mRequestCactactListTask;
	private RequestRecommendCactactListTask mRequestRecommendCactactListTask;

	/**
	 * Set once any add succeeds; resultFinish uses it to choose whether to set RESULT_OK.
	 */
	private boolean isRealAddFriend = false;

	/**
	 * Replaced by each successful search; row clicks index into this list after subtracting the
	 * header count.
	 */
	private ArrayList<CantactListBean.CantactBean> userList = new ArrayList<CantactListBean.CantactBean>();
	private ArrayList<CantactListBean.CantactBean> recommendUserList = new ArrayList<CantactListBean.CantactBean>();

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, SearchCantactActivity.class);
		activity.startActivityForResult(intent, SEARCH_CONTRACTS_REQUEST_CODE);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = Util.createPage(this,
				R.layout.search_contact_activity_layout);
		// The retry action from the load layout reruns the search through the same
		// unchanged-keyword check.
		rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
			@Override
			public void refreshData() {
				requestData();
			}
		});
		setContentView(rootView);
		initView();
		requestRecommendContactList();
		requestData();
	}

	private TextView mHeaderText;
	private View mHeader;

	private void initView() {

		leftView = (TextView) rootView.findViewById(R.id.search_contact_back);
		searchEditView = (EditText) rootView
				.findViewById(R.id.search_contact_edit);
		searchDelView = (ImageView) rootView
				.findViewById(R.id.search_contact_del);
		cantactSearchContent = rootView.findViewById(R.id.cantact_content_search);
		searchAddView = (TextView) rootView
				.findViewById(R.id.search_contact_add_text);
		// The tip header is added before setAdapter; ListView has long required that order on
		// older platform versions.
		mHeader = View.inflate(SearchCantactActivity.this,
				R.layout.add_cantact_header, null);
		mHeaderText = (TextView) mHeader.findViewById(R.id.tv_tips);
		searchListView = (XListView) rootView
				.findViewById(R.id.search_contact_list);
		// Pull refresh and load-more are both off, and the list stays hidden until a response
		// makes it visible.
		searchListView.setPullRefreshEnable(false);
		searchListView.setPullLoadEnable(false);
		searchListView.addHeaderView(mHeader);
		searchListView.setVisibility(View.GONE);
		searchEditView.addTextChangedListener(new SearchTextWatcher());

		LogInfo.log("king",
				"searchEditView.getText().toString() = "
						+ searchEditView.getText().toString());
		if (StringUtils.isEmpty(searchEditView.getText().toString())) {

			searchDelView.setVisibility(View.GONE);
		}

		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resultFinish();
			}
		});
		searchDelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEditView.setText("");
			}
		});

		searchAddView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData();
			}
		});

		adapter = new CantactItemAdapter(userList,
				SearchCantactActivity.this);
		// On a code of 0 the row is marked as a friend in place; on a transport error the row is
		// forced back to not-friend. Either way only the adapter is redrawn.
		adapter.setmAddCantactLinsener(new CantactItemAdapter.AddCantactLinsener() {

			@Override
			public void AddCantactLinsener(final CantactListBean.CantactBean bean, View view) {
				new AddCantactTask(SearchCantactActivity.this, bean.getUid(),
						new AsyncCallBack() {

							@Override
							public void update(LanvonixBaseBean result) {
								LogInfo.log("geny",
										"AddCantactLinsener = update");
								CommonBean commonBean = (CommonBean) result;
								if (commonBean.getCode() == 0) {
									isRealAddFriend = true;
									bean.setIsFriend(true);
									adapter.notifyDataSetChanged();
								} else {
									Util.showToast(commonBean.getDesc());
								}
							}

							@Override
							public void dataError(int type, String msg) {
								LogInfo.log("geny", "AddCantactLinsener = dataError");
								if (type == LanvonixDataHull.DATA_NO_NET) {
									Util.showToast(R.string.net_null);
								} else {
									Util.showToast(msg);
								}

								bean.setIsFriend(false);
								adapter.notifyDataSetChanged();
							}
						}).start();
			}

		});
		searchListView.setAdapter(adapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include the header. Example: with one header, position 3 maps to
				// userList index 2, and a tap on the header (position 0) gives -1 and is ignored.
				if (position - searchListView.getHeaderViewsCount() >= 0) {
					CantactListBean.CantactBean bean = userList.get(position-searchListView.getHeaderViewsCount());
					if (bean != null) {
						// Copies the row into a ContractsBean for the detail screen; the nickname
						// fills both name and nickName.
						ContractsBean contractsBean = new ContractsBean();
						contractsBean.setHead(bean.getHead());
						contractsBean.setHeadDetail(bean.getHeadDetail());
						contractsBean.setName(bean.getNickName());
						contractsBean.setNickName(bean.getNickName());
						contractsBean.setRealName(bean.getRealName());
						contractsBean.setUid(bean.getUid());
						contractsBean.setSchool(bean.getSchool());
						UserDetailActivity.gotoUserDetialActivity(
								SearchCantactActivity.this, contractsBean,bean.isFriend());
					}
				}

			}
		});
	}

	public void requestRecommendContactList() {
		// Hides the empty-search placeholder while recommendations load.
		cantactSearchContent.setVisibility(View.GONE);
		rootView.loading(true);
		mRequestRecommendCactactListTask = new RequestRecommendCactactListTask(
				SearchCantactActivity.this, new AsyncCallBack() {
					@Override
					public void update(LanvonixBaseBean result) {
						rootView.finish();

						if (result != null) {
							CantactListBean userListBean = (CantactListBean) result;
							LogInfo.log("king", "获取推荐联系人列表url = update"
									+ userListBean.getCode());
							// A nonzero code leaves the screen unchanged without a toast.
							if (userListBean.getCode() == 0) {

								recommendUserList = userListBean.getUserList();
								// With no recommendations, the header switches to the find-users
								// text, the list is emptied and hidden, and the search placeholder
								// is shown.
								if(recommendUserList.size()==0){
									mHeaderText.setText(R.string.find_users);
									searchListView.setVisibility(View.GONE);
									adapter.clearDataSrouces();
									adapter.notifyDataSetChanged();
									cantactSearchContent.setVisibility(View.VISIBLE);
								}else{
									// With recommendations, the header reads push_users;
									// onActivityResult reads that text to decide which list to
									// reload.
									cantactSearchContent.setVisibility(View.GONE);
									mHeaderText.setText(R.string.push_users);
									searchListView.setVisibility(View.VISIBLE);
									LogInfo.log("king",
											"获取推荐联系人列表url = update"
													+ recommendUserList
															.size());
									adapter.clearDataSrouces();
									adapter.setList(recommendUserList);
								}
							}
						}
					}

					@Override
					public void dataError(int type, String msg) {
						rootView.finish();
						searchListView.setVisibility(View.GONE);
						cantactSearchContent.setVisibility(View.VISIBLE);
					}
				});
		mRequestRecommendCactactListTask.start();
	}

	@SuppressWarnings("unused")
	private void requestData() {
		requestData(false);
	}

	public void requestData(boolean isRefresh) {

		// 判断如果与上次搜索的内容不同
		if (isRefresh || !keyWord.equals(searchEditView.getText().toString())) {
			// keyWord is stored before the empty check, so an empty attempt is remembered too.
			keyWord = searchEditView.getText().toString();
			if (TextUtils.isEmpty(keyWord)) { // 是否为空
				Util.showToast(getResources().getString(R.string.input_no_empty));
				return;
			}
			adapter.setKeyWord(keyWord);
			// Cancels an earlier search so its late result cannot overwrite the new one.
			if (mRequestCactactListTask != null
					&& !mRequestCactactListTask.isCancelled()) {
				LogInfo.log("geny", "mRequestResourcesListTask cancel");
				mRequestCactactListTask.cancel();
			}
			// The recommendation request is cancelled as well, so it cannot replace the search
			// results when it finishes later.
			if (mRequestRecommendCactactListTask != null) {
				mRequestRecommendCactactListTask.cancel();
			}
			rootView.loading(true);
			cantactSearchContent.setVisibility(View.GONE);
			collapseSoftInputMethod();
			mRequestCactactListTask = new RequestCactactListTask(
					SearchCantactActivity.this, keyWord, new AsyncCallBack() {
						@Override
						public void update(LanvonixBaseBean result) {
							rootView.finish();
							LogInfo.log("geny", "获取联系人列表url = update");

							if (result != null) {
								CantactListBean userListBean = (CantactListBean) result;
								LogInfo.log("geny", "获取联系人列表url = update"
										+ userListBean.getCode());
								if (userListBean.getCode() == 0) {

									// The header switches to the find-users text, which makes a
									// later reload in onActivityResult rerun the search.
									mHeaderText.setText(R.string.find_users);
									userList = userListBean.getUserList();
									if (userList.size() == 0) {
										searchListView.setVisibility(View.GONE);
										adapter.clearDataSrouces();
										adapter.notifyDataSetChanged();
										// An empty result hides the list and shows the layout's
										// empty-data image and message.
										rootView.setFileDataError(true,
												R.drawable.cantact_empty,
												R.string.no_find_user);
										LogInfo.log("geny", "资料数据为空！！！");
									} else {
										searchListView
												.setVisibility(View.VISIBLE);
										LogInfo.log("geny", "获取联系人列表url = update"
												+ userList.size());
										adapter.clearDataSrouces();
										adapter.setList(userList);
									}

								} else {
									Util.showToast(userListBean
											.getDesc());
								}
							} else {
								Util.showToast(R.string.data_null);
							}

						}

						@Override
						public void dataError(int type, String msg) {
						    // Resetting keyWord lets the same text pass the unchanged-keyword
						    // check on retry; this callback never calls rootView.finish(), leaving
						    // the error page to the dataError calls.
						    keyWord = "";
							searchListView.setVisibility(View.GONE);
							if (type == LanvonixDataHull.DATA_NO_NET) {
							    rootView.dataError(R.string.message_no_network, true);
							} else {
								rootView.dataError(true);
								Util.showToast(msg);
							}
						}
					});
			mRequestCactactListTask.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Both pending requests are cancelled before the activity is torn down.
		if (mRequestCactactListTask != null) {
			mRequestCactactListTask.cancel();
		}
		if (mRequestRecommendCactactListTask != null) {
			mRequestRecommendCactactListTask.cancel();
		}
		super.onDestroy();

	}

	private void resultFinish() {
		hidekeyboard();
		// RESULT_OK is set only if a friend was added; otherwise finish returns the default
		// result.
		if (isRealAddFriend) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
		}
		isRealAddFriend = false;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through resultFinish so the result code is set the
		// same way as with the back view.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resultFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hidekeyboard() {
		// getCurrentFocus can return null; any exception here is swallowed and the keyboard is
		// left as is.
		try {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit field's window token, so it works even when no view has focus.
		imm.hideSoftInputFromWindow(searchEditView.getWindowToken(), 0);// 强制隐藏键盘

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// On RESULT_OK for this request code, the header text decides what to reload:
			// recommendations if it reads push_users, otherwise a forced search with the current
			// keyword.
			case 17:
				if (getResources().getString(R.string.push_users).equals(mHeaderText.getText().toString())) {
					requestRecommendContactList();
				} else {
					requestData(true);
				}
				break;
			}
		}
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing here only toggles the delete icon; a search starts only from the add text or
			// the refresh.
			int length = s.length();
			if (length > 0) {
				searchDelView.setVisibility(View.VISIBLE);
			} else {
				searchDelView.setVisibility(View.GONE);
			}
		}
	}
}
