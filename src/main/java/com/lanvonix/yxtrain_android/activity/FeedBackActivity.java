/*
 * Collects a feedback text and an optional contact number, checks the text length, and posts both
 * with app and OS details, the stored user token and a local log file as one multipart form
 * through OkHttp. onCreate builds the views, then resolves the log file and token, then wires the
 * back and submit buttons. The request runs asynchronously, and its callback thread hands the
 * outcome to mHandler as a message. mHandler shows the toast on the main thread and closes the
 * screen on success. A progress dialog is shown before the request and dismissed in both
 * callbacks.
 */
package com.lanvonix.yxtrain_android.activity;

import android.app.Activity;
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
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.mockData.UpdateUserInfoResponse;
import com.lanvonix.yxtrain_android.utils.ToastMaster;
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

public class FeedBackActivity extends Activity {
    /**
     * Message "what" codes that the OkHttp callback sends to mHandler to report the outcome of a
     * submit.
     */
    private static final int SUMMIT_SUCCESS = 100;
    private static final int SUMMIT_ERROR = 200;
    private Context mContext;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_feedBack;
    private EditText et_contact_number;
    private TextView btn_summit;
    private String token;
    private String url = "https://api.example/v20/api/feedback/collect";
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * content and phoneNumber are overwritten from the two input boxes on every submit attempt.
     */
    private String content;
    private String phoneNumber;
    private CustomDialog dialog;
    private String path;
    private File dir;
    private File logFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        // initView must run first: initListener attaches to the views it finds, and summitFeedBack
        // uses the dialog it creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
       dialog = new CustomDialog(mContext);
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_feedBack = (EditText) findViewById(R.id.et_feedBack);
        et_contact_number = (EditText) findViewById(R.id.et_contact_number);
        btn_summit = (TextView) findViewById(R.id.btn_summit);

        tv_title.setText("意见反馈");
    }

    private void initListener() {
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

    private void initData() {
        // The log lives on external storage under lanvonix/exceptionInfo/. getLogFile creates the
        // folder and an empty log.txt if they are absent.
        path = Environment.getExternalStorageDirectory() + "/lanvonix/exceptionInfo/";
        dir = new File(path);
        logFile = getLogFile(dir);

        // With no stored user the token is null, and the form later sends it as an empty value.
        token = (UserInfoMrg.getInstance().getUserInfo() != null)
                ? UserInfoMrg.getInstance().getUserInfo().getToken() : null;
    }

    private void summitFeedBack() {

        content = et_feedBack.getText().toString();
        phoneNumber = et_contact_number.getText().toString();

        // length() counts UTF-16 chars, so a 3-char entry is rejected, and 4 through 500 chars are
        // accepted (500 passes, 501 fails).
        if (content.length() < 4) {
            ToastMaster.showToast(mContext, "内容最少4字");
        } else if (content.length() > 500) {
            ToastMaster.showToast(mContext, "内容最多500字");
        } else {
            // A blank contact box is replaced with the fixed text "unknow", so the phonenumber
            // part is never empty.
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = "unknow";
            }
            dialog.show();

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file part sends the contents of logFile as text/plain under its own name, so an
            // empty log still uploads as an empty part.
            RequestBody formBody = builder.setType(MultipartBody.FORM)
                    .addFormDataPart("token", token != null ? token : "")
                    .addFormDataPart("pcode", "010110000")
                    .addFormDataPart("ver", Utils.getAppVersion(mContext))
                    .addFormDataPart("os", "android")
                    .addFormDataPart("sysver", Build.VERSION.SDK_INT + "")
                    .addFormDataPart("feedtype", "4")
                    .addFormDataPart("content", content)
                    .addFormDataPart("phonenumber", phoneNumber)
                    .addFormDataPart("file", logFile.getName(),
                            RequestBody.create(MediaType.parse("text/plain"), logFile)).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            // enqueue returns at once and calls back on an OkHttp worker thread, which is why the
            // results go through mHandler instead of touching the UI here.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dialog.dismiss();
                    Log.i("feedBack", e.getMessage());
                    mHandler.obtainMessage(SUMMIT_ERROR).sendToTarget();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    dialog.dismiss();

                    // An OkHttp response body can be read only once, so it is read into result and
                    // both the parse and the log use that copy.
                    String result = response.body().string();
                    UpdateUserInfoResponse updateResponse = null;
                    try {
                        updateResponse = JSON.parseObject(result, UpdateUserInfoResponse.class);
                    } catch (RuntimeException e) {
                        Log.i("feedBack", "unparsed response");
                    }
                // Only a parsed response with code "0" posts SUMMIT_SUCCESS; any other code, or an
                // unparsed body, posts nothing, and the screen stays open after the dialog closes.
                if (updateResponse!=null&&"0".equals(updateResponse.getCode())) {
                    mHandler.obtainMessage(SUMMIT_SUCCESS).sendToTarget();
                }
                    Log.i("feedBack", result);
                }
            });
        }
    }

    /**
     * Created by the no-argument Handler constructor during instance setup, so it is bound to the
     * looper of the thread building the activity, and the toasts and finish run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUMMIT_SUCCESS:
                    ToastMaster.showToast(mContext, "提交成功，感谢您的宝贵意见");
                    finish();
                    break;
                case SUMMIT_ERROR:
                    ToastMaster.showToast(mContext, "提交失败");
                    break;
            }
        }
    };
    /**
     * 获取日志文件
     */
    private File getLogFile(File dir){
        if(!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(dir, "log.txt");
        // An IOException is only printed, and the File object is still returned, so the caller
        // always gets a path whether or not the file could be created.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


}
