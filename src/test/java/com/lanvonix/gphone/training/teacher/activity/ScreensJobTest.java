/*
 * Robolectric tests that open a single screen against the stub server, started once for the class,
 * with a sign-in before every test, and check one visible effect each: a comment adding one to a
 * talk's comment groups, contacts appearing, the push switch flipping its saved preference, the
 * web page's loaded URL, the photo viewer's counter, and a QR token signing in and opening the
 * main screen.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Program B's single screens: detail and comments, contacts, settings, the web page,
 * the photo viewer and QR-code login.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        BTestSupport.signIn();
    }

    @Test
    public void commentOnATalkJoinsItsComments() throws Exception {
        // Opens the detail screen for talk "9501" with "1002", passed as they stand.
        TalkDetailActivity detail = BTestSupport.open(TalkDetailActivity.class,
                a -> ActivityJumpUtils.jumpToTalkDetailActivityForResult(a, "9501", "1002"));
        final ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.detail_comment_list);
        // The count is read only once comments have loaded, so the comparison starts from the
        // loaded count and not from an empty list.
        BTestSupport.waitFor(() -> comments.getExpandableListAdapter().getGroupCount() > 0);
        final int before = comments.getExpandableListAdapter().getGroupCount();
        ((EditText) detail.findViewById(R.id.comment_input)).setText("写得很好");
        detail.findViewById(R.id.comment_input_send).performClick();
        // Sending must add exactly one comment group to the loaded count.
        BTestSupport.waitFor(() -> comments.getExpandableListAdapter().getGroupCount() == before + 1);
    }

    @Test
    public void contactsAreListedByLetter() throws Exception {
        UserContractsProcessActivity contacts = BTestSupport.open(UserContractsProcessActivity.class,
                a -> UserContractsProcessActivity.launch(a, 2, null));
        final LetterListView letterList = (LetterListView) contacts.findViewById(R.id.letterListView);
        BTestSupport.waitFor(() -> BTestSupport.rows((ListView) letterList.getChildAt(0)) > 0);
    }

    @Test
    public void pushSwitchIsSaved() {
        SettingActivity setting = BTestSupport.open(SettingActivity.class, SettingActivity::launch);
        // The value is read before the click, so the test holds whatever an earlier run left saved
        // and only checks that it flips.
        boolean before = PreferencesManager.getInstance().getPushSwitch();
        setting.findViewById(R.id.setting_push_switch).performClick();
        assertEquals(!before, PreferencesManager.getInstance().getPushSwitch());
    }

    @Test
    public void webPageLoadsItsUrl() {
        LanvonixWebViewActivity web = BTestSupport.open(LanvonixWebViewActivity.class,
                a -> ActivityJumpUtils.jumpToLanvonixWebActivity(a, "http://127.0.0.1:18080/agreement.html"));
        WebView webView = (WebView) web.findViewById(R.id.lanvonix_webview);
        // The shadow records the last URL passed to the WebView; the test checks that the screen
        // loads the URL it was given.
        assertEquals("http://127.0.0.1:18080/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoViewerOpensOnTheTappedPicture() {
        final ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://127.0.0.1:18080/files/a.png",
                "http://127.0.0.1:18080/files/b.png", "http://127.0.0.1:18080/files/c.png"));
        PhotoViewActivity viewer = BTestSupport.open(PhotoViewActivity.class,
                a -> PhotoViewActivity.launch(a, urls, urls, 1));
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tv_pager_index)).getText().toString());
        assertEquals("/3", ((TextView) viewer.findViewById(R.id.tv_pager_count)).getText().toString());
    }

    @Test
    public void qrCodeTokenSignsIn() throws Exception {
        // The token is kept and the login cleared; typing the same token into the QR screen must
        // restore it.
        String token = LoginModel.getToken();
        LoginModel.clear();
        final ZxingCodeLoginActivity qr = BTestSupport.open(ZxingCodeLoginActivity.class, ZxingCodeLoginActivity::launcherActivity);
        ((EditText) qr.findViewById(R.id.zxing_code_text)).setText(token);
        qr.findViewById(R.id.zxing_code_ok).performClick();
        // Waits until the screen starts another activity, then checks that it is the main screen
        // and that the token is set again.
        BTestSupport.waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, LoginModel.getToken());
    }
}
