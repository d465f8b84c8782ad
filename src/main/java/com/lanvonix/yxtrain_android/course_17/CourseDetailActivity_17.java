/*
 * Shows one course as three tabs (chapters, introduction, comments) beneath a video player. Video
 * chapters play here, with an optional header clip first, while PDF, web and audio chapters open
 * in other screens. A chapter request at start fills the fragments and fields and then picks a
 * chapter to play. While the video runs, a one-second runnable counts played time, uploads it once
 * the quiz threshold is reached and pings mHandler, which pauses at timed in-video quiz points.
 * Store events and posted EventBus strings switch chapters, re-request data, upload records or
 * change clarity, and positions survive pause, restart and recreation.
 */
package com.lanvonix.yxtrain_android.course_17;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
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
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements VideoViewCallback so that the main player's scale, start, pause and buffering events
 * reach onScaleChange and the callback overloads further down. The header player gets its own
 * anonymous callback in startPlayVideo.
 */
public class CourseDetailActivity_17 extends BaseActivity  implements UniversalVideoView.VideoViewCallback {
    /**
     * Loaded from UserInfoMrg in requestChapterList. Its pid and w go into every chapter, quiz and
     * record request, so it must be set before any of them runs.
     */
    private TrainDetail mTrainDetail;
    private String mCourseId;
    private String mCourseName;
    private String mModuleId;
    /**
     * Taken from the intent extra "is_selected". A value of "0" picks
     * CourseChapterDetailNewRequest and anything else picks CourseChapterDetailRequest.
     * requestChapterList calls equals on it, so the extra must be present.
     */
    private String mIsSelected;
    /**
     * The chapter whose progress sendTimeToHttp writes. It stays null until a chapter is picked,
     * and while it is null uploads are skipped. setCourseOpenIntent sets it for every chapter
     * type, not only video.
     */
    private ClassDetailsAdapterBean mCurrentChapterBean;
    private String mRecord;
    FrameLayout mVideoLayout;
    /**
     * URL the main player loads. It comes from getUrl, falling back to getLurl, and
     * onEventMainThread replaces it when a clarity is chosen. Every retry, continue and resume
     * listener reloads from this field.
     */
    String mVideoUrl;
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    private UniversalVideoView mHeadVideoView;
    private UniversalMediaController mHeadMediaControler;
    private ClassDetailsAction mAction;
    public List<CourseClassDetailsBean.Mbody.Producers> mProducerList;
    private List<CourseClassDetailsBean.Mbody.Mchapters> mChaptersList;
    private View mVideoViewErrorLayout;
    private TextView mVideoViewErrorText;
    private TextView mVideoViewErrorbutton;
    private View mHeadVideoViewErrorLayout;
    private TextView mHeadVideoViewErrorText;
    private TextView mHeadVideoViewErrorbutton;
    private NetWorkErrorView mNetworkErrorview;
    /**
     * Course watch total in seconds, parsed from the body's rc and refreshed after each upload.
     * The runnable adds unsent video time to it to decide when the quiz opens.
     */
    private int mCourseHasWatchedTime;
    private View mLayoutitle;
    private ImageView mCourseImgView;
    private String mCourseImgUrl;

    /**
     * Main player position in milliseconds. It is used by resume, retry and clarity changes and is
     * kept across recreation under SEEK_POSITION_KEY.
     */
    private int mSeekPosition;
    /**
     * Seconds already passed through sendTimeToHttp during this visit. exitThisAct adds the unsent
     * mTimeConsumedByVideo to it.
     */
    private int mTimeConsumed;
    /**
     * Milliseconds of playback not yet uploaded. The runnable adds 1000 per tick, and each upload
     * path passes the value to sendTimeToHttp and then resets it to 0.
     */
    private int mTimeConsumedByVideo;
    /**
     * True between buffering start and buffering end. While it is true, onPause keeps the earlier
     * mSeekPosition instead of the position the player reports mid-buffer.
     */
    private boolean mBuffering;
    /**
     * Normal-size video height, computed in setVideoAreaSize. Both scale callbacks restore it when
     * leaving fullscreen.
     */
    private int mCachedHeight;
    private boolean isFullscreen;
    /**
     * The last video chapter handed to playback. continuePlayVideo copies it back into
     * mCurrentChapterBean, because opening a PDF, web or audio chapter repoints that field.
     */
    private ClassDetailsAdapterBean mLastVideoBean;
    /**
     * Response body from the chapter request. It is null until the first success, and while it is
     * null sendTimeToHttp skips the upload. Its rc string is rewritten after each upload, and its
     * fields feed getContent.
     */
    private CourseClassDetailsBean.Mbody mClassDetailsBody;

    private CourseIntroductionFragment mCourseIntroductionFragment;
    private CourseChapterDetailFragment mCourseChapterDetailFragment;
    private CourseCommentFragment mCourseCommentFragment;
    private ArrayList<Fragment> mTabContents;

    private TextView mTitle;
    private TextView mTitleLeft;
    private TextView mTitleRight;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    //status of user quiz
    private int mUserQuizStatus;
    //whether the user can quiz(0-no, 1-yes)
    private int mCourseSchemeMode;
    //total quiz num
    private int mQuizNum;
    //时间超过几分钟才能提交答题
    private int mOpenQuizTime;
    /**
     * Quiz check layout used when mCourseSchemeMode is 1. It shows the minutes required and
     * watched, and a start button that stays grey until the threshold is met.
     */
    private RelativeLayout mQuizCheckLayout;
    private TextView mQuizHint;
    private TextView mHasLearnedTime;
    private TextView mStartQuiz;
    /**
     * Set once the start-quiz button is enabled. From then on the runnable stops uploading for the
     * threshold.
     */
    private boolean mHasSubmitted;
    /**
     * Index into the sorted mQuizList of the quiz now on screen. trueOrFalse marks this entry
     * after a correct answer.
     */
    private int mCurrentQuizIndex;
    /**
     * Maps "hd", "smooth" and "definition" to the current chapter's surl, lurl and murl.
     * onEventMainThread looks up the posted string here.
     */
    private HashMap<String, String> videoclaritymap = new HashMap<>();
    private Dialog mSuiTanglianDlg;
    private String mQuizId;
    /**
     * Selected row in the chapter list. It is restored when the chapter tab is shown again or
     * after a resume, and saved under CHAPTER_LIST_POSITION.
     */
    private int mSelectedPosition;
    /**
     * Keys for the values written in onSaveInstanceState and read in onRestoreInstanceState.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String CHAPTER_LIST_POSITION = "CHAPTER_LIST_POSITION";
    private static final String HEAD_SEEK_POSITION_KEY = "HEAD_SEEK_POSITION_KEY";
    private static final String ALL_CHAPTER_COMPETE = "ALL_CHAPTER_COMPETE";
    /**
     * True after the last chapter finishes with nothing next. It blocks error-view retries and
     * continuePlayVideo, and is cleared by the replay button or by startPlayChapter.
     */
    private boolean mAllHaveComplete;
    /**
     * While this is 0, mHandler may open a quiz dialog. trueOrFalse sets it to -1 after a wrong,
     * non-forced answer, and the message with what 6, sent 20 s later, sets it back to 0.
     */
    private int mIsQuizDone;
    /**
     * Position in milliseconds at which the quiz dialog paused the video. playVideoAfterQuiz seeks
     * here when mStudyPositon is -1.
     */
    private int mQuizDialogShowPosition;
    private int mHeadSeekPosition;
    /**
     * The body's source value, sent as src on quiz requests and on answer verification.
     */
    private int mCourseSource;
    private QuizBean mCurrentQuizBean;
    /**
     * A value of "1" from the body's vhead means a header clip exists. Only then is mHeadUrl read
     * from the body.
     */
    private String mHasVideoHead;
    private String mHeadUrl;
    private SuiTanglianManager mSuiTangLianManager;
    /**
     * Read from the body. When it is 0, trueOrFalse lets a wrong answer end the quiz step; any
     * other value leaves the dialog without that path.
     */
    private int mForceQuizCorrect;
    private Timer mQuizTimer;
    private Context mContext;
    /**
     * Throttle flag for the runnable's threshold upload. It is cleared by a successful record
     * response or after mCountDown ticks.
     */
    private boolean mIsSubmitting;
    /**
     * A value of -1 means resume where the dialog paused the video. Any other value is the
     * millisecond point playVideoAfterQuiz seeks to.
     */
    private int mStudyPositon;
    /**
     * Reported as "hasCompleted" by exitThisAct. onActivityResult sets it when the quiz layout
     * ends up hidden.
     */
    private boolean mQuizHasFinished;
    private CustomDialog mUploadDialog;


