/*
 * Shows one homework requirement and manages the teacher's recorded video for it. Data comes
 * either from a serialized HomeworkTransBean in the intent (type "1") or from the "homeworkInfo"
 * request, and Configuration.isBeijngProject picks which renderer fills the views. For network
 * data, JudgeVideoStatue compares the local video file, the LitePal RecordVideoInfo row keyed by
 * id plus getHwd() and the server's detail object to choose the record, upload or modify panel.
 * Clicks start recording, playback or WriteHomeworkActivity, and onActivityResult updates the
 * shared bodyBean, path, size and flag fields by request code 1, 2 or 3. initView must find every
 * view before initListener or initData touches them.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.RecordVideoInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.model.bean.HomeworkBean;
import com.lanvonix.yxtrain_android.model.bean.HomeworkTransBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.homework.HomeworkinfoBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.HtmlParser.EventDetailImageGetter;
import com.lanvonix.yxtrain_android.utils.HtmlParser.MyHtml;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.RecordVideoUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.record.RECORDED_VIDEO_STATUE;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

/***
 * 作业要求页面
 */
public class HomeworkInfoActivity extends BaseActivity implements View.OnClickListener {
    FrameLayout fl_complete;
    ImageView iv_no_correct;
    private TextView tv_record_video;
    private LinearLayout llUploadVideo;
    TextView tv_homework_score;
    TextView tv_enddate;
    TextView tv_homework_style;
    private ImageView img_pen;
    LinearLayout ll_fen;
    TextView tv_homework_fen;
    RelativeLayout rl_fen;
    TextView tv_homework_requirements;
    private TextView tv_beijing_homework_requirements;
    /**
     * Sent as the requireid request parameter and forwarded to WriteHomeworkActivity; a successful
     * load replaces the intent value with the body id as text.
     */
    String requireid;
    /**
     * Starts as the intent's "homeworkid" extra and is replaced by HomeworkBean.getHwid() after
     * WriteHomeworkActivity returns result code 2, so later edits target the saved homework.
     */
    String hwid;
    /**
     * Project id sent with the request and forwarded to WriteHomeworkActivity; it can stay null
     * when neither the intent nor the user's train list supplies one.
     */
    String pid;
    TextView tv_upload_des;
    View homework_masking;
    ScrollView scr_parent;
    private LinearLayout ll_modify_homework;
    TextView tv_modify_homework;
    RelativeLayout rl_upload_video;
    RelativeLayout rl_alrecord;
    TextView tv_mtitle;
    private TextView tvMperiod;
    private TextView tvMversion;
    private TextView tvMdirectory;
    private TextView tvMsubject;
    private TextView tvMbook;
    private TextView tvMknow;
    TextView tv_look_all;
    /**
     * True from onBefore to onAfter of the info request; the error view's refresh callback checks
     * it so a second tap cannot start a parallel request.
     */
    private boolean isRefreshing = false;

    private LoadingView loadingView;
    private NetWorkErrorView netWorkErrorView;
    private TextView notice_try_again;
    RelativeLayout rl_record;
    LinearLayout ll_record;
    LinearLayout ll_all;

    ImageView img_web_left;
    TextView tv_web_title;
    ImageView iv_homeworkinfo_complete;
    ImageView iv_you;
    ImageView iv_jian;
    LinearLayout ll_ikonw;
    private TextView tv_ilknow;
    private TextView tv_upload_video;

    /**
     * Homework type copied from the loaded bean; uploadVideo enforces the minimum video length
     * only when it equals 3.
     */
    private int Type;

    ImageView img_video;
    TextView tv_record_agin;
    private TextView tv_record_time;
    private TextView tv_video_length;
    private TextView tv_video_size;
    TextView tv_record_again_modify;
    /**
     * Parsed response of the last successful request; its body is cached separately in bodyBean.
     */
    HomeworkinfoBean homeworkinfoBean;
    /**
     * Stays null until WriteHomeworkActivity returns result code 2; isShowvideo then prefers it
     * over the server detail when no local video file exists.
     */
    HomeworkBean homeworkBean;
    FrameLayout fl_video;
    ImageView iv_video;
    /**
     * Runs when the activity is constructed, so it holds only the record directory until
     * JudgeVideoStatue, isShowvideo or a recording result sets a full file path.
     */
    private String VideoSavePath = videoPath();
    /**
     * Thumbnail path, kept next to the video under the same base name with a ".jpg" ending once
     * JudgeVideoStatue runs.
     */
    private String VideoPicPath = videoPath();
    /**
     * File name of the video, passed to VideoActivity as "name" and to WriteHomeworkActivity as
     * "VideoName".
     */
    private String VideoName;
    private String VideoSize;
    private String videoSizeKb;
    /**
     * Recorded duration read from the RecordVideoInfo row or the recording result; uploadVideo
     * requires at least 600 for type 3 homework.
     */
    private long videoLength;
    LinearLayout homework_upload;
    LinearLayout homework_modify;
    ImageView iv_play;
    ScrollView scr_textview;
    /**
     * When true, uploadVideo asks WriteHomeworkActivity for style 3 instead of style 2; it is set
     * where the server already holds a submission for this homework.
     */
    private boolean IsVideoForModifyHomeWork;
    /**
     * Tracks whether the long requirement text is expanded; each look-all tap flips it and
     * switches the label and clamp.
     */
    private boolean isPackUp = false;
    /**
     * Orientation value stored with the recording and passed to VideoActivity; recording results
     * default it to 1 when the extra is absent.
     */
    private int originOri;
    private ImageView siv;

    /**
     * Body of the network response; only the network path sets it, and the record, upload and
     * playback handlers read its id and title from it.
     */
    private HomeworkinfoBean.BodyBean bodyBean;
    private RecordVideoDialog oomDialog;

