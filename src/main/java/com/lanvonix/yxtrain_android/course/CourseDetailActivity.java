/*
 * Runs a course detail screen: it fetches the chapter list, plays chapter videos in an embedded
 * player, pops timed in-video quizzes, reports study progress and opens PDF, web and audio
 * chapters in other activities. initView builds the views and the loading dialog that
 * requestChapterList needs, and mChapterCallback stores the course body, wires the completion
 * listener and calls startPlayVideo(). While a video plays, a one-second runnable counts watch
 * time and messages mHandler, which checks the play position against mQuizList. Store events bring
 * chapter clicks and progress from other screens, and sendTimeToHttp reports progress on pause,
 * completion and chapter switches.
 */
package com.lanvonix.yxtrain_android.course;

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
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailFragment;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailNewRequest;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterDetailRequest;
import com.lanvonix.yxtrain_android.course.chapter.CourseQuizRequest;
import com.lanvonix.yxtrain_android.course.chapter.SuiTanglianManager;
import com.lanvonix.yxtrain_android.course.chapter.VideoHeaderCacheBean;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentFragment;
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
 * 课程详情界面
 */
public class CourseDetailActivity extends BaseActivity implements UniversalVideoView.VideoViewCallback {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState: the main
     * video position, the selected chapter row, the head video position and the
     * all-chapters-complete flag.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String CHAPTER_LIST_POSITION = "CHAPTER_LIST_POSITION";
    private static final String HEAD_SEEK_POSITION_KEY = "HEAD_SEEK_POSITION_KEY";
    private static final String ALL_CHAPTER_COMPETE = "ALL_CHAPTER_COMPETE";
    private TextView mTitleLeft;
    private TextView mTitleRight;
    private TextView mTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mTabContents;
    private List<String> mTitleList;
    private CourseIntroductionFragment mCourseIntroductionFragment;
    private CourseCommentFragment mCourseCommentFragment;
    private UniversalVideoView mVideoView;
    private UniversalVideoView mHeadVideoView;
    private UniversalMediaController mMediaController;
    private UniversalMediaController mHeadMediaControler;
    private NetWorkErrorView mNetworkErrorview;
    private ClassDetailsAction mAction;
    private CourseChapterDetailFragment mCourseChapterDetailFragment;
    private CourseClassDetailsBean.Mbody mClassDetailsBody;
    private Context mContext;
    private String mCourseId;
    private String mModuleId;
    private String mIsSelected;
    private String mCourseName;
    /**
     * Chapter list from the last successful response; getContent walks it to build the progress
     * report, so it is null until a response with chapters has arrived.
     */
    private List<CourseClassDetailsBean.Mbody.Mchapters> mChaptersList;
    private String mCourseImgUrl;
    private ImageView mCourseImgView;
    /**
     * URL loaded into the main player; set per chapter from getUrl with getLurl as fallback,
     * replaced by a clarity switch, and reused by every retry and continue handler.
     */
    String mVideoUrl;
    /**
     * Only set when the response's vhead is "1"; otherwise it keeps its earlier value, which is
     * null on a fresh screen.
     */
    private String mHeadUrl;
    /**
     * Item whose record and duration sendTimeToHttp writes back; while it is null, sendTimeToHttp
     * reports nothing. setCourseOpenIntent makes any clicked item current, not only videos.
     */
    private ClassDetailsAdapterBean mCurrentChapterBean;
    private TrainDetail mTrainDetail;
    /**
     * Mirrors the last onScaleChange value; it picks the quiz dialog layout, the controller title
     * mode and what the back key does.
     */
    private boolean isFullscreen;
    private String mRecord;
    private String mHasVideoHead;
    /**
     * Set when the last video ends and no next one exists; while true the default error-view retry
     * does nothing and a click on the current video replays it instead of being ignored.
     */
    private boolean mAllHaveComplete;
    /**
     * Portrait height of the video area, computed once in setVideoAreaSize and put back each time
     * full screen is left; it is 0 until that posted runnable has run.
     */
    private int mCachedHeight;
    private View mLayoutitle;
    /**
     * Position in milliseconds where the main video resumes; fed by the chapter's record, by each
     * quiz tick while playing and by onPause, and used by every seek after a reload.
     */
    private int mSeekPosition;
    private int mHeadSeekPosition;
    private int mSelectedPosition;
    /**
     * Last chapter started in the player; continuePlayVideo copies it back into
     * mCurrentChapterBean after the user returns from a PDF, web or audio item.
     */
    private ClassDetailsAdapterBean mLastVideoBean;
    FrameLayout mVideoLayout;
    private View mVideoViewErrorLayout;
    private TextView mVideoViewErrorText;
    private TextView mVideoViewErrorbutton;
    private View mHeadVideoViewErrorLayout;
    private TextView mHeadVideoViewErrorText;
    private TextView mHeadVideoViewErrorbutton;
    /**
     * Holds the three URLs of the current chapter under the keys "hd", "smooth" and "definition";
     * rewritten on each startPlayVideo(bean) and read by onEventMainThread when a clarity is
     * chosen.
     */
    private HashMap<String, String> videoclaritymap = new HashMap<>();
    /**
     * Quizzes of the current chapter, sorted by quiz time in seconds; cleared by every
     * startPlayChapter and refilled by getForceQuizInfo, while each quiz's content arrives later
     * from its own request.
     */
    private List<SuiTangLiangQuestion> mQuizList = new ArrayList<>();
    private SuiTanglianManager mSuiTangLianManager;
    private Dialog mSuiTanglianDlg;
    /**
     * Only trueOrFalse sets it to -1, after a wrong answer when quizzes are not forced; message 6
     * from mQuizTimer puts it back to 0 twenty seconds later.
     */
    private int mIsQuizDone;//小于0则暂不弹出习题,等于0时可以弹出习题
    private String mQuizId;//验证答案的时候需要的
    private QuizBean mCurrentQuizBean;
    /**
     * Index into mQuizList of the quiz in the dialog; trueOrFalse marks that entry, and the rewind
     * loop in the confirm listener moves it back to an earlier quiz.
     */
    private int mCurrentQuizIndex;
    /**
     * Player position when the quiz dialog opened; playVideoAfterQuiz resumes here when
     * mStudyPositon is -1.
     */
    private int mQuizDialogShowPosition;
    private int mStudyPositon;//关闭习题后恢复播放的位置
    /**
     * Seconds of study summed from every report with a non-zero recordtime; exitThisAct returns it
     * to the caller together with the video time not yet reported.
     */
    private int mTimeConsumed;
    /**
     * Milliseconds of video watched since the last report; the runnable adds 1000 per tick and
     * every report resets it to 0, so no second is sent twice.
     */
    private int mTimeConsumedByVideo;
    private Timer mQuizTimer;
    private CustomDialog mUploadDialog;
    /**
     * Course source from the response, sent as "src" with each quiz request and with answer
     * verification.
     */
    private int mCourseSource;
    /**
     * Confirm button of the quiz dialog, used in two phases. While the manager still needs an
     * answer, it sends the answer for checking (only with a network) and locks the choices, and
     * the reply goes to trueOrFalse. After that, the same button closes the dialog and resumes the
     * video.
     */
    View.OnClickListener mSuiTangLianConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSuiTangLianManager.needSubmitAnswer()) {
                if (Utils.isNetworkAvailable(CourseDetailActivity.this)) {
                    mUploadDialog.show();
                    CourseUtils.verifyAnswer(mTrainDetail.getPid(), mCourseId, mQuizId, String.valueOf(mCourseSource), generateAj(mQuizId), verifyAnswerListener);
                    mSuiTangLianManager.forbidReChoice();
                }else{
                    ToastMaster.showToast(CourseDetailActivity.this,"网络异常，请稍后重试");
                }
            } else {
                // mStudyPositon -1 means resume where the dialog opened; the branch below may
                // replace it with an earlier quiz time.
                mMediaController.hide();
                mStudyPositon = -1;
                // When the manager says not to continue, playback rewinds to the last quiz passed.
                // The loop stops at the first loaded quiz not marked "11" and resumes at the time
                // of the quiz before it. Example: quizzes at 60, 120 and 180 s with the first two
                // marked "11" stop at i = 2, so the index is 1 and the video resumes at 120000 ms.
                // If the first quiz is the one found, the video restarts at 0; if none is found,
                // the dialog position is kept.
                if (!mSuiTangLianManager.isContinue()) {
                    for (int i = 0; i < mQuizList.size(); i++) {
                        QuizBean quizBean = mQuizList.get(i).getQuizContent();
                        if (quizBean != null && !quizBean.code.equals("11")) {
                            mCurrentQuizIndex = i - 1;
                            if (mCurrentQuizIndex !=-1) {
                                mStudyPositon = mQuizList.get(mCurrentQuizIndex).getQuizTime()*1000;
                                break;
                            }else {
                                mCurrentQuizIndex = 0;
                                mStudyPositon = 0;
                                break;
                            }

                        }
                    }
                }
                // Resume first and close the dialog after, so the mHandler tick that sees no
                // showing dialog finds the video already at its new position.
                playVideoAfterQuiz();
                mSuiTangLianManager.dismissDlg();
            }
        }
    };
    /**
     * Message 6 comes from the 20-second timer in trueOrFalse and allows quizzes again. Every
     * other message comes from the one-second runnable and checks whether the play position has
     * reached a quiz.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 6) {
                mIsQuizDone = 0;
            } else {
                // Nothing to check when the chapter has no quizzes. While a dialog is showing,
                // each tick pauses the video again, so playback cannot run on behind the dialog.
                if (null != mVideoView && !mQuizList.isEmpty()) {
                    if (mSuiTanglianDlg != null && mSuiTanglianDlg.isShowing()) {
                        mVideoView.pause();
                    } else {
                        int currentPlayPosition = mVideoView.getCurrentPosition();
                        // Position 0 is skipped so that a resume position from the chapter record
                        // or saved state is not lost before playback has moved.
                        if (currentPlayPosition != 0) {
                            mSeekPosition = currentPlayPosition;
                        }
                        int duratoin = mVideoView.getDuration();
                        if (duratoin > 0 && currentPlayPosition != 0) {
                            for (int i = 0; i < mQuizList.size(); i++) {
                                SuiTangLiangQuestion quiz = mQuizList.get(i);
                                int quizTime = quiz.getQuizTime() * 1000;
                                // A quiz fires within 5 s either side of its time: a quiz at 120 s
                                // matches positions between 115000 and 125000 ms. Only loaded
                                // content with code "0" shows. A quiz marked "11" after a correct
                                // answer never shows again, and while mIsQuizDone is -1 none
                                // shows.
                                if (quizTime > currentPlayPosition - 5000 && quizTime < currentPlayPosition + 5000
                                        && mIsQuizDone == 0) {
                                    QuizBean quizBean = quiz.getQuizContent();
                                    if (quizBean != null && quizBean.getCode().equals("0")) {
                                        mCurrentQuizIndex = i;
                                        mQuizId = quiz.getQuizId();
                                        mCurrentQuizBean = quizBean;
                                        mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isFullscreen);
                                        mSuiTangLianManager.showDialog(mCurrentQuizBean);
                                        mVideoView.pause();
                                        // Stored so that closing the dialog without a rewind
                                        // returns to this exact point.
                                        mQuizDialogShowPosition = mVideoView.getCurrentPosition();
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    };


    /**
     * Ticks once a second while the main video plays: it re-posts itself, adds a second of watch
     * time and triggers the quiz check. onStart(MediaPlayer) starts it, and it is removed on
     * player pause, when the last video ends and in onDestroy.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mTimeConsumedByVideo += 1000;
            mHandler.postDelayed(runnable, 1000);
            mHandler.sendEmptyMessage(0);
        }
    };


    /**
     * Answer check result: the correctness flag goes to trueOrFalse. On failure the toast tells no
     * network apart from any other error, and the loading dialog is dismissed in both paths.
     */
    HttpCallback<SubmitQuizBean> verifyAnswerListener = new HttpCallback<SubmitQuizBean>() {
        @Override
        public void onSuccess(RequestBase request, SubmitQuizBean submitQuizBean) {
            trueOrFalse(submitQuizBean.isCorrect());
            if (null != mUploadDialog )
                mUploadDialog.dismiss();
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (null != mUploadDialog )
                mUploadDialog.dismiss();
            if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                ToastMaster.showToast(CourseDetailActivity.this, "网络异常，请稍后重试");
            } else {
                ToastMaster.showToast(CourseDetailActivity.this, "数据错误");
            }

        }
    };
    /**
     * Taken from the response's forcequizcorrect; when it is 0, a wrong answer is treated like a
     * right one for the dialog button, and quizzes pause for 20 s instead of blocking.
     */
    private int mForceQuizCorrect;
    /**
     * Course-level producers from the response, shown when a chapter has no producer list of its
     * own.
     */
    public List<CourseClassDetailsBean.Mbody.Producers> mProducerList;

    @Override
    protected Store getStore() {
        // ClassDetailsStore singleton; its ClassDetailsStoreChanged events reach the @Subscribe
        // method below.
        return ClassDetailsStore.getInstense();
    }

    @Override
    protected void initView() {
        // Order matters: the intent data must be read before setTitle uses the course name, and
        // mUploadDialog must exist before requestChapterList shows it.
        setContentView(R.layout.activity_course_detail);
        mAction = ClassDetailsAction.getInstense();
        getDataFromIntent();
        setTitle();
        setVideoView();
        setIntroductionView();
        setNetworkerror();
        mNetworkErrorview.setGone();
        // Registration lets onEventMainThread(String) receive clarity choices; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mUploadDialog = new CustomDialog(CourseDetailActivity.this);
    }

    /**
     * 从intent里获取数据
     */
    private void getDataFromIntent() {
        // All extras may be missing, but "is_selected" must be present because requestChapterList
        // calls equals on mIsSelected.
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courses_id");
        mCourseName = intent.getStringExtra("courses_name");
        mIsSelected = intent.getStringExtra("is_selected");
        mModuleId = intent.getStringExtra("module_id");
        mCourseImgUrl = intent.getStringExtra("course_img");
        mRecord = intent.getStringExtra("record");
    }

    /**
     * 课程大纲和课程详情 对应的view
     */
    private void setIntroductionView() {
        // An offscreen limit of 2 with three pages keeps every fragment alive, so the chapter
        // fragment keeps its selection and cached progress while other tabs are viewed.
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_course);
        initFragments();
        CoursePagerAdapter mAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mTabContents);
        mAdapter.setTitleList(mTitleList);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        setUpIndicatorWidth(mTabLayout, 37, 37);
    }

    /**
     * 标题对应的view
     */
    private void setTitle() {
        // The title starts as the course name from the intent and is replaced by course_title once
        // the chapter response arrives.
        mLayoutitle = findViewById(R.id.layout_course_detail_title);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(mCourseName);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText("");
    }

    /**
     * 视频播放相关view
     */
    private void setVideoView() {
        // The main and head players each get their own controller and their own inflated error
        // layout. The activity is the callback only for the main player; the head player gets its
        // own callback in startPlayVideo(bean).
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
        //片头播放控件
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
     * 网络异常相关view
     */
    private void setNetworkerror() {
        // The send type matches the "classdetai_type_network_restart" case in
        // ClassDetailsStoreChanged, so the retry on this view fetches the chapter list again.
        mNetworkErrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        mNetworkErrorview.setShowNetWorkError();
        mNetworkErrorview.setDispatcher(dispatcher);
        mNetworkErrorview.setSendType("classdetai_type_network_restart");
    }

    /**
     * 开始播放视频
     */
    public void startPlayVideo() {

        // A chapter index left in UserInfoMrg picks a given chapter to play. It is cleared right
        // after use so that a later visit falls back to the next unfinished video, and parseInt
        // throws if the stored index is not a number.
        if (UserInfoMrg.getInstance().getCInx() != null) {
            int cInx = Integer.parseInt(UserInfoMrg.getInstance().getCInx());
            mCurrentChapterBean = mCourseChapterDetailFragment.findLookCourseVideoBean(cInx);
            //然后,将CInx、courseID和projectId置成null,避免返回的时候对应播放指定的课程
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);
        } else {
            mCurrentChapterBean = mCourseChapterDetailFragment.findNextVideoandPlay();
        }
        //有可播放的视频则播放,否则显示课程封面
        if (null != mCurrentChapterBean) {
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
     * 开始播放视频的具体细节
     */
    private void startPlayVideo(final ClassDetailsAdapterBean adapterBean) {
        // The controller title shows only in full screen, so a chapter started in either mode
        // looks the same as one switched into that mode.
        if (isFullscreen) {
            mMediaController.setShowVideoTitle(true);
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
        // Selected row and bean are remembered so continuePlayVideo can restore both after
        // onRestart.
        mSelectedPosition = mCourseChapterDetailFragment.getSelectedPosition();
        mLastVideoBean = adapterBean;
        mVideoView.setVisibility(View.VISIBLE);
        mMediaController.setVisibility(View.VISIBLE);
        mCourseImgView.setVisibility(View.GONE);
        videoclaritymap.put("hd", adapterBean.getSurl());//记录高清地址
        videoclaritymap.put("smooth", adapterBean.getLurl());//记录流畅地址
        videoclaritymap.put("definition", adapterBean.getMurl());//记录标清地址
        // getLurl is used only when getUrl is null; an empty URL from either falls into the error
        // view below.
        mVideoUrl = adapterBean.getUrl();
        if (mVideoUrl == null) {
            mVideoUrl = adapterBean.getLurl();
        }
        // No playable URL: the error view shows the not-exist text, and clicking it only brings up
        // the controller, with nothing reloaded.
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
            // The record is in seconds: "95" gives 95000 ms. Without a record, mSeekPosition keeps
            // whatever it held, such as the previous chapter's position or restored state.
            if (!TextUtils.isEmpty(adapterBean.getRecord())) {
                mSeekPosition = Integer.parseInt(adapterBean.getRecord()) * 1000;
            }
            //说明上次看完播放完这个视频了
            if (mSeekPosition >= Integer.parseInt(adapterBean.getDuration()) * 1000 * 0.99) {
                mSeekPosition = 0;
            }


            //章节有自己的主讲人列表时使用章节的,否则使用课程的
            if (adapterBean.getItems() != null) {
                mCourseIntroductionFragment.setChapterProducerList(adapterBean.getItems());
            } else {
                mCourseIntroductionFragment.setProducerList(mProducerList);
            }
            // Stays true unless the head video fails to start while a network is present; false
            // then sends control to the branch that plays the chapter at once.
            Boolean headPlayNormally = true;
            // When a head video plays, its own callback mirrors full screen onto the main view.
            // Its completion stores the header state, starts the chapter and hides the header.
            if (needReplyVideoHeader()) {
                mHeadVideoView.setVisibility(View.VISIBLE);
                mHeadMediaControler.setVisibility(View.VISIBLE);
                mHeadVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
                    @Override
                    public void onScaleChange(boolean isFullscreen1) {
                        mVideoView.setFullscreen(isFullscreen1);
                        if (isFullscreen1) {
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
                mHeadVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //将片头播放完成以后,保存一下播放的状态
                        saveVideoHeaderInfo();
                        if (mVideoView != null) {
                            startPlayChapter(adapterBean);
                        }
                        mHeadVideoView.setVisibility(View.GONE);
                        mHeadMediaControler.setVisibility(View.GONE);
                    }
                });
                // The head video starts only on Wi-Fi. The chapter URL is loaded and seeked first,
                // so it is ready when the head video's completion calls startPlayChapter.
                if (!handleHeadVideoNetwork()) {
                    mVideoView.setVideoPath(mVideoUrl);
                    mVideoView.seekTo(mSeekPosition);
                    mHeadVideoView.requestFocus();
                    try {
                        mHeadVideoView.setVideoPath(mHeadUrl);
                        mHeadVideoView.seekTo(0);
                        mHeadVideoView.start();
                    } catch (Exception e) {
                        //有网络时片头播放失败,则直接播放章节
                        if (NetWorkUtils.isNetworkAvailable(this)) {
                            headPlayNormally = false;
                        }

                    }

                }

            }
            // While the head video plays, the main view stays invisible and startPlayChapter waits
            // for head completion; otherwise the chapter is loaded, seeked and started here.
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
     * 开始播放章节第几节
     */
    public void startPlayChapter(final ClassDetailsAdapterBean adapterBean) {
        // Leaving the all-complete state first hides the replay overlay and lets the player
        // prepare again before a new chapter loads.
        if (mAllHaveComplete) {
            mMediaController.hideReplayFirstVideo();
            mAllHaveComplete = false;
            mVideoView.setNoPrepareAction(mAllHaveComplete);

        }
        // Caches the chapter locally and refreshes the chapter list before playback begins.
        setDbSave(adapterBean);
        mMediaController.setTitle(adapterBean.getChapter_name_child());
        mVideoView.setVisibility(View.VISIBLE);
        // Old quizzes are always cleared; playback starts only on Wi-Fi. On other networks the
        // hint stays up until the user chooses to continue.
        mQuizList.clear();
        if (!handleNetwork()) {
            mVideoView.requestFocus();
            mVideoView.start();
        }
        // Quiz data comes from the chapter's sgqz string. It is parsed after the list was cleared,
        // so only this chapter's quizzes can fire, and each fires only after its content request
        // succeeds.
        if (!TextUtils.isEmpty(adapterBean.getSgqz())) {
            getForceQuizInfo(adapterBean.getSgqz());
        }
    }

    /**
     * 判断现在是否有网络，因为视频播放页有网络变化的时候需要进行特殊的显示
     *
     * @return false说明是WIFI网络可以直接播放,true说明没有网络或不是WIFI网络
     */
    public boolean handleNetwork() {
        // With no network it only swaps the error-view click for one that reloads and resumes at
        // mSeekPosition once the network returns; this replaces the click listener set in
        // initListener. It returns true, so callers skip start.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mMediaController.setOnErrorViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity.this)) {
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
            // Mobile data shows the continue hint; the caller also skips start until the user taps
            // continue.
            if (!NetWorkUtils.isWifi(this)) {
                showNoWifiHint();
                return true;
            }
        }
        return false;
    }

    /**
     * 非WIFI网络时需要进行特殊的显示
     */
    private void showNoWifiHint() {
        // setNoPrepareAction(true) holds the player back while the hint shows; the continue button
        // clears it, reloads mVideoUrl and resumes at mSeekPosition.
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
     * 如果存在片头播放视频,需要判断片头播放视频的网络状态
     *
     * @return false说明是WIFI网络可以直接播放片头,true说明已显示网络提示
     */
    public boolean handleHeadVideoNetwork() {
        // Same network split for the head video; the flag passed on picks the retry text (no
        // network) or the continue text (mobile data).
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
     * 片头播放中非WIFI状态的处理逻辑
     */
    private void showHeadNoWifiHint(boolean isInNoWifiState) {
        // The path is set before the hint, so the button's start() has a source to play.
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
        mHeadMediaControler.setOnErrorView(mVideoViewErrorLayout);
        mHeadMediaControler.showNoWifiHint();
    }

    /**
     * 重新唤醒播放器,同时检查网络是否已经发生了变化,制定相应的策略
     */
    private void continuePlayVideo() {
        // Runs from onRestart. The head video resumes at the position onPause saved. The main
        // video resumes only while the course is not all complete.
        if (mHeadVideoView.getVisibility() == View.VISIBLE) {
            mHeadVideoView.seekTo(mHeadSeekPosition);
            mHeadVideoView.start();
            mCourseChapterDetailFragment.setSelectedPosition(mSelectedPosition);
        }
        if (mVideoView.getVisibility() == View.VISIBLE) {
            if (!mAllHaveComplete) {
                // Opening a PDF, web or audio item made that item current; restoring the last
                // video makes later progress reports refer to the video again.
                mCurrentChapterBean = mLastVideoBean;
                mVideoView.setNoPrepareAction(false);
                if (!handleNetwork()) {
                    mVideoView.seekTo(mSeekPosition);
                    // mVideoPlaying, captured in onPause, decides whether the video starts again
                    // or stays paused at the restored position.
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
     * 初始化章节、介绍和评论对应的fragment
     */
    private void initFragments() {
        // Fragment and title lists share one order, and chapters must stay at index 0 because the
        // page listener in mChapterCallback treats position 0 as the chapter tab.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        continuePlayVideo();
    }




    /**
     * 设置视频区域具体大小
     */
    private void setVideoAreaSize() {
        // Posted so it runs after layout, when the width is known; the height keeps a 750:420
        // ratio, so a width of 1080 px gives 604 px.
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                mCachedHeight = (int) (width * 420.0F / 750.0F);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = mCachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    @Override
    protected void initData() {
        // mContext is first set here; verifyAnswerListener's failure path uses it for its network
        // check.
        mContext = this;
        requestChapterList();
    }

    /**
     * 请求章节数据
     */
    public void requestChapterList() {
        // The loading dialog is dismissed by mChapterCallback when the code is "0" or "1" and on
        // failure. mTrainDetail is read here and reused by quiz requests and progress reports.
        mUploadDialog.show();
        mTrainDetail = UserInfoMrg.getInstance().getTrainDetail();
        String courseType = getIntent().getStringExtra("course_type");
        // "0" picks the request that sends the module id as stageid; any other value picks the
        // request with a fixed pcode. Both add courseType only when the intent carries it.
        if (mIsSelected.equals("0")) {
            CourseChapterDetailNewRequest request = new CourseChapterDetailNewRequest();
            request.pid = mTrainDetail.getPid();
            request.cid = mCourseId;
            request.token = UserInfoMrg.getInstance().getToken();
            request.w = mTrainDetail.getW();
            request.stageid = mModuleId;
            if (null != courseType)
                request.courseType = courseType;
            request.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        } else {
            CourseChapterDetailRequest request = new CourseChapterDetailRequest();
            request.pid = mTrainDetail.getPid();
            request.cid = mCourseId;
            request.token = UserInfoMrg.getInstance().getToken();
            request.w = mTrainDetail.getW();
            request.pcode = "010110000";
            if (null != courseType)
                request.courseType = courseType;
            request.startRequest(CourseClassDetailsBean.class, mChapterCallback);
        }
    }

    /**
     * 初始化章节强制答题信息
     *
     * @param quizInfo
     */
    public void getForceQuizInfo(String quizInfo) {
        // Entries are comma-separated "id_seconds" pairs: "a_120,b_45" gives two quizzes, sorted
        // to 45 s then 120 s. An entry without "_" or with a non-numeric time throws here.
        String[] sgqzArray = quizInfo.split(",");
        for (String sgqz : sgqzArray) {
            final SuiTangLiangQuestion quiz = new SuiTangLiangQuestion();
            quiz.quizId = sgqz.split("_")[0];
            quiz.quizTime = Integer.parseInt(sgqz.split("_")[1]);
            mQuizList.add(quiz);
            initQuizData(sgqz.split("_")[0], quiz);
        }
        // Ascending order is needed by the rewind loop in the confirm listener, which treats index
        // i - 1 as the quiz just before i.
        Collections.sort(mQuizList, new Comparator<SuiTangLiangQuestion>() {
            @Override
            public int compare(SuiTangLiangQuestion lhs, SuiTangLiangQuestion rhs) {
                return lhs.quizTime < rhs.quizTime ? -1 : (lhs.quizTime > rhs.quizTime ? 1 : 0);
            }
        });
    }

    /**
     * 课程强制答题请求
     *
     * @param id
     * @param quiz
     */
    private void initQuizData(String id, final SuiTangLiangQuestion quiz) {
        // The reply fills the same object already held in mQuizList, so the quiz becomes eligible
        // when it arrives. On failure the content stays null, and both the tick check and the
        // rewind loop skip that quiz.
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
     * 关闭习题窗口后，播放视频
     */
    private void playVideoAfterQuiz() {
        // Does nothing if the video is already playing; otherwise it seeks to the rewind target,
        // or to the dialog position when mStudyPositon is -1, and starts.
        if (!mVideoView.isPlaying()) {
            if (mStudyPositon != -1){
                mVideoView.seekTo(mStudyPositon);
            }else {
                mVideoView.seekTo(mQuizDialogShowPosition);
            }
            mVideoView.start();
        }
    }

    /**
     * 选择清晰度 eventbus方式刷新页面
     *
     * @param name 清晰度对应的key, 如hd
     */
    public void onEventMainThread(String name) {
        // An unknown key or an empty URL keeps the current URL, but the video still reloads. It
        // resumes at mSeekPosition, which the quiz tick updates each second, so the switch
        // continues close to where it was.
        if (!TextUtils.isEmpty(videoclaritymap.get(name))) {
            mVideoUrl = videoclaritymap.get(name);
        }
        mVideoView.setVideoChangePath(mVideoUrl);
        mVideoView.seekTo(mSeekPosition);
        mVideoView.start();
        mMediaController.showLoading();
    }

    /**
     * 强制答题交卷后，提示
     *
     * @param isCorrect 是否答对
     */
    public void trueOrFalse(boolean isCorrect) {
        // The dialog button shows its go-on state when the answer is right or quizzes are not
        // forced. A right answer marks the quiz "11" and posts a CourseListEvent so the course
        // list refreshes.
        mSuiTangLianManager.setTureOrfalse(isCorrect);
        mSuiTangLianManager.setButtonText((isCorrect || mForceQuizCorrect == 0) ? true : false);
        if (isCorrect || mForceQuizCorrect == 0) {
            if (isCorrect) {
                mQuizList.get(mCurrentQuizIndex).getQuizContent().setCode("11");
                EventBus.getDefault().post(new CourseListEvent(mCourseId));
            } else {
                // A wrong answer with forcing off blocks quizzes for 20 s. The timer task cancels
                // its own timer on its first run, so the 1 ms period never repeats and message 6
                // is sent once.
                mIsQuizDone = -1;
                mQuizTimer = new Timer();
                final TimerTask tt = new TimerTask() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                        mQuizTimer.cancel();
                        mQuizTimer.purge();
                    }
                };
                mQuizTimer.schedule(tt, 20000, 1);
            }
        }
    }

    /**
     * 生成提交强制答题的字符串
     *
     * @param id
     * @return
     */
    private String generateAj(String id) {
        // Builds a one-element JSON array of answer, type 2 and quiz id, then URL-encodes it as
        // UTF-8; if encoding throws, the unencoded text is returned.
        HashMap hashMap = new HashMap();
        hashMap.put("answer", mSuiTangLianManager.getAnswer());
        hashMap.put("type", 2);
        hashMap.put("quid", id);
        String aj = "[" + Utils.hashMapToJson(hashMap) + "]";
        try {
            aj = URLEncoder.encode(aj, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return aj;
    }

    @Override
    protected void initListener() {
        // The title back button and the back key both end in exitThisAct, so the study time always
        // goes back to the caller.
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitThisAct();
            }
        });
        // Default retry for the main error view: it reloads and resumes at mSeekPosition once a
        // network exists, and does nothing after all chapters have finished, where the replay
        // button takes over.
        mMediaController.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mAllHaveComplete) {
                    if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity.this)) {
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
        // Head video retry reloads mHeadUrl and resumes at mHeadSeekPosition once a network
        // exists.
        mHeadMediaControler.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetworkAvailable(CourseDetailActivity.this)) {
                    mHeadVideoView.setVideoPath(mHeadUrl);
                    mHeadMediaControler.hideError();
                    mHeadVideoView.requestFocus();
                    mHeadVideoView.start();
                    mHeadVideoView.seekTo(mHeadSeekPosition);
                }
            }
        });

    }

    private void exitThisAct() {

        // Clearing the stored course, project and chapter index keeps the next visit from jumping
        // to a set chapter. The result adds unsent video time: mTimeConsumed 300 and
        // mTimeConsumedByVideo 42000 give 342.
        UserInfoMrg.getInstance().setCourseId(null);
        UserInfoMrg.getInstance().setProjectId(null);
        UserInfoMrg.getInstance().setCInx(null);
        Intent intent = new Intent();
        intent.putExtra("time", mTimeConsumed + (mTimeConsumedByVideo / 1000));
        setResult(CourseConstants.INTENT_FROM_COURSELIST, intent);
        finish();
    }

    @Override
    public void onScaleChange(boolean isFullscreen1) {
        // Full screen hides the page title bar and lets the video area fill the window; leaving it
        // restores mCachedHeight and scrolls the chapter list to the selected row 500 ms later,
        // after the resize.
        this.isFullscreen = isFullscreen1;
        if (isFullscreen1) {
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
            },500);

        }
    }

    /**
     * Captured in onPause: player state 4 counts as not playing and every other state as playing;
     * continuePlayVideo reads it after onRestart.
     */
    private boolean mVideoPlaying = false;

    @Override
    protected void onPause() {
        // The position is saved only when not buffering; during buffering the previous
        // mSeekPosition is kept. The progress is then sent and the counter reset, so the next
        // report starts from zero.
        super.onPause();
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
                sendTimeToHttp(mTimeConsumedByVideo + "", mVideoView.getCurrentPosition() + "", mVideoView.getDuration() + "");
                Log.e("cailei", "在 onPause 中上传进度 : "+ mSeekPosition);
                mTimeConsumedByVideo = 0;
            } else {
                Log.e("cailei", "NOT Playing");
            }
            mVideoView.pause();
        }
        // The head position is saved only while the head video is visible, for continuePlayVideo
        // to seek back to.
        if (mHeadVideoView.getVisibility() == View.VISIBLE) {
            mHeadSeekPosition = mHeadVideoView.getCurrentPosition();
            mHeadVideoView.pause();
        }

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        // Removing the tick on player pause stops the watch time and the quiz check while the
        // video stands still.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        // Removing before posting keeps a single tick chain, so each second is counted once even
        // if start fires twice.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 1000);
    }

    private boolean mBuffering;

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        // Read by onPause to decide whether the current position is stored.
        mBuffering = true;
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        mBuffering = false;
    }



    /**
     * 返回键: 全屏时退出全屏, 否则退出当前界面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen the back key only leaves full screen and is consumed; otherwise
        // exitThisAct finishes the screen before the key goes on to super.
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


    @Subscribe
    public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged event) {
        // Any exception in handling an event is caught and ignored, including a map without
        // "name", since a switch on a null string throws.
        try {
            switch (event.getType()) {
                // A chapter row click from the chapter fragment is passed to setCourseOpenIntent.
                case "classdetail_type_item_onclick":
                    ClassDetailsAdapterBean adapterBean = event.getAdapterBean();
                    setCourseOpenIntent(adapterBean);
                    break;
                case "classdetai_type_network_restart":
                    requestChapterList();
                    break;
                // Progress reports from the video, audio, PDF and web screens. Video and audio
                // give watch time, position and total. PDF and web give only the study time, so
                // position and total stay "0".
                case "type_seetime_sendtohttp":
                    Map<String, String> map = event.getMap();
                    String name = map.get("name");
                    String time = "0";
                    String recordtime = "0";
                    String totaltime = "0";
                    switch (name) {
                        case "video":
                            time = map.get("time");
                            recordtime = map.get("recordtime");
                            totaltime = map.get("totaltime");
                            break;
                        case "audio":
                            time = "" + map.get("aduiotime");
                            recordtime = map.get("recordtime");
                            totaltime = map.get("totaltime");
                            break;
                        case "pdf":
                            recordtime = "" + map.get("pdftime");
                            break;
                        case "web":
                            recordtime = "" + map.get("time");
                            break;

                    }
                    sendTimeToHttp(recordtime, time, totaltime);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * On code "0" with chapters, the course body and its settings are stored and pushed to the
     * chapter and introduction fragments. The completion listener, page listener and first
     * playback are set up on any code "0" reply.
     */
    public HttpCallback<CourseClassDetailsBean> mChapterCallback = new HttpCallback<CourseClassDetailsBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseClassDetailsBean responseBean) {
            if (null != responseBean) {
                if (responseBean.getCode().equals("0")) {
                    if (null != responseBean.getBody().getChapters()) {
                        mClassDetailsBody = responseBean.getBody();
                        mTitle.setText(mClassDetailsBody.getCourse_title());
                        mChaptersList = mClassDetailsBody.getChapters();
                        mHasVideoHead = mClassDetailsBody.getVhead();
                        if (TextUtils.equals(mHasVideoHead, "1")) {
                            mHeadUrl = mClassDetailsBody.getVheadUrl();
                        }
                        mCourseChapterDetailFragment.setChaptersList(mChaptersList);
                        mCourseSource = mClassDetailsBody.getSource();
                        mForceQuizCorrect= mClassDetailsBody.getForcequizcorrect();
                        mProducerList = mClassDetailsBody.getMti();
                        if(mClassDetailsBody.getScore()!=null){
                            mCourseIntroductionFragment.setScore(mClassDetailsBody.getScore().getAvr());
                        }
                        mCourseIntroductionFragment.setTitle(mClassDetailsBody.getCourse_title());
                    }
                    // When a chapter ends, its watch time is reported and the next video from the
                    // chapter fragment starts. With no next video, the replay overlay shows, the
                    // tick stops and the all-complete state is set.
                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            sendTimeToHttp(mTimeConsumedByVideo+"",mVideoView.getCurrentPosition()+"",mVideoView.getDuration()+"");
                            mTimeConsumedByVideo = 0;
                            ClassDetailsAdapterBean bean = mCourseChapterDetailFragment.findNextVideoandPlay();
                            if (null != bean) {
                                mCurrentChapterBean = bean;
                                mVideoView.setPreparedBeforeStart(false);
                                startPlayVideo(mCurrentChapterBean);

                            } else {
                                mMediaController.showComplete();
                                mVideoViewErrorText.setText(R.string.video_view_complete_hint);
                                mVideoViewErrorbutton.setText(R.string.video_view_replay);
                                mVideoViewErrorbutton.setVisibility(View.VISIBLE);
                                mHandler.removeCallbacks(runnable);
                                mMediaController.showTitleLayout();
                                mVideoViewErrorbutton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMediaController.hideReplayFirstVideo();
                                        mAllHaveComplete = false;
                                        ClassDetailsAdapterBean lastChapterBean = mCurrentChapterBean;
                                        // Replay goes to the first video; the tick is posted again
                                        // because it was removed when the course finished.
                                        mCurrentChapterBean = mCourseChapterDetailFragment.findFirstVideoandPlay();
                                        //重播的是同一个视频时,将record置为0,从头播放
                                        if (lastChapterBean == mCurrentChapterBean){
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
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // While the chapter tab is in view its selection is copied (-1 means
                            // none and is ignored); onPageSelected puts it back when the user
                            // returns to that tab.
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
            // The visible error view's retry sends the network-restart event, which calls
            // requestChapterList again.
            mNetworkErrorview.setVisible();
        }
    };


    /**
     * Stores, or updates through the courseID key, a row marking this course's head video as
     * completed, with the current time as last play time.
     */
    public void saveVideoHeaderInfo() {
        VideoHeaderCacheBean info = new VideoHeaderCacheBean();
        info.setCourseID(mCourseId);
        info.setHasCompleted(true);
        info.setLastPlayTime(System.currentTimeMillis());
        DbUtils.getInstense().SaveOrUpData(info, "courseID=?", mCourseId);
    }

    //片头视频目前不播放
    private boolean needReplyVideoHeader() {
        return false;
    }


    /**
     * Caches the chapter's URLs, duration and record under the course id (stored in groupPos) and
     * its group and child names. The row found by setSaveBean is updated, or a new row is saved
     * when none matches, and then the chapter fragment is told its cache changed.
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
     * Scans this course's cached rows and returns the id of the first whose group and child names
     * both match, or -1 when none does.
     */
    private int setSaveBean(String chapter_name_group, String chapter_name_child) {
        List<UserInterestsCacheBean> list = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", mCourseId);
        for (UserInterestsCacheBean bean : list) {
            if (bean.getChapter_name_group().equals(chapter_name_group) && bean.getChapter_name_child().equals(chapter_name_child)) {
                return bean.getId();
            }
        }
        return -1;
    }

    /**
     * 点击视频
     *
     * @param adapterBean
     */
    private void setCourseOpenIntent(ClassDetailsAdapterBean adapterBean) {

        // Only types "0" to "3" are cached. Before switching, the current video's watch time and
        // position are reported, even when the click opens a PDF, web or audio item.
        final String classtype = adapterBean.getType();
        if (classtype.equals("0") || classtype.equals("1") || classtype.equals("2") || classtype.equals("3")) {
            setDbSave(adapterBean);
        }
        Log.e("kkk", "高清" + adapterBean.getSurl() + "流畅" + adapterBean.getLurl() + "标清" + adapterBean.getMurl());
        //切换前上传当前视频的学习时间
        sendTimeToHttp(mTimeConsumedByVideo+"",mVideoView.getCurrentPosition()+"",mVideoView.getDuration()+"");
        mTimeConsumedByVideo = 0;
        if (classtype.equals("0")) {
            mLastVideoBean = adapterBean;
            // Clicking the video already current does nothing unless all chapters had finished, in
            // which case it plays again.
            if (mCurrentChapterBean != adapterBean || mAllHaveComplete) {
                startPlayVideo(adapterBean);
            } else {
                return;
            }
        } else if (classtype.equals("1")) {
            PdfBean pdfbean = new PdfBean();
            pdfbean.setName(adapterBean.getChapter_name_child());
            pdfbean.setUrl(adapterBean.getUrl());
            // An empty PDF record counts as 0, as it does for a video; any other must be a number,
            // or parseInt throws here.
            pdfbean.setRecord(TextUtils.isEmpty(adapterBean.getRecord()) ? 0 : Integer.parseInt(adapterBean.getRecord()));

            // Non-video items open in their own activities with "from" set to "0"; any progress
            // they report comes back through the type_seetime_sendtohttp store event.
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
            // Any clicked item other than the current video becomes current, so later reports
            // refer to it until continuePlayVideo restores the last video.
            mCurrentChapterBean = adapterBean;
    }


    /**
     * recordtime is study time in milliseconds; empty or "0" sends nothing. Its seconds are added
     * to mTimeConsumed and to the body's rc: rc "100" with recordtime "42000" becomes "142". The
     * position and duration are written in seconds to the current item, "95400" giving "95", so
     * getContent reports them.
     */
    private void sendTimeToHttp(final String recordtime, String currentPlaytime,String duration) {
        if (mCurrentChapterBean != null) {
            if (!TextUtils.isEmpty(recordtime) && !recordtime.equals("0")) {
                mTimeConsumed += Integer.parseInt(recordtime) / 1000;
                if (mTrainDetail != null && mTrainDetail.getW() != null && mTrainDetail.getPid() != null && UserInfoMrg.getInstance().getToken() != null && mClassDetailsBody != null) {
                    mClassDetailsBody.setRc("" + (Integer.parseInt(mClassDetailsBody.getRc()) + Integer.parseInt(recordtime) / 1000));
                    final String videoTime = "" + Integer.parseInt(currentPlaytime) / 1000;
                    final String videoDuration = "" + Integer.parseInt(duration) / 1000;
                    mCurrentChapterBean.setRecord(videoTime);
                    mCurrentChapterBean.setDuration(videoDuration);
                    Map<String, String> map = new HashMap<>();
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
     * Builds the report: body fields with md5 defaulting to "" and mxt to "0", plus "k" with one
     * entry per chapter that has fragments, each listing "record_duration" pairs such as "95_600"
     * and status "false". Any exception, such as a null chapter list, gives an empty string.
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
                CourseClassDetailsBean.Mbody.Mchapters mchapters = mChaptersList.get(i);
                boolean sendReocrd = false;
                for (CourseClassDetailsBean.Mbody.Mchapters.Mfragments mfragments : mchapters.fragments) {
                    String cont = mCourseChapterDetailFragment.getRecord(mchapters.chapter_name, mfragments.chapter_name) + "_" +
                            mCourseChapterDetailFragment.getDuration(mchapters.chapter_name, mfragments.chapter_name);
                    jsonArray.put(cont);
                    sendReocrd = true;
                }
                if (sendReocrd) {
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
        // Saves the positions and completion flag that onRestoreInstanceState restores when the
        // activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
        Log.d("cailei", "onSaveInstanceState : " + mSeekPosition);
        outState.putInt(CHAPTER_LIST_POSITION, mSelectedPosition);
        outState.putBoolean(ALL_CHAPTER_COMPETE, mAllHaveComplete);
        outState.putInt(HEAD_SEEK_POSITION_KEY, mHeadSeekPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //评论相关的结果交给评论fragment处理
        if (requestCode == CourseConstants.INTENT_EDIT_COMMENT || requestCode == CourseConstants.INTENT_GET_SECOND_COMMENT) {
            mCourseCommentFragment.onActivityResult(requestCode, resultCode, data);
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
        // Stops the tick, ends the EventBus registration from initView and cancels a pending quiz
        // timer so message 6 is not sent after the screen is gone.
        super.onDestroy();
        mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
        if (null != mQuizTimer) {
            mQuizTimer.cancel();
            mQuizTimer.purge();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        boolean isLandscape;
        // Landscape hides the status bar and sets the full-screen window flag; portrait shows it
        // and clears the flag.
        if (CourseUtils.isOrientationLandScape(CourseDetailActivity.this)) {
            if (tintManager != null) {
                tintManager.hidenStatusBarViewAfterAdd();
            }
            isLandscape = true;
        } else {
            isLandscape = false;
            if (tintManager != null) {
                tintManager.showStatusBarViewAfterAdd();
            }
        }
        if (CourseUtils.isOrientationLandScape(CourseDetailActivity.this)) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(params);

        // A quiz dialog that is showing is rebuilt for the new orientation with the same quiz, so
        // its layout matches the screen.
        if(mSuiTanglianDlg !=null && mSuiTanglianDlg.isShowing()){
            mSuiTanglianDlg.dismiss();
            mSuiTanglianDlg = mSuiTangLianManager.createSuiTanglianDialog(mSuiTangLianConfirmListener, isLandscape);
            mSuiTangLianManager.showDialog(mCurrentQuizBean);
        }
    }

    //利用反射获取字段
    private void setUpIndicatorWidth(final TabLayout tabLayout, int marginLeft, int marginRight) {
        // Reaches the tab strip by reflection and gives each tab zero width with weight 1, so all
        // tabs share the width equally, plus start and end margins converted from dp.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // The private slidingTabIndicator field of the support (28) TabLayout holds the tab
            // views. If it is not found, layout stays null and the loop below throws.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd exist only from API 17, so on older versions the
                // tabs get equal weight without margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(Utils.dp2px(this, marginLeft));
                    params.setMarginEnd(Utils.dp2px(this, marginRight));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
