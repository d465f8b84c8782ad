package com.lanvonix.yxtrain_android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Program A under Robolectric against the stand-in server: signing in through the login screen
 * and the dispatch screen, as the app does, up to the intent of the main screen it picks.
 */
public final class ATestSupport {

    private ATestSupport() {
    }

    /**
     * Runs the main looper until condition holds (replies come on worker threads and post back to
     * the main thread); fails after ten seconds.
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

    /**
     * Waits, as a user waits for a list to settle before choosing a filter or searching again,
     * until the screen's refresh has ended and every request the app sent has been answered: a
     * screen that loads twice on opening ends its refresh with the first load and shows nothing
     * of the second, whose late rows would replace the ones chosen next.
     */
    public static void waitForLoaded(SwipeRefreshLayout refresh) throws Exception {
        okhttp3.Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> {
            if (requests.runningCallsCount() > 0) {
                return false;
            }
            ShadowLooper.idleMainLooper(); // the answers posted back run, and may send more
            return requests.runningCallsCount() == 0 && !refresh.isRefreshing();
        });
    }

    /**
     * Waits for the next activity that the given one starts.
     */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Signs a seed user (password 123456) in on the login screen and follows the dispatch screen;
     * returns the intent of the main screen it opens.
     */
    public static Intent signInToMain(String loginName) throws Exception {
        // as in a new process: an earlier test's Beijing or Deyang project leaves these statics set
        com.lanvonix.yxtrain_android.utils.Configuration.isBeijngProject = false;
        com.lanvonix.yxtrain_android.utils.Configuration.isDeyangProject = false;
        // as in a new process: the servers are read again from this application's env_config.json
        com.lanvonix.yxtrain_android.net.url.UrlConfigManager.urlbean = null;
        com.lanvonix.common.ATestSupport.forgetEarlierScreens();
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_number)).setText(loginName);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_in).performClick();
        Intent dispatch = nextStarted(login);
        Activity router = Robolectric.buildActivity(DispatchMainActivity.class, dispatch).setup().get();
        return nextStarted(router);
    }

    /**
     * Switches the signed-in user to the project at position, as the project list does, and
     * returns the intent of the main screen that the dispatch screen opens for it.
     */
    public static Intent switchProject(int position) throws Exception {
        Intent dispatch = new Intent(RuntimeEnvironment.getApplication(), DispatchMainActivity.class)
                .putExtra("poistion", position);
        return nextStarted(Robolectric.buildActivity(DispatchMainActivity.class, dispatch).setup().get());
    }
}
