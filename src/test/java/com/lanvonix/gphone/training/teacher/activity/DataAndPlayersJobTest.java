/*
 * Robolectric tests for the Data tab (all resources, my resources, filter, order, search) and the
 * viewers its rows open. Before each test the user is signed in and the phone is put on Wi-Fi.
 * Tests about mobile data then switch the active network themselves. Resource lists are found by
 * walking the window's view tree for views with id my_upload_pull_list. The tests take index 0 as
 * the all-resources list and index 1 as my resources once that tab has been shown. Rows are
 * located by file name through BTestSupport.rowOf. Each result is checked by the activity a click
 * starts, by a toast, or by a file on disk keyed by the MD5 of its URL.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.upgrade.FileLoadUtils;
import com.lanvonix.gphone.training.teacher.utils.MD5;
import com.lanvonix.stubserver.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data tab (all and my resources, search, collect) and the viewers it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAndPlayersJobTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    /**
     * Runs before each test. A test that needs mobile data sets it after this, since this step
     * puts the phone on Wi-Fi.
     */
    @Before
    public void signIn() throws Exception {
        BTestSupport.signIn();
        BTestSupport.phoneOnWifi();
    }

    /**
     * Rows of every resource list are DataFragmentBean, so the cast fails on any other row type.
     */
    private static String name(Object row) {
        return ((DataFragmentBean) row).getName();
    }

    /** Every resource list (all, my, search) shown in the window under root. */
    private static List<ListView> resourceLists(View root) {
        // Depth-first in child order, so the indexes follow layout order. A matching list is added
        // whole and its children are not searched.
        List<ListView> lists = new ArrayList<ListView>();
        if (root.getId() == R.id.my_upload_pull_list) {
            lists.add((ListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists.addAll(resourceLists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return lists;
    }

    private static ListView listShowing(final Activity screen, final int index, final String file) throws Exception {
        // The view tree is walked again on each poll because the lists and their rows load after
        // server replies. Waiting only on the list count could return a list that is still empty.
        BTestSupport.waitFor(() -> resourceLists(screen.getWindow().getDecorView()).size() > index
                && BTestSupport.rowOf(resourceLists(screen.getWindow().getDecorView()).get(index),
                DataAndPlayersJobTest::name, file) >= 0);
        return resourceLists(screen.getWindow().getDecorView()).get(index);
    }

    /**
     * Taps the Data tab once the main screen has the user's details, as a user does: a tap before
     * they came lets the main screen's later filter request cancel the tab's, and its list stays empty.
     */
    private static void dataTab(MainActivity main) throws Exception {
        BTestSupport.waitFor(() -> com.lanvonix.gphone.training.teacher.LanvonixApplication.getInstance().getmUserInfoBean() != null);
        main.findViewById(R.id.navi_data).performClick();
    }

    /** The date and size line under a file's row. */
    private static String fileLine(ListView list, String file) {
        // Builds a fresh row view from the adapter instead of using a child on screen, so rows
        // scrolled out of view work too. rowOf gives -1 for a missing file, and getView would then
        // fail.
        View row = list.getAdapter().getView(BTestSupport.rowOf(list, DataAndPlayersJobTest::name, file), null, list);
        return ((TextView) row.findViewById(R.id.data_upload_file_des)).getText().toString();
    }

    private static String opens(MainActivity main, ListView list, String file) {
        int row = BTestSupport.rowOf(list, DataAndPlayersJobTest::name, file);
        // Clicks with a null view and passes row as both position and id. getNextStartedActivity
        // removes the intent, so calls in a row each see their own click.
        list.performItemClick(null, row, row);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dataTabOpensEachResourceInTheViewerOfItsKind() throws Exception {
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        ListView all = listShowing(main, 0, "课文朗读.mp3");
        assertEquals(LanvonixMP3PlayerActivity.class.getName(), opens(main, all, "课文朗读.mp3"));
        assertEquals(LanvonixPlayerActivity.class.getName(), opens(main, all, "公开课实录.mp4"));
        assertEquals(PDFViewActivity.class.getName(), opens(main, all, "函数复习.doc"));
        // 9728 bytes divided by 1024 is 9.5, so the size shows as 9.5KB with one decimal, after
        // two spaces.
        assertTrue(fileLine(all, "函数复习.doc").endsWith("  9.5KB")); // its file's 9728 bytes
    }

    @Test
    public void aSubjectPickedInTheFilterNarrowsTheResources() throws Exception {
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        final ListView all = listShowing(main, 0, "函数复习.doc");
        main.findViewById(R.id.resources_filter).performClick();
        // The filter menu is the application's latest PopupWindow, so this read must follow the
        // click that shows it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView kinds = (ListView) popup.findViewById(R.id.lv_resource_filter);
        kinds.performItemClick(null, 0, 0); // 学科
        // Peeking keeps the request intent for receiveResult. getNextStartedActivity below then
        // takes the same intent to build the subject page by hand.
        ShadowActivity.IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
        FilterVersionActivity subjects = Robolectric.buildActivity(FilterVersionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView choices = (ListView) subjects.findViewById(R.id.lv_subject_version);
        int chinese = BTestSupport.rowOf(choices, t -> ((ResourcesTypeBean) t).getName(), "语文");
        choices.performItemClick(null, chinese, chinese);
        // Delivers the subject page's result code and intent back to the main screen, paired with
        // the original request.
        shadowOf(main).receiveResult(pick.intent, shadowOf(subjects).getResultCode(), shadowOf(subjects).getResultIntent());
        // The popup's own resources_filter button applies the choice. The wait that follows needs
        // the doc gone and the ppt present, which proves the list was reloaded with the subject.
        popup.findViewById(R.id.resources_filter).performClick();
        BTestSupport.waitFor(() -> BTestSupport.rowOf(all, DataAndPlayersJobTest::name, "函数复习.doc") < 0
                && BTestSupport.rowOf(all, DataAndPlayersJobTest::name, "识字教学课件.ppt") >= 0);
    }

    @Test
    public void theMostViewedOrderPutsTheMostReadResourceFirst() throws Exception {
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        final ListView all = listShowing(main, 0, "函数复习.doc");
        main.findViewById(R.id.resources_order).performClick();
        ListView orders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_resource_filter);
        int mostViewed = BTestSupport.rowOf(orders, o -> ((ResourcesFilterBean) o).getCataname(), "浏览最多");
        orders.performItemClick(null, mostViewed, mostViewed);
        // The item at getHeaderViewsCount() is the first data row, so this checks the top of the
        // new order.
        BTestSupport.waitFor(() -> BTestSupport.rows(all) > 0
                && "研修指南.pdf".equals(name(all.getAdapter().getItem(all.getHeaderViewsCount()))));
    }

    @Test
    public void savingAViewedDocumentPutsItInMyResources() throws Exception {
        final PDFViewActivity viewer = BTestSupport.open(PDFViewActivity.class, a -> PDFViewActivity.checkAttachmentFromReource(
                a, 2, "http://127.0.0.1:18080/files/hanshu.doc", "函数复习.doc", "pdf", "8003", "0"));
        final View save = viewer.findViewById(R.id.btn_res_save);
        // The save button is checked only once it is visible, after the viewer has finished
        // loading.
        BTestSupport.waitFor(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        BTestSupport.waitFor(() -> "已保存到我的资源".equals(ShadowToast.getTextOfLatestToast()));

        // A new main screen loads my resources from the server, so the saved file shows up with
        // its 9.5KB size.
        final MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        BTestSupport.waitFor(() -> main.findViewById(R.id.tv_my_resources) != null);
        main.findViewById(R.id.tv_my_resources).performClick();
        assertTrue(fileLine(listShowing(main, 1, "函数复习.doc"), "函数复习.doc").endsWith("  9.5KB"));
    }

    @Test
    public void onMobileDataADocumentDownloadsOnlyOnceTheUserAgrees() throws Exception {
        // Replaces the Wi-Fi state from the @Before step with a connected mobile network before
        // the viewer opens.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        final String url = "http://127.0.0.1:18080/files/guide.pdf";
        PDFViewActivity viewer = BTestSupport.open(PDFViewActivity.class, a -> PDFViewActivity.checkAttachmentFromReource(
                a, 2, url, "研修指南.pdf", "pdf", "8001", "0"));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Nothing starts downloading while the question is still open.
        assertTrue(viewer.findViewById(R.id.down_loading_progress).getVisibility() != View.VISIBLE);
        ask.findViewById(R.id.lanvonix_dialog_ok).performClick();
        // Downloaded files are stored under the MD5 of their URL, so this wait ends only once the
        // agreed download is on disk.
        BTestSupport.waitFor(() -> FileLoadUtils.isPDFFileExist(MD5.toMd5(url)));
    }

    @Test
    public void onMobileDataTheDialogDownloadsTheRowItWasLastShownFor() throws Exception {
        MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        BTestSupport.waitFor(() -> main.findViewById(R.id.tv_my_resources) != null);
        main.findViewById(R.id.tv_my_resources).performClick();
        final ListView mine = listShowing(main, 1, "研修指南.pdf");
        BTestSupport.waitFor(() -> BTestSupport.rowOf(mine, DataAndPlayersJobTest::name, "识字教学课件.ppt") >= 0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // The order matters: the pdf's dialog is cancelled and the ppt's is accepted. Only the ppt
        // should download, which shows the dialog acts on the row it was last shown for.
        for (String file : new String[] {"研修指南.pdf", "识字教学课件.ppt"}) {
            View row = mine.getAdapter().getView(BTestSupport.rowOf(mine, DataAndPlayersJobTest::name, file), null, mine);
            row.findViewById(R.id.data_file_expand_fav_layout).performClick(); // its download button here
            ShadowDialog.getLatestDialog().findViewById(file.endsWith(".pdf") ? R.id.lanvonix_dialog_cancel : R.id.lanvonix_dialog_ok)
                    .performClick();
        }
        BTestSupport.waitFor(() -> FileLoadUtils.isPDFFileExist(MD5.toMd5("http://127.0.0.1:18080/files/shizi.ppt")));
    }

    @Test
    public void searchListsTheResourcesNamedByTheKeyword() throws Exception {
        SearchResourcesActivity search = BTestSupport.open(SearchResourcesActivity.class,
                ActivityJumpUtils::jumpToSearchResourcesActivity);
        ((EditText) search.findViewById(R.id.search_resource_et)).setText("函数");
        final ListView found = listShowing(search, 0, "函数复习.doc");
        // Exactly one row matches the keyword, so any further resource in the results fails the
        // test.
        BTestSupport.waitFor(() -> BTestSupport.rows(found) == 1);
    }

    @Test
    public void audioPlaysSkipsForwardAndIsSaved() throws Exception {
        LanvonixDispBean audio = new LanvonixDispBean();
        audio.setName("课文朗读.mp3");
        audio.setAid("8007");
        audio.setResType("audio");
        audio.setIsCollection("0");
        audio.setFromNum(2);
        audio.setUrlOrPath("http://127.0.0.1:18080/files/langdu.mp3");
        final LanvonixMP3PlayerActivity player = BTestSupport.open(LanvonixMP3PlayerActivity.class,
                a -> ActivityJumpUtils.jumpToLanvonixMP3PlayerActivityNew(a, audio));
        assertEquals("课文朗读.mp3", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        final TextView duration = (TextView) player.findViewById(R.id.audio_duration_tv);
        // The duration reads 01:00 once the player has loaded the 60-second file.
        BTestSupport.waitFor(() -> "01:00".equals(duration.getText().toString()));
        final int before = player.getCurrentPosition();
        player.findViewById(R.id.iv_forward).performClick();
        // One tap on forward moves the position at least 15000 ms, which is 15 seconds, past where
        // it was.
        BTestSupport.waitFor(() -> player.getCurrentPosition() >= before + 15000);

        final View save = player.findViewById(R.id.player_fav_iv);
        save.performClick();
        // After saving, the save icon hides.
        BTestSupport.waitFor(() -> save.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theAudioPlayerKeepsTheScreenOnOnlyWhileItIsShown() throws Exception {
        LanvonixDispBean audio = new LanvonixDispBean();
        audio.setName("课文朗读.mp3");
        audio.setUrlOrPath("http://127.0.0.1:18080/files/langdu.mp3");
        // A plain host activity lets the player be built through an ActivityController, which
        // drives its lifecycle step by step.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpUtils.jumpToLanvonixMP3PlayerActivityNew(host, audio);
        ActivityController<LanvonixMP3PlayerActivity> player = Robolectric.buildActivity(
                LanvonixMP3PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Stopping must release the latest wake lock, and restarting and resuming must hold it
        // again.
        player.pause().stop(); // the home button
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        player.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void videoPlayerShowsItsTitleAndSavesTheVideo() throws Exception {
        LanvonixPlayerActivity player = BTestSupport.open(LanvonixPlayerActivity.class,
                a -> ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(a, 2, "http://127.0.0.1:18080/files/gongkaike.mp4",
                        0, "公开课实录.mp4", "8006", "0", "video", 289));
        final TextView title = (TextView) player.findViewById(R.id.video_title);
        BTestSupport.waitFor(() -> "公开课实录.mp4".equals(title.getText().toString()));
        player.findViewById(R.id.player_like_iv).performClick();
        BTestSupport.waitFor(() -> "已保存到我的资源".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onMobileDataAVideoLeftBeforeTheUserAgreesStillStartsWhereItWasWatchedTo() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start position 45 is in seconds, which the assertion below checks as 45000 ms.
        ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(host, 2, "http://127.0.0.1:18080/files/gongkaike.mp4",
                45, "公开课实录.mp4", "8006", "0", "video", 289); // watched to second 45 before
        ActivityController<LanvonixPlayerActivity> player = Robolectric.buildActivity(
                LanvonixPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The app is left and returned to while the question is still open. Agreeing afterwards
        // must still start from the saved position.
        player.pause().stop(); // the home button, then back to the app
        player.restart().resume();
        ask.findViewById(R.id.lanvonix_dialog_ok).performClick();
        final android.widget.VideoView video = (android.widget.VideoView) player.get().findViewById(R.id.lanvonixVideoView);
        BTestSupport.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(45000, video.getCurrentPosition());
    }

    @Test
    public void aFileOfMyResourcesIsDownloaded() throws Exception {
        final MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        BTestSupport.waitFor(() -> main.findViewById(R.id.tv_my_resources) != null);
        main.findViewById(R.id.tv_my_resources).performClick();
        ListView mine = listShowing(main, 1, "识字教学课件.ppt");
        int row = BTestSupport.rowOf(mine, DataAndPlayersJobTest::name, "识字教学课件.ppt");
        final DataFragmentBean file = (DataFragmentBean) mine.getAdapter().getItem(row);
        // the expanded row's third button reads 下载 in my resources
        mine.getAdapter().getView(row, null, mine).findViewById(R.id.data_file_expand_fav_layout).performClick();
        // Waits on the row's own download flag, then checks that the file is stored under the MD5
        // of its preview URL.
        BTestSupport.waitFor(file::isDownLoad);
        assertTrue(FileLoadUtils.isPDFFileExist(MD5.toMd5(file.getPreviewUrl())));
    }

    @Test
    public void aResourceOfMineIsDeletedOnTheServer() throws Exception {
        BTestSupport.signIn("teacher5");
        // a picture of teacher5's own to delete (the seed's board picture shows in a talk of other tests)
        com.alibaba.fastjson.JSONObject own = StubServer.start().store
                .row("resources", "id", "8008").clone();
        // The clone takes a new id and file name, so deleting it leaves seed row 8008 in place.
        own.put("id", "8090");
        own.put("filename", "旧板书.jpg");
        // Added straight to the server's table before the main screen opens, so my resources lists
        // it on first load.
        StubServer.start().store.table("resources").add(own);
        final MainActivity main = BTestSupport.open(MainActivity.class, ActivityJumpUtils::jumpToMainActivity);
        dataTab(main);
        BTestSupport.waitFor(() -> main.findViewById(R.id.tv_my_resources) != null);
        main.findViewById(R.id.tv_my_resources).performClick();
        final ListView mine = listShowing(main, 1, "旧板书.jpg");
        int row = BTestSupport.rowOf(mine, DataAndPlayersJobTest::name, "旧板书.jpg");
        mine.getAdapter().getView(row, null, mine).findViewById(R.id.rl_resources_delete).performClick(); // the row swiped open
        BTestSupport.waitFor(() -> "删除资源成功".equals(ShadowToast.getTextOfLatestToast())); // the server deleted it
        // The row is gone from the same list, which shows the list updates without being reopened.
        assertEquals(-1, BTestSupport.rowOf(mine, DataAndPlayersJobTest::name, "旧板书.jpg"));
    }

    @Test
    public void aHeadPhotoIsShownLarge() throws Exception {
        final PersonHeadPhotoAcitivity photo = BTestSupport.open(PersonHeadPhotoAcitivity.class,
                a -> ActivityJumpUtils.jumpToHeadPhotoActivity(a, "http://127.0.0.1:18080/files/head_1003.png", ""));
        final ImageView large = (ImageView) photo.findViewById(R.id.iv_photo_view);
        // Both conditions are needed: the picture is set and the loading indicator is hidden.
        BTestSupport.waitFor(() -> large.getDrawable() != null
                && photo.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
    }
}
