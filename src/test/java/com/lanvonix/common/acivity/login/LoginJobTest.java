package com.lanvonix.common.acivity.login;

import static org.junit.Assert.assertEquals;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.ZxingCodeLoginActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LstApplication.class)
public class LoginJobTest {

    @BeforeClass
    public static void server() {
        ATestSupport.startServer();
    }

    @Test
    public void firstLaunchGuideLeadsToLogin() throws Exception {
        ATestSupport.grantPermissions();
        // The server addresses load in the background when the app starts.
        ATestSupport.waitFor(() -> UrlConfigManager.geturlbean() != null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ATestSupport.waitFor(() -> welcome.findViewById(R.id.vp_welcome).getVisibility() == View.VISIBLE);
        ((ViewPager) welcome.findViewById(R.id.vp_welcome)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        pager.findViewById(R.id.tv_start_main).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ATestSupport.next(welcome, LoginActivity.class);
    }

    @Test
    public void leaderLoginOpensTheMasterMainScreen() throws Exception {
        Activity dispatch = ATestSupport.signIn("leader1");
        assertEquals(DispatchMainActivity.class, dispatch.getClass());
        ATestSupport.next(dispatch, MainActivity_Master.class);
    }

    @Test
    public void scannedLoginCodeLogsInWithItsToken() throws Exception {
        // The first login's main screen is left unopened.
        ATestSupport.nextIntent(ATestSupport.signIn("teacher2"));
        String token = UserInfoMrg.getInstance().getToken();
        ZxingCodeLoginActivity scan = Robolectric.buildActivity(ZxingCodeLoginActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.zxing_code_input)).setText("lanvonix://welcome?token=" + token);
        scan.findViewById(R.id.zxing_code_ok).performClick();
        assertEquals(DispatchMainActivity.class.getName(), ATestSupport.nextIntent(scan).getComponent().getClassName());
        ATestSupport.waitFor(scan::isFinishing);
    }
}
