package com.lanvonix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Program A's screens under Robolectric, against the stand-in server: waiting for the app's
 * background requests, signing in through the login screen, and following started screens.
 */
public final class ATestSupport {

    private ATestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * The storage and camera permissions the screens ask for, as a user who allowed them.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs the main looper until condition holds; fails after ten seconds.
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
     * Waits until from starts a screen, checks it is the expected one and builds it.
     */
    public static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until from starts a screen and returns its intent.
     */
    public static Intent nextIntent(final Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Signs in as a seed user (password 123456) on the login screen and returns the dispatch
     * screen the login chain opens.
     */
    public static Activity signIn(String loginName) throws Exception {
        // as in a new process: an earlier test's Beijing or Deyang project leaves these statics set
        com.lanvonix.yxtrain_android.utils.Configuration.isBeijngProject = false;
        com.lanvonix.yxtrain_android.utils.Configuration.isDeyangProject = false;
        // as in a new process: the servers are read again from this application's env_config.json
        com.lanvonix.yxtrain_android.net.url.UrlConfigManager.urlbean = null;
        grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_number)).setText(loginName);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_in).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Lays the screen out on a 1080x1920 phone and taps the shown text as a finger does: the first
     * clickable view holding it, or the list row holding it.
     */
    public static void tapText(Activity screen, String text) {
        View v = shown(screen, text);
        for (View cur = v; cur.getParent() instanceof View; cur = (View) cur.getParent()) {
            if (cur.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) cur.getParent();
                int position = list.getPositionForView(cur);
                list.performItemClick(cur, position, list.getItemIdAtPosition(position));
                return;
            }
            if (cur.hasOnClickListeners()) {
                cur.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** Lays the view out on a 1080x1920 phone's screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Lays the screen out on a 1080x1920 phone and returns the view showing text. */
    public static View shown(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        layout(root);
        View v = find(root, text);
        if (v == null) {
            fail("nothing shows " + text);
        }
        return v;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
