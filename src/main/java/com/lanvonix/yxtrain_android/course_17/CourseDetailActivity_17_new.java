/*
 * Drives a course page: fetches the course's chapter list, fills three tab fragments (chapters,
 * introduction, comments) and plays video chapters through LSTCourseVideoManager. PDF, web and
 * audio chapters open in their own activities. initView builds the views and initData requests the
 * chapters; mChapterCallback stores the course body and calls startPlayVideo(), which chooses a
 * chapter and passes it on to startPlayChapter. Player callbacks add watched milliseconds to
 * mTimeConsumedByVideo, which sendTimeToHttp folds into the course's rc and uploads; results come
 * back as Otto store events in ClassDetailsStoreChanged. While a video plays, timed quiz dialogs
 * are shown from mQuizList, and the answers are checked through CourseUtils.verifyAnswer. Uploads
 * need mClassDetailsBody, so nothing is sent before the chapter response arrives.
 */
package com.lanvonix.yxtrain_android.course_17;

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

public class CourseDetailActivity_17_new extends BaseActivity implements LSTCourseVideoManager.OnCourseEventListener, PlayerViewListener {
    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; the same key must be used
     * for writing and reading each value.
     */
    private static final String CHAPTER_LIST_POSITION = "CHAPTER_LIST_POSITION";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String HEAD_SEEK_POSITION_KEY = "HEAD_SEEK_POSITION_KEY";
    private static final String ALL_CHAPTER_COMPETE = "ALL_CHAPTER_COMPETE";
    /**
     * Maps a clarity key to the URL for the current chapter; startPlayVideo(bean) refills it and
     * onEventMainThread reads it when the user switches quality. Keys with empty URLs are still
     * stored.
     */
    private HashMap<String, String> videoclaritymap = new HashMap<>();
    private TextView mTitleLeft;
    /**
     * Course-level producers from getMti; the introduction tab shows these when a chapter has no
     * items of its own.
     */
    public List<CourseClassDetailsBean.Mbody.Producers> mProducerList;
    private PlayerView mPlayerView;
    private TextView mTitleRight;
    private TextView mTitle;
    private CourseClassDetailsBean.Mbody mClassDetailsBody;
    private List<CourseClassDetailsBean.Mbody.Mchapters> mChaptersList;
    /**
     * Index of the selected row in the chapter list, kept so it can be restored after a tab
     * change, a pause or a saved instance state.
     */
    private int mSelectedPosition;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitleList;
    private ArrayList<Fragment> mTabContents;
    private CourseChapterDetailFragment mCourseChapterDetailFragment;
    private CourseIntroductionFragment mCourseIntroductionFragment;
    private CourseCommentFragment mCourseCommentFragment;
    private CustomDialog mUploadDialog;
    private Context mContext;
    private String mCourseId;
    private String mCourseName;
    private TrainDetail mTrainDetail;
    /**
     * Body start position in milliseconds, derived from the chapter record; onPlayerUpdateProgress
     * also overwrites it with the live position when the scheme mode is not 1.
     */
    private int mSeekPosition;
    private int mHeadSeekPosition;
    private ClassDetailsAdapterBean mCurrentChapterBean;
    FrameLayout mVideoLayout;
    private LSTCourseVideoManager mVideoManger;
    /**
     * Player position in milliseconds at the moment a quiz dialog opened; playVideoAfterQuiz seeks
     * back here when mStudyPositon is -1.
     */
    private int mQuizDialogShowPosition;
    /**
     * Set by onPause so that the next onResume rebuilds the player, which onPause cleared.
     */
    private boolean mFromOnPause = false;
    private TextView mHasLearnedTime;
    private TextView mQuizHint;
    private ScreenOrientationSwitcher mOrientationSwitcher;
    /**
     * True only between setLandscapeStyle and setPortraitStyle; the back key and the player back
     * button both check it before exiting.
     */
    private boolean isFullscreen;
    private CourseVideoModel mCurrentVideoModel;
    String mVideoUrl;
    private String mHasVideoHead;
    private String mHeadUrl;
    private ImageView mCourseImgView;
    private Timer mQuizTimer;
    private Dialog mSuiTanglianDlg;
    private TextView mStartQuiz;
    private String mCourseImgUrl;
    private String mQuizId;
    private QuizBean mCurrentQuizBean;
    /**
     * Index into mQuizList of the quiz being answered; trueOrFalse marks that entry, so it must be
     * set before an answer is verified.
     */
    private int mCurrentQuizIndex;
    /**
     * Zero lets onPlayerShowSuiTangLian open quiz dialogs; trueOrFalse sets -1 after a tolerated
     * wrong answer, and message 6 from the quiz timer sets it back to 0.
     */
    private int mIsQuizDone;
    /**
     * Set to 6 by the handler; the next onPlayerShowSuiTangLian call resets it to 0 and skips its
     * quiz scan for that call.
     */
    private int mMessage;
    private RelativeLayout mQuizCheckLayout;
    /**
     * Seconds the user has watched the course, read from rc and raised by each upload in
     * sendTimeToHttp.
     */
    private int mCourseHasWatchedTime;
    /**
     * Watched minutes needed before the quiz button works, derived as openquiztime / 60 + 1 with
     * integer division; 600 seconds gives 11.
     */
    private int mOpenQuizTime;
    private int mUserQuizStatus;
    private int mQuizNum;
    /**
     * Seconds uploaded during this visit; exitThisAct adds the not-yet-uploaded video time to it
     * for the result intent.
     */
    private int mTimeConsumed = 0;
    private boolean mQuizHasFinished = false;
    /**
     * Seek target in milliseconds after a quiz; -1 means resume where the dialog appeared.
     */
    private int mStudyPositon;
    private View mLayoutitle;
    private ClassDetailsAdapterBean mLastVideoBean;
    private boolean mAllHaveComplete;
    private String mModuleId;
    private ClassDetailsAction mAction;
    private String mIsSelected;
    /**
     * mHasSubmitted becomes true once the quiz button is enabled, which stops
     * onPlayerUpdateProgress from uploading at the threshold again; mIsSubmitting marks a
     * threshold upload still waiting for its store event.
     */
    private boolean mHasSubmitted;
    private boolean mIsSubmitting;
    /**
     * When 1, the quiz panel below the video is used and in-video quiz dialogs, handler messages
     * and live seek tracking are skipped.
     */
    private int mCourseSchemeMode;
    /**
     * When 0, a wrong in-video answer still lets the user continue; otherwise the video rewinds
     * (see mSuiTangLianConfirmListener).
     */
    private int mForceQuizCorrect;
    /**
     * Portrait height of the video area, computed once in setVideoAreaSize and reused by
     * setPortraitStyle.
     */
    private int mCachedHeight;
    private String mRecord;
    private SuiTanglianManager mSuiTangLianManager;
    /**
     * Quizzes of the current chapter, sorted by time; startPlayChapter clears it before parsing
     * the new chapter's list.
     */
    private List<SuiTangLiangQuestion> mQuizList = new ArrayList<>();
    /**
     * Milliseconds of video watched since the last upload, increased by 1000 per progress tick and
     * reset to 0 after every sendTimeToHttp call made for the video.
     */
    private int mTimeConsumedByVideo;
    private NetWorkErrorView mNetworkErrorview;
    private int mCourseSource;
    /**
     * Attached only once watched minutes reach mOpenQuizTime; the quiz activity's result comes
     * back through onActivityResult under INTENT_SHOW_QUIZ.
     */
    private View.OnClickListener mStartQuizListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(CourseDetailActivity_17_new.this, CourseQuizActivity.class);
            i.putExtra("courseId", mCourseId);
            startActivityForResult(i, CourseConstants.INTENT_SHOW_QUIZ);
        }
    };
    /**
     * The quiz dialog's button works in two steps: the first press submits the chosen answer, and
     * after verification the next press closes the dialog and resumes playback.
     */
    View.OnClickListener mSuiTangLianConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // forbidReChoice runs as soon as the request is sent, so the answer cannot change
            // while verification is pending; with no network nothing is sent and the dialog stays
            // open.
            if (mSuiTangLianManager.needSubmitAnswer()) {
                if (Utils.isNetworkAvailable(CourseDetailActivity_17_new.this)) {
                    mUploadDialog.show();
                    CourseUtils.verifyAnswer(mTrainDetail.getPid(), mCourseId, mQuizId, String.valueOf(mCourseSource), generateAj(mQuizId), verifyAnswerListener);
                    mSuiTangLianManager.forbidReChoice();
                } else {
                    ToastMaster.showToast(CourseDetailActivity_17_new.this, "网络异常，请稍后重试");
                    return;
                }
            } else {
                // When the manager says not to continue, the video rewinds to the last quiz before
                // the first quiz not marked "11". With quizzes at 60, 120 and 180 s and only the
                // first two marked, the index becomes 1 and the seek goes to 120000 ms; if the
                // first quiz is unmarked, the seek goes to 0.
                mStudyPositon = -1;
                if (!mSuiTangLianManager.isContinue()) {
                    for (int i = 0; i < mQuizList.size(); i++) {
                        SuiTangLiangQuestion quiz = mQuizList.get(i);
                        QuizBean quizBean = quiz.getQuizContent();
                        // Entries whose content never arrived are skipped; if every entry is
                        // skipped or marked, mStudyPositon stays -1 and playback resumes at
                        // mQuizDialogShowPosition.
                        if (quizBean != null && !quizBean.code.equals("11")) {
                            mCurrentQuizIndex = i - 1;
                            if (mCurrentQuizIndex != -1) {
                                mStudyPositon = mQuizList.get(mCurrentQuizIndex).getQuizTime() * 1000;
                                break;
                            }
                            mCurrentQuizIndex = 0;
                            mStudyPositon = 0;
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
     * Created on the main thread, so messages that the quiz Timer sends from its own thread are
     * handled on the UI thread. All messages are ignored in scheme mode 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCourseSchemeMode != 1) {
                // Message 6 is posted 20 s after a tolerated wrong answer and re-enables quiz
                // dialogs.
                if (msg.what == 6) {
                    mMessage = 6;
                    mIsQuizDone = 0;
                } else {
                    if (mPlayerView != null && mVideoManger != null && !mQuizList.isEmpty() && mSuiTanglianDlg != null) {
                        if (mSuiTanglianDlg.isShowing()) {

                        }
                    }
                }
            }
        }
    };

    /**
     * Supplies the ClassDetailsStore singleton to BaseActivity.
     */
    @Override
    protected Store getStore() {
        return ClassDetailsStore.getInstense();
    }

    /**
     * The order matters: the intent extras must be read before setTitle uses mCourseName, and
     * mUploadDialog must exist before requestChapterList shows it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_detail_new_video);
        mAction = ClassDetailsAction.getInstense();
        getDataFromIntent();
        setTitle();
        setVideoView();
        setIntroductionView();
        setQuizCheckLayout();
        setNetworkerror();
        // setNetworkerror puts the view in its error state, but it stays hidden until a request
        // fails.
        mNetworkErrorview.setGone();
        EventBus.getDefault().register(this);
        mUploadDialog = new CustomDialog(this);

    }

    private void setQuizCheckLayout() {
        mQuizCheckLayout = (RelativeLayout) findViewById(R.id.quiz_layout);
        mQuizHint = (TextView) findViewById(R.id.check_hint);
        mHasLearnedTime = (TextView) findViewById(R.id.has_learned_time);
        mStartQuiz = (TextView) findViewById(R.id.start_quiz);
    }

    /**
     * mIsSelected must be present in the intent, since requestChapterList calls equals on it.
     */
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
     * Tab order follows initFragments, so the chapter list is page 0.
     */
    private void setIntroductionView() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_course);
        initFragments();
        CoursePagerAdapter mAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mTabContents);
        mAdapter.setTitleList(mTitleList);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps all three fragments alive, so chapter fragment calls
        // still work while another tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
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
     * This activity is both the course-event and the player-view listener of the manager, and the
     * single mCurrentVideoModel is reused for every chapter.
     */
    private void setVideoView() {
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mPlayerView = (PlayerView) findViewById(R.id.player_view);
        mVideoManger = new LSTCourseVideoManager(this, mPlayerView);
        mVideoManger.initPlayer();
        mCurrentVideoModel = new CourseVideoModel();
        mVideoManger.setOnCourseEventListener(this);
        mVideoManger.setPlayerViewListener(this);
        // The view is not measured yet, so the height is computed in a posted runnable.
        setVideoAreaSize();
        mCourseImgView = (ImageView) findViewById(R.id.course_img);
        mSuiTangLianManager = new SuiTanglianManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
    }

    /**
     * The send type matches the "classdetai_type_network_restart" case in
     * ClassDetailsStoreChanged, so the retry button calls requestChapterList again.
     */
    private void setNetworkerror() {
        mNetworkErrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        mNetworkErrorview.setShowNetWorkError();
        mNetworkErrorview.setDispatcher(dispatcher);
        mNetworkErrorview.setSendType("classdetai_type_network_restart");
    }


    public void startPlayVideo() {
        // 优先播放指定的小节, 否则继续观看
        if (UserInfoMrg.getInstance().getCInx() != null) {
            // CInx must be a numeric string or parseInt throws; all three values are cleared so a
            // later visit does not jump to the same section.
            int cInx = Integer.parseInt(UserInfoMrg.getInstance().getCInx());
            mCurrentChapterBean = mCourseChapterDetailFragment.findLookCourseVideoBean(cInx);
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);
        } else
            mCurrentChapterBean = mCourseChapterDetailFragment.findNextVideoandPlay();

        // When no chapter is found, the course picture is shown in place of the player.
        if (mCurrentChapterBean != null) {
            startPlayVideo(mCurrentChapterBean);
        } else {
            mCourseImgView.setVisibility(View.VISIBLE);
            YXPictureManager.getInstance().showPic(this, mCourseImgUrl, mCourseImgView);
        }
    }

    /**
     * Takes the chapter to play, chooses a URL and start position, and hands the filled
     * mCurrentVideoModel to startPlayChapter.
     */
    private void startPlayVideo(final ClassDetailsAdapterBean bean) {
        mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
        mLastVideoBean = bean;
        mCourseImgView.setVisibility(View.GONE);
        // The "hd" key is a literal while the other two keys come from PlaybackControllerView;
        // onEventMainThread looks events up with the same keys.
        videoclaritymap.put("hd", bean.getSurl());
        videoclaritymap.put(PlaybackControllerView.SMOOTH, bean.getLurl());
        videoclaritymap.put(PlaybackControllerView.DEFINITION, bean.getMurl());
        // Preference order is smooth (Lurl), then Murl, then Surl, then the plain url with no
        // clarity set.
        if (!TextUtils.isEmpty(bean.getLurl())) {
            mVideoUrl = bean.getLurl();
            mCurrentVideoModel.clarity = PlaybackControllerView.SMOOTH;
        } else if (!TextUtils.isEmpty(bean.getMurl())) {
            mVideoUrl = bean.getMurl();
            mCurrentVideoModel.clarity = PlaybackControllerView.DEFINITION;
        } else if (!TextUtils.isEmpty(bean.getSurl())) {
            mVideoUrl = bean.getSurl();
            mCurrentVideoModel.clarity = "hd";
        } else {
            mVideoUrl = bean.getUrl();
            mCurrentVideoModel.clarity = null;
        }
        // record is in seconds. With no record, playback starts from 0.
        if (!TextUtils.isEmpty(bean.getRecord())) {
            mSeekPosition = Integer.parseInt(bean.getRecord()) * 1000;
        } else {
            mSeekPosition = 0;
        }
        // A start within the last 1% restarts the chapter. For a duration of "600" the limit is
        // 594000 ms, so a record of 595 s (595000 ms) gives 0. The duration must be numeric or
        // parseInt throws.
        if (mSeekPosition >= Integer.parseInt(bean.getDuration()) * 1000 * 0.99) {
            mSeekPosition = 0;
        }
        // Chapter-level items win over the course producers in the introduction tab.
        if (bean.getItems() != null) {
            mCourseIntroductionFragment.setChapterProducerList(bean.getItems());
        } else {
            mCourseIntroductionFragment.setProducerList(mProducerList);
        }
        // The intro video is marked finished unless needReplyVideoHeader asks for it, and it
        // always starts from 0.
        mCurrentVideoModel.isHeadFinished = !needReplyVideoHeader();
        mCurrentVideoModel.headUrl = mHeadUrl;
        mCurrentVideoModel.headPosition = 0;
        mCurrentVideoModel.bodyUrl = mVideoUrl;
        mCurrentVideoModel.bodyPosition = mSeekPosition;
        mCurrentVideoModel.bodyDuration = -1;
        mCurrentVideoModel.title = bean.getChapter_name_child();
        startPlayChapter(bean);
    }

    /**
     * Saves the chapter to the local cache, rebuilds the player with the current model and reloads
     * the chapter's quiz schedule.
     */
    public void startPlayChapter(ClassDetailsAdapterBean bean) {
        // Starting any chapter clears the finished-all flag that onBodyFinish set.
        if (mAllHaveComplete) {
            mAllHaveComplete = false;
        }
        setDbSave(bean);
        // 清除之前内容
        mVideoManger.clearPlayer();
        // The player is cleared, initialised and reset before setData, so no state from the
        // previous chapter remains.
        mVideoManger.initPlayer();
        mVideoManger.resetAllState();
        mVideoManger.setData(mCurrentVideoModel);
        // Clearing first keeps quizzes from the previous chapter out of the new schedule.
        mQuizList.clear();
        if (!TextUtils.isEmpty(bean.getSgqz())) {
            getForceQuizInfo(bean.getSgqz());
        }
    }

    //准备fragment
    private void initFragments() {
        // The fragment order here must match the title order below; the page listener in
        // mChapterCallback assumes the chapter fragment is at position 0.
        mTabContents = new ArrayList<>();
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

    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 750:420 ratio; a width of 1080 px gives 1080 * 420 / 750 = 604.8, cast
                // down to 604.
                mCachedHeight = (int) (width * 420f / 750);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = mCachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    /**
     * Stores the context used by verifyAnswerListener and starts the chapter request.
     */
    @Override
    protected void initData() {
        mContext = this;
        requestChapterList();
    }

    /**
     * Shows the progress dialog and requests the course's chapters; on success or failure the
     * dialog is dismissed in mChapterCallback.
     */
    public void requestChapterList() {
        mUploadDialog.show();
        mTrainDetail = UserInfoMrg.getInstance().getTrainDetail();
        String courseType = getIntent().getStringExtra("course_type");
        // The two request classes are chosen by is_selected and both report to mChapterCallback;
        // mTrainDetail is read here and reused later by the quiz and upload requests.
        if (mIsSelected.equals("0")) {
            CourseChapterDetailNewRequest req = new CourseChapterDetailNewRequest();
            req.pid = mTrainDetail.getPid();
            req.cid = mCourseId;
            req.token = UserInfoMrg.getInstance().getToken();
            req.w = mTrainDetail.getW();
            req.stageid = mModuleId;
            if (courseType != null) {
                req.courseType = courseType;
            }
            req.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        } else {
            CourseChapterDetailRequest req = new CourseChapterDetailRequest();
            req.pid = mTrainDetail.getPid();
            req.cid = mCourseId;
            req.token = UserInfoMrg.getInstance().getToken();
            req.w = mTrainDetail.getW();
            req.pcode = "010110000";
            if (courseType != null) {
                req.courseType = courseType;
            }
            req.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        }
    }


    /**
     * On success the answer result goes to trueOrFalse; on failure a network toast or a data-error
     * toast is shown, depending on whether a network is available.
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
                ToastMaster.showToast(CourseDetailActivity_17_new.this, "网络异常，请稍后重试");
            } else {
                ToastMaster.showToast(CourseDetailActivity_17_new.this, "数据错误");
            }
        }
    };
    /**
     * Code "0" loads the course and starts playback; codes "1" and "2" show the data-error view,
     * code "2" with the server's description.
     */
    public HttpCallback<CourseClassDetailsBean> mChapterCallback = new HttpCallback<CourseClassDetailsBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseClassDetailsBean bean) {
            if (bean != null) {
                // Course fields are filled only when chapters are present, while the page listener
                // and startPlayVideo() still run for any code "0" response.
                if (bean.getCode().equals("0")) {
                    if (bean.getBody().getChapters() != null) {
                        mClassDetailsBody = bean.getBody();
                        mCourseSchemeMode = mClassDetailsBody.getCourseschememode();
                        // openquiztime is in seconds; 300 gives 300 / 60 + 1 = 6 minutes.
                        mOpenQuizTime = mClassDetailsBody.getOpenquiztime() / 60 + 1;
                        mUserQuizStatus = mClassDetailsBody.getUserquizstatus();
                        mQuizNum = mClassDetailsBody.getQuiznum();
                        // rc must be a numeric string of seconds, or parseInt throws.
                        mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
                        // The quiz panel is shown only in scheme mode 1, with the quiz not yet
                        // done and at least one quiz.
                        if (mCourseSchemeMode == 1 && mUserQuizStatus == 0 && mQuizNum > 0) {
                            mQuizCheckLayout.setVisibility(View.VISIBLE);
                            mQuizHint.setText(getResources().getString(R.string.course_detail_quiz_hint, Integer.toString(mOpenQuizTime)));
                            mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(mCourseHasWatchedTime / 60)));
                            // rc of 700 s gives 11 watched minutes; against a threshold of 11 the
                            // button is enabled and mHasSubmitted stops further threshold uploads.
                            if ((mCourseHasWatchedTime / 60) >= mOpenQuizTime) {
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
                        mTitle.setText(mClassDetailsBody.getCourse_title());
                        mChaptersList = mClassDetailsBody.getChapters();
                        mHasVideoHead = mClassDetailsBody.getVhead();
                        // The intro URL is stored only when vhead is exactly "1"; otherwise
                        // mHeadUrl keeps its previous value.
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
                    // Records the chapter fragment's selection while page 0 is scrolled and writes
                    // it back when page 0 is selected again; -1 is not stored.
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
                    // Runs after setChaptersList so that the fragment can find the chapter to
                    // play.
                    startPlayVideo();
                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setGone();
                } else if (bean.getCode().equals("1")) {

                    // The dialog is dismissed on every error code before the error view is
                    // updated.
                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setDataError();
                } else if (bean.getCode().equals("2")) {

                    if (mUploadDialog != null) {
                        mUploadDialog.dismiss();
                    }
                    mNetworkErrorview.setDataError(bean.getDesc());
                }
            }
        }

        // Shows the network-error view, whose retry leads back to requestChapterList.
        @Override
        public void onFail(RequestBase request, Error error) {
            if (mUploadDialog != null) {
                mUploadDialog.dismiss();
            }
            mNetworkErrorview.setVisible();

        }
    };
    /**
     * Counts down progress ticks while a threshold upload is pending; at 0 onPlayerUpdateProgress
     * clears mIsSubmitting so the upload can be sent again.
     */
    private int mCountDown = 10;

    ///根据时间解析随堂练
    public void getForceQuizInfo(String sgqz) {
        // sgqz is a comma-separated list of id_seconds pairs; each time part must be numeric or
        // parseInt throws.
        String strgqz[] = sgqz.split(",");
        for (String str : strgqz) {
            final SuiTangLiangQuestion quiz = new SuiTangLiangQuestion();
            quiz.setQuizId(str.split("_")[0]);
            quiz.setQuizTime(Integer.parseInt(str.split("_")[1]));
            mQuizList.add(quiz);
            initQuizData(str.split("_")[0], quiz);
        }
        // Sorting by time gives ascending order, so "a_90,b_30" yields b at 30 s then a at 90 s;
        // Collections.sort keeps equal times in their original order.
        Collections.sort(mQuizList, new Comparator<SuiTangLiangQuestion>() {
            @Override
            public int compare(SuiTangLiangQuestion lhs, SuiTangLiangQuestion rhs) {
                return lhs.getQuizTime() < rhs.getQuizTime() ? -1 : (lhs.getQuizTime() > rhs.getQuizTime() ? 1 : 0);
            }
        });
    }

    // 请求随堂练具体内容
    private void initQuizData(String id, final SuiTangLiangQuestion quiz) {
        // Fetches one quiz's content; the callback keeps a reference to the quiz object, so
        // sorting mQuizList afterwards does not misplace the result.
        CourseQuizRequest req = new CourseQuizRequest();
        req.pid = mTrainDetail.getPid();
        req.cid = mCourseId;
        req.token = UserInfoMrg.getInstance().getToken();
        req.id = id;
        req.src = String.valueOf(mCourseSource);
        req.startRequest(QuizBean.class, new HttpCallback<QuizBean>() {

            // Content arrives after the list is built; until then getQuizContent is null and the
            // quiz is not shown.
            @Override
            public void onSuccess(RequestBase request, QuizBean bean) {
                quiz.setQuizContent(bean);
            }

            // A failed request leaves the content null, so that quiz never opens a dialog.
            @Override
            public void onFail(RequestBase request, Error error) {

            }
        });
    }

    /**
     * Leaves the quiz state and resumes playback at mStudyPositon, or at the position where the
     * dialog opened.
     */
    private void playVideoAfterQuiz() {
        mVideoManger.setState(LSTCourseVideoManager.VideoState.Normal);
        if (mStudyPositon != -1) {
            mVideoManger.getPlayerView().getPlayer().seekTo(mStudyPositon);
        } else {
            mVideoManger.getPlayerView().getPlayer().seekTo(mQuizDialogShowPosition);
        }
        // Playback resumes only if the user wanted it playing before the dialog appeared.
        mVideoManger.getPlayerView().getPlayer().setPlayWhenReady(mVideoManger.isUserWantPlayWhenReady());
    }

    /**
     * EventBus calls this on the main thread with a clarity key when the user changes quality in
     * the player.
     */
    public void onEventMainThread(String event) {
        // 在视频播放器内切换了画质
        if (!TextUtils.isEmpty(videoclaritymap.get(event))) {
            // An unknown or empty key keeps the current URL, but the clarity field is still set to
            // the event below.
            mVideoUrl = videoclaritymap.get(event);
        }
        // Reloads the same chapter with the new URL; mCurrentChapterBean must be set, or
        // getChapter_name_child throws.
        mCurrentVideoModel.bodyUrl = mVideoUrl;
        mCurrentVideoModel.clarity = event;
        mCurrentVideoModel.title = mCurrentChapterBean.getChapter_name_child();
        mVideoManger.setData(mCurrentVideoModel);


    }

    /**
     * Updates the dialog for the verified answer. A correct answer marks the quiz done; a wrong
     * one, when correctness is not forced, blocks new quiz dialogs for 20 seconds.
     */
    public void trueOrFalse(boolean b) {
        mSuiTangLianManager.setTureOrfalse(b);
        mSuiTangLianManager.setButtonText(b || (mForceQuizCorrect == 0)); //选择是否为正确答案

        // When the answer is wrong and correctness is forced, only the dialog is updated, and the
        // button then leads to the rewind in mSuiTangLianConfirmListener.
        if (b || (mForceQuizCorrect == 0)) {
            if (b) {
                // Code "11" makes onPlayerShowSuiTangLian skip this quiz, whose scan requires code
                // "0", and lets the rewind search treat it as answered.
                mQuizList.get(mCurrentQuizIndex).getQuizContent().setCode("11");
                EventBus.getDefault().post(new CourseListEvent(mCourseId));
            } else {
                // -1 blocks quiz dialogs until the handler gets message 6.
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
                // The task cancels its own Timer on its first run, so it fires once, 20000 ms
                // after the wrong answer.
                mQuizTimer.schedule(tt, 20000, 1);
            }
        }
    }

    /**
     * Builds the answer payload: one map with the answer, type 2 and the quiz id, wrapped in
     * brackets and URL-encoded.
     */
    private String generateAj(String id) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("answer", mSuiTangLianManager.getAnswer());
        hashMap.put("type", 2);
        hashMap.put("quid", id);
        String aj = "[" + Utils.hashMapToJson(hashMap) + "]";
        try {
            // If encoding fails, the unencoded string is returned.
            aj = URLEncoder.encode(aj, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return aj;
    }

    /**
     * The left title text exits the page, and the orientation sensor listener is started here.
     */
    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitThisAct();
            }
        });
        setupRotationListener();
    }

    /**
     * Clears the pending section target and returns watched time and quiz completion to the caller
     * before finishing.
     */
    private void exitThisAct() {
        //防止退出程序后，点击进去时再次进来
        UserInfoMrg.getInstance().setCourseId(null);
        UserInfoMrg.getInstance().setProjectId(null);
        UserInfoMrg.getInstance().setCInx(null);

        Intent intent = new Intent();
        // Reported seconds are uploaded time plus pending video time; 120 s uploaded and 45000 ms
        // pending gives 165.
        intent.putExtra("time", mTimeConsumed + mTimeConsumedByVideo / 1000);
        intent.putExtra("hasCompleted", mQuizHasFinished);
        setResult(CourseConstants.INTENT_FROM_COURSELIST, intent);
        finish();
    }

    /**
     * After a pause, rebuilds the player with the saved model and restores the chapter selection,
     * then listens for connectivity changes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mFromOnPause) {
            LSTCourseVideoManager.VideoState lastState = mVideoManger.getState();
            mVideoManger.initPlayer();
            mVideoManger.setData(mCurrentVideoModel);
            // The saved player state is restored only when it was not Normal or Loading, for
            // example a quiz or finished state.
            if (lastState != LSTCourseVideoManager.VideoState.Normal && lastState != LSTCourseVideoManager.VideoState.Loading) {
                mVideoManger.setState(lastState);
            }
            mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
            mCurrentChapterBean = mLastVideoBean;
            mFromOnPause = false;
        }
        // Registration errors are swallowed; onStop unregisters.
        try {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetStateReceiver, mFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Uploads pending time if the player is active, then saves the play/pause state and releases
     * the player, which onResume rebuilds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mFromOnPause = true;
        if (mVideoManger != null) {
            if (mVideoManger.getPlayerView() != null && mVideoManger.getPlayerView().getPlayer() != null) {
                // 3: 播放中, 2: 缓冲中
                if (mVideoManger.getPlayerView().getPlayer().getPlaybackState() == 3 ||
                        mVideoManger.getPlayerView().getPlayer().getPlaybackState() == 2) {
                    // Parameters are elapsed ms, current position ms and duration ms.
                    sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
                    Log.e("tester", "在 onPause 中上传进度 : " + mSeekPosition);
                    mTimeConsumedByVideo = 0;
                } else {
                    Log.e("tester", "NOT Playing");
                }
            }
        }
        // The player is released on every pause, so playback always restarts through onResume.
        if (mCurrentVideoModel != null) {
            mVideoManger.recordPlayPauseState();
            mVideoManger.clearPlayer();
        }
    }

    /**
     * Errors such as an unregistered receiver are swallowed.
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
     * In landscape fullscreen, back returns to portrait and is consumed; otherwise it exits with a
     * result and then also passes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean stopKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen && mVideoManger != null && !mVideoManger.isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setPortraitStyle();
                return stopKeyDown;
            } else {
                exitThisAct();
            }
        }
        stopKeyDown = super.onKeyDown(keyCode, event);

        return stopKeyDown;
    }

    /**
     * Otto subscriber for store events. Only the item-click case falls through to opening a
     * chapter, and any exception is swallowed.
     */
    @Subscribe
    public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                // 点击列表中的小节, 打开对应内容
                case "classdetail_type_item_onclick":
                    break;
                // 进度上传成功后更新测验按钮
                case "type_sendtorecord":
                    // A code of "0" marks the upload done and resets the countdown, and the quiz
                    // button is enabled once watched minutes reach the threshold.
                    String code = storeChanged.getCode();
                    if (TextUtils.equals("0", code)) {
                        mIsSubmitting = false;
                        mCountDown = 10;
                        if ((mCourseHasWatchedTime / 60) >= mOpenQuizTime) {
                            mStartQuiz.setTextColor(getResources().getColor(R.color.color_white));
                            mStartQuiz.setBackgroundResource(R.drawable.bg_0070c9_round_shape);
                            mStartQuiz.setOnClickListener(mStartQuizListener);
                            mHasSubmitted = true;
                        }
                    }
                    break;
                // 网络异常中的重新加载
                case "classdetai_type_network_restart":
                    requestChapterList();
                    return;
                // 通过回调来上传进度
                case "type_seetime_sendtohttp":
                    // The "name" entry picks which keys hold the time values; a name not listed
                    // keeps every value at "0".
                    Map<String, String> map = storeChanged.getMap();
                    String className = map.get("name");
                    String totaltime = "0";
                    String record = "0";
                    String currentPlaytime = "0";
                    switch (className) {
                        case "video":
                            totaltime = map.get("time");
                            record = map.get("recordtime");
                            currentPlaytime = map.get("totaltime");
                            break;
                        case "pdf":
                            record = "" + map.get("pdftime");
                            break;
                        case "web":
                            record = "" + map.get("time");
                            break;
                        case "audio":
                            totaltime = "" + map.get("aduiotime");
                            record = map.get("recordtime");
                            currentPlaytime = map.get("totaltime");
                            break;
                    }
                    // record is in milliseconds; with 600 s watched and record 30000 this gives
                    // (600 + 30 - 3) / 60 = 10 minutes. A non-numeric record throws here, and the
                    // catch drops the upload.
                    int playtime = (mCourseHasWatchedTime + Integer.valueOf(record) / 1000 - 3) / 60;
                    mHasLearnedTime.setText(getResources().getString(R.string.course_detail_has_watched_time, Integer.toString(playtime)));
                    sendTimeToHttp(record, totaltime, currentPlaytime);
                    return;
                default:
                    return;
            }

            // Reached only from the item-click case.
            ClassDetailsAdapterBean bean = storeChanged.getAdapterBean();
            setCourseOpenIntent(bean);

        } catch (Exception r) {
        }

    }

    /**
     * Upserts a completed-intro row for this course with the current time, which
     * needReplyVideoHeader reads.
     */
    public void saveVideoHeaderInfo() {
        VideoHeaderCacheBean bean = new VideoHeaderCacheBean();
        bean.setCourseID(mCourseId);
        bean.setHasCompleted(true);
        bean.setLastPlayTime(System.currentTimeMillis());
        DbUtils.getInstense().SaveOrUpData(bean, "courseID=?", mCourseId);
    }

    /**
     * The intro is played when the course has one and it has never been completed, or when it was
     * last completed more than 24 * 60 * 60 * 1000 = 86400000 ms ago.
     */
    private boolean needReplyVideoHeader() {
        if (TextUtils.isEmpty(mHasVideoHead) || TextUtils.equals(mHasVideoHead, "0") || TextUtils.isEmpty(mHeadUrl)) {
            return false;
        }
        List<VideoHeaderCacheBean> list = DbUtils.getInstense().FindAll(VideoHeaderCacheBean.class,
                "courseID=?", mCourseId);
        // With no row the intro plays; rows not marked completed never trigger it.
        if (list.size() == 0) {
            return true;
        } else {
            for (VideoHeaderCacheBean bean : list) {
                if (bean.isHasCompleted()) {
                    if (System.currentTimeMillis() - bean.getLastPlayTime() > 24l * 60 * 60 * 1000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Upserts the chapter into the local interest cache, keyed by course id plus group and child
     * names, then tells the chapter fragment the cache changed.
     */
    public void setDbSave(ClassDetailsAdapterBean bean) {
        UserInterestsCacheBean cacheBean = new UserInterestsCacheBean();
        cacheBean.setChapter_name_child(bean.getChapter_name_child());
        cacheBean.setChapter_name_group(bean.getChapter_name_group());
        cacheBean.setDuration(bean.getDuration());
        cacheBean.setGroupPos(mCourseId);
        cacheBean.setLurl(bean.getLurl());
        cacheBean.setMurl(bean.getMurl());
        cacheBean.setRecord(bean.getRecord());
        cacheBean.setSurl(bean.getSurl());
        cacheBean.setType(bean.getType());
        cacheBean.setUrl(bean.getUrl());
        // -1 means no matching row, so a new row is saved; otherwise the row with that id is
        // updated.
        int id = setSaveBean(bean.getChapter_name_group(), bean.getChapter_name_child());
        if (id == -1) {
            DbUtils.getInstense().Save(cacheBean);
        } else {
            DbUtils.getInstense().UpData(cacheBean, id);
        }
        mCourseChapterDetailFragment.setCacheChanged();
    }

    /**
     * Returns the id of the first cached row for this course whose group and child names both
     * match, or -1.
     */
    private int setSaveBean(String group, String child) {
        List<UserInterestsCacheBean> list = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", mCourseId);
        for (UserInterestsCacheBean bean : list) {
            if (bean.getChapter_name_group().equals(group) &&
                    bean.getChapter_name_child().equals(child)) {
                return bean.getId();
            }
        }
        return -1;
    }

    //根据类型去执行不同的Intent跳转操作
    private void setCourseOpenIntent(ClassDetailsAdapterBean bean) {
        // Opens a clicked chapter by type: 0 plays video here, 1 opens the PDF viewer, 2 a web
        // page and 3 the audio player; any other type shows a toast.
        String classtype = bean.getType();
        if (classtype.equals("0") ||
                classtype.equals("1") ||
                classtype.equals("2") ||
                classtype.equals("3")) {
            //每次点击都要添加一次数据库保存
            setDbSave(bean);
        }
        Log.e("kkk", "高清" + bean.getSurl() + "流畅" + bean.getLurl() + "标清" + bean.getMurl());
        /*章节切换*/
        sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
        // The upload above runs while mCurrentChapterBean is still the chapter being left, so its
        // record and duration are updated before the switch.
        mTimeConsumedByVideo = 0;

        if (classtype.equals("0")) {
            mLastVideoBean = bean;
            // Clicking the video already playing does nothing, unless every chapter has finished,
            // in which case it restarts.
            if (mCurrentChapterBean == bean) {
                if (!mAllHaveComplete) {
                    return;
                }
            }
            startPlayVideo(bean);
        } else if (classtype.equals("1")) {//判断是否是pdf，是就传值到pdf方法中去
            PdfBean pdfbean = new PdfBean();
            pdfbean.setName(bean.getChapter_name_child());
            pdfbean.setUrl(bean.getUrl());
            // An empty PDF record counts as 0, as it does for a video; any other record must be a
            // numeric string, or parseInt throws.
            pdfbean.setRecord(TextUtils.isEmpty(bean.getRecord()) ? 0 : Integer.parseInt(bean.getRecord()));
            Intent mIntent = new Intent(CourseDetailActivity_17_new.this, PDFViewActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("pdfbean", pdfbean);
            mIntent.putExtras(mBundle);
            mIntent.putExtra("from", "0");
            startActivity(mIntent);
        } else if (classtype.equals("2")) {
            Intent webviewintent = new Intent(CourseDetailActivity_17_new.this, Notice_Webview_Activity.class);
            webviewintent.putExtra("url", bean.getUrl());
            webviewintent.putExtra("name", bean.getChapter_name_child());
            webviewintent.putExtra("from", "0");
            startActivity(webviewintent);
        } else if (classtype.equals("3")) {
            Intent audiointent = new Intent(CourseDetailActivity_17_new.this, AudioActivity.class);
            audiointent.putExtra("audiourl", bean.getUrl());
            audiointent.putExtra("name", bean.getChapter_name_child());
            // The audio record is passed as the raw string, unlike the PDF record, which is
            // parsed.
            audiointent.putExtra("record", bean.getRecord());
            audiointent.putExtra("from", "0");
            startActivity(audiointent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
        }
        // Set for every type, so later uploads apply to the chapter just opened.
        mCurrentChapterBean = bean;
    }

    //向服务器上传学习进度
    private void sendTimeToHttp(String record, String currentTotalTime, String totalTime) {
        // Record "0" or empty skips everything; mTimeConsumed grows before the field check, so
        // time still counts in the exit result when the upload is skipped.
        if (mCurrentChapterBean != null && !TextUtils.isEmpty(record) && !record.equals("0")) {
            mTimeConsumed += Integer.parseInt(record) / 1000;
            if (mTrainDetail == null
                    || mTrainDetail.getW() == null
                    || mTrainDetail.getPid() == null
                    || UserInfoMrg.getInstance().getToken() == null
                    || mClassDetailsBody == null) {
                return;
            }
            // Example: record "45000", position "125000", duration "600000" with rc 700 gives rc
            // 745, chapter record "125" and duration "600". All three strings must be numeric or
            // parseInt throws.
            mClassDetailsBody.setRc("" + (Integer.parseInt(mClassDetailsBody.getRc()) + Integer.parseInt(record) / 1000));
            mCourseHasWatchedTime = Integer.parseInt(mClassDetailsBody.getRc());
            String ichapterRecord = "" + Integer.parseInt(currentTotalTime) / 1000;
            String iTotalTime = "" + Integer.parseInt(totalTime) / 1000;
            mCurrentChapterBean.setRecord(ichapterRecord);//记录chapter的当前时间
            mCurrentChapterBean.setDuration(iTotalTime);//记录chapter的总时间
            Map<String, String> map = new HashMap<String, String>();
            map.put("cid", mCourseId);
            map.put("pid", mTrainDetail.getPid());
            map.put("token", UserInfoMrg.getInstance().getToken());
            map.put("w", mTrainDetail.getW());
            map.put("content", getContent());
            // The upload result comes back as the "type_sendtorecord" store event.
            mAction.SendRecordToHttp(this, map);//Http上传
        }
    }

    //获得上传的json串数据
    private String getContent() {
        // Builds the progress JSON: the course's top-level fields plus a k array with one entry
        // per chapter that has fragments.
        JSONObject o = null;
        JSONObject jsonObject = null;
        JSONArray a = null;
        JSONArray jsonArray = null;
        String content = "";
        try {
            //将第一级已有的数据
            o = new JSONObject();
            // Top-level values are copied from the course body, whose rc already includes the
            // latest upload.
            o.put("ac", mClassDetailsBody.getAc());
            o.put("c", mClassDetailsBody.getC());
            o.put("i", mClassDetailsBody.getI());
            o.put("p", mClassDetailsBody.getP());
            o.put("rc", mClassDetailsBody.getRc());
            o.put("t", mClassDetailsBody.getT());
            o.put("tc", mClassDetailsBody.getTc());
            // An empty md5 is sent as "" and an empty mxt as "0".
            if (!TextUtils.isEmpty(mClassDetailsBody.getMd5())) {
                o.put("md5", mClassDetailsBody.getMd5());
            } else {
                o.put("md5", "");
            }
            if (!TextUtils.isEmpty(mClassDetailsBody.getMxt())) {
                o.put("mxt", mClassDetailsBody.getMxt());
            } else {
                o.put("mxt", "0");
            }
            //k的数据操作
            a = new JSONArray();
            // Each chapter becomes an object whose pd lists "record_duration" strings from the
            // chapter fragment, such as "125_600"; chapters without fragments are left out.
            for (int i = 0; i < mChaptersList.size(); i++) {
                jsonObject = new JSONObject();
                jsonArray = new JSONArray();
                boolean isValidData = false; //章节下有小节时才加入
                CourseClassDetailsBean.Mbody.Mchapters chapters = mChaptersList.get(i);
                for (CourseClassDetailsBean.Mbody.Mchapters.Mfragments fragments : chapters.fragments) {
                    String anddur = mCourseChapterDetailFragment.getRecord(chapters.chapter_name, fragments.chapter_name) +
                            "_" + mCourseChapterDetailFragment.getDuration(chapters.chapter_name, fragments.chapter_name);
                    jsonArray.put(anddur);
                    isValidData = true;
                }
                if (isValidData) {
                    jsonObject.put("pd", jsonArray);
                    jsonObject.put("status", "false");
                    a.put(jsonObject);
                }
            }
            o.put("k", a);
            content = o.toString();

        } catch (Exception e) {
            // Any JSON or null error yields the empty content string.
            e.toString();
        }
        return content;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Missing keys read as 0 or false.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("tester", "onRestoreInstanceState : " + mSeekPosition);
        mSelectedPosition = savedInstanceState.getInt(CHAPTER_LIST_POSITION);
        mHeadSeekPosition = savedInstanceState.getInt(HEAD_SEEK_POSITION_KEY);
        mAllHaveComplete = savedInstanceState.getBoolean(ALL_CHAPTER_COMPETE);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save UI state changes to the savedInstanceState.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
        Log.d("tester", "onSaveInstanceState : " + mSeekPosition);
        outState.putInt(CHAPTER_LIST_POSITION, mSelectedPosition);
        outState.putBoolean(ALL_CHAPTER_COMPETE, mAllHaveComplete);
        outState.putInt(HEAD_SEEK_POSITION_KEY, mHeadSeekPosition);
    }


    /**
     * INTENT_GET_SECOND_COMMENT and INTENT_EDIT_COMMENT go to the comment fragment.
     * INTENT_SHOW_QUIZ comes back from the quiz started by mStartQuizListener. A quizStatus other
     * than 0 hides the panel and sets hasCompleted in the exit result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CourseConstants.INTENT_EDIT_COMMENT:
            case CourseConstants.INTENT_GET_SECOND_COMMENT:
                mCourseCommentFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case CourseConstants.INTENT_SHOW_QUIZ:
                if (data != null) {
                    mUserQuizStatus = data.getIntExtra("quizStatus", 0);
                    // The same condition as in mChapterCallback decides whether the quiz panel
                    // stays.
                    if (mCourseSchemeMode == 1 && mUserQuizStatus == 0 && mQuizNum > 0) {
                        mQuizCheckLayout.setVisibility(View.VISIBLE);
                    } else {
                        mQuizCheckLayout.setVisibility(View.GONE);
                        mQuizHasFinished = true;
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending message 6 from reaching the handler after destroy.
        EventBus.getDefault().unregister(this);
        if (mQuizTimer != null) {
            mQuizTimer.cancel();
            mQuizTimer.purge();
        }
        if (mOrientationSwitcher != null) {
            mOrientationSwitcher.disable();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕方向切换，横屏时隐藏状态栏并全屏
        boolean shouldHidenTitleBar = false;
        // In landscape the status bar view and window get full-screen treatment; in portrait both
        // are restored.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (CourseUtils.isOrientationLandScape(this)) {
            if (tintManager != null) {
                tintManager.hidenStatusBarViewAfterAdd();
            }
            shouldHidenTitleBar = true;
        } else {
            if (tintManager != null) {
                tintManager.showStatusBarViewAfterAdd();
            }
        }
        if (CourseUtils.isOrientationLandScape(this)) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(params);

        // An open quiz dialog is rebuilt for the new orientation and shows the same quiz bean
        // again.
        if (mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
            mSuiTanglianDlg.dismiss();
            // shouldHidenTitleBar is true only in landscape.
            mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, shouldHidenTitleBar);
            mSuiTangLianManager.showDialog(mCurrentQuizBean);
        }
    }

    /**
     * Reads the design library's private "slidingTabIndicator" field (support 28) by reflection. Each tab gets equal
     * weight, with dp margins applied only on API 17 and above.
     */
    private void setUpIndicatorWidth(TabLayout tabLayout, int marginLeft, int marginRight) {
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

                // Padding is cleared so that only the margins set the tab spacing.
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Margins are given in dp and converted to px; below API 17 the tabs get no
                    // margins.
                    params.setMarginStart(Utils.dp2px(this, marginLeft));
                    params.setMarginEnd(Utils.dp2px(this, marginRight));
                }
                child.setLayoutParams(params);
                // 注意: 设置layoutparams后, invalidate()
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * In fullscreen the player's back button rotates to portrait; otherwise it leaves the page.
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
     * Called on each progress tick; each tick counts as 1000 ms of watching.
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
        // 640 s watched plus 20000 ms pending gives (640 + 20 - 3) / 60 = 10 minutes.
        int playtime = (mCourseHasWatchedTime + mTimeConsumedByVideo / 1000 - 3) / 60;
        // At the threshold, one upload is sent so the server can enable the quiz; while it is
        // pending, each tick lowers mCountDown, and after 10 ticks mIsSubmitting clears so the
        // upload can be sent again.
        if (playtime >= mOpenQuizTime && !mHasSubmitted) {
            if (mIsSubmitting) {
                mCountDown--;
            } else {
                //提交sendTimehttp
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
        // Message 0 goes to mHandler each tick.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Opens the quiz dialog when playback nears a quiz time; it is skipped in scheme mode 1 and
     * once after a message 6.
     */
    @Override
    public void onPlayerShowSuiTangLian() {
        if(mCourseSchemeMode!=1){
            if (mMessage == 6) {
                mMessage = 0;
            }else{
                int currentPlayPosition = mVideoManger.getCurrentPosition();
                int duration = mVideoManger.getDuration();
                // Requires a known duration and a position past 0.
                if (duration > 0 && currentPlayPosition != 0) {
                    for (int i = 0; i < mQuizList.size(); i++) {
                        SuiTangLiangQuestion quiz = mQuizList.get(i);
                        int quizTime = quiz.getQuizTime() * 1000;
                        // A quiz fires within 5 s either side: a quiz at 90 s opens between 85001
                        // and 89999 ms... precisely when 90000 lies strictly between position -
                        // 5000 and position + 5000, so positions 85001 through 94999 ms.
                        if ((quizTime > currentPlayPosition - 5000 && quizTime < currentPlayPosition + 5000) && mIsQuizDone == 0) {
                            QuizBean quizBean = quiz.getQuizContent();
                            // Only content with code "0" is shown; a quiz marked "11" after a
                            // correct answer is skipped.
                            if (quizBean != null && quizBean.getCode().equals("0")) {
                                mCurrentQuizIndex = i;
                                mQuizId = quiz.getQuizId();
                                mCurrentQuizBean = quizBean;
                                // The loop does not stop at a match, so the fields end on the last
                                // quiz inside the window.
                                mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isFullscreen);
                                mSuiTangLianManager.showDialog(mCurrentQuizBean);
                                mVideoManger.setState(LSTCourseVideoManager.VideoState.SuiTangLian);
                                // This position is where playVideoAfterQuiz returns when no rewind
                                // is set.
                                mQuizDialogShowPosition = mVideoManger.getCurrentPosition();
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onRotate() {
        rotateScreen();
    }

    @Override
    public void onHeadFinish() {
        // The intro is marked done in the model so it is not replayed when the model is reloaded.
        mCurrentVideoModel.isHeadFinished = true;
        // 片头播放完了, 更新数据库
        saveVideoHeaderInfo();
    }

    // 当前小节播放完毕, 上传进度后播放下一个视频
    @Override
    public void onBodyFinish() {
        // Pending time is uploaded for the chapter just finished before the next one is chosen.
        sendTimeToHttp("" + mTimeConsumedByVideo, "" + mVideoManger.getCurrentPosition(), "" + mVideoManger.getDuration());
        mTimeConsumedByVideo = 0;
        ClassDetailsAdapterBean bean = mCourseChapterDetailFragment.findNextVideoandPlay();
        if (bean != null) {
            mCurrentChapterBean = bean;
            startPlayVideo(mCurrentChapterBean);
        } else {
            // With no next video, the player shows its finished state, and mAllHaveComplete lets a
            // click on the current video restart it.
            mVideoManger.setState(LSTCourseVideoManager.VideoState.LastVideoFinished);
            mAllHaveComplete = true;
        }
    }

    @Override
    public void onReplayFromFirstVideo() {
        mAllHaveComplete = false;
        ClassDetailsAdapterBean lastChapterBean = mCurrentChapterBean;
        mCurrentChapterBean = mCourseChapterDetailFragment.findFirstVideoandPlay();
        // When the first video is the current one, its record is zeroed so it starts from 0 rather
        // than at its saved position.
        if (lastChapterBean == mCurrentChapterBean) {
            mCurrentChapterBean.setRecord("0");
        }
        startPlayVideo(mCurrentChapterBean);
    }


    /**
     * On a connectivity change to an available network whose type name is not exactly "WIFI",
     * tells the player manager when a player exists.
     */
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    if (!name.equals("WIFI") && mVideoManger != null && mVideoManger.getPlayerView() != null && mVideoManger.getPlayerView().getPlayer() != null) {
                        mVideoManger.networkChangeToFourG();
                    }
                }
            }
        }
    };

    /**
     * Follows the device sensor: portrait and both landscape orientations are applied to the
     * activity, and other values are ignored.
     */
    private void setupRotationListener() {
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
     * Toggles orientation based on the manager's isPortrait flag.
     */
    private void rotateScreen() {
        if (mVideoManger.isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setLandscapeStyle();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPortraitStyle();
        }
    }

    /**
     * Restores the portrait layout at the cached height, then after 500 ms scrolls the chapter
     * list to the selected row once the layout has settled.
     */
    private void setPortraitStyle() {
        isFullscreen = false;
        mLayoutitle.setVisibility(View.VISIBLE);
        mVideoManger.isPortrait = true;
        mVideoManger.updatePortraitLandscapeControllerView();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
     * Landscape gives the video the whole window and hides the title bar.
     */
    private void setLandscapeStyle() {
        isFullscreen = true;
        mLayoutitle.setVisibility(View.GONE);
        mVideoManger.isPortrait = false;
        mVideoManger.updatePortraitLandscapeControllerView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * One timed quiz: its id, its time in seconds from sgqz, and content that stays null until
     * initQuizData's request succeeds.
     */
    class SuiTangLiangQuestion {
        QuizBean quizContent;
        String quizId;
        int quizTime;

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
