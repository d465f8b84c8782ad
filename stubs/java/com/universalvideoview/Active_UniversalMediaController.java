// Stand-in for the app's customised UniversalMediaController of the event (activity) video screen
// (library not served), written for this project: the UniversalMediaController stand-in plus a
// message over the video for a failed or empty load. After showError a tap asks the screen to
// load again (EventBus "once"); for a web page instead of a video (setHtml("html")) the play
// button asks it to open the page (EventBus "openhtml").
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

public class Active_UniversalMediaController extends UniversalMediaController {

    /** Whether playback was started and not paused from the play button since. */
    public boolean isPlay;

    private final TextView messageView;
    private boolean html;
    private String url;

    public Active_UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setBackgroundColor(Color.BLACK);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** "error", "nocontent" or "nonet" shows that message; "" takes it away. */
    public void showDataError(String kind) {
        message(kind, false);
    }

    /** Like showDataError, and a tap on the message loads again. */
    public void showError(String kind) {
        message(kind, true);
    }

    private void message(String kind, boolean retry) {
        if (kind == null || kind.isEmpty()) {
            messageView.setVisibility(GONE);
            return;
        }
        String text = "nocontent".equals(kind) ? "暂无内容" : "nonet".equals(kind) ? "网络不可用" : "加载失败";
        messageView.setText(retry ? text + "，点击重试" : text);
        messageView.setOnClickListener(retry ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(GONE);
                EventBus.getDefault().post("once");
            }
        } : null);
        messageView.setClickable(retry);
        messageView.setVisibility(VISIBLE);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHtml(String html) {
        this.html = "html".equals(html);
    }

    @Override
    void onPlayClicked() {
        if (html) {
            EventBus.getDefault().post("openhtml");
            return;
        }
        if (player != null && player.isPlaying()) {
            isPlay = false;
            player.pause();
            return;
        }
        if (player != null && !player.isInPlaybackState() && url != null && !url.isEmpty()) {
            player.setVideoPath(url);
        }
        super.onPlayClicked();
    }

    @Override
    void onStarted() {
        isPlay = true;
        super.onStarted();
    }
}
