/*
 * Shows a full-screen advertisement image from the path in the "imgPath" extra, counts down three
 * seconds on screen, then hands off to DispatchMainActivity with the "mPushMsgBean" extra and
 * finishes. A Handler drives the one-second ticks and resets the back-press counter. Tapping the
 * image opens Notice_Webview_Activity with the "link" and "name" extras instead, but only when a
 * link was supplied. Tapping skip goes straight to the main screen. The lifecycle callbacks stop
 * the countdown from launching while the activity is paused, and onStart launches if the countdown
 * ran out in the meantime.
 */
package com.lanvonix.common.acivity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;

public class AdvertisementActivity extends Activity {

    private View rl_skip;
    private ImageView iv_advertisement;
    private TextView tv_timer;
    /**
     * Seconds left on the countdown. The handler and onStart both read it, and 0 means the
     * advertisement has finished.
     */
    private int time = 3;
    private String linkUrl ="";
    private String name="";
    private final int UPDATE_TIMER = 0;
    /**
     * Message id that resets keyBackClickCount two seconds after the first back press.
     */
    private final int KEY_PRESS_COUNT = 0x000002;


    private String simpleName;
    private int keyBackClickCount = 0;
    /**
     * Cleared in onPause and set again in onStart, so a countdown that ends while the activity is
     * not in front does not start the main screen; onStart launches it on return instead.
     */
    private boolean lanuchToMainActivity = true;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIMER:
                    // Trace from initData: "3" is shown and time becomes 2; the ticks then show
                    // "2" (time 1) and "1" (time 0), and the next tick finds time 0 and launches.
                    // That is about three seconds in all, and "0" is never displayed.
                    if (time != 0) {
                        tv_timer.setText(time + "");
                    }
                    if (time > 0) {
                        time--;
                        mHandler.sendEmptyMessageDelayed(UPDATE_TIMER, 1000);
                    } else {
                        // When the countdown ends during a pause, nothing launches here and the
                        // tick chain stops; onStart picks it up because time stays 0.
                        if(lanuchToMainActivity) {
                            DispatchMainActivity.launcherActivity(AdvertisementActivity.this, (PushMsgBean) (getIntent().getSerializableExtra("mPushMsgBean")));
                            finish();
                        }
                    }
                    break;
                case KEY_PRESS_COUNT:
                    keyBackClickCount = 0;
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        initView();
        initData();
        simpleName = getClass().getSimpleName();
    }

    private void initView() {
        rl_skip = findViewById(R.id.rl_skip);
        iv_advertisement = (ImageView) findViewById(R.id.iv_advertisement);
        tv_timer = (TextView)findViewById(R.id.tv_timer);

        iv_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStringExtra returns null when the link extra is absent, and isEmpty treats
                // null as empty, so the tap then does nothing.
                if (!TextUtils.isEmpty(linkUrl)){
                    // Stops pending ticks so the countdown cannot also launch the main screen
                    // after the web page has been opened.
                    mHandler.removeMessages(UPDATE_TIMER);
                    Intent intent = new Intent(AdvertisementActivity.this, Notice_Webview_Activity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("name", name);
                    intent.putExtra("from","100");
                    startActivity(intent);
                    finish();
                }

            }
        });

        rl_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DispatchMainActivity.launcherActivity(AdvertisementActivity.this, (PushMsgBean) (getIntent().getSerializableExtra("mPushMsgBean")));
                finish();
            }
        });

    }

    private void initData() {
        String imgPath = getIntent().getStringExtra("imgPath");
        linkUrl = getIntent().getStringExtra("link");
        name = getIntent().getStringExtra("name");
        // decodeFile returns null for a missing or unreadable path; the view then keeps whatever
        // the layout gives it.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap != null){
            iv_advertisement.setImageBitmap(bitmap);
        }
        tv_timer.setText(time + "");
        // The first value is already on screen, so the first delayed tick shows the next lower
        // second.
        time--;
        mHandler.sendEmptyMessageDelayed(UPDATE_TIMER, 1000);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The count is read before it is incremented: press 0 arms a two-second reset,
                // press 1 exits, and later presses before the reset are consumed with no effect.
                switch (keyBackClickCount++) {
                    case 0:
                        mHandler.sendEmptyMessageDelayed(KEY_PRESS_COUNT, 2000);
                        break;
                    case 1:
                        exitProcess();
                        break;
                }
                isConsumed = true;
                break;
            default:
                isConsumed = super.onKeyDown(keyCode, event);
                break;
        }
        return isConsumed;
    }

    private void exitProcess() {
        mHandler.removeMessages(UPDATE_TIMER);
        // Clears the managed activity stack before finishing this one, which ends the app rather
        // than moving on to the main screen.
        ActsManager.destory();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Covers the countdown having reached 0 while paused, when the handler skipped the launch.
        if(time == 0){
            DispatchMainActivity.launcherActivity(AdvertisementActivity.this, (PushMsgBean) (getIntent().getSerializableExtra("mPushMsgBean")));
            finish();
        }
        lanuchToMainActivity = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so that any tick handled after this point sees the activity
        // as not in front.
        lanuchToMainActivity = false;
        super.onPause();
        LogInfo.log("current", simpleName + ":::onPause:::");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogInfo.log("current", simpleName + ":::onStop:::");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks would otherwise fire after destruction and try to start the main screen
        // from a dead activity.
        mHandler.removeMessages(UPDATE_TIMER);
    }
}