    /**
     * One timed quiz point: an id and a time in seconds, both parsed by getForceQuizInfo. The
     * content is filled later by initQuizData's asynchronous callback, so it can still be null
     * when mHandler checks it.
     */
    class SuiTangLiangQuestion {
        String quizId;
        int quizTime;
        QuizBean quizContent;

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


    private List<String> mTitleList;
    /**
     * Sorted by quizTime, ascending. It is cleared at each startPlayChapter and refilled from that
     * chapter's sgqz string.
     */
    private List<SuiTangLiangQuestion> mQuizList = new ArrayList<>();
    /**
     * Attached to mStartQuiz only once watched minutes reach mOpenQuizTime, either when the
     * chapters load or after a successful record upload.
     */
    private View.OnClickListener mStartQuizListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent i = new Intent(CourseDetailActivity_17.this, CourseQuizActivity.class);
            i.putExtra("courseId", mCourseId);
            // INTENT_SHOW_QUIZ must match the quiz branch in onActivityResult.
            startActivityForResult(i,CourseConstants.INTENT_SHOW_QUIZ);
        }
    };
    /**
     * The confirm button of the quiz dialog serves two steps. While an answer is pending, it sends
     * the answer for verification. After verification, it closes the dialog and resumes playback.
     */
    View.OnClickListener mSuiTangLianConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The answer goes to verifyAnswerListener, and forbidReChoice runs as soon as the
            // request starts, before any result arrives.
            if (mSuiTangLianManager.needSubmitAnswer()) {
                if (Utils.isNetworkAvailable(CourseDetailActivity_17.this)) {
                    mUploadDialog.show();
                    CourseUtils.verifyAnswer(mTrainDetail.getPid()
                            , mCourseId
                            , mQuizId
                            , String.valueOf(mCourseSource)
                            , generateAj(mQuizId)
                            , verifyAnswerListener);
                    mSuiTangLianManager.forbidReChoice();
                } else {
                    ToastMaster.showToast(CourseDetailActivity_17.this, "网络异常，请稍后重试");
                }
            } else {
                // mStudyPositon starts at -1, which resumes where the dialog paused the video.
                // When the manager reports that the viewer may not continue, playback instead
                // rewinds to the quiz point before the first unanswered one.
                mMediaController.hide();
                mStudyPositon = -1;
                if (!mSuiTangLianManager.isContinue()){
                    // Example: with quizzes at 60 s and 120 s where only the first has code "11",
                    // i is 1, the index becomes 0 and the seek is 60000 ms. If the first is
                    // unanswered, i - 1 is -1, so both the index and the seek become 0.
                    for (int i = 0; i < mQuizList.size(); i++) {
                        QuizBean mQuizBean = mQuizList.get(i).getQuizContent();
                        if (mQuizBean != null && !mQuizBean.code.equals("11")) {
                            mCurrentQuizIndex = i - 1;
                            if (mCurrentQuizIndex != -1) {
                                mStudyPositon = mQuizList.get(mCurrentQuizIndex).getQuizTime() * 1000;
                            } else {
                                mCurrentQuizIndex = 0;
                                mStudyPositon = 0;
                            }
                            break;
                        }
                    }
                }
                playVideoAfterQuiz();
                mSuiTangLianManager.dismissDlg();
            }
        }
    };
    /**
     * Receives what 0 from the runnable every second and what 6 from the quiz timer. When
     * mCourseSchemeMode is 1, the mode that uses the quiz check layout, it does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCourseSchemeMode == 1) {

            } else {
                if (msg.what == 6) {
                    mIsQuizDone = 0;
                } else {
                    if (mVideoView == null)
                        return;
                    if (mQuizList.isEmpty())
                        return;
                    // While the quiz dialog is open, the video is paused again on every tick.
                    if (mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
                        mVideoView.pause();
                    } else {
                        // A position of 0 is ignored, so a player that has been reset or not yet
                        // started does not overwrite the last known seek point.
                        int currentPosition = mVideoView.getCurrentPosition();
                        if (currentPosition != 0) {
                            mSeekPosition = currentPosition;
                        }
                        int duration = mVideoView.getDuration();
                        if (duration > 0) {
                            if (currentPosition != 0) {
                                // Example: a quiz at 120 s becomes 120000 ms and matches while the
                                // position is strictly between 115000 and 125000 ms. The 10 s
                                // window allows for the one-second tick and seek jitter.
                                for (int i = 0; i < mQuizList.size(); i++) {
                                    SuiTangLiangQuestion quiz = mQuizList.get(i);
                                    int qt = quiz.getQuizTime() * 1000;
                                    //下面做的是准确时间点可能出现的问题
                                    if (qt > currentPosition - 5000 && qt < currentPosition + 5000) {

                                        if (mIsQuizDone == 0) {
                                            QuizBean mQuizBean = quiz.getQuizContent();
                                            // Only content with code "0" opens the dialog. A quiz
                                            // whose content has not arrived is skipped, and so is
                                            // one already marked "11" by trueOrFalse.
                                            if (mQuizBean != null && mQuizBean.getCode().equals("0")) {
                                                mCurrentQuizIndex = i;
                                                mQuizId = quiz.getQuizId();
                                                mCurrentQuizBean = mQuizBean;
                                                mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isFullscreen);
                                                mSuiTangLianManager.showDialog(mCurrentQuizBean);
                                                mVideoView.pause();
                                                mQuizDialogShowPosition = mVideoView.getCurrentPosition();
                                            }
                                        }
                                    }
                                }
                            }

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
     * Order matters here. Extras are read before setTitle shows mCourseName, and setVideoView
     * creates the manager and error layouts that later listeners use. mUploadDialog is built here
     * and shown by requestChapterList, so this must run before initData.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_detail_new);
        mAction = ClassDetailsAction.getInstense();
        getDataFromIntent();
        setTitle();
        setVideoView();
        setIntroductionView();
        setQuizCheckLayout();
        setNetworkerror();
        mNetworkErrorview.setGone();
        // Paired with unregister in onDestroy. This registration is what delivers clarity names to
        // onEventMainThread.
        EventBus.getDefault().register(CourseDetailActivity_17.this);
        mUploadDialog = new CustomDialog(CourseDetailActivity_17.this);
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
     * The fragments are created before the adapter is built. An offscreen limit of 2 keeps all
     * three tabs alive, so the chapter fragment stays usable from callbacks while another tab is
     * shown.
     */
    private void setIntroductionView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_course);
        initFragments();
        CoursePagerAdapter mAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mTabContents);
        mAdapter.setTitleList(mTitleList);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Sets a 37 dp margin on each side of every tab.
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

    /**
     * The main player and the header player share mVideoLayout. Each player gets its own inflated
     * error layout with no parent, which its controller later shows through setOnErrorView.
     */
    private void setVideoView() {
        mVideoView = (UniversalVideoView) findViewById(R.id.video_view);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mMediaController.setShowVideoTitle(false);
        mVideoView.setMediaController(mMediaController);
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mVideoView.setVideoViewCallback(this);
        mVideoView.requestFocus();
        mVideoView.setDrawingCacheEnabled(false);
        setVideoAreaSize();
        mVideoViewErrorLayout = getLayoutInflater().inflate(R.layout.uvv_on_error_layout, null);
        mVideoViewErrorText = (TextView) mVideoViewErrorLayout.findViewById(R.id.error_text);
        mVideoViewErrorbutton = (TextView) mVideoViewErrorLayout.findViewById(R.id.tv_button);
        mHeadVideoView = (UniversalVideoView) findViewById(R.id.head_video_view);
        mHeadMediaControler = (UniversalMediaController) findViewById(R.id.head_media_controller);
        mHeadMediaControler.setTitle(getResources().getString(R.string.pub_top_left_back));
        mHeadMediaControler.setNormalVideo(false);
        mHeadVideoView.setMediaController(mHeadMediaControler);
        mHeadVideoViewErrorLayout = getLayoutInflater().inflate(R.layout.uvv_on_error_layout, null);
        mHeadVideoViewErrorText = (TextView) mHeadVideoViewErrorLayout.findViewById(R.id.error_text);
        mHeadVideoViewErrorbutton = (TextView) mHeadVideoViewErrorLayout.findViewById(R.id.tv_button);
        mCourseImgView = (ImageView) findViewById(R.id.course_img);
        mSuiTangLianManager = new SuiTanglianManager(this);
    }

    /**
     * The retry on this view sends "classdetai_type_network_restart", which
     * ClassDetailsStoreChanged turns into requestChapterList.
     */
    private void setNetworkerror() {
        mNetworkErrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        mNetworkErrorview.setShowNetWorkError();
        mNetworkErrorview.setDispatcher(dispatcher);
        mNetworkErrorview.setSendType("classdetai_type_network_restart");
    }

    /**
     * A chapter index stored in UserInfoMrg takes priority and is consumed: the course, project
     * and index are cleared so they apply once. Otherwise the fragment picks the next chapter.
     * With no chapter, both players hide and the course image is shown.
     */
    public void startPlayVideo() {
        if (UserInfoMrg.getInstance().getCInx() != null) {
            int cInx1 = Integer.parseInt(UserInfoMrg.getInstance().getCInx());
            mCurrentChapterBean = mCourseChapterDetailFragment.findLookCourseVideoBean(cInx1);
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);
        } else {
            mCurrentChapterBean = mCourseChapterDetailFragment.findNextVideoandPlay();
        }
        if (mCurrentChapterBean != null) {
            startPlayVideo(mCurrentChapterBean);
        } else {
            mVideoView.setVisibility(View.GONE);
            mMediaController.setVisibility(View.GONE);
            mHeadVideoView.setVisibility(View.GONE);
            mHeadMediaControler.setVisibility(View.GONE);
            mCourseImgView.setVisibility(View.VISIBLE);
            YXPictureManager.getInstance().showPic(this, mCourseImgUrl, mCourseImgView);
        }
    }

    /**
     * Prepares one video chapter. It sets controller titles for the current scale, fills the
     * clarity map, resolves the seek point, and then either plays the header clip first or starts
     * the chapter directly.
     */
    private void startPlayVideo(final ClassDetailsAdapterBean adapterBean) {
        if (isFullscreen) {
            mMediaController.setShowVideoTitle(true);
            // The head controller is changed only while it is visible, that is, while a header
            // clip is on screen. In normal size it becomes INVISIBLE rather than GONE.
            if (mHeadMediaControler.getVisibility() == View.VISIBLE) {
                mHeadMediaControler.setVisibility(View.VISIBLE);
                mHeadMediaControler.setShowVideoTitle(true);
            }
        } else {
            mMediaController.setShowVideoTitle(false);
            if (mHeadMediaControler.getVisibility() == View.VISIBLE) {
                mHeadMediaControler.setVisibility(View.INVISIBLE);
                mHeadMediaControler.setShowVideoTitle(false);

            }
        }
        mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
        mLastVideoBean = adapterBean;
        mVideoView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);
        mCourseImgView.setVisibility(View.GONE);

        videoclaritymap.put("hd", adapterBean.getSurl());
        videoclaritymap.put("smooth", adapterBean.getLurl());
        videoclaritymap.put("definition", adapterBean.getMurl());
        mVideoUrl = adapterBean.getUrl();
        if (mVideoUrl == null) {
            mVideoUrl = adapterBean.getLurl();
        }
        // With no URL, only the error view is shown. startPlayChapter is not reached, so neither
        // the chapter cache nor the quiz points are updated.
        if (TextUtils.isEmpty(mVideoUrl)) {
            mVideoViewErrorText.setText(R.string.video_view_not_exist_hint);
            mMediaController.setOnErrorView(mVideoViewErrorLayout);
            mMediaController.showNoWifiHint();
            mMediaController.setOnErrorViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaController.show();
                }
            });
            mMediaController.show();

        } else {
            mMediaController.hideNoWifiHint();
            // The record is in seconds. Example: with a duration of 600 s, the 99% limit is 594000
            // ms, so a record of 595 (595000 ms) resets playback to the start.
            if (!TextUtils.isEmpty(adapterBean.getRecord())) {
                mSeekPosition = Integer.parseInt(adapterBean.getRecord()) * 1000;
            }
            if (mSeekPosition >= Integer.parseInt(adapterBean.getDuration()) * 1000 * 0.99) {
                mSeekPosition = 0;
            }
            // Chapter-level producers are shown when the chapter has items; otherwise the
            // course-wide mProducerList is shown.
            if (adapterBean.getItems() != null) {
                mCourseIntroductionFragment.setChapterProducerList(adapterBean.getItems());
            } else {
                mCourseIntroductionFragment.setProducerList(mProducerList);
            }
            Boolean headPlayNormally = true;
            if (needReplyVideoHeader()) {
                mHeadVideoView.setVisibility(View.VISIBLE);
                mHeadMediaControler.setVisibility(View.VISIBLE);
                // Fullscreen on the header player is mirrored onto the main player, so both share
                // the same scale when the chapter takes over.
                mHeadVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                    @Override
                    public void onScaleChange(boolean isFullscreen) {
                        mVideoView.setFullscreen(isFullscreen);
                        if (isFullscreen) {
                            mLayoutitle.setVisibility(View.GONE);
                            mHeadMediaControler.setVisibility(View.VISIBLE);
                            mHeadMediaControler.setShowVideoTitle(true);
                            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            mVideoLayout.setLayoutParams(layoutParams);
                        } else {
                            mLayoutitle.setVisibility(View.VISIBLE);
                            mHeadMediaControler.setVisibility(View.INVISIBLE);
                            mHeadMediaControler.setShowVideoTitle(false);

                            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = mCachedHeight;
                            mVideoLayout.setLayoutParams(layoutParams);
                        }
                    }

                    @Override
                    public void onPause(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onStart(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingStart(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onBufferingEnd(MediaPlayer mediaPlayer) {

                    }
                });
                // When the header finishes, saveVideoHeaderInfo records it, so
                // needReplyVideoHeader skips it for a day, and then the chapter itself starts.
                mHeadVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        saveVideoHeaderInfo();
                        if (mVideoView != null) {
                            startPlayChapter(adapterBean);
                        }
                        mHeadVideoView.setVisibility(View.GONE);
                        mHeadMediaControler.setVisibility(View.GONE);

                    }
                });
                // With no network or only mobile data, handleHeadVideoNetwork shows the header
                // prompt and nothing is loaded here. The prompt's button starts the header.
                if (!handleHeadVideoNetwork()) {
                    // The chapter's path and seek are set before the header starts, so the chapter
                    // is prepared when the header completes.
                    mVideoView.setVideoPath(mVideoUrl);
                    mVideoView.seekTo(mSeekPosition);
                    mHeadVideoView.requestFocus();
                    try {
                        mHeadVideoView.setVideoPath(mHeadUrl);
                        mHeadVideoView.seekTo(0);
                        mHeadVideoView.start();
                    } catch (Exception e) {
                        // A header exception while the network is up marks the header as failed,
                        // so the chapter plays at once instead.
                        if (NetWorkUtils.isNetworkAvailable(this)) {
                            headPlayNormally = false;
                        }
                    }
                }
            }
            // The main player stays invisible while a working header plays; otherwise the chapter
            // is loaded and started immediately.
            if (needReplyVideoHeader() && headPlayNormally) {
                mVideoView.setVisibility(View.INVISIBLE);
            } else {
                mVideoView.setVideoPath(mVideoUrl);
                mVideoView.seekTo(mSeekPosition);
                startPlayChapter(adapterBean);
            }
        }
    }


    /**
     * Runs for each chapter that actually starts. It clears the completion state, caches the
     * chapter, resets the quiz points and loads the quiz points for this chapter. handleNetwork
     * decides whether playback starts now or waits for the error view.
     */
    public void startPlayChapter(ClassDetailsAdapterBean adapterBean) {
        if (mAllHaveComplete) {
            mMediaController.hideReplayFirstVideo();
            mAllHaveComplete = false;
            mVideoView.setNoPrepareAction(mAllHaveComplete);
        }
        setDbSave(adapterBean);
        mMediaController.setTitle(adapterBean.getChapter_name_child());
        mVideoView.setVisibility(View.VISIBLE);
        // Cleared before getForceQuizInfo refills it, so quiz points from the previous chapter do
        // not carry over.
        mQuizList.clear();
        if (!handleNetwork()) {
            mVideoView.requestFocus();
            mVideoView.start();
        }
        if (!TextUtils.isEmpty(adapterBean.getSgqz())) {
            getForceQuizInfo(adapterBean.getSgqz());
        }
    }


    /**
     * Returns true when playback must wait. With no network it only installs a retry listener; on
     * mobile data it shows the continue prompt. It returns false only when on Wi-Fi.
     */
    public boolean handleNetwork() {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mMediaController.setOnErrorViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity_17.this)) {
                        if (TextUtils.isEmpty(mVideoUrl)) {
                            mVideoViewErrorText.setText(R.string.video_view_not_exist_hint);
                            mMediaController.setOnErrorView(mVideoViewErrorLayout);
                            mMediaController.showNoWifiHint();
                        } else {
                            mVideoView.setVideoPath(mVideoUrl);
                            mMediaController.hideError();
                            mVideoView.requestFocus();
                            mVideoView.start();
                            mVideoView.seekTo(mSeekPosition);
                        }
                    }
                }
            });
            return true;
        } else {
            if (!NetWorkUtils.isWifi(this)) {
                showNoWifiHint();
                return true;
            }
        }
        return false;
    }

    /**
     * setNoPrepareAction(true) stays in force while the prompt is shown. The continue button
     * clears it and then reloads mVideoUrl at mSeekPosition.
     */
    private void showNoWifiHint() {
        mVideoViewErrorText.setText(R.string.video_network_change_hint);
        mVideoViewErrorbutton.setText(R.string.video_view_continue);
        mVideoViewErrorbutton.setVisibility(View.VISIBLE);
        mVideoViewErrorbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.setNoPrepareAction(false);
                mMediaController.hideNoWifiHint();
                mVideoView.setVideoPath(mVideoUrl);
                mVideoView.requestFocus();
                mVideoView.start();
                mVideoView.seekTo(mSeekPosition);
            }
        });
        mMediaController.setOnErrorView(mVideoViewErrorLayout);
        mMediaController.showNoWifiHint();
        mVideoView.setNoPrepareAction(true);


    }

    /**
     * Same rule as handleNetwork, but for the header player. It returns false only when on Wi-Fi.
     */
    public boolean handleHeadVideoNetwork() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            showHeadNoWifiHint(false);
            return true;
        } else {
            if (!NetWorkUtils.isWifi(this)) {
                showHeadNoWifiHint(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Loads mHeadUrl up front, so the button only needs to call start. The text and button label
     * depend on whether there is no network or only mobile data.
     */
    private void showHeadNoWifiHint(boolean isInNoWifiState) {
        mHeadVideoView.setVideoPath(mHeadUrl);
        if (isInNoWifiState) {
            mHeadVideoViewErrorText.setText(R.string.video_network_change_hint);
            mHeadVideoViewErrorbutton.setText(R.string.video_view_continue);
        } else {
            mHeadVideoViewErrorText.setText(R.string.video_view_no_net);
            mHeadVideoViewErrorbutton.setText(R.string.video_view_retry);
        }
        mHeadVideoViewErrorbutton.setVisibility(View.VISIBLE);
        mHeadVideoViewErrorbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadMediaControler.hideNoWifiHint();
                mHeadVideoView.requestFocus();
                mHeadVideoView.start();
            }
        });
        mHeadMediaControler.setOnErrorView(mHeadVideoViewErrorLayout);
        mHeadMediaControler.showNoWifiHint();
    }


    /**
     * Called from onRestart to resume both players. The header resumes at mHeadSeekPosition. The
     * main video restores the last video chapter and, depending on mVideoPlaying from onPause,
     * either starts or stays paused at mSeekPosition.
     */
    private void continuePlayVideo() {
        if (mHeadVideoView.getVisibility() == View.VISIBLE) {
            mHeadVideoView.seekTo(mHeadSeekPosition);
            mHeadVideoView.start();
            mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
        }
        if (mVideoView.getVisibility() == View.VISIBLE) {
            if (!mAllHaveComplete) {
                mCurrentChapterBean = mLastVideoBean;
                mVideoView.setNoPrepareAction(false);
                if (!handleNetwork()) {
                    mVideoView.seekTo(mSeekPosition);
                    if (mVideoPlaying) {
                        mMediaController.hideError();
                        mVideoView.requestFocus();
                        mVideoView.start();
                        mMediaController.showLoading();
                        mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
                    } else {
                        mMediaController.hideError();
                        mVideoView.requestFocus();
                        mVideoView.pause();
                        mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
                    }
                }
            }
        }
    }

    /**
     * The tab order must match mTitleList. Position 0 must be the chapter fragment, because the
     * page listener in mChapterCallback checks position 0.
     */
    private void initFragments() {
        mTabContents = new ArrayList<Fragment>();
        mCourseChapterDetailFragment = new CourseChapterDetailFragment();
        mCourseIntroductionFragment = new CourseIntroductionFragment();
        mCourseCommentFragment = new CourseCommentFragment();
        mTabContents.add(mCourseChapterDetailFragment);
        mTabContents.add(mCourseIntroductionFragment);
        mTabContents.add(mCourseCommentFragment);
        mTitleList = new ArrayList<String>();
        mTitleList.add(getResources().getString(R.string.item_chapter));
        mTitleList.add(getResources().getString(R.string.workshop_desc));
        mTitleList.add(getResources().getString(R.string.item_comment));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        continuePlayVideo();
    }

    /**
     * Runs after layout, so the width is known. Example: a width of 1080 gives 1080 × 420 / 750 =
     * 604.8, which is stored as 604.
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
     * Both request kinds report to mChapterCallback. The new request sends the module id as
     * stageid, and the other sends a fixed pcode. course_type is added only when the extra exists.
     */
    public void requestChapterList() {
        mUploadDialog.show();
        mTrainDetail = UserInfoMrg.getInstance().getTrainDetail();
        String courseType = getIntent().getStringExtra("course_type");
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


    /**
     * On success, the result goes to trueOrFalse. On failure, the toast differs depending on
     * whether the device is offline.
     */
    HttpCallback<SubmitQuizBean> verifyAnswerListener = new HttpCallback<SubmitQuizBean>() {
        @Override
        public void onSuccess(RequestBase request, SubmitQuizBean submitQuizBean) {
            trueOrFalse(submitQuizBean.isCorrect());
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                ToastMaster.showToast(CourseDetailActivity_17.this, "网络异常，请稍后重试");
            } else {
                ToastMaster.showToast(CourseDetailActivity_17.this, "数据错误");
            }
        }
    };


    /**
     * Each comma-separated item must hold an id, an underscore and an integer number of seconds;
     * anything else throws here. Example: "a_120,b_60" is stored as b at 60 s, then a at 120 s.
     */
    public void getForceQuizInfo(String str) {
        String[] arrays = str.split(",");
        for (String item : arrays) {
            //quizId_quizTime
            SuiTangLiangQuestion quiz = new SuiTangLiangQuestion();
            quiz.setQuizId(item.split("_")[0]);
            quiz.setQuizTime(Integer.parseInt(item.split("_")[1]));
            mQuizList.add(quiz);
            // One quiz request is sent per point. Content arrives asynchronously and is attached
            // to the same SuiTangLiangQuestion object.
            initQuizData(item.split("_")[0], quiz);
        }
        // Sorted ascending, so in the confirm listener index i - 1 is the previous quiz point in
        // time.
        Collections.sort(mQuizList, new Comparator<SuiTangLiangQuestion>() {
            @Override
            public int compare(SuiTangLiangQuestion lhs, SuiTangLiangQuestion rhs) {
                return lhs.quizTime < rhs.quizTime ? -1 : (lhs.quizTime > rhs.quizTime ? 1 : 0);
            }
        });

    }

    /**
     * A failed request leaves the content null. mHandler and the confirm loop both skip entries
     * with null content.
     */
    private void initQuizData(final String id, final SuiTangLiangQuestion quiz) {
        CourseQuizRequest request = new CourseQuizRequest();
        request.pid = mTrainDetail.getPid();
        request.cid = mCourseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.id = id;
        request.src = String.valueOf(mCourseSource);
        request.startRequest(QuizBean.class, new HttpCallback<QuizBean>() {

            @Override
            public void onSuccess(RequestBase request, QuizBean quizBean) {
                quiz.setQuizContent(quizBean);
            }


            @Override
            public void onFail(RequestBase request, Error error) {

            }
        });
    }

    /**
     * Does nothing if the video is already playing. Otherwise it seeks to the rewind point or to
     * the pause point, then starts.
     */
    private void playVideoAfterQuiz() {
        if (!mVideoView.isPlaying()) {
            if (mStudyPositon != -1) {
                mVideoView.seekTo(mStudyPositon);
            } else {
                mVideoView.seekTo(mQuizDialogShowPosition);
            }
            mVideoView.start();
        }
    }

    /**
     * Receives every String posted on the default EventBus. A name that maps to a non-empty URL
     * switches clarity; any other name reloads the current URL. Playback resumes at mSeekPosition,
     * which mHandler keeps close to the live position.
     */
    public void onEventMainThread(String name) {
        if (!TextUtils.isEmpty(videoclaritymap.get(name))) {
            mVideoUrl = videoclaritymap.get(name);
        }
        mVideoView.setVideoChangePath(mVideoUrl);
        mVideoView.seekTo(mSeekPosition);
        mVideoView.start();
        mMediaController.showLoading();
    }


    /**
     * A correct answer marks the quiz "11" and posts CourseListEvent. A wrong answer with
     * mForceQuizCorrect 0 blocks new dialogs for 20 s. A wrong answer in the other case only
     * updates the manager's state and button.
     */
    public void trueOrFalse(boolean b) {
        mSuiTangLianManager.setTureOrfalse(b);
        mSuiTangLianManager.setButtonText(b || mForceQuizCorrect == 0);
        if (b || mForceQuizCorrect == 0) {
            if (b) {
                mQuizList.get(mCurrentQuizIndex).getQuizContent().setCode("11");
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
                // The first run comes after 20000 ms. Each run cancels the timer, so it fires once
                // despite the 1 ms period.
                mQuizTimer.schedule(tt, 20000, 1);


            }
        }

    }

    /**
     * Builds a JSON array holding one object with the manager's answer, type 2 and the quiz id,
     * then URL-encodes it as UTF-8. If encoding fails, the raw JSON is returned.
     */
    private String generateAj(String quid) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        hashMap.put("answer", mSuiTangLianManager.getAnswer());
        hashMap.put("type", 2);
        hashMap.put("quid", quid);
        String json = "[" + Utils.hashMapToJson(hashMap) + "]";
        String newName = json;
        try {
            newName = URLEncoder.encode(json, "UTF8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newName;
    }

    /**
     * Error-view retries reload the matching player at its saved position, but only when the
     * network is up. The main player's retry is also skipped after all chapters are complete.
     */
    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitThisAct();
            }
        });
        mMediaController.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mAllHaveComplete) {
                    if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity_17.this)) {
                        mVideoView.setNoPrepareAction(false);
                        mVideoView.setVideoPath(mVideoUrl);
                        mMediaController.hideError();
                        mVideoView.requestFocus();
                        mVideoView.start();
                        mVideoView.seekTo(mSeekPosition);
                    }
                }
            }
        });
        mHeadMediaControler.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity_17.this)) {
                    mHeadVideoView.setVideoPath(mHeadUrl);
                    mHeadMediaControler.hideError();
                    mHeadVideoView.requestFocus();
                    mHeadVideoView.start();
                    mHeadVideoView.seekTo(mHeadSeekPosition);
                }
            }
        });

    }

    /**
     * Clears the same UserInfoMrg chapter index that startPlayVideo consumes, so a later visit
     * does not jump to it.
     */
    private void exitThisAct() {
        UserInfoMrg.getInstance().setCourseId(null);
        UserInfoMrg.getInstance().setProjectId(null);
        UserInfoMrg.getInstance().setCInx(null);
        Intent intent = new Intent();
        // The result reports seconds. For example, 120 s already counted plus 7500 ms pending
        // gives 127, with result code INTENT_FROM_COURSELIST.
        intent.putExtra("time", mTimeConsumed + mTimeConsumedByVideo / 1000);
        intent.putExtra("hasCompleted", mQuizHasFinished);
        setResult(CourseConstants.INTENT_FROM_COURSELIST, intent);
        finish();
    }

    /**
     * Handles only response codes "0" and "1". On "0" it stores the body fields, sets up the quiz
     * layout, installs the completion and page listeners and starts playback. On "1" it shows the
     * data-error view.
     */
    public HttpCallback<CourseClassDetailsBean> mChapterCallback = new HttpCallback<CourseClassDetailsBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseClassDetailsBean responseBean) {
            if (responseBean != null) {
                if (responseBean.getCode().equals("0")) {
                    if (responseBean.getBody().getChapters() != null) {
                        mClassDetailsBody = responseBean.getBody();
                        mCourseSchemeMode = mClassDetailsBody.getCourseschememode();
                        // Converts seconds to a minute threshold, rounded down plus 1. Example:
                        // 300 s gives 6 minutes, and 0 gives 1.
                        mOpenQuizTime = mClassDetailsBody.getOpenquiztime() / 60 + 1;
                        mUserQuizStatus = mClassDetailsBody.getUserquizstatus();
                        mQuizNum = mClassDetailsBody.getQuiznum();
                        mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
                        if (mCourseSchemeMode == 1) {
                            if (mUserQuizStatus == 0) {
                                if (mQuizNum > 0) {
                                    mQuizCheckLayout.setVisibility(View.VISIBLE);
                                    mQuizHint.setText(getResources().getString(R.string.course_detail_quiz_hint, Integer.toString(mOpenQuizTime)));
                                    mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(mCourseHasWatchedTime / 60)));
                                    // Both sides are whole minutes. Example: 350 watched seconds
                                    // is 5, which is below 6, so the button stays grey with no
                                    // listener.
                                    if (mCourseHasWatchedTime / 60 >= mOpenQuizTime) {
                                        mStartQuiz.setTextColor(getResources().getColor(R.color.color_white));
                                        mStartQuiz.setBackgroundResource(R.drawable.bg_0070c9_round_shape);
                                        mStartQuiz.setOnClickListener(mStartQuizListener);
                                        mHasSubmitted = true;
                                    } else {
                                        mStartQuiz.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                                        mStartQuiz.setBackgroundResource(R.drawable.bg_f3f7fa_round_shape);
                                    }
                                } else {
                                    mQuizCheckLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mQuizCheckLayout.setVisibility(View.GONE);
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
                        mCourseChapterDetailFragment.setChaptersList(mChaptersList);
                        mCourseSource = mClassDetailsBody.getSource();
                        mForceQuizCorrect = mClassDetailsBody.getForcequizcorrect();
                        mProducerList = mClassDetailsBody.getMti();
                        if (mClassDetailsBody.getScore() != null) {
                            mCourseIntroductionFragment.setScore(mClassDetailsBody.getScore().getAvr());
                        }
                        mCourseIntroductionFragment.setTitle(mClassDetailsBody.getCourse_title());
                    }
                    // When a chapter ends, the unsent time is uploaded first. Then the next
                    // chapter plays, or, if there is none, the replay prompt appears and
                    // mAllHaveComplete is set.
                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoView.getCurrentPosition(), "" + mVideoView.getDuration());
                            mTimeConsumedByVideo = 0;
                            ClassDetailsAdapterBean bean = mCourseChapterDetailFragment.findNextVideoandPlay();
                            if (bean != null) {
                                mCurrentChapterBean = bean;
                                mVideoView.setPreparedBeforeStart(false);
                                startPlayVideo(mCurrentChapterBean);
                            } else {
                                mMediaController.showComplete();
                                mVideoViewErrorText.setText(R.string.video_view_complete_hint);
                                mVideoViewErrorbutton.setText(R.string.video_view_replay);
                                mVideoViewErrorbutton.setVisibility(View.VISIBLE);
                                // Ticking stops at the end of the course; the replay button posts
                                // the runnable again.
                                mHandler.removeCallbacks(runnable);
                                mMediaController.showTitleLayout();
                                mVideoViewErrorbutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMediaController.hideReplayFirstVideo();
                                        mAllHaveComplete = false;
                                        ClassDetailsAdapterBean lastChapterBean = mCurrentChapterBean;
                                        mCurrentChapterBean = mCourseChapterDetailFragment.findFirstVideoandPlay();
                                        // When the first chapter is the one that just ended, its
                                        // record is reset to "0" so that startPlayVideo starts it
                                        // from the beginning.
                                        if (lastChapterBean == mCurrentChapterBean) {
                                            mCurrentChapterBean.setRecord("0");
                                        }
                                        mVideoView.setNoPrepareAction(mAllHaveComplete);
                                        startPlayVideo(mCurrentChapterBean);
                                        mHandler.postDelayed(runnable, 1000);
                                    }
                                });
                                mMediaController.setOnErrorView(mVideoViewErrorLayout);
                                mMediaController.showReplayFirstVideo();
                                mAllHaveComplete = true;
                                mVideoView.setNoPrepareAction(mAllHaveComplete);
                            }
                        }
                    });
                    // Remembers the chapter list selection while tab 0 is scrolled and restores it
                    // when tab 0 is selected again.
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            if (position == 0 && mCourseChapterDetailFragment != null) {
                                if (mCourseChapterDetailFragment.getSelectedPosition() != -1) {
                                    mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
                                }
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            if (position == 0 && mCourseChapterDetailFragment != null) {
                                mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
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
                }
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            mNetworkErrorview.setVisible();
        }
    };

    private boolean mVideoPlaying = false;

    /**
     * Entering fullscreen hides the title bar and fills the screen. Leaving it restores
     * mCachedHeight, then scrolls the chapter list to the selected row after 500 ms, once the
     * layout has settled.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            mLayoutitle.setVisibility(View.GONE);
            mMediaController.showTitleLayout();
            mMediaController.setShowVideoTitle(true);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
        } else {
            mLayoutitle.setVisibility(View.VISIBLE);
            mMediaController.hideTitleLayout();
            mMediaController.setShowVideoTitle(false);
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
    }


    /**
     * Remembers whether the video was running for continuePlayVideo and uploads the unsent time.
     * The seek point is recorded unless the player is buffering.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // state 4: paused
        if (mVideoView.mCurrentState == 4) {
            mVideoPlaying = false;
        } else {
            mVideoPlaying = true;
        }
        if (mVideoView != null) {
            if (mVideoView.isInPlaybackState()) {
                if (!mBuffering) {
                    mSeekPosition = mVideoView.getCurrentPosition();
                }
                sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoView.getCurrentPosition(), "" + mVideoView.getDuration());
                Log.e("cailei", "在 onPause 中上传进度 : " + mSeekPosition);
                mTimeConsumedByVideo = 0;
            } else {
                Log.e("cailei", "NOT Playing");
            }
            mVideoView.pause();
        }
        if (mHeadVideoView.getVisibility() == View.VISIBLE) {
            mHeadSeekPosition = mHeadVideoView.getCurrentPosition();
            mHeadVideoView.pause();
        }
    }

    /**
     * Ticking stops while the player is paused, so paused time is not counted.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        // The pending tick is removed before posting, so only one runnable chain runs after
        // repeated starts.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        mBuffering = true;
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        mBuffering = false;
    }


    /**
     * Number of ticks to wait after a threshold upload before the runnable may upload again.
     */
    private int mCountDown = 10;

    /**
     * Adds one second of unsent play time and recomputes watched minutes, minus 3 s. Example: 290
     * s watched plus 15000 ms gives (290 + 15 − 3) / 60 = 5. At the threshold, until the quiz
     * opens, it uploads once and then waits.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            mTimeConsumedByVideo += 1000;
            int playtime = (mCourseHasWatchedTime + mTimeConsumedByVideo / 1000 - 3) / 60;
            if (playtime >= mOpenQuizTime) {
                if (!mHasSubmitted) {
                    if (mIsSubmitting) {
                        //阻断提交事件流
                        mCountDown--;
                    } else {
                        //设置提交事件
                        sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoView.getCurrentPosition(), "" + mVideoView.getDuration());
                        mTimeConsumedByVideo = 0;
                        mIsSubmitting = true;
                    }
                    // Trace: an upload on tick 1 sets mIsSubmitting, ticks 2 to 11 count 10 down
                    // to 0, and tick 11 clears the flag, so tick 12 may upload again.
                    if (mCountDown <= 0) {
                        mIsSubmitting = false;
                        mCountDown = 10;
                    }
                }
            }
            mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(playtime)));
            // Re-posts itself for the next second, then asks mHandler to check the quiz windows.
            mHandler.postDelayed(runnable, 1000);
            mHandler.sendEmptyMessage(0);
        }
    };


    /**
     * In fullscreen, back only leaves fullscreen and consumes the key. Otherwise exitThisAct sets
     * the result and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen) {
                mVideoView.setFullscreen(false);
                return true;
            } else {
                exitThisAct();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Otto subscription for store changes. An exception thrown by any branch is caught and
     * dropped.
     */
    @Subscribe
    public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                case "classdetail_type_item_onclick":
                    ClassDetailsAdapterBean adapterBean = storeChanged.getAdapterBean();
                    setCourseOpenIntent(adapterBean);
                    break;
                case "classdetai_type_network_restart":
                    requestChapterList();
                    break;
                // Which map keys are read depends on the name. An unknown name leaves recordtime
                // at "0", which sendTimeToHttp ignores.
                case "type_seetime_sendtohttp":
                    Map<String, String> map = storeChanged.getMap();
                    String timelength = "0", totaltime = "0", recordtime = "0", name = map.get("name");
                    switch (name) {
                        case "video":
                            timelength = map.get("time");
                            recordtime = map.get("recordtime");
                            totaltime = map.get("totaltime");
                            break;
                        case "pdf":
                            recordtime = map.get("pdftime") + "";
                            break;
                        case "web":
                            recordtime = map.get("time") + "";
                            break;
                        case "audio":
                            timelength = map.get("aduiotime") + "";
                            recordtime = map.get("recordtime");
                            totaltime = map.get("totaltime");
                            break;
                    }
                    sendTimeToHttp(recordtime, timelength, totaltime);
                    break;
                // Code "0" means the record upload was accepted. It clears the throttle and
                // enables the quiz button if the minute threshold is met, and the event's chapter
                // is then opened as for a click.
                case "type_sendtorecord":
                    String code = storeChanged.getCode();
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
                    setCourseOpenIntent(storeChanged.getAdapterBean());
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inserts or updates the row for this course, keyed by courseID, with completion and the
     * current time.
     */
    public void saveVideoHeaderInfo() {
        VideoHeaderCacheBean videoHeaderObject = new VideoHeaderCacheBean();
        videoHeaderObject.setCourseID(mCourseId);
        videoHeaderObject.setHasCompleted(true);
        videoHeaderObject.setLastPlayTime(System.currentTimeMillis());
        DbUtils.getInstense().SaveOrUpData(videoHeaderObject, "courseID=?", mCourseId);
    }

    /**
     * The header plays when vhead and a URL exist and either there is no record yet or a completed
     * record is older than a day. Example: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private boolean needReplyVideoHeader() {
        if (TextUtils.isEmpty(mHasVideoHead) || TextUtils.equals(mHasVideoHead, "0")) {
            return false;
        }
        if (TextUtils.isEmpty(mHeadUrl))
            return false;
        List<VideoHeaderCacheBean> objectList = DbUtils.getInstense().FindAll(VideoHeaderCacheBean.class, "courseID=?", mCourseId);
        if (objectList.size() == 0) {
            return true; // never play video, play video header
        }
        for (VideoHeaderCacheBean object : objectList) {
            if (object.isHasCompleted()) {
                if (System.currentTimeMillis() - object.getLastPlayTime() > 24 * 60 * 60 * 1000) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Inserts or updates the cached chapter row, matched by course id and both chapter names, then
     * tells the fragment that the cache changed.
     */
    public void setDbSave(ClassDetailsAdapterBean adapterBean) {
        UserInterestsCacheBean cacheBean = new UserInterestsCacheBean();
        cacheBean.setChapter_name_child(adapterBean.getChapter_name_child());
        cacheBean.setChapter_name_group(adapterBean.getChapter_name_group());
        cacheBean.setDuration(adapterBean.getDuration());
        cacheBean.setGroupPos(mCourseId);
        cacheBean.setLurl(adapterBean.getLurl());
        cacheBean.setMurl(adapterBean.getMurl());
        cacheBean.setRecord(adapterBean.getRecord());
        cacheBean.setSurl(adapterBean.getSurl());
        cacheBean.setType(adapterBean.getType());
        cacheBean.setUrl(adapterBean.getUrl());
        int id = setSaveBean(adapterBean.getChapter_name_group(), adapterBean.getChapter_name_child());
        if (id == -1) {
            DbUtils.getInstense().Save(cacheBean);
        } else {
            DbUtils.getInstense().UpData(cacheBean, id);
        }
        mCourseChapterDetailFragment.setCacheChanged();
    }

    /**
     * Returns the id of the first cached row for this course whose group and child names both
     * match, or -1 if there is none.
     */
    private int setSaveBean(String chapterNameGroup, String chapterNameChild) {
        List<UserInterestsCacheBean> list = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", mCourseId);
        int id = -1;

        for (UserInterestsCacheBean bean : list) {
            if (bean.getChapter_name_group().equals(chapterNameGroup) && bean.getChapter_name_child().equals(chapterNameChild)) {
                id = bean.getId();
                break;
            }
        }
        return id;
    }

    /**
     * Type "0" plays here, "1" opens the PDF view, "2" opens the web view, "3" opens audio, and
     * any other type shows a toast. Pending video time is uploaded before switching.
     */
    private void setCourseOpenIntent(ClassDetailsAdapterBean adapterBean) {
        String classtype = adapterBean.getType();
        if (classtype.equals("0") || classtype.equals("1") || classtype.equals("2") || classtype.equals("3")) {
            setDbSave(adapterBean);
        }

        Log.e("kkk", "高清" + adapterBean.getSurl() + "流畅" + adapterBean.getLurl()
                + "标清" + adapterBean.getMurl()

        );
        sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoView.getCurrentPosition(), "" + mVideoView.getDuration());
        mTimeConsumedByVideo = 0;
        if (classtype.equals("0")) {
            mLastVideoBean = adapterBean;
            // Compares references: clicking the very object that is already playing does nothing
            // unless every chapter is complete.
            if (mCurrentChapterBean == adapterBean) {
                if (!mAllHaveComplete) {
                    return;
                }
            }
            startPlayVideo(adapterBean);
        } else if (classtype.equals("1")) {
            PdfBean pdfbean = new PdfBean();
            pdfbean.setName(adapterBean.getChapter_name_child());
            pdfbean.setUrl(adapterBean.getUrl());
            // An empty PDF record counts as 0, as it does for a video. One that is not numeric
            // throws NumberFormatException, which the store subscriber swallows.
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
        // Set for every type, so later uploads are attached to the opened chapter.
        mCurrentChapterBean = adapterBean;
    }

    /**
     * Empty or "0" time is ignored. Time is added to mTimeConsumed before the checks, so it is
     * counted even when the upload is skipped. Example: "7500" adds 7 s, rc "100" becomes "107",
     * and a position of 61234 ms is stored as record "61".
     */
    private void sendTimeToHttp(String recordtime, String currentPlaytime, String duration) {
        if (mCurrentChapterBean != null) {
            if (!TextUtils.isEmpty(recordtime)) {
                if (!recordtime.equals("0")) {
                    mTimeConsumed += Integer.parseInt(recordtime) / 1000;
                    if (mTrainDetail == null || mTrainDetail.getW() == null || mTrainDetail.getPid() == null
                            || UserInfoMrg.getInstance().getToken() == null
                            || mClassDetailsBody == null) {
                        return;
                    }
                    mClassDetailsBody.setRc("" + (Integer.parseInt(mClassDetailsBody.getRc()) + Integer.parseInt(recordtime) / 1000));
                    mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
                    String s1 = "" + Integer.parseInt(currentPlaytime) / 1000;
                    String s2 = "" + Integer.parseInt(duration) / 1000;
                    mCurrentChapterBean.setRecord(s1);
                    mCurrentChapterBean.setDuration(s2);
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
    }

    /**
     * Copies the body's fields under the same keys, using "" for md5 and "0" for mxt when empty. k
     * holds one entry per chapter that has fragments, each "record_duration" taken from the
     * chapter fragment. Any exception yields "".
     */
    private String getContent() {
        String content = "";
        try {
            JSONObject object = new JSONObject();
            object.put("ac", mClassDetailsBody.getAc());
            object.put("c", mClassDetailsBody.getC());
            object.put("i", mClassDetailsBody.getI());
            object.put("p", mClassDetailsBody.getP());
            object.put("rc", mClassDetailsBody.getRc());
            object.put("t", mClassDetailsBody.getT());
            object.put("tc", mClassDetailsBody.getTc());
            if (!TextUtils.isEmpty(mClassDetailsBody.getMd5())) {
                object.put("md5", mClassDetailsBody.getMd5());
            } else {
                object.put("md5", "");
            }
            if (!TextUtils.isEmpty(mClassDetailsBody.getMxt())) {
                object.put("mxt", mClassDetailsBody.getMxt());
            } else {
                object.put("mxt", "0");
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < mChaptersList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                boolean flag = false;
                CourseClassDetailsBean.Mbody.Mchapters mchapters = mChaptersList.get(i);
                for (CourseClassDetailsBean.Mbody.Mchapters.Mfragments mfragments : mchapters.fragments) {
                    String s = mCourseChapterDetailFragment.getRecord(mchapters.chapter_name, mfragments.chapter_name) + "_" + mCourseChapterDetailFragment.getDuration(mchapters.chapter_name, mfragments.chapter_name);
                    jsonArray.put(s);
                    flag = true;
                }
                if (flag) {
                    jsonObject.put("pd", jsonArray);
                    jsonObject.put("status", "false");
                    array.put(jsonObject);
                }
            }
            object.put("k", array);
            content = object.toString();
        } catch (Exception e) {
            e.toString();
        }
        return content;
    }


    /**
     * Restores the values written by onSaveInstanceState, so continuePlayVideo resumes the right
     * chapter and position.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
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
     * Requests INTENT_GET_SECOND_COMMENT and INTENT_EDIT_COMMENT belong to the comment fragment,
     * and INTENT_SHOW_QUIZ to the quiz screen started by mStartQuizListener. A missing quizStatus
     * counts as 0, and a hidden quiz layout marks the quiz finished for the exit result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CourseConstants.INTENT_EDIT_COMMENT || requestCode == CourseConstants.INTENT_GET_SECOND_COMMENT) {
            mCourseCommentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CourseConstants.INTENT_SHOW_QUIZ && data != null) {
            mUserQuizStatus = data.getIntExtra("quizStatus", 0);
            if (mCourseSchemeMode == 1) {
                if (mUserQuizStatus == 0) {
                    if (mQuizNum > 0) {
                        mQuizCheckLayout.setVisibility(View.VISIBLE);
                    } else {
                        mQuizCheckLayout.setVisibility(View.GONE);
                        mQuizHasFinished = true;
                    }
                } else {
                    mQuizCheckLayout.setVisibility(View.GONE);
                    mQuizHasFinished = true;
                }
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

    /**
     * Stops ticking, unregisters from EventBus and cancels any pending quiz timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(CourseDetailActivity_17.this);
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
     * In landscape, it hides the status bar view and sets FLAG_FULLSCREEN; in portrait, it
     * reverses both. An open quiz dialog is rebuilt for the new orientation and shown with the
     * same quiz.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isHorizontal = false;
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        if (CourseUtils.isOrientationLandScape(CourseDetailActivity_17.this)) {
            if (tintManager != null) {
                tintManager.hidenStatusBarViewAfterAdd();
            }
            isHorizontal = true;
        } else {
            if (tintManager != null) {
                tintManager.showStatusBarViewAfterAdd();
            }
            isHorizontal = false;
        }

        if (CourseUtils.isOrientationLandScape(CourseDetailActivity_17.this)) {
            p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {

            p.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        getWindow().setAttributes(p);

        if (mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
            mSuiTanglianDlg.dismiss();

            mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isHorizontal);
            mSuiTangLianManager.showDialog(mCurrentQuizBean);
        }
        return;
    }




    /**
     * Reaches into TabLayout's private "slidingTabIndicator" field (support 28) by reflection. If the field is absent,
     * tabs keep their default layout. Margins in dp apply only on API 17 and above, where
     * setMarginStart and setMarginEnd exist.
     */
    private void setUpIndicatorWidth(TabLayout tabLayout, final int marginl, final int marginr) {

        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
                // Each tab gets zero width with weight 1, so the tabs share the strip equally.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.setMarginStart(Utils.dp2px(this, marginl));
                        params.setMarginEnd(Utils.dp2px(this, marginr));
                    }
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
