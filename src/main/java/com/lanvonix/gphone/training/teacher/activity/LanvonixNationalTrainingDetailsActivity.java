/*
 * Shows a course's chapters in an expandable list and tracks how long the user spends in the
 * screens opened from it. The course bean is fetched by one of two request tasks, chosen by
 * is_Selected, and is kept across recreation as JSON in the saved state. When a player, PDF or web
 * screen returns RESULT_OK, its elapsed time is added to userPlayedTime and copied into the bean's
 * rc. recordType records which submit path to use. Leaving by the back key or the back button
 * submits the record, passes the time and cid back, and finishes.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.DetailsNationalTrainingAdapter;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsChaptersBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsFragmentsBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.PDFViewJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixPlayerJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixWebActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestClassCenterDetailsTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestNTModuleDetailsTask;
import com.lanvonix.gphone.training.teacher.requestAsync.UpdateRecordProcessTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.util.ArrayList;

public class LanvonixNationalTrainingDetailsActivity extends LanvonixJumpBaseActivity {

    public static final String TAG = LanvonixNationalTrainingDetailsActivity.class.getSimpleName();
    public static final String MY_TAG = "Rowan";
    private ExpandableListView expandableListView;
    private DetailsNationalTrainingAdapter adapter;
    private View backView;
    private TextView title;
    private PublicLoadLayout rootView;

    private Context mContext;
    private String cid;
    private String pid;
    private String mid;
    private String ntW;
    private String is_Selected;

    /**
     * Bundle key under which onSaveInstanceState stores the bean's JSON and from which recoveData
     * reads it back.
     */
    public static final String TEMP_SAVE_KEY = "temp_save_key";

    private NTDetailsBean mNTDetailsBean;
    private RequestNTModuleDetailsTask mModuleDetailsRequest;
    private RequestClassCenterDetailsTask mClassCenterDetailRequest;
    private String chapterName;
    private String realUrl;
    private ArrayList<NTDetailsChaptersBean> chapters;

    /**
     * These select the submit path in requestRecordUpdateProcess. The initial -1 matches neither,
     * so leaving before any child screen returns OK submits nothing.
     */
    private static final int RECORD_ROUGH = 0;
    private static final int RECORD_ACCURATE = 1;
    private int recordType = -1;

    /**
     * Seeded from the bean's rc in updateView and increased by each returning screen. For example,
     * rc 120 plus a player result of 30 plus a PDF result of 15 gives 165, which is passed back on
     * leaving.
     */
    private long userPlayedTime = 0;//用来记录，本次暂存的时长
    private long playElapsedTime = 0;//播放器传过来的时长
    private long recordTime = 0;
    private long totalTime = 0;

    public static final int FRAGMENTS_VIDEO_TYPES = 0;
    public static final int FRAGMENTS_PDF_TYPES = 1;
    public static final int FRAGMENTS_WEBVIEW_TYPES = 2;
    public static final int FRAGMENTS_AUDIO_TYPES = 3;
    public static final int FRAGMENTS_OTHERS_TYPES = 4;
    private final int ERROR_SMALL_TIP_INDEX = 6;
    private final int ERROR_SMALL_TIP_SIZE = 13;

    public static final int FRAGMENTS_REQUEST_CODE = 530;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is the load layout whose loading, finish and error states are switched by the
        // request callbacks below.
        rootView = Util.createPage(this, R.layout.activity_details_training_national_layout);
        setContentView(rootView);
        mContext = this;
        // Must run first, because it fills cid, pid, mid, ntW and is_Selected for the request. An
        // empty cid shows a toast and calls finish, but finish only closes the activity later, so
        // onCreate still runs to the end.
        initLaunchIntentData();
        findView();
        LogInfo.log(TAG, "onCreate");
        // After recreation the bean comes from the saved JSON, so no request is made.
        // rootView.finish ends the loading state before the list is rebuilt from the restored
        // bean.
        if (mNTDetailsBean == null && savedInstanceState != null) {
            recoveData(savedInstanceState);
        }
        if (mNTDetailsBean == null) {
            moduleDetailsRequest(cid, pid, mid);
        } else {
            rootView.finish();
            updateView(mNTDetailsBean);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole bean is saved, including the rc kept up to date by setStatisticsTime. Because
        // updateView reseeds userPlayedTime from rc, the accumulated time survives recreation.
        String json = com.alibaba.fastjson.JSON.toJSONString(mNTDetailsBean);
        outState.putString(TEMP_SAVE_KEY, json);
        LogInfo.log(MY_TAG, "Save: " + json);
    }

    private void recoveData(Bundle savedInstanceState) {
        String json = savedInstanceState.getString(TEMP_SAVE_KEY);
        mNTDetailsBean = com.alibaba.fastjson.JSON.parseObject(json, NTDetailsBean.class);
    }

    @Override
    protected void initLaunchIntentData() {
        LanvonixNationalTrainingDetailsJumpModel lanvonixNationalTrainingDetailsJumpModel = (LanvonixNationalTrainingDetailsJumpModel) getBaseJumpModel();
        if (null != lanvonixNationalTrainingDetailsJumpModel) {
            cid = lanvonixNationalTrainingDetailsJumpModel.getCid();
            pid = lanvonixNationalTrainingDetailsJumpModel.getPid();
            mid = lanvonixNationalTrainingDetailsJumpModel.getMid();
            ntW = lanvonixNationalTrainingDetailsJumpModel.getNtW();
            is_Selected = lanvonixNationalTrainingDetailsJumpModel.getIs_selected();
            if (TextUtils.isEmpty(cid)) {
                Util.showToast(R.string.nt_module_cid_null);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void findView() {
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.nt_details_expand_list_view);
        backView = rootView.findViewById(R.id.back_btn);
        // The back button uses the same path as the hardware back key, so the record is submitted
        // and the result passed back either way.
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateNTRecord();
            }
        });
        title = (TextView) rootView.findViewById(R.id.top_title);
        // The retry action from the error view reloads with the same ids taken from the launch
        // model.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                rootView.loading(true);
                moduleDetailsRequest(cid, pid, mid);
            }
        });
    }

    private void updateView(NTDetailsBean result) {
        // Each call resets the counter to the bean's rc. A reload after an error therefore starts
        // from the server value.
        userPlayedTime = result.getRc();
        expandableListView.setVisibility(View.VISIBLE);
        title.setText(result.getCourse_title());
        chapters = result.getChapters();
        // A new adapter is built for each bean. expandGroup(0) opens the first chapter.
        adapter = new DetailsNationalTrainingAdapter(this, chapters, expandableListView);
        expandableListView.setAdapter(adapter);
        expandableListView.expandGroup(0);
    }

    private void moduleDetailsRequest(String cid, String pid, String mid) {
        // Cancels any running task first, so only the newest request's result reaches
        // mAsyncCallBack.
        cancelDetailsRequest();
        rootView.loading(true);
        // The value "0" uses the class-center task, which takes mid. Any other value, including
        // null or empty, uses the module task, which takes ntW in place of mid.
        if (!StringUtils.isEmpty(is_Selected) && "0".equals(is_Selected)) {
            mClassCenterDetailRequest = new RequestClassCenterDetailsTask(mContext, cid, pid, mid, mAsyncCallBack);
            mClassCenterDetailRequest.start();
        } else {
            mModuleDetailsRequest = new RequestNTModuleDetailsTask(mContext, cid, pid, ntW, mAsyncCallBack);
            mModuleDetailsRequest.start();
        }
    }

    /**
     * Both request tasks share this callback, and update casts its result to NTDetailsBean. A
     * no-network error and a network error show the same network view. DATA_NULL shows the generic
     * data error when msg is empty, otherwise msg itself. Any other error type leaves the view
     * unchanged.
     */
    private AsyncCallBack mAsyncCallBack = new AsyncCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {
            rootView.finish();
            mNTDetailsBean = (NTDetailsBean) result;
            updateView(mNTDetailsBean);
        }

        @Override
        public void dataError(int type, String msg) {
            if (type == LanvonixDataHull.DATA_NO_NET) {
                rootView.netError(true);
            } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                rootView.netError(true);
            } else if (type == LanvonixDataHull.DATA_NULL) {
                if (TextUtils.isEmpty(msg)) {
                    rootView.dataError(true);
                } else {
                    rootView.error(msg, true);
                }
            }
        }
    };

    /**
     * The record is submitted first, while the bean and recordType are still set. Then
     * userPlayedTime and cid are handed back, and only after that does the activity finish.
     */
    private void updateNTRecord() {
        requestRecordUpdateProcess(recordType);
        ActivityJumpUtils.jumpBackFromLanvonixNationalTrainingDetailActivity(this, userPlayedTime, cid);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not run.
        // All other keys go to super.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            updateNTRecord();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are counted. A cancelled child screen adds no time and leaves
        // recordType unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LanvonixPlayerActivity.NT_RESULT_CODE: {
                    if (data != null) {
                        LanvonixPlayerJumpBackModel lanvonixPlayerJumpBackModel = (LanvonixPlayerJumpBackModel) getBaseJumpModeFromSetResult(data);
                        if (lanvonixPlayerJumpBackModel != null) {
                            recordTime = lanvonixPlayerJumpBackModel.getRecord();
                            totalTime = lanvonixPlayerJumpBackModel.getTotal();
                            chapterName = lanvonixPlayerJumpBackModel.getChaptername();
                            realUrl = lanvonixPlayerJumpBackModel.getRealurl();
                            playElapsedTime = lanvonixPlayerJumpBackModel.getPlayElapsedTime();
                            // The elapsed time is added first. The adapter then marks the
                            // fragment, and recordType is set to ROUGH, so the submit on leaving
                            // goes through recordPlayer's checks.
                            setStatisticsTime(playElapsedTime);
                            LogInfo.log(MY_TAG, "LanvonixPlayerActivity.NT_RESULT_CODE: " +
                                    "playElapsedTime->" + playElapsedTime + "\n"
                                    + "recordTime->" + recordTime + "\n"
                                    + "totalTime->" + totalTime + "\n"
                                    + "chapterName->" + chapterName + "\n"
                                    + "realUrl->" + realUrl + "\n"
                                    + "userPlayedTime->" + userPlayedTime);
                            if (adapter != null) {
                                // The adapter finds the fragment by chapter name and real URL and
                                // stores its record and total time.
                                adapter.updateRecordFragments(chapterName, realUrl, recordTime, totalTime);
                            }
                            recordType = RECORD_ROUGH;
                        }
                    }
                }
                break;
                case PDFViewActivity.PDFVIEW_REQUEST_CODE: {
                    if (data != null) {
                        PDFViewJumpBackModel pdfViewjumpBackModel = (PDFViewJumpBackModel) getBaseJumpModeFromSetResult(data);
                        if (pdfViewjumpBackModel != null) {
                            playElapsedTime = pdfViewjumpBackModel.getPlayElapsedTime();
                            setStatisticsTime(playElapsedTime);
                            // PDF and web results set ACCURATE, which submits without checking the
                            // adapter's records. The last screen to return decides the path: a
                            // video followed by a PDF ends as ACCURATE.
                            recordType = RECORD_ACCURATE;
                            LogInfo.log(MY_TAG, "UserPlayedTime: " + userPlayedTime);
                        }
                    }
                }
                break;
                // Result from the web screen, matched by this request code. It handles time and
                // recordType the same way as the PDF case.
                case 4643: {
                    if (data != null) {
                        LanvonixWebActivityJumpBackModel webJumpBackModel = (LanvonixWebActivityJumpBackModel) getBaseJumpModeFromSetResult(data);
                        if (webJumpBackModel != null) {
                            playElapsedTime = webJumpBackModel.getPlayElapsedTime();
                            setStatisticsTime(playElapsedTime);
                            recordType = RECORD_ACCURATE;
                        }
                    }
                }
                default:
                    break;
            }
        }
    }

    /**
     * 断断续续统计用户播放时间
     *
     * @param playElapsedTime
     */
    private void setStatisticsTime(long playElapsedTime) {
        // Adds rather than replaces, so repeated visits accumulate. The total is mirrored into the
        // bean's rc so both the saved state and the submitted bean carry it. When the bean is
        // null, only the counter grows.
        userPlayedTime += playElapsedTime;
        if (mNTDetailsBean != null) {
            mNTDetailsBean.setRc(userPlayedTime);
        }
    }

    /**
     * Nulls each field after cancelling, so a repeated call does nothing and the next request
     * starts fresh.
     */
    private void cancelDetailsRequest() {
        if (mModuleDetailsRequest != null) {
            mModuleDetailsRequest.cancel();
            mModuleDetailsRequest = null;
        }
        if (mClassCenterDetailRequest != null) {
            mClassCenterDetailRequest.cancel();
            mClassCenterDetailRequest = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending detail requests are cancelled before the activity is torn down.
        cancelDetailsRequest();
        super.onDestroy();
    }

    /**
     * Any value other than the two record types, such as the initial -1, submits nothing.
     */
    private void requestRecordUpdateProcess(int type) {
        switch (type) {
            case RECORD_ROUGH:
                recordPlayer();
                break;
            case RECORD_ACCURATE:
                record();
                break;
            default:
                break;
        }
    }

    /**
     * 有播放记录且存在章节时提交暂存记录
     */
    private void recordPlayer() {
        // The rough path submits only when the adapter holds at least one recorded fragment and
        // the bean has at least one chapter. Any exception is printed and swallowed, so leaving
        // still goes on to the jump back and finish.
        try {
            if (adapter != null) {
                ArrayList<NTDetailsFragmentsBean> records = adapter.getRecordFragments();
                if (mNTDetailsBean != null && records.size() > 0) {
                    ArrayList<NTDetailsChaptersBean> allChapters = mNTDetailsBean.getChapters();// 所有章节
                    if (allChapters != null && allChapters.size() > 0) {
                        record();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void record() {
        // Sends pid, ntW, cid and the whole bean, with its updated rc, using the application
        // instance rather than this activity, which finishes right after this call.
        UpdateRecordProcessTask.updateRecordRequest(LanvonixApplication.getInstance(), pid, ntW, cid, mNTDetailsBean, null);
    }
}
