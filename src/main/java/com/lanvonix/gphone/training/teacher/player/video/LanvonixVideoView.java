/*
 * Wraps the platform video view so that every media player callback and playback call updates one
 * tracked state, and reports each change to an optional state listener. The view registers itself
 * with the parent view for prepared, completion and error events. The caller's own listeners of
 * those kinds are stored and then called from inside the matching handler. Two flags keep an
 * app-forced pause apart from a user's pause. A third flag holds back any start() asked for while
 * the app keeps playback waiting, and setEnforcementWait(false) replays it.
 */
package com.lanvonix.gphone.training.teacher.player.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.lanvonix.gphone.training.teacher.player.MediaPlayerStatusInter;

/**
 * The video player view. It reports its state changes (MediaPlayerStatusInter.STATE_*) to a
 * listener, can skip forward and back, and knows a pause the app forced (enforcement) from a
 * user's pause. While the app holds playback (enforcement wait), start() only remembers it was
 * asked for.
 */
public class LanvonixVideoView extends VideoView implements MediaPlayerStatusInter {

    public interface VideoViewStateChangeListener {
        void onChange(int mCurrentState);
    }

    private VideoViewStateChangeListener stateChangeListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Starts at STATE_IDLE, so isInPlaybackState() is false until a prepare callback or a playback
     * call moves it.
     */
    private int currentState = STATE_IDLE;
    /**
     * Set only by setEnforcementPause(true) while playing, and cleared by a real start() or by
     * setEnforcementPause(false).
     */
    private boolean enforcementPause;
    private boolean enforcementWait;
    /**
     * Remembers that start() was refused during an enforcement wait. Several refused calls
     * collapse into one replay.
     */
    private boolean startWaiting;

    public LanvonixVideoView(Context context) {
        this(context, null);
    }

    public LanvonixVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering this view with the parent view, and overriding the public setters below,
        // keeps these registrations in place. If a caller's listener replaced this view, state
        // tracking would stop.
        super.setOnPreparedListener(this);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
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

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is reported before the caller's listener runs, and SHOWING only after it
        // returns, so the caller sees the view in the PREPARED state.
        changeState(STATE_PREPARED);
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
        changeState(STATE_SHOWING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        changeState(STATE_PLAYBACK_COMPLETED);
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        changeState(STATE_ERROR);
        // Returns true only when the caller's error listener exists and handles the error.
        // Otherwise false leaves the parent view to its default error handling.
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    @Override
    public void setVideoURI(android.net.Uri uri) {
        super.setVideoURI(uri);
        // PREPARING is reported after the parent view has started opening the uri, and it stays
        // until onPrepared or onError.
        changeState(STATE_PREPARING);
    }

    @Override
    public void start() {
        // While playback is held, nothing plays, the state is unchanged and enforcementPause stays
        // as it was. Only the request is noted.
        if (enforcementWait) {
            startWaiting = true;
            return;
        }
        // Any real start ends an app-forced pause, so isEnforcementPause() reads false once
        // playback resumes.
        enforcementPause = false;
        super.start();
        changeState(STATE_PLAYING);
    }

    @Override
    public void pause() {
        super.pause();
        changeState(STATE_PAUSED);
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        changeState(STATE_IDLE);
    }

    public void forward() {
        // Clamped to the duration. For example, at 59000 ms in a 60000 ms clip, any skip longer
        // than 1000 ms lands on 60000.
        seekTo(Math.min(getCurrentPosition() + SKIP_MILLIS, getDuration()));
    }

    public void rewind() {
        // Clamped at zero, so a rewind near the start seeks to 0 rather than to a negative
        // position.
        seekTo(Math.max(getCurrentPosition() - SKIP_MILLIS, 0));
    }

    public boolean isPaused() {
        // A forced pause counts as paused too. Use isEnforcementPause() to tell the two apart.
        return currentState == STATE_PAUSED || currentState == STATE_ENFORCEMENT;
    }

    public boolean isInPlaybackState() {
        // True for every state except ERROR, IDLE and PREPARING, including PLAYBACK_COMPLETED.
        return currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    public boolean isEnforcementPause() {
        return enforcementPause;
    }

    /**
     * true pauses playback on the app's behalf; the next start() clears it.
     */
    public void setEnforcementPause(boolean enforcementPause) {
        // Calling with true when the video is not playing does nothing. The parent pause() is used
        // so that the state becomes ENFORCEMENT rather than PAUSED.
        if (enforcementPause && isPlaying()) {
            super.pause();
            this.enforcementPause = true;
            changeState(STATE_ENFORCEMENT);
        } else if (!enforcementPause) {
            // Clearing only drops the flag. Playback is not resumed, so the caller must still call
            // start().
            this.enforcementPause = false;
        }
    }

    /**
     * true holds playback; false lets a start() asked for meanwhile go ahead.
     */
    public void setEnforcementWait(boolean enforcementWait) {
        this.enforcementWait = enforcementWait;
        // The flag is cleared before start() runs. Because the wait is already off, start() then
        // plays instead of queueing the request again.
        if (!enforcementWait && startWaiting) {
            startWaiting = false;
            start();
        }
    }
}
