/*
 * Loads the logged-in user's contacts and shows them in a letter-indexed list, in one of three
 * modes chosen by the type extra. Review mode shows a contact count and a title-bar add button;
 * select and private-message modes show a confirm button that returns the chosen contacts or a
 * single contact to the caller. launch puts the mode and any preselected contacts in the Intent,
 * and onCreate reads them back. Each ContactsListTask response flows through mAsync into
 * updateView, which marks preselected entries and builds or refreshes the adapter. isInit
 * separates the first load, with full-page loading and error states, from later quiet reloads.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.LetterListAdapter;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBeanList;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.ContactsListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterListView;

import java.util.ArrayList;

public class UserContractsProcessActivity extends LanvonixBaseActivity {

    /**
     * 用户中心跳转过来
     */
    public static final int USER_REVIEW_CONTRACTS_CONSTANT = 2;

    /**
     * 选择用户
     */
    public static final int USER_SELECTED_CONTRACTS_CONSTANT = 1;

    /**
     * 私信跳转过来
     */
    public static final int USER_SECRET_CONTRACTS_CONSTANT = 3;

    private LetterListView letterListView;
    private LetterListAdapter letterListAdapter;
    /**
     * Contacts passed in by launch as already chosen; updateView uses them to pre-tick matching
     * entries. It stays null when launched without a list.
     */
    private ArrayList<ContractsBean> intentList;
    private View addContractsView;
    private View backView;
    private TextView title;
    private TextView confirmSelect;
    private ImageView ivRight;
    private ContactsListTask mContactsListTask;
    /**
     * 1、用户选择跳转过来
     * <p>
     * 2、用户中心跳转过来
     * <p>
     * 3、用户私信跳转过来
     */
    private int type = USER_REVIEW_CONTRACTS_CONSTANT;
    /**
     * True until the first updateView or a search result clears it; while true, loading and errors
     * use the full-page states and updateView creates the adapter rather than updating it.
     */
    private boolean isInit = true;
    private PublicLoadLayout rootView;


    /**
     * updateView posts what=1 with the preselected count in arg1, and the same handler is given to
     * LetterListAdapter. In select mode the title gets a count suffix, for example "3/10" for arg1
     * 3, and an empty suffix for 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (type == USER_SELECTED_CONTRACTS_CONSTANT)
                    title.setText(getString(R.string.contracts_select_title,
                            message.arg1 > 0 ? message.arg1 + "/10" : ""));
            }
        }

    };


    /**
     * 加载联系人列表
     */
    public static void launch(Activity activity,
                              int usercontractsConstant, ArrayList<ContractsBean> contractslist) {
        // The mode goes in the "type" extra and the list in a nested bundle under "selectedList";
        // these are the keys onCreate reads back.
        Intent intent = new Intent(activity, UserContractsProcessActivity.class);
        intent.putExtra("type", usercontractsConstant);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedList", contractslist);
        intent.putExtra("bundle", bundle);
        // Select and private-message modes start for a result, using the mode itself (1 or 3) as
        // the request code so the caller can tell which reply it got; review mode expects no
        // result.
        if (usercontractsConstant == USER_SELECTED_CONTRACTS_CONSTANT ||
                usercontractsConstant == USER_SECRET_CONTRACTS_CONSTANT)
            activity.startActivityForResult(intent, usercontractsConstant);
        else
            activity.startActivity(intent);

    }

    /**
     * Same as the list variant but with no preselected contacts, so onCreate finds no "bundle"
     * extra and intentList stays null.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, UserContractsProcessActivity.class);
        intent.putExtra("type", type);

        if (type == USER_SELECTED_CONTRACTS_CONSTANT ||
                type == USER_SECRET_CONTRACTS_CONSTANT)
            activity.startActivityForResult(intent, type);
        else
            activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(UserContractsProcessActivity.this, R.layout.activity_process_contracts_user);
        setContentView(rootView);
        // A missing extra falls back to review mode.
        type = getIntent().getIntExtra("type",
                USER_REVIEW_CONTRACTS_CONSTANT);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            intentList = (ArrayList<ContractsBean>) bundle.getSerializable("selectedList");
        }

        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.no_net_tag);
                } else {
                    requestTask();
                }
            }
        });

        findView();
        requestTask();
    }

    public void findView() {
        addContractsView = rootView.findViewById(R.id.add_contracts_view);

        // Lookups go through the contracts_title_layout include so that the top bar's own
        // back_btn, top_title and right_btn are used.
        backView = rootView.findViewById(R.id.contracts_title_layout).findViewById(R.id.back_btn);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) rootView.findViewById(R.id.contracts_title_layout).findViewById(R.id.top_title);
        confirmSelect = (TextView) rootView.findViewById(R.id.contracts_title_layout).findViewById(R.id.right_btn);
        // Only review mode gets the add button in the title bar; the other modes use
        // addContractsView below to open the same search screen.
        if (type == USER_REVIEW_CONTRACTS_CONSTANT) {
            ivRight = (ImageView) rootView.findViewById(R.id.send_btn);
            ivRight.setImageResource(R.drawable.setting_add_cantact_selector);
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SearchCantactActivity.launch(UserContractsProcessActivity.this);
                }
            });
        }
        confirmSelect.setText(R.string.pub_top_right_confirm);
        confirmSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Select mode returns every ticked contact under "selectedList"; private-message
                // mode returns the adapter's single selected bean under "contractsbean". In review
                // mode a click here does nothing.
                if (type == USER_SELECTED_CONTRACTS_CONSTANT) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedList", getSelectedContractsList());
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (type == USER_SECRET_CONTRACTS_CONSTANT) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contractsbean", getSelectedBean());
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

        });
        if (type == USER_REVIEW_CONTRACTS_CONSTANT) {
            title.setText(R.string.contacts_txt);
            addContractsView.setVisibility(View.GONE);
        } else {
            addContractsView.setVisibility(View.VISIBLE);
            confirmSelect.setVisibility(View.VISIBLE);
            // The count slot starts empty; mHandler fills it in once preselected contacts are
            // matched.
            title.setText(getString(R.string.contracts_select_title, ""));
        }
        addContractsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchCantactActivity.launch(UserContractsProcessActivity.this);
            }
        });

        letterListView = (LetterListView) rootView.findViewById(R.id.letterListView);

    }

    /**
     * 获取已选择联系人列表
     */
    public ArrayList<ContractsBean> getSelectedContractsList() {
        // Returns null when there is no adapter or its list is empty; otherwise it returns a new
        // list of only the beans flagged selected, which may itself be empty.
        ArrayList<ContractsBean> mList = null;
        ArrayList<ContractsBean> mListForResult = null;
        if (letterListAdapter != null) {
            mList = letterListAdapter.getContractsList();
            if (mList != null && mList.size() > 0) {
                mListForResult = new ArrayList<ContractsBean>();
                for (ContractsBean mBean : mList) {
                    if (mBean.isSelected()) {
                        mListForResult.add(mBean);
                    }
                }
            }

        }
        return mListForResult;
    }

    public ContractsBean getSelectedBean() {
        return letterListAdapter != null ? letterListAdapter.getSelectedBean() : null;
    }

    /**
     * 更新UI
     */
    private void updateView(ContractsBeanList mList) {
        // Matching is by uid, ignoring case, and stops at the first hit for each preselected
        // contact; two preselected uids that both appear give selectNum 2. A uid listed twice in
        // intentList is counted twice.
        int selectNum = 0;
        if (intentList != null && intentList.size() > 0) {
            int size = mList.getList().size();
            for (ContractsBean bean : intentList) {
                for (int i = 0; i < size; i++) {
                    if (mList.getList().get(i).getUid().equalsIgnoreCase(bean.getUid())) {
                        mList.getList().get(i).setIsSelected(true);
                        selectNum++;
                        break;
                    }
                }
            }
            if (selectNum > 0) {
                // arg1 carries the match count and arg2 the list size; the handler here reads only
                // arg1.
                mHandler.sendMessage(mHandler.obtainMessage(1, selectNum, size));
            }
        }
        // The first data builds the adapter with the mode, handler and starting count. The flag
        // passed to setAdapter is true only in review mode, which also shows the total contact
        // count. Later data reuses the adapter through updateList.
        if (isInit) {
            letterListAdapter = new LetterListAdapter(UserContractsProcessActivity.this, mList.getList(), type, mHandler, selectNum);
            if (type == USER_REVIEW_CONTRACTS_CONSTANT) {
                letterListView.setAdapter(letterListAdapter, true);
                letterListView.setUserContractsNum(letterListAdapter.getContractsListCount() + "");
            } else
                letterListView.setAdapter(letterListAdapter, false);
        } else {
            letterListAdapter.updateList(mList.getList());
            if (type == USER_REVIEW_CONTRACTS_CONSTANT) {
                letterListView.setUserContractsNum(letterListAdapter.getContractsListCount() + "");
            }
        }
        isInit = false;
        letterListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 565:

                    LogInfo.log("haitian", "----SEARCH_CONTRACTS_REQUEST_CODE----");

                    // A search result reloads the contacts quietly: with isInit false, the loading
                    // page is skipped and updateView refreshes the existing adapter.
                    isInit = false;
                    requestTask();
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's network work and any pending contacts request so neither calls back
        // after the screen is gone.
        if (letterListAdapter != null)
            letterListAdapter.cancelVolley();
        cancelTask();
    }

    /**
     * 获取联系人列表
     */
    private void requestTask() {
        // Any earlier request is cancelled first so only one ContactsListTask is active; the
        // full-page loader appears only before the first load completes.
        cancelTask();
        if (isInit) {
            rootView.loading(true);
        }
        mContactsListTask = new ContactsListTask(UserContractsProcessActivity.this, LoginModel.getUid(), type,
                 LoginModel.getToken(), mAsync);
        mContactsListTask.start();
    }

    private void cancelTask() {
        if (mContactsListTask != null)
            mContactsListTask.cancel();
        mContactsListTask = null;
    }

    private AsyncCallBack mAsync = new AsyncCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {

            // A null result shows the data-error page on the first load and is otherwise ignored,
            // which keeps the current list.
            if (result == null) {
                if (isInit) {
                    rootView.dataError(true);
                }
            } else {
                if (isInit) {
                    rootView.finish();
                }
                updateView((ContractsBeanList) result);
            }
        }

        @Override
        public void dataError(int type, String errMsg) {
            // Errors after the first load are silent so the shown list stays. On the first load,
            // no-network and network errors show the net-error page, DATA_NULL shows the
            // data-error page, and other types change nothing.
            if (isInit) {
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NULL) {
                    rootView.dataError(true);
                }
            }
        }
    };

}
