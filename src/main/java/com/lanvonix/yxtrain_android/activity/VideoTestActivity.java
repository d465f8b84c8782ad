/*
 * Test screen that times a merge of recorded clips. Tapping the button passes a fixed list of four
 * paths in the record folder to VideoUtils.appendVideotest, with savePathEnd as the output. It
 * logs the start time, then the elapsed milliseconds after the call returns. All file paths are
 * built by adding a fixed file name to LSTConstant.RECORD_PATH, so they resolve only if that
 * constant ends with a path separator.
 */
package com.lanvonix.yxtrain_android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.homework.VideoUtils;
import com.lanvonix.yxtrain_android.utils.LSTConstant;

import java.util.LinkedList;

public class VideoTestActivity extends AppCompatActivity {
    private String second1 = LSTConstant.RECORD_PATH+"VID_20160905_072645.mp4";
    private String second2 = LSTConstant.RECORD_PATH+"VID_20160905_072748.mp4";
    private String second3 = LSTConstant.RECORD_PATH+"VID_20160905_072915.mp4";
    private String second4 = LSTConstant.RECORD_PATH+"VID_20160905_072957.mp4";
    private String second5 = LSTConstant.RECORD_PATH+"VID_20160905_073122.mp4";
    private String second6 = LSTConstant.RECORD_PATH+"VID_20160905_073209.mp4";
    private String second7 = LSTConstant.RECORD_PATH+"VID_20160905_073300.mp4";
    private String second8 = LSTConstant.RECORD_PATH+"VID_20160905_073403.mp4";
    private String second9 = LSTConstant.RECORD_PATH+"VID_20160905_073826.mp4";
    private String savePath = LSTConstant.RECORD_PATH+"test_video.mp4";
    private String savePath1 = LSTConstant.RECORD_PATH+"test_video1.mp4";
    private String savePath2 = LSTConstant.RECORD_PATH+"test_video2.mp4";
    private String savePath3 = LSTConstant.RECORD_PATH+"test_video3.mp4";
    private String savePath4 = LSTConstant.RECORD_PATH+"test_video4.mp4";
    private String savePath5 = LSTConstant.RECORD_PATH+"test_video5.mp4";
    private String savePath6 = LSTConstant.RECORD_PATH+"test_video6.mp4";
    private String savePath7 = LSTConstant.RECORD_PATH+"test_video7.mp4";
    private String savePath8 = LSTConstant.RECORD_PATH+"test_video8.mp4";
    private String savePath9 = LSTConstant.RECORD_PATH+"test_video9.mp4";
    private String savePathEnd = LSTConstant.RECORD_PATH+"test_video10.mp4";
    /**
     * The clips are passed to appendVideotest in insertion order, savePath6 through savePath9.
     */
    private LinkedList<String> videoList = new LinkedList<>();
    private Button tv_record_video;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        videoList.add(savePath6);
        videoList.add(savePath7);
        videoList.add(savePath8);
        videoList.add(savePath9);
        tv_record_video = (Button) findViewById(R.id.tv_record_video);

        tv_record_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The measured time covers only what appendVideotest does before it returns on the
                // click thread. Any work it starts elsewhere is not counted.
                long time = System.currentTimeMillis();
                LogInfo.log("testVideo::"+time);
                // VideoTestActivity.this is passed because a bare this here would be the click
                // listener, not the activity.
                VideoUtils.appendVideotest(VideoTestActivity.this, savePathEnd,videoList);
                LogInfo.log("testVideo::"+(System.currentTimeMillis()-time));
            }
        });
    }
}
