/*
 * Robolectric tests that run the teacher app's account flows against StubServer. Each test opens a
 * screen through the app's own jump helpers by way of BTestSupport.open. It then types into fields
 * once they exist and clicks buttons. It ends by waiting for a started activity, a toast or a
 * change in LoginModel. LoginModel's token and uid and the application's user-info bean carry over
 * from one test to the next in a run. For that reason each test first calls LoginModel.clear() or
 * BTestSupport.signIn(). The SMS steps read back the code the server recorded for the number, so
 * the click that requests a code must come before the wait for it.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.UserInfoTask;
import com.lanvonix.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Program B's account pages: the splash with a stored login, registering, a new password, the
 * study-code login and the profile that registration ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs once before any test in the class, because every flow below sends its requests to this
     * server.
     */
    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    /**
     * Opens LoginActivity as a for-result launch with request code 1. The type argument picks
     * which form the page starts on, such as TO_REGISTER, TO_FIND_PWD or TO_STUDY_CODE.
     */
    private static LoginActivity loginPage(int type) {
        return BTestSupport.open(LoginActivity.class, a -> ActivityJumpUtils.jumpToLoginActivityForResult(a, type, 1));
    }

    /**
     * Waits for the view first because a form often appears only after a server reply, so the
     * field may not be there yet. The cast throws if id is not an EditText.
     */
    private static void type(Activity page, int id, String text) throws Exception {
        BTestSupport.waitFor(() -> page.findViewById(id) != null);
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Enters the SMS code the stand-in "sent" to the number, then the new password twice. */
    private static void codeAndPassword(LoginActivity page, String mobile, String password) throws Exception {
        // Waits for both conditions because the server holds a code for this number only once the
        // earlier click's request reaches it, and the code field shows only after that.
        BTestSupport.waitFor(() -> StubServer.start().smsCode(mobile) != null && page.findViewById(R.id.yzm_input) != null);
        type(page, R.id.yzm_input, StubServer.start().smsCode(mobile));
        // The code is committed before the passwords are filled in. The wait inside type() for
        // reset_pass is what orders these two steps.
        page.findViewById(R.id.yzm_commit).performClick();
        type(page, R.id.reset_pass, password);
        type(page, R.id.reset_pass_again, password);
        page.findViewById(R.id.login_finish).performClick();
    }

    /**
     * Peeking in the wait leaves the intent queued, and getNextStartedActivity then removes it. A
     * second call therefore reports the activity started after this one.
     */
    private static String nextScreen(Activity page) throws Exception {
        BTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aStoredLoginGoesFromTheSplashToMain() throws Exception {
        // The stored login and the first-app flag set to false are both in place before the splash
        // opens, so the splash sees them when it starts.
        BTestSupport.signIn();
        PreferencesManager.getInstance().setFristApp(false);
        WelcomeActivity welcome = BTestSupport.open(WelcomeActivity.class, a -> ActivityJumpUtils.jumpToWelcomeActivity(a, 0));
        // Advances the main looper by 3 seconds of virtual time so that any delayed step of the
        // splash runs. Without it, no activity may have been started yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(welcome));
    }

    @Test
    public void registeringANewNumberSignsInAndAsksForTheProfile() throws Exception {
        // Clearing first leaves the token empty, so the assertion at the end shows that
        // registering alone signed the user in.
        LoginModel.clear();
        LoginActivity page = loginPage(LoginActivity.TO_REGISTER);
        type(page, R.id.register_input, "13900000011");
        page.findViewById(R.id.register_next).performClick();
        codeAndPassword(page, "13900000011", "654321");
        // A fresh registration goes on to profile editing rather than straight to the main screen.
        assertEquals(UserMessageEditActivity.class.getName(), nextScreen(page));
        assertFalse(LoginModel.getToken().isEmpty());
    }

    @Test
    public void aNewPasswordThroughAnSmsCodeSignsIn() throws Exception {
        LoginModel.clear();
        LoginActivity page = loginPage(LoginActivity.TO_FIND_PWD);
        type(page, R.id.find_input, "13800000005");
        page.findViewById(R.id.find_next).performClick();
        codeAndPassword(page, "13800000005", "123456");
        assertEquals(MainActivity.class.getName(), nextScreen(page));
        // 1005 is the uid the server holds for 13800000005, which shows the password reset signed
        // in that account.
        assertEquals("1005", LoginModel.getUid());
    }

    /** The stand-in fails every SMS code request while on; other requests go through. */
    private static void codeRequestsFail(boolean on) throws Exception {
        // When on is false, this passes null to BTestSupport.httpClient. When on is true, any
        // request whose path ends in /getIndentifyCode gets a 503 response built in the
        // interceptor without going on. Every other request goes through chain.proceed.
        OkHttpClient client = !on ? null : new OkHttpClient.Builder().addInterceptor(chain ->
                !chain.request().url().encodedPath().endsWith("/getIndentifyCode") ? chain.proceed(chain.request())
                        : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503).message("busy")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "busy")).build()).build();
        BTestSupport.httpClient(client);
    }

    @Test
    public void aCodeThatWasNotSentIsToldAndCanBeAskedForAgain() throws Exception {
        LoginModel.clear();
        LoginActivity page = loginPage(LoginActivity.TO_REGISTER);
        type(page, R.id.register_input, "13900000012");
        // Switched on only after the number is typed, so only the code request made by the next
        // click fails.
        codeRequestsFail(true);
        try {
            page.findViewById(R.id.register_next).performClick();
            BTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            // The finally block turns failure off even if the wait times out, so later tests do
            // not inherit failing code requests.
            codeRequestsFail(false);
        }
        // Runs one more second of looper time so the page can act on the failure before the
        // send-again button is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.findViewById(R.id.yzm_send_again).isEnabled());
    }

    /** On a study-code page: the code, then teacher2's number and password bind it and sign in. */
    private static void bindToTeacher2(LoginActivity page, String code) throws Exception {
        // The steps run in this order: code, then number, then password. Each type() call waits
        // for the next form's field to appear.
        type(page, R.id.study_code_input, code);
        page.findViewById(R.id.study_code_next).performClick();
        type(page, R.id.bind_input, "13800000002");
        page.findViewById(R.id.bind_next).performClick();
        type(page, R.id.bind_login_input, "123456");
        page.findViewById(R.id.bind_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(page));
        assertEquals("1002", LoginModel.getUid());
        // the sign-in fetches the profile too
        BTestSupport.waitFor(() -> LanvonixApplication.getInstance().getmUserInfoBean() != null
                && "1002".equals(LanvonixApplication.getInstance().getmUserInfoBean().getUid()));
    }

    @Test
    public void aStudyCodeIsBoundToAnExistingAccountByItsPasswordOnce() throws Exception {
        LoginModel.clear();
        bindToTeacher2(loginPage(LoginActivity.TO_STUDY_CODE), "XX2018A1");
        LoginModel.clear(); // signed out, in the same run
        // Clearing the profile bean makes the final wait in the second binding see a profile
        // fetched again, not the one left from the first sign-in.
        LanvonixApplication.getInstance().setmUserInfoBean(null);
        final LoginActivity used = loginPage(LoginActivity.TO_STUDY_CODE);
        type(used, R.id.study_code_input, "NO-SUCH-CODE");
        used.findViewById(R.id.study_code_next).performClick();
        // An unknown code keeps the user on the page with a toast.
        BTestSupport.waitFor(() -> "学习码无效".equals(ShadowToast.getTextOfLatestToast()));
        type(used, R.id.study_code_input, "XX2018A1");
        used.findViewById(R.id.study_code_next).performClick();
        // A code already bound in this run is refused, and the page finishes.
        BTestSupport.waitFor(() -> "该学习码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(used.isFinishing()); // the sign-in form shows again
        // A second, unused code still binds to the same account and signs in.
        bindToTeacher2(loginPage(LoginActivity.TO_STUDY_CODE), "XX2018A2");
    }

    @Test
    public void theProfileAfterRegisteringIsSavedAndOpensMain() throws Exception {
        BTestSupport.signIn();
        // A one-element array, so the anonymous callback can store its result while the local
        // stays effectively final.
        final UserInfoBean[] profile = new UserInfoBean[1];
        LanvonixApplication.getInstance().getUserInfoData(new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean bean) {
                profile[0] = (UserInfoBean) bean;
            }

            // A failure leaves profile[0] null, so the wait below times out and the test fails.
            @Override
            public void dataError(int type, String msg) {
            }
        });
        // The profile must have arrived before the edit page opens, so the page has the signed-in
        // user's data available.
        BTestSupport.waitFor(() -> profile[0] != null);
        UserMessageEditActivity edit = BTestSupport.open(UserMessageEditActivity.class,
                a -> ActivityJumpUtils.jumpToUserMessageEditActivity(a, UserMessageEditActivity.FROM_REGISITER_PAGE));
        ((TextView) edit.findViewById(R.id.user_nike)).setText("小张");
        edit.findViewById(R.id.submit_txt).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(edit));

        final UserInfoBean[] saved = new UserInfoBean[1];
        // Asks the server again, apart from anything the page keeps, to show that the new nickname
        // was stored there.
        UserInfoTask.UserInfoTaskRequest(edit, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean bean) {
                saved[0] = (UserInfoBean) bean;
            }

            @Override
            public void dataError(int type, String msg) {
            }
        });
        BTestSupport.waitFor(() -> saved[0] != null);
        assertEquals("小张", saved[0].getNickName());
    }
}
