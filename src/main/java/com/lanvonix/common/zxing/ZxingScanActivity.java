package com.lanvonix.common.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvonix.common.zxing.view.ViewfinderView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.ZxingBaseActivity;

/**
 * Stand-in for the camera scanner of the QR screens: the camera is a device, so instead of
 * decoding camera frames this screen takes the code's text from an input field under the
 * viewfinder. Confirming sends it through the screen's handler as a decoded QR result, which
 * reaches the subclass's handleDecode exactly as a scan would.
 */
public abstract class ZxingScanActivity extends ZxingBaseActivity implements View.OnClickListener {

    private static final int MSG_DECODE_SUCCEEDED = 1;

    private ViewfinderView mViewfinderView;
    private EditText mCodeInput;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DECODE_SUCCEEDED) {
                handleDecode((Result) msg.obj, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActsManager.addActivity(this);
        setContentView(R.layout.activity_zxing_scan);
        mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        mCodeInput = (EditText) findViewById(R.id.zxing_code_input);
        findViewById(R.id.zxing_code_ok).setOnClickListener(this);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        ActsManager.destoryActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.zxing_code_ok) {
            String text = mCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
                mHandler.obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
            }
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    @Override
    public abstract void handleDecode(Result result, Bitmap barcode);
}
