/*
 * Collects a homework's title, keywords, stage/subject/version/grade and chapter, then either
 * saves edits to an existing homework or uploads a recorded video and registers it with the
 * server. Startup fetches an upload token and the category tree, which parsingData indexes into
 * three maps keyed by concatenated names. The dropdown popups (PopupAdapter, setClickPop) store
 * per-level indexes in listpos, and setChapter turns those indexes plus the shown names into ids
 * and loads the chapter tree. On submit, saveHomeWorkInfo snapshots the form into
 * homeworkBodyBean: edit mode posts it at once, while the other modes hash the video on a worker
 * thread, upload it through LanvoNixUploadManager and post the metadata only after the upload
 * reaches 100. A connectivity receiver and the close button both cancel a running upload and reset
 * the progress overlay.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.RecordVideoInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.ChapterExpandableAdapter;
import com.lanvonix.yxtrain_android.broadcastReceiver.NetStatueBroadCastReceiver;
import com.lanvonix.yxtrain_android.interf.OnNetStatueWatcher;
import com.lanvonix.yxtrain_android.model.bean.HomeworkBean;
import com.lanvonix.yxtrain_android.model.bean.HomeworkBodyBean;
import com.lanvonix.yxtrain_android.model.entity.bean.HomeWorkInfo;
import com.lanvonix.yxtrain_android.model.entity.bean.HomeworkVideoInfo;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.homework.GetQiNiuTokenBean;
import com.lanvonix.yxtrain_android.network.homework.HomeworkChapterBean;
import com.lanvonix.yxtrain_android.network.homework.HomeworkModifyBean;
import com.lanvonix.yxtrain_android.network.homework.ModifyHomeworkBean;
import com.lanvonix.yxtrain_android.network.homework.WriteHomeworkBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.record.LanvoNixUploadManager;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;
import com.lanvonix.yxtrain_android.view.record.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Screen flow is driven by the "style" intent extra read in initView: 1 edits an existing homework
 * identified by the "hwid" extra, 2 creates a new one with an empty form, and in parsingData any
 * other value also loads the existing homework.
 */
public class WriteHomeworkActivity extends BaseActivity implements View.OnClickListener {
    /****
     * 本界面是填写所有作业信息，然后进行上传
     * 本界面传递进来的所有数据都是从Intent中获取
     * 例如需求id，视频地址等等
     ****/
    private static final int UPLOAD_COMPLETE = 1;  //完成上传机制
    private static final int UPLOAD_FILE = 2;
    private static final int UPLOAD_HOMEWORK_ERROR = 3;

    View popupView = null;
    ImageView img_web_left;
    TextView tv_web_title;
    RelativeLayout rl_write, rl_period, rl_subjects, rl_book, rl_version;
    EditText et_title;
    PopupWindow mpopupWindow;
    private LoadingView loadingView;
    AutoSwipeRefreshLayout write_refresh_layout;
    private TextView tvPeriod, tvSubjects, tvVersion, tvBook;
    ImageView iv_period;
    private ImageView ivPeriod;
    private ImageView ivSubjects, ivVersion, ivBook;
    private TextView notice_try_again;
    /**
     * True while one of the four dropdown popups is open; onClick uses it to toggle open or
     * closed, and dispatchTouchEvent and dispatchKeyEvent use it to close the popup first.
     */
    boolean ishowPopup = false;
    /**
     * Keyed by stage name; filled by parsingData and read with the stage name currently shown in
     * tvPeriod, so the shown text doubles as the lookup key.
     */
    private Map<String, List<WriteHomeworkBean.StageBean.SubjectBean>> subjectMap = new HashMap<>();
    /**
     * Keyed by stage name followed directly by subject name with no separator, e.g. stage "S1" and
     * subject "Math" give the key "S1Math".
     */
    private Map<String, List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean>> versionMap = new HashMap<>();
    /**
     * Keyed by stage, subject and version names joined with no separator, e.g. "S1" + "Math" +
     * "V2" gives "S1MathV2"; the values are the grade lists for that version.
     */
    private Map<String, List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean>> gradeMap = new HashMap<>();
    /**
     * Names shown in the open popup; it is rebuilt for each dropdown just before
     * notifyDataSetChanged, and PopupAdapter reads it directly for count and row text.
     */
    List<String> listname = new ArrayList<>();
    ExpandableListView classDirectory;
    PopupAdapter popupAdapter;
    HolderView lastviewholer;
    /**
     * Selected index per level, in the order stage, subject, version, grade; initView fills it
     * with four zeros, so a level counts as "first item selected" until something else is picked.
     */
    int lastposition = -1;
    /**
     * Which dropdown the popup currently belongs to: 1 stage, 2 subject, 3 version, 4 grade.
     * PopupAdapter, setClickPop and hidePopup branch on it, and type - 1 indexes listpos.
     */
    int type = 0;
    List<String> listpos_name = new ArrayList<>();
    List<Integer> listpos = new ArrayList<>();
    /**
     * Chapter pair "firstId,childId" loaded from an existing homework; setChapter uses it to
     * restore the selection in the chapter tree, and any new dropdown pick clears it.
     */
    String meizi_chapter = "";
    String directory;
    /**
     * Ids of the chosen top-level chapter and its child, set by a child click in the chapter list
     * or restored from meizi_chapter; saveAndUpload requires chapterFirstId whenever the grade row
     * is enabled.
     */
    private String chapterFirstId = "", chapterId;
    private ChapterExpandableAdapter chapterExpandableAdapter;
    /**
     * Snapshot of the form built by saveHomeWorkInfo; created on the first submit and reused after
     * that, then read by saveModifyHomework and saveClassInfoWithVideo.
     */
    private HomeworkBodyBean homeworkBodyBean;


    ArrayList<WriteHomeworkBean.StageBean> stageBeans;
    private EditText etKnowledge;
    private TextView tvWriteName;
    TextView tv_ExpandableListView;
    /**
     * Mode taken from the "style" extra in initView; defaults to 0 when the extra is absent.
     */
    int style;
    private ImageView ivDirectory;
    private RelativeLayout saveUpload;
    private ImageView siv;
    private TextView tv_save_and_upload;
    String pid;
    String hwid;
    /**
     * Read from the intent in initnewData and read again in saveClassInfoWithVideo; timerHandler
     * builds the local record key from it.
     */
    String requireid;//需求id
    private String VideoSavePath;
    /**
     * Response of the "modifyhomework" request; saveModifyHomework copies its upload block back
     * into the edit request, so edit mode depends on showHomework having succeeded first.
     */
    ModifyHomeworkBean modifyHomeworkBean;
    /**
     * The four ids are the current cascade selection; setChapter recomputes them from listpos, and
     * PopupAdapter's click handler also sets the one for the level being picked.
     */
    String subject_id = "";
    String stage_id = "";
    String version_id = "";
    String grade_id = "";

    private RoundProgressBar mRoundProgress;

    String VideoPicPath;

    private ImageView img_corss;

    private TextView tv_save_record;

    LinearLayout ll_save_video;

    ScrollView scr_write;


    private float startX;
    private float startY;
    private float downY, donwX;
    private ArrayList<HomeworkChapterBean.DataBean> mChapterFirstBeanList = new ArrayList<>();
    TriangleView_webview write_triangleview = null;
    private NetWorkErrorView netWorkErrorView;

    /**
     * Set between onBefore and onAfter of the category request; the error view's retry button is
     * ignored while it is true, so taps cannot start a second request.
     */
    private boolean isRefreshing = false; //加载中
    /**
     * True from the first progress callback until the upload finishes, fails or is cancelled;
     * while it is set the back arrow and the back key do not close the screen.
     */
    private boolean isUploading=false;//正在上传

    /**
     * Connection state at registration time: 0 Wi-Fi, 1 mobile data, 2 no network. The watcher in
     * setNetStyle compares against it to decide whether to cancel and whether to toast.
     */
    private int netStatue = 0;

    private NetStatueBroadCastReceiver netStatueBroadCastReceiver;

