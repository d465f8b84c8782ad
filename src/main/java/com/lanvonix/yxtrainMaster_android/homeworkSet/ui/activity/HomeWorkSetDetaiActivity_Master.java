/*
 * Shows the detail of one homework set passed in through the intent and lets the user score,
 * comment on, recommend or cancel the recommendation of it. onCreate reads the extra, wires the
 * views and fires the detail request. A successful response fills the header and builds the
 * fragment controller. Each successful publish, recommend or cancel sets isRecommendOrComment and
 * requests the detail again, so the next response refreshes the existing fragments instead of
 * rebuilding them. Hiding the soft keyboard collapses both bottom input panels.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.dialog.CancelRecommendDialog;
import com.lanvonix.common.customview.dialog.CustomBaseDialog;
import com.lanvonix.common.customview.dialog.SelectSwitcherDialog;
import com.lanvonix.common.customview.dialog.adapter.HomeWorkSwitchAdapter;
import com.lanvonix.common.utils.EmojiUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.utils.keyboard.InputMethodUtil;
import com.lanvonix.common.utils.keyboard.KeyboardChangeListener;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;
import com.lanvonix.yxtrainMaster_android.homeworkSet.NaviFragmentController;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetailRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetailResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_CancelRecommendRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_CancelRecommendResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_PublishCommentRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_PublishCommentResponse;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetDetail_RecommendRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.fragment.HomeWorkSetDetailFragment;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;

/**
 * The activity is its own listener for view clicks, keyboard show or hide, the cancel-recommend
 * dialog and the homework switcher dialog, so all of those callbacks land in the methods below.
 */
