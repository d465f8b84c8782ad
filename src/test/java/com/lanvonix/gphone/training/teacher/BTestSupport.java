package com.lanvonix.gphone.training.teacher;

import static org.junit.Assert.fail;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.task.base.threadpool.LanvonixThreadPool;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.LoginTask;
import com.lanvonix.stubserver.StubServer;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Program B's screens under Robolectric, against the stand-in server: waiting for the app's
 * background requests, and a signed-in user.
 */
public final class BTestSupport {

    private BTestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * Runs the main looper until condition holds (requests answer on worker threads and post back
     * to the main thread); fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    public static void signIn() throws Exception {
        signIn("teacher1");
    }

    /**
     * Signs in as a seed user (password 123456) through the app's own login request.
     */
    public static void signIn(String loginName) throws Exception {
        dropEarlierRequests();
        final UserLoginBean[] result = new UserLoginBean[1];
        new LoginTask(RuntimeEnvironment.getApplication(), loginName, "123456", new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean bean) {
                result[0] = (UserLoginBean) bean;
            }

            @Override
            public void dataError(int type, String msg) {
                fail("login failed: " + type + " " + msg);
            }
        }).start();
        waitFor(() -> result[0] != null);
        LoginModel.setUserLoginBean(result[0]);
    }

    /**
     * As in a new process: the requests that screens of earlier tests left running end first, and
     * their answers are dropped instead of reaching this test's app (a user info reply after an
     * earlier test's logout, say).
     */
    private static void dropEarlierRequests() throws Exception {
        java.lang.reflect.Field pool = LanvonixThreadPool.class.getDeclaredField("POOL");
        pool.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor running = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
        for (long end = System.currentTimeMillis() + 10000; (running.getActiveCount() > 0
                || !running.getQueue().isEmpty()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        java.lang.reflect.Field main = LanvonixThreadPool.class.getDeclaredField("mainHandler");
        main.setAccessible(true);
        if (main.get(null) != null) {
            ((android.os.Handler) main.get(null)).removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens a screen the way the app does: jump runs one of the app's jump calls from a host
     * screen, and the intent it started builds the screen.
     */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> jump) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(host);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds the screen that from started last (it must be of the given class).
     */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hands the result that screen finished with back to the screen that started it for a result.
     */
    public static void giveBack(Activity screen, Activity to) {
        Shadows.shadowOf(to).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Program B's requests go through this client from now on; null gives the app its own again. */
    public static void httpClient(okhttp3.OkHttpClient client) throws Exception {
        java.lang.reflect.Field field = com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
    }

    /**
     * The data rows a list shows, without its header and footer rows.
     */
    public static int rows(ListView list) {
        if (list == null || list.getAdapter() == null) {
            return 0;
        }
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * A phone on Wi-Fi with a storage card (8 GB free) whose media player plays every source as a
     * one-minute clip; network receivers hear the state when they register.
     */
    public static void phoneOnWifi() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                4000000, 2000000, 2000000);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The position in a list's adapter of the first item whose text form (toString) or name holds text. */
    public static int rowOf(android.widget.AdapterView<?> list, java.util.function.Function<Object, String> name, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && text.equals(name.apply(item))) {
                return i;
            }
        }
        return -1;
    }
}