    boolean scroll;


    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // The "style" extra is read here, before any request runs, because parsingData and
        // saveAndUpload branch on it later.
        setContentView(R.layout.activity_write_homework);
        style = getIntent().getIntExtra("style", 0);
        rl_write = (RelativeLayout) findViewById(R.id.rl_write);
        // The form stays hidden until the category request answers; onError keeps it hidden and
        // shows the error view instead.
        rl_write.setVisibility(View.GONE);
        ll_save_video = (LinearLayout) findViewById(R.id.ll_save_video);
        // The empty listener makes the upload overlay consume clicks, so taps on it do not reach
        // the form behind it while a video is uploading.
        ll_save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_ExpandableListView = (TextView) findViewById(R.id.tv_ExpandableListView);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        rl_period = (RelativeLayout) findViewById(R.id.rl_period);
        netWorkErrorView = (NetWorkErrorView) findViewById(R.id.error_layout);
        rl_subjects = (RelativeLayout) findViewById(R.id.rl_subjects);
        rl_book = (RelativeLayout) findViewById(R.id.rl_book);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        scr_write = (ScrollView) findViewById(R.id.scr_write);
        tv_web_title.setText("填写作业信息");
        iv_period = (ImageView) findViewById(R.id.iv_period);
        et_title = (EditText) findViewById(R.id.et_title);
        loadingView = new LoadingView(this);
        tvPeriod = (TextView) findViewById(R.id.tv_period);
        ivSubjects = (ImageView) findViewById(R.id.iv_subjects);
        tvSubjects = (TextView) findViewById(R.id.tv_subjects);
        ivVersion = (ImageView) findViewById(R.id.iv_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        ivBook = (ImageView) findViewById(R.id.iv_book);
        tvBook = (TextView) findViewById(R.id.tv_book);
        notice_try_again = (TextView) findViewById(R.id.notice_try_again);
        classDirectory = (ExpandableListView) findViewById(R.id.class_directory);
        tvWriteName = (TextView) findViewById(R.id.tv_write_name);
        etKnowledge = (EditText) findViewById(R.id.et_knowledge);
        saveUpload = (RelativeLayout) findViewById(R.id.save_upload);
        siv = (ImageView) findViewById(R.id.siv);
        tv_save_and_upload = (TextView) findViewById(R.id.tv_save_and_upload);
        popupAdapter = new PopupAdapter();
        chapterExpandableAdapter = new ChapterExpandableAdapter(this, mChapterFirstBeanList);
        classDirectory.setAdapter(chapterExpandableAdapter);


        // Returning true consumes group clicks, so groups cannot be collapsed by tapping;
        // setChapter expands every group after loading.
        classDirectory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        // The group and child positions are bounds-checked against the loaded list before use. The
        // handler records the top-level id and the child id, marks the child as current in the
        // adapter, and keeps its name for the result screen. It returns false so the list still
        // does its default handling.
        classDirectory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                if (mChapterFirstBeanList != null && mChapterFirstBeanList.size() > groupPosition) {
                    HomeworkChapterBean.DataBean chapterFirstBean = mChapterFirstBeanList.get(groupPosition);
                    if (chapterFirstBean != null &&
                            chapterFirstBean.getSub() != null && chapterFirstBean.getSub().size() > childPosition) {
                        HomeworkChapterBean.DataBean.SubBean chapterSecordBean = chapterFirstBean.getSub().get(childPosition);
                        chapterFirstId = chapterFirstBean.getId();
                        chapterId = chapterSecordBean.getId();
                        chapterExpandableAdapter.setCurId(chapterId);
                        directory = chapterSecordBean.getName();
                    }
                }
                return false;
            }
        });
        // Four empty entries, one per level, so the popup click handler can insert at indexes 0 to
        // 3 without going out of range.
        listpos_name.add("");
        listpos_name.add("");
        listpos_name.add("");
        listpos_name.add("");
        // Every level starts at index 0, so setClickModify_Pop and setChapter pick the first entry
        // of each list until another is chosen.
        listpos.add(0);
        listpos.add(0);
        listpos.add(0);
        listpos.add(0);

        // Both paths come from the recording screen; they are passed back unchanged in the result
        // intent and VideoSavePath is also the file that gets uploaded.
        VideoPicPath = getIntent().getStringExtra("VideoPicPath");
        VideoSavePath = getIntent().getStringExtra("VideoSavePath");

        mRoundProgress = (RoundProgressBar) findViewById(R.id.round_progress_bar);
        // Progress is shown on a 0–100 scale, matching the percent values that
        // LanvoNixUploadManager reports.
        mRoundProgress.setMax(100);

        img_corss = (ImageView) findViewById(R.id.img_corss);
        tv_save_record = (TextView) findViewById(R.id.tv_save_record);


        // The receiver registered here is unregistered in onDestroy.
        setNetStyle();

    }

    /**
     * Registers a connectivity receiver and records the current connection type in netStatue, then
     * reacts to later changes by cancelling any upload. For example, starting on Wi-Fi (netStatue
     * 0) and then switching to mobile data cancels the upload once, sets netStatue to 1 and shows
     * the no-Wi-Fi toast.
     */
    private void setNetStyle(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatueBroadCastReceiver = new NetStatueBroadCastReceiver();
        this.registerReceiver(netStatueBroadCastReceiver, intentFilter);

        netStatueBroadCastReceiver.addNetStatueWatcher(new OnNetStatueWatcher() {
            @Override
            public void NetStatue(Boolean isNetStatueChanged) {
                // Only real changes are handled; the unbraced if covers the whole
                // available/unavailable branch below it.
                if(isNetStatueChanged)
                if (NetWorkUtils.isNetworkAvailable(WriteHomeworkActivity.this)) {
                    if (!NetWorkUtils.isWifi(WriteHomeworkActivity.this)) {
                        // The switch to mobile data cancels only when the screen started on Wi-Fi;
                        // netStatue becomes 1 here, so a second switch to mobile data does not
                        // cancel again.
                        if(netStatue==0){
                            netStatue = 1;
                            // Cancel, hide the overlay, zero both the ring and percentNow, and
                            // drop any queued completion message, so a late completion cannot mark
                            // the video as uploaded.
                            LanvoNixUploadManager.cancel();
                            ll_save_video.setVisibility(View.GONE);
                            mRoundProgress.setProgress(0);
                            percentNow = 0;
                            isUploading = false;
                            timerHandler.removeMessages(UPLOAD_COMPLETE);
                            ToastMaster.showLongToast(WriteHomeworkActivity.this,R.string.net_chang_no_wifi);
                        }
                    }
                } else {
                    // The unbraced if guards only the toast; losing the network cancels and resets
                    // the upload whatever netStatue holds.
                    if(netStatue != 2)
                    ToastMaster.showLongToast(WriteHomeworkActivity.this,R.string.net_work_error);
                    LanvoNixUploadManager.cancel();
                    ll_save_video.setVisibility(View.GONE);
                    mRoundProgress.setProgress(0);
                    percentNow = 0;
                    isUploading = false;
                    timerHandler.removeMessages(UPLOAD_COMPLETE);
                }
            }
        });
        // The initial state is taken once at registration, since the watcher only fires on later
        // changes.
        if(NetWorkUtils.isNetworkAvailable(this)){
            if(NetWorkUtils.isWifi(this)){
                netStatue = 0;
            }else {
                netStatue = 1;
            }
        }else {
            netStatue = 2;
        }
    }


    /**
     * Loads the existing homework by the "hwid" extra. A null body or code "1" hides the form and
     * shows the resource error. Otherwise parsingModifyData fills the form, which needs the
     * category maps from parsingData to already be built. Failures in onError are not reported to
     * the user.
     */
    private void showHomework() {
        /****
         * 这个接口是获取当前作业信息
         * 一定要转入一个hwid
         ****/
        final Map<String, String> params = new HashMap<>();
        params.put("ver", "2.0");
        params.put("os", "android");
        params.put("token", UserInfoMrg.getInstance().getToken());
        params.put("projectid", pid);
        String hwid = getIntent().getStringExtra("hwid");

        params.put("hwid", hwid);
        YXNetWorkManager.getInstance().invoke(WriteHomeworkActivity.this, "modifyhomework", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                modifyHomeworkBean = JSON.parseObject(response, ModifyHomeworkBean.class);
                if (modifyHomeworkBean == null || "1".equals(modifyHomeworkBean.getCode())) {
                    rl_write.setVisibility(View.GONE);
                    ErrorShowUtils.showResouceError(netWorkErrorView);
                } else {
                    if (modifyHomeworkBean != null) {
                        rl_write.setVisibility(View.VISIBLE);
                        netWorkErrorView.setGone();
                        parsingModifyData(modifyHomeworkBean);
                    }
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
            }
        });
    }

    /**
     * Maps the stored ids back to names by walking the category tree: for each stage whose id
     * matches, it looks up that stage's subjects by name, then versions, then grades, writing the
     * shown text and listpos at each level. For example, a matching stage at index 2 and subject
     * at index 0 give listpos [2,0,…]. The chapter pair is then stored so setChapter can restore
     * it, and setClickModify_Pop enables the dropdowns for the restored path.
     */
    private void parsingModifyData(ModifyHomeworkBean modifyHomeworkBean) {
        if (modifyHomeworkBean != null) {
            ModifyHomeworkBean.BodyBean modifyHomeworkBody = modifyHomeworkBean.getBody();
            et_title.setText(modifyHomeworkBody.getTitle());
            etKnowledge.setText(modifyHomeworkBody.getMeizi_keyword());
            if (stageBeans != null) {
                for (int i = 0; i < stageBeans.size(); i++) {
                    // A homework without a stored stage id returns here, which also skips the
                    // chapter restore below.
                    if (modifyHomeworkBody.getMeizi_segment() == null) return;
                    if (modifyHomeworkBody.getMeizi_segment().equals(stageBeans.get(i).getId())) {
                        tvPeriod.setText(stageBeans.get(i).getName());
                        listpos.set(0, i);
                        List<WriteHomeworkBean.StageBean.SubjectBean> subjectBeen = subjectMap.get(stageBeans.get(i).getName());
                        for (int ib = 0; ib < subjectBeen.size(); ib++) {
                            if (subjectBeen.get(ib).getId().equals(modifyHomeworkBody.getMeizi_study())) {
                                tvSubjects.setText(subjectBeen.get(ib).getName());
                                listpos.set(1, ib);
                                List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean> versionBeen = versionMap.get(stageBeans.get(i).getName() + subjectBeen.get(ib).getName());
                                for (int iv = 0; iv < versionBeen.size(); iv++) {
                                    if (versionBeen.get(iv).getId().equals(modifyHomeworkBody.getMeizi_edition())) {
                                        tvVersion.setText(versionBeen.get(iv).getName());
                                        listpos.set(2, iv);
                                        List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeen = gradeMap.get(stageBeans.get(i).getName() + subjectBeen.get(ib).getName() + versionBeen.get(iv).getName());
                                        for (int ig = 0; ig < gradeBeen.size(); ig++) {
                                            if (gradeBeen.get(ig).getId().equals(modifyHomeworkBody.getMeizi_grade())) {
                                                tvBook.setText(gradeBeen.get(ig).getName());
                                                listpos.set(3, ig);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Stored before setChapter so the chapter response can select the saved child once
                // the tree arrives.
                meizi_chapter = modifyHomeworkBody.getMeizi_chapter();
                setChapter();
                setClickModify_Pop(tvPeriod.getText().toString());
            }
        }
    }

    /**
     * Enables or disables each lower dropdown depending on whether the current stage, and the
     * subject and version at listpos[1] and listpos[2], have children. Unlike setClickPop it never
     * changes the lower levels' text, so names restored by parsingModifyData stay in place. With
     * an empty name (new homework) the subject lookup finds nothing and all three lower rows are
     * disabled.
     */
    private void setClickModify_Pop(String name) {
        tvPeriod.setText(name);
        iv_period.setVisibility(View.VISIBLE);
        iv_period.setBackgroundResource(R.drawable.write_arror_down);
        List<WriteHomeworkBean.StageBean.SubjectBean> subjectBeen = subjectMap.get(name);
        if (subjectBeen != null && subjectBeen.size() > 0) {
            ivSubjects.setBackgroundResource(R.drawable.write_arror_down);
            ivSubjects.setVisibility(View.VISIBLE);
            rl_subjects.setEnabled(true);
            ArrayList<WriteHomeworkBean.StageBean.SubjectBean.VersionBean> versionBeen = subjectBeen.get(listpos.get(1)).getSub();
            if (versionBeen != null && versionBeen.size() > 0) {
                ivVersion.setBackgroundResource(R.drawable.write_arror_down);
                ivVersion.setVisibility(View.VISIBLE);
                rl_version.setEnabled(true);
                ArrayList<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeen = versionBeen.get(listpos.get(2)).getSub();
                if (gradeBeen != null && gradeBeen.size() > 0) {
                    ivBook.setBackgroundResource(R.drawable.write_arror_down);
                    ivBook.setVisibility(View.VISIBLE);
                    rl_book.setEnabled(true);
                } else {
                    ivBook.setVisibility(View.INVISIBLE);
                    rl_book.setEnabled(false);
                }
            } else {
                ivVersion.setVisibility(View.INVISIBLE);
                rl_version.setEnabled(false);
                ivBook.setVisibility(View.INVISIBLE);
                rl_book.setEnabled(false);
            }
        } else {
            ivSubjects.setVisibility(View.INVISIBLE);
            rl_subjects.setEnabled(false);
            ivBook.setVisibility(View.INVISIBLE);
            rl_book.setEnabled(false);
            ivVersion.setVisibility(View.INVISIBLE);
            rl_version.setEnabled(false);
        }


    }

    /**
     * Arrow up means the popup for that row is open, arrow down means closed.
     */
    private void setBackgroundResourse(ImageView iv, boolean isopen) {
        if (isopen) {
            iv.setBackgroundResource(R.drawable.write_arror_up);
        } else {
            iv.setBackgroundResource(R.drawable.write_arror_down);
        }
    }

    @Override
    protected void initListener() {
        rl_period.setOnClickListener(this);
        rl_subjects.setOnClickListener(this);
        rl_book.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        saveUpload.setOnClickListener(this);
        siv.setOnClickListener(this);
        tv_save_and_upload.setOnClickListener(this);
        img_corss.setOnClickListener(this);
        img_web_left.setOnClickListener(this);
        tv_ExpandableListView.setOnClickListener(this);
        // The retry button reruns the full startup request, but only when no request is already in
        // flight.
        netWorkErrorView.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                if (!isRefreshing)
                    initnewData();
            }
        });
        // Swaps the button to its pressed look on down and move, and back to normal on up. It
        // returns false so the click listener on the same view still fires and starts the upload.
        saveUpload.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        siv.setImageResource(R.drawable.upload_pressed);
                        tv_save_and_upload.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        siv.setImageResource(R.drawable.upload_pressed);
                        tv_save_and_upload.setTextColor(getResources().getColor(R.color.color_white));

                        break;
                    case MotionEvent.ACTION_UP:
                        siv.setImageResource(R.drawable.upload_normal);
                        tv_save_and_upload.setTextColor(getResources().getColor(R.color.color_0067be));
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Runs the startup sequence: read the ids from the intent, request an upload token in
     * parallel, then request the stage/subject/version/grade tree. The token call is not awaited,
     * so uploadVideo checks QiniuToken itself and requests it again when it is missing.
     */
    private void initnewData() {
        requireid = getIntent().getStringExtra("requireid");//需求id
        hwid = getIntent().getStringExtra("hwid");//作业id
        //进入界面立马获取七牛token
        getQiniuToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoMrg.getInstance().getToken());
        pid = getIntent().getStringExtra("pid");
        // The request asks for the category tree with the version and grade levels included; the
        // response is handled by parsingData.
        params.put("flag", "0");
        params.put("code", "version_grade");
        YXNetWorkManager.getInstance().invoke(this, "homework_write", params, new YXRandomCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.show();
                isRefreshing = true;
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingView.dismiss();
                isRefreshing = false;
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                // The form is shown before parsing, so a body that parses to null leaves an empty
                // but visible form.
                rl_write.setVisibility(View.VISIBLE);
                WriteHomeworkBean writeHomeworkBean = JSON.parseObject(response, WriteHomeworkBean.class);
                if (writeHomeworkBean != null) {
                    parsingData(writeHomeworkBean);
                }

            }

            @Override
            public void onError(String message, boolean isMock) {
                rl_write.setVisibility(View.GONE);
                ErrorShowUtils.showResouceError(netWorkErrorView);
            }
        });
    }

    @Override
    protected void initData() {
        // Without a connection no request is made and only the no-network error view is shown; its
        // retry button later calls initnewData.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ErrorShowUtils.showNoNet(netWorkErrorView);
        } else {
            initnewData();
        }

    }

    /**
     * Indexes the tree into the three name-keyed maps, then chooses the mode. For a stage "S1"
     * with subject "Math" and version "V2", subjectMap gets "S1", versionMap gets "S1Math" and
     * gradeMap gets "S1MathV2". Entries with the same key overwrite earlier ones. Edit mode and
     * any unknown style load the existing homework; style 2 only sets up the empty dropdown state.
     */
    private void parsingData(WriteHomeworkBean writeHomeworkBean) {
        stageBeans = writeHomeworkBean.getData();
        if (stageBeans != null && stageBeans.size() > 0)
            for (WriteHomeworkBean.StageBean stageBean : stageBeans) {
                subjectMap.put(stageBean.getName(), stageBean.getSub());
                for (WriteHomeworkBean.StageBean.SubjectBean subjectBean : stageBean.getSub()) {
                    versionMap.put(stageBean.getName() + subjectBean.getName(), subjectBean.getSub());
                    for (WriteHomeworkBean.StageBean.SubjectBean.VersionBean versionBean : subjectBean.getSub()) {
                        gradeMap.put(stageBean.getName() + subjectBean.getName() + versionBean.getName(), versionBean.getSub());
                    }
                }
            }
        if (style == 1) {
            //修改作业
            showHomework();
        } else if (style == 2) {
            //新增
            setClickModify_Pop("");
        } else {
            //两者都不是
            showHomework();
        }

    }

    /**
     * Each dropdown case fills listname from the map matching the names shown for the higher
     * levels and opens the popup under its arrow. A second tap while a popup is open closes it
     * instead. An empty or missing list returns before the popup opens, leaving ishowPopup false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_web_left:
                if(!isUploading)
                this.finish();
                break;
            case R.id.rl_period:
                // The stage case clears listname before the open/close check, unlike the other
                // cases, which clear it only when opening.
                listname.clear();
                if (!ishowPopup) {
                    type = 1;
                    if (stageBeans == null || stageBeans.size() == 0) return;
                    for (WriteHomeworkBean.StageBean key : stageBeans) {
                        listname.add(key.getName());
                    }
                    popupAdapter.notifyDataSetChanged();
                    showPopupwindow2(iv_period);
                    setBackgroundResourse(iv_period, true);
                    ishowPopup = true;
                } else {
                    setBackgroundResourse(iv_period, false);
                    hidePopup();
                }
                break;
            case R.id.rl_subjects:
                if (!ishowPopup) {
                    type = 2;
                    listname.clear();
                    List<WriteHomeworkBean.StageBean.SubjectBean> subjectBeans = subjectMap.get(tvPeriod.getText().toString());
                    if (subjectBeans == null || subjectBeans.size() == 0) return;
                    if (subjectBeans != null)
                        for (int i = 0; i < subjectBeans.size(); i++) {
                            listname.add(subjectBeans.get(i).getName());
                        }
                    popupAdapter.notifyDataSetChanged();
                    showPopupwindow2(ivSubjects);
                    setBackgroundResourse(ivSubjects, true);
                    ishowPopup = true;
                } else {
                    setBackgroundResourse(ivSubjects, false);
                    hidePopup();
                }
                break;
            case R.id.rl_version:
                if (!ishowPopup) {
                    type = 3;
                    listname.clear();
                    List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean> versionBeans = versionMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString());
                    if (versionBeans == null || versionBeans.size() == 0) return;
                    for (int i = 0; i < versionBeans.size(); i++) {
                        listname.add(versionBeans.get(i).getName());
                    }
                    popupAdapter.notifyDataSetChanged();
                    showPopupwindow2(ivVersion);
                    setBackgroundResourse(ivVersion, true);
                    ishowPopup = true;
                } else {
                    hidePopup();
                    setBackgroundResourse(ivVersion, false);
                }
                break;
            case R.id.rl_book:
                if (!ishowPopup) {
                    type = 4;
                    listname.clear();
                    List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeans = gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString());
                    if (gradeBeans == null || gradeBeans.size() == 0) return;
                    for (int i = 0; i < gradeBeans.size(); i++) {
                        listname.add(gradeBeans.get(i).getName());
                    }
                    popupAdapter.notifyDataSetChanged();
                    showPopupwindow2(ivBook);
                    setBackgroundResourse(ivBook, true);
                    ishowPopup = true;
                } else {
                    hidePopup();
                    setBackgroundResourse(ivBook, false);
                }
                break;

            // Tapping the chapter placeholder text reruns the chapter request, which is how a
            // failed load gets retried.
            case R.id.tv_ExpandableListView:
                setChapter();
                break;
            case R.id.save_upload:
            case R.id.siv:
            case R.id.tv_save_and_upload:
                save_upload();
                break;
            // Close button on the upload overlay: it aborts the transfer and resets the same state
            // that the network watcher resets, including dropping a queued completion message.
            case R.id.img_corss:
                LanvoNixUploadManager.cancel();
                ll_save_video.setVisibility(View.GONE);
                mRoundProgress.setProgress(0);
                percentNow = 0;
                isUploading = false;
                timerHandler.removeMessages(UPLOAD_COMPLETE);
                break;

        }
    }

    /**
     * Checks the connection before submitting: no network only shows a toast, and mobile data asks
     * for confirmation first. Only the dialog's right button continues to saveAndUpload; the left
     * one just dismisses.
     */
    private void save_upload(){
        if (NetWorkUtils.isNetworkAvailable(WriteHomeworkActivity.this)) {
            if (!NetWorkUtils.isWifi(WriteHomeworkActivity.this)) {
                final RecordVideoDialog wifi_dialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.no_wifi, R.string.is_go_on, R.string.cancel, R.string.upload);
                wifi_dialog.show();
                wifi_dialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                    @Override
                    public void clickLeft() {
                        wifi_dialog.dismiss();
                    }

                    @Override
                    public void clickRight() {
                        wifi_dialog.dismiss();
                        saveAndUpload();
                    }
                });
            }else {
                saveAndUpload();
            }
        }else {
            ToastMaster.showToast(WriteHomeworkActivity.this, R.string.no_net);
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure: title, knowledge points, stage,
     * then a chapter, which is required only while the grade row is enabled. The form is
     * snapshotted before branching. Style 1 posts an edit, styles 2 and 3 upload the video first,
     * and any other style does nothing after the snapshot.
     */
    private void saveAndUpload(){
        if (StringUtils.isEmpty(et_title.getText().toString())) {
            ToastMaster.showToast(WriteHomeworkActivity.this, R.string.no_title);
            return;
        }
        if (StringUtils.isEmpty(etKnowledge.getText().toString())) {
            ToastMaster.showToast(WriteHomeworkActivity.this, R.string.no_knowlegde_point);
            return;
        }
        if (StringUtils.isEmpty(stage_id)) {
            ToastMaster.showToast(WriteHomeworkActivity.this, R.string.no_subject);
            return;
        }
        if (rl_book.isEnabled() == true && StringUtils.isEmpty(chapterFirstId)) {
            ToastMaster.showToast(WriteHomeworkActivity.this, R.string.no_derictory);
            return;
        }
        saveHomeWorkInfo();
        if (style == 1) {
            //修改作业
            saveModifyHomework();
        } else if (style == 2) {
            //新增
            uploadVideo();
        } else if (style == 3) {
            //两者都不是
            uploadVideo();
        }
    }


    /**
     * Sends the edited form as a JSON list of seven id/content pairs, including the upload block
     * copied from the loaded homework, so the stored video stays attached. Code "0" returns result
     * 2 with a HomeworkBean and the video paths and closes the screen; code "1" shows a retry
     * toast. Any exception, such as a missing loaded homework, is caught and only printed.
     */
    private void saveModifyHomework() {
        try {
            if (homeworkBodyBean != null) {
                HomeworkVideoInfo homeworkVideoInfo = new HomeworkVideoInfo();
                homeworkVideoInfo.setDownloadUrl(modifyHomeworkBean.getBody().getUpload().getDownloadUrl());
                homeworkVideoInfo.setFileName(modifyHomeworkBean.getBody().getUpload().getFileName());
                homeworkVideoInfo.setPreviewUrl(modifyHomeworkBean.getBody().getUpload().getPreviewUrl());
                homeworkVideoInfo.setResId(modifyHomeworkBean.getBody().getUpload().getResId());
                JSON.toJSONString(homeworkVideoInfo);

                // Each HomeWorkInfo pairs a server field name with its value; the list order is
                // the order the fields appear in the JSON content string.
                ArrayList<HomeWorkInfo> homeWorkInfoList = new ArrayList<HomeWorkInfo>();
                HomeWorkInfo h0 = new HomeWorkInfo();
                HomeWorkInfo h1 = new HomeWorkInfo();
                HomeWorkInfo h2 = new HomeWorkInfo();
                HomeWorkInfo h3 = new HomeWorkInfo();
                HomeWorkInfo h4 = new HomeWorkInfo();
                HomeWorkInfo h5 = new HomeWorkInfo();
                HomeWorkInfo h6 = new HomeWorkInfo();
                h0.setId("meizi_segment");
                h0.setContent(homeworkBodyBean.getMeizi_segment());
                h1.setId("meizi_study");
                h1.setContent(homeworkBodyBean.getMeizi_study());
                h2.setId("meizi_edition");
                h2.setContent(homeworkBodyBean.getMeizi_edition());
                h3.setId("meizi_grade");
                h3.setContent(homeworkBodyBean.getMeizi_grade());
                h4.setId("meizi_chapter");
                h4.setContent(homeworkBodyBean.getMeizi_chapter());
                h5.setId("meizi_keyword");
                h5.setContent(homeworkBodyBean.getMeizi_keyword());
                h6.setId("upload");
                h6.setContent(homeworkVideoInfo);
                homeWorkInfoList.add(h0);
                homeWorkInfoList.add(h1);
                homeWorkInfoList.add(h2);
                homeWorkInfoList.add(h3);
                homeWorkInfoList.add(h4);
                homeWorkInfoList.add(h5);
                homeWorkInfoList.add(h6);
                String content = JSON.toJSONString(homeWorkInfoList);
                Map<String, String> map = new HashMap<>();
                map.put("ver", "2.0");
                map.put("os", "android");
                map.put("token", UserInfoMrg.getInstance().getToken());
                final String hwid = getIntent().getStringExtra("hwid");
                map.put("pid", pid);
                map.put("requireid", requireid);
                LogInfo.log(TAG,"requireid:"+requireid);

                map.put("hwid", hwid);
                LogInfo.log(TAG,content);
                map.put("content", content);
                map.put("title", homeworkBodyBean.getTitle());
                YXNetWorkManager.getInstance().invoke(WriteHomeworkActivity.this, "homework_modify", map, new YXRandomCallBack() {
                    @Override
                    public void onResponse(String response, boolean isMock) {
                        HomeworkModifyBean homeworkModifyBean = JSON.parseObject(response, HomeworkModifyBean.class);
                        if (homeworkModifyBean.getCode().equals("0")) {
                            //修改成功 跳转到到详情界面
                            Intent intent = new Intent(WriteHomeworkActivity.this, HomeworkInfoActivity.class);
                            Bundle bundle = new Bundle();
                            HomeworkBean homeworkBean = new HomeworkBean();
                            homeworkBean.setTitle(et_title.getText().toString());
                            homeworkBean.setPeriod(tvPeriod.getText().toString());
                            homeworkBean.setSubject(tvSubjects.getText().toString());
                            homeworkBean.setVersion(tvVersion.getText().toString());
                            homeworkBean.setBook(tvBook.getText().toString());
                            homeworkBean.setDirectory(directory);
                            homeworkBean.setHwid("" + hwid);
                            homeworkBean.setKnowledge(etKnowledge.getText().toString());
                            bundle.putSerializable("homeworkBean", homeworkBean);
                            intent.putExtras(bundle);
                            intent.putExtra("VideoSavePath", VideoSavePath);
                            intent.putExtra("VideoPicPath", VideoPicPath);
                            // Result code 2 together with the bundled HomeworkBean is what the
                            // calling screen receives when the edit succeeds.
                            WriteHomeworkActivity.this.setResult(2, intent);
                            TCAgent.onEvent(WriteHomeworkActivity.this, "上传作业", "成功修改作业信息");
                            TCAgent.onEvent(WriteHomeworkActivity.this, "上传作业", "成功上传作业");
                            finish();
                        } else if (homeworkModifyBean.getCode().equals("1")) {
                            //上传失败
                            Toast.makeText(WriteHomeworkActivity.this, "上传失败请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(String message, boolean isMock) {
                        Toast.makeText(WriteHomeworkActivity.this, "网络异常请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers an uploaded video with the server. The homework details go into a JSON "reserve"
     * string, categoryIds joins the four level ids with commas (e.g. "s1,m2,v3,g4"), and rid
     * carries the file's MD5 so the server can match the stored object. It runs only from an
     * upload completion, after md5Name, VideoName and videoSizeKb have been set.
     */
    private void saveClassInfoWithVideo() {
        try {
            if (homeworkBodyBean != null) {
                String categoryIds =  homeworkBodyBean.getMeizi_segment()+","+homeworkBodyBean.getMeizi_study()+","+homeworkBodyBean.getMeizi_edition()+","+homeworkBodyBean.getMeizi_grade();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("typeId",1001);
                jsonObject.put("title",homeworkBodyBean.getTitle());
                jsonObject.put("description",homeworkBodyBean.getMeizi_keyword());
                LogInfo.log(TAG,"chapter::"+homeworkBodyBean.getMeizi_chapter());
                jsonObject.put("chapter",homeworkBodyBean.getMeizi_chapter());
                jsonObject.put("shareType",0);
                jsonObject.put("status",-1);

                String pid = getIntent().getStringExtra("pid");
                // The ids are read from the intent again here, so this request does not depend on
                // initnewData having run.
                hwid = getIntent().getStringExtra("hwid");
                requireid = getIntent().getStringExtra("requireid");//需求id
                jsonObject.put("projectid",pid);
                jsonObject.put("requireid",requireid);
                jsonObject.put("hwid",hwid);
                jsonObject.put("categoryIds",categoryIds);


                String reserve = jsonObject.toString();
                Map<String,String> map = new HashMap<>();
                map.put("action","qiniuc");
                map.put("filename",VideoName);
                map.put("filesize",videoSizeKb);
                map.put("ext","mp4");
                map.put("rid",md5Name);
                map.put("token",UserInfoMrg.getInstance().getToken());
                map.put("ver","2.0");
                map.put("reserve",reserve);

                YXNetWorkManager.getInstance().invoke(this, "uploadHomework", map, new YXRandomCallBack() {
                    @Override
                    public void onResponse(String response, boolean isMock) {
                        HomeworkModifyBean homeworkModifyBean = JSON.parseObject(response, HomeworkModifyBean.class);
                        if (homeworkModifyBean.getCode().equals("0")) {
                            //修改成功 跳转到到详情界面
                            Intent intent = new Intent(WriteHomeworkActivity.this, HomeworkInfoActivity.class);
                            Bundle bundle = new Bundle();
                            HomeworkBean homeworkBean = new HomeworkBean();
                            homeworkBean.setTitle(et_title.getText().toString());
                            homeworkBean.setPeriod(tvPeriod.getText().toString());
                            homeworkBean.setSubject(tvSubjects.getText().toString());
                            homeworkBean.setVersion(tvVersion.getText().toString());
                            homeworkBean.setBook(tvBook.getText().toString());
                            homeworkBean.setDirectory(directory);
                            // The server returns the new resource id, which becomes the homework
                            // id shown on the detail screen and is stored in hwid for the local
                            // record written by timerHandler.
                            homeworkBean.setHwid("" + homeworkModifyBean.getResid());
                            hwid = ""+homeworkModifyBean.getResid();
                            homeworkBean.setKnowledge(etKnowledge.getText().toString());
                            bundle.putSerializable("homeworkBean", homeworkBean);
                            intent.putExtras(bundle);
                            intent.putExtra("VideoSavePath", VideoSavePath);
                            intent.putExtra("VideoPicPath", VideoPicPath);
                            WriteHomeworkActivity.this.setResult(2, intent);
                            // The completion message is queued before finish; the handler then
                            // runs on the main thread and updates the local upload record.
                            timerHandler.sendEmptyMessage(UPLOAD_COMPLETE);
                            finish();
                        } else {
                            //上传失败
                            timerHandler.sendEmptyMessage(UPLOAD_HOMEWORK_ERROR);
                            Toast.makeText(WriteHomeworkActivity.this, "上传失败请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        LogInfo.log(TAG,"respnse:"+response);
                    }

                    @Override
                    public void onError(String message, boolean isMock) {
                        timerHandler.sendEmptyMessage(UPLOAD_HOMEWORK_ERROR);
                        Toast.makeText(WriteHomeworkActivity.this, "上传失败请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the form into homeworkBodyBean. The chapter becomes "firstId,childId", or "" when
     * neither id is set; with only one set, the other side is joined as it stands, e.g. "c1," + ""
     * gives "c1,".
     */
    private void saveHomeWorkInfo() {
        if (homeworkBodyBean == null) {
            homeworkBodyBean = new HomeworkBodyBean();
        }
        homeworkBodyBean.setTitle(et_title.getText().toString());
        homeworkBodyBean.setMeizi_keyword(etKnowledge.getText().toString());
        if(StringUtils.isEmpty(chapterFirstId) && StringUtils.isEmpty(chapterId)){
            homeworkBodyBean.setMeizi_chapter("");
        }else{
            homeworkBodyBean.setMeizi_chapter(chapterFirstId + "," + chapterId);
        }

        homeworkBodyBean.setMeizi_edition(version_id);
        homeworkBodyBean.setMeizi_grade(grade_id);
        homeworkBodyBean.setMeizi_segment(stage_id);
        homeworkBodyBean.setMeizi_study(subject_id);
    }

    /**
     * Closes the popup and resets the arrow of whichever row type points to; ishowPopup is cleared
     * even when no popup window has been created yet.
     */
    void hidePopup() {
        if (mpopupWindow != null) {
            if (mpopupWindow.isShowing()) {
                mpopupWindow.dismiss();
            }
            if (type == 1) {
                setBackgroundResourse(iv_period, false);
            } else if (type == 2) {
                setBackgroundResourse(ivSubjects, false);
            } else if (type == 3) {
                setBackgroundResourse(ivVersion, false);
            } else if (type == 4) {
                setBackgroundResourse(ivBook, false);
            }
        }
        ishowPopup = false;
    }

    /**
     * Shows the dropdown just below the tapped arrow and aligned with the title field, matching
     * that field's width. Height fits the list for fewer than five items (40dp each plus 6dp, e.g.
     * 3 items give 126dp) and is fixed at 226dp otherwise. The window behind is dimmed to half
     * alpha and restored in the dismiss listener.
     */
    private void showPopupwindow2(ImageView iv) {
        // The content view and its list are inflated once and reused; only the PopupWindow is
        // rebuilt on each call.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_write_homework, null);
            ListView lv_homework = (ListView) popupView.findViewById(R.id.lv_homework);
            lv_homework.setAdapter(popupAdapter);
        }
        if (listname.size() < 5) {
            mpopupWindow = new PopupWindow(popupView, et_title.getMeasuredWidth(), Utils.dip2px(this, 40) * listname.size() + Utils.dip2px(this, 6));
        } else {
            mpopupWindow = new PopupWindow(popupView, et_title.getMeasuredWidth(), Utils.dip2px(this, 226));
        }
        if (mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        //使屏幕背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        int[] location1 = new int[2];
        et_title.getLocationOnScreen(location1);
        popupView.measure(0, 0);
        // Focusable is on only while showAtLocation runs and is turned off right after, with
        // outside touches enabled, so dispatchTouchEvent still sees the touch that closes the
        // popup.
        mpopupWindow.setFocusable(true);
        mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mpopupWindow.showAtLocation(iv, 0, location1[0], location[1] + iv.getMeasuredHeight());
        mpopupWindow.setFocusable(false);
        mpopupWindow.setOutsideTouchable(true);
    }

    /**
     * Adapter for every dropdown level: it reads listname for the rows and type for the level, and
     * uses the ViewHolder pattern so recycled rows are rebound rather than inflated again.
     */
    private class PopupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listname.size();
        }

        @Override
        public Object getItem(int position) {
            return listname.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HolderView holder;
            if (null == convertView) {
                holder = new HolderView();
                convertView = View.inflate(WriteHomeworkActivity.this, R.layout.popup_homework_listview_item, null);
                holder.tv_write_name = (TextView) convertView.findViewById(R.id.tv_write_name);
                holder.iv_write_select = (ImageView) convertView.findViewById(R.id.iv_write_select);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            holder.tv_write_name.setText(listname.get(position));

            // Rebinding marks the row whose position equals the stored index for this level, so
            // reopening a dropdown shows the current choice highlighted.
            setLastClick(type, position, holder);

            final HolderView finalHolder = holder;
            final ImageView iv_write_select = finalHolder.iv_write_select;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are looked up by position in the map entry for the names shown above
                    // this level, which only works because listname was built from that same list
                    // in the same order.
                    if (type == 1) {//这里把改变的list值大小保存 前面是修改的范围 后面是名字
                        // add with an index inserts and shifts the later entries; this list is
                        // only written in this class.
                        listpos_name.add(0, listname.get(position));
                        stage_id = stageBeans.get(position).getId();
                    } else if (type == 2) {
                        listpos_name.add(1, tvPeriod.getText().toString() + listname.get(position));
                        subject_id = subjectMap.get(tvPeriod.getText().toString()).get(position).getId();
                    } else if (type == 3) {
                        listpos_name.add(2, tvPeriod.getText().toString() + tvSubjects.getText().toString() + listname.get(position));
                        version_id = versionMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString()).get(position).getId();
                    } else if (type == 4) {
                        listpos_name.add(3, tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString() + listname.get(position));
                        grade_id = gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString()).get(position).getId();
                    }

                    // type - 1 turns the level number 1–4 into the listpos index 0–3.
                    listpos.set(type - 1, position);
                    setLastClick(type, position, finalHolder);
                    lastviewholer = finalHolder;
                    finalHolder.iv_write_select.setVisibility(View.VISIBLE);
                    finalHolder.tv_write_name.setTextColor(ContextCompat.getColor(WriteHomeworkActivity.this, R.color.color_0067be));
                    // Changing any level invalidates the chosen chapter, so the chapter ids, the
                    // restore pair and the directory name are all cleared before the tree reloads.
                    chapterId = "";
                    chapterFirstId = "";
                    meizi_chapter = "";
                    directory = "";
                    setClickPop(listname.get(position), position);
                }


            });
            return convertView;
        }
    }


    /**
     * Highlights the row whose position equals listpos[type - 1]; every other row is reset, which
     * matters because recycled views keep the previous row's look.
     */
    private void setLastClick(int type, int position, HolderView holder) {
        if (listpos.get(type - 1) != -1 && listpos.get(type - 1) == position) {
            holder.iv_write_select.setVisibility(View.VISIBLE);
            holder.tv_write_name.setTextColor(ContextCompat.getColor(this, R.color.color_0067be));
        } else {
            holder.iv_write_select.setVisibility(View.INVISIBLE);
            holder.tv_write_name.setTextColor(ContextCompat.getColor(this, com.universalvideoview.R.color.color_334466));
        }
    }

    /**
     * Applies a pick and cascades down: each lower level falls back to its first entry and listpos
     * is reset to 0 for it. For example, picking a stage shows its first subject, that subject's
     * first version and that version's first grade. Levels with no entries are cleared and
     * disabled. Afterwards the chapter tree reloads and the popup closes.
     */
    private void setClickPop(String name, int position) {
        if (type == 1) {
            tvPeriod.setText(name);
            setBackgroundResourse(iv_period, false);
            List<WriteHomeworkBean.StageBean.SubjectBean> subjectBeen = subjectMap.get(name);
            if (subjectBeen.size() > 0) {
                ivSubjects.setBackgroundResource(R.drawable.write_arror_down);
                ivSubjects.setVisibility(View.VISIBLE);
                rl_subjects.setEnabled(true);
                tvSubjects.setText(subjectBeen.get(0).getName());
                listpos.set(1, 0);
                ArrayList<WriteHomeworkBean.StageBean.SubjectBean.VersionBean> versionBeen = subjectBeen.get(0).getSub();
                if (versionBeen.size() > 0) {
                    listpos.set(2, 0);
                    ivVersion.setBackgroundResource(R.drawable.write_arror_down);
                    ivVersion.setVisibility(View.VISIBLE);
                    rl_version.setEnabled(true);
                    tvVersion.setText(versionBeen.get(0).getName());
                    ArrayList<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeen = versionBeen.get(0).getSub();
                    if (gradeBeen.size() > 0) {
                        listpos.set(3, 0);
                        ivBook.setBackgroundResource(R.drawable.write_arror_down);
                        ivBook.setVisibility(View.VISIBLE);
                        rl_book.setEnabled(true);
                        tvBook.setText(gradeBeen.get(0).getName());

                    } else {
                        ivBook.setVisibility(View.INVISIBLE);
                        rl_book.setEnabled(false);
                        tvBook.setText("");
                    }
                } else {
                    ivVersion.setVisibility(View.INVISIBLE);
                    tvVersion.setText("");
                    rl_version.setEnabled(false);
                    ivBook.setVisibility(View.INVISIBLE);
                    rl_book.setEnabled(false);
                    tvBook.setText("");
                }
            } else {
                ivSubjects.setVisibility(View.INVISIBLE);
                rl_subjects.setEnabled(false);
                tvSubjects.setText("");
                ivBook.setVisibility(View.INVISIBLE);
                rl_book.setEnabled(false);
                tvBook.setText("");
                ivVersion.setVisibility(View.INVISIBLE);
                rl_version.setEnabled(false);
                tvVersion.setText("");
            }
        } else if (type == 2) {
            tvSubjects.setText(name);
            setBackgroundResourse(ivSubjects, false);
            rl_subjects.setEnabled(true);

            List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean> versionBeans = versionMap.get(tvPeriod.getText().toString() + name);
            if (versionBeans.size() > 0) {
                listpos.set(2, 0);
                ivVersion.setBackgroundResource(R.drawable.write_arror_down);
                ivVersion.setVisibility(View.VISIBLE);
                rl_version.setEnabled(true);
                tvVersion.setText(versionBeans.get(0).getName());
                ArrayList<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeen = versionBeans.get(0).getSub();
                if (gradeBeen.size() > 0) {
                    listpos.set(3, 0);
                    ivBook.setBackgroundResource(R.drawable.write_arror_down);
                    ivBook.setVisibility(View.VISIBLE);
                    rl_book.setEnabled(true);
                    tvBook.setText(gradeBeen.get(0).getName());
                } else {
                    ivBook.setVisibility(View.INVISIBLE);
                    rl_book.setEnabled(false);
                    tvBook.setText("");
                }
            } else {
                ivVersion.setVisibility(View.INVISIBLE);
                rl_version.setEnabled(false);
                tvVersion.setText("");

                ivBook.setVisibility(View.INVISIBLE);
                rl_book.setEnabled(false);
                tvBook.setText("");
            }

        } else if (type == 3) {
            tvVersion.setText(name);
            setBackgroundResourse(ivVersion, false);
            rl_version.setEnabled(true);
            // The version list is keyed by the names shown above it, so the chosen version name is
            // appended to the current stage and subject text to find its grades.
            List<WriteHomeworkBean.StageBean.SubjectBean.VersionBean.GradeBean> gradeBeans = gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + name);
            if (gradeBeans.size() > 0) {
                listpos.set(3, 0);
                ivBook.setBackgroundResource(R.drawable.write_arror_down);
                ivBook.setVisibility(View.VISIBLE);
                rl_book.setEnabled(true);
                tvBook.setText(gradeBeans.get(0).getName());
            } else {
                ivBook.setVisibility(View.INVISIBLE);
                rl_book.setEnabled(false);
                tvBook.setText("");
            }
        } else if (type == 4) {
            tvBook.setText(name);
            setBackgroundResourse(ivBook, false);
        }
        // Every pick, grade included, reloads the chapter tree for the new combination.
        setChapter();

        mpopupWindow.dismiss();
        ishowPopup = false;
    }

    /**
     * Turns listpos into the four ids by looking up each level with the shown names, then loads
     * the chapter tree. A level whose list is missing or empty keeps its previous id. When grade,
     * subject or version text is empty or a single space, the chapter area is hidden and no
     * request is made.
     */
    private void setChapter(){

            if (stageBeans != null && stageBeans.size() > 0) {
                stage_id = stageBeans.get(listpos.get(0)).getId();
            }
            if (subjectMap.get(tvPeriod.getText().toString()) != null && subjectMap.get(tvPeriod.getText().toString()).size() > 0) {
                subject_id = subjectMap.get(tvPeriod.getText().toString()).get(listpos.get(1)).getId();
            }
            if (versionMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString()) != null && versionMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString()).size() > 0) {
                version_id = versionMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString()).get(listpos.get(2)).getId();
            }
            if (gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString()) != null && gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString()).size() > 0) {
                grade_id = gradeMap.get(tvPeriod.getText().toString() + tvSubjects.getText().toString() + tvVersion.getText().toString()).get(listpos.get(3)).getId();
            }

            if (tvBook.getText().toString().equals(" ") || tvSubjects.getText().toString().equals(" ") || tvVersion.getText().toString().equals(" ")|| tvBook.getText().toString().equals("") || tvSubjects.getText().toString().equals("") || tvVersion.getText().toString().equals("")) {
                tv_ExpandableListView.setVisibility(View.GONE);
                classDirectory.setVisibility(View.GONE);
            } else {
                Map<String, String> dparams = new HashMap<>();
                dparams.put("token", UserInfoMrg.getInstance().getToken());
                dparams.put("stage_id", stage_id);
                dparams.put("subject_id", subject_id);
                dparams.put("version_id", version_id);
                dparams.put("grade_id", grade_id);
                YXNetWorkManager.getInstance().invoke(this, "homework_directory", dparams, new YXRandomCallBack() {
                    @Override
                    public void onResponse(String response, boolean isMock) {
                        Log.e("vvv", "onSuccess: " + response);
                        // The placeholder is set invisible rather than gone, so the layout keeps
                        // its space while the list shows.
                        tv_ExpandableListView.setVisibility(View.INVISIBLE);
                        classDirectory.setVisibility(View.VISIBLE);
                        HomeworkChapterBean homeworkChapterBean = JSON.parseObject(response, HomeworkChapterBean.class);
                        if (homeworkChapterBean == null || "1".equals(homeworkChapterBean.getCode())) {
                            classDirectory.setVisibility(View.GONE);
                            tv_ExpandableListView.setVisibility(View.VISIBLE);
                            tv_ExpandableListView.setText("数据异常，请重试");
                        } else {
                            List<HomeworkChapterBean.DataBean> mChapterFirstBeanList = homeworkChapterBean.getData();
                            if (mChapterFirstBeanList == null) {
                                classDirectory.setVisibility(View.GONE);
                                tv_ExpandableListView.setVisibility(View.VISIBLE);
                                tv_ExpandableListView.setText("数据异常，请重试");
                            } else {
                                // An empty tree hides the list but still passes the empty data to
                                // the adapter, so old chapters from the previous combination are
                                // not kept.
                                if (mChapterFirstBeanList.size() == 0) {
                                    classDirectory.setVisibility(View.GONE);
                                }
                                chapterExpandableAdapter.setData(mChapterFirstBeanList);
                                // All groups are expanded because group clicks are consumed in
                                // initView and cannot open them.
                                int count = chapterExpandableAdapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    classDirectory.expandGroup(i);
                                }
                                // meizi_chapter is "firstId,childId"; both parts must be present
                                // and non-empty. The first matching group and child are selected
                                // and the loop returns, e.g. "c1,c5" selects child c5 under group
                                // c1.
                                if (!meizi_chapter.equals("")) {
                                    String[] chapters = meizi_chapter.split(",");
                                    if(chapters.length>=2  && !chapters[0].equals("") && !chapters[0].equals(null) && !chapters[1].equals("") && !chapters[1].equals(null)) {
                                        chapterFirstId = chapters[0];
                                        chapterId = chapters[1];
                                        for (int c = 0; c < mChapterFirstBeanList.size(); c++) {
                                            if (mChapterFirstBeanList.get(c).getId().equals(chapters[0])) {
                                                classDirectory.setSelectedGroup(c);
                                                List<HomeworkChapterBean.DataBean.SubBean> subBeanList = mChapterFirstBeanList.get(c).getSub();
                                                for (int h = 0; h < subBeanList.size(); h++) {
                                                    if (subBeanList.get(h).getId().equals(chapters[1])) {
                                                        directory = subBeanList.get(h).getName();
                                                        classDirectory.setSelectedChild(c, h, true);
                                                        chapterExpandableAdapter.setCurId(chapters[1]);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(String message, boolean isMock) {
                        // A failed request hides the list and shows the placeholder, whose tap
                        // reruns setChapter.
                        classDirectory.setVisibility(View.GONE);
                        tv_ExpandableListView.setVisibility(View.VISIBLE);
                    }


                });
            }

        }


    /**
     * Array holder so the anonymous touch listeners can set the flag; isdirectory[0] records that
     * the chapter list has received a touch.
     */
    final boolean isdirectory[] = {false, false};

    /**
     * Any touch while a popup is open only closes the popup and is consumed. Otherwise the chapter
     * list's touch listener asks the ancestor three parents up to stop intercepting, so the list
     * can scroll inside the outer ScrollView. After that first touch, the ScrollView's own
     * listener hands interception back whenever the ScrollView itself is touched. The listeners
     * are reinstalled on every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ishowPopup) {
            hidePopup();
            return true;
        } else {
                classDirectory.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        isdirectory[0] = true;
                        return false;
                    }
                });
            if (isdirectory[0]) {
                scr_write.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        classDirectory.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                });
                return super.dispatchTouchEvent(ev);
            } else {
                scr_write.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                return super.dispatchTouchEvent(ev);
            }

        }

    }

    /**
     * Video details from the recording screen, read in uploadVideo; VideoName and videoSizeKb are
     * sent in saveClassInfoWithVideo.
     */
    String VideoName;
    String VideoSize;
    String videoSizeKb;
    /**
     * Upload token set by getQiniuToken's response; uploadVideo refuses to start while it is
     * empty.
     */
    String QiniuToken;

    /**
     * Reads the video details from the intent and starts the upload. A missing size falls back to
     * the file length divided by 1000, e.g. 2,500,000 bytes gives "2500". Without a token it shows
     * a failure toast and requests a new one, and the user has to submit again.
     */
    private void uploadVideo() {
        //传递进来的视频参数
        VideoName = getIntent().getStringExtra("VideoName");
        VideoSize = getIntent().getStringExtra("VideoSize");
        videoSizeKb = getIntent().getStringExtra("VideoSizeKb");
        if(StringUtils.isEmpty(videoSizeKb)){
            File file = new File(VideoSavePath);
            if(file.exists()){
                videoSizeKb = file.length()/1000+"";
            }
        }
        if (!StringUtils.isEmpty(QiniuToken)) {
            uploadVideoToQiniu(VideoSavePath);
        } else {
            Toast.makeText(WriteHomeworkActivity.this, "上传失败请稍后重试", Toast.LENGTH_SHORT).show();
            getQiniuToken();
        }
    }

    /**
     * Starts the upload at once without hashing; the key is the empty md5Name, and completion goes
     * to saveClassInfoWithVideo only when percentNow is 100.
     */
    private void uploadVideoToQiniuWithOutSaveHomeworkInfo(final String videoSavePath) {
        LanvoNixUploadManager.initUploadParams();
        LanvoNixUploadManager.setCanUpload();
        File file = new File(videoSavePath);
        if (!file.exists()) {
            ToastMaster.showToast(this, "无要上传的视频");
            return;
        }
        long time = System.currentTimeMillis();
        md5Name = "";
        LogInfo.log(TAG, "md5Name:" + (System.currentTimeMillis() - time));
        LogInfo.log(TAG, "md5Name::" + md5Name);

        ll_save_video.setVisibility(View.VISIBLE);


        LanvoNixUploadManager.uploadFile(videoSavePath, md5Name, QiniuToken, new LanvoNixUploadManager.UploadQiniuListener() {
            @Override
            public void progress(int percent) {
                isUploading = true;
                mRoundProgress.setProgress(percent);
            }

            @Override
            public void complete(String serverPath) {
                if (percentNow == 100) {
                    tv_save_record.setText(R.string.save_video_success);
                    saveClassInfoWithVideo();
                }
            }
        });
    }

    /**
     * MD5 of the video file, computed in uploadVideoToQiniu; it is the upload key stem (md5Name +
     * ".mp4") and the rid sent when registering the upload.
     */
    String md5Name;

    /**
     * Validates the file, shows the overlay at 1% so the ring is visible at once, then hashes the
     * file on a worker thread. The thread posts UPLOAD_FILE to timerHandler, so the upload itself
     * starts from the main thread. A missing or zero-length file only shows a toast.
     */
    private void uploadVideoToQiniu(final String videoSavePath) {
        LanvoNixUploadManager.initUploadParams();
        LanvoNixUploadManager.setCanUpload();
        File file = new File(videoSavePath);
        if (!file.exists() || file.length() == 0) {
            ToastMaster.showToast(this, "无要上传的视频");
            return;
        }

        ll_save_video.setVisibility(View.VISIBLE);
        mRoundProgress.setProgress(1);

        // 在后台线程计算文件MD5，完成后通知开始上传
        new Thread() {
            @Override
            public void run() {
                // md5Name is assigned before the message is sent, so the handler always sees the
                // finished hash.
                md5Name = Utils.FileMD5Helper(videoSavePath);
                timerHandler.sendEmptyMessage(UPLOAD_FILE);
            }
        }.start();
    }

    /**
     * Last percent reported by the current upload; the completion callbacks proceed only when it
     * is exactly 100, and the cancel paths reset it to 0.
     */
    int percentNow = 0;

    /**
     * Created on the main thread as a field initializer, so every message runs on the UI thread
     * and may touch views. It handles three stages: the upload has been registered, the hash is
     * ready to upload, or registration failed.
     */
    private Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_COMPLETE:
                    ll_save_video.setVisibility(View.GONE);
                    // Marks the video as uploaded in the local LitePal table. The record is looked
                    // up by videoId requireid + "0"; an existing row is copied with isVideoUpload
                    // "0" and saved back under the same condition.
                    ArrayList<RecordVideoInfo> r= (ArrayList<RecordVideoInfo>) DataSupport.where("videoId=?",requireid+"0").find(RecordVideoInfo.class);

                    if(r!=null && r.size()>0){
                        RecordVideoInfo recordVideoInfo = new RecordVideoInfo();
                        recordVideoInfo.setVideoName(r.get(0).getVideoName());
                        recordVideoInfo.setVideoCreateTime(r.get(0).getVideoCreateTime());
                        recordVideoInfo.setVideoTime(r.get(0).getVideoTime());
                        recordVideoInfo.setId(r.get(0).getId());
                        recordVideoInfo.setVideoId(r.get(0).getVideoId());
                        recordVideoInfo.setIsVideoUpload("0");
                        DbUtils.getInstense().SaveOrUpData(recordVideoInfo,"videoId=?",requireid+"0");
                    }else{
                        RecordVideoInfo recordVideoInfo = new RecordVideoInfo();
                        recordVideoInfo.setIsVideoUpload("0");
                        // Integer.valueOf needs requireid to be numeric; otherwise it throws
                        // NumberFormatException.
                        recordVideoInfo.setId(Integer.valueOf(requireid));
                        recordVideoInfo.setVideoId(requireid+hwid);
                        DbUtils.getInstense().SaveOrUpData(recordVideoInfo,"videoId=?",requireid+"0");
                    }
                    isUploading = false;
                    TCAgent.onEvent(WriteHomeworkActivity.this, "上传作业", "成功上传作业");
                    break;
                case UPLOAD_FILE:
                    final String filePath = getIntent().getStringExtra("VideoSavePath");
                    // The uploaded object's key is the file hash plus ".mp4"; the file path is
                    // read from the intent again rather than from the field.
                    LanvoNixUploadManager.uploadFile(filePath, md5Name + ".mp4", QiniuToken, new LanvoNixUploadManager.UploadQiniuListener() {
                        @Override
                        public void progress(final int percent) {
                            isUploading = true;
                            // Progress below 1 is shown as 1, and lower values than the last one
                            // shown are ignored, so the ring never moves backwards. For example,
                            // 40 then 35 leaves the ring at 40, but percentNow still becomes 35.
                            if(percent<1){
                                mRoundProgress.setProgress(1);
                            }else if(percent>=percentNow){
                                mRoundProgress.setProgress(percent);
                            }
                            LogInfo.log(TAG, percent + "");
                            percentNow = percent;
                        }

                        @Override
                        public void complete(String serverPath) {
                            // The server request runs only when the last progress reported was
                            // exactly 100.
                            if (percentNow == 100) {
                                tv_save_record.setText(R.string.save_video_success);
                                saveClassInfoWithVideo();
                            }
                        }
                    });
                    break;
                case UPLOAD_HOMEWORK_ERROR:
                    ll_save_video.setVisibility(View.GONE);
                    isUploading = false;
                    break;
            }
        }
    };

    /**
     * Requests an upload token with no parameters. An empty response, a non-"0" code or an error
     * leaves QiniuToken unchanged, so the failure only shows up when uploadVideo runs.
     */
    private void getQiniuToken() {
        YXNetWorkManager.getInstance().invoke(this, "getQiNiuToken", null, new YXRandomCallBack() {


            @Override
            public void onResponse(String response, boolean isMock) {
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                GetQiNiuTokenBean getQiNiuTokenBean = JSON.parseObject(response, GetQiNiuTokenBean.class);
                if (getQiNiuTokenBean != null && getQiNiuTokenBean.getCode().equals("0")) {
                    QiniuToken = getQiNiuTokenBean.getUploadToken();
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                LogInfo.log(TAG, "getQiniuTokenError:" + message);
            }
        });
    }

    /**
     * Non-back keys pass through. On back key down, an open popup is closed and the key consumed;
     * otherwise the screen closes unless an upload is running. Every other back event returns
     * false without calling super, so the default back handling never runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        boolean isback=false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (ishowPopup) {
                hidePopup();
                isback= true;
            } else {
                if(!isUploading)
                    this.finish();
            }
        }
        return isback;
    }

    /**
     * Row holder used by PopupAdapter and attached to each row view as its tag.
     */
    class HolderView {
        TextView tv_write_name;
        ImageView iv_write_select;
    }

    @Override
    protected void onDestroy() {
        if(netStatueBroadCastReceiver!=null)
        unregisterReceiver(netStatueBroadCastReceiver);
        super.onDestroy();
    }
}
