/*
 * Shows one homework's detail to a reviewer and lets them score and comment on it, recommend it or
 * withdraw a recommendation, and delete comments they are allowed to delete. onCreate reads the
 * homework passed through invoke; requestData fetches the detail, then chains requestCommentData
 * for page mPage of comments, and the detail views and comment list are filled only when that
 * second reply arrives. The pull-to-refresh callbacks and both requests share the isRefreshing and
 * isLoadMore flags, which decide whether a reply replaces the list, appends to it, or only stops a
 * spinner. Publishing, deleting, recommending and withdrawing post a HomeworkMsg on the default
 * EventBus, and all but delete also reload the detail.
 */
package com.lanvonix.yxtrainMaster_android.homework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanvonix.common.customview.CustomScrollView2;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.dialog.CancelRecommendDialog;
import com.lanvonix.common.customview.dialog.CustomBaseDialog;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyGridLayoutManager;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.eventbusMsg.HomeworkMsg;
import com.lanvonix.common.listener.HoneworkDetailRecyclerViewItemClickListener;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.common.utils.EmojiUtil;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.utils.keyboard.InputMethodUtil;
import com.lanvonix.common.utils.keyboard.KeyboardChangeListener;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshScrollView;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_AffixAdapter;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_CommentAdapter;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkDetail_infoAdapter;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkCommentResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkDetailResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetailCommentRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetailCommentResponse;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetailRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetailResponse;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_CancelRecommendRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_CancelRecommendResponse;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_DeleteCommentRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_PublishCommentRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_PublishCommentResponse;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkDetail_RecommendRequest;
import com.lanvonix.yxtrain_android.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One object handles view clicks, comment and affix item clicks, soft keyboard show and hide, and
 * the cancel-recommend dialog's buttons, so each of these callbacks shares the fields below.
 */
public class HomeWorkDetaiActivity_Master extends MasterBaseActivity implements View.OnClickListener, HoneworkDetailRecyclerViewItemClickListener, KeyboardChangeListener.KeyBoardListener, CustomBaseDialog.CustomDialogOnClickListener {
    /**
     * Intent extra key: invoke stores a Serializable Homeworks under it and onCreate reads it
     * back; without it the error view is shown and no view setup or request runs.
     */
    public static final String HOMEWORK_DATA = "homework_data";

    /**
     * Labels used as keys for the info grid; setHomeworkInfoData builds one single-entry map per
     * label that has a non-empty value.
     */
    public static final String TIJIAOREN = "提交人";
    public static final String TIJIAOSHIJAIN = "提交时间";
    public static final String XUEDUAN = "学段";
    public static final String XUEKE = "学科";
    public static final String JIAOCAIBANBEN = "教材版本";
    public static final String NIANJI = "年级";
    public static final String MULU = "目录";

    private PublicLoadLayout mRootView;
    private TextView mTitle;
    private View mBackView;
    private TextView mRightView;
    private XRefreshScrollView mScroolView;
    private TextView mPiyue;
    private ImageView mGoodIcon;
    private View mKeyword_layout;
    private TextView mKeyword;
    private TextView mHomeworkContent;
    private TextView mButtonRecommend;
    private TextView mButtonComment;
    private RecyclerView mHomeworkInfoRecyclerView;
    private RecyclerView mAffixRecyclerView;
    private RecyclerView mCommentRecyclerView;

    private HomeworkDetail_infoAdapter mHomeworkInfoAdapter;
    private HomeworkDetail_AffixAdapter mAffixAdapter;
    private HomeworkDetail_CommentAdapter mCommentAdapter;


    /**
     * The list item passed in; its id is sent by every request, and its isMasterComment and
     * isMasterRecommend flags are changed locally before being posted on the EventBus.
     */
    private HomeWorkManagerResponeBody.Homeworks mHomeworkData;

    /**
     * Holds the score page and the comment page side by side; confirming a score scrolls it
     * sideways to reveal the comment page.
     */
    private HorizontalScrollView mCommentLayout;
    private View mCommentScoreLayout;
    private View mCommentEditLayout;
    private EditText mCommentScoreEdit;
    private EditText mCommentEdit;
    private TextView mScoreConfirm;
    private TextView mSubmit;

    private View mRecommendLayout;
    private EditText mRecommendEdit;
    private TextView mRecommendConfirm;

    private KeyboardChangeListener mKeyboardChangeListener;

