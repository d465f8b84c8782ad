/*
 * Robolectric tests of the main screen against a test server that is started once for the class.
 * Before each test the default user signs in and a fresh MainActivity is opened, so every test
 * starts on an untouched screen. One test waits for the home feed to fill. The other opens the
 * slide-out group menu, picks its second entry, and checks that both the header label and the
 * application-wide home group switch to that entry.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen: the home feed and the group menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    /**
     * Replaced before every test by openMain, so no state carries over between tests.
     */
    private MainActivity main;

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    @Before
    public void openMain() throws Exception {
        // Sign-in comes first so that the main screen loads with a session; opening it the other
        // way round would start it signed out.
        BTestSupport.signIn();
        main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
    }

    @Test
    public void homeFeedIsListed() throws Exception {
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        // The feed arrives after the screen opens, so the test waits for a row rather than
        // counting at once.
        BTestSupport.waitFor(() -> BTestSupport.rows(feed) > 0);
    }

    @Test
    public void groupMenuShowsTheChosenGroupsFeed() throws Exception {
        // The left button opens the group menu, which is filled after the tap.
        main.findViewById(R.id.left_btn).performClick();
        final ListView menu = (ListView) main.findViewById(R.id.slide_menu_list);
        // More than one entry is awaited because position 1 is picked; with only one entry,
        // getItem(1) would fail.
        BTestSupport.waitFor(() -> menu.getAdapter().getCount() > 1);
        // The bean is read before the click so that both asserts compare against the exact entry
        // that was chosen.
        UserGroupBean group = (UserGroupBean) menu.getAdapter().getItem(1);
        menu.performItemClick(null, 1, 1);
        assertEquals(group.getGname(), ((TextView) main.findViewById(R.id.top_group)).getText().toString());
        assertEquals(group, LanvonixApplication.getInstance().getHomeDataBean());
    }
}
