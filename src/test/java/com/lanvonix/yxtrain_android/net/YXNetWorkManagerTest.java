/*
 * Checks which query parameters YXNetWorkManager adds to a request, depending on the kind of
 * callback passed. setUp starts a local HTTP server that records each request's path and query
 * into a queue, points UrlConfigManager at it and stores a user token. tearDown stops the server
 * and clears both of UrlConfigManager's static settings. The test reads each call back with sent()
 * and compares it as an unordered set made of the path and the parameters.
 */
package com.lanvonix.yxtrain_android.net;

import static org.junit.Assert.assertEquals;

import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.bean.Urlbean;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YXNetWorkManagerTest {
    private HttpServer server;
    /**
     * A blocking queue, so the test thread can wait for entries that the server's handler thread
     * adds.
     */
    private final LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Joins path and query with '?'. A request without a query is recorded with the text
            // null after the '?', so parts always finds two halves.
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        Urlbean urlbean = new Urlbean();
        urlbean.setServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        UrlConfigManager.urlbean = urlbean;
        Field urlList = UrlConfigManager.class.getDeclaredField("urlList");
        urlList.setAccessible(true);
        // The private static urlList is set to null through reflection, as in tearDown, so no list
        // from an earlier test stays in place next to the urlbean set above.
        urlList.set(null, null);
        UserInfo user = new UserInfo();
        // The manager adds this stored token when the caller gives none.
        user.setToken("stored-token");
        UserInfoMrg.getInstance().updateUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // The next test's application reads its own servers from env_config.json.
        UrlConfigManager.urlbean = null;
        Field urlList = UrlConfigManager.class.getDeclaredField("urlList");
        urlList.setAccessible(true);
        urlList.set(null, null);
    }

    private String sent() throws InterruptedException {
        // Waits up to 5 s for the next recorded request and returns null if none arrives.
        return queries.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void commonParamsDependOnTheCallbackKind() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pid", "1255");
        YXNetWorkManager.getInstance().invoke(null, "trainlist", params, new YXRandomCallBack() {
            @Override
            public void onError(String message, boolean isCache) {
            }

            @Override
            public void onResponse(String response, boolean isCache) {
            }
        });
        // With a YXRandomCallBack, ver, os and the stored token are added to the given pid. The
        // method name trainlist becomes the path /guopei/trainlist.
        assertEquals(parts("/guopei/trainlist", "ver=2.5.2", "os=android", "pid=1255", "token=stored-token"), parts(sent()));

        params = new HashMap<>();
        params.put("token", "given-token");
        YXNetWorkManager.getInstance().invoke(null, "trainlist", params, new YXResponseCallback() {
            @Override
            public void onError(String errorCode, String message, boolean isCache) {
            }

            @Override
            public void onResponse(String response, boolean isCache) {
            }
        });
        // With a YXResponseCallback nothing is added: the given token is sent alone and the stored
        // one is not used.
        assertEquals(parts("/guopei/trainlist", "token=given-token"), parts(sent()));
    }

    /** The path, then its parameters in any order. */
    private static Set<String> parts(String... parts) {
        return new HashSet<>(Arrays.asList(parts));
    }

    /**
     * A call with a single String picks this overload over the varargs one. For example,
     * "/a?x=1&y=2" splits at the first '?' into "/a" and "x=1&y=2", giving {"/a", "x=1", "y=2"}.
     */
    private static Set<String> parts(String request) {
        String[] pathAndQuery = request.split("\\?", 2);
        Set<String> parts = parts(pathAndQuery[1].split("&"));
        parts.add(pathAndQuery[0]);
        return parts;
    }
}
