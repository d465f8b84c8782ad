/*
 * Shows a fixed page about recording and uploading video: it fills the layout, sets the header
 * title and closes itself when the header's left image is tapped.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class VideoUploadActivity extends Activity {
    private ImageView img_web_left;
    TextView tv_web_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        // The title is set from a literal in code, not from a string resource.
        tv_web_title.setText("视频录制上传说明");
        img_web_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
