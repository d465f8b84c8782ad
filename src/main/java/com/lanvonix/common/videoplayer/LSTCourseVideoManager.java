/*
 * Wires the controller's buttons to the player and to two listeners, and drives playback through
 * PlayerView.Player. The expected order is initPlayer, which builds the player and starts the
 * one-second tick, then setData, which loads head or body; clearPlayer stops the tick and drops
 * the player. Before the player is rebuilt, recordPlayPauseState saves play intent and position
 * into the model so the next setData resumes there. The state field gates playback: SuiTangLian
 * and LastVideoFinished pause the player, play taps are ignored during SuiTangLian, and setData
 * starts the body only in Normal.
 */
package com.lanvonix.common.videoplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvonix.common.videoplayer.other.PlayerViewListener;

import de.greenrobot.event.EventBus;

/**
 * Plays one chapter of a course in a PlayerView: first the course's intro video (head) unless it
 * was already watched, then the chapter video (body) from its saved position. While the body
 * plays, the player listener hears a progress tick every second (and may show an in-video quiz);
 * the course listener hears when head or body end and the user's rotate and replay taps. A
 * clarity tap posts the next clarity key on EventBus for the screen to switch the video URL.
 */
public class LSTCourseVideoManager {
    /**
     * Period of progressTick in milliseconds, and also the delay before its first run after
     * initPlayer.
     */
    private static final int TICK_MS = 1000;

    public enum VideoState {
        Normal,
        Loading,
        SuiTangLian,
        LastVideoFinished
    }

    public interface OnCourseEventListener {
        void onRotate();

        void onHeadFinish();

        void onBodyFinish();

        void onReplayFromFirstVideo();
    }

    /**
     * Read only by updatePortraitLandscapeControllerView to choose the rotate button's label;
     * callers set it themselves.
     */
    public boolean isPortrait = true;

    private Activity activity;
    private PlayerView playerView;
    private PlaybackControllerView controller;
    private CourseVideoModel model;
    private VideoState state = VideoState.Normal;
    /**
     * The user's play/pause intent, kept across player rebuilds; starts true so the first video
     * plays, and is changed by play taps, by recordPlayPauseState in Normal state and by
     * networkChangeToFourG.
     */
    private boolean userWantPlayWhenReady = true;
    /**
     * True while the head is loaded; set in setData and cleared when the head completes, it
     * decides where positions are saved and whether ticks reach the listener.
     */
    private boolean playingHead;
    private OnCourseEventListener courseEventListener;
    private PlayerViewListener playerViewListener;
    private Handler handler = new Handler();

