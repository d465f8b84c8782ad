package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.stubserver.StubServer;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs and update check, the home feed (likes, a post that failed and is sent
 * again, the group's work room) and the feed items' pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    private static MainActivity main() throws Exception {
        BTestSupport.signIn();
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(feed) > 0);
        return main;
    }

    /** The feed row (a shown list child) whose text is content. */
    private static View row(ListView feed, String content) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = (TextView) feed.getChildAt(i).findViewById(R.id.discription);
            if (text != null && content.equals(text.getText().toString())) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    private static JSONObject talk(String pid) {
        for (Object t : StubServer.start().store.table("talks")) {
            if (pid.equals(((JSONObject) t).getString("pid"))) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    private static void serverAnswers(Integer status) throws Exception {
        OkHttpClient client = status == null ? null : new OkHttpClient.Builder().addInterceptor(chain ->
                new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("busy")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "busy")).build()).build();
        Field field = LanvonixHttpApi.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
    }

    @Test
    public void theTabsSwitchAndAnUpdateCheckSaysTheAppIsNewest() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.navi_my).performClick();
        BTestSupport.waitFor(() -> main.findViewById(R.id.login_out_txt) != null && main.findViewById(R.id.login_out_txt).isShown());
        main.requestInitialize(true);
        BTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLikeIsCountedAndKept() throws Exception {
        MainActivity main = main();
        View notice = row((ListView) main.findViewById(R.id.pull_list), "下周三下午线上集体备课。");
        notice.findViewById(R.id.done_like_layout).performClick();
        assertEquals("赞(1)", ((TextView) notice.findViewById(R.id.done_like)).getText().toString());
        BTestSupport.waitFor(() -> talk("9503").getJSONArray("likes").contains("1001"));
    }

    @Test
    public void aPostThatFailedIsSentAgainFromTheFeed() throws Exception {
        BTestSupport.signIn();
        PublishInputActivity input = BTestSupport.open(PublishInputActivity.class,
                a -> ActivityJumpUtils.jumpToPublishInputActivityForResult(a, "0", null, 22));
        ((EditText) input.findViewById(R.id.pub_input_edit)).setText("网络不好时写的话题");
        serverAnswers(503);
        try {
            input.findViewById(R.id.pub_top_right).performClick();
            BTestSupport.waitFor(input::isFinishing);
        } finally {
            serverAnswers(null);
        }
        MainActivity main = main();
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        BTestSupport.waitFor(() -> row(feed, "网络不好时写的话题") != null);
        // an unsent post offers "send again" where a sent one has its comments
        row(feed, "网络不好时写的话题").findViewById(R.id.done_comment_layout).performClick();
        BTestSupport.waitFor(() -> LocalCacheBean.findDataAll("uploadfail") == null);
        boolean sent = false;
        for (Object t : StubServer.start().store.table("talks")) {
            sent |= "网络不好时写的话题".equals(((JSONObject) t).getString("content"));
        }
        assertTrue(sent);
    }

    @Test
    public void aChosenGroupsHeaderOpensItsWorkRoom() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.left_btn).performClick();
        final ListView menu = (ListView) main.findViewById(R.id.slide_menu_list);
        BTestSupport.waitFor(() -> menu.getAdapter().getCount() > 1);
        menu.performItemClick(null, 1, 1);
        BTestSupport.waitFor(() -> main.findViewById(R.id.roomTitle) != null);
        View header = main.findViewById(R.id.roomTitle);
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        WorkRoomDetailActivity room = BTestSupport.next(main, WorkRoomDetailActivity.class);
        final TextView members = (TextView) room.findViewById(R.id.memberText);
        BTestSupport.waitFor(() -> "4".equals(members.getText().toString()));
    }

    @Test
    public void aTalksPictureOpensTheViewer() throws Exception {
        BTestSupport.signIn();
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9504", "1005"));
        final AdapterView<?> pictures = (AdapterView<?>) detail.findViewById(R.id.attact_grid);
        BTestSupport.waitFor(() -> pictures != null && pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        pictures.performItemClick(null, 0, 0);
        BTestSupport.next(detail, PhotoViewActivity.class);
    }

    @Test
    public void myOwnTalkCanBeDeleted() throws Exception {
        BTestSupport.signIn();
        JSONObject mine = new JSONObject();
        mine.put("pid", "9590");
        mine.put("type", "0");
        mine.put("uid", "1001");
        mine.put("content", "要删掉的话题");
        mine.put("pubTime", "2018-04-01 10:00:00");
        mine.put("groups", "");
        mine.put("aids", new JSONArray());
        mine.put("likes", new JSONArray());
        StubServer.start().store.table("talks").add(mine);
        final TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9590", "1001"));
        BTestSupport.waitFor(() -> detail.findViewById(R.id.detail_comment_list).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.pub_top_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.talk_detail_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_middle).performClick();
        BTestSupport.waitFor(detail::isFinishing);
        assertNull(talk("9590"));
    }

    @Test
    public void aTaskAuthorSeesWhoHandedIn() throws Exception {
        BTestSupport.signIn("leader1");
        DetailManagerActivity manager = BTestSupport.open(DetailManagerActivity.class,
                a -> ActivityJumpUtils.jumpToDetailManagerActivityForResult(a, "1", "9502", 2));
        final ListView done = (ListView) manager.findViewById(R.id.message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(done) == 1);
    }

    @Test
    public void commentsOnMyTalksAreListedAsNews() throws Exception {
        BTestSupport.signIn("teacher2");
        DynamicMessageActivity news = BTestSupport.open(DynamicMessageActivity.class,
                a -> ActivityJumpUtils.jumpToDynamicMessageActivityForResult(a, "", 20));
        final ListView list = (ListView) news.findViewById(R.id.dynamic_message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(list) > 0);
    }
}
