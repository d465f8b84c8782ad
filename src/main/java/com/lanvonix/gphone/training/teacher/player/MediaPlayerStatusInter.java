package com.lanvonix.gphone.training.teacher.player;

import android.media.MediaPlayer;

/**
 * Implemented by the player screens: the player's own callbacks, and the states the players
 * report through their state change listeners.
 */
public interface MediaPlayerStatusInter extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;
    int STATE_SUSPEND = 6;
    /**
     * Paused by the app rather than the user.
     */
    int STATE_ENFORCEMENT = 7;
    /**
     * The first picture is on screen.
     */
    int STATE_SHOWING = 8;

    /**
     * How far forward and rewind jump, in milliseconds.
     */
    int SKIP_MILLIS = 15000;
}