    private Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            PlayerView.Player player = playerView.getPlayer();
            // Only while the player is ready and meant to play does the tick refresh the time
            // label, and only for the body does it call the listener, so the head never reaches
            // the progress and quiz callbacks.
            if (player != null && player.getPlaybackState() == PlayerView.Player.STATE_READY && player.getPlayWhenReady()) {
                controller.showTime(player.getCurrentPosition(), player.getDuration());
                if (!playingHead && playerViewListener != null) {
                    playerViewListener.onPlayerUpdateProgress();
                    playerViewListener.onPlayerShowSuiTangLian();
                }
            }
            // Rescheduled even when nothing was shown, so the tick keeps running through pauses
            // and buffering until clearPlayer removes it.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public LSTCourseVideoManager(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        controller = playerView.getControllerView();
        controller.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerViewListener != null) {
                    playerViewListener.onPlayerBackViewClick();
                }
            }
        });
        controller.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerView.Player player = LSTCourseVideoManager.this.playerView.getPlayer();
                // Toggles from the player's own flag, not from userWantPlayWhenReady, and stores
                // the result as the user's new intent; ignored with no player or while a quiz
                // holds playback.
                if (player != null && state != VideoState.SuiTangLian) {
                    userWantPlayWhenReady = !player.getPlayWhenReady();
                    player.setPlayWhenReady(userWantPlayWhenReady);
                    controller.showPlaying(userWantPlayWhenReady);
                }
            }
        });
        controller.rotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseEventListener != null) {
                    courseEventListener.onRotate();
                }
            }
        });
        controller.clarityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    // Position and intent are saved before posting so that a later setData with
                    // the other clarity's URL resumes where playback was; DEFINITION is posted
                    // when the model is on SMOOTH, SMOOTH for any other value, null included.
                    recordPlayPauseState();
                    EventBus.getDefault().post(PlaybackControllerView.SMOOTH.equals(model.clarity)
                            ? PlaybackControllerView.DEFINITION : PlaybackControllerView.SMOOTH);
                }
            }
        });
        controller.replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseEventListener != null) {
                    courseEventListener.onReplayFromFirstVideo();
                }
            }
        });
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setOnCourseEventListener(OnCourseEventListener listener) {
        courseEventListener = listener;
    }

    public void setPlayerViewListener(PlayerViewListener listener) {
        playerViewListener = listener;
    }

    public void initPlayer() {
        PlayerView.Player player = playerView.createPlayer();
        // The player's completion is routed to onVideoFinished, which handles both head and body.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoFinished();
            }
        });
        // Removing first keeps a repeated initPlayer from leaving two ticks running.
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, TICK_MS);
    }

    /**
     * After this getPlayer is null, so setData only updates labels until initPlayer is called
     * again.
     */
    public void clearPlayer() {
        handler.removeCallbacks(progressTick);
        playerView.releasePlayer();
    }

    /**
     * Returning to Normal hides the replay button, and the intent goes back to its default of
     * playing.
     */
    public void resetAllState() {
        setState(VideoState.Normal);
        userWantPlayWhenReady = true;
    }

    /**
     * Loads the model into the player: the head when it is due, else the body from its position.
     */
    public void setData(CourseVideoModel model) {
        this.model = model;
        controller.titleView.setText(model.title);
        controller.showClarity(model.clarity);
        controller.showPlaying(userWantPlayWhenReady);
        PlayerView.Player player = playerView.getPlayer();
        // Without a player only the controller labels change and nothing is loaded.
        if (player == null) {
            return;
        }
        // The head plays only when it is unwatched and has a URL; for example isHeadFinished false
        // with an empty headUrl goes straight to the body.
        playingHead = !model.isHeadFinished && !TextUtils.isEmpty(model.headUrl);
        if (playingHead) {
            player.prepare(model.headUrl, (int) model.headPosition, userWantPlayWhenReady);
        } else {
            // The body starts only in Normal state, so a model set during a quiz or after the last
            // video loads paused at its saved position.
            player.prepare(model.bodyUrl, (int) model.bodyPosition, userWantPlayWhenReady && state == VideoState.Normal);
        }
    }

    private void onVideoFinished() {
        // After the head it marks it watched so later setData calls skip it, notifies the
        // listener, then loads the body from its saved position; after the body it only notifies.
        if (playingHead) {
            playingHead = false;
            model.isHeadFinished = true;
            if (courseEventListener != null) {
                courseEventListener.onHeadFinish();
            }
            playerView.getPlayer().prepare(model.bodyUrl, (int) model.bodyPosition, userWantPlayWhenReady);
        } else if (courseEventListener != null) {
            courseEventListener.onBodyFinish();
        }
    }

    public VideoState getState() {
        return state;
    }

    /**
     * An in-video quiz or the end of the last chapter stop playback; the end also offers replay.
     */
    public void setState(VideoState state) {
        this.state = state;
        PlayerView.Player player = playerView.getPlayer();
        // Other states leave the play flag untouched, so leaving a quiz does not restart the video
        // by itself.
        if (player != null && (state == VideoState.SuiTangLian || state == VideoState.LastVideoFinished)) {
            player.setPlayWhenReady(false);
        }
        controller.replayView.setVisibility(state == VideoState.LastVideoFinished ? View.VISIBLE : View.GONE);
    }

    public boolean isUserWantPlayWhenReady() {
        return userWantPlayWhenReady;
    }

    /**
     * Remembers whether the video was playing and where, so that setData resumes it after the
     * player is rebuilt.
     */
    public void recordPlayPauseState() {
        PlayerView.Player player = playerView.getPlayer();
        if (player == null || model == null) {
            return;
        }
        // Outside Normal the player was paused by setState, so its flag is not the user's wish and
        // is not copied.
        if (state == VideoState.Normal) {
            userWantPlayWhenReady = player.getPlayWhenReady();
        }
        // The position goes to whichever video is loaded, so a rebuilt player resumes that same
        // video.
        if (playingHead) {
            model.headPosition = player.getCurrentPosition();
        } else {
            model.bodyPosition = player.getCurrentPosition();
        }
    }

    public int getCurrentPosition() {
        PlayerView.Player player = playerView.getPlayer();
        if (playingHead || player == null) {
            // During the head this gives 0; with no player it gives the saved body position, e.g.
            // 42000 when bodyPosition is 42000, or 0 with no model.
            return model == null || playingHead ? 0 : (int) model.bodyPosition;
        }
        return player.getCurrentPosition();
    }

    public int getDuration() {
        PlayerView.Player player = playerView.getPlayer();
        // Body duration only; 0 during the head, without a player, and while the player is still
        // buffering.
        return playingHead || player == null ? 0 : player.getDuration();
    }

    /**
     * Off Wi-Fi the video pauses until the user starts it again.
     */
    public void networkChangeToFourG() {
        PlayerView.Player player = playerView.getPlayer();
        // Acts only when playback is meant to run, so an already paused video gets no toast and
        // keeps its intent.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            userWantPlayWhenReady = false;
            controller.showPlaying(false);
            Toast.makeText(activity, "当前为移动网络，已暂停播放", Toast.LENGTH_SHORT).show();
        }
    }

    public void updatePortraitLandscapeControllerView() {
        // The label follows the public isPortrait flag, which callers must set before calling
        // this.
        controller.showPortrait(isPortrait);
    }
}
