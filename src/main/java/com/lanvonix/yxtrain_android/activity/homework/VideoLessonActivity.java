/*
 * Screen for recording a lesson video and uploading it to Qiniu storage. One click handler tells
 * its buttons apart by reference: back finishes the screen and start-record opens
 * LstRecordVideoActivity. Uploading needs an upload token, fetched through YXNetWorkManager's
 * getQiNiuToken call, whose asynchronous callback stores it in QiniuToken and sets hasUploadToken.
 * Until that flag is set, the upload button only fetches a token, so a first upload tap never
 * sends a file. Once the flag is set, the path in LSTConstant.videoName goes to
 * LanvoNixUploadManager, whose listener drives the round progress bar and a success toast.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.GetQiniuTokenResponse;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.LSTConstant;
import com.lanvonix.yxtrain_android.utils.ToastMaster;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.record.LanvoNixUploadManager;
import com.lanvonix.yxtrain_android.view.record.RecordVideoStatueCircle;
import com.lanvonix.yxtrain_android.view.record.RoundProgressBar;

public class VideoLessonActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvTitleName;
    private Button mBtnStartRecord;
    private Button mUplaodVideo;
    private Button mGetQiniuToken;
    private RecordVideoStatueCircle record_video_statue;
    /**
     * Upload token from the latest successful token response; this field, not the manager's own
     * token, is what uploadFile receives.
     */
    private String QiniuToken;
    /**
     * Set to true only in the token response callback and never cleared in this class, so after
     * one success every upload tap goes straight to uploading.
     */
    private boolean hasUploadToken;
    private RoundProgressBar RoundProgessBar;


    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_lesson);
        initTitle();
    }

    private void initTitle() {
        //返回
        mImgBack = (ImageView) findViewById(R.id.img_left);
        mTvTitleName = (TextView) findViewById(R.id.tv_title);
        mTvTitleName.setText(R.string.record_video);
        mBtnStartRecord = (Button) findViewById(R.id.btn_start_record);
        mUplaodVideo = (Button) findViewById(R.id.btn_upload_record);
        RoundProgessBar = (RoundProgressBar) findViewById(R.id.roundImageView);
        // Upload progress values are set against this maximum of 100; a reported 40, for example,
        // fills 40 of 100.
        RoundProgessBar.setMax(100);
        mGetQiniuToken = (Button) findViewById(R.id.btn_get_qiniu_token);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mBtnStartRecord.setOnClickListener(this);
        mUplaodVideo.setOnClickListener(this);
        mGetQiniuToken.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by reference against the fields found in initTitle;
        // a click from any other view does nothing.
        if (v == mImgBack) {
            finish();
        } else if (v == mBtnStartRecord) {
            Intent intent = new Intent(this,LstRecordVideoActivity.class);
            startActivity(intent);
        } else if (v == mUplaodVideo) {
            //视频上传到七牛
            if (!hasUploadToken) {
                // With no token yet this tap only starts the token request; the user must tap
                // upload again after the response arrives.
                getQiniuToken();
            } else {
                // These two manager calls run on every upload tap that has a token, ahead of the
                // empty-path check, so they happen even when there is no video to send.
                LanvoNixUploadManager.initUploadParams();
                LanvoNixUploadManager.setCanUpload();
                String pathFile = LSTConstant.videoName;
                // The empty check looks at videoName, the same value the uploaded file and its MD5
                // name both come from.
                if (StringUtils.isEmpty(pathFile)) {
                    ToastMaster.showToast(this, "无要上传的视频");
                    return;
                }
                String path = LSTConstant.videoName;
                // Logs only whether the upload manager reports a token, not the token text.
                LogInfo.log(TAG, "token" + (LanvoNixUploadManager.getQiniucToken() != null ? " present" : " missing"));
                // The file at path goes through Utils.FileMD5Helper, and the result is passed to
                // uploadFile together with the path and the stored QiniuToken.
                String md5Name = Utils.FileMD5Helper(path);
                LanvoNixUploadManager.uploadFile(path, md5Name, QiniuToken, new LanvoNixUploadManager.UploadQiniuListener() {
                    @Override
                    public void progress(int position) {
                        LogInfo.log(TAG, "percent:" + position);
                        // Progress of 0 or 1 leaves the bar as it was; from 2 on it is shown and
                        // set, so reports of 2 then 57 show 2 of 100, then 57 of 100.
                        if (position > 1) {
                            RoundProgessBar.setVisibility(View.VISIBLE);
                            RoundProgessBar.setProgress(position);
                        }
                    }

                    @Override
                    public void complete(final String serverPath) {
                        // When the upload finishes, the bar is hidden again and a success toast is
                        // shown.
                        RoundProgessBar.setVisibility(View.GONE);
                        ToastMaster.showToast(VideoLessonActivity.this, "视频上传成功");
                    }
                });
            }

        } else if (v == mGetQiniuToken) {
            getQiniuToken();
        }
    }

    private void getQiniuToken() {
        // Sends the named call getQiNiuToken with no parameters; the token arrives later in the
        // callback, not by the time this method returns.
        YXNetWorkManager.getInstance().invoke(this, "getQiNiuToken", null, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMockData) {
                // The response text is parsed as JSON into GetQiniuTokenResponse, and its upload
                // token becomes the activity's QiniuToken.
                GetQiniuTokenResponse getQiniuTokenResponse = JSON.parseObject(response, GetQiniuTokenResponse.class);
                QiniuToken = getQiniuTokenResponse.getUploadToken();
                hasUploadToken = true;
                ToastMaster.showToast(VideoLessonActivity.this,getQiniuTokenResponse.getUploadToken());
            }

            @Override
            public void onError(String error, boolean isMockData) {
                // A failure is only logged and hasUploadToken keeps its value, so a tap on upload
                // before any success requests a token again.
                LogInfo.log(TAG,error);
            }
        });
    }
}
