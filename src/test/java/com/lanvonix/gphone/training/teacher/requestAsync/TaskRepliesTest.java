/*
 * Runs real request tasks such as LoginTask under Robolectric and records how each one finishes
 * through a small AsyncCallBack that keeps the bean or the error code and message. Replies come
 * either from the stub server or from an OkHttp interceptor, installed with
 * BTestSupport.httpClient, that answers every call with a fixed status and body so each error code
 * can be forced. The offline case reads the callback straight after start(), while the others poll
 * Outcome.await, which keeps idling the main looper so callbacks posted there run. The last test
 * checks that a refused token clears the login, the preferences and the cached profile and opens
 * the welcome screen.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.WelcomeActivity;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.WelcomeJumpModel;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.stubserver.StubServer;


import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How program B's request tasks end: the bean, or error 256 (no network), 257 (request failed),
 * 258 (unreadable reply), and the logout when the server refuses the token.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRepliesTest {

    /** What a task handed to its callback. */
    static class Outcome implements AsyncCallBack {
        /**
         * Whichever callback fires fills these fields, and done ends the wait in await.
         */
        LanvonixBaseBean bean;
        Integer code;
        String msg;
        boolean done;

        @Override
        public void update(LanvonixBaseBean bean) {
            this.bean = bean;
            done = true;
        }

        @Override
        public void dataError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /**
         * Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper on each
         * pass so results delivered on the main thread arrive. It returns even if nothing came,
         * leaving the fields null.
         */
        Outcome await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /** Every request of LanvonixHttpApi gets this reply instead of reaching a server. */
    private static void replyWith(final int status, final String body) throws Exception {
        // The interceptor builds the response itself and never calls chain.proceed, so no
        // connection is made; the body is sent as text/html.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(status).message("test")
                        .body(ResponseBody.create(MediaType.parse("text/html"), body)).build();
            }
        }).build();
        BTestSupport.httpClient(client);
    }

    /**
     * Runs after each test and hands null to httpClient, so a canned reply does not carry over
     * into the next test.
     */
    @After
    public void realClient() throws Exception {
        BTestSupport.httpClient(null);
    }

    @Test
    public void loginWithTheRightPasswordHandsOnTheUserAndToken() throws Exception {
        StubServer.start();
        Outcome out = new Outcome();
        new LoginTask(app, "teacher1", "123456", out).start();
        UserLoginBean user = (UserLoginBean) out.await().bean;
        assertNotNull(user);
        assertEquals("1001", user.getUid());
        assertTrue(user.getToken().length() > 0);
        assertTrue(user.isActiFlag());
    }

    @Test
    public void withoutNetworkTheTaskReports256AtOnce() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Outcome out = new Outcome();
        new LoginTask(app, "teacher1", "123456", out).start();
        // There is no await here: the test expects the 256 error to be reported synchronously
        // inside start().
        assertEquals(Integer.valueOf(256), out.code);
    }

    @Test
    public void aFailedRequestReports257WithTheStatus() throws Exception {
        replyWith(503, "busy");
        Outcome out = new Outcome();
        new LoginTask(app, "teacher1", "123456", out).start();
        out.await();
        assertEquals(Integer.valueOf(257), out.code);
        // The message carries the forced status in the form "HTTP 503".
        assertEquals("HTTP 503", out.msg);
    }

    @Test
    public void aReplyThatIsNoJsonReports258() throws Exception {
        replyWith(200, "<html>maintenance</html>");
        Outcome out = new Outcome();
        // A 200 status with an HTML body gets past the transport and fails only when parsed,
        // giving 258 and no bean.
        new ValidateMobileTask(app, "13800000001", out).start();
        out.await();
        assertEquals(Integer.valueOf(258), out.code);
        assertNull(out.bean);
    }

    @Test
    public void aRefusedTokenLogsOutAndOpensTheWelcomePage() throws Exception {
        StubServer.start();
        UserLoginBean stale = new UserLoginBean();
        stale.setUid("1001");
        stale.setToken("expired-token");
        // Stores a login whose token the stub server is expected to refuse, plus a cached profile
        // row that the logout should remove.
        LoginModel.setUserLoginBean(stale);
        LocalCacheBean cache = new LocalCacheBean();
        cache.setCacheId("mUserInfoBean");
        cache.setCacheData("{\"uid\":\"1001\"}");
        LocalCacheBean.saveData(cache);
        // Reset before the request, because the loop below polls this flag and would end at once
        // if it were still true.
        LanvonixApplication.isWelcomeCreated = false;
        // as in a new process: no screen of an earlier test is open (a welcome page would take the logout)
        com.lanvonix.gphone.training.teacher.activity.ActivityManager.destory();

        Outcome out = new Outcome();
        new UserInfoTask(app, out).start();
        // Waits up to about 5 seconds for the welcome screen to be created, idling the main looper
        // on each pass.
        for (int i = 0; i < 200 && !LanvonixApplication.isWelcomeCreated; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("", LoginModel.getToken());
        assertEquals("", com.lanvonix.gphone.training.teacher.preferences.PreferencesManager.getInstance().getToken());
        assertNull(LocalCacheBean.findDataById("mUserInfoBean"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The welcome screen is started from the application context, with a jump model whose type
        // is TOKEN_INVADALITE.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WelcomeActivity.TOKEN_INVADALITE,
                ((WelcomeJumpModel) next.getSerializableExtra("jump_model_key")).getType());
        // Neither callback fires: the refused token ends in the logout rather than in a bean or an
        // error code.
        assertNull(out.bean);
        assertNull(out.code);
    }
}
