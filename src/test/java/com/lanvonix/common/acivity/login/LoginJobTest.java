/*
 * Drives the app's launch and sign-in flows screen by screen under Robolectric against the local
 * StubServer, which ATestSupport.startServer brings up before the tests run. The flows covered are
 * the welcome screen's permission and guide steps, forced update downloads, password resets by SMS
 * code, web-session links and QR sign-in, and stored-login start pages. Each test clicks views,
 * then passes the started intent to ATestSupport.next or nextIntent to reach the next screen.
 * Replies arrive asynchronously, so assertions wait on toasts or state through
 * ATestSupport.waitFor. Tests that change server data or app singletons put them back in finally
 * blocks or re-enter seed values, so later tests still sign in with the seed accounts.
 */
package com.lanvonix.common.acivity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.db.PreferencesManager;
import com.alibaba.fastjson.JSONObject;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.stubserver.StubServer;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.ZxingCodeLoginActivity;
import com.lanvonix.gphone.training.teacher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android framework, so activities can be built, clicked and
 * inspected without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @BeforeClass
    public static void server() {
        // Every test here talks to the server, so it has to be up before the first one runs.
        ATestSupport.startServer();
    }

    @Test
    public void firstLaunchGetsStoragePermissionInTheSettingsThenTheGuideLeadsToLogin() throws Exception {
        // setup() takes the activity through create, start and resume; no permission has been
        // granted yet at this point.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Storage was never granted: the app sends the user to its page in the system settings.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button must start the system settings page for this app; nextIntent returns
        // that started intent.
        Intent settings = ATestSupport.nextIntent(welcome);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The grant has to happen before the result is delivered, so the welcome finds the
        // permission present when it checks again on return.
        ATestSupport.grantPermissions();
        // The result code is RESULT_CANCELED, so the welcome can only go on by re-checking the
        // grant, not by trusting the code.
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The guide pager only becomes visible once the permission check has passed.
        ATestSupport.waitFor(() -> welcome.findViewById(R.id.vp_welcome).getVisibility() == View.VISIBLE);
        ((ViewPager) welcome.findViewById(R.id.vp_welcome)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        // The start button is looked up through the pager, because it lives on the guide page that
        // was just shown.
        pager.findViewById(R.id.tv_start_main).performClick();
        // Idling for a second lets delayed posts within that window run, including the hand-off to
        // the login screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Fails unless the next started activity is LoginActivity.
        ATestSupport.next(welcome, LoginActivity.class);
    }

    /** The launcher, started while the server offers a forced update, with its update dialog shown. */
    private static WelcomeActivity startWithForcedUpdate() throws Exception {
        ATestSupport.grantPermissions();
        // The store's "app" object holds the version data that the welcome screen fetches at
        // start.
        JSONObject app = StubServer.start().store.db.getJSONObject("app");
        // The old values are kept so the finally block can restore them for the other tests.
        String latest = app.getString("latestVersion");
        String type = app.getString("upgradetype");
        try {
            // A higher latestVersion and upgradetype "1" make the server offer an update; the
            // callers then rely on it being the forced kind.
            app.put("latestVersion", "9.0.0");
            app.put("upgradetype", "1");
            // Permissions were already granted above, so this start skips the settings detour and
            // goes straight to the version check.
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Waits for a dialog that has the download button tv_load, not just any dialog, so an
            // earlier or unrelated dialog is not mistaken for it.
            ATestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_load) != null);
            return welcome;
        } finally {
            app.put("latestVersion", latest);
            app.put("upgradetype", type);
        }
    }

    @Test
    public void forcedUpdateIsDownloadedOnWifiAndHandedToTheInstaller() throws Exception {
        WelcomeActivity welcome = startWithForcedUpdate();
        Dialog update = ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button, so the user cannot dismiss the dialog.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancle).getVisibility());
        // The active network is set to a connected Wi-Fi network, so the download starts without
        // the mobile-data confirmation that the next test covers.
        shadowOf((ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        update.findViewById(R.id.tv_load).performClick();
        // After the download, the app hands the package to the installer through this intent.
        Intent install = ATestSupport.nextIntent(welcome);
        // The APK MIME type marks the intent for the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file at the intent's path shows that the download actually wrote data.
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // The welcome screen finishes once it has handed the update over.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void forcedUpdateOnMobileDataIsDownloadedOnceTheUserAgrees() throws Exception {
        WelcomeActivity welcome = startWithForcedUpdate();
        // Robolectric's phone is on mobile data.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_load).performClick();
        // Lets the mobile-data warning, posted after the click, appear as an alert dialog.
        ShadowLooper.idleMainLooper();
        // The positive button is the user's consent to download over mobile data.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = ATestSupport.nextIntent(welcome);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheServersReason() throws Exception {
        ATestSupport.grantPermissions();
        // The login screen is built directly, without passing through the welcome screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_number)).setText("teacher1");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("654321");
        login.findViewById(R.id.tv_login_in).performClick();
        // The screen must show the server's error text as a toast; waiting is needed because the
        // reply is asynchronous.
        ATestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // A refused login also stores no token.
        assertEquals(null, UserInfoMrg.getInstance().getToken());
    }

    @Test
    public void leaderLoginOpensTheMasterMainScreen() throws Exception {
        // signIn returns the screen reached after a successful sign-in; for a leader account that
        // is the dispatch screen.
        Activity dispatch = ATestSupport.signIn("leader1");
        assertEquals(DispatchMainActivity.class, dispatch.getClass());
        // From there the dispatch screen has to forward the leader to the master main screen.
        ATestSupport.next(dispatch, MainActivity_Master.class);
    }

    /** Runs send and returns the verify code that the stand-in server "texts" to mobile (it prints it). */
    private static String smsTo(String mobile, Runnable send) throws Exception {
        // The current stream is saved so the finally block can put it back.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Group 1 captures exactly six digits that follow this mobile number in the printed line.
        Pattern line = Pattern.compile("verify code for " + mobile + " is (\\d{6})");
        // Autoflush makes each printed line reach the buffer at once, so the polling below can see
        // it.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            send.run();
            // Polls the buffer until the server has printed the code for this number.
            ATestSupport.waitFor(() -> line.matcher(printed.toString("UTF-8")).find());
            // and the app's reply, lest it reach a screen of the next test
            ATestSupport.waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        } finally {
            // Restoring stdout in finally keeps later output visible even when a wait fails.
            System.setOut(out);
        }
        // A fresh matcher over the final buffer; find() succeeds here because the wait above
        // already saw the line.
        Matcher m = line.matcher(printed.toString("UTF-8"));
        m.find();
        return m.group(1);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndSignsIn() throws Exception {
        ATestSupport.grantPermissions();
        // Permissions are granted first, so the login screen opens without the permission prompt.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // The forgotten-password link must open ResetPasswordActivity, which next returns for
        // further use.
        ResetPasswordActivity reset = ATestSupport.next(login, ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.edt_input_phone_number)).setText("13800000002");
        // Pressing the send-code button inside smsTo captures the code the server issues for this
        // number.
        String code = smsTo("13800000002", () -> reset.findViewById(R.id.tv_authentication_code).performClick());
        ((EditText) reset.findViewById(R.id.edt_input_message_authentication_code)).setText(code);
        // With the correct code, the next step opens the new-password screen.
        reset.findViewById(R.id.tv_next_step).performClick();
        SetNewPasswordActivity password = ATestSupport.next(reset, SetNewPasswordActivity.class);
        // The seed password again, so that the other tests still sign in with it.
        ((EditText) password.findViewById(R.id.edt_input_new_password)).setText("123456");
        ((EditText) password.findViewById(R.id.edt_confirm_password)).setText("123456");
        password.findViewById(R.id.tv_complete).performClick();
        // Finishing the reset signs the user in and reaches the dispatch screen.
        ATestSupport.next(password, DispatchMainActivity.class);
        // Uid "1002" is the seed account whose phone number was used for this reset.
        assertEquals("1002", UserInfoMrg.getInstance().getUid());
    }

    @Test
    public void wrongSmsCodeKeepsThePasswordResetOnItsFirstStep() throws Exception {
        ATestSupport.grantPermissions();
        // The reset screen is built directly; only the code step is under test here.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edt_input_phone_number)).setText("13800000001");
        // The real code is fetched so that a guaranteed wrong one can be typed next.
        String code = smsTo("13800000001", () -> reset.findViewById(R.id.tv_authentication_code).performClick());
        ((EditText) reset.findViewById(R.id.edt_input_message_authentication_code)).setText(
                "000000".equals(code) ? "111111" : "000000");
        // Sends the wrong code to the server for checking.
        reset.findViewById(R.id.tv_next_step).performClick();
        // the code request's own notice may come after it
        ATestSupport.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // A rejected code leaves the user on the first step, with no screen started.
        assertEquals(null, shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void newPasswordForANumberWhoseCodeWasNotCheckedIsRefused() throws Exception {
        ATestSupport.grantPermissions();
        // the seed password, so that the other tests still sign in should the server take it
        SetNewPasswordActivity password = newPasswordsSent("123456", "123456");
        // The server refuses the new password, and the app shows its notice as a toast.
        ATestSupport.waitFor(() -> "请先验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no screen.
        assertEquals(null, shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void differingNewPasswordsAreNotSent() throws Exception {
        // No permission grant is needed, because the mismatch is caught before anything is sent.
        newPasswordsSent("654321", "654320");
        // Asserted without waiting, so the comparison of the two passwords must happen
        // synchronously inside the click.
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
    }

    /** The reset's last step for 13800000001: the new password and its repeat typed, and 完成 tapped. */
    private static SetNewPasswordActivity newPasswordsSent(String password, String again) {
        // The extra "phoneNumber" stands in for what the code-check step passes on to this screen.
        Intent step = new Intent(RuntimeEnvironment.getApplication(), SetNewPasswordActivity.class)
                .putExtra("phoneNumber", "13800000001");
        // Built with that intent, so the screen reads the number from it on create.
        SetNewPasswordActivity screen = Robolectric.buildActivity(SetNewPasswordActivity.class, step).setup().get();
        ((EditText) screen.findViewById(R.id.edt_input_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(again);
        // Clicking complete is the step each caller checks the outcome of.
        screen.findViewById(R.id.tv_complete).performClick();
        return screen;
    }

    @Test
    public void projectAccountConfirmsItsDetailsBeforeTheMainScreen() throws Exception {
        // teacher5's first project is the Beijing one, and the account has never changed its password.
        ConfirmationMessageActivity confirm = (ConfirmationMessageActivity) ATestSupport.signIn("teacher5");
        try {
            // The screen shows the login name before any edits are made.
            assertEquals("teacher5", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
            ((EditText) confirm.findViewById(R.id.edt_name)).setText("孙老师");
            ((EditText) confirm.findViewById(R.id.edt_new_password)).setText("123456");
            ((EditText) confirm.findViewById(R.id.edt_sure_new_password)).setText("123456");
            ((EditText) confirm.findViewById(R.id.edt_phone_number)).setText("13800000005");
            // The phone number must be confirmed by an SMS code before the confirm button takes
            // effect.
            String code = smsTo("13800000005", () -> confirm.findViewById(R.id.tv_authentication_code).performClick());
            ((EditText) confirm.findViewById(R.id.edt_input_message_authentication_code)).setText(code);
            // The confirm button is enabled only once the fields hold valid input.
            assertTrue(confirm.findViewById(R.id.tv_sure).isEnabled());
            confirm.findViewById(R.id.tv_sure).performClick();
            // Confirming leads to the main screen.
            ATestSupport.next(confirm, MainActivity.class);
        } finally {
            // As a logout does: the next sign-in is not a Beijing one.
            Configuration.isBeijngProject = false;
        }
    }

    @Test
    public void storedLoginShowsTheDownloadedStartPageThenTheMainScreenOrThePageItLinks() throws Exception {
        // Signs in and drains the following intent, so the stored login is in place before the
        // welcome screen runs.
        ATestSupport.nextIntent(ATestSupport.signIn("teacher2"));
        // Marks the first-launch guide as seen, so the welcome moves on at once instead of showing
        // the guide pager.
        PreferencesManager.getInstance().setFristWelcome(false);
        // imgDir is null until a welcome screen has set it, so the delete only runs when there is
        // a directory.
        if (WelcomeActivity.imgDir != null) {
            // as on a new phone: an earlier test's start fetched the picture already
            new File(WelcomeActivity.imgDir, WelcomeActivity.ADVERTISEMENT_FILE_NAME).delete();
        }
        // The first start with a stored login fetches the start page's picture and goes on.
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Without a downloaded picture, the start goes straight to the dispatch screen.
        assertEquals(DispatchMainActivity.class.getName(), ATestSupport.nextIntent(first).getComponent().getClassName());
        // The next start only shows the page once both the file and its stored link URL exist, so
        // the test waits for both.
        ATestSupport.waitFor(() -> new File(WelcomeActivity.imgDir, WelcomeActivity.ADVERTISEMENT_FILE_NAME).isFile()
                && PreferencesManager.getInstance().getAdvertisementImgUrl() != null);
        // The next start shows it before the main screen.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the picture on disk, the welcome screen opens the advertisement screen instead of
        // the dispatch screen.
        AdvertisementActivity ad = ATestSupport.next(second, AdvertisementActivity.class);
        // A BitmapDrawable shows that the downloaded file was decoded and set on the view.
        assertTrue(((ImageView) ad.findViewById(R.id.iv_advertisement)).getDrawable() instanceof BitmapDrawable);
        // Skip has to continue to the dispatch screen, whose own next intent is drained.
        ad.findViewById(R.id.rl_skip).performClick();
        ATestSupport.nextIntent(ATestSupport.next(ad, DispatchMainActivity.class));
        // On a later start a tap on the picture opens its page, and leaving the page goes on to the main screen.
        AdvertisementActivity again = ATestSupport.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(),
                AdvertisementActivity.class);
        // Tapping the picture opens the linked page in the web screen.
        again.findViewById(R.id.iv_advertisement).performClick();
        Notice_Webview_Activity page = ATestSupport.next(again, Notice_Webview_Activity.class);
        // The url extra is the page address from the server's start-page data.
        assertEquals("http://127.0.0.1:18080/files/season.html", page.getIntent().getStringExtra("url"));
        // Back is delivered as a key event straight to the activity, since Robolectric has no
        // window to route it.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving the page goes on to the dispatch screen rather than back to the advertisement.
        assertEquals(DispatchMainActivity.class.getName(), ATestSupport.nextIntent(page).getComponent().getClassName());
    }

    @Test
    public void aStartWithAStoredProjectPastTheNewListGoesOn() throws Exception {
        ATestSupport.nextIntent(ATestSupport.signIn("teacher2"));
        PreferencesManager.getInstance().setFristWelcome(false);
        // the project picked earlier was the tenth; the list the server sends now is shorter
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "position", 9);
        try {
            // The start must still start a next screen; nextIntent fails if nothing is started.
            ATestSupport.nextIntent(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        } finally {
            // Resets the position so later tests use the first project.
            UserInfoMrg.getInstance().setPosition(0);
        }
    }

    @Test
    public void webSessionCodeSignsInByBothLinksAndByTheScanAndABadCodeShowsTheNotice() throws Exception {
        ATestSupport.grantPermissions();
        // Skips the first-launch guide, so the welcome link can go on to the login screen.
        PreferencesManager.getInstance().setFristWelcome(false);
        // the code the web page shows for teacher2's signed-in web session (the seed's webToken)
        String code = "lanvonix://welcome?token=websession-teacher2";
        // the welcome link clears the old login and its screens, and goes on itself to sign in
        WelcomeActivity welcome = (WelcomeActivity) opened(code);
        // The welcome screen stays open to hand the token on to the login screen.
        assertFalse(welcome.isFinishing());
        LoginActivity login = ATestSupport.next(welcome, LoginActivity.class);
        // The login uses the token and ends on the 2017 main screen for this account.
        ATestSupport.next(ATestSupport.next(login, DispatchMainActivity.class), MainActivity_17.class);
        Activity start = opened("lanvonix://webstart?token=websession-teacher2");
        // The webstart link skips the login screen and goes straight to the dispatch screen.
        ATestSupport.next(ATestSupport.next(start, DispatchMainActivity.class), MainActivity_17.class);
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The scan button on the login form opens the code screen.
        form.findViewById(R.id.tv_scan_qr_code).performClick();
        ZxingCodeLoginActivity scan = ATestSupport.next(form, ZxingCodeLoginActivity.class);
        ((EditText) scan.findViewById(R.id.zxing_code_input)).setText("http://127.0.0.1:18080/files/season.html");
        scan.findViewById(R.id.zxing_code_ok).performClick();
        ATestSupport.waitFor(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) scan.findViewById(R.id.zxing_code_input)).setText(code);
        scan.findViewById(R.id.zxing_code_ok).performClick();
        ATestSupport.next(ATestSupport.next(scan, DispatchMainActivity.class), MainActivity_17.class);
    }

    @Test
    public void webStartLinkOfAnEndedWebSessionKeepsTheSignedInUserWithTheNotice() throws Exception {
        // Signs in normally and drains the next intent, so a real token is stored.
        ATestSupport.nextIntent(ATestSupport.signIn("teacher1"));
        String signedIn = UserInfoMrg.getInstance().getToken();
        // the web page's link still carries the code of a web session the server no longer knows
        Activity start = opened("lanvonix://webstart?token=expired");
        // The app shows the expired-code notice once the server refuses the token.
        ATestSupport.waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login is kept unchanged.
        assertEquals(signedIn, UserInfoMrg.getInstance().getToken());
        // The refused link starts no screen.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    /** The screen that the manifest gives a link to, created by it (before any reply comes in). */
    private static Activity opened(String uri) throws Exception {
        // A VIEW intent for the URI, as the system would send when the link is opened.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Asks the package manager which activity the manifest maps the link to, so the test
        // follows the manifest, not a hard-coded class.
        String screen = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        // Only create() runs, so onStart and onResume have not happened; asSubclass fails fast if
        // the class is not an Activity.
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), link).create().get();
    }

    @Test
    public void expiredLoginCodeKeepsTheLoginScreenWithItsNotice() throws Exception {
        ATestSupport.grantPermissions();
        // as the welcome screen hands over a scanned link's token that the server no longer knows
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("token", "expired");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, scanned).setup().get();
        // The login screen sends the token at once on create, and the server's refusal shows as a
        // toast.
        ATestSupport.waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // The login screen stays open for a normal sign-in.
        assertFalse(login.isFinishing());
    }

    @Test
    public void expiredTokenAtStartLeadsToTheLoginScreen() throws Exception {
        ATestSupport.grantPermissions();
        // A stored user whose only content is a token the server will refuse.
        UserInfo stale = new UserInfo();
        stale.setToken("expired");
        UserInfoMrg.getInstance().updateUserInfo(stale);
        // Skips the guide, so the welcome screen makes its start-page request with the stored
        // token.
        PreferencesManager.getInstance().setFristWelcome(false);
        // The start page's request is refused: the app drops the login and asks for a new one.
        Intent expired = ATestSupport.nextIntent(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // The intent is implicit, identified by this action.
        assertEquals("com.lanvonix.yxtrain_android.loginAct", expired.getAction());
        // The manifest must resolve that action to LoginActivity.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(expired, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
