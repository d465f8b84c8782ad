/*
 * Robolectric tests that drive the publish screens end to end against a stub server and check
 * either what a screen shows or the rows the server stored. Each test opens its first screen
 * through an ActivityJumpUtils launch call, then taps views by id and hands each child screen's
 * result back to the screen that opened it. The server starts once for the class and a sign-in
 * runs before every test. The helpers find a laid-out list row by its text, type and send a talk,
 * and look up a stored talk by its content. All tests share the server's store, so stored talks
 * are found by their text, not by their position.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvonix.device.Gallery;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterListView;
import com.lanvonix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing: a talk for chosen contacts, a talk with a file from the phone (uploaded, then the
 * talk made), a talk with pictures from the gallery, and an achievement's typed text attachment
 * with its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * Runs once before any test in the class, so every test in it talks to the same server and
     * sees what earlier tests stored.
     */
    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    /**
     * Runs before every test, so each test starts signed in whatever the previous one did.
     */
    @Before
    public void signIn() throws Exception {
        BTestSupport.signIn();
    }

    /**
     * Opens the talk input screen through the launch call used for a new talk; "0", null and
     * request code 22 are passed as they stand.
     */
    private static PublishInputActivity newTalk() {
        return BTestSupport.open(PublishInputActivity.class,
                a -> ActivityJumpUtils.jumpToPublishInputActivityForResult(a, "0", null, 22));
    }

    /** The rows of list whose child textId shows text. */
    private static View rowWith(ListView list, int textId, String text) {
        // Only the list's attached children are scanned, that is the rows currently laid out, so a
        // matching item that has no row yet is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(textId);
            // findViewById gives null when a row has no view of that id, and the instanceof test
            // is false for null, so such rows are skipped.
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null means no laid-out row shows the text yet; the waits below keep polling until this
        // turns non-null.
        return null;
    }

    /**
     * Types the text, taps the top-right button and waits for the input screen to finish, which
     * the tests take as the talk having been sent.
     */
    private static void send(PublishInputActivity input, String text) throws Exception {
        ((EditText) input.findViewById(R.id.pub_input_edit)).setText(text);
        input.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.waitFor(input::isFinishing);
    }

    private static JSONObject talkSaying(String content) {
        // Scans the stub server's "talks" table and returns the first row whose content equals the
        // text, or null when none does; the offline test relies on that null.
        for (Object t : StubServer.start().store.table("talks")) {
            if (content.equals(((JSONObject) t).getString("content"))) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    @Test
    public void aTalkGoesToTheContactsChosenForIt() throws Exception {
        PublishInputActivity input = newTalk();
        ((View) input.findViewById(R.id.contract_txt_view).getParent()).performClick();
        UserContractsProcessActivity contacts = BTestSupport.next(input, UserContractsProcessActivity.class);
        // The contact rows live in the LetterListView's first child, which is cast to a ListView.
        final ListView list = (ListView) ((LetterListView) contacts.findViewById(R.id.letterListView)).getChildAt(0);
        // The contacts arrive after the screen opens, so the test waits for the row to be laid out
        // before tapping it.
        BTestSupport.waitFor(() -> rowWith(list, R.id.user_contracts_name, "李四") != null);
        rowWith(list, R.id.user_contracts_name, "李四").findViewById(R.id.letter_customer_layout).performClick();
        contacts.findViewById(R.id.right_btn).performClick();
        // Hands the contacts screen's result back to the input screen, which then shows the chosen
        // name.
        BTestSupport.giveBack(contacts, input);
        assertEquals("李四", ((TextView) input.findViewById(R.id.person_name)).getText().toString());

        send(input, "给李四的话题");
        // The stored talk's "persons" field holds the chosen contact's id "1002", not the name.
        assertEquals("1002", talkSaying("给李四的话题").getString("persons"));
    }

    @Test
    public void offlineATalkStaysOnThePage() {
        PublishInputActivity input = newTalk();
        // Setting the active network info to null makes the app's connectivity check see no
        // network at all.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) input.findViewById(R.id.pub_input_edit)).setText("离线写的话题");
        input.findViewById(R.id.pub_top_right).performClick();
        // With no network, sending only shows the no-network toast: the screen stays open and the
        // server stores no talk with that text.
        assertEquals(input.getString(R.string.no_net_try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertNull(talkSaying("离线写的话题"));
    }

    @Test
    public void aFileFromThePhoneIsUploadedAndTheTalkCarriesIt() throws Exception {
        // The document is added before the screen opens, so the file scan below can list it.
        Gallery.addDocument("Download/研修手册.pdf"); // on the storage card, as the device has it
        PublishInputActivity input = newTalk();
        ((AdapterView<?>) ((ViewGroup) input.findViewById(R.id.picSelView)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.firText).performClick();

        PublishLocalFileScanActivity scan = BTestSupport.next(input, PublishLocalFileScanActivity.class);
        // The scan starts only when this view is tapped; the matching row then appears after a
        // wait.
        scan.findViewById(R.id.scan_process_view).performClick();
        final ListView files = (ListView) scan.findViewById(R.id.listv_local);
        BTestSupport.waitFor(() -> rowWith(files, R.id.local_file_name, "研修手册.pdf") != null);
        rowWith(files, R.id.local_file_name, "研修手册.pdf").performClick();
        // Confirming returns the file to the input screen, which opens the attachment screen; that
        // screen's own confirm hands the attachment back.
        scan.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.giveBack(scan, input);
        PublishUploadAttachActiviy attach = BTestSupport.next(input, PublishUploadAttachActiviy.class);
        attach.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.giveBack(attach, input);
        assertEquals("研修手册.pdf", ((TextView) input.findViewById(R.id.pub_input_attach_add_after_name)).getText().toString());

        send(input, "附上研修手册");
        // The main screen's feed is opened afresh to check that the talk reached the server with
        // its attachment.
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        final ListView feed = (ListView) main.findViewById(R.id.pull_list);
        // Maps feed items to their text; items that are not HomeSubDynamicBean give null and so
        // never match.
        java.util.function.Function<Object, String> content = t -> t instanceof HomeSubDynamicBean ? ((HomeSubDynamicBean) t).getContent() : null;
        BTestSupport.waitFor(() -> BTestSupport.rowOf(feed, content, "附上研修手册") >= 0);
        // getView builds the row for that adapter position directly, so the check works even when
        // the row is not laid out.
        View talk = feed.getAdapter().getView(BTestSupport.rowOf(feed, content, "附上研修手册"), null, feed);
        assertEquals("研修手册.pdf", ((TextView) talk.findViewById(R.id.attach_name)).getText().toString());
        assertEquals("193B", ((TextView) talk.findViewById(R.id.attach_fileSize)).getText().toString()); // the uploaded file's
    }

    @Test
    public void picturesFromTheGalleryGoWithTheTalkSaveTheOneDeletedInTheViewer() throws Exception {
        // Network and gallery are set up before the screen opens, and the two pictures are added
        // with different colours.
        BTestSupport.phoneOnWifi();
        Gallery.install();
        Gallery.add("IMG_0001.jpg", 0xFF4CAF50);
        Gallery.add("IMG_0002.jpg", 0xFFFF9800);
        PublishInputActivity input = newTalk();
        // The grid is kept so its adapter count can be checked after picking and again after
        // deleting.
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) input.findViewById(R.id.picSelView)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.secText).performClick();
        ImageBucketActivity folders = BTestSupport.next(input, ImageBucketActivity.class);
        ((AdapterView<?>) folders.findViewById(R.id.image_bucket_list)).performItemClick(null, 0, 0);
        ImagePicSelActivity pictures = BTestSupport.next(folders, ImagePicSelActivity.class);
        AdapterView<?> cells = (AdapterView<?>) pictures.findViewById(R.id.image_pic_grid);
        // Positions 0 and 1 pick both gallery pictures; done then returns them through the folders
        // screen to the input screen.
        cells.performItemClick(null, 0, 0);
        cells.performItemClick(null, 1, 1);
        pictures.findViewById(R.id.image_pic_done).performClick();
        BTestSupport.giveBack(pictures, folders);
        BTestSupport.giveBack(folders, input);
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell

        // Position 0 now holds the first picture, so this tap opens the viewer instead of the add
        // popup.
        grid.performItemClick(null, 0, 0);
        LocalPhotoViewActivity viewer = BTestSupport.next(input, LocalPhotoViewActivity.class);
        // Delete asks for confirmation in a popup, whose second option confirms it.
        viewer.findViewById(R.id.iv_photo_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.secText).performClick();
        // The counter's total drops to "/1": one picture is left in the viewer.
        assertEquals("/1", ((TextView) viewer.findViewById(R.id.tv_pager_count)).getText().toString());
        viewer.findViewById(R.id.iv_top_back_Relative).performClick();
        BTestSupport.giveBack(viewer, input);
        // Back on the input screen the grid shows the one remaining picture and the add cell.
        assertEquals(2, grid.getAdapter().getCount());

        send(input, "板书照片");
        // The stored talk carries exactly one resource id, the picture that was not deleted.
        assertEquals(1, talkSaying("板书照片").getJSONArray("aids").size());
        String aid = talkSaying("板书照片").getJSONArray("aids").getString(0);
        JSONObject picture = null;
        // The loop keeps the last resource row whose id matches; if none matches, picture stays
        // null and the next line throws, which fails the test.
        for (Object r : StubServer.start().store.table("resources")) {
            picture = aid.equals(((JSONObject) r).getString("id")) ? (JSONObject) r : picture;
        }
        assertEquals("jpg", picture.getString("filetype")); // the feed shows it among the talk's pictures
    }

    @Test
    public void anAchievementTakesATypedTextOfAChosenKind() throws Exception {
        // Opens the achievement screen with "9502" and request code 153, passed as they stand.
        PublishUploadMyActivity my = BTestSupport.open(PublishUploadMyActivity.class,
                a -> ActivityJumpUtils.jumpToPublishUploadMyActivityForResult(a, "9502", 153));
        // Tapping add and then the text type opens the text attachment screen.
        my.findViewById(R.id.pub_input_attach_add).performClick();
        my.findViewById(R.id.pub_attachment_type_txt).performClick();
        PublishTxtAttachActivity txt = BTestSupport.next(my, PublishTxtAttachActivity.class);
        ((EditText) txt.findViewById(R.id.pub_txt_edit)).setText("第一课教学设计");
        txt.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.giveBack(txt, my);

        PublishUploadAttachActiviy attach = BTestSupport.next(my, PublishUploadAttachActiviy.class);
        ((EditText) attach.findViewById(R.id.pub_upload_edit)).setText("教学设计");
        attach.findViewById(R.id.pub_upload_more_type_layout).performClick();
        PublishSetActivity kind = BTestSupport.next(attach, PublishSetActivity.class);
        // The param2 row is the kind whose label is pub_input_attach_set_ach_weike, as the
        // following assertion checks.
        kind.findViewById(R.id.pub_input_task_set_param2_layout).performClick();
        BTestSupport.giveBack(kind, attach);
        assertEquals(attach.getString(R.string.pub_input_attach_set_ach_weike),
                ((TextView) attach.findViewById(R.id.pub_upload_more_type_content)).getText().toString());
        attach.findViewById(R.id.pub_top_right).performClick();
        BTestSupport.giveBack(attach, my);

        // The attachment name ends up on the achievement screen, and the typed text is written as
        // UTF-8 to attachment.txt in the app's files directory.
        assertEquals("教学设计.txt", ((TextView) my.findViewById(R.id.pub_input_attach_add_after_name)).getText().toString());
        assertEquals("第一课教学设计", new String(Files.readAllBytes(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "attachment.txt").toPath()), StandardCharsets.UTF_8));
    }

    /** Opens the attachment screen for a PDF attachment of that name and kind. */
    private static PublishUploadAttachActiviy attachment(String name, String typeId) {
        // Builds a PDF attachment whose path is under /sdcard/Download, with the given name and
        // kind id.
        UploadAttachBean bean = new UploadAttachBean();
        bean.setFilePath("/sdcard/Download/" + name);
        bean.setName(name);
        bean.setTypeId(typeId);
        bean.setType("pdf");
        // Opens the attachment screen with request code 1 and that bean.
        return BTestSupport.open(PublishUploadAttachActiviy.class,
                a -> ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(a, 1, bean));
    }

    @Test
    public void anAttachmentKeepsItsNameWhenTheBoxIsClearedAndItsKindAfterAnOther() throws Exception {
        PublishUploadAttachActiviy attach = attachment("研修手册.pdf", "0");
        // Clears the name box; confirming must still hand back the original file name.
        attach.findViewById(R.id.pub_upload_edit_del).performClick();
        attach.findViewById(R.id.pub_upload_more_type_layout).performClick();
        PublishSetActivity kind = BTestSupport.next(attach, PublishSetActivity.class);
        // The param9 row is the "other" kind.
        kind.findViewById(R.id.pub_input_task_set_param9_layout).performClick(); // 其他
        BTestSupport.giveBack(kind, attach);
        attach.findViewById(R.id.pub_top_right).performClick();
        // The result intent carries the jump model under "jump_model_key"; its bean's name must
        // still be the file's own.
        assertEquals("研修手册.pdf", ((PublishUploadAttachActivityJumpBackModel) shadowOf(attach).getResultIntent()
                .getSerializableExtra("jump_model_key")).getUploadAttachBean().getName());

        // A new attachment with kind id "1" must show that kind's label, not the "other" chosen on
        // the previous screen.
        PublishUploadAttachActiviy next = attachment("微课设计.pdf", "1");
        assertEquals(next.getString(R.string.pub_input_attach_set_ach_weike),
                ((TextView) next.findViewById(R.id.pub_upload_more_type_content)).getText().toString());
    }
}
