/*
 * Checks what a signed-in teacher sees when a getui push arrives, under Robolectric. The push
 * helper hands the payload bytes to the getui SDK and then runs the app's push service on each
 * intent it started. Each test starts the stub server and signs in as teacher2 before it pushes.
 * It then sets the app's state: the process in the background, the main screen open, or another
 * app screen open. Each test asserts one outcome: a notification whose tap opens the news feed, a
 * message badge that counts up, or a notice page that opens at once.
 */
package com.lanvonix.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.PushManager;
import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.push.service.LanvonixIntentService;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push arriving through getui for a signed-in teacher, with the app in the background or open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** getui hands the payload to the app's push service, which handles it. */
    private void push(String payload) {
        assertTrue(PushManager.getInstance().deliverMessage(payload.getBytes(StandardCharsets.UTF_8)));
        // Drains every service intent started so far; intents for other services are taken off the
        // queue and dropped, so later calls see only new ones.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LanvonixIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // Robolectric runs no started service by itself, so the service is built with the
                // delivered intent and given one start command (flags 0, start id 1).
                Robolectric.buildService(LanvonixIntentService.class, started).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensTheNewsFeed() throws Exception {
        ATestSupport.startServer();
        // The dispatch screen registers the app's push services with getui.
        ATestSupport.nextIntent(ATestSupport.signIn("teacher2"));
        // The user leaves the app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        // A cached importance makes the app's process look like it is in the background to code
        // that asks the activity manager.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the process list the activity manager reports with just this one entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        push("{\"module\":\"1\",\"msg\":\"你有一条新的研修消息\",\"num\":1}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until exactly one notification is shown, so a notification posted after the
        // service returns is still counted.
        ATestSupport.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("你有一条新的研修消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sends the notification's pending intent, as a tap on it would.
        shown.contentIntent.send();
        // Runs the main looper so the activity the tap starts is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent feed = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertTrue(feed.getBooleanExtra("isFromPush", false));
        assertEquals("1", ((PushMsgBean) feed.getSerializableExtra("mPushMsgBean")).getModule());
        // After the tap no notification is left shown.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void messagePushesWhileTheMainScreenIsOpenCountUpItsMessageBadge() throws Exception {
        ATestSupport.startServer();
        // A user who has read every message (the stored count outlives a test, as it outlives a start).
        PreferencesManager.getInstance().setMessgeCount("0");
        MainActivity_17 main = ATestSupport.next(ATestSupport.signIn("teacher2"), MainActivity_17.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken after sign-in, so notifications from earlier steps don't affect the
        // check on the last line.
        int shown = shadowOf(notifications).size();
        push("{\"module\":\"1\",\"msg\":\"你有一条新的研修消息\",\"num\":1}");
        push("{\"module\":\"1\",\"msg\":\"又一条研修消息\",\"num\":1}");
        // Starting from the stored "0", two pushes that each carry num 1 should bring the badge to
        // "2".
        ATestSupport.waitFor(() -> "2".equals(main.headBadgeView.getText().toString()));
        assertEquals("2", PreferencesManager.getInstance().getMessgeCount());
        assertEquals(shown, shadowOf(notifications).size());
    }

    @Test
    public void noticePushWhileTheAppIsOpenShowsTheUsersNoticePageAtOnce() throws Exception {
        ATestSupport.startServer();
        ATestSupport.nextIntent(ATestSupport.signIn("teacher2"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(notifications).size();
        push("{\"module\":\"3\",\"msg\":\"新的通知\",\"extendInfo\":{\"baseUrl\":\"http://127.0.0.1:18080/notice\"}}");
        // Peeking leaves the intent queued, so the next line still gets it.
        ATestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Notice_Webview_Activity.class.getName(), page.getComponent().getClassName());
        // The page's url is the push's baseUrl, then a slash, then the signed-in user's uid.
        assertEquals("http://127.0.0.1:18080/notice/" + UserInfoMrg.getInstance().getUid(), page.getStringExtra("url"));
        assertEquals(shown, shadowOf(notifications).size());
    }
}
