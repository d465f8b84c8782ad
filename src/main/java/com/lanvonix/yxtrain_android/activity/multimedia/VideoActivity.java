/*
 * Plays a course video or a local recording, choosing between a downloaded file, a redirected
 * network address and quality variants from a map passed in the intent, and pauses for quiz
 * questions at set times. onCreate reads the intent extras and picks one of two paths: recording
 * playback, or network playback that depends on Wi-Fi or on what the user answers in a prompt. It
 * also fetches one quiz per "qid_seconds" pair into mQuizMap. While tracking is on, runnable
 * reposts itself every second, adds to timeMs and messages mHandler, which compares the play
 * position with each quiz time and opens the follow-study dialog. That dialog's confirm button
 * submits the answer, then continues or rewinds according to its current label. onPause reports
 * the watched time, and String events from EventBus finish the activity, delete a recording, save
 * the resource or switch the video quality.
 */
package com.lanvonix.yxtrain_android.activity.multimedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.event.CourseListEvent;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.course.QuizBean;
import com.lanvonix.yxtrain_android.network.course.QuizQidBean;
import com.lanvonix.yxtrain_android.network.course.SubmitQuizBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;
import com.lanvonix.yxtrain_android.view.quiz.ChoiceQuestions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends Activity implements UniversalVideoView.VideoViewCallback, ChoiceQuestions.OnAnswerListener {

    /**
     * Bundle key under which mSeekPosition is kept across instance-state save and restore.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private boolean isFullscreen;
    private int cachedHeight;
    View mVideoLayout;
    /**
     * Play position in ms, captured in onPause and used by onRestart to seek back after returning
     * from the background.
     */
    private int mSeekPosition;
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    //是否上传
    String isupload;

    /**
     * Quiz id of the question now in the dialog; set by mHandler and read by the confirm button
     * and trueOrFalse.
     */
    private String mId;

    /**
     * Comma-separated "qid_seconds" pairs; each seconds value is the video time at which that
     * question pops up.
     */
    String sgqz;
    String cid;
    /**
     * Sent as the "src" parameter on both quiz requests.
     */
    int source;
    private int currentPlayPosition;
    private int duration;
    /**
     * 0 means a wrong answer still lets playback continue; any other value makes a wrong answer
     * switch the confirm label to the replay state.
     */
    int forcequizcorrect;

    private SubmitQuizBean mSubmitQuizBean;
    /**
     * Gate for showing quizzes: 0 allows them, -1 (set after an unforced wrong answer) blocks all
     * of them until message 6 arrives about 20 s later.
     */
    private int isDone = 0;
    private CustomDialog uploadDialog;
    /**
     * Replaced by the intent's "map" extra; "definition" holds the default path, and other keys
     * are looked up by name when an event switches quality.
     */
    HashMap<String, String> videoclaritymap = new HashMap();
    private String module_id;
    /* 网络异常提示弹出框*/
    AlertDialog netErrorDialog;
    /* 开始播放提示弹出框*/
    AlertDialog TrafficDialog;
    /* 弹出框是否展示*/
    private boolean showDialog = false;
    private String mRecord;
    String from;
    /**
     * Seek target in ms for onReresumePlay after the quiz dialog closes; -1 means go back to
     * dialogPosition.
     */
    private int mStudyPositon;
    int mStudyIndex = 1;
    //跟随学习
    Dialog followVideoDialog;
    TextView tv_quiz_type;
    ScrollView sv_quiz;
    TextView tv_quiz_content;
    TextView tv_confirm;
    /**
     * Quiz ids in sgqz order, sorted in place on a wrong-answer replay; mQuizMap maps each id to
     * its QuizQidBean with the time and the fetched quiz.
     */
    List mQuizList;
    /**
     * Play position when the quiz dialog opened, used to resume right there after a correct
     * answer.
     */
    private int dialogPosition;
    HashMap mQuizMap;
    ChoiceQuestions cq_item;
    private View view;
    /**
     * One-shot timer that clears isDone after an unforced wrong answer; cancelled in onDestroy.
     */
    private Timer timer;

    String allrecord;

    /**
     * Path or address last chosen as the playback source; delVideo deletes the file at this path.
     */
    String urlpath;
    //播放地址重定向
    String url;

    //课件名称
    String videoname;
    /**
     * Milliseconds counted by runnable ticks, not by the player; reported and reset to 0 in each
     * onPause.
     */
    int timeMs ;
    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movieactivity);
        mVideoView = (UniversalVideoView) findViewById(R.id.video_view);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        mVideoLayout = findViewById(R.id.video_layout);
        // Routes player events to onScaleChange, onPause(MediaPlayer) and onStart(MediaPlayer),
        // which stop and restart the tick loop.
        mVideoView.setVideoViewCallback(this);
        mVideoView.requestFocus();
        videoname=getIntent().getStringExtra("name");
        mMediaController.setTitle(videoname);
        // Needed for onEventMainThread to receive the controller's String events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        from=getIntent().getStringExtra("from");
        // A recording plays without a network check; other sources play directly on Wi-Fi, ask
        // first on mobile data, and go to the retry dialog when offline.
        if("recordVideo".equals(from)) {
            playFromRecord();
        }else {
            mVideoView.setFullscreen(true);
            if(NetWorkUtils.isNetworkAvailable(this)){
                if (NetWorkUtils.isWifi(this)) {
                    playVideo();
                } else {
                    showNoWifiDownloadDialog();
                }
            }else{
                mVideoView.setVideoPath("");//播放失败
                showNoWifiAndTrafficDownloadDialog();
            }
        }
        // Finishing at the end of playback runs onPause, which reports the final position and
        // watched time.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        if (Configuration.isBeijngProject&&"0".equals(from)) {
            //可以继续播放
            mMediaController.setsleep(true);
        }
        uploadDialog = new CustomDialog(this);
        //用户培训id
        cid = getIntent().getStringExtra("cid");
        //src
        source = getIntent().getIntExtra("source", 0);
        //题目id_时间，逗号分隔
        sgqz = getIntent().getStringExtra("sgqz");
        //视频是否强制答对
        forcequizcorrect=getIntent().getIntExtra("forcequizcorrect",0);
        // Built on every start path, because mHandler and onRestart both call
        // followVideoDialog.isShowing().
        createDialog();
        // For example "101_30,102_95" gives qids 101 and 102 with times "30" and "95". Every entry
        // needs an underscore, or split("_")[1] throws. Each quiz arrives later through initData,
        // and until then the handler skips that qid because its bean is null.
        if(!TextUtils.isEmpty(sgqz)) {
            String[] strings = sgqz.split(",");
            mQuizMap = new HashMap();
            mQuizList = new ArrayList();
            for(String str:strings){
                QuizQidBean bean = new QuizQidBean();
                bean.setQid(str.split("_")[0]);
                bean.setCurrent(str.split("_")[1]);
                LogInfo.log("TIME"+str.split("_")[1]);
                mQuizList.add(str.split("_")[0]);
                mQuizMap.put(str.split("_")[0], bean);
                //获取测试题
                initData(str.split("_")[0]);
            }
        }
        // The "notice" extra hides the save button whichever path played the video.
        String notice=getIntent().getStringExtra("notice");
        if(notice!=null&&notice.equals("notice")){
            mMediaController.setSaveButtonHide();
        }
    }
    /**
     * Builds the quiz dialog once for reuse. The tv_confirm label doubles as its state: "sure"
     * submits, the right-answer text resumes playback, and the wrong-answer text replays an
     * earlier part.
     */
    private void createDialog(){
        followVideoDialog = new Dialog(this, R.style.dialog_style);
        view = View.inflate(this, R.layout.dialog_follow_study,null );
        sv_quiz = (ScrollView) view.findViewById(R.id.sv_quiz);
        tv_quiz_type = (TextView) view.findViewById(R.id.tv_quiz_type);
        tv_quiz_content = (TextView) view.findViewById(R.id.tv_quiz_content);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        cq_item = (ChoiceQuestions) view.findViewById(R.id.cq_item);
        cq_item.setAnswerListener(this);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_confirm.getText().toString().equals(getResources().getString(R.string.sure))) {
                    //确定
                    if (cq_item.getSelectList().size() > 0) {
                        if (Utils.isNetworkAvailable(VideoActivity.this)) {
                            uploadDialog.show();
                            uploadAnswer(mId);
                            cq_item.setIsClick(false);
                        } else {
                            ToastMaster.showToast(VideoActivity.this, "网络异常，请稍后重试");
                        }
                    }
                } else if (tv_confirm.getText().toString().equals(getResources().getString(R.string.class_quiz_answer_right))) {
                    //回答正确，下一题
                    mMediaController.hide();
                    showDialog = false;
                    // -1 makes onReresumePlay go back to the position where the dialog opened.
                    mStudyPositon = -1;
                    onReresumePlay();
                    tv_confirm.setText(getResources().getString(R.string.sure));
                    followVideoDialog.dismiss();
                } else if (tv_confirm.getText().toString().equals(getResources().getString(R.string.class_quiz_answer_wrong))) {
                    //回答错误，重播
                    mMediaController.hide();
                    showDialog = false;
                    // Replay starts at 0 unless the loop below finds an earlier quiz time.
                    mStudyPositon = 0;
                    // The loop finds the first sorted qid whose quiz is loaded and not yet right
                    // (code not "11"), then rewinds to the time of the qid before it. E.g. sorted
                    // [a at 30 s answered right, b at 95 s answered wrong]: i is 1, index 0, seek
                    // to 30000 ms. Ids sort as strings, so "10" comes before "9".
                    Collections.sort(mQuizList);
                    int mStudyIndex=-1;
                    for(int i=0;i<mQuizList.size();i++){
                        QuizBean quizBean = ((QuizQidBean)mQuizMap.get(mQuizList.get(i))).getQuizBean();
                        if(quizBean==null||quizBean.code.equals("11")){
                        }else{
                            if(i>0){
                                mStudyIndex=i-1;
                            }
                            if(mStudyIndex!=-1){
                                mStudyPositon =Integer.parseInt(((QuizQidBean)mQuizMap.get(mQuizList.get(mStudyIndex))).getCurrent()) * 1000;
                            }
                            break;
                        }
                    }
                    onReresumePlay();
                    followVideoDialog.dismiss();
                    tv_confirm.setText(getResources().getString(R.string.sure));
                }

            }
        });
        // Back is swallowed so the question can only be left through the confirm button.
        followVideoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //屏蔽返回键
                if (keyCode== KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        followVideoDialog.setContentView(view);
        // Gives the dialog window a height of screen height minus status bar height.
        WindowManager.LayoutParams lay = followVideoDialog.getWindow().getAttributes();
        setParams(lay);

    }

    /**
     * Takes rect.top of the visible decor frame as the status bar height; e.g. a 1920 px screen
     * with top 72 gives a height of 1848.
     */
    private void setParams(WindowManager.LayoutParams lay){
        // 获取屏幕的高
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取状态栏高度
        Rect rect = new Rect();
        View view = this.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeitht = rect.top;
        lay.height = dm.heightPixels - statusBarHeitht;
    }

    /**
     * 获取测试题
     */
    private void initData(final String id) {
        // Quiz request parameters; token and pid come from the logged-in user's data.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserInfoMrg.getInstance().getToken());
        hashMap.put("id", id);
        hashMap.put("src", String.valueOf(source));
        hashMap.put("pid", UserInfoMrg.getInstance().getTrainDetail().getPid());
        hashMap.put("cid", cid);
        YXNetWorkManager.getInstance().invoke(this, "getquiz", hashMap, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                //0未答题 10答错 11答对
                try {
                    // A parse failure or an onError call leaves the bean null, and mHandler never
                    // shows a question without a bean.
                    QuizBean quizBean = gson.fromJson(response, QuizBean.class);
                    ((QuizQidBean)mQuizMap.get(id)).setQuizBean(quizBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message, boolean isMock) {
            }


        });
    }

    /**
     * 提交答题
     */
    private void uploadAnswer(final String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserInfoMrg.getInstance().getToken());
        hashMap.put("qid", id);
        hashMap.put("src", String.valueOf(source));
        hashMap.put("sm", "1");
        // aj carries the sorted selection built by generateAj.
        hashMap.put("aj", generateAj(id));
        hashMap.put("pid", UserInfoMrg.getInstance().getTrainDetail().getPid());
        hashMap.put("cid", cid);
        YXNetWorkManager.getInstance().invoke(this, "submitUserQuiz", hashMap, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                try {
                    // isCorrect drives trueOrFalse. On a parse failure the options are unlocked
                    // again so the user can resubmit.
                    mSubmitQuizBean = gson.fromJson(response, SubmitQuizBean.class);
                    trueOrFalse(mSubmitQuizBean.isCorrect());
                    uploadDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadDialog.dismiss();
                    cq_item.setIsClick(true);
                    ToastMaster.showToast(VideoActivity.this, "数据错误");
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                uploadDialog.dismiss();
                // The message "-1" means bad data; any other error is shown as a network failure.
                if (message != null && message.equals("-1")) {
                    ToastMaster.showToast(VideoActivity.this, "数据错误");
                } else {
                    ToastMaster.showToast(VideoActivity.this, "网络异常，请稍后重试");
                }
            }

        });
    }

    /**
     * Sorts the selection list in place, so the answer is sent in ascending order whatever the
     * click order, and wraps a single answer object (type 2) in a JSON array.
     */
    private String generateAj(String id) {
        HashMap hashMap = new HashMap();
        Collections.sort(cq_item.getSelectList());
        hashMap.put("answer", Utils.listToJson(cq_item.getSelectList()));
        hashMap.put("type", 2);
        hashMap.put("quid", id);
        return "[" + Utils.hashMapToJson(hashMap) + "]";
    }

    /**
     * 播放本地录制回放
     */
    private void playFromRecord() {
        isupload=getIntent().getStringExtra("isupload");
        Bundle bundle = getIntent().getExtras();
        // originOri 2 plays full screen and 1 in a window; any other value keeps the current mode.
        // The default is 1.
        int originOri = getIntent().getIntExtra("originOri",1);
        if(originOri==2){
            mVideoView.setFullscreen(true);
        }else if(originOri==1){
            mVideoView.setFullscreen(false);
        }
        // The "map" extra must be present, or the cast or getMap() fails here.
        SerializableMap map = (SerializableMap) bundle.get("map");
        videoclaritymap = (HashMap<String, String>) map.getMap();
        // Only "false" or "true" changes the save button; any other value leaves it untouched.
        if ("false".equals(isupload)) {
            mMediaController.setSaveButtonShow("false");
        } else if ("true".equals(isupload)) {
            mMediaController.setSaveButtonShow("true");

        }
        //判断视频是否存在
        urlpath = videoclaritymap.get("definition");
        // An existing local file plays directly; otherwise the path is treated as a URL and
        // resolved without blocking the UI thread.
        File file = new File(urlpath);
        if (file.exists()) {
            mVideoView.setVideoPath(urlpath);
        } else {
            //解析播放地址
            urlpath = videoclaritymap.get("definition");
            try {
                getRedirectUrl(urlpath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mVideoView.start();
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called on the recording path only.
        mMediaController.setNoPOP();
    }

    /**
     * 播放网络视频
     */
    private void playVideo() {
        Bundle bundle = getIntent().getExtras();
        SerializableMap map = (SerializableMap) bundle.get("map");
        videoclaritymap = (HashMap<String, String>) map.getMap();
        // from "0" is course playback: it hides save, plays the "definition" path and seeks to the
        // last recorded time. Other values check the download folder first.
        if("0".equals(from)){
            urlpath = videoclaritymap.get("definition");
            allrecord = getIntent().getStringExtra("allrecord");
            mVideoView.setVideoPath(urlpath);
            mMediaController.setSaveButtonHide();
            //滚动到上次播放的时间
            ToLastRecordtime();
        }else {
            String iscollection= getIntent().getStringExtra("iscollection");
            mMediaController.setSaveButtonShow(iscollection);
            //判断视频是否存在
            File file = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH + videoname);
            if (file.exists()) {
                urlpath = LSTConstant.MY_SOURCE_DOWNLOAD_PATH + videoname;
                url = urlpath;
                mVideoView.setVideoPath(urlpath);
            } else {
                //解析播放地址
                urlpath = videoclaritymap.get("definition");
                try {
                    getRedirectUrl(urlpath);
                } catch (Exception e) {
                    //添加未下载视频播放出错事件统计
                    HashMap hashMap=new HashMap();
                    hashMap.put("地址",urlpath);
                    TCAgent.onEvent(this,"播放出错","出错信息",hashMap);
                    e.printStackTrace();
                }

            }
        }
        mVideoView.start();
        // Once prepared, the tick loop starts one second later for course playback or an
        // unuploaded recording; other sources never count time or show quizzes.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if("0".equals(from)||("recordVideo".equals(from)&&"false".equals(isupload))){
                    if(forcequizcorrect==0) {
                        mHandler.postDelayed(runnable, 1000);
                    }else{
                        mHandler.postDelayed(runnable, 1000);
                    }
                }
                if (Configuration.isBeijngProject) {
                    if(mMediaController!=null) {
                        mMediaController.show();
                    }
                }
            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 6 comes from the timer after a wrong answer; every other message is a
            // one-second tick.
            if (msg.what == 6) {
                isDone = 0;
            } else {
                if (mVideoView!=null) {
                    currentPlayPosition = mVideoView.getCurrentPosition();
                    duration = mVideoView.getDuration();
                    LogInfo.log("TTTT"+currentPlayPosition+"  "+duration);
                    if (duration > 0 && mQuizMap != null) {

                        for (Object key : mQuizMap.keySet()) {
                            // A quiz fires while the position is within 5 s of its time; e.g. time
                            // "30" opens the window 25000 < position < 35000 ms.
                            if (Integer.parseInt(((QuizQidBean)mQuizMap.get(key)).getCurrent()) * 1000 - 5000 < currentPlayPosition && currentPlayPosition < Integer.parseInt(((QuizQidBean)mQuizMap.get(key)).getCurrent()) * 1000 + 5000) {
                                // While isDone is -1 no quiz opens, even one whose window the
                                // position has entered.
                                if (isDone == 0) {
                                    QuizBean quizBean = ((QuizQidBean)mQuizMap.get(key)).getQuizBean();
                                    //0未答题 10答错 11答对
                                    if (quizBean!=null&&quizBean.getCode().equals("0")) {
                                        // Checked per key, so when two windows overlap only the
                                        // first one matched opens the dialog.
                                        if (!followVideoDialog.isShowing()) {
                                            mId = String.valueOf(key);
                                            // Only the first question of the fetched quiz is
                                            // shown.
                                            cq_item.setAllDataSources(quizBean.result.getQuestions().get(0).getQuestion());
                                            tv_quiz_content.setText(quizBean.result.getQuestions().get(0).getQuestion().getTitle());
                                            LogInfo.log("TTTTTTTT"+quizBean.result.getQuestions().get(0).getQuestion());
                                            // Types 4 and 1 use single choice, 2 uses multiple
                                            // choice; any other type keeps the previous mode and
                                            // label.
                                            switch (quizBean.result.getQuestions().get(0).getQuestion().getTypes()) {
                                                case 4: //判断题
                                                    cq_item.setSingleChoice(true);
                                                    tv_quiz_type.setText("判断题");
                                                    break;
                                                case 1: //单选
                                                    cq_item.setSingleChoice(true);
                                                    tv_quiz_type.setText("单选题");
                                                    break;
                                                case 2: //多选
                                                    cq_item.setSingleChoice(false);
                                                    tv_quiz_type.setText("多选题");
                                                    break;
                                                default:
                                                    break;
                                            }
                                            showTestDialog();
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
     /**
      * Each tick adds 1000 to timeMs, schedules the next tick, then posts message 0 to mHandler.
      * Scheduling first keeps the chain running until removeCallbacks stops it.
      */
     Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //use the handler to send a message
            timeMs += 1000;
            if(forcequizcorrect==0) {
                mHandler.postDelayed(this, 1000);
            }else{
                mHandler.postDelayed(this, 1000);
            }
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 显示网络非WIFI状态下确认是否要下载资源
     */
    private void showNoWifiDownloadDialog() {
        // "Yes" plays over mobile data; "No" finishes the activity.
        showDialog = true;
        TrafficDialog = new AlertDialog.Builder(this).setTitle("检测到不是联网状态，是否用流量打开")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        playVideo();
                        showDialog = false;
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog = false;
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * 播放出错没有网络时退出或重试
     */
    private void showNoWifiAndTrafficDownloadDialog() {
        // Retry repeats the network check from onCreate and can reopen this dialog when still
        // offline; "Exit" finishes.
        showDialog = true;
        netErrorDialog = new AlertDialog.Builder(this).setTitle("网络异常")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog = false;
                        if(NetWorkUtils.isNetworkAvailable(VideoActivity.this)){
                            if (NetWorkUtils.isWifi(VideoActivity.this)) {
                                playVideo();
                            } else {
                                showNoWifiDownloadDialog();
                            }
                        }else{
                            showNoWifiAndTrafficDownloadDialog();
                        }
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog = false;
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * 显示跟随学习测试题
     */
    private void showTestDialog() {
        // Resets the confirm button to its inactive look and stops the ticks so the same window
        // can't fire again while the dialog is up.
        confirmAnswer(false);
        mHandler.removeCallbacks(runnable);
        mVideoView.pause();
        showDialog = true;
        sv_quiz.setScrollY(0);
        followVideoDialog.show();
        // Read after pause(), so resuming after a correct answer continues from the moment the
        // question appeared.
        dialogPosition = mVideoView.getCurrentPosition();
    }

    /**
     * 解析视频地址
     */

    private String getRedirectUrl(final String path) {
        // Works in the background: a GET that does not follow redirects, reading the Location
        // header. E.g. a redirect with a Location plays that target; no Location or an exception
        // plays the original path. The result is set on the UI thread, and the method itself
        // returns null at once.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection conn = null;
                String urlRedirect = null;
                try {
                    URL serverUrl = new URL(path);
                    conn = (HttpURLConnection) serverUrl.openConnection();
                    conn.setRequestMethod("GET");
                    //设置重定向关键代码如下
                    conn.setInstanceFollowRedirects(false);
                    conn.addRequestProperty("Accept-Charset", "UTF-8;");
                    conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
                    // Waits at most 15 s to connect and 10 s to read before the exception path
                    // falls back to the original path.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    urlRedirect = conn.getHeaderField("Location");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return urlRedirect;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result!=null) {
                    mVideoView.setVideoPath(result);
                    url=result;
                }else{
                    mVideoView.setVideoPath(path);
                    url=path;
                }

                super.onPostExecute(result);
            }
        }.execute();
        return null;
    }

    /**
     * 滚动到上次播放的位置
     */
     void ToLastRecordtime(){
        // The "record" and "duration" extras are whole seconds as strings; an empty record counts
        // as 0, else both must be present and numeric. E.g. record "120" with duration "600" seeks
        // to 120000 ms. A record equal to the duration starts over at 0.
        int recordtime=TextUtils.isEmpty(getIntent().getStringExtra("record"))?0:Integer.parseInt(getIntent().getStringExtra("record"))*1000;
        int duration=Integer.parseInt(getIntent().getStringExtra("duration"))*1000;
        if(recordtime>0&&recordtime<duration) {
            mVideoView.seekTo(recordtime);
        }
        if(recordtime==duration){
            mVideoView.seekTo(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; the play source is rebuilt from the intent.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured after pausing so onRestart can seek back to it.
        if (mVideoView != null) {
            mVideoView.pause();
            mSeekPosition = mVideoView.getCurrentPosition();
            if ("recordVideo".equals(from)&&"false".equals(isupload)) {
                mHandler.removeCallbacks(runnable);
            }
            // Course playback sends the current position, total duration and counted time in ms to
            // ClassDetailsAction.
            if("0".equals(from)){
                mHandler.removeCallbacks(runnable);
                ClassDetailsAction mClassDetailsAction = ClassDetailsAction.getInstense();
                Map<String,String> mMap = new HashMap<String, String>();
                mMap.put("name","video");
                mMap.put("time",mVideoView.getCurrentPosition() + "");
                mMap.put("totaltime",mVideoView.getDuration() + "");
                mMap.put("recordtime",timeMs + "");
                mClassDetailsAction.SendSeeTimeToHttp(mMap);
            }
            // Analytics receives the counted time formatted by formatDuring, e.g. 125000 ms as
            // "02分：05秒".
            String uploadtime = formatDuring(timeMs);
            Map<String, Object> TCAgentmap = new HashMap<String, Object>();
            //课程播放时长
            TCAgentmap.put("时长", uploadtime);
            TCAgent.onEvent(this, "课程播放", "播放视频课程",TCAgentmap);

            LogInfo.log("ttt","aaa "+uploadtime);
            if ("recordVideo".equals(from)&&"false".equals(isupload)) {
                Map<String, Object> TCAgentmap1 = new HashMap<String, Object>();
                //未上传播放课程
                LogInfo.log("ttt",uploadtime);
                TCAgentmap1.put("时长", uploadtime);
                TCAgent.onEvent(this, "未上传视频操作", "未上传时播放视频",TCAgentmap1);
            }
            // Resetting here makes each pause report only the time since the previous pause. It
            // also stops onStart(MediaPlayer) from restarting ticks for course playback until
            // onRestart does.
            timeMs=0;
        }
    }
    /**
     * Pads minutes to two digits but does not cap them, e.g. 6000000 ms gives "100分：00秒".
     */
    public String formatDuring(long mss) {
        String time = "";
        long minutes = Math.round((double) mss / 1000) / 60;
        // The time is rounded to whole seconds, e.g. 125400 ms gives "02分：05秒".
        // Rounding happens before the minute split, so 59600 ms gives "01分：00秒".
        long second = Math.round((double) mss / 1000) % 60;
        if(minutes<10){
            time+="0";
        }
        time +=minutes+ "分：";
        if(second<10){
            time+="0";
        }
        return time+second + "秒";
    }

    @Override
    protected void onRestart() {
        super.onRestart();

            // While the quiz dialog is up, playback stays paused and the ticks stay stopped until
            // the dialog is answered.
            if (!followVideoDialog.isShowing()) {
                mVideoView.setFullscreen(true);
                mVideoView.requestFocus();
                mVideoView.start();
                // The seek follows start(); if the controller's sleep flag is set, playback is
                // paused again right after.
                mVideoView.seekTo(mSeekPosition);
                if (mMediaController.isshowSleep) {
                    mVideoView.pause();
                }
                if ("0".equals(from)||("recordVideo".equals(from)&&"false".equals(isupload))) {
                    // Removing first keeps only one tick chain queued, so timeMs still advances
                    // 1000 per second.
                    mHandler.removeCallbacks(runnable);
                    if(forcequizcorrect==0) {
                        mHandler.postDelayed(runnable, 1000);
                    }else{
                        mHandler.postDelayed(runnable, 1000);
                    }
                }

        }

    }

    /**
     * Seeks only when the player is stopped: to mStudyPositon if set, otherwise to dialogPosition.
     * E.g. a right answer sets -1 and resumes where the question appeared.
     */
    protected void onReresumePlay() {
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
            if (mStudyPositon != -1) {
                mVideoView.seekTo(mStudyPositon);
            } else {
                mVideoView.seekTo(dialogPosition);
            }
        }
        if (mMediaController.isshowSleep) {
            mVideoView.pause();
        }
        if ("0".equals(from) || ("recordVideo".equals(from) && "false".equals(isupload))) {
            mHandler.removeCallbacks(runnable);
            if(forcequizcorrect==0) {
                mHandler.postDelayed(runnable, 1000);
            }else{
                mHandler.postDelayed(runnable, 1000);
            }

        }
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        // Stops counting while the player is paused, so timeMs counts only playing time.
        if("0".equals(from)||("recordVideo".equals(from)&&"false".equals(isupload))){
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        // For course playback, ticks restart here only after one has already counted since the
        // last reset. The first start relies on onPrepared, and returns from the background rely
        // on onRestart.
        if("0".equals(from)&&timeMs>0){
            if(forcequizcorrect==0) {
                mHandler.postDelayed(runnable, 1000);
            }else{
                mHandler.postDelayed(runnable, 1000);
            }
        }
        if("recordVideo".equals(from)&&"false".equals(isupload)){
            if(forcequizcorrect==0) {
                mHandler.postDelayed(runnable, 1000);
            }else{
                mHandler.postDelayed(runnable, 1000);
            }
        }
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first and only then lets the activity handle Back.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending ticks and the isDone timer are cancelled so neither fires after the activity is
        // gone.
        if("0".equals(from)||("recordVideo".equals(from)&&"false".equals(isupload))){
        mHandler.removeCallbacks(runnable);
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isback = false;
        // Back is handled here before any view sees it: playback pauses and the activity always
        // finishes. true is returned only when a prompt dialog was flagged as shown. Other keys go
        // on to the normal dispatch.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            if(mVideoView!=null){
                mVideoView.pause();
            }
            if (showDialog) {
                // Only the network-error dialog is dismissed here; finish() closes the activity
                // either way.
                if (netErrorDialog!=null) {
                    netErrorDialog.dismiss();
                }
                showDialog = false;
                isback = true;
            }
            finish();
            return isback;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles String events on the main thread: "finish", "recordVideo" (delete prompt), "save"
     * (collect), and any other string as a quality key.
     */
    public void onEventMainThread(String name) {
        if (name.equals("finish")) {
            if(mVideoView!=null){
                mVideoView.pause();
            }
            if("0".equals(from)||("recordVideo".equals(from)&&"false".equals(isupload))){
                mHandler.removeCallbacks(runnable);
            }
            finish();
        } else if (name.equals("recordVideo")) {
            mVideoView.pause();
            DelVideo();
        } else if (name.equals("save")) {
            // Saves under the intent's aid and type; a callback code of "0" hides the save button.
            // from must be non-null here.
            String aid = getIntent().getStringExtra("aid");
            String type = getIntent().getStringExtra("type");
            CacheUtils.save(this,aid,type, from, new CacheUtils.Changed() {
                @Override
                public void changed(String code) {

                    if(from.equals("3")){
                        TCAgent.onEvent(VideoActivity.this,"工作坊资源","收藏工作坊资源");
                    }else{
                        TCAgent.onEvent(VideoActivity.this,"资源","收藏资源");
                    }
                    if ("0".equals(code)) {
                        mMediaController.setSaveButtonHide();
                    }
                }
            });
        } else {
            //切换视频回调
            getIntent().getStringExtra("module_id");
            // The position is kept across the source switch and restored after start().
            int lastposition = mVideoView.getCurrentPosition();
            // from "1" reloads the resolved address whatever the event name; other sources play
            // the map entry for that name.
            if("1".equals(from)) {
                mVideoView.setVideoChangePath(url);
                mVideoView.start();
                mVideoView.seekTo(lastposition);
            }else {
                String url=videoclaritymap.get(name);
                mVideoView.setVideoChangePath(url);
                mVideoView.start();
                mVideoView.seekTo(lastposition);
            }
        }
    }

    /**
     * 取消录制回放
     */
    private void delVideo() {
        // Deletes the file at urlpath only when RECORD_PATH is non-empty and exists and the file
        // exists, then returns result code 3 to the caller.
        String pathFile = LSTConstant.RECORD_PATH;
        if (!StringUtils.isEmpty(pathFile)) {
            File dir = new File(pathFile);
            if (dir.exists()) {
                File file = new File(urlpath);
                if (file.exists()) {
                    try {
                        file.delete();
                        //返回到作业界面，刷新列表
                        Intent intent = new Intent(this, HomeworkInfoActivity.class);
                        setResult(3, intent);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    /**
     * 确定取消录像弹出框
     *
     */
    private void DelVideo() {
        // Left deletes the recording, logs the event and finishes; right only closes the prompt,
        // and playback stays paused.
        final RecordVideoDialog del_dialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.del_before_sure, R.string.are_you_sure_del, R.string.del, R.string.cancel);
        del_dialog.show();
        del_dialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
            @Override
            public void clickLeft() {
                mVideoView.pause();
                delVideo();
                del_dialog.dismiss();
                TCAgent.onEvent(VideoActivity.this,"未上传视频操作", "未上传时成功删除录制的视频");
                finish();
            }

            @Override
            public void clickRight() {
                del_dialog.dismiss();
            }
        });
    }

    /**
     * Marks the result on the options. A right answer, or a wrong one with forcequizcorrect 0,
     * shows the continue label; a forced wrong answer shows the replay label.
     */
    public void trueOrFalse(boolean iscorrect) {
        cq_item.setTureOrfalse(iscorrect);
        //是否补学
        if(iscorrect||(!iscorrect&&forcequizcorrect==0)){
            if(iscorrect){
                // Code "11" keeps mHandler from asking this question again, and the posted event
                // lets listeners refresh the course list.
                LogInfo.log("time8"+cid);
                ((QuizQidBean)mQuizMap.get(mId)).getQuizBean().setCode("11");
                //发送事件刷新aciivity
                    EventBus.getDefault().post(new CourseListEvent(cid));
            }else{
                // The question keeps code "0". E.g. a quiz at 30 s opened at 27 s resumes there,
                // and 20 s later the position is near 47 s, past the window.
                isDone = -1;
                timer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                        timer.cancel();
                        timer.purge();
                    }
                };
                // The timer fires once after 20 s; run() cancels it on the first call, so the 1 ms
                // period never repeats.
                timer.schedule(tt, 20000, 1);
            }
            tv_confirm.setText(getResources().getString(R.string.class_quiz_answer_right));
        }else {
            if (!iscorrect) {
                tv_confirm.setText(getResources().getString(R.string.class_quiz_answer_wrong));
            }
        }
    }

    @Override
    public void confirmAnswer(boolean isAnswer) {
        if (isAnswer) {
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.selector_bt_quiz));
            tv_confirm.setTextColor(getResources().getColorStateList(R.color.selector_bt_quiz_color));
        } else {
            tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_eceef2));
            tv_confirm.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));
        }
    }
}
