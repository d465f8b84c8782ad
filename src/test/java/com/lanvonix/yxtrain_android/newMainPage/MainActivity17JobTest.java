/*
 * Drives MainActivity_17 through Robolectric after ATestSupport signs in as teacher2. The tests
 * cover the bottom tabs and the pager, the message badge fed by a stored count and by EventBus
 * posts, the optional upgrade offer at first start, the double back press that exits, and a push
 * message that is passed on to the news feed. Each test builds its activity from the intent the
 * sign-in returns. Preferences and cached strings the activity reads at start are written before
 * open().
 */
package com.lanvonix.yxtrain_android.newMainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.stubserver.StubServer;

import de.greenrobot.event.EventBus;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 2017 main screen (workbench 5 and up), reached by signing in as a user whose project has
 * workbench 6.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity17JobTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * fragments exist when get() returns.
     */
    private MainActivity_17 open(Intent main) {
        return Robolectric.buildActivity(MainActivity_17.class, main).setup().get();
    }

    @Test
    public void tabsAndPagesMoveTogether() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher2");
        // The sign-in intent must already name MainActivity_17, so the routing is checked before
        // the screen is built.
        assertEquals(MainActivity_17.class.getName(), main.getComponent().getClassName());
        MainActivity_17 activity = open(main);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout_bottom);
        assertEquals(3, pager.getAdapter().getCount());
        // Instantiating position 2 proves the third page is the PersonInfoFragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof PersonInfoFragment);
        // The link runs both ways: selecting tab 2 moves the pager to page 2, and moving the pager
        // to page 1 selects tab 1.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void messageBadgeShowsStoredCountAndPushedCounts() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher2");
        // The count is stored before open() because the badge is expected to show the stored value
        // as soon as the activity starts.
        PreferencesManager.getInstance().setMessgeCount("7");
        MainActivity_17 activity = open(main);
        assertEquals("7", activity.headBadgeView.getText().toString());
        // A count of 120 is over 99, so the badge shows 99+ and the same text is written back to
        // the preferences. A later post of -100 must leave the badge at 0.
        EventBus.getDefault().post(new BadgeEventBean(120));
        assertEquals("99+", activity.headBadgeView.getText().toString());
        assertEquals("99+", PreferencesManager.getInstance().getMessgeCount());
        EventBus.getDefault().post(new BadgeEventBean(-100));
        assertEquals("0", activity.headBadgeView.getText().toString());
    }

    @Test
    public void optionalUpgradeOfferedAtTheFirstStartDownloadsThePackageForTheInstaller() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher2");
        // as the welcome screen leaves it when the server has a newer version whose upgrade is optional
        Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "isforce", "false");
        CacheUtils.putString(app, "Title", "新版本");
        CacheUtils.putString(app, "Content", "修复若干问题");
        CacheUtils.putString(app, "FileURL", StubServer.BASE + "files/app.apk");
        PreferencesManager.getInstance().setFristStart(true); // the app's first start since then
        MainActivity_17 activity = open(main);
        // The offer is picked out of all shown dialogs by its tv_upload_title view, because other
        // dialogs may be open at start.
        Dialog offer = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_upload_title) != null).findFirst().get();
        assertEquals("新版本", ((TextView) offer.findViewById(R.id.tv_upload_title)).getText().toString());
        // Tapping the load button starts the download of the package served by the stub server.
        offer.findViewById(R.id.tv_load).performClick();
        // on mobile data the user is asked first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install intent follows the finished download, and its data must point to a file that
        // is not empty.
        Intent install = ATestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void optionalUpgradeDownloadWithoutConnectionTellsOfTheFailure() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher2");
        Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "isforce", "false");
        CacheUtils.putString(app, "FileURL", StubServer.BASE + "files/app.apk");
        PreferencesManager.getInstance().setFristStart(true);
        open(main);
        Dialog offer = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_upload_title) != null).findFirst().get();
        // The active network is removed after the offer is shown but before the load tap, so the
        // tap finds no connection and the latest alert's title reports the failure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offer.findViewById(R.id.tv_load).performClick();
        assertEquals("下载失败网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity_17 activity = open(ATestSupport.signInToMain("teacher2"));
        // The first back press shows the exit tip and keeps the activity open. The clock does not
        // move between the two presses, so the second press falls within the window and finishes
        // the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagePushOpensTheNewsFeedWithItsBean() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher2");
        PushMsgBean push = new PushMsgBean();
        // Module 3 is the marker that is carried through, and the feed must receive the same bean
        // under the same extra key.
        push.setModule("3");
        main.putExtra("mPushMsgBean", push);
        MainActivity_17 activity = open(main);
        // The next started activity is read straight after setup, with no tap, so the activity
        // itself forwards the push while it starts.
        Intent feed = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("3", ((PushMsgBean) feed.getSerializableExtra("mPushMsgBean")).getModule());
    }
}
