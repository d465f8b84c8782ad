/*
 * Wraps one android MediaPlayer at a time and mirrors its lifecycle in currentState, passing every
 * change to the listener. startWhenPrepared links start and onPrepared. A start call made before
 * preparation only sets the flag, and onPrepared then plays. pause and release clear the flag, so
 * a pause made while preparing cancels the later start. Position, duration and seek calls return 0
 * or do nothing until the state has left ERROR, IDLE and PREPARING.
 */
package com.lanvonix.gphone.training.teacher.player.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanvonix.gphone.training.teacher.player.MediaPlayerStatusInter;

/**
 * The audio player: a MediaPlayer that reports its state changes (MediaPlayerStatusInter.STATE_*)
 * to a listener. A new URI stops what was playing and prepares the new one, which plays once
 * prepared (the player screen's play button only works from the first playing state on).
 */
public class LanvoNixMediaPlayer implements MediaPlayerStatusInter {

    public interface VideoViewStateChangeListener {
        void onChange(int mCurrentState);
    }

    private final Context mContext;
    private MediaPlayer mediaPlayer;
    private VideoViewStateChangeListener stateChangeListener;
    private int currentState = STATE_IDLE;
    private boolean startWhenPrepared;

    public LanvoNixMediaPlayer(Context context) {
        mContext = context;
    }

    public void setStateChangeListener(VideoViewStateChangeListener listener) {
        stateChangeListener = listener;
    }

    private void changeState(int state) {
        currentState = state;
        if (stateChangeListener != null) {
            stateChangeListener.onChange(state);
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void setVideoURI(Uri uri) {
        release();
        // Set so that onPrepared starts playback without a separate start call.
        startWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(mContext, uri);
            // PREPARING is reported only after setDataSource succeeds. A source that fails goes
            // straight to ERROR without ever reporting PREPARING.
            changeState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            changeState(STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        changeState(STATE_PREPARED);
        if (startWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        changeState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        changeState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    public void start() {
        if (isInPlaybackState()) {
            startWhenPrepared = false;
            mediaPlayer.start();
            changeState(STATE_PLAYING);
        } else {
            // Not prepared yet: the request is remembered so that onPrepared starts playback.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Cleared first, so a pause made during preparation also stops the automatic start.
        startWhenPrepared = false;
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            changeState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void forward() {
        // Clamped to the duration. At 50 000 ms of 60 000, forward seeks to 60 000, not 65 000.
        seekTo(Math.min(getCurrentPosition() + SKIP_MILLIS, getDuration()));
    }

    public void rewind() {
        // Clamped at zero. At 10 000 ms, rewind would reach -5 000 and seeks to 0 instead.
        seekTo(Math.max(getCurrentPosition() - SKIP_MILLIS, 0));
    }

    public void stopPlayback() {
        // release leaves currentState as it was, so IDLE is set here to report the stop.
        release();
        changeState(STATE_IDLE);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes isInPlaybackState false until setVideoURI creates a new
            // player.
            mediaPlayer = null;
        }
        startWhenPrepared = false;
    }
}
