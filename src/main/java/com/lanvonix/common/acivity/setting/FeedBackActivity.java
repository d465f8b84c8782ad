/*
 * Sends user feedback as a multipart POST to the server's "feedback/collect" path. The text must
 * be between 4 and 500 characters, and a blank contact is replaced by "unknow". The form includes
 * the stored login token, app and OS versions and a log file from external storage. OkHttp runs
 * the request off the main thread, so its callbacks only post SUMMIT_SUCCESS or SUMMIT_ERROR to
 * mHandler. mHandler shows the result and, on success, finishes the screen.
 */
package com.lanvonix.common.acivity.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.lanvonix.yxtrain_android.network.setting.UpdateUserInfotBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FeedBackActivity extends MasterBaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_feedBack;
    private EditText et_contact_number;
    private TextView btn_summit;
    private CustomDialog dialog;
    private String content;
    private String phoneNumber;
    private Context mContext;
    /**
     * The address is built when the activity is constructed, from the server base URL returned by
     * UrlConfigManager at that moment.
     */
    private String url = UrlConfigManager.geturlbean().getServer()+"feedback/collect";

    private File dir;
    private File logFile;
    private String path;

    private String token;
    /**
     * Each screen instance creates its own client.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Message codes passed from the network callbacks to mHandler; they only need to differ from
     * each other.
     */
    private static final int SUMMIT_SUCCESS =100;
    private static final int SUMMIT_ERROR = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mContext = this;

        initView();
        initData();
        initListener();
    }

    private void initView(){
        dialog = new CustomDialog(mContext);
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);

        et_feedBack = (EditText) findViewById(R.id.et_feedBack);
        et_contact_number = (EditText) findViewById(R.id.et_contact_number);

        btn_summit = (TextView) findViewById(R.id.btn_summit);

        tv_title.setText("帮助与反馈");
    }

    private void initListener(){
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                summitFeedBack();
            }
        });
    }

    private void initData(){
        // Logs are kept under lanvonix/exceptionInfo on external storage, and getLogFile creates
        // this folder if it is missing.
        path = Environment.getExternalStorageDirectory()+"/lanvonix/exceptionInfo/";
        dir = new File(path);
        logFile =getLogFile(dir);

        // With no stored user the token stays null, and the form later sends it as an empty
        // string.
        token = UserInfoMrg.getInstance().getUserInfo() == null ? null : UserInfoMrg.getInstance().getUserInfo().getToken();
    }

    private void summitFeedBack(){

        content = et_feedBack.getText().toString();
        phoneNumber = et_contact_number.getText().toString();

        // Bounds are inclusive: 3 characters are rejected, while 4 and 500 are accepted; 501 is
        // rejected.
        if (content.length() < 4){
            ToastMaster.showToast(mContext,"内容最少4字");
        } else if (content.length() > 500){
            ToastMaster.showToast(mContext,"内容最多500字");
        } else {

            if (TextUtils.isEmpty(phoneNumber)){
                phoneNumber = "unknow";
            }

            // The progress dialog opens before the request and is dismissed in both callbacks, so
            // every outcome closes it.
            dialog.show();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody formBody = builder.setType(MultipartBody.FORM)
                    .addFormDataPart("token", token == null ? "" : token)
                    .addFormDataPart("pcode", "010110000")
                    .addFormDataPart("ver", Utils.getAppVersion(mContext))
                    .addFormDataPart("os", "android")
                    .addFormDataPart("sysver",""+Build.VERSION.SDK_INT)
                    .addFormDataPart("feedtype","4")
                    .addFormDataPart("content",content)
                    .addFormDataPart("phonenumber",phoneNumber)
                    // A log that could not be made is sent empty, so the feedback still goes.
                    .addFormDataPart("file",logFile.getName(),logFile.exists() ? RequestBody.create(MediaType.parse("text/plain"),logFile) : RequestBody.create(MediaType.parse("text/plain"),""))
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is
            // why results reach the UI through mHandler.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dialog.dismiss();
                    Log.i("feedBack",String.valueOf(e.getMessage()));
                    mHandler.obtainMessage(SUMMIT_ERROR).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dialog.dismiss();
                    // The body is read fully as text and also logged after the outcome is sent.
                    String result = response.body().string();
                    UpdateUserInfotBean updateResponse = null;
                    // A body that is not valid JSON for the bean leaves updateResponse null, which
                    // is reported below as a failure.
                    try {
                        updateResponse = JSON.parseObject(result,UpdateUserInfotBean.class);
                    } catch (RuntimeException e) {
                        Log.i("feedBack",String.valueOf(e.getMessage()));
                    }
                    // Success needs both a parsed reply and a code of exactly "0"; anything else,
                    // including an HTTP error page, posts SUMMIT_ERROR.
                    if (updateResponse !=null && "0".equals(updateResponse.getCode())){
                        mHandler.obtainMessage(SUMMIT_SUCCESS).sendToTarget();
                    } else {
                        mHandler.obtainMessage(SUMMIT_ERROR).sendToTarget();
                    }
                    Log.i("feedBack",result);
                }
            });
        }
    }

    /**
     * Creates the folder and an empty log.txt when they are missing. An IOException is only
     * printed and the File is still returned, so callers must check exists() before reading it.
     */
    private File getLogFile(File dir) {
        if (!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(dir,"log.txt");
        try {
            if (!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Created without a Looper argument, it binds to the thread that constructs the activity, the
     * main thread, so the toasts and finish() run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SUMMIT_SUCCESS:
                    ToastMaster.showToast(mContext,"提交成功，感谢您的宝贵意见");
                    // The analytics event is logged after finish() is called, which is fine
                    // because finish() only schedules the close.
                    finish();
                    TCAgent.onEvent (FeedBackActivity.this, "意见反馈", "成功提交意见反馈");
                    break;
                case SUMMIT_ERROR:
                    ToastMaster.showToast(mContext,"提交失败");
                    break;
            }
        }
    };
}
