// Stand-in for UniversalVideoView (library not served; the app used a customised copy), written for
// this project over android.widget.VideoView: it tracks the player's state (mCurrentState, with
// the library's numbers), reports start, pause, buffering and full-screen changes to the
// VideoViewCallback, and keeps its UniversalMediaController up to date.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * This stub is built on android.widget.VideoView, which holds the MediaPlayer, the surface and the
 * pending start or seek. The public UniversalVideoView instead extends SurfaceView and drives its
 * own MediaPlayer.
 */
public class UniversalVideoView extends VideoView {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    public int mCurrentState = STATE_IDLE;

    private MediaPlayer mediaPlayer;
    private VideoViewCallback videoViewCallback;
    private UniversalMediaController controller;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private boolean fullscreen;
    private boolean noPrepareAction;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mCurrentState = STATE_PREPARED;
                if (controller != null) {
                    controller.onBuffering(false);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentState = STATE_PLAYBACK_COMPLETED;
                if (controller != null) {
                    controller.update();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mCurrentState = STATE_ERROR;
                if (controller != null) {
                    controller.onError();
                }
                return true;
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                boolean start = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                if (start || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (controller != null) {
                        controller.onBuffering(start);
                    }
                    if (videoViewCallback != null) {
                        if (start) {
                            videoViewCallback.onBufferingStart(mp);
                        } else {
                            videoViewCallback.onBufferingEnd(mp);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.videoViewCallback = callback;
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        controller.setPlayer(this);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setVideoPath(String path) {
        mediaPlayer = null;
        mCurrentState = STATE_PREPARING;
        if (controller != null) {
            controller.onBuffering(true);
        }
        super.setVideoPath(path);
    }

    /** Plays another source of the same video (e.g. another clarity); the caller seeks back. */
    public void setVideoChangePath(String path) {
        setVideoPath(path);
    }

    /** While set, start() does nothing (nothing may play, e.g. when the course is over). */
    public void setNoPrepareAction(boolean noPrepareAction) {
        this.noPrepareAction = noPrepareAction;
    }

    /** Kept for the callers; this player has nothing prepared ahead of a start. */
    public void setPreparedBeforeStart(boolean preparedBeforeStart) {
    }

    @Override
    public void start() {
        if (noPrepareAction) {
            return;
        }
        super.start();
        if (isPlaying()) {
            mCurrentState = STATE_PLAYING;
            if (videoViewCallback != null) {
                videoViewCallback.onStart(mediaPlayer);
            }
        }
        if (controller != null) {
            controller.onStarted();
        }
    }

    @Override
    public void pause() {
        boolean wasPlaying = isPlaying();
        super.pause();
        if (wasPlaying) {
            mCurrentState = STATE_PAUSED;
            if (videoViewCallback != null) {
                videoViewCallback.onPause(mediaPlayer);
            }
        }
        if (controller != null) {
            controller.update();
        }
    }

    public boolean isInPlaybackState() {
        return mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /** Whether the sound (of an audio file played through this view) is playing. */
    public boolean isaudioPlaying() {
        return isPlaying();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Turns the screen to landscape and hides the status bar (or back), then tells the callback. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        Activity activity = activity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullscreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (controller != null) {
            controller.onFullscreenChanged(fullscreen);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