    private HomeWorkDetailRequest mRequest;
    private HomeWorkDetailResponeBody mDetailData;

    private HomeWorkDetailCommentRequest mCommentRequest;
    private HomeWorkCommentResponeBody mCommentData;

    private HomeWorkDetail_DeleteCommentRequest mDeleteCommentRequest;

    private HomeWorkDetail_PublishCommentRequest mPublishCommentRequest;

    private HomeWorkDetail_RecommendRequest mRecommendRequest;

    private HomeWorkDetail_CancelRecommendRequest mCancelRecommendRequest;

    // 刷新View
    private XRefreshView mRefreshView;

    /**
     * One-based comment page; onLoadMore increments it before requesting, and a failed load more
     * decrements it back so the same page is asked for again.
     */
    public int mPage = 1;
    /**
     * Total comment count from the server, set only by a full comment reload and compared with the
     * loaded count to decide whether more pages exist.
     */
    public int mTotalCount;

    /**
     * mScore is the raw text of the score field; mContent is the trimmed comment text, so
     * whitespace alone counts as empty.
     */
    private String mScore;
    private String mContent;

    /**
     * Trimmed recommendation reason, sent by both the recommend and the withdraw requests.
     */
    private String mRecommentContent;

    /**
     * True when the current user has recommended this homework; onClick uses it to choose between
     * opening the reason box and showing the cancel dialog.
     */
    private boolean hasTuiyou;

    private boolean isRefreshing; //下拉刷新
    private boolean isLoadMore; //上啦加载

    /**
     * True once the user has given a positive score of their own; from then on a new score below
     * mDetailData.getScore() is refused.
     */
    private boolean scoreAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in PublicLoadLayout so loading and error views can be shown over
        // the content; onClick handles retry_button by calling requestData.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_homework_detail);
        setContentView(mRootView);