    /**
     * Picks the data source: an intent "type" of "1" renders the serialized bean with no request,
     * any other value fetches the homework from the server.
     */
    private void initnewData() {
        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            HomeworkTransBean mHomeworkTransBean = new HomeworkTransBean();
            // The cast bean may be null, in which case nothing is rendered and the scroll view
            // stays hidden from initView.
            HomeworkTransBean mHomeworkTransBean1 = (HomeworkTransBean)getIntent().getSerializableExtra("homeworkTransBean");
            if (mHomeworkTransBean1  != null) {
                // Both intent-based renderers show the content themselves because no request
                // callback will run to do it.
                if (Configuration.isBeijngProject) {
                    setBeiJingNormalHomeworkInfo(mHomeworkTransBean1);
                }else {
                    setNormalHomeworkInfo(mHomeworkTransBean1);
                }

            }
        }else {
            // The requireid and homeworkid extras go into the request unchanged; a missing extra
            // puts null into the parameter map.
            requireid = getIntent().getStringExtra("requireid");
            hwid = getIntent().getStringExtra("homeworkid");
            Map<String, String> params = new HashMap<>();
            params.put("token", UserInfoMrg.getInstance().getToken());
            String projectId = getIntent().getStringExtra("pid");
            // The pid falls back in order: a non-empty intent "pid", then the current train
            // detail's pid if the train list has any entry, otherwise null.
            if (!StringUtils.isEmpty(projectId)) {
                pid = projectId;
            } else {
                pid = UserInfoMrg.getInstance().getTrainList().size() > 0 ? UserInfoMrg.getInstance().getTrainDetail().getPid() : null;
            }
            params.put("pid", pid);
            params.put("requireid", requireid);
            params.put("hwid", hwid);
            // The YXRandomCallBack hooks run in order onBefore, then onResponse or onError, then
            // onAfter, so loading and isRefreshing always wrap the response handling.
            YXNetWorkManager.getInstance().invoke(this, "homeworkInfo", params, new YXRandomCallBack() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Shows the loading view and raises isRefreshing before the request goes out;
                    // onAfter reverses both.
                    loadingView.show();
                    isRefreshing = true;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    isRefreshing = false;
                    loadingView.dismiss();
                }

                @Override
                public void onResponse(String response, boolean isMock) {
                    // Any response first hides the error view, so a retry that succeeds clears the
                    // earlier error screen.
                    netWorkErrorView.setGone();
                    // A response body that parses to null falls through to the error view below.
                    homeworkinfoBean = JSON.parseObject(response, HomeworkinfoBean.class);
                    if (homeworkinfoBean != null) {
                        // Only code "0" counts as success; any other code hides the content and
                        // shows the resource error view.
                        if (homeworkinfoBean.getCode().equals("0")) {
                            scr_parent.setVisibility(View.VISIBLE);
                            bodyBean = homeworkinfoBean.getBody();
                            if (bodyBean != null) {
                                // Replaces requireid with the server id as text, for example id 42
                                // becomes "42", so WriteHomeworkActivity gets the server's value.
                                requireid = bodyBean.getId() + "";
                                // The same flag that initView used to choose which requirements
                                // view is visible chooses the renderer here, so the filled view is
                                // the visible one.
                                if (Configuration.isBeijngProject) {
                                    setBeijingHomeworkInfo(bodyBean);
                                }else {
                                    setHomeworkInfo(bodyBean);
                                }
                            } else {
                                // A success code with no body is handled like a failed request.
                                scr_parent.setVisibility(View.GONE);
                                ErrorShowUtils.showResouceError(netWorkErrorView);
                            }
                        } else {
                            scr_parent.setVisibility(View.GONE);
                            ErrorShowUtils.showResouceError(netWorkErrorView);
                        }
                    } else {
                        scr_parent.setVisibility(View.GONE);
                        ErrorShowUtils.showResouceError(netWorkErrorView);
                    }
                }

                @Override
                public void onError(String message, boolean isMock) {
                    // Network failure shows the same resource error view; its refresh button calls
                    // initData again.
                    scr_parent.setVisibility(View.GONE);
                    ErrorShowUtils.showResouceError(netWorkErrorView);
                }
            });
        }

    }


    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.fragment_homework_complete);
        ll_ikonw = (LinearLayout) findViewById(R.id.ll_ikonw);
        tv_ilknow = (TextView) findViewById(R.id.tv_ilknow);
        homework_masking = findViewById(R.id.homework_masking);
        tv_look_all = (TextView) findViewById(R.id.tv_look_all);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        fl_complete = (FrameLayout) findViewById(R.id.fl_complete);
        iv_no_correct = (ImageView) findViewById(R.id.iv_no_correct);
        rl_fen = (RelativeLayout) findViewById(R.id.rl_fen);
        ll_fen = (LinearLayout) findViewById(R.id.ll_fen);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        rl_alrecord = (RelativeLayout) findViewById(R.id.rl_alrecord);
        rl_upload_video = (RelativeLayout) findViewById(R.id.rl_upload_video);
        homework_modify = (LinearLayout) findViewById(R.id.homework_modify);
        homework_upload = (LinearLayout) findViewById(R.id.homework_upload);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_modify_homework = (TextView) findViewById(R.id.tv_modify_homework);
        tv_mtitle = (TextView) findViewById(R.id.tv_mtitle);
        tvMperiod = (TextView) findViewById(R.id.tv_mperiod);
        tvMversion = (TextView) findViewById(R.id.tv_mversion);
        tvMdirectory = (TextView) findViewById(R.id.tv_mdirectory);
        tvMsubject = (TextView) findViewById(R.id.tv_msubject);
        tvMbook = (TextView) findViewById(R.id.tv_mbook);
        tvMknow = (TextView) findViewById(R.id.tv_mknow);
        // The loading view is created in code rather than found in the layout, so it exists before
        // the first request calls show().
        loadingView = new LoadingView(this);
        netWorkErrorView = (NetWorkErrorView) findViewById(R.id.error_layout);
        scr_parent = (ScrollView) findViewById(R.id.scr_parent);
        tv_homework_requirements = (TextView) findViewById(R.id.tv_homework_requirements);
        tv_beijing_homework_requirements = (TextView) findViewById(R.id.tv_beijing_homework_requirements);
        // The Beijing layout shows plain-text requirements without the fade mask, and the tip
        // panel shows until a tap on tv_ilknow stores the first-in flag.
        if (Configuration.isBeijngProject) {
            tv_beijing_homework_requirements.setVisibility(View.VISIBLE);
            tv_homework_requirements.setVisibility(View.GONE);
            homework_masking.setVisibility(View.GONE);
            if (PreferencesManager.getInstance().getFirstInHomeWorkInfo()) {
                ll_ikonw.setVisibility(View.GONE);
            }
        }else {
            // Outside the Beijing layout the tip panel is never shown and the HTML requirements
            // view is used.
            ll_ikonw.setVisibility(View.GONE);
            tv_beijing_homework_requirements.setVisibility(View.GONE);
            tv_homework_requirements.setVisibility(View.VISIBLE);
        }
        tv_upload_des = (TextView) findViewById(R.id.tv_upload_des);
        tv_homework_score = (TextView) findViewById(R.id.tv_homework_score);
        notice_try_again = (TextView) findViewById(R.id.notice_try_again);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_homework_fen = (TextView) findViewById(R.id.tv_homework_fen);
        iv_homeworkinfo_complete = (ImageView) findViewById(R.id.iv_homeworkinfo_complete);
        // This id comes from the com.universalvideoview R class, and the onClick switch matches
        // the same constant.
        rl_record = (RelativeLayout) findViewById(com.universalvideoview.R.id.rl_record);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        tv_homework_style = (TextView) findViewById(R.id.tv_homework_style);
        iv_you = (ImageView) findViewById(R.id.iv_you);
        iv_jian = (ImageView) findViewById(R.id.iv_jian);
        tv_record_video = (TextView) findViewById(R.id.tv_record_video);
        // Same view as homework_upload, found again under a second field name.
        llUploadVideo = (LinearLayout) findViewById(R.id.homework_upload);
        tv_record_agin = (TextView) findViewById(R.id.tv_record_agin);
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
        tv_video_length = (TextView) findViewById(R.id.tv_video_length);
        tv_video_size = (TextView) findViewById(R.id.tv_video_size);
        tv_record_again_modify = (TextView) findViewById(R.id.tv_record_again_modify);
        img_video = (ImageView) findViewById(R.id.img_video);
        // Content stays hidden until a renderer makes it visible, so error and loading states show
        // on an empty screen.
        scr_parent.setVisibility(View.GONE);
        ll_modify_homework = (LinearLayout) findViewById(R.id.ll_modify_homework);
        // This listener is set here instead of in initListener, so it is in place as soon as the
        // view is found.
        ll_modify_homework.setOnClickListener(this);
        img_pen = (ImageView) findViewById(R.id.img_pen);
        tv_upload_video = (TextView) findViewById(R.id.tv_upload_video);
        siv = (ImageView) findViewById(R.id.siv);
    }

    @Override
    protected void initData() {
        // Without a network the request is skipped and the no-network screen is shown; its refresh
        // button comes back through initData.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            initnewData();
        } else {
            ErrorShowUtils.showNoNet(netWorkErrorView);
        }
    }

    @Override
    protected void initListener() {
        tv_ilknow.setOnClickListener(this);
        img_web_left.setOnClickListener(this);
        tv_upload_des.setOnClickListener(this);
        rl_upload_video.setOnClickListener(this);
        tv_modify_homework.setOnClickListener(this);
        rl_alrecord.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_look_all.setOnClickListener(this);
        netWorkErrorView.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
            // Ignores refresh taps while a request is in flight, which isRefreshing tracks between
            // onBefore and onAfter.
            if (!isRefreshing){
                initData();
            }

            }
        });
        rl_record.setOnClickListener(this);
        // Recolors the label white while the finger is down or moving and blue on release;
        // returning false lets the click listener still receive the tap.
        rl_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_record_video.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_record_video.setTextColor(getResources().getColor(R.color.color_0e7ac9));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tv_record_video.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                }
                return false;
            }
        });
        tv_record_agin.setOnClickListener(this);
        tv_record_again_modify.setOnClickListener(this);
        img_pen.setOnClickListener(this);
        siv.setOnClickListener(this);
        tv_upload_video.setOnClickListener(this);

    }

    /**
     * Fills the standard layout from a network body: record entry, title, finish state, numeric
     * score, HTML requirements and badges, then picks the video panel through JudgeVideoStatue.
     */
    private void setHomeworkInfo(HomeworkinfoBean.BodyBean bodyBean) {
        Type = bodyBean.getType();
        // Only types 2 and 3 offer recording; INVISIBLE hides the entry but keeps its layout
        // space.
        if (bodyBean.getType() == 3 || bodyBean.getType() == 2) {
            rl_record.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.VISIBLE);
        } else {
            rl_record.setVisibility(View.INVISIBLE);
            ll_record.setVisibility(View.INVISIBLE);
        }

        if (bodyBean.getTitle() != null) {
            tv_web_title.setText(bodyBean.getTitle());
        }

        // An isFinished of 0 means unfinished; any other value shows the completed frame and mark.
        if (bodyBean.getIsFinished() == 0) {
            fl_complete.setVisibility(View.GONE);
            tv_homework_style.setText("作业状态   " + "未完成");
            iv_homeworkinfo_complete.setVisibility(View.INVISIBLE);
        } else {
            fl_complete.setVisibility(View.VISIBLE);
            tv_homework_style.setText("作业状态   " + "已完");
            iv_homeworkinfo_complete.setVisibility(View.VISIBLE);
        }


        // A score of 0 or less shows the not-corrected image only when isMarked is 0; a marked
        // homework with score 0 still shows "0" in the score view.
        if (bodyBean.getScore() <= 0) {
            if (bodyBean.getIsMarked() == 0) {
                ll_fen.setVisibility(View.GONE);
                iv_no_correct.setVisibility(View.VISIBLE);
                iv_no_correct.setImageResource(R.drawable.no_correct);
            } else {
                tv_homework_fen.setVisibility(View.VISIBLE);
                ll_fen.setVisibility(View.VISIBLE);
                iv_no_correct.setVisibility(View.GONE);
                // Applies the custom font before setting the digits so the score renders in it.
                Utils.setTextFont(this, tv_homework_score, "fonts/metro_medium.otf");
                tv_homework_score.setText("" + bodyBean.getScore());
            }
            String enddate;
            // A null or empty end date shows the text "无" after the label instead.
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        } else {
            tv_homework_fen.setVisibility(View.VISIBLE);
            ll_fen.setVisibility(View.VISIBLE);
            iv_no_correct.setVisibility(View.GONE);
            Utils.setTextFont(this, tv_homework_score, "fonts/metro_medium.otf");
            tv_homework_score.setText(bodyBean.getScore() + "");
            String enddate;
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        }


        // Parses the description as HTML with an image getter bound to the same view, and
        // LinkMovementMethod makes links in it respond to taps.
        tv_homework_requirements.setText(MyHtml.fromHtml(this, bodyBean.getDescription(),
                new EventDetailImageGetter(this, tv_homework_requirements), null, null, null));
        tv_homework_requirements.setMovementMethod(LinkMovementMethod.getInstance());
        // Height is only known after layout, so the check runs in a global layout callback. A
        // height of at least 300dp in pixels, for example 600px at density 2, is clamped and gets
        // the look-all button and fade mask.
        tv_homework_requirements.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int height = Utils.convertDpToPx(HomeworkInfoActivity.this, 300);
                        int trueHeight = tv_homework_requirements.getHeight();
                        if (trueHeight >= height) {
                            tv_look_all.setVisibility(View.VISIBLE);
                            tv_homework_requirements.setHeight(height);
                            homework_masking.setVisibility(View.VISIBLE);

                        } else {
                            tv_look_all.setVisibility(View.GONE);
                            homework_masking.setVisibility(View.GONE);
                        }
                        // The listener removes itself so the clamp runs once and does not re-fire
                        // on later layouts, such as after an expand.
                        tv_homework_requirements.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        set_tv_requriementLine();

        // Only a recommend value of exactly 1 shows this badge here; the intent-based renderers
        // show it for any non-zero value.
        if (bodyBean.getRecommend() == 1) {
            iv_you.setVisibility(View.VISIBLE);
        } else {
            iv_you.setVisibility(View.GONE);
        }

        if (bodyBean.getIsmyrec() == 0) {
            iv_jian.setVisibility(View.GONE);
        } else {
            iv_jian.setVisibility(View.VISIBLE);
        }


        // A null status, which JudgeVideoStatue returns when no case matches or an exception
        // occurs, resets the user's stored LSTConstant data instead of changing panels.
        RECORDED_VIDEO_STATUE recorded_video_statue = JudgeVideoStatue(bodyBean);
        if (recorded_video_statue != null)
            RecordStatue(recorded_video_statue);
        else
            LSTConstant.resetData(UserInfoMrg.getInstance().getUid());


    }

    /**
     * Fills the Beijing layout from a network body; it shows a grade word and color in place of a
     * number and plain-text requirements in place of HTML.
     */
    private void setBeijingHomeworkInfo(HomeworkinfoBean.BodyBean bodyBean) {
        iv_no_correct.setVisibility(View.GONE);
        tv_homework_fen.setVisibility(View.GONE);
        Type = bodyBean.getType();
        if (bodyBean.getType() == 3 || bodyBean.getType() == 2) {
            rl_record.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.VISIBLE);
        } else {
            rl_record.setVisibility(View.INVISIBLE);
            ll_record.setVisibility(View.INVISIBLE);
        }

        if (bodyBean.getTitle() != null) {
            tv_web_title.setText(bodyBean.getTitle());
        }

        if (bodyBean.getIsFinished() == 0) {
            fl_complete.setVisibility(View.GONE);
            tv_homework_style.setText("作业状态   " + "未完成");
            iv_homeworkinfo_complete.setVisibility(View.INVISIBLE);
        } else {
            fl_complete.setVisibility(View.VISIBLE);
            tv_homework_style.setText("作业状态   " + "已完");
            iv_homeworkinfo_complete.setVisibility(View.VISIBLE);
        }

        // Maps the score to a word: 0 or less gives 未批改 when unmarked or 未合格 when marked, 1 to 59
        // gives 未合格, 60 to 75 合格, 76 to 85 良好, and 86 or more 优秀; for example 80 shows 良好 in the
        // score_lianghao color.
        int score = bodyBean.getScore();
        if (score <= 0) {
            if (bodyBean.getIsMarked() == 0) {//work no mark
                tv_homework_score.setText("未批改");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weipigai));
            } else {
                tv_homework_score.setText("未合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weihege));
            }

            String enddate;
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        } else {
            if (score <= 59) {
                tv_homework_score.setText("未合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weihege));
            } else if (score >= 60 && score <= 75) {
                tv_homework_score.setText("合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_hege));
            } else if (score >= 76 && score <= 85) {
                tv_homework_score.setText("良好");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_lianghao));
            } else if (score >= 86) {
                tv_homework_score.setText("优秀");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_youxiu));
            }
            String enddate;
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        }

        // The Beijing view receives the description as plain text, so any HTML tags in it are
        // shown literally.
        tv_beijing_homework_requirements.setText(bodyBean.getDescription());
        set_tv_requriementLine();

        if (bodyBean.getRecommend() == 1) {
            iv_you.setVisibility(View.VISIBLE);
        } else {
            iv_you.setVisibility(View.GONE);
        }

        if (bodyBean.getIsmyrec() == 0) {
            iv_jian.setVisibility(View.GONE);
        } else {
            iv_jian.setVisibility(View.VISIBLE);
        }

        // Video status is resolved the same way as in setHomeworkInfo.
        RECORDED_VIDEO_STATUE recorded_video_statue = JudgeVideoStatue(bodyBean);
        if (recorded_video_statue != null)
            RecordStatue(recorded_video_statue);
        else
            LSTConstant.resetData(UserInfoMrg.getInstance().getUid());
    }

    private void set_tv_requriementLine() {
    }

    /**
     * Renders the Beijing layout from the intent bean; the record entry is always hidden and no
     * video status is resolved, so the video panels keep their layout defaults.
     */
    private void setBeiJingNormalHomeworkInfo(HomeworkTransBean bodyBean) {
        // No request ran on this path, so the loading view is dismissed and the content shown here
        // directly.
        loadingView.dismiss();
        iv_no_correct.setVisibility(View.GONE);
        tv_homework_fen.setVisibility(View.GONE);
        scr_parent.setVisibility(View.VISIBLE);
        rl_record.setVisibility(View.INVISIBLE);
        ll_record.setVisibility(View.INVISIBLE);

        Type = bodyBean.getType();
        if (bodyBean.getTitle() != null) {
            tv_web_title.setText(bodyBean.getTitle());
        }

        if (bodyBean.getIsFinished() == 0) {
            fl_complete.setVisibility(View.GONE);
            tv_homework_style.setText("作业状态   " + "未完成");
            iv_homeworkinfo_complete.setVisibility(View.INVISIBLE);
        } else {
            fl_complete.setVisibility(View.VISIBLE);
            tv_homework_style.setText("作业状态   " + "已完");
            iv_homeworkinfo_complete.setVisibility(View.VISIBLE);
        }

        // Uses the same score bands as setBeijingHomeworkInfo, for example 59 shows 未合格 and 60
        // shows 合格.
        int score = bodyBean.getScore();
        if (score <= 0) {
            if (bodyBean.getIsMarked() == 0) {//work no mark
                tv_homework_score.setText("未批改");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weipigai));
            } else {
                tv_homework_score.setText("未合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weihege));
            }

            String enddate;
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        } else {
            if (score <= 59) {
                tv_homework_score.setText("未合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_weihege));
            } else if (score >= 60 && score <= 75) {
                tv_homework_score.setText("合格");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_hege));
            } else if (score >= 76 && score <= 85) {
                tv_homework_score.setText("良好");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_lianghao));
            } else if (score >= 86) {
                tv_homework_score.setText("优秀");
                tv_homework_score.setTextColor(getResources().getColor(R.color.score_youxiu));
            }
            String enddate;
            if (bodyBean.getEndDate() != null && !(bodyBean.getEndDate().equals(""))) {
                enddate = bodyBean.getEndDate();
            } else {
                enddate = "无";
            }
            tv_enddate.setText("截止日期   " + enddate);
        }

        tv_beijing_homework_requirements.setText(bodyBean.getDescription());
        // Any non-zero recommend value shows the badge here.
        if (bodyBean.getRecommend() == 0) {
            iv_you.setVisibility(View.GONE);
        } else {
            iv_you.setVisibility(View.VISIBLE);
        }

        if (bodyBean.getIsmyrec() == 0) {
            iv_jian.setVisibility(View.GONE);
        } else {
            iv_jian.setVisibility(View.VISIBLE);
        }
        set_tv_requriementLine();
    }

    /**
     * Renders the standard layout from the intent bean: the record entry is hidden, and no
     * look-all measurement or video status step runs.
     */
    private void setNormalHomeworkInfo(HomeworkTransBean bodyBean) {
        loadingView.dismiss();
        scr_parent.setVisibility(View.VISIBLE);
        rl_record.setVisibility(View.INVISIBLE);
        ll_record.setVisibility(View.INVISIBLE);

        Type = bodyBean.getType();
        if (bodyBean.getTitle() != null) {
            tv_web_title.setText(bodyBean.getTitle());
        }

        if (bodyBean.getIsFinished() == 0) {
            fl_complete.setVisibility(View.GONE);
            tv_homework_style.setText("作业状态   " + "未完成");
            iv_homeworkinfo_complete.setVisibility(View.INVISIBLE);
        } else {
            fl_complete.setVisibility(View.VISIBLE);
            tv_homework_style.setText("作业状态   " + "已完");
            iv_homeworkinfo_complete.setVisibility(View.VISIBLE);
        }

        // A marked homework with score 0 or less shows its score; an unmarked one shows the
        // not-corrected image.
        if (bodyBean.getScore() <= 0) {
            ll_fen.setVisibility(View.GONE);
            if (bodyBean.getIsMarked() == 0) {
                ll_fen.setVisibility(View.GONE);
                iv_no_correct.setVisibility(View.VISIBLE);
                iv_no_correct.setVisibility(View.VISIBLE);
            } else {
                ll_fen.setVisibility(View.VISIBLE);
                iv_no_correct.setVisibility(View.GONE);
                Utils.setTextFont(this, tv_homework_score, "fonts/metro_medium.otf");
                tv_homework_score.setText("" + bodyBean.getScore());
            }

            // The end date is appended as given here, without the "无" replacement the network
            // renderers apply.
            tv_enddate.setText("截止日期   " + bodyBean.getEndDate());
        } else {
            tv_homework_fen.setVisibility(View.VISIBLE);
            ll_fen.setVisibility(View.VISIBLE);
            iv_no_correct.setVisibility(View.GONE);
            Utils.setTextFont(this, tv_homework_score, "fonts/metro_medium.otf");
            tv_homework_score.setText(bodyBean.getScore() + "");
            tv_enddate.setText("截止日期   " + bodyBean.getEndDate());
        }

        // Same HTML rendering as setHomeworkInfo, with links made tappable.
        tv_homework_requirements.setText(MyHtml.fromHtml(this, bodyBean.getDescription(),
                new EventDetailImageGetter(this, tv_homework_requirements), null, null, null));
        tv_homework_requirements.setMovementMethod(LinkMovementMethod.getInstance());


        if (bodyBean.getRecommend() == 0) {
            iv_you.setVisibility(View.GONE);
        } else {
            iv_you.setVisibility(View.VISIBLE);
        }

        if (bodyBean.getIsmyrec() == 0) {
            iv_jian.setVisibility(View.GONE);
        } else {
            iv_jian.setVisibility(View.VISIBLE);
        }
        set_tv_requriementLine();
    }

    /**
     * Decides the video status from three facts: whether the local mp4 exists, the RecordVideoInfo
     * upload flag and whether the server sent a detail. For title "Lesson" and id 7 the name is
     * "Lesson_70.mp4" and the row key is "70".
     */
    private RECORDED_VIDEO_STATUE JudgeVideoStatue(HomeworkinfoBean.BodyBean bodyBean) {
        RECORDED_VIDEO_STATUE recorded_video_statue = null;

        VideoName = bodyBean.getTitle() + "_" + bodyBean.getId() + getHwd() + ".mp4";
        VideoSavePath = videoPath() + VideoName;
        VideoPicPath = videoPath() + bodyBean.getTitle() + "_" + bodyBean.getId() + getHwd() + ".jpg";
        // Rows are keyed by id plus getHwd(), the same value sent as the "Id" extra to the
        // recorder.
        ArrayList<RecordVideoInfo> r = (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?", bodyBean.getId() + getHwd()).find(RecordVideoInfo.class);
        RecordVideoInfo recordVideoInfo = null;
        if (r != null && r.size() > 0) {
            recordVideoInfo = r.get(0);
            originOri = r.get(0).getOriginOri();
        } else {
            File file = new File(VideoSavePath);
            if (file.exists()) {
                file.delete();
            }

            recordVideoInfo = new RecordVideoInfo();
            recordVideoInfo.setIsVideoUpload("1");
            DbUtils.getInstense().SaveOrUpData(recordVideoInfo, "videoId=?", bodyBean.getId() + getHwd());
        }
        try {
            File videoFile = new File(VideoSavePath);
            // File present: with a server detail, flag "0" gives UPLOAD_SUCCESS_SD and "1" gives
            // UPLOAD_FAILURE_SD; without a detail only flag "1" yields a status,
            // RECORDED_DONNOT_UPLOAD_SD.
            if (videoFile.exists()) {//录制过视频 上传失败 录制成功未上传
                if (isVideoUploaded(bodyBean)) {//以上传列表为准是否录制或者上传过
                    if (recordVideoInfo.getIsVideoUpload().equals("0")) {
                        recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_UPLOAD_SUCCESS_SD;
                    } else if (recordVideoInfo.getIsVideoUpload().equals("1")) {
                        recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_UPLOAD_FAILURE_SD;
                    }
                } else {
                    if (recordVideoInfo.getIsVideoUpload().equals("1"))

                        recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_DONNOT_UPLOAD_SD;
                }
            } else {
                // File absent: a server detail gives RECORDED_UPLOAD_SUCCESS; otherwise flag "1"
                // gives RECORDED_DONNOT_UPLOAD and "0" gives RECORDED_UPLOAD_FAILURE.
                if (isVideoUploaded(bodyBean)) {
                    recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_UPLOAD_SUCCESS;
                } else {
                    if (recordVideoInfo == null)
                        recorded_video_statue = RECORDED_VIDEO_STATUE.DONNOT_RECORD;

                    else if (recordVideoInfo.getIsVideoUpload().equals("1")) { //video not upload

                        recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_DONNOT_UPLOAD;

                    } else if (recordVideoInfo.getIsVideoUpload().equals("0")) { //上传失败重新上传

                        recorded_video_statue = RECORDED_VIDEO_STATUE.RECORDED_UPLOAD_FAILURE;
                    }
                }
            }
        } catch (Exception e) {

        }
        return recorded_video_statue;
    }

    /**
     * A non-null detail is taken as proof that the server already holds a submission for this
     * homework.
     */
    private boolean isVideoUploaded(HomeworkinfoBean.BodyBean bodyBean) {
        return bodyBean.getDetail() != null;
    }

    /**
     * The three no-local-file, no-submission states leave the record entry as rendered; the other
     * states switch panels, and those tied to an existing submission set IsVideoForModifyHomeWork
     * so a later upload uses style 3.
     */
    private void RecordStatue(RECORDED_VIDEO_STATUE recorded_video_statue) {
        switch (recorded_video_statue) {
            case DONNOT_RECORD:
                break;
            case RECORDED_DONNOT_UPLOAD:
                break;
            case RECORDED_UPLOAD_FAILURE:
                break;
            case RECORDED_UPLOAD_SUCCESS:
                // This case is reached only when the detail is non-null, which showModifyPage
                // dereferences.
                showModifyPage();
                IsVideoForModifyHomeWork = true;
                break;
            case RECORDED_DONNOT_UPLOAD_SD:
                // A local video exists but was never uploaded and there is no submission, so the
                // modify flag stays unchanged.
                showRecordBeforeUploadPage();
            break;
            case RECORDED_UPLOAD_FAILURE_SD:
                showRecordBeforeUploadPage();
                IsVideoForModifyHomeWork = true;
                break;
            case RECORDED_UPLOAD_SUCCESS_SD:
                showModifyPageWithVideo();
                IsVideoForModifyHomeWork = true;
                break;

        }
    }

    /**
     * Recomputes paths and panels after VideoActivity returns result code 3, reading bodyBean, so
     * it relies on the network path having set it.
     */
    private void isShowvideo() {
        VideoName = bodyBean.getTitle() + "_" + bodyBean.getId() + getHwd() + ".mp4";
        VideoSavePath = videoPath() + VideoName;
        // This thumbnail path puts File.separator between directory and name, whereas
        // JudgeVideoStatue joins them directly.
        VideoPicPath = videoPath() + File.separator + bodyBean.getTitle() + "_" + bodyBean.getId() + getHwd() + ".jpg";
        try {
            File videoFile = new File(VideoSavePath);
            if (videoFile.exists()) {
                ArrayList<RecordVideoInfo> recordVideoInfoList = (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?", bodyBean.getId() + getHwd()).find(RecordVideoInfo.class);
                if (recordVideoInfoList != null && recordVideoInfoList.size() > 0) {
                    originOri = recordVideoInfoList.get(0).getOriginOri();
                    // An empty or "0" flag plus a server detail shows the modify panel with the
                    // stored thumbnail in the video frame.
                    if ((StringUtils.isEmpty(recordVideoInfoList.get(0).getIsVideoUpload()) || recordVideoInfoList.get(0).getIsVideoUpload().equals("0")) && bodyBean.getDetail() != null) {//说明上传完毕 页面显示修改页面
                        homework_upload.setVisibility(View.GONE);
                        ll_record.setVisibility(View.GONE);
                        homework_modify.setVisibility(View.VISIBLE);
                        tv_mtitle.setText(bodyBean.getDetail().getTitle());
                        tvMperiod.setText(bodyBean.getDetail().getSegmentName());
                        tvMsubject.setText(bodyBean.getDetail().getStudyName());
                        tvMversion.setText(bodyBean.getDetail().getVersionName());
                        tvMbook.setText(bodyBean.getDetail().getGradeName());
                        tvMdirectory.setText(bodyBean.getDetail().getChapterName());
                        // The key label comes from the homework_key string resource, and the
                        // keyword follows it in a second color after two non-breaking spaces.
                        String html = "<font color='#a1a7ae'>" + getString(R.string.homework_key) + "</font><font color= '#334466'>&nbsp;&nbsp;" + bodyBean.getDetail().getKeyword() + "</font>";
                        tvMknow.setText(Html.fromHtml(html));
                        File file = new File(VideoSavePath);
                        File picFile = new File(VideoPicPath);
                        fl_video.setVisibility(View.VISIBLE);
                        YXPictureManager.getInstance().showPic(this, picFile, iv_video);
                    }
                } else {
                    // With no row, the thumbnail is loaded from the jpg if present, otherwise one
                    // frame is extracted from the video and written to VideoPicPath.
                    File videoPic = new File(VideoPicPath);
                    try {
                        if (videoPic.exists()) {//图片存在则加载图片
                            YXPictureManager.getInstance().showRoundPic(this, videoPic, img_video);
                        } else if (videoFile.exists()) {//当视频文件存在时加载视频截图
                            Bitmap bitmap = RecordVideoUtils.getBitmapsFromVideo(VideoSavePath, VideoPicPath);
                            YXPictureManager.getInstance().showRoundPic(this, bitmap, img_video, 4, R.drawable.img_recorded_video_default);
                        }
                        if (videoFile.exists()) {
                            homework_modify.setVisibility(View.GONE);
                            homework_upload.setVisibility(View.VISIBLE);
                            ll_record.setVisibility(View.GONE);
                            ArrayList<RecordVideoInfo> r = (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?", bodyBean.getId() + getHwd()).find(RecordVideoInfo.class);
                            // The upload panel shows the row's length, time and size and caches
                            // them for uploadVideo and ModifyHomework; with no row each line reads
                            // "暂无".
                            if (r != null && r.size() > 0) {
                                videoLength = r.get(0).getVideoTime();//获取需要展示的视频信息
                                VideoSize = r.get(0).getVideoSize();
                                videoSizeKb = r.get(0).getVideoSizeKb();
                                originOri = r.get(0).getOriginOri();
                                tv_video_length.setText(getResources().getString(R.string.video_length, Utils.exchangeTime(videoLength)));
                                tv_record_time.setText(getResources().getString(R.string.recorded_video_time, r.get(0).getVideoCreateTime()));
                                tv_video_size.setText(getResources().getString(R.string.video_size, VideoSize));
                            } else {
                                tv_video_length.setText(getResources().getString(R.string.video_length, "暂无"));
                                tv_record_time.setText(getResources().getString(R.string.recorded_video_time, "暂无"));
                                tv_video_size.setText(getResources().getString(R.string.video_size, "暂无"));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } else {

                // No local file: the server detail fills the modify panel unless an edit result
                // has set homeworkBean, which then takes priority; with neither, the record entry
                // returns.
                if (bodyBean.getDetail() != null && homeworkBean == null) {
                    homework_upload.setVisibility(View.GONE);
                    ll_record.setVisibility(View.GONE);
                    homework_modify.setVisibility(View.VISIBLE);
                    tv_mtitle.setText(bodyBean.getDetail().getTitle());
                    tvMperiod.setText(bodyBean.getDetail().getSegmentName());
                    tvMsubject.setText(bodyBean.getDetail().getStudyName());
                    tvMversion.setText(bodyBean.getDetail().getVersionName());
                    tvMbook.setText(bodyBean.getDetail().getGradeName());
                    tvMdirectory.setText(bodyBean.getDetail().getChapterName());

                    String html = "<font color='#a1a7ae'>本次作业主要知识点: &#160;&#160;  </font><font color= '#334466'>&nbsp" + bodyBean.getDetail().getKeyword() + "</font>";
                    tvMknow.setText(Html.fromHtml(html));

                } else if (homeworkBean != null) {
                    homework_upload.setVisibility(View.GONE);
                    ll_record.setVisibility(View.GONE);
                    homework_modify.setVisibility(View.VISIBLE);
                    tv_mtitle.setText(homeworkBean.getTitle());
                    tvMperiod.setText(homeworkBean.getPeriod());
                    tvMsubject.setText(homeworkBean.getSubject());
                    tvMversion.setText(homeworkBean.getVersion());
                    tvMbook.setText(homeworkBean.getBook());
                    tvMdirectory.setText(homeworkBean.getDirectory());
                    String konwlege = "  " + homeworkBean.getKnowledge();
                    String html = "<font color='#a1a7ae'>本次作业主要知识点:&#160;&#160;</font><font color= '#334466'>" + konwlege + "</font>";
                    tvMknow.setText(Html.fromHtml(html));
                }
                else {
                    homework_upload.setVisibility(View.GONE);
                    ll_record.setVisibility(View.VISIBLE);
                    homework_modify.setVisibility(View.GONE);
                }
                // The video frame is hidden in every branch without a local file.
                fl_video.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the modify panel from the server detail; callers must ensure getDetail() is non-null.
     * The video frame is hidden here and showModifyPageWithVideo turns it back on.
     */
    private void showModifyPage() {
        homework_upload.setVisibility(View.GONE);
        ll_record.setVisibility(View.GONE);
        homework_modify.setVisibility(View.VISIBLE);
        tv_mtitle.setText(bodyBean.getDetail().getTitle());
        tvMperiod.setText(bodyBean.getDetail().getSegmentName());
        tvMsubject.setText(bodyBean.getDetail().getStudyName());
        tvMversion.setText(bodyBean.getDetail().getVersionName());
        tvMbook.setText(bodyBean.getDetail().getGradeName());
        tvMdirectory.setText(bodyBean.getDetail().getChapterName());
        String html = "<font color='#a1a7ae'>本次作业主要知识点:&#160;&#160; </font><font color= '#334466'>" + bodyBean.getDetail().getKeyword() + "</font>";
        tvMknow.setText(Html.fromHtml(html));
        fl_video.setVisibility(View.GONE);
    }

    private void showModifyPageWithVideo() {
        showModifyPage();
        try {
            File fp = new File(VideoPicPath);
            // An existing file of zero bytes is treated as missing, and a frame is extracted from
            // the video in its place.
            if (fp.exists() && fp.length()>0) {
                YXPictureManager.getInstance().showPic(this, fp, iv_video);
            } else {
                showVideoPic(iv_video);
            }
        } catch (Exception e) {
            LogInfo.log("CreateFileBug",e.getMessage());
        }
        // The frame is made visible even when the thumbnail step threw, in which case the error is
        // only logged.
        fl_video.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the upload panel for a local video not yet on the server: a thumbnail in img_video,
     * then length, time and size read from the row.
     */
    private void showRecordBeforeUploadPage() {
        try {
            File fp = new File(VideoPicPath);
            if (fp.exists() && fp.length()>0) {
                YXPictureManager.getInstance().showPic(this, fp, img_video);
            } else {
                showVideoPic(img_video);
            }

        } catch (Exception e) {
            LogInfo.log("CreateFileBug",e.getMessage());
        }
        homework_modify.setVisibility(View.GONE);
        homework_upload.setVisibility(View.VISIBLE);
        ll_record.setVisibility(View.GONE);
        // Caches videoLength, VideoSize, videoSizeKb and originOri from the first matching row;
        // uploadVideo and ModifyHomework later use these values.
        ArrayList<RecordVideoInfo> r = (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?", bodyBean.getId() + getHwd()).find(RecordVideoInfo.class);
        if (r != null && r.size() > 0) {
            videoLength = r.get(0).getVideoTime();//获取需要展示的视频信息
            VideoSize = r.get(0).getVideoSize();
            videoSizeKb = r.get(0).getVideoSizeKb();
            originOri = r.get(0).getOriginOri();
            tv_video_length.setText(getResources().getString(R.string.video_length, Utils.exchangeTime(videoLength)));
            tv_record_time.setText(getResources().getString(R.string.recorded_video_time, r.get(0).getVideoCreateTime()));
            tv_video_size.setText(getResources().getString(R.string.video_size, VideoSize));
        } else {
            tv_video_length.setText(getResources().getString(R.string.video_length, "暂无"));
            tv_record_time.setText(getResources().getString(R.string.recorded_video_time, "暂无"));
            tv_video_size.setText(getResources().getString(R.string.video_size, "暂无"));
        }
    }

    /**
     * Extracts a frame from VideoSavePath, saving it to VideoPicPath, and shows it with radius 4.
     * On failure the default depends on which view was passed: iv_video gets the uploaded default,
     * img_video the recorded default, and any other view is left as is.
     */
    private void showVideoPic(ImageView img) {
        Bitmap bitmap = RecordVideoUtils.getBitmapsFromVideo(VideoSavePath, VideoPicPath);
        if (bitmap != null && bitmap.getByteCount() > 0) {
            YXPictureManager.getInstance().showRoundPic(this, bitmap, img, 4, R.drawable.img_recorded_video_default);
        } else {
            if (iv_video == img) {
                YXPictureManager.getInstance().showRoundPic(this, R.drawable.img_uploaded_video_default, img, 4, R.drawable.img_uploaded_video_default);
            } else if (img_video == img) {
                YXPictureManager.getInstance().showRoundPic(this, R.drawable.img_recorded_video_default, img, 4, R.drawable.img_recorded_video_default);
            }
        }
    }

    /**
     * Always returns "0"; it is appended to the homework id for file names, row keys and the
     * recorder's "Id" extra, so id 15 becomes "150".
     */
    public String getHwd() {
        return "0";
    }

    /**
     * Routes every registered click; several ids share one handler by falling through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_web_left:
                finish();
                break;
            case R.id.tv_ilknow:
                // Persists the flag so initView hides the tip panel on later visits.
                PreferencesManager.getInstance().setFirstInHomeWorkInfo(true);
                ll_ikonw.setVisibility(View.GONE);
                break;
            case R.id.siv:
            // Three views share the upload action, which chooses the edit style in uploadVideo.
            case R.id.rl_upload_video://上传视频
            case R.id.tv_upload_video:
                uploadVideo();
                break;
            case R.id.tv_look_all:

                // Expanding lifts the line limit and hides the mask; collapsing re-applies the
                // 300dp clamp and shows the mask again.
                if(!isPackUp)
                {
                    isPackUp = true;
                    tv_look_all.setText(R.string.pack_up);
                    tv_homework_requirements.setMaxLines(Integer.MAX_VALUE);
                    homework_masking.setVisibility(View.GONE);
                    tv_homework_requirements.requestLayout();
                }else {
                    isPackUp = false;
                    tv_look_all.setText(R.string.look_all);
                    tv_homework_requirements.setHeight(Utils.convertDpToPx(this, 300));
                    homework_masking.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_play://播放上传后的视频
                // "true" tells VideoActivity the local file belongs to an uploaded submission.
                Playvideo("true");

                break;
            case R.id.ll_modify_homework://修改作业
            case R.id.img_pen://修改作业
            case R.id.tv_modify_homework://修改作业
                // Style 1 opens the editor to change the homework text without a new video.
                ModifyHomework(1);
                break;
            case R.id.tv_record_again_modify:
                int space;
                // An empty record path ends the handler with no feedback.
                if(StringUtils.isEmpty(videoPath()))
                    break;
                else {
                    File file = new File(videoPath());
                    // Free space in units of 1000×1000 bytes: 150,000,000 free bytes gives 150,
                    // which is below 200 and shows the low-space dialog.
                    space = (int) (file.getFreeSpace() / 1000 / 1000);
                }

                if (space < 200) {
                    ShowOomDialog();
                } else {
                    // Confirms that recording again overwrites the current video; only the left
                    // button launches the recorder.
                    final RecordVideoDialog dialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost
                            , R.string.record_agin_will_cover_recorded, R.string.are_you_sure_record_again, R.string.record, R.string.cancel);
                    dialog.show();
                    dialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                        @Override
                        public void clickLeft() {
                            dialog.dismiss();
                            Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                            intent.putExtra("title", bodyBean.getTitle());
                            intent.putExtra("Id", bodyBean.getId() + getHwd());
                            // Request code 2 routes the recorder's RESULT_OK to ActivityResultDo,
                            // which also handles the editor's result code 2.
                            checkTakePhotoAndRecordAudioPermission(intent, 2);

                        }

                        @Override
                        public void clickRight() {
                            dialog.dismiss();
                        }
                    });
                }



                break;
            case com.universalvideoview.R.id.rl_record: //录制视频
                // Recording needs a non-empty record path; when the directory is missing it is
                // created and the free-space check is skipped.
                if (!StringUtils.isEmpty(videoPath())) {
                    File dir = new File(videoPath());
                    if (!dir.exists()) {
                        dir.mkdirs();
                        // Type 3 shows a notice about the required length first, and the recorder
                        // opens only after its button is tapped; this branch sends the Id extra
                        // without a title.
                        if (bodyBean.getType() == 3) {
                            final RecordVideoDialog MoreThanTenMinsDailog = CreateMoreThanTenMinsDailog(this, R.drawable.icon_warn, R.string.record_time_need_more_than_10_seconds);
                            MoreThanTenMinsDailog.show();
                            MoreThanTenMinsDailog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
                                @Override
                                public void iKnowClick() {
                                    MoreThanTenMinsDailog.dismiss();
                                    Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                                    intent.putExtra("Id", bodyBean.getId() + getHwd());
                                    checkTakePhotoAndRecordAudioPermission(intent, 1);
                                }
                            });
                        } else {
                            Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                            intent.putExtra("Id", bodyBean.getId() + getHwd());
                            checkTakePhotoAndRecordAudioPermission(intent, 1);
                        }
                    } else {
                        // Same free-space rule as the re-record handlers: fewer than 200 units of
                        // 1000×1000 bytes shows the low-space dialog.
                        long singleunit = 1000;
                        if ((int) (dir.getFreeSpace() / singleunit / singleunit) < 200) {
                            ShowOomDialog();
                        } else {
                            // Without a loaded body nothing happens, which is the case on the
                            // intent-bean path.
                            if (bodyBean != null) {
                                if (bodyBean.getType() == 3) {
                                    final RecordVideoDialog MoreThanTenMinsDailog = CreateMoreThanTenMinsDailog(this, R.drawable.icon_warn, "视频录制需要大于10分钟哦！");
                                    MoreThanTenMinsDailog.show();
                                    MoreThanTenMinsDailog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
                                        @Override
                                        public void iKnowClick() {
                                            MoreThanTenMinsDailog.dismiss();
                                            Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                                            intent.putExtra("title", bodyBean.getTitle());
                                            intent.putExtra("Id", bodyBean.getId() + getHwd());
                                            // Request code 1 marks a first recording, handled
                                            // directly in onActivityResult.
                                            checkTakePhotoAndRecordAudioPermission(intent, 1);
                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                                    intent.putExtra("title", bodyBean.getTitle());
                                    intent.putExtra("Id", bodyBean.getId() + getHwd());
                                    checkTakePhotoAndRecordAudioPermission(intent, 1);
                                }
                            }

                        }

                    }
                }
                break;

            case R.id.tv_upload_des:
                // Opens the video upload description screen with no extras.
                Intent intent = new Intent(HomeworkInfoActivity.this, VideoUploadActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_alrecord:  //播放视频未上传
                // "false" tells VideoActivity the local file has not been uploaded yet.
                Playvideo("false");
                break;
            // Same free-space check and confirmation as tv_record_again_modify, also using request
            // code 2.
            case R.id.tv_record_agin://重新拍摄
                int space1;
                if(StringUtils.isEmpty(videoPath()))
                    break;
                else {
                    File file1 = new File(videoPath());
                    space1 = (int) (file1.getFreeSpace() / 1000 / 1000);
                }
                if (space1 < 200) {
                    ShowOomDialog();
                } else {
                    final RecordVideoDialog dialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost
                            , R.string.record_agin_will_cover_recorded, R.string.are_you_sure_record_again, R.string.record, R.string.cancel);
                    dialog.show();
                    dialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                        @Override
                        public void clickLeft() {
                            dialog.dismiss();
                            Intent intent = new Intent(HomeworkInfoActivity.this, LstRecordVideoActivity.class);
                            intent.putExtra("title", bodyBean.getTitle());
                            intent.putExtra("Id", bodyBean.getId() + getHwd());
                            checkTakePhotoAndRecordAudioPermission(intent, 2);

                        }

                        @Override
                        public void clickRight() {
                            dialog.dismiss();
                        }
                    });
                }


            default:
                break;
        }
    }

    /**
     * Dialog with a single acknowledge button that only dismisses it.
     */
    private void ShowOomDialog() {
        final RecordVideoDialog oomDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.free_memory_less_200Mb);
        oomDialog.show();
        oomDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                oomDialog.dismiss();
            }
        });
    }

    /**
     * Passes the same local path under all three quality keys, wrapped in a SerializableMap so the
     * map can travel in the bundle. Request code 3 lets a result code 3 from VideoActivity trigger
     * isShowvideo.
     */
    private void Playvideo(String isupload) {
        HashMap<String, String> videoclaritymap = new HashMap<>();
        Intent intent = new Intent(this, VideoActivity.class);
        videoclaritymap.put("hd", VideoSavePath);
        videoclaritymap.put("smooth", VideoSavePath);
        videoclaritymap.put("definition", VideoSavePath);
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", VideoName);
        intent.putExtra("from", "recordVideo");
        intent.putExtra("isupload", isupload);
        intent.putExtra("originOri", originOri);
        startActivityForResult(intent, 3);
    }

    /**
     * For type 3 the video must be at least 600 long, or a toast is shown; for example 420 is
     * rejected and 720 passes. Style 3 is chosen when IsVideoForModifyHomeWork is true, and for
     * type 3 the first row's flag must also be "0"; otherwise style 2.
     */
    private void uploadVideo() {
        // uploadVideo reads the first row, so the type 3 branch relies on a row existing for id
        // plus getHwd().
        ArrayList<RecordVideoInfo> r = (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?", bodyBean.getId() + getHwd()).find(RecordVideoInfo.class);
        if (Type == 3) {
            if (videoLength >= 600) {
                if (IsVideoForModifyHomeWork && (r.get(0).getIsVideoUpload().equals("0"))) {//得到未修改的作业 且上传视频成功的则只需要上传新视频
                    ModifyHomework(3);
                } else {
                    ModifyHomework(2);
                }
            } else {
                ToastMaster.showToast(this, R.string.record_time_need_more_than_10_seconds);
            }
        } else {
            if (IsVideoForModifyHomeWork) {//得到未修改的作业 且上传视频成功的则只需要上传新视频
                ModifyHomework(3);
            } else {
                ModifyHomework(2);
            }
        }

    }

    /**
     * Opens the editor with the homework ids and the cached video fields; style 1 edits text, and
     * 2 or 3 come from uploadVideo. Request code 2 routes the result to ActivityResultDo.
     */
    private void ModifyHomework(int style) {
        Intent intent = new Intent(this, WriteHomeworkActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("requireid", requireid);
        intent.putExtra("hwid", hwid);
        intent.putExtra("style", style);
        intent.putExtra("VideoSavePath", VideoSavePath);
        intent.putExtra("VideoPicPath", VideoPicPath);
        intent.putExtra("VideoName", VideoName);
        intent.putExtra("VideoSize", VideoSize);
        intent.putExtra("VideoSizeKb", videoSizeKb);
        startActivityForResult(intent, 2);
    }

    /**
     * The overloads differ only in whether the message is a literal string or a string resource
     * id.
     */
    private RecordVideoDialog CreateMoreThanTenMinsDailog(Context context, int resid, String intro) {
        return new RecordVideoDialog(context, R.style.record_video_dailog, resid, intro);
    }

    private RecordVideoDialog CreateMoreThanTenMinsDailog(Context context, int resid, int intro) {
        return new RecordVideoDialog(context, R.style.record_video_dailog, resid, intro);
    }

    /**
     * Code 1 is a first recording, code 2 covers both the editor and a re-recording told apart by
     * result code, and code 3 is playback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1://第一次录制视频
                // Takes the new path, thumbnail and metadata from the recorder's extras; length
                // defaults to 0 and orientation to 1 when missing.
                if (resultCode == RESULT_OK) {
                    VideoSavePath = intent.getStringExtra("videoPath");
                    VideoPicPath = intent.getStringExtra("videoPic");
                    videoLength = intent.getLongExtra("videoLength", 0);
                    VideoSize = intent.getStringExtra("videoSize");
                    videoSizeKb = intent.getStringExtra("videoSizeKb");
                    originOri = intent.getIntExtra("originOri", 1);
                    try {
                        File file = new File(VideoSavePath);
                        File VideoPic = new File(VideoPicPath);
                        if (VideoPic.exists()) {
                            YXPictureManager.getInstance().showRoundPic(this, VideoPic, img_video);
                        } else if (file.exists()) {
                            showVideoPic(img_video);
                        }
                        // The upload panel replaces the record entry only if the returned video
                        // file exists.
                        if (file.exists()) {
                            tv_record_time.setText(getResources().getString(R.string.recorded_video_time, intent.getStringExtra("videoCreateTime")));
                            tv_video_length.setText(getResources().getString(R.string.video_length, Utils.exchangeTime(videoLength)));
                            tv_video_size.setText(getResources().getString(R.string.video_size, VideoSize));
                            ll_record.setVisibility(View.GONE);
                            homework_upload.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        LogInfo.log(TAG, e.getMessage());
                    }
                }
                break;
            case 2:
                // Both the editor and the re-record dialog use request code 2, so ActivityResultDo
                // tells them apart by result code.
                ActivityResultDo(resultCode, intent);
                break;
            case 3:
                // Only result code 3 from VideoActivity refreshes the panels; any other result
                // leaves them unchanged.
                if (resultCode == 3) {
                    isShowvideo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Result code 2 carries the saved HomeworkBean from the editor and shows the modify panel;
     * RESULT_OK carries a re-recording and shows the upload panel.
     */
    private void ActivityResultDo(int resultCode, Intent intent) {
        if (resultCode == 2) {
            homeworkBean = new HomeworkBean();
            homeworkBean = (HomeworkBean) intent.getSerializableExtra("homeworkBean");
            homework_upload.setVisibility(View.GONE);
            ll_record.setVisibility(View.GONE);
            homework_modify.setVisibility(View.VISIBLE);
            tv_mtitle.setText(homeworkBean.getTitle());
            tvMperiod.setText(homeworkBean.getPeriod());
            tvMsubject.setText(homeworkBean.getSubject());
            tvMversion.setText(homeworkBean.getVersion());
            tvMbook.setText(homeworkBean.getBook());
            tvMdirectory.setText(homeworkBean.getDirectory());
            // Adopts the saved homework's id so later edits and uploads refer to it.
            hwid = homeworkBean.getHwid();
            String konwlege = "  " + homeworkBean.getKnowledge();
            String html = "<font color='#a1a7ae'>本次作业主要知识点:&#160;&#160;</font><font color= '#334466'>" + konwlege + "</font>";
            tvMknow.setText(Html.fromHtml(html));
            VideoSavePath = intent.getStringExtra("VideoSavePath");
            String videoPicPath = intent.getStringExtra("VideoPicPath");
            File f = new File(VideoSavePath);
            File fp = new File(videoPicPath);
            // The video frame is shown only when the returned video path exists, with the returned
            // thumbnail if present or an extracted frame otherwise.
            if (f.exists()) {
                fl_video.setVisibility(View.VISIBLE);
                if (fp.exists()) {
                    YXPictureManager.getInstance().showPic(this, fp, iv_video);
                } else {
                    showVideoPic(iv_video);
                }
            } else {
                fl_video.setVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_OK) {
            homework_upload.setVisibility(View.VISIBLE);
            ll_record.setVisibility(View.GONE);
            homework_modify.setVisibility(View.GONE);
            VideoSavePath = intent.getStringExtra("videoPath");
            VideoPicPath = intent.getStringExtra("videoPic");
            videoLength = intent.getLongExtra("videoLength", 0);
            VideoSize = intent.getStringExtra("videoSize");
            String fileSize = intent.getStringExtra("filesize");
            videoSizeKb = intent.getStringExtra("videoSizeKb");
            originOri = intent.getIntExtra("originOri", 1);
            // Sends an analytics event whose map holds the reported file size and the length
            // formatted by Utils.exchangeRecordTime.
            Map<String, Object> map = new HashMap<>();
            String rectime = Utils.exchangeRecordTime(videoLength);
            map.put("大小", fileSize);
            map.put("时长", rectime);
            TCAgent.onEvent(this, "重新录制", "重新录制视频并成功保存", map);
            try {
                File file = new File(VideoSavePath);
                File VideoPic = new File(VideoPicPath);
                if (VideoPic.exists()) {
                    YXPictureManager.getInstance().showRoundPic(this, VideoPic, img_video);
                } else if (file.exists()) {
                    Bitmap bitmap = RecordVideoUtils.getBitmapsFromVideo(VideoSavePath, VideoPicPath);
                    // Here the frame is shown with placeholder 0, whereas showVideoPic uses the
                    // recorded-video default.
                    YXPictureManager.getInstance().showRoundPic(this, bitmap, img_video, 4, 0);
                }
                if (file.exists()) {
                    tv_record_time.setText(getResources().getString(R.string.recorded_video_time, intent.getStringExtra("videoCreateTime")));
                    tv_video_length.setText(getResources().getString(R.string.video_length, Utils.exchangeTime(videoLength)));
                    tv_video_size.setText(getResources().getString(R.string.video_size, VideoSize));
                    ll_record.setVisibility(View.GONE);
                    homework_upload.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            // A server detail means a submission exists, so the next upload uses style 3; without
            // one it uses style 2.
            if (bodyBean.getDetail() != null) {
                IsVideoForModifyHomeWork = true;
            } else {
                IsVideoForModifyHomeWork = false;
            }
        }
    }


    @Override
    protected Store getStore() {
        // Returns null, so this activity supplies no Store to BaseActivity.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds the pending recorder launch across the asynchronous permission request; doRecordVideo
     * reads both.
     */
    private Intent mIntent;
    private int mResult;

    /**
     * Shows the library's rationale dialog when the system asks for an explanation before
     * re-requesting.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(HomeworkInfoActivity.this, rationale).show();
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // The request code is the sum of the two permission constants, and only that code
            // launches the stored recorder intent.
            if (requestCode == PermissionConstants.TakePhotoPermission+PermissionConstants.RecordAudioPermission){
                doRecordVideo();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Acts only when a permission is permanently denied, and opens the settings dialog
            // with a message naming camera, audio or both; a denial that can still be asked again
            // does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(HomeworkInfoActivity.this, deniedPermissions)) {
                if (deniedPermissions.contains("android.permission.RECORD_AUDIO") && deniedPermissions.contains("android.permission.CAMERA")) {
                    AndPermission.defaultSettingDialog(HomeworkInfoActivity.this, 400)
                            .setMessage("请到应用设置中开启手机研修使用相机和使用录音的权限\n")
                            .show();
                }else if (deniedPermissions.contains("android.permission.RECORD_AUDIO")){
                    AndPermission.defaultSettingDialog(HomeworkInfoActivity.this, 400)
                            .setMessage("请到应用设置中开启手机研修使用录音的权限\n")
                            .show();
                }else if (deniedPermissions.contains("android.permission.CAMERA")){
                    AndPermission.defaultSettingDialog(HomeworkInfoActivity.this, 400)
                            .setMessage("请到应用设置中开启手机研修使用相机的权限\n")
                            .show();
                }
            }
        }
    };

    /**
     * Stores the intent and request code first, because the permission callback arrives later and
     * has no access to these arguments.
     */
    private void checkTakePhotoAndRecordAudioPermission(Intent intent,int result) {
        this.mIntent = intent;
        this.mResult = result;
        // Below Android M permissions are granted at install, so the recorder is launched at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.TakePhotoPermission+PermissionConstants.RecordAudioPermission)
                    .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        } else {
            doRecordVideo();
        }
    }

    private void doRecordVideo(){

        // Launches with the stored request code, 1 for a first recording or 2 for a re-recording,
        // which selects the onActivityResult branch.
        startActivityForResult(mIntent,mResult);

    }

    /**
     * Reads the record directory from preferences; the click handlers check it for emptiness
     * before using it.
     */
    private String videoPath() {
        return PreferencesManager.getInstance().getVideoRecordPath();
    }

}
