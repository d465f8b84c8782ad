/*
 * Builds a horizontal strip of TextView buttons in code, left to right in the order added, with
 * the title taking all spare width. The package-private fields and show* methods are what
 * LSTCourseVideoManager uses to attach clicks and refresh labels.
 */
package com.lanvonix.common.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Control bar of the course player: back, play/pause, time, clarity, full screen and (after the
 * last chapter) replay. SMOOTH and DEFINITION are the clarity keys of the course videos.
 */
public class PlaybackControllerView extends LinearLayout {
    public static final String SMOOTH = "smooth";
    public static final String DEFINITION = "definition";

    final TextView backView;
    final TextView titleView;
    final TextView playView;
    final TextView timeView;
    final TextView clarityView;
    final TextView rotateView;
    final TextView replayView;

    public PlaybackControllerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 0x99 over black keeps the bar partly see-through over the video.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        backView = addButton("返回");
        titleView = addButton("");
        // Width 0 with weight 1 lets the title take the leftover width and pushes the later
        // buttons to the right.
        titleView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playView = addButton("暂停");
        timeView = addButton("00:00/00:00");
        clarityView = addButton("流畅");
        rotateView = addButton("全屏");
        replayView = addButton("重新播放");
        replayView.setVisibility(GONE);
    }

    private TextView addButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 8 dp converted with the screen density, e.g. 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }

    void showPlaying(boolean playing) {
        playView.setText(playing ? "暂停" : "播放");
    }

    void showTime(int positionMs, int durationMs) {
        timeView.setText(format(positionMs) + "/" + format(durationMs));
    }

    void showClarity(String clarity) {
        // Hidden when the clarity is null; any non-null value other than the two keys gets the
        // third label.
        clarityView.setVisibility(clarity == null ? GONE : VISIBLE);
        clarityView.setText(DEFINITION.equals(clarity) ? "高清" : SMOOTH.equals(clarity) ? "流畅" : "超清");
    }

    void showPortrait(boolean portrait) {
        rotateView.setText(portrait ? "全屏" : "退出全屏");
    }

    private static String format(int ms) {
        // Negative times show as 00:00 and minutes are not capped, e.g. 3725000 ms gives 62:05.
        int seconds = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
