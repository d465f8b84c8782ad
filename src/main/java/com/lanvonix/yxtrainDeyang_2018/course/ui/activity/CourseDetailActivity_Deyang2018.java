/*
 * Shows one course and plays its chapter videos, backed by a chapter-detail request whose response
 * fills three tab fragments (chapters, introduction, comments). initView builds the views and
 * fragments, initData calls requestChapterList, and mChapterCallback stores the response body and
 * starts the first video through LSTCourseVideoManager. The video manager calls back into this
 * activity to count watched time, show in-video quiz dialogs and move to the next chapter. Watched
 * time is reported through sendTimeToHttp to ClassDetailsAction, and the result returns as a store
 * event in ClassDetailsStoreChanged. When mCourseSchemeMode is 1, in-video quizzes are switched
 * off and a course quiz button is shown instead, enabled once enough minutes have been watched.
 */
package com.lanvonix.yxtrainDeyang_2018.course.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.videoplayer.CourseVideoModel;
import com.lanvonix.common.videoplayer.LSTCourseVideoManager;
import com.lanvonix.common.videoplayer.PlaybackControllerView;
import com.lanvonix.common.videoplayer.PlayerView;
import com.lanvonix.common.videoplayer.other.PlayerViewListener;
import com.lanvonix.common.videoplayer.other.ScreenOrientationSwitcher;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseIntroductionFragment;
import com.lanvonix.yxtrain_android.course.CoursePagerAdapter;
import com.lanvonix.yxtrain_android.course.CourseUtils;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailFragment;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailNewRequest;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailRequest;
import com.lanvonix.yxtrain_android.course.chapter.CourseQuizRequest;
import com.lanvonix.yxtrain_android.course.chapter.SuiTanglianManager;
import com.lanvonix.yxtrain_android.course.chapter.VideoHeaderCacheBean;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentFragment;
import com.lanvonix.yxtrain_android.course_17.quiz.CourseQuizActivity;
import com.lanvonix.yxtrain_android.event.CourseListEvent;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.UserInterestsCacheBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;
import com.lanvonix.yxtrain_android.network.course.QuizBean;
import com.lanvonix.yxtrain_android.network.course.SubmitQuizBean;
import com.lanvonix.yxtrain_android.store.ClassDetailsStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the video manager's course-event and player-view listener interfaces, so progress
 * ticks, chapter end, head end, rotation and quiz checkpoints all arrive as calls on this
 * activity.
 */
public class CourseDetailActivity_Deyang2018 extends BaseActivity implements LSTCourseVideoManager.OnCourseEventListener, PlayerViewListener {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private View mLayoutitle;
    private TextView mTitle, mTitleLeft, mTitleRight;
    FrameLayout mVideoLayout;
    private ImageView mCourseImgView;
    private PlayerView mPlayerView;
    /**
     * Filled from intent extras in getDataFromIntent; mIsSelected picks which chapter request is
     * built, and mCourseImgUrl is shown when no video can be played.
     */
    private String mCourseId, mCourseName, mIsSelected, mModuleId, mCourseImgUrl;
    private List<String> mTitleList;
    private ArrayList<Fragment> mTabContents;
    private CourseChapterDetailFragment mCourseChapterDetailFragment;
    private CourseIntroductionFragment mCourseIntroductionFragment;
    private CourseCommentFragment mCourseCommentFragment;
    /**
     * Course-level producers from the response; startPlayVideo falls back to this list when a
     * chapter has no items of its own.
     */
    public List<CourseClassDetailsBean.Mbody.Producers> mProducerList;

    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String CHAPTER_LIST_POSITION = "CHAPTER_LIST_POSITION";
    private static final String ALL_CHAPTER_COMPETE = "ALL_CHAPTER_COMPETE";
    private static final String HEAD_SEEK_POSITION_KEY = "HEAD_SEEK_POSITION_KEY";
    /**
     * URL of the video body currently handed to the player; set by clarity choice in
     * startPlayVideo and replaced in onEventMainThread when the user switches clarity.
     */
    String mVideoUrl;
    private String mHeadUrl;
    /**
     * Raw "vhead" flag from the response; only the value "1" makes mHeadUrl get filled.
     */
    private String mHasVideoHead;
    private LSTCourseVideoManager mVideoManger;

    private TrainDetail mTrainDetail;
    private ClassDetailsAdapterBean mCurrentChapterBean;
    private ClassDetailsAdapterBean mLastVideoBean;
    /**
     * Both in milliseconds; mSeekPosition is the body start position, taken from the chapter
     * record and then refreshed by onPlayerUpdateProgress, while mHeadSeekPosition is only saved
     * and restored.
     */
    private int mSeekPosition, mHeadSeekPosition;
    private int mSelectedPosition;
    /**
     * Set true by onBodyFinish when no next video exists; while true, clicking the current chapter
     * again replays it instead of being ignored, and startPlayChapter clears it.
     */
    private boolean mAllHaveComplete;
    private SuiTanglianManager mSuiTangLianManager;
    private CustomDialog mUploadDialog;
    private List<CourseClassDetailsBean.Mbody.Mchapters> mChaptersList;
    private CourseClassDetailsBean.Mbody mClassDetailsBody;
    /**
     * Portrait video height computed once in setVideoAreaSize; setPortraitStyle reuses it to
     * shrink the player back after landscape.
     */
    private int mCachedHeight;

    /**
     * Course source from the response, sent as the "src" or source parameter of quiz requests and
     * answer checks.
     */
    private int mCourseSource;

    private ClassDetailsAction mAction;
    private Dialog mSuiTanglianDlg;
    /**
     * In-video quizzes for the current chapter, sorted by trigger time in getForceQuizInfo and
     * cleared each time a chapter starts.
     */
    private List<SuiTangLiangQuestion> mQuizList = new ArrayList<>();


