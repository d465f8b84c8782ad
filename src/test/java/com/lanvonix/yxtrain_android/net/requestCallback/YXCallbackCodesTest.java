/*
 * Feeds hand-built OkHttp responses straight into the app's callback classes and checks what each
 * one passes on. Each test calls parseNetworkResponse and then onResponse, as the network layer
 * would. The cases cover an expired token, an HTML error page, codes in the JSON body, an HTTP
 * error status and a slow reply. Most tests record what reaches the overridden methods in a list
 * and compare it as one string, so the order, the codes and the message text are all checked.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YXCallbackCodesTest {

    /**
     * Builds a reply to a fixed trainlist request with the given status and body. OkHttp's builder
     * rejects a response without request, protocol, code and message, so all four are set.
     */
    private static Response reply(int status, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://main.test/guopei/trainlist").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void expiredTokenDropsTheProjectsAndOpensLoginInsteadOfAnswering() throws Exception {
        UserInfo user = new UserInfo();
        user.setToken("old-token");
        UserInfoMrg.getInstance().updateUserInfo(user);
        TrainDetail project = new TrainDetail();
        project.setPid("1255");
        // A saved project lets the test see that the expired-token handling deletes the stored
        // TrainDetail rows.
        project.save();

        // Both methods fail the test, so the token reply must be handled inside the callback
        // without reaching either of them.
        YXRandomCallBack callback = new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                fail("answered " + response);
            }

            @Override
            public void onError(String message, boolean isCache) {
                fail("failed " + message);
            }
        };
        // A 200 reply whose body has code "3" is parsed and then handed to onResponse, as the
        // network layer does.
        String body = callback.parseNetworkResponse(reply(200, "{\"code\":\"3\",\"desc\":\"token失效\"}"), 0);
        callback.onResponse(body, 0);

        assertTrue(DataSupport.findAll(TrainDetail.class).isEmpty());
        // The login screen is started by action from the application context. Outside an activity
        // that needs FLAG_ACTIVITY_NEW_TASK, which is checked below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lanvonix.yxtrain_android.loginAct", next.getAction());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void errorPageFailsTheRequest() throws Exception {
        final List<String> seen = new ArrayList<>();
        YXBaseCallBack base = new YXBaseCallBack() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                seen.add("ok " + response);
            }

            @Override
            public void onFail(String message, boolean isCache) {
                seen.add("failed");
            }
        };
        YXRandomCallBack random = new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                seen.add("ok " + response);
            }

            @Override
            public void onError(String message, boolean isCache) {
                seen.add("failed");
            }
        };
        // An HTML page sent with status 200 is not JSON. Both YXBaseCallBack and YXRandomCallBack
        // must send it to their failure method.
        base.onResponse(base.parseNetworkResponse(reply(200, "<html>502</html>"), 0), 0);
        random.onResponse(random.parseNetworkResponse(reply(200, "<html>502</html>"), 0), 0);
        assertEquals("[failed, failed]", seen.toString());
    }

    @Test
    public void responseCallbackHandsOnTheBodyOrTheErrorCode() throws Exception {
        final List<String> seen = new ArrayList<>();
        YXResponseCallback callback = recording(seen);
        // Worked cases: code 0 passes on the body object as text, code 1 passes 1 with its desc,
        // code 9 is passed on as 7 with its desc, and the 404 below passes its status and the raw
        // body.
        for (String json : new String[]{"{\"code\":\"0\",\"body\":{\"n\":1}}", "{\"code\":\"1\",\"desc\":\"参数错误\"}",
                "{\"code\":\"9\",\"desc\":\"其他\"}"}) {
            callback.onResponse(callback.parseNetworkResponse(reply(200, json), 0), 0);
        }
        callback.onResponse(callback.parseNetworkResponse(reply(404, "gone"), 0), 0);
        assertEquals("[ok {\"n\":1}, 1 参数错误, 7 其他, 404 gone]", seen.toString());
    }

    @Test
    public void errorPageOrSlowReplyGivesOneErrorCode() throws Exception {
        final List<String> seen = new ArrayList<>();
        YXResponseCallback response = recording(seen);
        YXCommomCallback common = new YXCommomCallback() {
            @Override
            public void onResponse(String body, boolean isCache) {
                seen.add("ok " + body);
            }

            @Override
            public void onError(String errorCode, String message, boolean isCache) {
                seen.add(errorCode + " " + message);
            }
        };
        // No send time is set, so a receive time of 11000 ms makes the reply eleven seconds long.
        // Both callback types must report it as code 10 with "time out", while the HTML page gives
        // code 8 with the page as the message.
        Response slow = reply(200, "{\"code\":\"0\",\"body\":{}}").newBuilder().receivedResponseAtMillis(11000).build();
        response.onResponse(response.parseNetworkResponse(reply(200, "<html>502</html>"), 0), 0);
        response.onResponse(response.parseNetworkResponse(slow, 0), 0);
        common.onResponse(common.parseNetworkResponse(reply(200, "<html>502</html>"), 0), 0);
        common.onResponse(common.parseNetworkResponse(slow, 0), 0);
        assertEquals("[8 <html>502</html>, 10 time out, 8 <html>502</html>, 10 time out]", seen.toString());
    }

    /** A callback that writes down each body ("ok …") or error code and message it is handed. */
    private static YXResponseCallback recording(final List<String> seen) {
        return new YXResponseCallback() {
            @Override
            public void onResponse(String body, boolean isCache) {
                seen.add("ok " + body);
            }

            @Override
            public void onError(String errorCode, String message, boolean isCache) {
                seen.add(errorCode + " " + message);
            }
        };
    }
}
