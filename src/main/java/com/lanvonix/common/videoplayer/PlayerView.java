/*
 * Holds at most one Player at a time, each wrapping a UniversalVideoView that createPlayer inserts
 * beneath the controller and releasePlayer pauses and removes. Player keeps a playback state, a
 * play-when-ready flag and a seek deferred until the video is prepared. prepare sets the URL,
 * target position and intent; the prepared callback marks it ready, applies the seek and starts if
 * still wanted, and the completion callback marks it ended and forwards to the listener the
 * manager sets.
 */
package com.lanvonix.common.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.universalvideoview.UniversalVideoView;

/**
 * Course video area: the video surface with the playback controller over its bottom edge.
 * getPlayer() gives the player of the current video (null after release).
 */
public class PlayerView extends FrameLayout {
    private Player player;
    /**
     * Created once with this view; players come and go beneath it.
     */
    private PlaybackControllerView controllerView;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controllerView = new PlaybackControllerView(context);
        addView(controllerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Player getPlayer() {
        return player;
    }

    public PlaybackControllerView getControllerView() {
        return controllerView;
    }

    /**
     * Puts a new video surface under the controller.
     */
    Player createPlayer() {
        // The previous player is released first, so only one video surface is attached at a time.
        releasePlayer();
        UniversalVideoView videoView = new UniversalVideoView(getContext(), null);
        // Index 0 puts the surface first in drawing order, so the controller added in the
        // constructor stays on top of it.
        addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new Player(videoView);
        return player;
    }

    void releasePlayer() {
        if (player != null) {
            // Paused before removal; getPlayer then returns null until the next createPlayer.
            player.videoView.pause();
            removeView(player.videoView);
            player = null;
        }
    }

    /**
     * Playback of one video. States follow the usual player numbering: 1 idle, 2 buffering,
     * 3 ready, 4 ended.
     */
    public static class Player {
        public static final int STATE_IDLE = 1;
        public static final int STATE_BUFFERING = 2;
        public static final int STATE_READY = 3;
        public static final int STATE_ENDED = 4;

        private final UniversalVideoView videoView;
        /**
         * Starts idle; only prepare, the two callbacks and seekTo change it.
         */
        private int playbackState = STATE_IDLE;
        private boolean playWhenReady;
        /**
         * Position to apply once prepared, or -1 for none; getCurrentPosition also reports it
         * before the video is ready.
         */
        private int pendingSeek = -1;
        private MediaPlayer.OnCompletionListener completionListener;

        Player(UniversalVideoView videoView) {
            this.videoView = videoView;
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // READY is set before the seek and start, so later calls act on the view
                    // directly; the pending seek is applied once and cleared.
                    playbackState = STATE_READY;
                    if (pendingSeek >= 0) {
                        Player.this.videoView.seekTo(pendingSeek);
                        pendingSeek = -1;
                    }
                    // Reads the flag as it is now, so a setPlayWhenReady made during buffering
                    // decides whether the video starts.
                    if (playWhenReady) {
                        Player.this.videoView.start();
                    }
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // ENDED is set before forwarding, so a listener that calls prepare right away
                    // leaves the state at BUFFERING instead of having it overwritten.
                    playbackState = STATE_ENDED;
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
        }

        void prepare(String url, int position, boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
            // Each prepare sets a pending seek, even to 0, so a new video starts from the given
            // position; the state stays BUFFERING until the prepared callback.
            pendingSeek = position;
            playbackState = STATE_BUFFERING;
            videoView.setVideoPath(url);
        }

        void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
            completionListener = listener;
        }

        public int getPlaybackState() {
            return playbackState;
        }

        public void seekTo(int position) {
            // In READY or ENDED the seek goes straight to the view and an ended video counts as
            // READY again; otherwise it replaces the pending seek.
            if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
                videoView.seekTo(position);
                playbackState = STATE_READY;
            } else {
                pendingSeek = position;
            }
        }

        public void setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
            // Outside READY, ENDED included, only the flag changes; the prepared callback applies
            // it later.
            if (playbackState == STATE_READY) {
                if (playWhenReady) {
                    videoView.start();
                } else {
                    videoView.pause();
                }
            }
        }

        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        public int getCurrentPosition() {
            // Before the video is ready it reports the target position, e.g. 42000 while buffering
            // after prepare(url, 42000, ...), and 0 when there is no pending seek.
            return playbackState == STATE_READY || playbackState == STATE_ENDED ? videoView.getCurrentPosition() : Math.max(pendingSeek, 0);
        }

        public int getDuration() {
            return playbackState == STATE_READY || playbackState == STATE_ENDED ? videoView.getDuration() : 0;
        }
    }
}