        mHomeworkData = (HomeWorkManagerResponeBody.Homeworks) getIntent().getSerializableExtra(HOMEWORK_DATA);
        if (mHomeworkData == null) {
            mRootView.showOtherErrorView();
        } else {
            initView();
            initListener();
            requestData();
        }
    }


    // 初始化View
    private void initView() {
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mTitle.setText(mHomeworkData.getTitle());
        mTitle.setVisibility(View.VISIBLE);
        mBackView = mRootView.findViewById(R.id.title_left);

        mRightView = (TextView) mRootView.findViewById(R.id.title_right);
        mRightView.setTextColor(getResources().getColor(R.color.color_0067be));
        mRightView.setText(R.string.zuoyeyaoqiu);

        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.homeworkDetail_SrtRefreshView);
        mScroolView = (XRefreshScrollView) mRootView.findViewById(R.id.homeworkDetail_scrollView);
        mPiyue = (TextView) mRootView.findViewById(R.id.homedetail_piyue);
        mGoodIcon = (ImageView) mRootView.findViewById(R.id.homedetail_good_icon);
        mKeyword_layout = mRootView.findViewById(R.id.keyword_layout);
        mKeyword = (TextView) mRootView.findViewById(R.id.homework_keyword);
        mHomeworkContent = (TextView) mRootView.findViewById(R.id.homework_content);
        mButtonRecommend = (TextView) mRootView.findViewById(R.id.button_recommend);
        mButtonComment = (TextView) mRootView.findViewById(R.id.button_comment);

        initHomeworkInfoRecyclerView();
        initAffixRecyclerView();
        initCommentRecyclerView();

        initRefreshView();

        initCommentView();
    }

    private void initRefreshView() {
        // Load more stays enabled by default; onRefresh and requestData reset
        // setLoadComplete(false) so it works again after a full reload.
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean pullToRefresh) {
                // Flags are set before requestData so it skips the full-screen loading view and
                // starts again from page 1.
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                mRefreshView.setLoadComplete(false);
                requestData();
            }

            @Override
            public void onLoadMore(boolean silence) {
                isRefreshing = false;
                isLoadMore = true;

                // Load more asks for the next page only while fewer comments are held than the
                // total: with 25 in total and 20 loaded, page 2 is requested; with 25 loaded, or
                // before any comment reply, load more is marked complete and nothing is sent.
                if (mCommentData != null && mCommentData.getRemarks().size() < mTotalCount) {
                    mPage++;
                    requestCommentData();
                } else {
                    isLoadMore = false;
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initHomeworkInfoRecyclerView() {
        mHomeworkInfoRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_info_recyclerView);
        mHomeworkInfoAdapter = new HomeworkDetail_infoAdapter(this);
        // Two columns, so the label-value pairs from setHomeworkInfoData fill the grid two per
        // row.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2);
        mHomeworkInfoRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void initAffixRecyclerView() {
        mAffixRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_affixs_recyclerView);
        mAffixAdapter = new HomeworkDetail_AffixAdapter(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        mAffixRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initCommentRecyclerView() {
        mCommentRecyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_comment_recyclerView);
        mCommentAdapter = new HomeworkDetail_CommentAdapter(this, this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        // Vertical list, so comments stack one below another.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initCommentView() {
        mCommentLayout = (HorizontalScrollView) mRootView.findViewById(R.id.bottom_comment_layout);
        mCommentScoreLayout = mRootView.findViewById(R.id.comment_score_layout);
        mCommentEditLayout = mRootView.findViewById(R.id.comment_edit_layout);
        mCommentScoreEdit = (EditText) mRootView.findViewById(R.id.comment_score_edit);
        mCommentEdit = (EditText) mRootView.findViewById(R.id.comment_edit);
        mScoreConfirm = (TextView) mRootView.findViewById(R.id.comment_score_confirm);
        // Confirm and submit start disabled and are enabled only by the text watchers in
        // initListener.
        mScoreConfirm.setEnabled(false);
        mSubmit = (TextView) mRootView.findViewById(R.id.comment_edit_submit);
        mSubmit.setEnabled(false);
        // The score page is made exactly one screen wide so it fills the horizontal scroller as
        // one page, with the comment page, whose width the score watcher sets, waiting off to the
        // right.
        mCommentScoreLayout.getLayoutParams().width = Utils.getScreenWidth();

        mRecommendLayout = mRootView.findViewById(R.id.bottom_recommend_layout);
        mRecommendEdit = (EditText) mRootView.findViewById(R.id.comment_recommend_edit);
        mRecommendConfirm = (TextView) mRootView.findViewById(R.id.comment_recommend_confirm);
        // Recommend confirm starts disabled until the reason reaches ten characters.
        mRecommendConfirm.setEnabled(false);
    }

    // 初始化事件监听
    private void initListener() {
        mBackView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
        mButtonRecommend.setOnClickListener(this);
        mButtonComment.setOnClickListener(this);
        mScoreConfirm.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mRecommendConfirm.setOnClickListener(this);

        // Keyboard visibility changes call onKeyboardChange, which hides both bottom panels when
        // the keyboard closes.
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
                // The raw text is stored before any check so onClick and the comment watcher
                // always see what is currently typed, valid or not.
                mScore = s.toString();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCommentEditLayout.getLayoutParams();
                if (TextUtils.isEmpty(mScore)) {
                    lp.width = 0;
                    mScoreConfirm.setEnabled(false);
                } else {
                    try {
                        // For example, with a current score of 80 and scoreAgain true, typing 7
                        // collapses the page but enables confirm; typing on to 85 widens it; 101
                        // collapses it and disables confirm. A first-time reviewer typing 7 gets
                        // the widened page.
                        int score = Integer.parseInt(mScore);

                        // Re-scoring below the current score collapses the comment page but still
                        // enables confirm, so the click handler can show the "lower than before"
                        // toast. A first score of 0 to 100 widens the comment page to screen width
                        // so the horizontal scroll can reach it. Anything else, a string that does
                        // not parse as an int included, collapses it and disables confirm.
                        if (score < mDetailData.getScore() && scoreAgain) {
                            lp.width = 0;
                            mScoreConfirm.setEnabled(true);
                        } else if (score >= 0 && score <= 100) {
                            lp.width = Utils.getScreenWidth();
                            mScoreConfirm.setEnabled(true);
                        } else {
                            lp.width = 0;
                            mScoreConfirm.setEnabled(false);
                        }
                        // 大于对方的分数可以点评
                    } catch (Exception e) {
                        lp.width = 0;
                        mScoreConfirm.setEnabled(false);
                    }
                }
                // The width is only written into the params object above; setting the params back
                // is what makes the layout pick up the new width.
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
                // Submit needs a non-empty score and non-blank content; trimming means a comment
                // of only spaces leaves submit disabled.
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
                // The reason must be at least ten characters after trimming: "  good work " trims
                // to nine characters, so confirm stays disabled.
                mRecommentContent = s.toString();
                if (!TextUtils.isEmpty(mRecommentContent)) {
                    mRecommentContent = mRecommentContent.trim();
                }

                if (TextUtils.isEmpty(mRecommentContent)) {
                    mRecommendConfirm.setEnabled(false);
                } else if (mRecommentContent.length() >= 10) {
                    mRecommendConfirm.setEnabled(true);
                }else {
                    mRecommendConfirm.setEnabled(false);
                }
            }
        });


        // Emoji input is filtered out of both free-text fields; setFilters replaces any filters
        // the fields already had.
        mCommentEdit.setFilters(EmojiUtil.emojiInputFilter());
        mRecommendEdit.setFilters(EmojiUtil.emojiInputFilter());
    }

    // 给Detail页面设置数据
    private void setDetailData() {
        // Called only after the comment request returns, so all three parts read the same freshly
        // loaded mDetailData.
        setPiyueData();

        setHomeworkInfoData();

        setAffixData();
    }

    // 设置点评相关信息
    private void setPiyueData() {
        // A score of zero or less is treated as not yet reviewed and shown with the unreviewed
        // label.
        if (mDetailData.getScore() <= 0) {
            mPiyue.setText(R.string.weipiyue);
            mPiyue.setTextColor(getResources().getColor(R.color.color_334466));
        } else {
            mPiyue.setText(mDetailData.getScore() + "分");
            mPiyue.setTextColor(getResources().getColor(R.color.color_e5581a));
        }
        // Only the string "1" counts as recommended; any other value, null included, hides the
        // icon.
        if ("1".equals(mDetailData.getIsRecommend())) {
            mGoodIcon.setVisibility(View.VISIBLE);
        } else {
            mGoodIcon.setVisibility(View.GONE);
        }

        // The recommend button label and hasTuiyou follow the server's view of whether this user
        // has recommended, overwriting any local change made by the recommend requests.
        if ("1".equals(mDetailData.getIsMyRecommend())) {
            mButtonRecommend.setText(R.string.quxiaotuiyou);
            hasTuiyou = true;
        } else {
            mButtonRecommend.setText(R.string.tuiyou);
            hasTuiyou = false;
        }
        // With no own score in the reply, the button label and scoreAgain keep whatever they held
        // before.
        if (!TextUtils.isEmpty(mDetailData.getMyScore())) {
            String myScore = mDetailData.getMyScore();
            // 2.0分会处理成2string
            if (myScore.endsWith(".0")) {
                myScore = myScore.substring(0,myScore.length() -2);
            }

            // A non-positive own score keeps the first-review label and lets any score from 0 to
            // 100 through; a positive one switches to the re-review label and turns on the
            // lower-score check.
            if ((Integer.parseInt(myScore)) <= 0) {
                mButtonComment.setText(R.string.dianping);
                scoreAgain = false;
            } else {
                mButtonComment.setText(R.string.zaicidianping);
                scoreAgain = true;
            }
        }

    }

    // 设置作业信息
    private void setHomeworkInfoData() {
        // Rows are added in a fixed order (submitter, time, then segment, subject, version, grade
        // and catalogue), and empty values are skipped, so later rows move up to fill the gap.
        ArrayList<HashMap<String, String>> homeworkList = new ArrayList<>();
        if (!TextUtils.isEmpty(mDetailData.getPublishUser())) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TIJIAOREN, mDetailData.getPublishUser());
            homeworkList.add(map);
        }

        if (!TextUtils.isEmpty(mDetailData.getFinishDate())) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TIJIAOSHIJAIN, mDetailData.getFinishDate());
            homeworkList.add(map);
        }

        // Without a template the keyword, content and scroll link are not set, and the grid shows
        // only the submitter and date.
        if (mDetailData.getTemplate() != null) {
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getSegmentName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put(XUEDUAN, mDetailData.getTemplate().getSegmentName());
                homeworkList.add(map);
            }

            if (!TextUtils.isEmpty(mDetailData.getTemplate().getStudyName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put(XUEKE, mDetailData.getTemplate().getStudyName());
                homeworkList.add(map);
            }

            if (!TextUtils.isEmpty(mDetailData.getTemplate().getVersionName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put(JIAOCAIBANBEN, mDetailData.getTemplate().getVersionName());
                homeworkList.add(map);
            }

            if (!TextUtils.isEmpty(mDetailData.getTemplate().getGradeName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put(NIANJI, mDetailData.getTemplate().getGradeName());
                homeworkList.add(map);
            }

            if (!TextUtils.isEmpty(mDetailData.getTemplate().getChapterName())) {
                HashMap<String, String> map = new HashMap<>();
                map.put(MULU, mDetailData.getTemplate().getChapterName());
                homeworkList.add(map);
            }

            // An empty keyword hides the whole keyword row rather than showing a blank label.
            if (!TextUtils.isEmpty(mDetailData.getTemplate().getKeyword())) {
                mKeyword.setText(mDetailData.getTemplate().getKeyword());
            } else {
                mKeyword_layout.setVisibility(View.GONE);
            }
            mHomeworkContent.setText(mDetailData.getTemplate().getContent());

            // The inner scroll view is handed the refresh view so the two can share scroll
            // gestures.
            CustomScrollView2 scroolView = (CustomScrollView2) mRootView.findViewById(R.id.sv);
            scroolView.setXRefreshView(mRefreshView);
        }
        // The list is rebuilt on every detail load, so a refresh replaces the previous rows rather
        // than adding to them.
        mHomeworkInfoAdapter.setData(homeworkList);
        mHomeworkInfoRecyclerView.setAdapter(mHomeworkInfoAdapter);
    }

    // 设置作业附件
    private void setAffixData() {
        // Without affixes the affix list keeps whatever adapter it already had, if any.
        if (mDetailData.getTemplate() != null && mDetailData.getTemplate().getAffixs() != null) {
            mAffixAdapter.setData(mDetailData.getTemplate().getAffixs());
            mAffixRecyclerView.setAdapter(mAffixAdapter);
        }
    }

    // 设置评论
    private void setCommentData() {
        // A full comment load replaces the list and stores the total that onLoadMore and the
        // load-more reply compare against.
        mTotalCount = mCommentData.getTotal();
        mCommentAdapter.setData(mCommentData.getRemarks());
        mCommentRecyclerView.setAdapter(mCommentAdapter);
    }

    // 结束刷新状态
    private void setCommentFildData() {
        // Runs when the comment request fails or returns no usable body, so the spinner still
        // stops and the detail part, already fetched, is still shown.
        if (isRefreshing) {
            mRefreshView.stopRefresh();
            isRefreshing = false;
        }
        if (isLoadMore) {
            mRefreshView.stopLoadMore(false);
            // Undoes the page increment from onLoadMore: a failed request for page 3 leaves mPage
            // at 2, so the next load more asks for page 3 again.
            --mPage;
        } else {
            if (mDetailData != null) {
                setDetailData();
            } else {
                // Without detail data nothing can be shown, so the error view replaces the page.
                mRootView.showOtherErrorView();
            }
        }
    }


    // 请求作业详情
    private void requestData() {
        // The full-screen loading view is shown only for the first load, a retry or a reload after
        // a write; pull-to-refresh uses the refresh header instead.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }

        // Every load that is not load more starts again from page 1 with load more enabled, so the
        // comment reply replaces the list.
        if (!isLoadMore) {
            mPage = 1;
            mRefreshView.setLoadComplete(false);
        }
        mRequest = new HomeWorkDetailRequest();
        mRequest.homeworkId = "" + mHomeworkData.getId();
        mRequest.startRequest(HomeWorkDetailResponse.class, new HttpCallback<HomeWorkDetailResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkDetailResponse ret) {
                // A zero code with a body chains the comment request; a zero code with no body
                // shows the network error view, and any other code the other error view, each
                // after stopping a pull-to-refresh.
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        mDetailData = ret.getBody();
                        requestCommentData();
                    } else {
                        if (isRefreshing) {
                            mRefreshView.stopRefresh();
                            isRefreshing = false;
                        }
                        mRootView.showNetErrorView();
                    }
                } else {
                    if (isRefreshing) {
                        mRefreshView.stopRefresh();
                        isRefreshing = false;
                    }
                    mRootView.showOtherErrorView();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                }
                mRootView.showNetErrorView();
            }
        });
    }

    // 请求评论数据
    private void requestCommentData() {
        mCommentRequest = new HomeWorkDetailCommentRequest();
        mCommentRequest.homeworkId = "" + mHomeworkData.getId();
        // The page is taken from mPage as set by the caller: 1 after requestData, or the
        // incremented value from onLoadMore.
        mCommentRequest.page = "" + mPage;
        mCommentRequest.startRequest(HomeWorkDetailCommentResponse.class, new HttpCallback<HomeWorkDetailCommentResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkDetailCommentResponse ret) {
                // The load overlay is finished on every reply, before the body is checked.
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        // Load more appends the page; once the adapter holds at least the total,
                        // load more is marked complete, else the footer stops as a success. With
                        // 25 in total and 20 held, a page of 5 reaches 25 and completes.
                        if (isLoadMore) {
                            HomeWorkCommentResponeBody body = ret.getBody();
                            if (body != null) {
                                ArrayList<HomeWorkCommentResponeBody.Remark> commentArrayList = body.getRemarks();
                                mCommentAdapter.addData(commentArrayList);
                                if (mCommentAdapter.getItemCount() >= mTotalCount) {
                                    mRefreshView.setLoadComplete(true);
                                } else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        } else {
                            // A full load keeps the reply as mCommentData, fills the detail views
                            // first, then the comment list.
                            mCommentData = ret.getBody();
                            setDetailData();
                            setCommentData();
                        }
                    } else {
                        setCommentFildData();
                    }
                } else {
                    setCommentFildData();
                }
                // Both flags are cleared after every successful reply so the next request is
                // treated as a plain load.
                isLoadMore = false;
                isRefreshing = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                // setCommentFildData stops a pull-to-refresh and clears isRefreshing itself, so
                // only isLoadMore is reset here.
                setCommentFildData();
                isLoadMore = false;
            }
        });
    }

    // 删除评论
    private void requestdeleteComment(final HomeWorkCommentResponeBody.Remark remark) {
        mRootView.showLoadingView();
        mDeleteCommentRequest = new HomeWorkDetail_DeleteCommentRequest();
        mDeleteCommentRequest.remarkId = remark.getId();
        mDeleteCommentRequest.startRequest(MasterBaseResponse.class, new HttpCallback<MasterBaseResponse>() {
            @Override
            public void onSuccess(RequestBase request, MasterBaseResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    // The removal is local: the remark is dropped from mCommentData's list and the
                    // adapter redrawn, with no reload of comments or detail. The event and toast
                    // follow only when the remark was still in the list.
                    if (mCommentData.getRemarks().contains(remark)) {
                        mCommentData.getRemarks().remove(remark);
                        mCommentAdapter.notifyDataSetChanged();
                        // The homework is marked as having no reviewer comment, and the change is
                        // posted to listeners.
                        mHomeworkData.setIsMasterComment(0);
                        sendEventMsg(mHomeworkData);
                        ToastMaster.showToast(HomeWorkDetaiActivity_Master.this, R.string.delete_success);
                    }
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
            }
        });
    }


    // 发布评论
    private void requestPublishComment() {
        // Content and score are sent as typed, with content already trimmed by the watcher.
        mRootView.showLoadingView();
        mPublishCommentRequest = new HomeWorkDetail_PublishCommentRequest();
        mPublishCommentRequest.homeworkId = "" + mHomeworkData.getId();
        mPublishCommentRequest.content = mContent;
        mPublishCommentRequest.score = mScore;
        mPublishCommentRequest.startRequest(HomeWorkDetail_PublishCommentResponse.class, new HttpCallback<HomeWorkDetail_PublishCommentResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkDetail_PublishCommentResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    // A reload from page 1 refreshes the score, labels and comment list after
                    // publishing.
                    requestData();
                    mHomeworkData.setIsMasterComment(1);
                    sendEventMsg(mHomeworkData);
                    ToastMaster.showToast(HomeWorkDetaiActivity_Master.this, R.string.publish_success);
                    mScore = null;
                    mContent = null;
                    // Clearing the fields fires both watchers with empty text, which set mScore
                    // and mContent to empty strings and disable confirm and submit.
                    mCommentScoreEdit.setText(null);
                    mCommentEdit.setText(null);
                    // The button switches to the re-review label and turns on the lower-score
                    // check at once, before the reload confirms it.
                    mButtonComment.setText(R.string.zaicidianping);
                    scoreAgain = true;
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
            }
        });
    }

    // 推优
    private void requestRecommend() {
        mRootView.showLoadingView();
        mRecommendRequest = new HomeWorkDetail_RecommendRequest();
        mRecommendRequest.homeworkId = "" + mHomeworkData.getId();
        mRecommendRequest.content = mRecommentContent;
        mRecommendRequest.startRequest(MasterBaseResponse.class, new HttpCallback<MasterBaseResponse>() {
            @Override
            public void onSuccess(RequestBase request, MasterBaseResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    mRecommentContent = null;
                    mRecommendEdit.setText(null);
                    mRecommendConfirm.setEnabled(false);
                    // Button label and hasTuiyou change immediately; the reload that follows
                    // resets them from the server's isMyRecommend value.
                    mButtonRecommend.setText(R.string.quxiaotuiyou);
                    hasTuiyou = true;
                    requestData();
                    mHomeworkData.setIsMasterRecommend(1);
                    sendEventMsg(mHomeworkData);
                    ToastMaster.showToast(HomeWorkDetaiActivity_Master.this, R.string.tuiyou_success);
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
            }
        });
    }

    // 取消推优
    private void requestCanelRecommend() {
        mRootView.showLoadingView();
        mCancelRecommendRequest = new HomeWorkDetail_CancelRecommendRequest();
        mCancelRecommendRequest.homeworkId = "" + mHomeworkData.getId();
        // Withdrawing sends the reason typed in the same box, reached through the cancel dialog.
        mCancelRecommendRequest.content = mRecommentContent;
        mCancelRecommendRequest.startRequest(HomeWorkDetail_CancelRecommendResponse.class, new HttpCallback<HomeWorkDetail_CancelRecommendResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkDetail_CancelRecommendResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    mRecommentContent = null;
                    mRecommendEdit.setText(null);
                    mRecommendConfirm.setEnabled(false);
                    mButtonRecommend.setText(R.string.tuiyou);
                    hasTuiyou = false;
                    mHomeworkData.setIsMasterRecommend(0);
                    sendEventMsg(mHomeworkData);
                    requestData();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
            }
        });
    }

    /**
     * Starts the detail screen for one homework; the Homeworks object travels as a Serializable
     * extra and is read back in onCreate.
     */
    public static void invoke(final Activity activity, HomeWorkManagerResponeBody.Homeworks homeworks) {
        Intent intent = new Intent(activity, HomeWorkDetaiActivity_Master.class);
        intent.putExtra(HOMEWORK_DATA, homeworks);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_recommend:
                // Already recommended: a cancel dialog is shown first, and only its confirm opens
                // the reason box with the withdrawal hint.
                if (hasTuiyou) {
                    CancelRecommendDialog dialog = new CancelRecommendDialog(HomeWorkDetaiActivity_Master.this);
                    dialog.setOnClickListener(this);
                    dialog.show();
                    return;
                }
                // Fields are made focusable here because onKeyboardChange turns focusability off
                // when the keyboard hides.
                mRecommendLayout.setVisibility(View.VISIBLE);
                mRecommendEdit.setHint(getString(R.string.tuiyou_yuanyin));
                mRecommendEdit.setFocusable(true);
                mRecommendEdit.setFocusableInTouchMode(true);
                mRecommendEdit.requestFocus();
                InputMethodUtil.openInputMethod(mRecommendEdit);
                break;

            case R.id.button_comment:
                mCommentLayout.setVisibility(View.VISIBLE);
                // Scrolling back to the start makes the score page the visible one each time the
                // panel opens.
                mCommentLayout.smoothScrollTo(0, 0);

                mCommentScoreEdit.setFocusable(true);
                mCommentScoreEdit.setFocusableInTouchMode(true);
                mCommentScoreEdit.requestFocus();
                // The default score is filled in before the keyboard opens, so the watcher has
                // already sized the comment page.
                setCommonScore();
                InputMethodUtil.openInputMethod(mCommentScoreEdit);
                break;

            case R.id.comment_score_confirm:
                // The watcher enables confirm for a lower re-score, so the check is repeated here
                // to show the lower-than-before toast instead of moving on.
                if (!TextUtils.isEmpty(mScore)) {
                    int score = Integer.parseInt(mScore);
                    if (score < mDetailData.getScore() && scoreAgain) {
                        ToastMaster.showToast(HomeWorkDetaiActivity_Master.this, R.string.zaicidianpingdiyu);
                        return;
                    }

                    // The comment page sits to the right of the screen-wide score page, so
                    // scrolling to its left edge brings it into view.
                    int scrollDistance = mCommentEditLayout.getLeft();
                    mCommentLayout.smoothScrollTo(scrollDistance, 0);

                    mCommentScoreEdit.clearFocus();
                    mCommentEdit.requestFocus();
                }
                break;

            case R.id.comment_edit_submit:
                InputMethodUtil.closeInputMethod(this, mCommentEdit);
                // The same conditions the watcher used to enable submit are checked again before
                // publishing.
                if (!TextUtils.isEmpty(mScore) && !TextUtils.isEmpty(mContent)) {
                    requestPublishComment();
                    TCAgent.onEvent(this, "点评", "作业详情页面");
                }
                break;

            case R.id.comment_recommend_confirm:
                InputMethodUtil.closeInputMethod(this, mRecommendEdit);
                // One confirm button serves both actions; hasTuiyou decides whether the reason
                // goes to the recommend or the withdraw request.
                if (!TextUtils.isEmpty(mRecommentContent) && mRecommentContent.length() >= 10) {
                    if (hasTuiyou) {
                        requestCanelRecommend();
                        TCAgent.onEvent(this, "取消推优", "作业详情页面");
                    } else {
                        requestRecommend();
                        TCAgent.onEvent(this, "推优", "作业详情页面");
                    }
                }
                break;

            case R.id.title_right:
                // The popup shows the homework requirement description, or an empty string when it
                // is not loaded.
                PopupWindowUtil.showPop(this, mRootView.findViewById(R.id.line), getDescripe());
                break;

            case R.id.title_left:
                finish();
                break;

            case R.id.retry_button:
                requestData();
                break;
        }
    }

    /**
     * Returns an empty string before the detail is loaded or when the detail has no requirement.
     */
    private String getDescripe() {
        String descripe = "";
        if (mDetailData != null && mDetailData.getRequire() != null) {
            descripe = mDetailData.getRequire().getDescription();
        }
        return descripe;
    }

    @Override
    public void onCommentItemClick(View v, int position) {
        // The position indexes mCommentData's list; only remarks with allowDel equal to 1 are
        // deleted, at once and without a confirmation step.
        final HomeWorkCommentResponeBody.Remark remark = mCommentData.getRemarks().get(position);
        if (remark.getAllowDel() == 1) {
            requestdeleteComment(remark);
        } else {
            ToastMaster.showToast(HomeWorkDetaiActivity_Master.this,"仅限删除本人评语哦！");
        }
    }

    @Override
    public void onAffixItemClick(View v, int position) {
        Map<String, String> map = new HashMap<>();
        // Builds the map AffixUtil expects from the chosen affix; record is always "0" and
        // iscollection always "1".
        HomeWorkDetailResponeBody.Template.Affix affix = mDetailData.getTemplate().getAffixs().get(position);
        map.put("url", affix.getPreviewurl());
        map.put("name", affix.getResname());
        map.put("record", "0");
        map.put("aid",affix.getResid());
        map.put("iscollection", "1");
        map.put("type", affix.getResType());
        AffixUtil.setIntent(HomeWorkDetaiActivity_Master.this,affix.getResType(),map,true, EventConstans.FROM_AFFIX_HOMEWORK);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // When the keyboard closes, both bottom panels are hidden and their fields made
        // unfocusable, so nothing regains focus until a button reopens a panel.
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
        // Opening the reason box with the withdrawal hint; its confirm then goes through
        // comment_recommend_confirm with hasTuiyou true.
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

    /**
     * Wraps the homework in a HomeworkMsg and posts it on the default EventBus, so subscribers can
     * pick up its changed flags.
     */
    private void sendEventMsg(HomeWorkManagerResponeBody.Homeworks homework) {
        HomeworkMsg msg = new HomeworkMsg();
        msg.setHomeworks(homework);
        EventBus.getDefault().post(msg);
    }

    // 设置默认分
    private void setCommonScore() {
        // The default score is filled in only when the field is empty: 60 if there is no score
        // yet, otherwise the current score, e.g. "85". setText fires the score watcher, which sets
        // mScore and sizes the comment page; the cursor is then moved to the end.
        if (TextUtils.isEmpty(mScore)) {
            if (mDetailData.getScore() <= 0) {
                mCommentScoreEdit.setText("60");
            } else {
                mCommentScoreEdit.setText(""+ mDetailData.getScore());
            }
            mCommentScoreEdit.setSelection(mCommentScoreEdit.getText().length());
        }
    }
}
