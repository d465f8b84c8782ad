/*
 * Checks that AffixUtil.setIntent routes an attachment to a screen chosen by its file type, then
 * builds that screen from the started intent and looks at what it shows. The first two tests start
 * from a bare Activity as host, so ATestSupport.next can take the host's next started intent,
 * check its class and set the screen up. The audio test builds its screen directly, after making
 * Wi-Fi the active network.
 */
package com.lanvonix.common.acivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.common.videoplayer.PlayerView;
import com.lanvonix.gphone.training.teacher.R;
import com.universalvideoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Opening an attachment by its type: documents in the in-app browser, images in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentViewersJobTest {

    /**
     * Builds the map setIntent reads: the file URL, a display name that the viewers show as their
     * title, and a record value of "0". Every call uses the same name, so the title checks can
     * compare against it.
     */
    private static Map<String, String> affix(String url) {
        Map<String, String> map = new HashMap<>();
        map.put(AffixUtil.AFFIX_URL, url);
        map.put(AffixUtil.AFFIX_NAME, "研修指南");
        map.put(AffixUtil.AFFIX_RECORD, "0");
        return map;
    }

    @Test
    public void documentAndImageAttachmentsOpenInTheirViewers() throws Exception {
        // A plain Activity is enough as host, since only the intents it starts are inspected.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // "pdf" must open PDFViewActivity, which is checked to show the name as its title and to
        // load the file URL in its web view.
        AffixUtil.setIntent(host, "pdf", affix("http://127.0.0.1:18080/files/guide.pdf"), true, EventConstans.FROM_AFFIX_QZRW);
        PDFViewActivity pdf = ATestSupport.next(host, PDFViewActivity.class);
        assertEquals("研修指南", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/files/guide.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.lst_webview)).getLastLoadedUrl());

        // An image opens PhotoActivity. With a single URL there is one picture, so the title
        // counter reads "1/1".
        AffixUtil.setIntent(host, "png", affix("http://127.0.0.1:18080/files/head_1003.png"), true, EventConstans.FROM_AFFIX_HOMEWORK);
        PhotoActivity photo = ATestSupport.next(host, PhotoActivity.class);
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void videoAndWebPageAttachmentsOpenInThePlayerAndTheBrowser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The mp4 URL must reach the player screen as its "url" extra, and the player view must
        // hold a player once setup is done.
        AffixUtil.setIntent(host, "mp4", affix("http://127.0.0.1:18080/files/lesson.mp4"), true, EventConstans.FROM_AFFIX_QZRW);
        VideoActivity_new video = ATestSupport.next(host, VideoActivity_new.class);
        assertEquals("http://127.0.0.1:18080/files/lesson.mp4", video.getIntent().getStringExtra("url"));
        assertNotNull(((PlayerView) video.findViewById(R.id.player_view)).getPlayer());

        // "html" opens WebViewActivity, which loads the page URL itself.
        AffixUtil.setIntent(host, "html", affix("http://127.0.0.1:18080/files/guide.html"), true, EventConstans.FROM_AFFIX_QZRW);
        WebViewActivity page = ATestSupport.next(host, WebViewActivity.class);
        assertEquals("http://127.0.0.1:18080/files/guide.html",
                shadowOf((WebView) page.findViewById(R.id.lst_webview)).getLastLoadedUrl());
    }

    @Test
    public void audioPlaysOnWifiAndPausesOnTheButton() throws Exception {
        // Makes a connected Wi-Fi network the active network before the screen is built, matching
        // the test's case of playing on Wi-Fi.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The screen gets the audio URL, the title it shows and a record value through these
        // extras.
        Intent intent = new Intent().putExtra("audiourl", "http://127.0.0.1:18080/files/talk.mp3")
                .putExtra("name", "专家讲座").putExtra("record", "0");
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        assertEquals("专家讲座", ((TextView) audio.findViewById(R.id.video_title)).getText().toString());
        UniversalVideoView player = (UniversalVideoView) audio.findViewById(R.id.audioView);
        // Runs pending main-thread tasks first, so work the screen posted during setup has run
        // before playback is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isaudioPlaying());
        // One tap on the play/pause button must stop playback.
        audio.findViewById(R.id.audio_play_and_pause).performClick();
        assertFalse(player.isaudioPlaying());
    }
}
