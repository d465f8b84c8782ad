/*
 * Drives the welcome screen in Robolectric against a local server that BTestSupport starts once
 * for the class. The three cases are a launch closed before its splash ends, a sign-in refused for
 * a wrong password, and one that succeeds. The signInForm helper clears any stored login, builds
 * the activity, lets its delayed start-up work run, jumps the pager to the form and types the
 * credentials. Each sign-in test then taps the submit button and polls with BTestSupport.waitFor
 * until the expected toast, started screen or profile appears.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.login.LoginModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginJobTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    /** The launcher, swiped to its last feature page (the sign-in form), with an account and password typed in. */
    private static WelcomeActivity signInForm(String account, String password) {
        LoginModel.clear(); // no one signed in yet
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper's clock by four seconds, so work the screen posts with a delay
        // at start-up runs before the pager is touched.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        ((ViewPager) welcome.findViewById(R.id.wel_vp)).setCurrentItem(3, false);
        // Runs whatever the instant page switch (false means no smooth scroll) posted to the main
        // thread before the fields are filled.
        ShadowLooper.idleMainLooper();
        ((EditText) welcome.findViewById(R.id.login_account)).setText(account);
        ((EditText) welcome.findViewById(R.id.login_password)).setText(password);
        return welcome;
    }

    @Test
    public void theLauncherClosedDuringItsSplashOpensNothing() throws Exception {
        LoginModel.clear();
        // The activity is paused, stopped and destroyed before the clock moves, and the test
        // expects nothing to be started afterwards.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void aWrongPasswordKeepsTheFormWithTheServersReason() throws Exception {
        final WelcomeActivity welcome = signInForm("teacher1", "654321");
        welcome.findViewById(R.id.login_sure).performClick();
        // Polls until the latest toast carries the server's text; the check below then confirms
        // the form stays and no screen is started.
        BTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void accountAndPasswordLoginOpensMain() throws Exception {
        final WelcomeActivity welcome = signInForm("teacher1", "123456");
        welcome.findViewById(R.id.login_sure).performClick();
        BTestSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Once the main screen is started, the token read back from LoginModel must be non-empty.
        assertFalse(LoginModel.getToken().isEmpty());
        // the sign-in fetches the profile too
        BTestSupport.waitFor(() -> LanvonixApplication.getInstance().getmUserInfoBean() != null
                && "1001".equals(LanvonixApplication.getInstance().getmUserInfoBean().getUid()));
    }
}
