/*
 * Each test drives real screens under Robolectric against a stub server that starts once for the
 * whole class. A test signs in through BTestSupport and opens a screen through ActivityJumpUtils.
 * Because replies arrive asynchronously, it polls with BTestSupport.waitFor before it checks views
 * or the server's in-memory store tables. The store lives for the whole class, so a test that adds
 * rows removes them in a finally block, and later tests must allow for rows earlier tests left.
 * The helpers row, talk, thread, commentSaying and managerPage look items up by their content, and
 * serverAnswers swaps the HTTP client to force failures.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.CommentGroupBean;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFailBean;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.stubserver.StubServer;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Field;
import java.util.List;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, update check and exit, the home feed (paging, the stored page offline,
 * likes, a notice to confirm, a post that failed and is sent again, the group's work room) and the
 * feed items' and posters' pages, and XG pushes (the feed notifications' tip and list, a pushed page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so every test in the class reads and writes the same server
        // store.
        BTestSupport.startServer();
    }

    private static MainActivity main() throws Exception {
        // Signs in with BTestSupport's default account, which the like, contact and profile tests
        // expect to be uid 1001.
        BTestSupport.signIn();
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        // Waits for the first feed rows so callers can look rows up at once; a feed that never
        // fills makes this wait, not the caller, fail.
        BTestSupport.waitFor(() -> BTestSupport.rows(feed) > 0);
        return main;
    }

    /** The feed row (a shown list child) whose text is content; the list scrolls to it when it is further down. */
    private static View row(ListView feed, String content) {
        // Two passes: the first checks the laid-out children and, on a miss, scrolls to the
        // matching adapter item; the second only checks the children again. For example, an item
        // at adapter position 15 that is not laid out is missed in pass 0, selected, laid out by
        // the idle looper, and found in pass 1. After two misses the result is null.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < feed.getChildCount(); i++) {
                // Header, footer and other rows without the discription view give null here and
                // are skipped.
                TextView text = (TextView) feed.getChildAt(i).findViewById(R.id.discription);
                if (text != null && content.equals(text.getText().toString())) {
                    return feed.getChildAt(i);
                }
            }
            // The pass == 0 test keeps the second pass from scrolling again. The loop does not
            // stop at the first match, so if several items have the same content, the last one
            // ends up selected.
            for (int i = 0; pass == 0 && feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
                Object item = feed.getAdapter().getItem(i);
                if (item instanceof HomeSubDynamicBean && content.equals(((HomeSubDynamicBean) item).getContent())) {
                    feed.setSelection(i);
                    // Drains the main looper so the ListView lays out the rows at the new
                    // selection before pass 1 reads its children.
                    ShadowLooper.idleMainLooper();
                }
            }
        }
        return null;
    }

    private static JSONObject talk(String pid) {
        // A linear scan of the stub server's talks table; it returns the first row whose pid
        // matches, or null, which is how the deletion test checks a talk is gone.
        for (Object t : StubServer.start().store.table("talks")) {
            if (pid.equals(((JSONObject) t).getString("pid"))) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    private static void serverAnswers(Integer status) throws Exception {
        // A non-null status builds a client whose interceptor never calls chain.proceed, so every
        // request gets that code and a "busy" body without reaching the stub server. Null is
        // handed to BTestSupport.httpClient unchanged, and the callers pass it in finally blocks
        // after a forced failure.
        OkHttpClient client = status == null ? null : new OkHttpClient.Builder().addInterceptor(chain ->
                new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("busy")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), "busy")).build()).build();
        BTestSupport.httpClient(client);
    }

    @Test
    public void theTabsSwitchAndAnUpdateCheckSaysTheAppIsNewest() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.navi_my).performClick();
        // The my-tab view may not exist right after the click, so the wait checks it is non-null
        // before asking whether it is shown.
        BTestSupport.waitFor(() -> main.findViewById(R.id.login_out_txt) != null && main.findViewById(R.id.login_out_txt).isShown());
        // Starts the update check directly; the test passes only when the toast with that exact
        // text appears.
        main.requestInitialize(true);
        BTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLikeIsCountedAndKept() throws Exception {
        MainActivity main = main();
        View notice = row((ListView) main.findViewById(R.id.pull_list), "下周三下午线上集体备课。");
        notice.findViewById(R.id.done_like_layout).performClick();
        // Checked straight after the click, before any server reply can arrive, so the count must
        // change on the row itself.
        assertEquals("赞(1)", ((TextView) notice.findViewById(R.id.done_like)).getText().toString());
        // The row's server-side change is checked separately: the store's talk 9503 must list uid
        // 1001 in its likes. talk returns null if that seed row is missing.
        BTestSupport.waitFor(() -> talk("9503").getJSONArray("likes").contains("1001"));
    }

    /** A talk written while the server is busy: kept on the phone, the feed shows it as unsent. */
    private static ListView feedWithUnsentPost(String text) throws Exception {
        BTestSupport.signIn();
        // Opens the publish input with type "0", no extra data and request code 22, the way the
        // feed's publish button would.
        PublishInputActivity input = BTestSupport.open(PublishInputActivity.class,
                a -> ActivityJumpUtils.jumpToPublishInputActivityForResult(a, "0", null, 22));
        ((EditText) input.findViewById(R.id.pub_input_edit)).setText(text);
        // Forces 503 replies only around the publish click. The finally block runs the reset even
        // if the wait fails, so later steps and tests still reach the stub server.
        serverAnswers(503);
        try {
            input.findViewById(R.id.pub_top_right).performClick();
            // The input screen finishes even though the upload failed; the post is then expected
            // to live only in local storage.
            BTestSupport.waitFor(input::isFinishing);
        } finally {
            serverAnswers(null);
        }
        // Opened after the reset so the feed's own page loads normally and the unsent post appears
        // next to it.
        MainActivity main = main();
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        BTestSupport.waitFor(() -> row(feed, text) != null);
        return feed;
    }

    @Test
    public void anUnsentPostIsDeletedFromTheFeed() throws Exception {
        final ListView feed = feedWithUnsentPost("发不出去的话题");
        // On an unsent row the like slot's click opens a dialog, whose middle button deletes the
        // post.
        row(feed, "发不出去的话题").findViewById(R.id.done_like_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_middle).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(row(feed, "发不出去的话题"));
        // findDataAll returns null only when no "uploadfail" entry is left. This relies on other
        // tests deleting the unsent entries they saved.
        assertNull(LocalCacheBean.findDataAll("uploadfail"));
    }

    @Test
    public void aPostThatFailedIsSentAgainFromTheFeed() throws Exception {
        final ListView feed = feedWithUnsentPost("网络不好时写的话题");
        // an unsent post offers "send again" where a sent one has its comments
        row(feed, "网络不好时写的话题").findViewById(R.id.done_comment_layout).performClick();
        BTestSupport.waitFor(() -> {
            // The lock is held while reading because the server thread writes the same store.
            synchronized (StubServer.start().store) {
                return StubServer.start().store.row("talks", "content", "网络不好时写的话题") != null;
            }
        });
        // A successful resend also removes the post's "uploadfail" entry, so the local cache is
        // empty again.
        assertNull(LocalCacheBean.findDataAll("uploadfail"));
    }

    @Test
    public void aChosenGroupsHeaderOpensItsWorkRoom() throws Exception {
        MainActivity main = main();
        // The left button opens the slide menu, whose list fills asynchronously, hence the wait
        // for more than one row.
        main.findViewById(R.id.left_btn).performClick();
        final ListView menu = (ListView) main.findViewById(R.id.slide_menu_list);
        BTestSupport.waitFor(() -> menu.getAdapter().getCount() > 1);
        // Picks position 1 with id 1 in the slide menu list.
        menu.performItemClick(null, 1, 1);
        BTestSupport.waitFor(() -> main.findViewById(R.id.roomTitle) != null);
        View header = main.findViewById(R.id.roomTitle);
        // The click listener may sit on an ancestor of roomTitle rather than on roomTitle itself,
        // so the loop climbs parents until it finds one that has a listener.
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        WorkRoomDetailActivity room = BTestSupport.next(main, WorkRoomDetailActivity.class);
        final TextView members = (TextView) room.findViewById(R.id.memberText);
        // The member count text is set after the room's detail reply arrives, so it is polled
        // rather than read once.
        BTestSupport.waitFor(() -> "4".equals(members.getText().toString()));
    }

    @Test
    public void openingMainFetchesTheProfileAndTheResourceFilters() throws Exception {
        main();
        // All three conditions must hold together, because the filters and the profile come from
        // separate requests that can finish in either order.
        BTestSupport.waitFor(() -> LanvonixApplication.getInstance().getStageCataFilterBean() != null
                && LanvonixApplication.getInstance().getmUserInfoBean() != null
                && "1001".equals(LanvonixApplication.getInstance().getmUserInfoBean().getUid()));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = main();
        // The first back press only shows the exit tip toast; the screen must not finish yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Reads the static login holder by reflection before the second press, so the value can be
        // put back whatever the exit does to it.
        Field state = com.lanvonix.gphone.training.teacher.login.LoginModelUtils.class.getDeclaredField("mLoginUtils");
        state.setAccessible(true);
        Object kept = state.get(null);
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The second press in a row must finish the main screen.
            assertTrue(main.isFinishing());
        } finally {
            // the app's process ends here and a new one starts with fresh login state
            state.set(null, kept);
        }
    }

    /** Ten talks of teacher 1002's group, older than the seed's, for a second page of the feed. */
    private static JSONArray olderTalks(String pid, String content, String month) {
        // For example, olderTalks("96", "往期话题", "01") gives pids "960" to "969", contents ending
        // in the digits 0 to 9, and publish days 01 to 10 of month 01. Each talk belongs to group
        // 301 and starts with no attachments or likes.
        JSONArray older = new JSONArray();
        for (int i = 0; i < 10; i++) {
            JSONObject t = new JSONObject();
            t.put("pid", pid + i);
            t.put("type", "0");
            t.put("uid", "1002");
            t.put("content", content + i);
            // String.format fills only the %02d day; the month is joined into the format string
            // before formatting.
            t.put("pubTime", String.format("2017-" + month + "-%02d 10:00:00", i + 1));
            t.put("groups", "301");
            t.put("aids", new JSONArray());
            t.put("likes", new JSONArray());
            older.add(t);
        }
        return older;
    }

    @Test
    public void theFeedsFooterLoadsTheNextPage() throws Exception {
        // Adds to the live table, not a copy, so the server serves the extra talks at once; the
        // finally block removes exactly those ten objects again.
        JSONArray talks = StubServer.start().store.table("talks");
        JSONArray older = olderTalks("96", "往期话题", "01");
        talks.addAll(older);
        try {
            MainActivity main = main();
            final ListView feed = (ListView) main.findViewById(R.id.pull_list);
            // Waits for exactly 10 rows, the size of the feed's first page, so the footer's load
            // is the only thing that can add more.
            BTestSupport.waitFor(() -> BTestSupport.rows(feed) == 10);
            // the list's own footer (its first footer row) loads more when tapped
            android.view.ViewGroup footer = (android.view.ViewGroup) feed.getAdapter()
                    .getView(feed.getAdapter().getCount() - feed.getFooterViewsCount(), null, feed);
            footer.getChildAt(0).performClick();
            // Passes on any growth past 10, not a fixed count, because rows posted by earlier
            // tests may also be on later pages.
            BTestSupport.waitFor(() -> BTestSupport.rows(feed) > 10); // (tests before may have posted more)
        } finally {
            talks.removeAll(older);
        }
    }

    /** A page that failed to load comes on the next try, and a post kept unsent stays in the feed. */
    @Test
    public void aFailedNextPageLoadsOnTheNextTryAndTheUnsentPostStays() throws Exception {
        UploadFailBean unsent = new UploadFailBean();
        unsent.setType("0");
        unsent.setTalkName("留在手机上的话题");
        LocalCacheBean saved = new LocalCacheBean();
        // Saved in the same shape the feed reads for unsent posts: key "uploadfail", the talk name
        // as cache id, and the bean serialized with fastjson.
        saved.setKeyId("uploadfail");
        saved.setCacheId(unsent.getTalkName());
        saved.setCacheData(JSON.toJSONString(unsent));
        LocalCacheBean.saveData(saved);
        JSONArray talks = StubServer.start().store.table("talks");
        JSONArray older = olderTalks("97", "更早的话题", "02");
        talks.addAll(older);
        try {
            MainActivity main = main();
            final ListView feed = (ListView) main.findViewById(R.id.pull_list);
            BTestSupport.waitFor(() -> row(feed, "留在手机上的话题") != null);
            final TextView more = (TextView) ((ViewGroup) feed.getAdapter()
                    .getView(feed.getAdapter().getCount() - feed.getFooterViewsCount(), null, feed)).getChildAt(0);
            // Records the footer's idle text so the test can later tell when the failed load has
            // finished and the footer has returned to it.
            final String idle = more.getText().toString();
            serverAnswers(503);
            try {
                more.performClick();
                // With 503 replies the load fails; the wait ends when the footer shows its idle
                // text again, which means the list is ready for another try.
                BTestSupport.waitFor(() -> idle.equals(more.getText().toString()));
            } finally {
                serverAnswers(null);
            }
            // Tapped again after the reset, so this load reaches the stub server and brings the
            // older talks.
            more.performClick();
            BTestSupport.waitFor(() -> row(feed, "更早的话题0") != null);
            // The unsent post must stay in the feed after the page append.
            assertNotNull(row(feed, "留在手机上的话题"));
        } finally {
            talks.removeAll(older);
            // Deleted in finally so the next test's feed and "uploadfail" checks start without
            // this entry.
            LocalCacheBean.deleteData(saved);
        }
    }

    @Test
    public void aTalksCommentOpensTheTalkAfterANoticeRowWasDrawn() throws Exception {
        MainActivity main = main();
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        // Takes the talk's row view before the notice rows are drawn again, so the click below
        // goes to this held view.
        View talk = row(feed, "今天的板书，大家看看。");
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            // Type "2" marks the notice items; getView with a null convertView draws each one
            // again, as happens when it scrolls back in.
            if (item instanceof HomeSubDynamicBean && "2".equals(((HomeSubDynamicBean) item).getType())) {
                feed.getAdapter().getView(i, null, feed); // the notice scrolls in again
            }
        }
        talk.findViewById(R.id.done_comment_layout).performClick();
        // The held talk row's comment slot must still open the talk's detail after the notice rows
        // were drawn again.
        BTestSupport.next(main, TalkDetailActivity.class);
    }

    @Test
    public void offlineTheFeedShowsItsStoredPage() throws Exception {
        // Loads the feed online first, so a stored page exists before the network is removed.
        main();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline for the second main screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        ShadowLooper.idleMainLooper();
        // The row is found only in the stored page, because the second screen has no network to
        // fetch one.
        assertTrue(row((ListView) offline.findViewById(R.id.pull_list), "下周三下午线上集体备课。") != null);
    }

    @Test
    public void aNoticeNotYetConfirmedOpensItsPage() throws Exception {
        MainActivity main = main();
        // The notice's confirm prompt is shown only while the notice is not yet confirmed.
        View prompt = row((ListView) main.findViewById(R.id.pull_list), "下周三下午线上集体备课。").findViewById(R.id.notify_accept_statue);
        assertTrue(prompt.isShown());
        prompt.performClick();
        DynamicDetailActivity notice = BTestSupport.next(main, DynamicDetailActivity.class);
        assertEquals("下周三下午线上集体备课。", ((TextView) notice.findViewById(R.id.discription)).getText().toString());
        // The detail opened from the prompt shows the notice's own text, and its title is the
        // notice-type label.
        assertEquals(notice.getString(R.string.pub_top_type_notify), ((TextView) notice.findViewById(R.id.pub_top_mid)).getText().toString());
    }

    @Test
    public void aPostersPageListsTheirPostsAndAddsThemAsAContact() throws Exception {
        BTestSupport.signIn();
        // 孙老师 (1005) is not yet teacher1's contact (a test before may have added them)
        StubServer.start().store.table("friends").removeIf(f -> "1001".equals(((JSONObject) f).getString("uid"))
                && "1005".equals(((JSONObject) f).getString("touid")));
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9504", "1005"));
        BTestSupport.waitFor(() -> detail.findViewById(R.id.user_icon) != null);
        detail.findViewById(R.id.user_icon).performClick();
        UserDetailActivity poster = BTestSupport.next(detail, UserDetailActivity.class);
        final ListView posts = (ListView) poster.findViewById(R.id.user_detial_pull_list);
        // Waits until the poster's list holds their talk, which shows the page loaded before the
        // add button is tapped.
        BTestSupport.waitFor(() -> row(posts, "今天的板书，大家看看。") != null);
        poster.findViewById(R.id.send_btn).performClick();
        BTestSupport.waitFor(() -> poster.getString(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject added = null;
        // Keeps the last matching row; after the removeIf above, only a row from this tap can
        // match.
        for (Object f : StubServer.start().store.table("friends")) {
            boolean mine = "1001".equals(((JSONObject) f).getString("uid")) && "1005".equals(((JSONObject) f).getString("touid"));
            added = mine ? (JSONObject) f : added;
        }
        // remove returns true only if that row exists, so this both asserts the server stored the
        // contact and removes it for later tests.
        assertTrue(StubServer.start().store.table("friends").remove(added));
    }

    /** The thread (group) of a talk's comment list whose comment says text, or -1. */
    private static int thread(ExpandableListView comments, String text) {
        // Groups are the top-level comments; the loop returns the first one with that exact text.
        // The adapter-null check makes it return -1 before the comments load.
        for (int i = 0; comments.getExpandableListAdapter() != null && i < comments.getExpandableListAdapter().getGroupCount(); i++) {
            CommentGroupBean group = (CommentGroupBean) comments.getExpandableListAdapter().getGroup(i);
            if (text.equals(group.getComment().getComment())) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject commentSaying(String text) {
        // A linear scan of the stored comments by content, returning the first match or null.
        for (Object c : StubServer.start().store.table("bcomments")) {
            if (text.equals(((JSONObject) c).getString("content"))) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    @Test
    public void tappingAnothersCommentRepliesInItsThread() throws Exception {
        BTestSupport.signIn("teacher2");
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9501", "1002"));
        final ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.detail_comment_list);
        BTestSupport.waitFor(() -> thread(comments, "课件很实用，谢谢分享！") >= 0);
        final int g = thread(comments, "课件很实用，谢谢分享！");
        // Records the thread's reply count before replying, so the wait can look for exactly one
        // more.
        final int replies = comments.getExpandableListAdapter().getChildrenCount(g);
        // The group view is drawn fresh with a null convertView, and its click handler is what
        // puts the input into reply mode for that thread.
        comments.getExpandableListAdapter().getGroupView(g, false, null, comments).performClick();
        ((EditText) detail.findViewById(R.id.comment_input)).setText("不客气");
        detail.findViewById(R.id.comment_input_send).performClick();
        BTestSupport.waitFor(() -> comments.getExpandableListAdapter().getChildrenCount(g) == replies + 1);
        JSONObject reply = commentSaying("不客气");
        // The stored reply must point at parent 9601, the thread it was written in.
        assertEquals("9601", reply.getString("toparentid"));
        // Removed so the seed's comment threads are unchanged for later tests.
        StubServer.start().store.table("bcomments").remove(reply);
    }

    @Test
    public void tappingMyOwnCommentDeletesIt() throws Exception {
        BTestSupport.signIn();
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9501", "1002"));
        final ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.detail_comment_list);
        BTestSupport.waitFor(() -> thread(comments, "课件很实用，谢谢分享！") >= 0);
        ((EditText) detail.findViewById(R.id.comment_input)).setText("写错了");
        // Writes a comment first as the signed-in user, so the tapped comment is certainly one of
        // their own.
        detail.findViewById(R.id.comment_input_send).performClick();
        BTestSupport.waitFor(() -> thread(comments, "写错了") >= 0);
        // Tapping one's own comment opens the delete dialog instead of reply mode; its middle
        // button confirms the deletion.
        comments.getExpandableListAdapter().getGroupView(thread(comments, "写错了"), false, null, comments).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_middle).performClick();
        BTestSupport.waitFor(() -> thread(comments, "写错了") < 0);
        // The comment must be gone from both the list and the server store.
        assertNull(commentSaying("写错了"));
    }

    @Test
    public void aTalksPictureOpensTheViewer() throws Exception {
        BTestSupport.signIn();
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9504", "1005"));
        // the talk's view, with its picture grid, comes with the detail's reply
        BTestSupport.waitFor(() -> detail.findViewById(R.id.attact_grid) != null
                && ((AdapterView<?>) detail.findViewById(R.id.attact_grid)).getAdapter() != null
                && ((AdapterView<?>) detail.findViewById(R.id.attact_grid)).getAdapter().getCount() == 1);
        ((AdapterView<?>) detail.findViewById(R.id.attact_grid)).performItemClick(null, 0, 0);
        // A tap on the single picture must start the photo viewer.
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
        // The empty groups value makes the talk belong to no group; it is added to the live table
        // so the detail request finds it.
        mine.put("groups", "");
        mine.put("aids", new JSONArray());
        mine.put("likes", new JSONArray());
        StubServer.start().store.table("talks").add(mine);
        final TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9590", "1001"));
        // Waits until the comment list is visible, which means the detail reply has arrived and
        // the menu acts on a loaded talk.
        BTestSupport.waitFor(() -> detail.findViewById(R.id.detail_comment_list).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.pub_top_right).performClick();
        // The top-right button opens a popup window; Robolectric's application shadow returns the
        // latest one, whose delete item opens a confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.talk_detail_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_dialog_middle).performClick();
        BTestSupport.waitFor(detail::isFinishing);
        assertNull(talk("9590"));
    }

    @Test
    public void aTaskAuthorSeesWhoHandedInAndWhoNot() throws Exception {
        BTestSupport.signIn("leader1");
        DetailManagerActivity manager = BTestSupport.open(DetailManagerActivity.class,
                a -> ActivityJumpUtils.jumpToDetailManagerActivityForResult(a, "1", "9502", 2));
        final ListView done = (ListView) manager.findViewById(R.id.message_list);
        // The first tab, who handed in, must show exactly one row.
        BTestSupport.waitFor(() -> BTestSupport.rows(done) == 1);
        // the second tab lists who has not handed in yet
        manager.findViewById(R.id.manager_undone).performClick();
        ShadowLooper.idleMainLooper();
        View undonePage = null;
        // Scans the fragments and keeps the view of the last ManagerUnDoneFragment found. If there
        // is none, undonePage stays null and the next line fails.
        for (android.support.v4.app.Fragment f : manager.getSupportFragmentManager().getFragments()) {
            undonePage = f instanceof com.lanvonix.gphone.training.teacher.fragment.ManagerUnDoneFragment ? f.getView() : undonePage;
        }
        final ListView undone = (ListView) undonePage.findViewById(R.id.message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(undone) == 2);
    }

    /** The list of the progress screen's page of that class, once the page is shown. */
    private static ListView managerPage(DetailManagerActivity manager, Class<?> page) {
        // Returns null until a fragment of that class has a view, so callers that poll can wait
        // for a page that does not exist yet.
        for (android.support.v4.app.Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.message_list);
            }
        }
        return null;
    }

    @Test
    public void aTurnedProgressScreenStillListsWhoHandedInAndWhoNot() throws Exception {
        BTestSupport.signIn("leader1");
        // A plain host activity starts the jump, and its recorded intent is used to build the
        // screen through an ActivityController, which is what allows recreate.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityJumpUtils.jumpToDetailManagerActivityForResult(host, "1", "9502", 2);
        org.robolectric.android.controller.ActivityController<DetailManagerActivity> screen = org.robolectric.Robolectric
                .buildActivity(DetailManagerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final ListView done = (ListView) screen.get().findViewById(R.id.message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(done) == 1);
        // After recreate, screen.get() returns the new instance, so the old done list is no longer
        // checked.
        screen.recreate(); // the phone is turned: the pages are made anew by the system
        final DetailManagerActivity turned = screen.get();
        // Both pages are looked up again in the new fragment manager, and each must show its rows
        // again: one who handed in, two who have not.
        BTestSupport.waitFor(() -> BTestSupport.rows(managerPage(turned, com.lanvonix.gphone.training.teacher.fragment.ManagerDoneFragment.class)) == 1
                && BTestSupport.rows(managerPage(turned, com.lanvonix.gphone.training.teacher.fragment.ManagerUnDoneFragment.class)) == 2);
    }

    @Test
    public void aPullOnWhoHasNotHandedInThatFailsOfflineStopsItsSpinner() throws Exception {
        BTestSupport.signIn("leader1");
        final DetailManagerActivity manager = BTestSupport.open(DetailManagerActivity.class,
                a -> ActivityJumpUtils.jumpToDetailManagerActivityForResult(a, "1", "9502", 2));
        manager.findViewById(R.id.manager_undone).performClick();
        ShadowLooper.idleMainLooper();
        final ListView undone = managerPage(manager, com.lanvonix.gphone.training.teacher.fragment.ManagerUnDoneFragment.class);
        BTestSupport.waitFor(() -> BTestSupport.rows(undone) == 2);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the list has loaded, so only the pull that follows
        // runs offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((com.lanvonix.gphone.training.teacher.view.xlistview.XListView) undone).startRefresh(); // the user pulls the list down
        // The no-network toast shows that the refresh tried and stopped on the network check.
        BTestSupport.waitFor(() -> manager.getString(R.string.net_null).equals(ShadowToast.getTextOfLatestToast()));
        // Position 0 in the adapter is the list's pull header. Redrawing it with a null
        // convertView gives its current view, whose first child is the hint text.
        TextView pullHint = (TextView) ((ViewGroup) undone.getAdapter().getView(0, null, undone)).getChildAt(0); // the list's header
        // Once the failed refresh is over, the header must not still show the loading hint.
        assertNotEquals(manager.getString(R.string.xlistview_header_hint_loading), pullHint.getText().toString());
    }

    @Test
    public void xgPushesShowTheFeedNotificationsTipAndOpenTheirScreens() throws Exception {
        BTestSupport.signIn("teacher2");
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(feed) > 0);
        // a text message: two new feed notifications; the home tab's tip opens them
        assertTrue(XGPushManager.deliverTextMessage("{\"count\":\"2\",\"csuPtr\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        TextView tip = (TextView) main.findViewById(R.id.dynamic_state_tip);
        assertEquals("2条新消息", tip.getText().toString());
        ((View) tip.getParent()).performClick();
        DynamicMessageActivity news = BTestSupport.next(main, DynamicMessageActivity.class);
        final ListView list = (ListView) news.findViewById(R.id.dynamic_message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(list) >= 2);
        // teacher1's like and comment on teacher2's talk; a row opens the talk
        assertTrue(BTestSupport.rowOf(list, m -> ((DynamicMessageBean) m).getLikeId(), "22001") >= 0);
        // rowOf finds a row by mapping each item to a field and comparing it; the comment's row is
        // then clicked, which opens the talk.
        list.performItemClick(null, BTestSupport.rowOf(list, m -> ((DynamicMessageBean) m).getCommentContent(), "课件很实用，谢谢分享！"), 0);
        // The talk detail's jump model must carry pid 9501, the talk the comment was written on.
        assertEquals("9501", ((DynamicDetailJumpModel) BTestSupport.next(news, TalkDetailActivity.class).getBaseJumpModel()).getPid());
        // a tapped web-page notification brings the main screen forward, which opens the page
        assertTrue(XGPushManager.deliverNotification("研修", "新的研修页面", "{\"msg_type\":3,\"name\":\"http://127.0.0.1:18080/\"}"));
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Sends the pending intent of the newest notification, as a tap on it would.
        shown.get(shown.size() - 1).contentIntent.send();
        ShadowLooper.idleMainLooper();
        // Robolectric does not deliver the started intent to the running screen, so it is passed
        // to onNewIntent directly.
        main.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Handling that intent must make the main screen start the web view screen.
        assertEquals(LanvonixWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
