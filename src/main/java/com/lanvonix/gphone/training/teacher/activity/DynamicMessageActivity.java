/*
 * Lists dynamic messages for the csuPtr taken from the jump model, loading the first page on start
 * and further history pages on load-more. Both request paths feed the shared messageList, which
 * the adapter renders; the first page replaces its contents and each history page appends to it.
 * The clear button deletes all messages on the server after a confirmation dialog, and on success,
 * like the back button and back key, returns RESULT_OK to the caller and closes the screen.
 * Tapping a row opens the talk detail screen for that message's pid and owner uid.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.DynamicMessageAdapter;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageBean;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageListBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.DynamicMessageJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDynamicMessageHistoryTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDynamicMessageTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RuquestDelAllMessageTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class DynamicMessageActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    /**
     * Request code for opening this screen for a result; forResult always answers RESULT_OK with
     * an empty intent.
     */
    public static final int DYNAMIC_MESSAGE_ACTIVITY_FOR_RESULT = 20;

    /**
     * Key from the jump model passed to the first-page and history requests; set only in
     * initLaunchIntentData.
     */
    private String csuPtr;

    private PublicLoadLayout rootView;
    private TextView backView;
    private TextView titleView;
    private TextView clearView;
    private XListView xListView;
    private DynamicMessageAdapter adapter;

    /**
     * Single list shared with the adapter and every request callback; the first-page request
     * replaces its contents, history pages append to it, and a successful clear empties it.
     */
    private ArrayList<DynamicMessageBean> messageList = new ArrayList<DynamicMessageBean>();

    /**
     * The first-page request always uses page 1 with 50 items; newPageIndex is never changed here,
     * so a retry asks for the same page.
     */
    private int newPageIndex = 1;
    private final String newPageSize = "50";

    /**
     * Number of history pages loaded so far; the next request asks for historyPageIndex + 1, and
     * the counter moves only after a response with code "0".
     */
    private int historyPageIndex = 0;
    private final int historyPageSize = 20;

    /**
     * Latest task of each kind; a new request replaces the reference without touching the earlier
     * task.
     */
    private RequestDynamicMessageTask mRequestDynamicMessageTask;
    private RequestDynamicMessageHistoryTask mRequestDynamicMessageHistoryTask;
    private RuquestDelAllMessageTask mRuquestDelAllMessageTask;
    private CommonDialog clearDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.dynamic_message_layout);
        // The load layout's retry action reruns the first-page request.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                requestDynamicMessage(csuPtr);
            }
        });
        setContentView(rootView);
        initView();
        // csuPtr is read as initLaunchIntentData left it; if the jump model was absent it is null.
        requestDynamicMessage(csuPtr);
    }

    @Override
    protected void initLaunchIntentData() {
        DynamicMessageJumpModel dynamicMessageJumpModel = (DynamicMessageJumpModel) getBaseJumpModel();
        if (dynamicMessageJumpModel != null) {
            csuPtr = dynamicMessageJumpModel.getCsuPtr();
        }
    }

    private void initView() {
        backView = (TextView) rootView.findViewById(R.id.pub_top_left);
        titleView = (TextView) rootView.findViewById(R.id.pub_top_mid);
        clearView = (TextView) rootView.findViewById(R.id.pub_top_right);
        xListView = (XListView) rootView.findViewById(R.id.dynamic_message_list);
        titleView.setText(R.string.dynamic_message_title);
        clearView.setText(R.string.dynamic_message_clear);
        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        // Both pulls start disabled; load-more is switched on only after a first-page response
        // with code "0".
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(new XListViewRefreshListener());
        xListView.setFootViewText(R.string.dynamic_message_cat_more);
        adapter = new DynamicMessageAdapter(this, messageList);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so the header count is subtracted to get the
                // data index, e.g. with one header position 1 maps to messageList index 0;
                // positions at or past the list size, such as the footer, are ignored.
                if ((position - xListView.getHeaderViewsCount()) < messageList.size()) {
                    String pid = messageList.get(position - xListView.getHeaderViewsCount()).getPid();
                    String uid = messageList.get(position - xListView.getHeaderViewsCount()).getPownerUid();
                    ActivityJumpUtils.jumpToTalkDetailActivityForResult(DynamicMessageActivity.this, pid, uid);
                }
            }
        });
    }

    private void requestDynamicMessage(String csuPtr) {
        // Shows the loading state; each callback clears it with rootView.finish() before handling
        // the outcome.
        rootView.loading(true);
        mRequestDynamicMessageTask = new RequestDynamicMessageTask(this, csuPtr, newPageIndex, newPageSize,
                new AsyncCallBack() {

                    @Override
                    public void update(LanvonixBaseBean result) {
                        rootView.finish();
                        stopXlistView();
                        DynamicMessageListBean dynamicMessageListBean = (DynamicMessageListBean) result;
                        if (dynamicMessageListBean != null) {
                            if ("0".equals(dynamicMessageListBean.getCode())) {
                                // An empty or missing list keeps whatever messages are already
                                // shown, but load-more is still enabled below.
                                if (null != dynamicMessageListBean.getList() && dynamicMessageListBean.getList().size() > 0) {
                                    messageList.clear();
                                    messageList.addAll(dynamicMessageListBean.getList());
                                    updataUI();
                                }
                                xListView.setPullLoadEnable(true);
                            } else {
                                // Any code other than "0", or a null result, puts the page into
                                // its data-error state.
                                rootView.dataError(true);
                            }
                        } else {
                            rootView.dataError(true);
                        }
                    }

                    @Override
                    public void dataError(int type, String msg) {
                        rootView.finish();
                        stopXlistView();
                        // Only a no-network error gets a toast; every error type ends in the
                        // data-error state.
                        if (type == LanvonixDataHull.DATA_NO_NET) {
                            Util.showToast(R.string.net_null);
                        }
                        rootView.dataError(true);
                    }

                });
        mRequestDynamicMessageTask.start();
    }

    private void requestDynamicMessageHistory(String csuPtr) {
        // Page numbers sent to the server start at 1 while historyPageIndex starts at 0; the page
        // size is sent as a string.
        mRequestDynamicMessageHistoryTask = new RequestDynamicMessageHistoryTask(this, csuPtr, historyPageIndex + 1,
                "" + historyPageSize, new AsyncCallBack() {

                    @Override
                    public void update(LanvonixBaseBean result) {
                        rootView.finish();
                        stopXlistView();
                        DynamicMessageListBean dynamicMessageListBean = (DynamicMessageListBean) result;
                        if (dynamicMessageListBean != null) {
                            if ("0".equals(dynamicMessageListBean.getCode())) {
                                historyPageIndex++;
                                // Load-more stays on while the server total exceeds the items
                                // requested so far, e.g. total 45: after page 1, 45 > 20; after
                                // page 2, 45 > 40; after page 3, 45 > 60 fails and load-more turns
                                // off.
                                if (dynamicMessageListBean.getTotal() > (historyPageIndex * historyPageSize)) {
                                    xListView.setPullLoadEnable(true);
                                } else {
                                    xListView.setPullLoadEnable(false);
                                }
                                messageList.addAll(dynamicMessageListBean.getList());
                                updataUI();
                            } else {
                                // A code other than "0" shows the server's description and leaves
                                // the counter and list unchanged, so the next load-more asks for
                                // the same page.
                                Util.showToast(dynamicMessageListBean.getDesc());
                            }
                        } else {
                            Util.showToast(R.string.net_null);
                        }
                    }

                    @Override
                    public void dataError(int type, String msg) {
                        rootView.finish();
                        stopXlistView();
                        // Unlike the first-page request, errors here only toast and never switch
                        // the page to the error state, so messages already loaded stay visible.
                        if (type == LanvonixDataHull.DATA_NO_NET) {
                            Util.showToast(R.string.net_null);
                        } else {
                            if (!StringUtils.isEmpty(msg)) {
                                Util.showToast(msg);
                            } else {
                                Util.showToast(R.string.net_null);
                            }
                        }
                    }
                });
        mRequestDynamicMessageHistoryTask.start();
    }

    /**
     * Hands the shared list back to the adapter so the rows are redrawn after any change.
     */
    private void updataUI() {
        if (null != adapter) {
            adapter.setList(messageList);
        }
    }

    /**
     * Ends both the refresh and load-more indicators, whichever one started the request.
     */
    private void stopXlistView() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            forResult();
        } else if (v == clearView) {
            // With nothing loaded, a toast replaces the dialog and no request is sent.
            if (messageList.size() == 0) {
                Util.showToast(R.string.clear_all_message_null);
            } else {
                // The dialog and its callback are built once and reused on later clicks.
                if (null == clearDialog) {
                    String sure = getResources().getString(R.string.clear_all_message);
                    String cancel = getResources().getString(R.string.clear_all_message_cel);
                    clearDialog = new CommonDialog(this, "", sure, cancel, new DelDialog.DelCallBack() {

                        @Override
                        public void sure() {
                        }

                        // del() runs the server-side clear-all request; sure() and cancel() do
                        // nothing here.
                        @Override
                        public void del() {
                            mRuquestDelAllMessageTask = new RuquestDelAllMessageTask(DynamicMessageActivity.this,
                                    new AsyncCallBack() {

                                        @Override
                                        public void update(LanvonixBaseBean result) {
                                            RequestBean requestBean = (RequestBean) result;
                                            if (null != requestBean) {
                                                // On code "0" the local list is emptied, both pulls
                                                // are disabled and the screen closes with RESULT_OK;
                                                // other codes show the server's description and keep
                                                // the list.
                                                if ("0".equals(requestBean.getCode())) {
                                                    Util.showToast(R.string.clean_success);
                                                    messageList.clear();
                                                    updataUI();
                                                    xListView.setPullLoadEnable(false);
                                                    xListView.setPullRefreshEnable(false);
                                                    forResult();
                                                } else {
                                                    Util.showToast(requestBean.getDesc());
                                                }
                                            }
                                        }

                                        @Override
                                        public void dataError(int type, String msg) {
                                            // Errors only toast; an error that is not no-network
                                            // and carries an empty message shows nothing.
                                            if (type == LanvonixDataHull.DATA_NO_NET) {
                                                Util.showToast(R.string.net_null);
                                            } else {
                                                if (!StringUtils.isEmpty(msg)) {
                                                    Util.showToast(msg);
                                                }
                                            }
                                        }
                                    });
                            mRuquestDelAllMessageTask.start();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
                clearDialog.show();
                clearDialog.setTitleVisibility(false);
            }
        }

    }

    /**
     * Returns RESULT_OK with an empty intent and closes the screen; used by the back button, the
     * back key and a successful clear.
     */
    private void forResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Receives the list's pull-to-refresh and load-more callbacks; onLoadMore is the only path in
     * this class that requests a history page.
     */
    class XListViewRefreshListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh(XListView view) {
            rootView.finish();
            boolean netWorkAvailable = NetWorkTypeUtils.isNetAvailable();
            if (netWorkAvailable) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        }

        @Override
        public void onLoadMore(XListView view) {
            boolean netWorkAvailable = NetWorkTypeUtils.isNetAvailable();
            if (netWorkAvailable) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            } else {
                requestDynamicMessageHistory(csuPtr);
            }
        }

    }

    /**
     * The back key also reports RESULT_OK before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            forResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