    private int mCourseSchemeMode; // 课程类型：0-传统教学课程；1-dy课程；
    /**
     * Opens the course quiz screen for result INTENT_SHOW_QUIZ; it is attached to mStartQuiz only
     * after watched minutes reach mOpenQuizTime, and onActivityResult reads the returned quiz
     * status.
     */
    private View.OnClickListener mStartQuizListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent startQuizIntent = new Intent(CourseDetailActivity_Deyang2018.this, CourseQuizActivity.class);
            startQuizIntent.putExtra("courseId", mCourseId);
            startQuizIntent.putExtra("deyang2018", true);
            startActivityForResult(startQuizIntent, CourseConstants.INTENT_SHOW_QUIZ);
        }
    };
    private RelativeLayout mQuizCheckLayout;
    private int mOpenQuizTime;//首次测试开放时间
    /**
     * Gate for in-video quiz pop-ups: 0 lets onPlayerShowSuiTangLian show a quiz, trueOrFalse sets
     * -1 after a wrong but accepted answer, and the handler's message 6 sets it back to 0.
     */
    private int mIsQuizDone;
    private QuizBean mCurrentQuizBean;
    private int mCurrentQuizIndex;
    /**
     * Position in milliseconds to seek to after a quiz; -1 means resume at mQuizDialogShowPosition
     * instead.
     */
    private int mStudyPositon;
    /**
     * From the response; 0 means a wrong in-video answer still lets playback continue, any other
     * value keeps the user on the question.
     */
    private int mForceQuizCorrect;
    /**
     * True once the course quiz button has been enabled; it stops onPlayerUpdateProgress from
     * pushing extra early reports.
     */
    private boolean mHasSubmitted;
    /**
     * Milliseconds of playback counted since the last report; sendTimeToHttp receives it and the
     * callers reset it to 0 right after.
     */
    private int mTimeConsumedByVideo;
    /**
     * Seconds of watched time reported during this visit; exitThisAct returns it to the caller.
     */
    private int mTimeConsumed;
    private int mQuizDialogShowPosition;
    /**
     * Total watched seconds for the course, copied from the response "rc" field and kept in step
     * with it by sendTimeToHttp.
     */
    private int mCourseHasWatchedTime;
    /**
     * True while an early report triggered by the quiz threshold is outstanding; mCountDown limits
     * how long it blocks a retry.
     */
    private boolean mIsSubmitting;
    private String mQuizId;
    private Timer mQuizTimer;
    private TextView mQuizHint;
    private TextView mHasLearnedTime;
    private TextView mStartQuiz;
    /**
     * Course quiz status from the response or from CourseQuizActivity; -100 is the value that
     * resets watched time in onActivityResult and flags the exit result.
     */
    private int mUserQuizStatus;
    private int mQuizNum;
    private String mRecord;
    /**
     * Set when the quiz screen returns a status that hides the quiz panel; passed back as
     * "hasCompleted" by exitThisAct.
     */
    private boolean mQuizHasFinished;

    /**
     * Confirm button of the in-video quiz dialog, in two phases. While an answer still has to be
     * submitted it is sent for checking and further choices are locked. After the result is shown,
     * a press resumes playback; if the manager says not to continue, playback rewinds to the time
     * of the quiz just before the first one not yet answered correctly.
     */
    View.OnClickListener mSuiTangLianConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSuiTangLianManager.needSubmitAnswer()) {
                //提交答案并且验证答案
                if (Utils.isNetworkAvailable(CourseDetailActivity_Deyang2018.this)) {
                    mUploadDialog.show();
                    // The answer is checked on the server; verifyAnswerListener passes the verdict
                    // to trueOrFalse.
                    CourseUtils.verifyAnswer(mTrainDetail.getPid(), mCourseId, mQuizId, String.valueOf(mCourseSource), generateAj(mQuizId), verifyAnswerListener);
                    mSuiTangLianManager.forbidReChoice();
                } else {
                    ToastMaster.showToast(CourseDetailActivity_Deyang2018.this, "网络异常，请稍后重试");
                }
            } else {
                // Default -1 makes playVideoAfterQuiz return to where the dialog appeared unless
                // the search below finds an earlier point.
                mStudyPositon = -1;
                boolean isContinue = mSuiTangLianManager.isContinue();
                if (!isContinue) {
                    for (int i = 0; i < mQuizList.size(); i++) {
                        SuiTangLiangQuestion quizQuestion = mQuizList.get(i);
                        QuizBean quizBean = quizQuestion.getQuizContent();
                        // Quizzes whose content never loaded are skipped; "11" is the code
                        // trueOrFalse writes after a correct answer. Example with quizzes at 30 s
                        // and 60 s where only the first was answered correctly: i is 1, the index
                        // becomes 0 and playback restarts at 30 * 1000 = 30000 ms; if the first is
                        // unanswered, the index -1 is turned into 0 and playback restarts at 0.
                        if (quizBean != null && !quizBean.code.equals("11")) {//没有回答过该问题
                            mCurrentQuizIndex = i - 1;
                            if (mCurrentQuizIndex != -1) {
                                SuiTangLiangQuestion lastQuizQuestion = mQuizList.get(mCurrentQuizIndex);
                                mStudyPositon = lastQuizQuestion.getQuizTime() * 1000;//从上一个遍体结束播放
                            } else {
                                mCurrentQuizIndex = 0;
                                mStudyPositon = 0;
                            }
                            break;
                        }
                    }
                }
                // Playback is resumed before the dialog is closed, using mStudyPositon or the
                // dialog's show position.
                playVideoAfterQuiz();
                mSuiTangLianManager.dismissDlg();
            }
        }
    };

    /**
     * Receives message 0 from every progress tick and message 6 from the timer started in
     * trueOrFalse; course-scheme mode 1 ignores both.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCourseSchemeMode == 1) {
                return;
            }

            // Message 6 arrives 20 s after a wrong but accepted answer; it reopens quiz pop-ups
            // and sets mMessage so the next checkpoint call skips one check.
            if (msg.what == 6) {
                mMessage = 6;
                mIsQuizDone = 0;
            } else {
                if (mPlayerView != null && mVideoManger != null && !mQuizList.isEmpty() &&
                        mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
                }
            }
        }
    };
    /**
     * Progress ticks left before a blocked early report may be sent again;
     * ClassDetailsStoreChanged resets it to 10 when the report succeeds.
     */
    private int mCountDown = 10;


    /**
     * Result of checking an in-video answer: on success the verdict goes to trueOrFalse, on
     * failure the toast tells a missing network apart from a bad response.
     */
    HttpCallback<SubmitQuizBean> verifyAnswerListener = new HttpCallback<SubmitQuizBean>() {
        @Override
        public void onSuccess(RequestBase request, SubmitQuizBean responseBean) {
            trueOrFalse(responseBean.isCorrect());
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
        }

        @Override
        public void onFail(RequestBase request, com.test.lanvonix.network.Error error) {
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                ToastMaster.showToast(CourseDetailActivity_Deyang2018.this, "网络异常，请稍后重试");
            } else {
                ToastMaster.showToast(CourseDetailActivity_Deyang2018.this, "数据错误");
            }
        }
    };


    /**
     * Handles the chapter-detail response. Code "0" with chapters stores the body, fills the quiz
     * panel, title, fragments and head URL, then starts playback; code "1" shows a generic data
     * error and code "2" shows the server's description.
     */
    public HttpCallback<CourseClassDetailsBean> mChapterCallback = new HttpCallback<CourseClassDetailsBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseClassDetailsBean responseBean) {
            if (responseBean != null) {
                if (responseBean.getCode().equals("0")) {
                    if (responseBean.getBody().getChapters() != null) {
                        mClassDetailsBody = responseBean.getBody();
                        mCourseSchemeMode = mClassDetailsBody.getCourseschememode();

                        // Rounds the quiz opening time from seconds up to whole minutes: 120 gives
                        // 2, while 130 gives 130 / 60 = 2 plus 1 = 3.
                        if (mClassDetailsBody.getOpenquiztime() % 60 == 0) {
                            mOpenQuizTime = mClassDetailsBody.getOpenquiztime() / 60;
                        } else {
                            mOpenQuizTime = (mClassDetailsBody.getOpenquiztime() / 60) + 1;
                        }
                        mUserQuizStatus = mClassDetailsBody.getUserquizstatus();
                        mQuizNum = mClassDetailsBody.getQuiznum();
                        // "rc" is parsed as whole seconds already watched; sendTimeToHttp later
                        // adds to the same field.
                        mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
                        // The quiz panel shows only for course-scheme mode 1, quiz status 0 and at
                        // least one quiz.
                        if (mCourseSchemeMode == 1 && mUserQuizStatus == 0 && mQuizNum > 0) {
                            mQuizCheckLayout.setVisibility(View.VISIBLE);
                            mQuizHint.setText(getResources().getString(R.string.course_detail_quiz_hint, Integer.toString(mOpenQuizTime)));
                            mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(mCourseHasWatchedTime / 60)));
                            // Compares whole minutes, so 179 s watched gives 2 and stays disabled
                            // when the quiz opens at 3 minutes.
                            if (mCourseHasWatchedTime / 60 >= mOpenQuizTime) {
                                mStartQuiz.setTextColor(getResources().getColor(R.color.color_white));
                                mStartQuiz.setBackgroundResource(R.drawable.bg_0070c9_round_shape);
                                mStartQuiz.setOnClickListener(mStartQuizListener);
                                // Marking it enabled here stops onPlayerUpdateProgress from
                                // sending early reports for this course.
                                mHasSubmitted = true;
                            } else {
                                mStartQuiz.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                                mStartQuiz.setBackgroundResource(R.drawable.bg_f3f7fa_round_shape);
                            }
                        } else {
                            mQuizCheckLayout.setVisibility(View.GONE);
                        }


                        mTitle.setText(mClassDetailsBody.getCourse_title());
                        mChaptersList = mClassDetailsBody.getChapters();
                        mHasVideoHead = mClassDetailsBody.getVhead();
                        if (TextUtils.equals(mHasVideoHead, "1")) {
                            mHeadUrl = mClassDetailsBody.getVheadUrl();
                        }
                        // The chapter fragment must hold the chapter list before startPlayVideo
                        // asks it for a video to play.
                        mCourseChapterDetailFragment.setChaptersList(mChaptersList);
                        mCourseSource = mClassDetailsBody.getSource();
                        mForceQuizCorrect = mClassDetailsBody.getForcequizcorrect();

                        mProducerList = mClassDetailsBody.getMti();

                        if (mClassDetailsBody.getScore() != null) {
                            mCourseIntroductionFragment.setScore(mClassDetailsBody.getScore().getAvr());
                        }
                        mCourseIntroductionFragment.setTitle(mClassDetailsBody.getCourse_title());

                    }
                    // While the chapter tab (page 0) is visible its selected row is remembered in
                    // mSelectedPosition, and it is written back when the user returns to that tab.
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            if (position == 0) {
                                if (mCourseChapterDetailFragment != null && mCourseChapterDetailFragment.getSelectedPosition() != -1) {
                                    mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
                                }
                            }

                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (position == 0) {
                                if (mCourseChapterDetailFragment != null) {
                                    mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Chooses the chapter to play from the list just given to the fragment, or
                    // shows the course image if none is found.
                    startPlayVideo();
                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setGone();
                } else if (responseBean.getCode().equals("1")) {
                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setDataError();
                } else if (responseBean.getCode().equals("2")) {
                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setDataError(responseBean.getDesc());
                }
            }
        }

        @Override
        public void onFail(RequestBase request, com.test.lanvonix.network.Error error) {
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            // The error view's retry sends "classdetai_type_network_restart", which
            // ClassDetailsStoreChanged turns into another requestChapterList.
            mNetworkErrorview.setVisible();
        }
    };


    /**
     * Clarity key to URL for the current chapter: "hd" to surl, SMOOTH to lurl and DEFINITION to
     * murl; onEventMainThread looks up the user's choice here.
     */
    private HashMap<String, String> videoclaritymap = new HashMap<>();
    private CourseVideoModel mCurrentVideoModel;
    private boolean isFullscreen;
    private NetWorkErrorView mNetworkErrorview;
    private Context mContext;
    private ScreenOrientationSwitcher mOrientationSwitcher;
    /**
     * Set to 6 by the handler so that the next onPlayerShowSuiTangLian call only clears it and
     * shows nothing.
     */
    private int mMessage;
    private boolean mFromOnPause = false;  // 用于判断onResume()时是否要加载初始化视频


    // 监听网络重连
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        // On a connectivity change whose active network is available but not of type "WIFI", tells
        // the manager about the switch to mobile data, but only if a player exists; registered in
        // onResume and unregistered in onStop.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                @SuppressWarnings("deprecation")
                NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // WIFI变4G情况可用
                    if (!activeNetInfo.getTypeName().equals("WIFI")) {
                        if (mVideoManger != null && mVideoManger.getPlayerView() != null && mVideoManger.getPlayerView().getPlayer() != null) {
                            mVideoManger.networkChangeToFourG();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected Store getStore() {
        return ClassDetailsStore.getInstense();
    }

    /**
     * getDataFromIntent runs before setTitle because the title shows mCourseName; fragments are
     * created here so mChapterCallback can fill them later, and mUploadDialog must exist before
     * requestChapterList shows it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_detail_new_video);
        mAction = ClassDetailsAction.getInstense();
        getDataFromIntent();  //获取对应的courseid  courserName
        setTitle();
        setVideoView();
        setIntroductionView();//viewpager
        setQuizCheckLayout();
        setNetworkerror();
        mNetworkErrorview.setGone();
        // Registration is needed for onEventMainThread to receive clarity changes; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mUploadDialog = new CustomDialog(this);
    }

    private void setQuizCheckLayout() {
        mQuizCheckLayout = (RelativeLayout) findViewById(R.id.quiz_layout);
        mQuizHint = (TextView) findViewById(R.id.check_hint);
        mHasLearnedTime = (TextView) findViewById(R.id.has_learned_time);
        mStartQuiz = (TextView) findViewById(R.id.start_quiz);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courses_id");
        mCourseName = intent.getStringExtra("courses_name");
        mIsSelected = intent.getStringExtra("is_selected");
        mModuleId = intent.getStringExtra("module_id");
        mCourseImgUrl = intent.getStringExtra("course_img");
        mRecord = intent.getStringExtra("record");
    }

    /**
     * CoursePagerAdapter gets the three fragments and titles built by initFragments; an offscreen
     * limit of 2 keeps all three pages alive, so the chapter list keeps its selection while other
     * tabs are shown.
     */
    private void setIntroductionView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_course);
        initFragments();

        CoursePagerAdapter mAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mTabContents);
        mAdapter.setTitleList(mTitleList); //mTitleList在initFragments()方法中初始化
        mViewPager = ((ViewPager) findViewById(R.id.viewPager));
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setupWithViewPager(mViewPager);
        // Gives each tab indicator equal width with 37 dp margins on both sides.
        setUpIndicatorWidth(mTabLayout, 37, 37);
    }

    private void setTitle() {
        mLayoutitle = findViewById(R.id.layout_course_detail_title);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(mCourseName);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText("");
    }

    private void setVideoView() {
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mPlayerView = (PlayerView) findViewById(R.id.player_view);
        // The manager is initialised and given this activity as its listener before any data
        // arrives; startPlayChapter later clears and reinitialises it for each chapter.
        mVideoManger = new LSTCourseVideoManager(this, mPlayerView);
        mVideoManger.initPlayer();
        mCurrentVideoModel = new CourseVideoModel();
        mVideoManger.setOnCourseEventListener(this);
        mVideoManger.setPlayerViewListener(this);

        //设置播放器宽高
        setVideoAreaSize();

        mCourseImgView = (ImageView) findViewById(R.id.course_img);
        mSuiTangLianManager = new SuiTanglianManager(this);

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setNetworkerror() {
        mNetworkErrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        mNetworkErrorview.setShowNetWorkError();
        // The dispatcher and send type tie the error view's retry to the store event handled in
        // ClassDetailsStoreChanged.
        mNetworkErrorview.setDispatcher(dispatcher);
        mNetworkErrorview.setSendType("classdetai_type_network_restart");
    }


    //播放 如果是新页面 会自动加载后台传递的进度（只有初次加载 和 无进度的时候才获得）
    public void startPlayVideo() {
        //正常逻辑：获取第一个position 在停止播放时 更新position 再次进入时，从不为0的position播放 position为0 寻找下一个播放的
        if (UserInfoMrg.getInstance().getCInx() != null) {
            // If UserInfoMrg holds a chapter index, that chapter is played and the course id,
            // project id and index are cleared so they are used only once; otherwise the fragment
            // picks the next video to play. With no video found, the course image is shown instead
            // of the player.
            int cInx = Integer.parseInt(UserInfoMrg.getInstance().getCInx());
            mCurrentChapterBean = mCourseChapterDetailFragment.findLookCourseVideoBean(cInx);
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);
        } else {
            mCurrentChapterBean = mCourseChapterDetailFragment.findNextVideoandPlay();
        }

        if (mCurrentChapterBean != null) {
            startPlayVideo(mCurrentChapterBean);
        } else {
            mCourseImgView.setVisibility(View.VISIBLE);
            YXPictureManager.getInstance().showPic(this, mCourseImgUrl, mCourseImgView);
        }
    }


    /**
     * Prepares the video model for one chapter: picks the body URL by clarity in the order lurl
     * (smooth), murl (definition), surl ("hd") and then the plain url. For example, an empty lurl
     * and a filled murl give DEFINITION. It then sets the start position and the producer list.
     */
    private void startPlayVideo(ClassDetailsAdapterBean adapterBean) {

        mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
        mCourseImgView.setVisibility(View.GONE);

        videoclaritymap.put("hd", adapterBean.getSurl());
        videoclaritymap.put(PlaybackControllerView.SMOOTH, adapterBean.getLurl());
        videoclaritymap.put(PlaybackControllerView.DEFINITION, adapterBean.getMurl());

        //判断后台给的清晰度
        if (!TextUtils.isEmpty(adapterBean.getLurl())) {
            mVideoUrl = adapterBean.getLurl();
            mCurrentVideoModel.clarity = PlaybackControllerView.SMOOTH;
        } else if (!TextUtils.isEmpty(adapterBean.getMurl())) {
            mVideoUrl = adapterBean.getMurl();
            mCurrentVideoModel.clarity = PlaybackControllerView.DEFINITION;
        } else if (!TextUtils.isEmpty(adapterBean.getSurl())) {
            mVideoUrl = adapterBean.getSurl();
            mCurrentVideoModel.clarity = "hd";
        } else {
            mVideoUrl = adapterBean.getUrl();
            mCurrentVideoModel.clarity = null;
        }

        //获取播放进度 判断上限
        if (!TextUtils.isEmpty(adapterBean.getRecord())) {
            // The record is kept in seconds; the player needs milliseconds.
            mSeekPosition = Integer.parseInt(adapterBean.getRecord()) * 1000;    //进度秒转换成毫秒
        } else {
            mSeekPosition = 0;
        }

        // A record at or past 99% of the duration restarts the chapter: with a duration of 600 s
        // the limit is 594000 ms, so a record of 595 s (595000 ms) seeks to 0.
        if (mSeekPosition >= (Integer.parseInt(adapterBean.getDuration()) * 1000 * 0.99)) {
            mSeekPosition = 0;
        }

        if (adapterBean.getItems() != null) {
            mCourseIntroductionFragment.setChapterProducerList(adapterBean.getItems());
        } else {
            mCourseIntroductionFragment.setProducerList(mProducerList);
        }

        // The head clip is skipped when needReplyVideoHeader finds no head or a completion within
        // the last 24 hours.
        mCurrentVideoModel.isHeadFinished = (needReplyVideoHeader()) ? false : true; //判断 播过片头就不需要播放了
        mCurrentVideoModel.headUrl = mHeadUrl;
        mCurrentVideoModel.headPosition = 0;
        mCurrentVideoModel.bodyUrl = mVideoUrl;
        mCurrentVideoModel.bodyPosition = mSeekPosition;
        mCurrentVideoModel.bodyDuration = -1;
        mCurrentVideoModel.title = adapterBean.getChapter_name_child();

        startPlayChapter(adapterBean);
    }

    /**
     * Saves the chapter to the local cache, then clears, reinitialises and resets the player
     * before giving it the new model. The quiz list is emptied before the new chapter's "sgqz"
     * string is parsed, so quizzes from the previous chapter cannot trigger; an empty string
     * leaves the chapter without quizzes.
     */
    public void startPlayChapter(ClassDetailsAdapterBean adapterBean) {
        if (mAllHaveComplete) {
            mAllHaveComplete = false;
        }
        setDbSave(adapterBean);
        mVideoManger.clearPlayer();
        mVideoManger.initPlayer();
        mVideoManger.resetAllState();
        mVideoManger.setData(mCurrentVideoModel);

        //跳转新视频播放时，重新置空上个视频的
        mQuizList.clear();
        if (!TextUtils.isEmpty(adapterBean.getSgqz())) {
            getForceQuizInfo(adapterBean.getSgqz());
        }
    }

    /**
     * The order of fragments and titles must match, and the page listener relies on the chapter
     * list being page 0.
     */
    private void initFragments() {
        mTabContents = new ArrayList<Fragment>();
        mCourseChapterDetailFragment = new CourseChapterDetailFragment();
        mCourseIntroductionFragment = new CourseIntroductionFragment();
        mCourseCommentFragment = new CourseCommentFragment();
        mTabContents.add(mCourseChapterDetailFragment);
        mTabContents.add(mCourseIntroductionFragment);
        mTabContents.add(mCourseCommentFragment);
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.item_chapter));
        mTitleList.add(getResources().getString(R.string.workshop_desc));
        mTitleList.add(getResources().getString(R.string.item_comment));

    }

    /**
     * Posting waits until the layout has a width, then sets a 750:420 height; for example, a width
     * of 1080 px gives 1080 * 420 / 750 = 604.8, stored as 604.
     */
    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                mCachedHeight = (int) (width * 420f / 750f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = mCachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    @Override
    protected void initData() {
        mContext = this;
        requestChapterList();
    }

    /**
     * Shows the loading dialog and sends one of two chapter-detail requests to mChapterCallback:
     * is_selected "0" uses the new request with the module id as stageid, any other value uses the
     * older request with a fixed pcode. The optional "course_type" extra is added to either one.
     */
    public void requestChapterList() {
        mUploadDialog.show();
        mTrainDetail = UserInfoMrg.getInstance().getTrainDetail();
        Intent intent = getIntent();
        String courseType = intent.getStringExtra("course_type");
        if (mIsSelected.equals("0")) {
            CourseChapterDetailNewRequest request = new CourseChapterDetailNewRequest();
            request.pid = mTrainDetail.getPid();
            request.cid = mCourseId;
            request.token = UserInfoMrg.getInstance().getToken();
            request.w = mTrainDetail.getW();
            request.stageid = mModuleId;
            if (courseType != null) {
                request.courseType = courseType;
            }
            request.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        } else {
            CourseChapterDetailRequest request = new CourseChapterDetailRequest();
            request.pid = mTrainDetail.getPid();
            request.cid = mCourseId;
            request.token = UserInfoMrg.getInstance().getToken();
            request.w = mTrainDetail.getW();
            request.pcode = "010110000";
            if (courseType != null) {
                request.courseType = courseType;
            }
            request.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        }

    }

    //1_30,2_60
    public void getForceQuizInfo(String sgqz) {
        // Parses "id_seconds" items separated by commas and starts loading each quiz's content in
        // the background, so content stays null until its response arrives. The list is then
        // sorted by time, so "2_60,1_30" becomes quiz 1 at 30 s followed by quiz 2 at 60 s.
        String[] sgqzArray = sgqz.split(",");
        for (String item : sgqzArray) {
            final SuiTangLiangQuestion quiz = new SuiTangLiangQuestion();
            quiz.setQuizId(item.split("_")[0]);
            quiz.setQuizTime(Integer.parseInt(item.split("_")[1]));
            mQuizList.add(quiz);
            initQuizData(item.split("_")[0], quiz);
        }

        //按照时间增序排列
        Collections.sort(mQuizList, new Comparator<SuiTangLiangQuestion>() {
            @Override
            public int compare(SuiTangLiangQuestion o1, SuiTangLiangQuestion o2) {
                return o1.getQuizTime() < o2.getQuizTime() ? -1 : o1.getQuizTime() > o2.getQuizTime() ? 1 : 0;
            }
        });
    }


    /**
     * Fills the given question's content when the response arrives; on failure it stays null, and
     * both the pop-up check and the confirm listener skip such questions.
     */
    private void initQuizData(String quizId, final SuiTangLiangQuestion quiz) {
        CourseQuizRequest request = new CourseQuizRequest();
        request.pid = mTrainDetail.getPid();
        request.cid = mCourseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.id = quizId;
        request.src = String.valueOf(mCourseSource);
        request.startRequest(QuizBean.class, new HttpCallback<QuizBean>() {
            @Override
            public void onSuccess(RequestBase request, QuizBean responseBean) {
                quiz.setQuizContent(responseBean);
            }

            @Override
            public void onFail(RequestBase request, com.test.lanvonix.network.Error error) {
            }
        });
    }

    /**
     * Returns the manager to Normal state, seeks, and then plays or stays paused according to what
     * the user last wanted.
     */
    private void playVideoAfterQuiz() {
        mVideoManger.setState(LSTCourseVideoManager.VideoState.Normal);
        if (mStudyPositon != -1) {
            mVideoManger.getPlayerView().getPlayer().seekTo(mStudyPositon);
        } else {
            mVideoManger.getPlayerView().getPlayer().seekTo(mQuizDialogShowPosition);
        }
        mVideoManger.getPlayerView().getPlayer().setPlayWhenReady(mVideoManger.isUserWantPlayWhenReady());
    }

    /**
     * EventBus delivers a clarity key here. If the map has a URL for it, that URL replaces the
     * body URL; otherwise the current URL is kept, but the model still records the requested
     * clarity before it is handed to the player again.
     */
    public void onEventMainThread(String clarity) {

        if (!TextUtils.isEmpty(videoclaritymap.get(clarity))) {
            mVideoUrl = videoclaritymap.get(clarity);
        }

        mCurrentVideoModel.bodyUrl = mVideoUrl;
        mCurrentVideoModel.clarity = clarity;
        mCurrentVideoModel.title = mCurrentChapterBean.getChapter_name_child();
        mVideoManger.setData(mCurrentVideoModel);

    }

    /**
     * Shows the verdict and sets the dialog button for "continue" when the answer is correct or
     * correct answers are not forced. A correct answer marks the current quiz "11" so it is not
     * shown again, and posts a CourseListEvent for the course. A wrong but accepted answer blocks
     * pop-ups through mIsQuizDone and starts a timer that sends message 6 after 20 s.
     */
    public void trueOrFalse(boolean trueOrfalse) {
        mSuiTangLianManager.setTureOrfalse(trueOrfalse);
        mSuiTangLianManager.setButtonText(trueOrfalse || (mForceQuizCorrect == 0));
        if (trueOrfalse || (mForceQuizCorrect == 0)) {
            if (trueOrfalse) {
                SuiTangLiangQuestion quiz = mQuizList.get(mCurrentQuizIndex);
                QuizBean quizBean = quiz.getQuizContent();
                quizBean.setCode("11"); //回答正确

                EventBus.getDefault().post(new CourseListEvent(mCourseId));


            } else {
                mIsQuizDone = -1;
                mQuizTimer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                        mQuizTimer.cancel();
                        mQuizTimer.purge();
                    }
                };
                // The first run cancels the timer, so only one message 6 is sent despite the 1 ms
                // period.
                mQuizTimer.schedule(tt, 20 * 1000, 1);
            }
        }

    }


    /**
     * Builds a one-element JSON array holding the answer, type 2 and the quiz id, then URL-encodes
     * it as UTF-8; if encoding fails the unencoded text is returned.
     */
    private String generateAj(String quizId) {
        HashMap data = new HashMap();
        data.put("answer", mSuiTangLianManager.getAnswer());
        data.put("type", 2);
        data.put("quid", quizId);
        String ajString = Utils.hashMapToJson(data);
        String aj = "[" + ajString + "]";
        try {
            aj = URLEncoder.encode(aj, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return aj;
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitThisAct();
            }
        });
        //用于处理旋屏事件
        setupRotationListener();
    }

    /**
     * Clears the pending chapter index in UserInfoMrg and returns result code 1020 with watched
     * seconds, counting reported seconds plus unreported milliseconds: 120 plus 45000 / 1000 gives
     * 165. The result also carries the finished flag and whether the quiz status is -100.
     */
    private void exitThisAct() {
        UserInfoMrg.getInstance().setCourseId(null);
        UserInfoMrg.getInstance().setProjectId(null);
        UserInfoMrg.getInstance().setCInx(null);
        Intent intent = new Intent();
        intent.putExtra("time", mTimeConsumed + mTimeConsumedByVideo / 1000);
        intent.putExtra("hasCompleted", mQuizHasFinished);
        intent.putExtra("deyang2018", mUserQuizStatus == -100);
        setResult(1020, intent);
        finish();
    }

    /**
     * After a pause the player released in onPause is rebuilt from mCurrentVideoModel; the earlier
     * state is restored unless it was Normal or Loading, and the chapter list selection is set
     * again. Receiver registration errors are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFromOnPause) {
            LSTCourseVideoManager.VideoState lastState = mVideoManger.getState();
            mVideoManger.initPlayer();//恢复相关控件的状态
            mVideoManger.setData(mCurrentVideoModel);
            if (lastState != LSTCourseVideoManager.VideoState.Normal && lastState != LSTCourseVideoManager.VideoState.Loading) {
                mVideoManger.setState(lastState);
            }
            mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
            mFromOnPause = false;
        }
        try {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetStateReceiver, mFilter);
        } catch (Exception e) {
        }
    }


    /**
     * Reports pending watch time only while the player is buffering or ready, then records play or
     * pause intent and releases the player. mFromOnPause tells onResume to rebuild it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mFromOnPause = true;  //在退出页面的时候，销毁视频
        if (mVideoManger != null && mVideoManger.getPlayerView() != null && mVideoManger.getPlayerView().getPlayer() != null) {
            if (mVideoManger.getPlayerView().getPlayer().getPlaybackState() == PlayerView.Player.STATE_BUFFERING ||
                    mVideoManger.getPlayerView().getPlayer().getPlaybackState() == PlayerView.Player.STATE_READY) {
                sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
                Log.e("cailei", "在 onPause 中上传进度 : " + "" + mSeekPosition);
                mTimeConsumedByVideo = 0;

            } else {
                Log.e("cailei", "NOT Playing");
            }
        }
        if (mCurrentVideoModel != null) {
            mVideoManger.recordPlayPauseState();
            mVideoManger.clearPlayer();
        }
    }

    /**
     * Exceptions are ignored, so unregistering a receiver that was never registered does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(mNetStateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Back in landscape fullscreen returns to portrait and consumes the key; otherwise it sets the
     * exit result and finishes, and the key still goes on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen && (mVideoManger != null && !mVideoManger.isPortrait)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setPortraitStyle();
                return true;
            }
            exitThisAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Otto subscriber for the store's results; any exception thrown while handling an event is
     * swallowed. "type_sendtorecord" with code "0" ends a pending early report and enables the
     * quiz button once the minutes are reached. Chapter clicks are routed to setCourseOpenIntent,
     * a network restart repeats the chapter request, and time reports from other viewers are
     * forwarded.
     */
    @Subscribe
    public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged event) {

        try {
            String type = event.getType();

            switch (type) {
                case "type_sendtorecord":
                    String code = event.getCode();
                    if (TextUtils.equals("0", code)) {
                        mIsSubmitting = false;
                        mCountDown = 10;
                        if (mCourseHasWatchedTime / 60 >= mOpenQuizTime) {
                            mStartQuiz.setTextColor(getResources().getColor(R.color.color_white));
                            mStartQuiz.setBackgroundResource(R.drawable.bg_0070c9_round_shape);
                            mStartQuiz.setOnClickListener(mStartQuizListener);
                            mHasSubmitted = true;
                        }
                    }
                    break;
                case "classdetail_type_item_onclick":
                    ClassDetailsAdapterBean adapterBean = event.getAdapterBean();
                    setCourseOpenIntent(adapterBean);
                    break;
                case "classdetai_type_network_restart":
                    requestChapterList();
                    break;
                case "type_seetime_sendtohttp":
                    Map<String, String> map = event.getMap();
                    String name = map.get("name");
                    String time = "0";
                    String duration = "0";
                    String recordtime = "0";
                    // Only "video" and "audio" reports carry player position and duration; PDF and
                    // web reports supply just the elapsed milliseconds, and the others stay "0".
                    switch (name) {
                        case "video":
                            time = map.get("time");
                            recordtime = map.get("recordtime");
                            duration = map.get("totaltime");
                            break;
                        case "pdf":
                            recordtime = "" + map.get("pdftime");
                            break;
                        case "web":
                            recordtime = "" + map.get("time");
                            break;
                        case "audio":
                            time = "" + map.get("aduiotime");
                            recordtime = map.get("recordtime");
                            duration = map.get("totaltime");
                            break;
                    }
                    // Minutes shown are counted the same way as in onPlayerUpdateProgress: with
                    // 600 s already watched and a report of 120000 ms, (600 + 120 - 3) / 60 gives
                    // 11.
                    int playtime = (mCourseHasWatchedTime + Integer.valueOf(recordtime) / 1000 - 3) / 60;
                    mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(playtime)));
                    sendTimeToHttp(recordtime, time, duration);
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stores the current time as the completion time of this course's head clip, replacing any
     * earlier row for the same course id.
     */
    public void saveVideoHeaderInfo() {
        VideoHeaderCacheBean videoHeaderCacheBean = new VideoHeaderCacheBean();
        videoHeaderCacheBean.setCourseID(mCourseId);
        videoHeaderCacheBean.setHasCompleted(true);
        videoHeaderCacheBean.setLastPlayTime(System.currentTimeMillis());
        DbUtils.getInstense().SaveOrUpData(videoHeaderCacheBean, "courseID=?", mCourseId);

    }

    /**
     * No head flag, flag "0" or an empty head URL means no head. With no cached row the head
     * plays; it plays again only when a completed row is older than 24 hours (86400000 ms), and
     * otherwise it is skipped.
     */
    private boolean needReplyVideoHeader() {
        if (TextUtils.isEmpty(mHasVideoHead) || TextUtils.equals(mHasVideoHead, "0") || TextUtils.isEmpty(mHeadUrl)) {
            return false;
        }
        List<VideoHeaderCacheBean> list = DbUtils.getInstense().FindAll(VideoHeaderCacheBean.class, "courseID=?", mCourseId);
        if (list.size() == 0) {
            return true;
        }
        for (VideoHeaderCacheBean bean : list) {
            if (bean.isHasCompleted()) {
                if (System.currentTimeMillis() - bean.getLastPlayTime() > 24 * 60 * 60 * 1000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Upserts the chapter's cache row, using the course id as groupPos and the group and child
     * names as the key, then tells the chapter fragment its cache changed.
     */
    public void setDbSave(ClassDetailsAdapterBean adapterBean) {

        UserInterestsCacheBean commonData = new UserInterestsCacheBean();
        commonData.setChapter_name_child(adapterBean.getChapter_name_child());
        commonData.setChapter_name_group(adapterBean.getChapter_name_group());
        commonData.setDuration(adapterBean.getDuration());
        commonData.setGroupPos(mCourseId);
        commonData.setLurl(adapterBean.getLurl());
        commonData.setMurl(adapterBean.getMurl());
        commonData.setRecord(adapterBean.getRecord());
        commonData.setSurl(adapterBean.getSurl());
        commonData.setType(adapterBean.getType());
        commonData.setUrl(adapterBean.getUrl());

        int result = setSaveBean(adapterBean.getChapter_name_group(), adapterBean.getChapter_name_child());
        if (result == -1) {
            DbUtils.getInstense().Save(commonData);
        } else {
            DbUtils.getInstense().UpData(commonData, result);
        }
        mCourseChapterDetailFragment.setCacheChanged();
    }

    /**
     * Returns the id of the first cached row for this course whose group and child names match, or
     * -1 when none does.
     */
    private int setSaveBean(String groupname, String name) {
        List<UserInterestsCacheBean> list = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", mCourseId);
        for (UserInterestsCacheBean bean : list) {
            if (bean.getChapter_name_group().equals(groupname) && bean.getChapter_name_child().equals(name)) {
                return bean.getId();
            }
        }
        return -1;
    }

    /**
     * Handles a click on a chapter item. Types 0 to 3 are cached, and the playing video's time is
     * reported before anything changes. Type 0 plays in place, 1 opens the PDF viewer, 2 the web
     * view and 3 the audio screen. A click on the video already playing is ignored unless every
     * chapter has finished.
     */
    private void setCourseOpenIntent(ClassDetailsAdapterBean adapterBean) {//每个次点击都要重新判断type
        {
            String classtype = adapterBean.getType();//需要根据这个进行判断
            if (classtype.equals("0") || classtype.equals("1") || classtype.equals("2") || classtype.equals("3")) {
                setDbSave(adapterBean);
            }
            Log.e("kkk", "高清" + adapterBean.getSurl() + "流畅" + adapterBean.getLurl() + "标清" + adapterBean.getMurl());
            sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
            mTimeConsumedByVideo = 0;
            if (classtype.equals("0")) {
                mLastVideoBean = adapterBean;
                if (mCurrentChapterBean == adapterBean && !mAllHaveComplete) {
                    return;
                }
                startPlayVideo(adapterBean);


            } else if (classtype.equals("1")) {
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(adapterBean.getChapter_name_child());
                pdfbean.setUrl(adapterBean.getUrl());
                pdfbean.setRecord(TextUtils.isEmpty(adapterBean.getRecord()) ? 0 : Integer.parseInt(adapterBean.getRecord()));
                Intent mIntent = new Intent(this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "0");
                startActivity(mIntent);

            } else if (classtype.equals("2")) {
                Intent webviewintent = new Intent(this, Notice_Webview_Activity.class);
                webviewintent.putExtra("url", adapterBean.getUrl());
                webviewintent.putExtra("name", adapterBean.getChapter_name_child());
                webviewintent.putExtra("from", "0");
                startActivity(webviewintent);

            } else if (classtype.equals("3")) {
                Intent audiointent = new Intent(this, AudioActivity.class);
                audiointent.putExtra("audiourl", adapterBean.getUrl());
                audiointent.putExtra("name", adapterBean.getChapter_name_child());
                audiointent.putExtra("record", adapterBean.getRecord());
                audiointent.putExtra("from", "0");
                startActivity(audiointent);

            } else {
                Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();

            }
            // The clicked item becomes the current chapter for every type, so later reports write
            // their record and duration to this item.
            mCurrentChapterBean = adapterBean;
        }
    }

    /**
     * Reports watched time for the current chapter; the first argument is milliseconds since the
     * last report, and empty or "0" skips the call. It adds the seconds to mTimeConsumed and to
     * "rc", converts position and duration from ms to s on the chapter bean, and sends the built
     * content. For example, rc "300" with "45000" becomes "345", and a position of "125500" is
     * stored as "125".
     */
    private void sendTimeToHttp(String recodetime, String playertime, String duration) {
        if (mCurrentChapterBean != null && !TextUtils.isEmpty(recodetime) && !recodetime.equals("0")) {
            // This total grows even when the later checks stop the upload.
            mTimeConsumed += (Integer.parseInt(recodetime) / 1000);
            if (mTrainDetail != null && mTrainDetail.getW() != null && mTrainDetail.getPid() != null && UserInfoMrg.getInstance().getToken() != null && mClassDetailsBody != null) {
                mClassDetailsBody.setRc("" + (Integer.parseInt(mClassDetailsBody.getRc()) + Integer.parseInt(recodetime) / 1000));
                mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
                playertime = "" + Integer.parseInt(playertime) / 1000;
                duration = "" + Integer.parseInt(duration) / 1000;
                mCurrentChapterBean.setRecord(playertime);
                mCurrentChapterBean.setDuration(duration);
                Map<String, String> map = new HashMap<String, String>();
                map.put("cid", mCourseId);
                map.put("pid", mTrainDetail.getPid());
                map.put("token", UserInfoMrg.getInstance().getToken());
                map.put("w", mTrainDetail.getW());
                map.put("content", getContent());
                mAction.SendRecordToHttp(this, map);
            }
        }
    }

    /**
     * Serialises the course progress: the body's fields, with md5 defaulting to "" and mxt to "0".
     * Under "k" there is one entry per chapter that has fragments, each listing "record_duration"
     * strings from the chapter fragment with status "false". Any exception before the final
     * toString leaves the result as "".
     */
    private String getContent() {

        String contentstr = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("ac", mClassDetailsBody.getAc());
            obj.put("c", mClassDetailsBody.getC());
            obj.put("i", mClassDetailsBody.getI());
            obj.put("p", mClassDetailsBody.getP());
            obj.put("rc", mClassDetailsBody.getRc());
            obj.put("t", mClassDetailsBody.getT());
            obj.put("tc", mClassDetailsBody.getTc());
            if (!TextUtils.isEmpty(mClassDetailsBody.getMd5())) {
                obj.put("md5", mClassDetailsBody.getMd5());
            } else {
                obj.put("md5", "");
            }
            if (TextUtils.isEmpty(mClassDetailsBody.getMxt())) {
                obj.put("mxt", "0");
            } else {
                obj.put("mxt", mClassDetailsBody.getMxt());
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < mChaptersList.size(); i++) {
                JSONObject objchild = new JSONObject();
                JSONArray arraychild = new JSONArray();
                boolean isaddobject = false;

                CourseClassDetailsBean.Mbody.Mchapters mchapter = mChaptersList.get(i);
                List<CourseClassDetailsBean.Mbody.Mchapters.Mfragments> fragmentList = mchapter.fragments;
                for (CourseClassDetailsBean.Mbody.Mchapters.Mfragments mfragments : fragmentList) {
                    String chapter_name_group = mchapter.chapter_name;
                    String chapter_name_child = mfragments.chapter_name;
                    String time = mCourseChapterDetailFragment.getRecord(chapter_name_group, chapter_name_child) + "_" + mCourseChapterDetailFragment.getDuration(chapter_name_group, chapter_name_child);
                    arraychild.put(time);
                    isaddobject = true;
                }
                if (isaddobject) {
                    objchild.put("pd", arraychild);
                    objchild.put("status", "false");
                    array.put(objchild);
                }
            }
            obj.put("k", array);
            contentstr = obj.toString();
        } catch (Exception e) {
            e.toString();
        }
        return contentstr;
    }


    //回调处理 会回到上次的
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the values saved by onSaveInstanceState under the same keys.
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("cailei", "onRestoreInstanceState : " + mSeekPosition);
        mSelectedPosition = savedInstanceState.getInt(CHAPTER_LIST_POSITION);
        mHeadSeekPosition = savedInstanceState.getInt(HEAD_SEEK_POSITION_KEY);
        mAllHaveComplete = savedInstanceState.getBoolean(ALL_CHAPTER_COMPETE);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
        Log.d("cailei", "onSaveInstanceState : " + mSeekPosition);
        outState.putInt(CHAPTER_LIST_POSITION, mSelectedPosition);
        outState.putBoolean(ALL_CHAPTER_COMPETE, mAllHaveComplete);
        outState.putInt(HEAD_SEEK_POSITION_KEY, mHeadSeekPosition);
    }

    /**
     * Comment requests go to the comment fragment. A returning quiz with status -100 zeroes all
     * watched-time counters and "rc" and disables the quiz button again; status 0 keeps the panel.
     * Any other status hides the panel and marks the quiz finished for exitThisAct. A quiz result
     * without data goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CourseConstants.INTENT_EDIT_COMMENT || requestCode == CourseConstants.INTENT_GET_SECOND_COMMENT) {
            mCourseCommentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CourseConstants.INTENT_SHOW_QUIZ && data != null) {//做完测试返回的
            mUserQuizStatus = data.getIntExtra("quizStatus", 0);
            if (mCourseSchemeMode == 1 && mUserQuizStatus == -100 && mQuizNum > 0) {
                //如果之前已经提交过了测试 视频时间、测试状态置零
                mQuizCheckLayout.setVisibility(View.VISIBLE);
                mTimeConsumedByVideo = 0;
                mTimeConsumed = 0;
                mCourseHasWatchedTime = 0;
                mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, "0"));

                mStartQuiz.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                mStartQuiz.setBackgroundResource(R.drawable.bg_f3f7fa_round_shape);
                mStartQuiz.setOnClickListener(null);
                mHasSubmitted = false;
                mClassDetailsBody.setRc("0");
            } else if (mCourseSchemeMode ==1 && mUserQuizStatus == 0 && mQuizNum > 0) {
                mQuizCheckLayout.setVisibility(View.VISIBLE);
            } else {
                mQuizCheckLayout.setVisibility(View.GONE);
                mQuizHasFinished = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters EventBus and stops the orientation listener and any pending quiz timer, so
        // neither calls back after the activity is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.disable();
        }
        if (mQuizTimer != null) {
            mQuizTimer.cancel();
            mQuizTimer.purge();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Landscape hides the tinted status bar and sets the fullscreen flag, portrait undoes both. An
     * open quiz dialog is closed and rebuilt for the new orientation with the same question.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        boolean isFullScreen = false;
        if (CourseUtils.isOrientationLandScape(this)) {
            isFullScreen = true;
            if (tintManager != null) {
                tintManager.hidenStatusBarViewAfterAdd();
            }
        } else {
            if (tintManager != null) {
                tintManager.showStatusBarViewAfterAdd();
            }
        }
        if (CourseUtils.isOrientationLandScape(this)) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);

        if (mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
            mSuiTanglianDlg.dismiss();
            mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isFullScreen);
            mSuiTangLianManager.showDialog(mCurrentQuizBean);

        }
    }

    /**
     * Reaches the TabLayout's private "slidingTabIndicator" field by reflection to get the tab
     * views. It gives each tab an equal weight and no padding, and adds start and end margins
     * converted from dp only on API 17 and above.
     */
    private void setUpIndicatorWidth(TabLayout tabLayout, int mleft, int mright) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            LinearLayout ll_tab = null;
            if (tabStrip != null) {
                ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            }

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(Utils.dp2px(this, mleft));
                    params.setMarginEnd(Utils.dp2px(this, mright));
                }

                child.setLayoutParams(params);

                child.invalidate();
            }


        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * In fullscreen the back arrow on the player rotates to portrait; in portrait it leaves the
     * activity.
     */
    @Override
    public void onPlayerBackViewClick() {
        if (isFullscreen) {
            rotateScreen();
        } else {
            exitThisAct();
        }
    }

    /**
     * Each call counts as 1000 ms of playback. Example: with rc 170 s and 13000 ms pending, (170 +
     * 13 - 3) / 60 gives 3 minutes. Once that reaches the opening time before the button is
     * enabled, one report is sent and further reports wait until ten more ticks pass or the store
     * confirms.
     */
    @Override
    public void onPlayerUpdateProgress() {
        if (mCourseSchemeMode != 1) {
            int currentPlayPosition = mVideoManger.getCurrentPosition();
            if (currentPlayPosition > 0) {
                mSeekPosition = currentPlayPosition;
            }
        }

        mTimeConsumedByVideo += 1000;
        int playtime = (mCourseHasWatchedTime + mTimeConsumedByVideo / 1000 - 3) / 60;
        if (playtime >= mOpenQuizTime && !mHasSubmitted) {
            if (mIsSubmitting) {
                mCountDown -= 1;
            } else {
                sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
                mTimeConsumedByVideo = 0;
                mIsSubmitting = true;
            }
            if (mCountDown <= 0) {
                mIsSubmitting = false;
                mCountDown = 10;
            }
        }
        mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(playtime)));

        // Sends message 0 to the handler on every tick.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Called at quiz checkpoints unless course-scheme mode is 1; a pending message 6 consumes one
     * call. A loaded quiz still in code "0" shows when its time lies strictly within 5 s of the
     * position and pop-ups are open: a quiz at 30 s shows between 25000 and 35000 ms exclusive.
     * The video state is then set to SuiTangLian.
     */
    @Override
    public void onPlayerShowSuiTangLian() {
        if (mCourseSchemeMode == 1) {
            return;
        }

        if (mMessage == 6) {
            mMessage = 0;
        } else {
            int currentPlayPosition = mVideoManger.getCurrentPosition();
            int duration = mVideoManger.getDuration();
            if (duration <= 0 || currentPlayPosition == 0) {
                return;
            }
            for (int i = 0; i < mQuizList.size(); i++) {
                SuiTangLiangQuestion quiz = mQuizList.get(i);
                int quizTime = quiz.getQuizTime() * 1000;
                if (quizTime > (currentPlayPosition - 5000) && quizTime < (currentPlayPosition + 5000) && mIsQuizDone == 0) {
                    QuizBean quizBean = quiz.getQuizContent();
                    if (quizBean != null && quizBean.getCode().equals("0")) {
                        mCurrentQuizIndex = i;
                        mQuizId = quiz.getQuizId();
                        mCurrentQuizBean = quizBean;
                        mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isFullscreen);
                        mSuiTangLianManager.showDialog(mCurrentQuizBean);
                        mVideoManger.setState(LSTCourseVideoManager.VideoState.SuiTangLian);
                        // The position is saved so playVideoAfterQuiz can return here when no
                        // rewind point is chosen.
                        mQuizDialogShowPosition = mVideoManger.getCurrentPosition();
                    }
                }
            }
        }
    }

    @Override
    public void onRotate() {
        rotateScreen();
    }

    /**
     * Marks the head as played for the current model and stores the completion time used by
     * needReplyVideoHeader.
     */
    @Override
    public void onHeadFinish() {
        mCurrentVideoModel.isHeadFinished = true;
        saveVideoHeaderInfo();
    }

    /**
     * Reports the finished chapter's time, then plays the next video the fragment finds; with none
     * left it shows the last-video-finished state and sets mAllHaveComplete.
     */
    @Override
    public void onBodyFinish() {
        sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
        mTimeConsumedByVideo = 0;
        ClassDetailsAdapterBean adapterBean = mCourseChapterDetailFragment.findNextVideoandPlay();
        if (adapterBean != null) {
            mCurrentChapterBean = adapterBean;
            startPlayVideo(mCurrentChapterBean);
        } else {
            mVideoManger.setState(LSTCourseVideoManager.VideoState.LastVideoFinished);
            mAllHaveComplete = true;
        }
    }

    /**
     * When the first video is also the current one its record is set to "0", so startPlayVideo
     * starts it from the beginning.
     */
    @Override
    public void onReplayFromFirstVideo() {
        mAllHaveComplete = false;
        ClassDetailsAdapterBean lastChapterBean = mCurrentChapterBean;
        mCurrentChapterBean = mCourseChapterDetailFragment.findFirstVideoandPlay();

        if (lastChapterBean == mCurrentChapterBean) {
            mCurrentChapterBean.setRecord("0");
        }

        startPlayVideo(mCurrentChapterBean);
    }


    /**
     * Follow the device rotation and switch between portrait and landscape style.
     */
    private void setupRotationListener() {
        // Only portrait, landscape and reverse landscape are acted on, each followed by the
        // matching style; other requested orientations are ignored.
        mOrientationSwitcher = new ScreenOrientationSwitcher(this);
        mOrientationSwitcher.setChangeListener(new ScreenOrientationSwitcher.OnChangeListener() {
            @Override
            public void onChanged(int requestedOrientation) {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(requestedOrientation);
                    setPortraitStyle();
                }
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(requestedOrientation);
                    setLandscapeStyle();
                }
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(requestedOrientation);
                    setLandscapeStyle();
                }
            }
        });
        mOrientationSwitcher.enable();
    }


    /**
     * Switch the origination according to the current orientation.
     */
    private void rotateScreen() {
        // mVideoManger.isPortrait holds the current orientation, so this flips to the other one.
        if (mVideoManger.isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setLandscapeStyle();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPortraitStyle();
        }
    }

    /**
     * The UI style when the video is playing in portrait.
     */
    private void setPortraitStyle() {
        // Normal UI
        isFullscreen = false;
        // Restores the title bar and the cached portrait height. After 500 ms the chapter list is
        // scrolled to the selected row.
        mLayoutitle.setVisibility(View.VISIBLE);
        mVideoManger.isPortrait = true;
        mVideoManger.updatePortraitLandscapeControllerView();
        // Status bar
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Video area
        ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = mCachedHeight;
        mVideoLayout.setLayoutParams(layoutParams);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCourseChapterDetailFragment.scrollToSelectedPosition();
            }
        }, 500);


    }

    /**
     * The UI style when the video is playing in landscape.
     */
    private void setLandscapeStyle() {
        // Full screen
        isFullscreen = true;
        // Hides the title bar, sets the fullscreen flag and lets the video area fill the window;
        // isFullscreen is read by the back key, the back arrow and quiz dialog creation.
        mLayoutitle.setVisibility(View.GONE);
        mVideoManger.isPortrait = false;
        mVideoManger.updatePortraitLandscapeControllerView();
        // Status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Video area
        final ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * One in-video quiz for the current chapter: its id and trigger time in seconds come from the
     * "sgqz" string, and its content stays null until initQuizData receives it.
     */
    class SuiTangLiangQuestion {
        QuizBean quizContent;
        String quizId;
        int quizTime; //second

        public SuiTangLiangQuestion() {

        }

        public void setQuizContent(QuizBean quizContent) {
            this.quizContent = quizContent;
        }

        public QuizBean getQuizContent() {
            return quizContent;
        }

        public String getQuizId() {
            return quizId;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public int getQuizTime() {
            return quizTime;
        }

        public void setQuizTime(int quizTime) {
            this.quizTime = quizTime;
        }
    }

}
