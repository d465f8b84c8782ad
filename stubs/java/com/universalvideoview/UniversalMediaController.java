// Stand-in for UniversalVideoView's UniversalMediaController (library not served; the app used a
// customised copy), written for this project: a FrameLayout laid over the video, its views made in
// code: a title bar (back, title, collect, clarity), a bottom bar (play/pause, times, seek bar,
// full screen), a loading indicator, and a place for the error view the app hands it. A tap
// shows or hides the bars. Like the customised library it tells the screen of a collect tap or a
// clarity choice through EventBus strings ("save"; "hd", "definition", "smooth"); back acts as
// the device's back key.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class UniversalMediaController extends FrameLayout {

    private static final int SHOW_MILLIS = 3000;
    private static final String[] CLARITY_KEYS = {"hd", "definition", "smooth"};
    private static final String[] CLARITY_NAMES = {"高清", "标清", "流畅"};

    /** Whether a rest reminder is on screen; this controller shows none, so it stays false. */
    public boolean isshowSleep;

    protected UniversalVideoView player;
    protected final FrameLayout errorLayout;
    private final LinearLayout titleLayout;
    private final LinearLayout bottomLayout;
    private final TextView titleView;
    private final TextView saveView;
    private final TextView clarityView;
    private final TextView playView;
    private final TextView currentView;
    private final TextView totalView;
    private final TextView fullscreenView;
    private final SeekBar seekBar;
    private final ProgressBar loadingView;
    private boolean showing;
    private boolean titleShown = true;
    private boolean dragging;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            update();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * This stub builds its title bar, bottom bar, loading indicator and error holder in code,
     * unlike the public UniversalMediaController, which inflates them from its own layout
     * resource; the AttributeSet is passed only to FrameLayout.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    hide();
                } else {
                    show();
                }
            }
        });

        titleLayout = bar(Gravity.TOP);
        TextView backView = text("<");
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = UniversalVideoView.activity(getContext());
                if (activity != null) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            }
        });
        titleLayout.addView(backView);
        titleView = text("");
        titleLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        saveView = text("收藏");
        saveView.setVisibility(GONE);
        saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("save");
            }
        });
        titleLayout.addView(saveView);
        clarityView = text("清晰度");
        clarityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(getContext(), clarityView);
                for (int i = 0; i < CLARITY_NAMES.length; i++) {
                    menu.getMenu().add(0, i, i, CLARITY_NAMES[i]);
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        clarityView.setText(CLARITY_NAMES[item.getItemId()]);
                        EventBus.getDefault().post(CLARITY_KEYS[item.getItemId()]);
                        return true;
                    }
                });
                menu.show();
            }
        });
        titleLayout.addView(clarityView);

        bottomLayout = bar(Gravity.BOTTOM);
        playView = text("播放");
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked();
                show();
            }
        });
        bottomLayout.addView(playView);
        currentView = text("00:00");
        bottomLayout.addView(currentView);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    long position = (long) player.getDuration() * progress / 1000;
                    player.seekTo((int) position);
                    currentView.setText(time((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                show();
            }
        });
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalView = text("00:00");
        bottomLayout.addView(totalView);
        fullscreenView = text("全屏");
        fullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setFullscreen(!player.isFullscreen());
                }
            }
        });
        bottomLayout.addView(fullscreenView);

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new FrameLayout(context);
        errorLayout.setVisibility(GONE);
        errorLayout.setClickable(true);
        addView(errorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    void setPlayer(UniversalVideoView player) {
        this.player = player;
        update();
    }

    /** Play/pause tapped. */
    void onPlayClicked() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    void onStarted() {
        update();
    }

    void onBuffering(boolean buffering) {
        loadingView.setVisibility(buffering ? VISIBLE : GONE);
    }

    void onError() {
        loadingView.setVisibility(GONE);
        if (errorLayout.getChildCount() > 0) {
            errorLayout.setVisibility(VISIBLE);
        }
        update();
    }

    void onFullscreenChanged(boolean fullscreen) {
        fullscreenView.setText(fullscreen ? "退出全屏" : "全屏");
    }

    void update() {
        if (player == null) {
            return;
        }
        playView.setText(player.isPlaying() ? "暂停" : "播放");
        if (!dragging) {
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            seekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
            currentView.setText(time(position));
            totalView.setText(time(Math.max(duration, 0)));
        }
    }

    private static String time(int millis) {
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** Shows the bars for a few seconds. */
    public void show() {
        showing = true;
        titleLayout.setVisibility(titleShown ? VISIBLE : GONE);
        bottomLayout.setVisibility(VISIBLE);
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_MILLIS);
    }

    public void hide() {
        showing = false;
        titleLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        removeCallbacks(hideRunnable);
        removeCallbacks(progressRunnable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setShowVideoTitle(boolean show) {
        titleView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showTitleLayout() {
        titleShown = true;
        if (showing) {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    public void hideTitleLayout() {
        titleShown = false;
        titleLayout.setVisibility(GONE);
    }

    /** A header video: watched whole, so no seeking and no clarity choice. */
    public void setNormalVideo(boolean normal) {
        seekBar.setEnabled(normal);
        clarityView.setVisibility(normal ? VISIBLE : GONE);
    }

    /** No clarity choice. */
    public void setNoPOP() {
        clarityView.setVisibility(GONE);
    }

    /** Kept for the callers; this controller shows no rest reminder. */
    public void setsleep(boolean sleep) {
    }

    /** Shows the collect button: "true" when the video is collected already. */
    public void setSaveButtonShow(String collected) {
        boolean done = "true".equals(collected);
        saveView.setText(done ? "已收藏" : "收藏");
        saveView.setEnabled(!done);
        saveView.setVisibility(VISIBLE);
    }

    public void setSaveButtonHide() {
        saveView.setVisibility(GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void showComplete() {
        loadingView.setVisibility(GONE);
        show();
    }

    /** The view shown over the video by showNoWifiHint, showReplayFirstVideo and on a playing error. */
    public void setOnErrorView(View view) {
        errorLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        errorLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnErrorViewClick(OnClickListener listener) {
        errorLayout.setOnClickListener(listener);
    }

    public void showNoWifiHint() {
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    public void hideNoWifiHint() {
        errorLayout.setVisibility(GONE);
    }

    public void showReplayFirstVideo() {
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    public void hideReplayFirstVideo() {
        errorLayout.setVisibility(GONE);
    }

    public void hideError() {
        errorLayout.setVisibility(GONE);
    }
}