public class HomeWorkSetDetaiActivity_Master extends MasterBaseActivity implements View.OnClickListener,
        KeyboardChangeListener.KeyBoardListener, CustomBaseDialog.CustomDialogOnClickListener,
        HomeWorkSwitchAdapter.onSwitchHomeWorkItemClickListener {

    /**
     * Extra key for the serializable Homeworks item; invoke writes it and onCreate reads it back.
     */
    public static final String HOMEWORKSET_DATA = "homeworkSet_data";

    private View mRecommendLayout;
    private PublicLoadLayout mRootView;
    private TextView mTitle;
    private View mBackView;
    private TextView mPiyue;
    private ImageView mGoodIcon;
    private View mHomeworkSwitcherLayout;
    private TextView mHomeworkname;
    private HomeWorkSetDetailRequest mRequest;
    /**
     * Item passed in by the caller; only its id (for the request) and title (for the header) are
     * read here.
     */
    private HomeWorkManagerResponeBody.Homeworks mHomeworkData;
    /**
     * Body of the latest successful detail response; it stays null until the first one arrives.
     */
    private HomeWorkSetDetailResponeBody mDetailData;
    private FragmentManager mFragmentManager;
    private NaviFragmentController mFragmentController;
    /**
     * Index of the fragment on screen, with -1 meaning none; showCurrentFragment skips any index
     * equal to it.
     */
    private int mLastSelectIndex = -1;
    private ArrayList<HomeWorkSetDetailFragment> mFragmentList;
    private KeyboardChangeListener mKeyboardChangeListener;
    /**
     * Mirrors getIsMyRecommend() being "1"; it decides whether the recommend button opens the
     * cancel dialog or the recommend panel, and which request the confirm button sends.
     */
    private boolean hasTuiyou;

    private String mContent;
    private String mScore;
    private String mRecommentContent;

    private View mBottom_layout;
    private TextView mButtonRecommend;
    private TextView mButtonComment;

    private HorizontalScrollView mCommentLayout;
    private View mCommentScoreLayout;
    private View mCommentEditLayout;
    private EditText mCommentScoreEdit;
    private TextView mScoreConfirm;
    private EditText mCommentEdit;
    private TextView mSubmit;
    private EditText mRecommendEdit;
    private TextView mRecommendConfirm;
    private HomeWorkSetDetail_PublishCommentRequest mPublishCommentRequest;
    private HomeWorkSetDetail_RecommendRequest mRecommendRequest;
    private HomeWorkSetDetail_CancelRecommendRequest mCancelRecommendRequest;

    /**
     * True from a successful publish, recommend or cancel until the next detail response is
     * handled; it makes initFragment notify the current fragments instead of creating new ones.
     */
    private boolean isRecommendOrComment = false;//刷新使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PublicLoadLayout wraps the real layout so the screen can switch between loading, error
        // and content views.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_homeworkset_detail);
        setContentView(mRootView);

        // Without the extra only the error view is shown; initView, initListener and requestData
        // are skipped, so every view field stays null.
        mHomeworkData = (HomeWorkManagerResponeBody.Homeworks) getIntent().getSerializableExtra(HOMEWORKSET_DATA);
        if (mHomeworkData == null) {
            mRootView.showOtherErrorView();
        } else {
            initView();
            initListener();
            requestData();
        }
    }

    private void initView() {
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mTitle.setText(mHomeworkData.getTitle());
        mTitle.setVisibility(View.VISIBLE);
        mBackView = mRootView.findViewById(R.id.title_left);
        mPiyue = (TextView) mRootView.findViewById(R.id.homedetail_piyue);
        mGoodIcon = (ImageView) mRootView.findViewById(R.id.homedetail_good_icon);
        mHomeworkSwitcherLayout = mRootView.findViewById(R.id.homework_switcher);
        mHomeworkname = (TextView) mRootView.findViewById(R.id.homeworkname);
        mBottom_layout = mRootView.findViewById(R.id.bottom_layout);
        mButtonRecommend = ((TextView) mRootView.findViewById(R.id.button_recommend));
        mButtonComment = ((TextView) mRootView.findViewById(R.id.button_comment));
        initCommentView();
    }

    private void initCommentView() {
        mCommentLayout = ((HorizontalScrollView) mRootView.findViewById(R.id.bottom_comment_layout));
        mCommentScoreLayout = mRootView.findViewById(R.id.comment_score_layout);
        mCommentEditLayout = mRootView.findViewById(R.id.comment_edit_layout);
        mCommentScoreEdit = ((EditText) mRootView.findViewById(R.id.comment_score_edit));
        mCommentEdit = ((EditText) mRootView.findViewById(R.id.comment_edit));
        mScoreConfirm = ((TextView) mRootView.findViewById(R.id.comment_score_confirm));
        // Both confirm buttons and the submit button start disabled; the text watchers below are
        // the only place that enables them.
        mScoreConfirm.setEnabled(false);
        mSubmit = ((TextView) mRootView.findViewById(R.id.comment_edit_submit));
        mSubmit.setEnabled(false);
        // The score page takes the full screen width inside the horizontal scroller, so the
        // comment page beside it is only reached by scrolling.
        mCommentScoreLayout.getLayoutParams().width = Utils.getScreenWidth();
        mRecommendLayout = mRootView.findViewById(R.id.bottom_recommend_layout);
        mRecommendEdit = ((EditText) mRootView.findViewById(R.id.comment_recommend_edit));
        mRecommendConfirm = ((TextView) mRootView.findViewById(R.id.comment_recommend_confirm));
        mRecommendConfirm.setEnabled(false);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mButtonRecommend.setOnClickListener(this);
        mButtonComment.setOnClickListener(this);
        mScoreConfirm.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mRecommendConfirm.setOnClickListener(this);
        mHomeworkSwitcherLayout.setOnClickListener(this);

        // Keyboard show and hide events are delivered to onKeyboardChange.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);

        mCommentScoreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mScore keeps the raw text, untrimmed. The comment page is given screen width
                // only for a valid score and width 0 otherwise, which hides it. For example, "85"
                // opens the page and enables confirm, while "101" or "-" collapses it.
                mScore = s.toString();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCommentEditLayout.getLayoutParams();
                if (TextUtils.isEmpty(mScore)) {
                    lp.width = 0;
                    mScoreConfirm.setEnabled(false);
                } else {
                    try {
                        int score = Integer.parseInt(mScore);
                        // Only whole numbers from 0 to 100 inclusive are accepted. Text that does
                        // not parse as an int is refused as well.
                        if (score < 0 || score > 100) {
                            lp.width = 0;
                            mScoreConfirm.setEnabled(false);
                        } else {
                            lp.width = Utils.getScreenWidth();
                            mScoreConfirm.setEnabled(true);
                        }
                    } catch (Exception e) {
                        lp.width = 0;
                        mScoreConfirm.setEnabled(false);
                    }
                }
                mCommentEditLayout.setLayoutParams(lp);
            }
        });

        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comment is trimmed, so whitespace-only input counts as empty. Submit is
                // enabled only when both mScore and the trimmed comment are non-empty; for
                // example, "  ok " becomes "ok".
                mContent = s.toString();
                if (!TextUtils.isEmpty(mContent)) {
                    mContent = mContent.trim();
                }
                if (!TextUtils.isEmpty(mScore) && !TextUtils.isEmpty(mContent)) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });

        mRecommendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A reason needs at least 10 characters after trimming; "  abcdefghi " trims to 9
                // characters and keeps confirm disabled.
                mRecommentContent = s.toString();
                if (!TextUtils.isEmpty(mRecommentContent)) {
                    mRecommentContent = mRecommentContent.trim();
                }

                if (TextUtils.isEmpty(mRecommentContent)) {
                    mRecommendConfirm.setEnabled(false);
                } else {
                    if (mRecommentContent.length() >= 10) {
                        mRecommendConfirm.setEnabled(true);
                    } else {
                        mRecommendConfirm.setEnabled(false);
                    }
                }
            }
        });

       // setFilters replaces the fields' filter arrays with the emoji filter from EmojiUtil.
       mCommentEdit.setFilters(EmojiUtil.emojiInputFilter());
       mRecommendEdit.setFilters(EmojiUtil.emojiInputFilter());
    }

    private void setDetailData() {
        // The header and buttons are filled before the fragments are built or refreshed.
        setPiyueData();
        initFragment();
    }

    private void setPiyueData() {
        // A score of 0 or less shows R.string.weipiyue; otherwise the number is shown with a
        // suffix in the highlight colour.
        if (mDetailData.getScore() <= 0) {
            mPiyue.setText(R.string.weipiyue);
            mPiyue.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));
        } else {
            mPiyue.setText(mDetailData.getScore() + "分");
            mPiyue.setTextColor(getResources().getColor(R.color.color_e5581a));
        }
        if ("1".equals(mDetailData.getIsRecommend())) {
            mGoodIcon.setVisibility(View.VISIBLE);
        } else {
            mGoodIcon.setVisibility(View.GONE);
        }

        // hasTuiyou is taken from the server here, overriding whatever the recommend callbacks
        // set.
        if ("1".equals(mDetailData.getIsMyRecommend())) {//推优
            mButtonRecommend.setText(R.string.quxiaotuiyou);
            hasTuiyou = true;
        } else {
            mButtonRecommend.setText(R.string.tuiyou);
            hasTuiyou = false;
        }
        // A trailing ".0" is cut before parsing, so "85.0" becomes 85 and the button reads
        // zaicidianping, while "0" reads dianping. An empty value leaves the button text
        // unchanged.
        if (!TextUtils.isEmpty(mDetailData.getMyScore())) {
            String myScore = mDetailData.getMyScore();
            if (myScore.endsWith(".0")) {
                myScore = myScore.substring(0, myScore.length() - 2);
            }
            if (Integer.parseInt(myScore )<= 0) {
                mButtonComment.setText(R.string.dianping);
            } else {
                mButtonComment.setText(R.string.zaicidianping);
            }
        }
    }

    private void initFragment() {
        // Refresh path after a user action: the controller updates its fragments from its data,
        // and mLastSelectIndex is kept, so the same homework stays selected.
        if (isRecommendOrComment) {
            mFragmentController.notifyFragmentDataChange();
            isRecommendOrComment = false;
        } else {
            // Full rebuild path, used on the first load and on retries.
            mFragmentManager = getSupportFragmentManager();
            if (mFragmentController != null) {
                // The earlier controller's fragments are removed, so only the new ones show.
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                for (int i = 0; i < mFragmentController.getCount(); i++) {
                    if (mFragmentController.getCurrentItem(i).isAdded()) {
                        ft.remove(mFragmentController.getCurrentItem(i));
                    }
                }
                ft.commit();
            }
            // A new controller is built from the new detail, and the index is reset to -1 so that
            // showCurrentFragment(0) is not skipped.
            mFragmentController = new NaviFragmentController(mDetailData);
            mLastSelectIndex = -1;
            showCurrentFragment(0);
        }
        // This relies on mLastSelectIndex pointing into getHomeworks(); both paths leave it at the
        // selected position.
        mHomeworkname.setText(mDetailData.getHomeworks().get(mLastSelectIndex).getTitle());
    }

    private void showCurrentFragment(int index) {
        // Selecting the index already shown does nothing, so no fragment transaction runs.
        if (index != mLastSelectIndex) {
            mLastSelectIndex = index;
            mFragmentController.hideAndShowFragment(mFragmentManager, index);
        }
    }

    private void requestData() {
        // Code 0 with a body and supportTemplate "1" fills the screen. Code 0 without a body shows
        // the network error, any other code shows the generic error, and an unsupported template
        // shows an error with its own message.
        mRootView.showLoadingView();
        mRequest = new HomeWorkSetDetailRequest();
        mRequest.homeworkSetId = "" + mHomeworkData.getId();
        mRequest.startRequest(HomeWorkSetDetailResponse.class, new HttpCallback<HomeWorkSetDetailResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkSetDetailResponse ret) {
                // The loading view is closed before any branch, so every branch after it replaces
                // it with content or an error.
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        mDetailData = ret.getBody();
                        if ("1".equals(mDetailData.getSupportTemplate())) {
                            setDetailData();
                        } else {
                            mRootView.showOtherErrorView(getString(R.string.template_no_support));
                        }
                    } else {
                        mRootView.showNetErrorView();
                    }
                } else {
                    mRootView.showOtherErrorView();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.showNetErrorView();
                // The flag is cleared so that a retry takes the rebuild path in initFragment.
                isRecommendOrComment = false;
            }
        });
    }

    /**
     * Sends the detail id, the trimmed comment and the raw score text. A non-zero code only closes
     * the loading view, without a toast.
     */
    private void requestPublishComment() {
        mRootView.showLoadingView();
        mPublishCommentRequest = new HomeWorkSetDetail_PublishCommentRequest();
        mPublishCommentRequest.homeworkSetId = mDetailData.getId();
        mPublishCommentRequest.content = mContent;
        mPublishCommentRequest.score = mScore;
        mPublishCommentRequest.startRequest(HomeWorkSetDetail_PublishCommentResponse.class, new HttpCallback<HomeWorkSetDetail_PublishCommentResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkSetDetail_PublishCommentResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    // The flag is set before the refresh so the coming response updates the
                    // fragments in place.
                    isRecommendOrComment = true;
                    requestData();
                    ToastMaster.showToast(HomeWorkSetDetaiActivity_Master.this, R.string.publish_success);
                    mScore = null;
                    mContent = null;
                    // Clearing the fields fires the watchers, which disable confirm and submit
                    // again.
                    mCommentScoreEdit.setText(null);
                    mCommentEdit.setText(null);
                    // The text is set at once; the refreshed response sets it again from
                    // getMyScore().
                    mButtonComment.setText(R.string.zaicidianping);
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                ToastMaster.showToast(HomeWorkSetDetaiActivity_Master.this, R.string.network_error);
            }
        });
    }

    /**
     * Sends the trimmed reason. On success hasTuiyou and the button text switch to the recommended
     * state before the refresh confirms them.
     */
    private void requestRecommend() {
        mRootView.showLoadingView();
        mRecommendRequest = new HomeWorkSetDetail_RecommendRequest();
        mRecommendRequest.homeworkSetId = mDetailData.getId();
        mRecommendRequest.content = mRecommentContent;
        mRecommendRequest.startRequest(MasterBaseResponse.class, new HttpCallback<MasterBaseResponse>() {
            @Override
            public void onSuccess(RequestBase request, MasterBaseResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    mRecommentContent = null;
                    mRecommendEdit.setText(null);
                    mRecommendConfirm.setEnabled(false);
                    mButtonRecommend.setText(R.string.quxiaotuiyou);
                    hasTuiyou = true;
                    isRecommendOrComment = true;
                    requestData();
                    ToastMaster.showToast(HomeWorkSetDetaiActivity_Master.this, R.string.tuiyou_success);
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                ToastMaster.showToast(HomeWorkSetDetaiActivity_Master.this, R.string.network_error);
            }
        });
    }

    /**
     * Sends the same reason field as content; only the hint shown in the panel differs from
     * recommending. Success flips the state back without a toast.
     */
    private void requestCanelRecommend() {
        mRootView.showLoadingView();
        mCancelRecommendRequest = new HomeWorkSetDetail_CancelRecommendRequest();
        mCancelRecommendRequest.homeworkSetId = mDetailData.getId();
        mCancelRecommendRequest.content = mRecommentContent;
        mCancelRecommendRequest.startRequest(HomeWorkSetDetail_CancelRecommendResponse.class, new HttpCallback<HomeWorkSetDetail_CancelRecommendResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkSetDetail_CancelRecommendResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    mRecommentContent = null;
                    mRecommendEdit.setText(null);
                    mRecommendConfirm.setEnabled(false);
                    mButtonRecommend.setText(R.string.tuiyou);
                    hasTuiyou = false;
                    isRecommendOrComment = true;
                    requestData();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                ToastMaster.showToast(HomeWorkSetDetaiActivity_Master.this, R.string.network_error);
            }
        });
    }

    /**
     * Starts the detail screen for one list item; the item is carried as a Serializable extra
     * under HOMEWORKSET_DATA.
     */
    public static void invoke(Activity activity, HomeWorkManagerResponeBody.Homeworks homeworks) {
        Intent intent = new Intent(activity, HomeWorkSetDetaiActivity_Master.class);
        intent.putExtra(HOMEWORKSET_DATA, homeworks);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.button_recommend:
                // Cancelling needs the dialog's confirm first; customDialogConfirm then opens the
                // same panel with the cancel hint.
                if (hasTuiyou)//需要取消推优
                {
                    CancelRecommendDialog dialog = new CancelRecommendDialog(HomeWorkSetDetaiActivity_Master.this);
                    dialog.setOnClickListener(this);
                    dialog.show();
                } else//需要推优
                {
                    mRecommendLayout.setVisibility(View.VISIBLE);
                    mRecommendEdit.setHint(getString(R.string.tuiyou_yuanyin));
                    mRecommendEdit.setFocusable(true);
                    mRecommendEdit.setFocusableInTouchMode(true);
                    mRecommendEdit.requestFocus();
                    InputMethodUtil.openInputMethod(mRecommendEdit);
                }
                break;
            case R.id.button_comment:
                // The comment panel always opens on the score page at scroll 0, and setCommonScore
                // pre-fills the score before the keyboard opens.
                mCommentLayout.setVisibility(View.VISIBLE);
                mCommentLayout.smoothScrollTo(0, 0);
                mCommentScoreEdit.setFocusable(true);
                mCommentScoreEdit.setFocusableInTouchMode(true);
                mCommentScoreEdit.requestFocus();
                setCommonScore();
                InputMethodUtil.openInputMethod(mCommentScoreEdit);
                break;
            case R.id.comment_score_confirm:
                // Scrolls to the comment page, which has non-zero width only while the score is
                // valid.
                int scrollDistance = mCommentEditLayout.getLeft();
                mCommentLayout.smoothScrollTo(scrollDistance, 0);
                mCommentScoreEdit.clearFocus();
                mCommentEdit.requestFocus();
                break;
            case R.id.comment_edit_submit:
                InputMethodUtil.closeInputMethod(HomeWorkSetDetaiActivity_Master.this, mCommentEdit);
                // These are the watcher's conditions again, so the request is sent only with both
                // a score and a comment.
                if (!TextUtils.isEmpty(mScore) && !TextUtils.isEmpty(mContent)) {
                    requestPublishComment();
                    TCAgent.onEvent(this, "点评", "作品集详情页面");
                }
                break;
            case R.id.comment_recommend_confirm:
                InputMethodUtil.closeInputMethod(HomeWorkSetDetaiActivity_Master.this, mRecommendEdit);
                // Needs the same 10 trimmed characters as the watcher; hasTuiyou picks cancel or
                // recommend.
                if (!TextUtils.isEmpty(mRecommentContent)) {
                    if (mRecommentContent.length() >= 10) {
                        if (hasTuiyou)//需要取消推优
                        {
                            requestCanelRecommend();
                            TCAgent.onEvent(this, "取消推优", "作品集详情页面");
                        } else//需要推优
                        {
                            requestRecommend();
                            TCAgent.onEvent(this, "推优", "作品集详情页面");
                        }
                    }
                }
                break;
            // Retry comes from the error view of PublicLoadLayout, registered in initListener.
            case R.id.retry_button:
                requestData();
                break;
            case R.id.homework_switcher:
                // The dialog receives the homework list and the current index, and reports the
                // chosen position back through onHomeWorkSelect.
                SelectSwitcherDialog dialog = new SelectSwitcherDialog(this);
                dialog.setData(mDetailData.getHomeworks(), this, mLastSelectIndex);
                dialog.show(view);
                break;
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (!isShow) {
            mCommentLayout.setVisibility(View.GONE);
            mCommentScoreEdit.setFocusable(false);
            mCommentScoreEdit.setFocusableInTouchMode(false);
            mCommentScoreEdit.clearFocus();

            mRecommendLayout.setVisibility(View.GONE);
            mRecommendEdit.setFocusable(false);
            mRecommendEdit.setFocusableInTouchMode(false);
            mRecommendEdit.clearFocus();
        }
    }

    @Override
    public void customDialogConfirm() {
        mRecommendLayout.setVisibility(View.VISIBLE);
        mRecommendEdit.setHint(getString(R.string.quxiaotuiyou_yuanyin));
        mRecommendEdit.setFocusable(true);
        mRecommendEdit.setFocusableInTouchMode(true);
        mRecommendEdit.requestFocus();
        InputMethodUtil.openInputMethod(mRecommendEdit);
    }

    @Override
    public void customDialogCancel() {
    }

    @Override
    public void onHomeWorkSelect(View v, int position) {
        showCurrentFragment(position);
        mHomeworkname.setText(mDetailData.getHomeworks().get(mLastSelectIndex).getTitle());
    }

    /**
     * The null check lets this run even when initView never ran because the extra was missing.
     */
    public void showOrHideBottomLayout(boolean isShow) {
        if (mBottom_layout != null) {
            mBottom_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pre-fills only while no score is typed: the server score if above 0, otherwise "60". For
     * example, a score of 0 gives "60" and 85 gives "85". Setting the text fires the watcher,
     * which stores mScore and enables confirm, and the cursor is then moved to the end.
     */
    private void setCommonScore() {
        if (TextUtils.isEmpty(mScore)) {
            if (mDetailData.getScore() <= 0) {
                mCommentScoreEdit.setText("60");
            } else {
                mCommentScoreEdit.setText("" + mDetailData.getScore());
            }
            mCommentScoreEdit.setSelection(mCommentScoreEdit.getText().length());
        }
    }
}
