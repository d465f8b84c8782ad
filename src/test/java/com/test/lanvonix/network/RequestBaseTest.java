/*
 * Tests RequestBase against a local HttpServer on a free port. buildUrl must turn a request's set
 * public fields into a query on the server that belongs to its key, and a master request must add
 * the stored token and os. startRequest must parse replies into the given class and report
 * failures on the main thread. setUp first waits for an AsyncTask queued behind the application's
 * own, then points the static UrlConfigManager.urlbean at the local server. tearDown restores the
 * earlier value that setUp kept.
 */
package com.test.lanvonix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.main.net.HomeFragmentRequest;
import com.lanvonix.yxtrain_android.Learning.event.EventListRequest;
import com.lanvonix.yxtrain_android.model.bean.Urlbean;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.network.login.LoginRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBaseTest {
    private HttpServer server;
    private String lastQuery;
    private Urlbean servers;

    @Before
    public void setUp() throws Exception {
        // The application reads env_config.json in an AsyncTask; a task queued after it finishes
        // after it, so the servers below are not overwritten later.
        final boolean[] settled = new boolean[1];
        // The flag is a one-element array so the anonymous task can set it. onPostExecute runs on
        // the main looper, which waitFor idles.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                settled[0] = true;
            }
        }.execute();
        waitFor(() -> settled[0]);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request records its raw query, so a test can check exactly what was sent.
            lastQuery = exchange.getRequestURI().getQuery();
            // Paths ending in login.json get a JSON login reply. Every other path gets text that
            // is not JSON, and the failure test depends on that.
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("login.json")
                    ? "{\"code\":\"0\",\"token\":\"new-token\",\"uid\":\"7\"}" : "not json").getBytes(StandardCharsets.UTF_8);
            // Passing the exact body length sends a fixed-length response that matches the bytes
            // written next.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        servers = UrlConfigManager.urlbean;
        // Only the main and login servers are set. The expected paths start with /main/ or
        // /login/, which shows which server each key uses.
        Urlbean urlbean = new Urlbean();
        urlbean.setServer(base + "/main/");
        urlbean.setLoginServer(base + "/login/");
        UrlConfigManager.urlbean = urlbean;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // the servers are static: later test classes must not reach this stopped server
        UrlConfigManager.urlbean = servers;
    }

    @Test
    public void paramsAreTheSetPublicFieldsOnTheServerOfTheRequest() throws Exception {
        EventListRequest events = new EventListRequest();
        events.token = "tok";
        events.projectId = "12";
        // buildUrl is reached through a RequestBase cast, and parsing the result with HttpUrl lets
        // the path and each query parameter be checked on their own.
        HttpUrl url = HttpUrl.get(((RequestBase) events).buildUrl());
        assertEquals("/main/club/actives", url.encodedPath());
        assertEquals("tok", url.queryParameter("token"));
        assertEquals("12", url.queryParameter("projectId"));
        // ver appears even though the test never set it, while stageId, which was never set, must
        // be absent from the query.
        assertEquals("2.5.2", url.queryParameter("ver"));
        assertNull(url.queryParameter("stageId"));

        LoginRequest login = new LoginRequest();
        login.loginName = "teacher";
        login.password = "secret";
        url = HttpUrl.get(((RequestBase) login).buildUrl());
        assertEquals("/login/login.json", url.encodedPath());
        // Comparing the whole query fixes the order of the two parameters and shows that nothing
        // else, such as ver, is added for the login key.
        assertEquals("loginName=teacher&password=secret", url.query());
    }

    @Test
    public void masterRequestsCarryTheStoredTokenAndOs() throws Exception {
        UserInfo user = new UserInfo();
        user.setToken("stored-token");
        // The token is stored in UserInfoMrg first, because the master request is expected to take
        // it from there and not from a field set on the request.
        UserInfoMrg.getInstance().updateUserInfo(user);
        HttpUrl url = HttpUrl.get(((RequestBase) new HomeFragmentRequest()).buildUrl());
        assertEquals("/main/peixun/master/index", url.encodedPath());
        assertEquals("stored-token", url.queryParameter("token"));
        assertEquals("android", url.queryParameter("os"));
    }

    @Test
    public void replyIsParsedIntoTheGivenClassOnTheMainThread() throws Exception {
        LoginRequest login = new LoginRequest();
        login.loginName = "teacher";
        final LoginBean[] got = new LoginBean[1];
        // The callback stores the parsed bean in a one-element array, which is read once waitFor
        // has idled the main looper.
        login.startRequest(LoginBean.class, new HttpCallback<LoginBean>() {
            @Override
            public void onSuccess(RequestBase request, LoginBean ret) {
                got[0] = ret;
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals("new-token", got[0].getToken());
        // Only loginName was set, so the query sent holds that one field.
        assertEquals("loginName=teacher", lastQuery);
        // getJson keeps the raw reply, including uid, which the check on the bean does not cover.
        assertTrue(login.getJson().contains("\"uid\":\"7\""));
    }

    @Test
    public void unreadableReplyAndRefusedConnectionReachBothOnFailForms() throws Exception {
        // Unqualified Error here is a type in this package, distinct from the java.lang.Error used
        // below. The callback has an onFail for each, and an unreadable reply must reach this one.
        final Error[] typed = new Error[1];
        new EventListRequest().startRequest(LoginBean.class, new HttpCallback<LoginBean>() {
            @Override
            public void onSuccess(RequestBase request, LoginBean ret) {
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                typed[0] = error;
            }
        });
        waitFor(() -> typed[0] != null);

        // With the server stopped, the next connection is refused, and that failure must reach the
        // java.lang.Error form of onFail.
        server.stop(0);
        final java.lang.Error[] plain = new java.lang.Error[1];
        new EventListRequest().startRequest(LoginBean.class, new HttpCallback<LoginBean>() {
            @Override
            public void onSuccess(RequestBase request, LoginBean ret) {
            }

            @Override
            public void onFail(RequestBase request, java.lang.Error error) {
                plain[0] = error;
            }
        });
        waitFor(() -> plain[0] != null);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 passes of 10 ms each, about five seconds. Each pass idles the main looper so
        // posted callbacks run, and the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
