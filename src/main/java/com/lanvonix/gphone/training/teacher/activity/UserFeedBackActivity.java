/*
 * Collects a written feedback entry plus one of five categories and uploads it, together with a
 * log file, to a feedback endpoint. findView wires the header and the category buttons, then
 * preselects the last button so the category starts as 4. Tapping send runs sendFeedBack, which
 * checks the text length, picks a log file by category and calls requestUploadFile. That method
 * builds the request URL and uploads the file on a background thread. It then parses the JSON
 * reply on the main thread and tells the listener, which shows a toast and closes the screen on
 * success.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.UploadFileParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.utils.LanvonixLogApiTool;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserFeedBackActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
    private PublicLoadLayout rootView;

    private View feedbackTopLayout;
    private View backBtn;
    private TextView feedBackSendBtn;

    private Button othersFeedBackBtn;

    private EditText feedBackEdit;

    /**
     * Category code sent as the feedtype query parameter: 0 to 4 in button order (video, page
     * load, crash, UI, others). 2 also decides which log file is attached. The default 4 matches
     * the button preselected in findView.
     */
    private int feedtype = 4;

    private TextView topTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = Util.createPage(this, R.layout.activity_feedback_layout);
        setContentView(rootView);

        findView();

    }

    @Override
    protected void initLaunchIntentData() {
    }


    /**
     * All five buttons are reset to the normal background before the tapped one is highlighted, so
     * only one looks selected at a time. The view is then matched by identity to set feedtype. A
     * view matching none of the five gets highlighted but leaves feedtype unchanged.
     */
    private void setSelectView(View view) {
        videoFeedBackBtn.setBackgroundResource(R.drawable.feed_back_nor);
        pageLoadFeedBackBtn.setBackgroundResource(R.drawable.feed_back_nor);
        carshFeedBackBtn.setBackgroundResource(R.drawable.feed_back_nor);
        uiFeedBackBtn.setBackgroundResource(R.drawable.feed_back_nor);
        othersFeedBackBtn.setBackgroundResource(R.drawable.feed_back_nor);

        view.setBackgroundResource(R.drawable.feed_back_sel);
        if (view == videoFeedBackBtn) {
            feedtype = 0;
        } else if (view == pageLoadFeedBackBtn) {
            feedtype = 1;
        } else if (view == carshFeedBackBtn) {
            feedtype = 2;
        } else if (view == uiFeedBackBtn) {
            feedtype = 3;
        } else if (view == othersFeedBackBtn) {
            feedtype = 4;
        }

    }

    private Button videoFeedBackBtn;
    private Button pageLoadFeedBackBtn;
    private Button carshFeedBackBtn;
    private Button uiFeedBackBtn;

    private void findView() {
        feedbackTopLayout = rootView.findViewById(R.id.feedback_top_layout);

        feedBackSendBtn = (TextView) feedbackTopLayout.findViewById(R.id.right_btn);
        feedBackSendBtn.setVisibility(View.VISIBLE);
        backBtn = feedbackTopLayout.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitle = (TextView) feedbackTopLayout.findViewById(R.id.top_title);
        topTitle.setText(R.string.feed_back_info);

        feedBackSendBtn.setText(R.string.feed_back_send);

        videoFeedBackBtn = (Button) rootView.findViewById(R.id.video_select_btn);
        pageLoadFeedBackBtn = (Button) rootView.findViewById(R.id.page_load_select_btn);
        carshFeedBackBtn = (Button) rootView.findViewById(R.id.crash_select_btn);
        uiFeedBackBtn = (Button) rootView.findViewById(R.id.ui_select_btn);
        othersFeedBackBtn = (Button) rootView.findViewById(R.id.others_select_btn);

        feedBackEdit = (EditText) findViewById(R.id.feed_back_edit);

        feedBackSendBtn.setOnClickListener(this);
        videoFeedBackBtn.setOnClickListener(this);
        pageLoadFeedBackBtn.setOnClickListener(this);
        carshFeedBackBtn.setOnClickListener(this);
        uiFeedBackBtn.setOnClickListener(this);
        othersFeedBackBtn.setOnClickListener(this);


        // Called after every button is looked up, because setSelectView touches all five. This
        // keeps the visible highlight in step with the initial feedtype of 4.
        setSelectView(othersFeedBackBtn);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard tied to the edit box's window as the screen goes away. The null
        // check covers a destroy that happens before findView assigned the field.
        if (feedBackEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(feedBackEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the stored buttons. The back button has its own
        // listener, so only the five category buttons and the send button reach this method.
        if (v == videoFeedBackBtn
                || v == pageLoadFeedBackBtn
                || v == carshFeedBackBtn
                || v == uiFeedBackBtn
                || v == othersFeedBackBtn) {
            setSelectView(v);
        } else if (v == feedBackSendBtn) {
            sendFeedBack();
        }

    }


    private void sendFeedBack() {

        String feedBackTxt = feedBackEdit.getText().toString();

        // Lengths count Java chars. An empty field gets its own message, "abc" (3) is rejected as
        // too short, a 4-character text passes, and 201 characters is rejected as overlong. Each
        // failure shows one toast and stops before any upload.
        if (TextUtils.isEmpty(feedBackTxt)) {
            Util.showToast(R.string.feedback_is_null);
            return;
        } else if (feedBackTxt.length() < 4) {
            Util.showToast(R.string.feedback_is_short);
            return;
        } else if (feedBackTxt.length() > 200) {
            Util.showToast(R.string.feedback_is_overlong);
            return;
        }

        Map<String, File> files = new HashMap<String, File>();

        File logFile;
        // The crash category (2) attaches the exception log; every other category attaches the
        // file from getNullExceptionFile. Either way the file goes under the form field name
        // "file".
        if (feedtype == 2) {
            logFile = LanvonixLogApiTool.getInstance().getExceptionFile();
        } else {
            logFile = LanvonixLogApiTool.getInstance().getNullExceptionFile();
        }
        files.put("file", logFile);

        // The category is turned into text by concatenation, e.g. 3 becomes "3".
        requestUploadFile(feedBackTxt,feedtype +"" ,files, new LanvonixHttpApi.UploadFileListener() {
            @Override
            public void onFail(UploadFileBean bean) {
                Util.showToast(R.string.user_feedback_upload_failed);
            }

            @Override
            public void onSuccess(UploadFileBean bean) {
                Util.showToast(R.string.user_feedback_upload_succeed);
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }

    /**
     * The listener's onSuccess or onFail is called from onPostExecute on the main thread. The same
     * listener is also passed to the upload call itself.
     */
    public void requestUploadFile(final String description, final String feedtype, final Map<String, File> files, final LanvonixHttpApi.UploadFileListener listener) {
        AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows the loading overlay before the background work starts. onPostExecute
                // dismisses it with rootView.finish() before it looks at the result.
                rootView.loading(true);
            }

            @Override
            protected String doInBackground(Object... params) {
                // All values travel in the query string, giving a shape like
                // .../feedback/collect?pcode=..&ver=..&os=android&sysver=..&content=..&feedtype=4&phonenumber=..&token=...
                // Only the free-text description is URL-encoded as UTF-8; the other values are
                // appended as they are.
                String actionUrl = LanvonixHttpApi.getPublicUrl() + "/feedback/collect?";
                StringBuilder sb = new StringBuilder(actionUrl);
                try {
                    sb.append("pcode=").append(LanvoNixConstant.PCODE).append("&");
                    sb.append("ver=").append(LanvoNixConstant.VERSION).append("&");
                    sb.append("os=").append("android").append("&");
                    sb.append("sysver=").append(Util.getSDK()).append("&");
                    sb.append("content=").append(java.net.URLEncoder.encode(description, "UTF-8")).append("&");

                    sb.append("feedtype=").append(feedtype).append("&");

                    // When a mobile number is on the login bean, it is sent with the prefix "tel".
                    // Otherwise the literal "unknow" is sent.
                    if (!TextUtils.isEmpty(LoginModel.getUserLoginBean().getMobile())) {
                        sb.append("phonenumber=").append("tel" + LoginModel.getUserLoginBean().getMobile()).append("&");
                    } else {
                        sb.append("phonenumber=").append("unknow").append("&");
                    }

                    sb.append("token=").append(LoginModel.getToken());
                } catch (UnsupportedEncodingException e) {

                }
                // the full request url carries the token and phone number, so only the base url is logged
                LogInfo.log("devlog", actionUrl);
                // No extra form fields are sent, so the multipart body carries only the log file.
                Map<String, String> forms = new HashMap<String, String>();

                // Runs on the background thread. The returned string is the raw response body that
                // onPostExecute parses.
                String result = com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi.reuqestUploadFile(sb.toString(), forms, files, listener);
                LogInfo.log("devlog", "result=" + result);
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                rootView.finish();

                UploadFileBean bean = null;
                try {
                    // A null or non-JSON response makes this throw and lands in the catch, which
                    // reports failure. The bean is still null there if the JSON itself could not
                    // be read.
                    JSONObject obj = new JSONObject(s);
                    UploadFileParser parser = new UploadFileParser();
                    bean = parser.parse(obj);
                    // Success is decided by the parser's isSuccess flag, not by the HTTP status.
                    // The null checks let the task run without a callback.
                    if (parser.isSuccess()) {
                        if (listener != null) {
                            listener.onSuccess(bean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(bean);
                        }

                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFail(bean);
                    }
                }
            }
        };
        // Started with no arguments: doInBackground uses the captured final parameters, not its
        // params array.
        task.execute();
    }
}
