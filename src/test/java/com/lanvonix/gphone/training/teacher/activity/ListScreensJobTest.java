/*
 * Each test opens one screen and waits until its list fills from the stub server. The server
 * starts once per class and keeps one store for every test. Before each test the default account
 * signs in; a test that needs another account signs in again, which replaces that login. Tests
 * that add rows to the store remove them in a finally block so later tests see the seed.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens of program B fill their lists from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensJobTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts with the default account signed in.
        BTestSupport.signIn();
    }

    private static void assertListFills(Activity screen, int listId) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        // Polls because the list fills from an asynchronous reply; assertTrue then checks the row
        // count again once the wait is over.
        BTestSupport.waitFor(() -> BTestSupport.rows(list) > 0);
        assertTrue(BTestSupport.rows(list) > 0);
    }

    @Test
    public void myTalksAreListed() throws Exception {
        BTestSupport.signIn("teacher2");
        assertListFills(BTestSupport.open(MyTalkActivity.class, ActivityJumpUtils::jumpToMyTalkActivity), R.id.my_talk_list);
    }

    @Test
    public void hotTopicsAreListed() throws Exception {
        // the feed's hot-topic block (under its heading) opens the whole list
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        // The hot-topic block is shown only after the feed's data arrives, so the wait checks that
        // it exists and is shown.
        BTestSupport.waitFor(() -> main.findViewById(R.id.index_hot_talk_layout) != null
                && main.findViewById(R.id.index_hot_talk_layout).isShown());
        main.findViewById(R.id.index_hot_talk_layout).performClick();
        assertListFills(BTestSupport.next(main, TopTalkActivity.class), R.id.pull_list);
    }

    @Test
    public void theHotTopicsEndRowOpensNothing() throws Exception {
        TopTalkActivity topics = BTestSupport.open(TopTalkActivity.class, ActivityJumpUtils::jumpToTopTalkActivity);
        final ListView list = (ListView) topics.findViewById(R.id.pull_list);
        // Waits for two footers, the second one being the end row.
        BTestSupport.waitFor(() -> list.getFooterViewsCount() == 2);
        // The last adapter position is that end row, and tapping it must start no activity.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertNull(org.robolectric.Shadows.shadowOf(topics).getNextStartedActivity());
    }

    @Test
    public void myGroupsAreListed() throws Exception {
        assertListFills(BTestSupport.open(MyGroupsActivity.class, ActivityJumpUtils::jumpToMyGroupsActivity), R.id.group_list);
    }

    @Test
    public void myTrainingsAreListed() throws Exception {
        assertListFills(BTestSupport.open(MyTrainsActivity.class, ActivityJumpUtils::jumpToMyTrainsActivity), R.id.group_list);
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        assertListFills(BTestSupport.open(SystemMessageActivity.class, a -> ActivityJumpUtils.jumpToSystemMessageActivity(a, 24)),
                R.id.sys_message_list);
    }

    @Test
    public void unreadPrivateMessagesAreListed() throws Exception {
        assertListFills(BTestSupport.open(MessageActivity.class, a -> ActivityJumpUtils.jumpToMessageActivity(a, 23)),
                R.id.message_list);
    }

    @Test
    public void projectsNeedingAVideoAreListed() throws Exception {
        assertListFills(BTestSupport.open(SelectProjectActivity.class, a -> ActivityJumpUtils.jumpToSelectProjectActivityForResult(a, 34)),
                R.id.pull_list);
    }

    @Test
    public void aFirstTalkIsListedWhenMyEmptyTalksComeBackFromPublishing() throws Exception {
        // This account has no talks, so the list starts empty.
        BTestSupport.signIn("deyang2"); // no talks yet
        MyTalkActivity talks = BTestSupport.open(MyTalkActivity.class, ActivityJumpUtils::jumpToMyTalkActivity);
        // A hidden loading view means the empty page is showing.
        BTestSupport.waitFor(() -> !talks.findViewById(R.id.loading).isShown()); // the empty page
        talks.findViewById(R.id.send_btn).performClick();
        PublishInputActivity input = BTestSupport.next(talks, PublishInputActivity.class);
        ((EditText) input.findViewById(R.id.pub_input_edit)).setText("我的第一个话题");
        input.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.waitFor(input::isFinishing);
        // The finished input is handed back to the talks screen before its list is checked.
        BTestSupport.giveBack(input, talks);
        assertListFills(talks, R.id.my_talk_list);
    }

    @Test
    public void aTrainingTappedAfterMoreWereLoadedOpensItself() throws Exception {
        BTestSupport.signIn("deyang2"); // one training; ten more for this test make a second page
        JSONArray all = StubServer.start().store.table("trains");
        JSONArray added = new JSONArray();
        for (int i = 1; i <= 10; i++) {
            // For example, i = 1 gives pid "9901" and the name 加练1; every row lists member 1008
            // with roles "1".
            added.add(JSONObject.parseObject("{\"pid\":\"" + (9900 + i) + "\",\"w\":\"6\",\"name\":\"加练" + i
                    + "\",\"status\":\"1\",\"members\":[{\"uid\":\"1008\",\"roles\":\"1\"}]}"));
        }
        all.addAll(added);
        try {
            MyTrainsActivity trains = BTestSupport.open(MyTrainsActivity.class, ActivityJumpUtils::jumpToMyTrainsActivity);
            final ListView list = (ListView) trains.findViewById(R.id.group_list);
            // The first page stops at ten of the eleven trainings, so the tap on more must add
            // exactly one.
            BTestSupport.waitFor(() -> BTestSupport.rows(list) == 10);
            ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick(); // more
            BTestSupport.waitFor(() -> BTestSupport.rows(list) == 11);
            list.performItemClick(null, 1, 1); // the first row, 2017 德阳市教师研修, under the list's header
            assertEquals(LanvonixClassCenterActivity.class.getName(),
                    shadowOf(trains).getNextStartedActivity().getComponent().getClassName());
        } finally {
            all.removeAll(added);
        }
    }
}
