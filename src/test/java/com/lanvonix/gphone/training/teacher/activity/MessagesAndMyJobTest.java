/*
 * Robolectric job tests of private messages and the My tab, run against a test server that is
 * started once for the class. Every test signs in as the default user on Wi-Fi, and a test that
 * needs another account signs in again. Screens are opened through the app's own launch and jump
 * helpers. Because Robolectric does not route results between activities, each hand-off passes the
 * result code and intent back by hand. Server-side effects are checked by reopening a screen or by
 * reading the server's data store.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.device.Gallery;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.CantactItemAdapter;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.MessageBean;
import com.lanvonix.gphone.training.teacher.bean.NewMessageBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.parser.MessageCodeParser;
import com.lanvonix.gphone.training.teacher.parser.UnReadMessageBeanParser;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterListView;
import com.lanvonix.gphone.training.teacher.view.wheel.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Private messages (send to a picked contact, read, reply) and the My tab's profile and contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMyJobTest {

    @BeforeClass
    public static void server() {
        // Starts the server once for all tests, so data written by one test can still be present
        // in a later one.
        BTestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        BTestSupport.signIn();
        // Also puts the phone on Wi-Fi; the tests never switch to another network.
        BTestSupport.phoneOnWifi();
    }

    private static void toastSays(final String text) throws Exception {
        // Compares only against the latest toast, so a toast shown later would hide the expected
        // one and the wait would not succeed.
        BTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMessageToAPickedContactIsReadAndAnswered() throws Exception {
        SendMessageActivity send = BTestSupport.open(SendMessageActivity.class, SendMessageActivity::gotoSendMessageActivity);
        send.findViewById(R.id.add_receiver).performClick();
        // The request is peeked, not taken, so it stays queued for next; its intent is kept so the
        // picker's answer can be routed back later.
        ShadowActivity.IntentForResult pick = shadowOf(send).peekNextStartedActivityForResult();
        UserContractsProcessActivity picker = BTestSupport.next(send, UserContractsProcessActivity.class);
        // The LetterListView's first child is the contact list itself; the letter index sits
        // beside it.
        final ListView contacts = (ListView) ((LetterListView) picker.findViewById(R.id.letterListView)).getChildAt(0);
        BTestSupport.waitFor(() -> BTestSupport.rowOf(contacts, c -> ((ContractsBean) c).getUid(), "1003") >= 0);
        int row = BTestSupport.rowOf(contacts, c -> ((ContractsBean) c).getUid(), "1003");
        // The row's view is built through the adapter and its inner layout is clicked, because
        // selection in the picker is driven by that layout and not by an item click on the list.
        contacts.getAdapter().getView(row, null, contacts).findViewById(R.id.letter_customer_layout).performClick();
        picker.findViewById(R.id.right_btn).performClick();
        // The picker's result code and intent are handed back to the send screen by hand, with the
        // request intent peeked earlier.
        shadowOf(send).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The receiver label is filled from the picked contact, uid 1003.
        assertEquals("收件人：王主任", ((TextView) send.findViewById(R.id.receiver)).getText().toString());
        ((EditText) send.findViewById(R.id.send_content)).setText("周三的课件已上传。");
        send.findViewById(R.id.feed_back_send).performClick();
        toastSays("发送成功");

        // Signs in as the account that received the message, so its inbox is the one that is
        // opened.
        BTestSupport.signIn("leader1");
        MessageActivity box = BTestSupport.open(MessageActivity.class, a -> ActivityJumpUtils.jumpToMessageActivity(a, 23));
        final ListView unread = (ListView) box.findViewById(R.id.message_list);
        // The new message shows up in the unread tab, which is the list the screen shows first.
        BTestSupport.waitFor(() -> BTestSupport.rowOf(unread, m -> ((MessageBean) m).getContent(), "周三的课件已上传。") >= 0);
        int message = BTestSupport.rowOf(unread, m -> ((MessageBean) m).getContent(), "周三的课件已上传。");
        unread.performItemClick(null, message, message);
        MessageDetialActivity detail = BTestSupport.next(box, MessageDetialActivity.class);
        assertEquals("周三的课件已上传。", ((TextView) detail.findViewById(R.id.message_detial_content)).getText().toString());
        // The detail page shows the sender's school, read here from the server's store for
        // teacher1, and not the reader's school.
        assertEquals(com.lanvonix.stubserver.StubServer.start().store.userByLogin("teacher1").getString("school"), // the sender's
                ((TextView) detail.findViewById(R.id.message_detial_school)).getText().toString());
        ((EditText) detail.findViewById(R.id.reply_content)).setText("收到，谢谢。");
        detail.findViewById(R.id.feed_back_send).performClick();
        // A reply from the detail page gets its own success toast.
        toastSays("回复成功");

        box.findViewById(R.id.message_read).performClick();
        // Both tabs use the id message_list, so the read list is reached through the pager
        // adapter's second fragment; looking it up from the activity would return the unread list.
        final ListView read = (ListView) ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                box.findViewById(R.id.message_viewpager)).getAdapter()).getItem(1).getView().findViewById(R.id.message_list);
        BTestSupport.waitFor(() -> BTestSupport.rowOf(read, m -> ((MessageBean) m).getContent(), "周三的课件已上传。") >= 0);
        // After the message has been opened it is gone from the unread list: -1 means no row
        // matched.
        assertEquals(-1, BTestSupport.rowOf(unread, m -> ((MessageBean) m).getContent(), "周三的课件已上传。"));
    }

    /**
     * Walks every adapter item, headers included; the instanceof check skips any row that is not a
     * NewMessageBean, and an empty list gives false.
     */
    private static boolean anyUnread(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof NewMessageBean && ((NewMessageBean) row).isHasUnRead()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMessageTabMarksEveryMessageRead() throws Exception {
        BTestSupport.signIn("leader1");
        // Sends through the HTTP API while leader1 is signed in, so that teacher5 has a fresh
        // message waiting.
        LanvonixHttpApi.sendMessages(0, new MessageCodeParser(), "1003", "1005", "明天交教案。");
        BTestSupport.signIn("teacher5");
        final MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        main.findViewById(R.id.navi_message).performClick();
        // The message tab's view exists only after the tab is tapped, so the test waits for the
        // list before casting it.
        BTestSupport.waitFor(() -> main.findViewById(R.id.message_list) != null);
        final ListView list = (ListView) main.findViewById(R.id.message_list);
        // Both conditions are awaited, so that the read-all step starts from a state that has
        // something to clear.
        BTestSupport.waitFor(() -> BTestSupport.rowOf(list, m -> ((NewMessageBean) m).getContent(), "明天交教案。") >= 0
                && anyUnread(list));
        main.findViewById(R.id.message_read_all).performClick();
        BTestSupport.waitFor(() -> !anyUnread(list));
        // Asks the server directly, so the test proves that the read-all reached the server and
        // did not just clear the flags in the list.
        assertTrue(!LanvonixHttpApi.requestUnReadNewMessage(0, new UnReadMessageBeanParser()).getDataEntity().isHasUnreadMessages());
        int teachers = list.getHeaderViewsCount(); // the first row holds the teachers' messages
        // With one header the first data row has position 1; clicking it opens the message box.
        list.performItemClick(null, teachers, teachers);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToWelcome() throws Exception {
        // Default user, opened on the home tab, then moved to the My tab, whose view appears after
        // the tap.
        final MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        main.findViewById(R.id.navi_my).performClick();
        BTestSupport.waitFor(() -> main.findViewById(R.id.login_out_txt) != null);
        main.findViewById(R.id.login_out_txt).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginModel.getToken().isEmpty());
        // Logging out starts the welcome screen, empties the stored token and finishes the main
        // screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearingTheCacheKeepsTheDownloads() throws Exception {
        File picture = new File(LanvoNixConstant.SDCARD_ROOT_PATH + "LanvonixCameraImg/photo.jpg");
        File download = new File(LanvoNixConstant.SDCARD_ROOT_PATH + "download/guide.pdf");
        // Both files are created empty, with their folders, under the SD card root; only their
        // location matters for what cache clearing keeps.
        for (File f : new File[] {picture, download}) {
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        SettingActivity setting = BTestSupport.open(SettingActivity.class, SettingActivity::launch);
        setting.findViewById(R.id.setting_cache_layout).performClick();
        toastSays("缓存已清除");
        // The camera image folder counts as cache and is deleted, while the download folder is
        // kept.
        assertTrue(!picture.exists() && download.exists());
    }

    @Test
    public void theAboutPageOpensTheAgreementAndDialsTheServiceNumber() throws Exception {
        YanixuAboutUsActivity about = BTestSupport.open(YanixuAboutUsActivity.class, YanixuAboutUsActivity::launch);
        about.findViewById(R.id.privacy_policy_txt).performClick();
        // The privacy text opens the in-app web view.
        assertEquals(LanvonixWebViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.services_tel_num_content_txt).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The number is handed to the dialer with ACTION_DIAL, and its tel: data is built from the
        // string resource the page shows.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.services_tel_num_content_txt), dial.getDataString());
    }

    @Test
    public void aPickedRegionIsShownWithSlashesAndKeptWithout() throws Exception {
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView area = (TextView) info.findViewById(R.id.workplace_txt);
        // The current area loads from the server before the picker opens.
        BTestSupport.waitFor(() -> area.getText().length() > 0);
        info.findViewById(R.id.user_workplace_layout).performClick();
        // Confirming without turning any wheel accepts the dialog's preset region.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_dialog_ok).performClick();
        BTestSupport.waitFor(() -> area.getText().toString().equals("北京市/北京市/东城区"));
        // Shown as 北京市/北京市/东城区 but stored in the user bean as the three names joined without
        // separators.
        assertEquals("北京市北京市东城区", LanvonixApplication.getInstance().getmUserInfoBean().getArea());
    }

    @Test
    public void aStageAndSubjectPickedOnTheWheelsAreSaved() throws Exception {
        BTestSupport.signIn("teacher5");
        BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity); // fetches the stage list
        // The degree wheels draw on the stage list that the main screen caches under this key, so
        // the profile is opened only after the entry exists.
        BTestSupport.waitFor(() -> LocalCacheBean.findDataById("stages_list_task") != null);
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView degree = (TextView) info.findViewById(R.id.degree_txt);
        // teacher5's stage and subject as seeded, shown as stage/subject.
        BTestSupport.waitFor(() -> "初中/语文".equals(degree.getText().toString()));
        info.findViewById(R.id.user_degree_layout).performClick();
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(0); // 小学
        ((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(1); // 数学
        wheels.findViewById(R.id.user_dialog_ok).performClick();
        // The label updates from the wheel choice as soon as OK is tapped.
        BTestSupport.waitFor(() -> "小学/数学".equals(degree.getText().toString()));

        UserInfoActivity again = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView fromServer = (TextView) again.findViewById(R.id.degree_txt);
        // A fresh profile screen loads from the server, so this proves the new choice was saved
        // there.
        BTestSupport.waitFor(() -> "小学/数学".equals(fromServer.getText().toString()));
    }

    /** Taps a profile row that opens the name editor, saves text there, and hands the editor's answer back. */
    private static void editInEditor(ActivityController<UserInfoActivity> screen, int row, String text) throws Exception {
        // Requires a controller that has been set up; the caller keeps it so the screen can be
        // paused and resumed here.
        UserInfoActivity info = screen.get();
        info.findViewById(row).performClick();
        // Pausing mirrors what happens when a real activity covers the profile, so the resume
        // after the result runs the same lifecycle a real return would.
        screen.pause();
        // Peeked so that next can still start the editor; its intent routes the answer back.
        ShadowActivity.IntentForResult edit = shadowOf(info).peekNextStartedActivityForResult();
        final EditNameActivity editor = BTestSupport.next(info, EditNameActivity.class);
        ((EditText) editor.findViewById(R.id.edit_name_text)).setText(text);
        editor.findViewById(R.id.right_btn).performClick();
        // The editor finishes only once it has saved, so the result is read after that.
        BTestSupport.waitFor(editor::isFinishing);
        shadowOf(info).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Resuming last lets the profile react to the returned value the way it would after a real
        // return.
        screen.resume();
    }

    @Test
    public void aNewNameIsSavedAndShown() throws Exception {
        BTestSupport.signIn("teacher5");
        // A plain host activity launches the profile, and a controller is built from the intent it
        // started, giving the test the pause and resume that editInEditor needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.launch(host);
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserInfoActivity info = screen.get();
        final TextView name = (TextView) info.findViewById(R.id.name_txt);
        // teacher5's name as seeded, which proves the screen has loaded before the edit.
        BTestSupport.waitFor(() -> "孙老师".equals(name.getText().toString()));
        editInEditor(screen, R.id.user_name_layout, "孙明");
        // The returned name is shown at once, before any reload.
        assertEquals("孙明", name.getText().toString());

        UserInfoActivity again = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView fromServer = (TextView) again.findViewById(R.id.name_txt);
        // Reopening reads the profile from the server again, confirming the rename was stored
        // there.
        BTestSupport.waitFor(() -> "孙明".equals(fromServer.getText().toString()));
    }

    @Test
    public void aNameOfOnlySpacesIsNotSaved() throws Exception {
        // Opens the name editor directly in name mode with the current values, with no profile
        // screen behind it.
        EditNameActivity editor = BTestSupport.open(EditNameActivity.class, a -> ActivityJumpUtils.jumpToEditNameActivityForResult(
                a, EditNameActivity.EDIT_NAME, "孙老师", "孙老师", "小孙", "", "", "", "", "", 1));
        ((EditText) editor.findViewById(R.id.edit_name_text)).setText("   ");
        editor.findViewById(R.id.right_btn).performClick();
        assertEquals(editor.getString(R.string.edit_name_txt_null), ShadowToast.getTextOfLatestToast());
        // Text of spaces only is rejected with the empty-name toast, and the editor stays open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aNewNicknameIsTheHeadersTheRowsAndTheServersAlsoWhenAnotherRowIsSaved() throws Exception {
        BTestSupport.signIn("teacher5");
        // The server store's record for teacher5, read again after the edits to see the server's
        // copy.
        com.alibaba.fastjson.JSONObject me = com.lanvonix.stubserver.StubServer.start().store.userByLogin("teacher5");
        final String nickname = me.getString("nickName"); // 孙七 in the seed
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpUtils.jumpToMainActivity(host);
        // Main is built through a controller so that it can be paused while the profile is in
        // front and resumed afterwards, as a real return would do.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        home.get().findViewById(R.id.navi_my).performClick();
        BTestSupport.waitFor(() -> home.get().findViewById(R.id.login_out_txt) != null);
        final TextView header = (TextView) ((View) home.get().findViewById(R.id.login_out_txt).getParent())
                .findViewById(R.id.user_name); // the My tab's header (the home list's rows have a user_name too)
        BTestSupport.waitFor(() -> nickname.equals(header.getText().toString()));
        // Pausing the home screen mirrors it being covered, so its resume later refreshes the
        // header.
        home.pause();
        UserInfoActivity.launch(host);
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserInfoActivity info = screen.get();
        final TextView nick = (TextView) info.findViewById(R.id.nick_txt);
        // The nickname row starts from the seeded value.
        BTestSupport.waitFor(() -> nickname.equals(nick.getText().toString()));
        editInEditor(screen, R.id.user_nick_layout, "小孙");
        assertEquals("小孙", nick.getText().toString());

        final TextView area = (TextView) info.findViewById(R.id.workplace_txt);
        // Saving a different row afterwards must not overwrite the new nickname with the one the
        // screen loaded at first.
        info.findViewById(R.id.user_workplace_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.user_dialog_ok).performClick();
        BTestSupport.waitFor(() -> area.getText().toString().equals("北京市/北京市/东城区"));
        // The server still holds the new nickname after the area save.
        assertEquals("小孙", me.getString("nickName"));
        home.resume();
        // After the resume the My tab header shows the new nickname without being reopened.
        assertEquals("小孙", header.getText().toString());
    }

    @Test
    public void aSchoolOfTheUsersAreaIsFoundAndChosen() throws Exception {
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView school = (TextView) info.findViewById(R.id.school_txt);
        // The current school loads before the search is opened.
        BTestSupport.waitFor(() -> school.getText().length() > 0);
        info.findViewById(R.id.user_school_layout).performClick();
        final SearchActivity search = BTestSupport.next(info, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("实验");
        final ListView found = (ListView) search.findViewById(R.id.search_list);
        BTestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // Choosing a result closes the search screen.
        BTestSupport.waitFor(search::isFinishing);
    }

    @Test
    public void aSchoolNameOfSpacesIsNotAdded() throws Exception {
        // Opened directly for a result, with no profile screen behind it.
        SearchActivity search = BTestSupport.open(SearchActivity.class,
                a -> ActivityJumpUtils.jumpToSearchActivityForResult(a, "110101", 5));
        ((EditText) search.findViewById(R.id.search_edit)).setText("   ");
        search.findViewById(R.id.search_add_text).performClick();
        assertEquals(search.getString(R.string.add_school_name_null), ShadowToast.getTextOfLatestToast());
        // A school name of spaces only is rejected with a toast, and the search stays open.
        assertFalse(search.isFinishing());
    }

    @Test
    public void aUserFoundByNameIsAddedToContacts() throws Exception {
        SearchCantactActivity search = BTestSupport.open(SearchCantactActivity.class, SearchCantactActivity::launch);
        ((EditText) search.findViewById(R.id.search_contact_edit)).setText("孙");
        // On this screen the button next to the field starts the search.
        search.findViewById(R.id.search_contact_add_text).performClick();
        final ListView found = (ListView) search.findViewById(R.id.search_contact_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(found) == 1);
        // The header count is the position of the first data row, which is the single match.
        int row = found.getHeaderViewsCount();
        final CantactListBean.CantactBean user = (CantactListBean.CantactBean) found.getAdapter().getItem(row);
        // The add button lives in the row's own view, so the view is built through the adapter and
        // the button is clicked there.
        found.getAdapter().getView(row, null, found).findViewById(R.id.add_cantact).performClick();
        // Waits on the same bean the adapter holds, whose friend flag is set once the add
        // succeeds.
        BTestSupport.waitFor(user::isFriend);

        UserContractsProcessActivity contacts = BTestSupport.open(UserContractsProcessActivity.class,
                a -> UserContractsProcessActivity.launch(a, 2, null));
        final ListView list = (ListView) ((LetterListView) contacts.findViewById(R.id.letterListView)).getChildAt(0);
        // The newly added user now shows up in the contact list, found by uid.
        BTestSupport.waitFor(() -> BTestSupport.rowOf(list, c -> ((ContractsBean) c).getUid(), user.getUid()) >= 0);
    }

    @Test
    public void aContactWithANicknameAloneIsListedByIt() throws Exception {
        // Only a nickname is set, so the row has no real name to combine with it.
        CantactListBean.CantactBean nickOnly = new CantactListBean.CantactBean();
        nickOnly.setNickName("小孙");
        // The adapter is built directly, outside any screen, with a bare activity for context.
        CantactItemAdapter adapter = new CantactItemAdapter(new java.util.ArrayList<>(java.util.Arrays.asList(nickOnly)),
                Robolectric.buildActivity(Activity.class).setup().get());
        View row = adapter.getView(0, null, null);
        // With no real name the combined field holds the nickname alone.
        assertEquals("小孙", ((TextView) row.findViewById(R.id.cantact_user_name_and_nick_names)).getText().toString());
    }

    @Test
    public void aContactsProfileIsShownAndOffersAMessage() throws Exception {
        UserContractsProcessActivity contacts = BTestSupport.open(UserContractsProcessActivity.class,
                a -> UserContractsProcessActivity.launch(a, 2, null));
        final ListView list = (ListView) ((LetterListView) contacts.findViewById(R.id.letterListView)).getChildAt(0);
        // The contacts load asynchronously, so the test waits for the row named 李四 before looking
        // it up.
        BTestSupport.waitFor(() -> BTestSupport.rowOf(list, c -> ((ContractsBean) c).getNickName(), "李四") >= 0);
        int row = BTestSupport.rowOf(list, c -> ((ContractsBean) c).getNickName(), "李四");
        // As in the picker, a contact is opened by clicking the row's inner layout.
        list.getAdapter().getView(row, null, list).findViewById(R.id.letter_customer_layout).performClick();
        UserDetailActivity person = BTestSupport.next(contacts, UserDetailActivity.class);
        final TextView place = (TextView) person.findViewById(R.id.info_position); // from the server's profile
        BTestSupport.waitFor(() -> place.getText().length() > 0);
        person.findViewById(R.id.send_btn).performClick();
        SendMessageActivity send = BTestSupport.next(person, SendMessageActivity.class);
        // The send screen opens with the viewed contact already filled in as receiver.
        assertEquals("收件人：李四", ((TextView) send.findViewById(R.id.receiver)).getText().toString());
    }

    @Test
    public void aGroupOfMineOpensItsWorkRoomWithMembersAndResources() throws Exception {
        MyGroupsActivity groups = BTestSupport.open(MyGroupsActivity.class, ActivityJumpUtils::jumpToMyGroupsActivity);
        final ListView groupList = (ListView) groups.findViewById(R.id.group_list);
        BTestSupport.waitFor(() -> BTestSupport.rowOf(groupList, g -> ((UserGroupBean) g).getGname(), "小学语文名师工作坊") >= 0);
        int row = BTestSupport.rowOf(groupList, g -> ((UserGroupBean) g).getGname(), "小学语文名师工作坊");
        // The group is found by name rather than by position, so the order of the list does not
        // matter.
        groupList.performItemClick(null, row, row);
        WorkRoomDetailActivity room = BTestSupport.next(groups, WorkRoomDetailActivity.class);
        final TextView members = (TextView) room.findViewById(R.id.memberText);
        BTestSupport.waitFor(() -> members.getText().length() > 0);
        room.findViewById(R.id.member_layout).performClick();
        WorkRoomMemberActivity memberList = BTestSupport.next(room, WorkRoomMemberActivity.class);
        final ListView grid = (ListView) memberList.findViewById(R.id.listGridView);
        // The member list must show at least one row.
        BTestSupport.waitFor(() -> BTestSupport.rows(grid) > 0);
        // The work room is still usable after the member list opens, so its resource row is tapped
        // next.
        room.findViewById(R.id.res_layout).performClick();
        WorkRoomResActivity resources = BTestSupport.next(room, WorkRoomResActivity.class);
        final ListView files = (ListView) resources.findViewById(R.id.my_upload_pull_list);
        // The number of resource rows must equal the count the work room shows; a label that is
        // not a number would make parseInt throw.
        BTestSupport.waitFor(() -> BTestSupport.rows(files) == Integer.parseInt(
                ((TextView) room.findViewById(R.id.resNumText)).getText().toString()));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        UserFeedBackActivity feedback = BTestSupport.open(UserFeedBackActivity.class, ActivityJumpUtils::jumpToUserFeedBackActivity);
        // The selection button is tapped before the text is entered, and then the right button
        // submits.
        feedback.findViewById(R.id.ui_select_btn).performClick();
        ((EditText) feedback.findViewById(R.id.feed_back_edit)).setText("资源页的筛选很好用。");
        feedback.findViewById(R.id.right_btn).performClick();
        toastSays("反馈提交成功");
    }

    @Test
    public void aDeletedSystemMessageStaysDeleted() throws Exception {
        // teacher2 holds exactly one system message in the seed.
        BTestSupport.signIn("teacher2");
        SystemMessageActivity system = BTestSupport.open(SystemMessageActivity.class,
                a -> ActivityJumpUtils.jumpToSystemMessageActivity(a, 24));
        final ListView list = (ListView) system.findViewById(R.id.sys_message_list);
        BTestSupport.waitFor(() -> BTestSupport.rows(list) == 1);
        // Deletes the first row through the activity directly, without the UI gesture.
        system.delete(0);
        BTestSupport.waitFor(() -> BTestSupport.rows(list) == 0);

        SystemMessageActivity again = BTestSupport.open(SystemMessageActivity.class,
                a -> ActivityJumpUtils.jumpToSystemMessageActivity(a, 24));
        final ListView reloaded = (ListView) again.findViewById(R.id.sys_message_list);
        // an empty answer hides the list behind the "no messages" page
        BTestSupport.waitFor(() -> reloaded.getVisibility() == android.view.View.GONE);
        assertEquals(0, BTestSupport.rows(reloaded));
    }

    /**
     * The 个人信息 dialog's way to a new head (the camera or a gallery photo), answered by the phone with
     * the gallery's Nth photo: returns the clip screen that opens.
     */
    private static ClipHeadActivity clipScreenFor(UserInfoActivity info, int way, int photo) throws Exception {
        info.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        // The request is taken rather than peeked, so the next activity left for next is the clip
        // screen and not the camera or picker.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        // The phone's answer comes from Gallery, built for this request intent and the photo
        // number asked for.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, Gallery.answer(request.intent, photo));
        return BTestSupport.next(info, ClipHeadActivity.class);
    }

    @Test
    public void aPhotoTakenWithTheCameraOpensInTheClipScreen() throws Exception {
        Gallery.install();
        // The returned file is kept so its bytes can be compared.
        File photo = Gallery.add("IMG_0001.jpg", 0xFF4CAF50);
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        // The top button of the head dialog is the camera path.
        ClipHeadActivity clip = clipScreenFor(info, R.id.del_dialog_top, 1);
        // the clip screen shows what the camera wrote into the app's own file
        assertFalse(clip.isFinishing());
        // The camera path writes into the app's own file, so the bytes are compared rather than
        // the paths.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(Paths.get(clip.getIntent().getStringExtra("path"))));
    }

    @Test
    public void aGalleryPhotoIsClippedAndUploadedAsTheHead() throws Exception {
        Gallery.install();
        // Added first, so it is the older photo.
        File picked = Gallery.add("IMG_0001.jpg", 0xFF4CAF50);
        Gallery.add("IMG_0002.jpg", 0xFFFF9800);
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView name = (TextView) info.findViewById(R.id.name_txt);
        BTestSupport.waitFor(() -> name.getText().length() > 0);
        String before = LanvonixApplication.getInstance().getmUserInfoBean().getHead();
        ClipHeadActivity clip = clipScreenFor(info, R.id.del_dialog_middle, 2); // the older photo, second in the picker
        // A gallery photo reaches the clip screen by its own path, with no copy made.
        assertEquals(picked.getPath(), clip.getIntent().getStringExtra("path"));
        clip.findViewById(R.id.clip_head_ok).performClick();
        // Hands the clip screen's result back to the profile, which then uploads the head.
        BTestSupport.giveBack(clip, info);
        toastSays("头像上传成功");
        String head = LanvonixApplication.getInstance().getmUserInfoBean().getHead();
        // The new head points to an uploaded file path and differs from the head held before the
        // upload.
        assertTrue(head.contains("/files/"));
        assertNotEquals(before, head);
    }
}
