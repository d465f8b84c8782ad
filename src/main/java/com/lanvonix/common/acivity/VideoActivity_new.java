/*
 * Builds a video model from the intent in onCreate and then ties the player to the screen's
 * lifecycle: each onResume sets the player up and hands it the model, each onPause records the
 * play state and clears the player. Analytics start and end follow the same resume and pause
 * pairing. Of the listener callbacks only the back button acts.
 */
package com.lanvonix.common.acivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvonix.common.videoplayer.CourseVideoModel;
import com.lanvonix.common.videoplayer.LSTCourseVideoManager;
import com.lanvonix.common.videoplayer.PlayerView;
import com.lanvonix.common.videoplayer.other.PlayerViewListener;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 * Plays one video attachment (extra "url", titled "name") in the course player; the player's
 * back button closes the screen. An extra "from" names the analytics page this view counts as.
 */
public class VideoActivity_new extends MasterBaseActivity implements PlayerViewListener {

    private LSTCourseVideoManager mVideoManager;
    /**
     * One model for the screen's whole life; each onResume passes the same instance to the freshly
     * set up player.
     */
    private CourseVideoModel mVideoModel = new CourseVideoModel();
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_new);
        mFrom = getIntent().getStringExtra("from");
        mVideoModel.title = getIntent().getStringExtra("name");
        mVideoModel.bodyUrl = getIntent().getStringExtra("url");
        mVideoModel.isHeadFinished = true;
        // Created once; the player inside it is set up and torn down on every resume and pause.
        mVideoManager = new LSTCourseVideoManager(this, (PlayerView) findViewById(R.id.player_view));
        mVideoManager.setPlayerViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is rebuilt on each resume, since onPause clears it, and only then given the
        // model.
        mVideoManager.initPlayer();
        mVideoManager.setData(mVideoModel);
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageStart(this, mFrom);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the position and play state, so playback resumes where it stopped.
        mVideoManager.recordPlayPauseState();
        // Released only after the state above is recorded; the next onResume builds it again.
        mVideoManager.clearPlayer();
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageEnd(this, mFrom);
        }
    }

    @Override
    public void onPlayerBackViewClick() {
        finish();
    }

    /**
     * These two player events need nothing on this screen.
     */
    @Override
    public void onPlayerUpdateProgress() {
    }

    @Override
    public void onPlayerShowSuiTangLian() {
    }

    /**
     * Sends all three extras the screen reads; a null from turns the analytics calls off.
     */
    public static void invoke(Activity activity, String url, String name, String from) {
        Intent intent = new Intent(activity, VideoActivity_new.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
