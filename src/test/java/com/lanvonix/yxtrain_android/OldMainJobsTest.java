/*
 * Drives the old main screen and the screens it leads to under Robolectric on a 360 by 640 dp
 * screen, for the seed users teacher1, deyang2, leader2 and teacher5. A test signs in, opens
 * screens with start so close can pause, stop and destroy them afterwards, finds views by exact
 * text, taps their nearest clickable ancestor and follows the intent started. StubServer answers
 * every request; some tests edit its store rows in place and restore them in finally, or read them
 * to check what the app sent. Tests whose load begins when a view animation ends turn real
 * animations on and draw frames while waiting.
 */
package com.lanvonix.yxtrain_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.igexin.sdk.PushManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.acivity.setting.ProfileActivity;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.common.push.service.LanvonixIntentService;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.common.acivity.workshop.WorkshopDetailActivity;
import com.lanvonix.device.Camcorder;
import com.lanvonix.device.StartDevice;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BeijingProjectImportToastActivity;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.activity.comment.CommentActivity;
import com.lanvonix.yxtrain_android.activity.comment.EditCommentActivity;
import com.lanvonix.yxtrain_android.activity.comment.MoreCommentActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.activity.homework.LstRecordVideoActivity;
import com.lanvonix.yxtrain_android.activity.homework.WriteHomeworkActivity;
import com.lanvonix.yxtrain_android.activity.leader.StudentScoreActivity;
import com.lanvonix.yxtrain_android.activity.leader.StudentStudyActivity;
import com.lanvonix.yxtrain_android.activity.notice.NoticeReportActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.activity.resources.FileAttachmentActivity;
import com.lanvonix.yxtrain_android.activity.resources.ResourceActivity;
import com.lanvonix.yxtrain_android.activity.resources.ResourceShareActivity;
import com.lanvonix.yxtrain_android.adapter.ResourceShareAdapter;
import com.lanvonix.yxtrain_android.activity.resources.ResourcesSearchActivity;
import com.lanvonix.yxtrain_android.activity.setting.SettingsActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.Active_VideoActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.task.CourseListActivity;
import com.lanvonix.yxtrain_android.activity.task.EventResourceDownloadActivity;
import com.lanvonix.yxtrain_android.activity.task.SeeClassRecordActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventDetailActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventListActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventStepsActivity;
import com.lanvonix.yxtrain_android.activity.workshop.MyWorkShopActivity;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
import com.lanvonix.yxtrain_android.fragment.BeijingProjectExamFragment;
import com.lanvonix.yxtrain_android.fragment.BulletinFragment;
import com.lanvonix.yxtrain_android.fragment.DeyangProjectExamFragment;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.fragment.LeaderManageFragment;
import com.lanvonix.yxtrain_android.fragment.NoticeFragment;
import com.lanvonix.yxtrain_android.fragment.TaskFragment;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.BadgeView;
import com.lanvonix.stubserver.StubServer;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The old main screen's tabs and the screens they open, for teacher1, whose first project
 * (2018 乡村教师网络研修, workbench 3, two stages) gives the old main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OldMainJobsTest {

    /**
     * Holds each controller built through start, in start order, so a test can reach an earlier
     * screen's controller by index and close can tear every one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closes the screens, so that their fragments leave the shared dispatcher before the next test, and
     * clears the project flags as a logout does.
     */
    @After
    public void close() {
        // Real view animations are switched off first, so a test that turned them on and failed
        // before its own finally does not leave them on for the next test.
        ShadowView.setUseRealViewAnimations(false);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The Beijing and Deyang flags are static; a Beijing sign-in sets one and nothing else
        // clears it within the process.
        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
    }

    /**
     * start runs the full setup (create, start, resume, visible) and records the controller.
     * Screens built with Robolectric.buildActivity directly are closed only if a test adds them to
     * screens itself.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void examTabLoadsTheProjectsAssessmentOnceItsSpinnerIsInPlace() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the load when it ends
        try {
            MainActivity activity = start(MainActivity.class, main);
            ExpandableListView stages = (ExpandableListView) activity.findViewById(R.id.expandableListView_exam);
            // Frames are drawn as well as idling because the spinner's animation advances only
            // when drawn, and the load starts when it ends. The loop stops after ten seconds
            // without failing, and the assertions below then fail on the missing adapter.
            long end = System.currentTimeMillis() + 10000;
            while (stages.getExpandableListAdapter() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                StartDevice.drawFrame(activity.getWindow().getDecorView());
                Thread.sleep(20);
            }
            // The expandable list has one group per stage; teacher1's first project has two
            // stages.
            assertEquals(2, stages.getExpandableListAdapter().getGroupCount());
            assertEquals("总成绩（满分140）", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void withoutNetworkTheMainScreenShowsTheErrorAndItsRetryLoadsTheProjects() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be brought back; null makes the
        // app see no active network from the start.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null); // the app is opened with no connection
        MainActivity activity = start(MainActivity.class, main);
        // With no connection the screen shows its error layout and hides the pager instead of
        // loading.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        assertEquals(View.GONE, pager.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(mobile); // the connection is back; the user taps 重新加载
        activity.findViewById(R.id.try_again).performClick();
        // The retry reloads, so the wait covers both the pager showing again and its adapter being
        // set by the new load.
        ATestSupport.waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void upgradePackageNotSignedLikeTheAppIsNotInstalled() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        // as the welcome screen leaves it when the server has a newer version whose upgrade is optional
        android.content.Context app = RuntimeEnvironment.getApplication();
        // These four cache entries are what the main screen reads to offer an upgrade; isforce
        // "false" makes it optional, so the dialog offers the later choice too.
        CacheUtils.putString(app, "isforce", "false");
        CacheUtils.putString(app, "Title", "新版本");
        CacheUtils.putString(app, "Content", "修复若干问题");
        CacheUtils.putString(app, "FileURL", StubServer.BASE + "files/app.apk");
        PreferencesManager.getInstance().setFristStart(true); // the app's first start since then
        MainActivity activity = start(MainActivity.class, main);
        // Of all dialogs shown so far, the first one containing tv_upload_title is the upgrade
        // dialog; tv_load starts the download.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_upload_title) != null)
                .findFirst().get().findViewById(R.id.tv_load).performClick();
        // on mobile data the user is asked first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the package arrives, but carries no signature of this app
        ATestSupport.waitFor(() -> "下载失败网络异常".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The file was written and is not empty, yet no installer screen was started: the package
        // was fetched but not handed on for installation.
        assertTrue(new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk").length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upgradePackageTheServerDoesNotHaveFailsTheDownload() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        android.content.Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "isforce", "false");
        // The file URL points at a package StubServer does not have, so the download itself fails.
        CacheUtils.putString(app, "FileURL", StubServer.BASE + "files/lanvonix-9.0.0.apk"); // answered with 404
        PreferencesManager.getInstance().setFristStart(true);
        File apk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        // Deleting first makes the closing check mean that this failed download left no file, not
        // that one was never there.
        apk.delete(); // an earlier download's
        MainActivity activity = start(MainActivity.class, main);
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_upload_title) != null)
                .findFirst().get().findViewById(R.id.tv_load).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ATestSupport.waitFor(() -> "下载失败网络异常".contentEquals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertFalse(apk.exists());
    }

    @Test
    public void optionalUpgradePutOffOpensTheTabs() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        android.content.Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "isforce", "false"); // an optional upgrade, on the first start since it was found
        CacheUtils.putString(app, "FileURL", StubServer.BASE + "files/app.apk");
        PreferencesManager.getInstance().setFristStart(true);
        // Both flags together make the main screen show the upgrade dialog without building the
        // tabs behind it.
        PreferencesManager.getInstance().setFristApp(true); // the app's first start: nothing builds the page behind the dialog
        MainActivity activity = start(MainActivity.class, main);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // The adapter is still null while the dialog waits, which shows the tabs are built only
        // after the user's choice.
        assertNull(pager.getAdapter()); // the page waits for the user's choice
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_upload_title) != null)
                .findFirst().get().findViewById(R.id.tv_cancle).performClick();
        // Choosing later (tv_cancle) builds the four tabs, and no other screen is started.
        ATestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartShowsTheProjectHintThenTheCourseHintEachClosedByATap() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        // Both hint flags are set explicitly, since an earlier test may have cleared them in the
        // shared preferences.
        PreferencesManager.getInstance().setFristApp(true); // the app's first start, whatever an earlier test left
        PreferencesManager.getInstance().setLookCourseHintFlag(true);
        MainActivity activity = start(MainActivity.class, main);
        View hints = activity.findViewById(R.id.hint_layer_container);
        // The hint layer is searched by exact text; the project hint appears because teacher1 has
        // more than one project.
        ATestSupport.waitFor(() -> find(hints, "点击切换培训项目（点击关闭）") != null); // teacher1 has several projects
        clickable(find(hints, "点击切换培训项目（点击关闭）")).performClick();
        ATestSupport.waitFor(() -> find(hints, "点击课程开始学习（点击关闭）") != null);
        // Once the course hint shows, the project hint is gone: they appear one at a time, project
        // first.
        assertNull(find(hints, "点击切换培训项目（点击关闭）"));
        clickable(find(hints, "点击课程开始学习（点击关闭）")).performClick();
        ATestSupport.waitFor(() -> find(hints, "点击课程开始学习（点击关闭）") == null);
    }

    @Test
    public void eachTabIsReachedByTappingItsTextUnderTheTabBar() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        ATestSupport.waitFor(() -> pager.getAdapter() != null);
        // The tab texts are touched in the order task, notice, bulletin, exam, which are pages 1,
        // 2, 3 and 0.
        int[] texts = {R.id.tv_tab_task, R.id.tv_tab_notice, R.id.tv_tab_bulletin, R.id.tv_tab_exam};
        for (int i = 0; i < texts.length; i++) {
            StartDevice.touch(activity.findViewById(texts[i])); // the transparent tab bar on top takes the touch
            ShadowLooper.idleMainLooper();
            // (i + 1) % 4 gives 1, 2, 3 for i = 0 to 2 and 0 for i = 3, the exam page that starts
            // the pager.
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
    }

    @Test
    public void taskTabRowOpensTheCourseList() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // Page 1 is selected before the fragment is asked for, and that fragment's view is then
        // used as the search root for the row.
        pager.setCurrentItem(1);
        View tasks = ((TaskFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(CourseListActivity.class.getName(), openedIntent(activity, tasks, "第一阶段 网络研修 课程学习").getComponent().getClassName());
    }

    @Test
    public void noticeTabOpensTheNoticeWithItsText() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(2);
        View notices = ((NoticeFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // Notices load after the tab shows, so the row is waited for; the notice page then loads
        // its body text separately.
        ATestSupport.waitFor(() -> find(notices, "关于开展第一阶段研修的通知") != null);
        clickable(find(notices, "关于开展第一阶段研修的通知")).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeReportActivity.class.getName(), intent.getComponent().getClassName());
        NoticeReportActivity notice = start(NoticeReportActivity.class, intent);
        View page = notice.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "请各位学员按时完成第一阶段学习。") != null);
    }

    @Test
    public void bulletinTabOpensTheBriefWithItsText() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(3);
        View briefs = ((BulletinFragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        ATestSupport.waitFor(() -> find(briefs, "第一期研修简报") != null);
        clickable(find(briefs, "第一期研修简报")).performClick();
        Intent intent = ATestSupport.nextStarted(activity);
        assertEquals(NoticeReportActivity.class.getName(), intent.getComponent().getClassName());
        View page = start(NoticeReportActivity.class, intent).getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "本期简报介绍研修进展。") != null);
    }

    @Test
    public void theDrawerShowsTheProfileSavedWhileTheMainScreenWasCoveredOnceItShowsAgain() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        // Index 0 is the main screen's controller because it was the first screen started in this
        // test.
        ActivityController<?> main = screens.get(0);
        activity.findViewById(R.id.title_drawer).performClick();
        assertEquals(ProfileActivity.class.getName(), ATestSupport.nextStarted(activity).getComponent().getClassName());
        // The profile screen is not built; the test stops the main screen as if covered and writes
        // the edit straight to the database.
        main.pause().stop(); // the profile covers it; there the user saves a new name and school
        EditUserInfo edited = UserInfoMrg.getInstance().getEditUserInfo();
        edited.setRealName("李明");
        edited.setSchool("第二中学");
        // SaveOrUpData stores the changed user info; the drawer is expected to read it back when
        // the screen restarts and resumes.
        DbUtils.getInstense().SaveOrUpData(edited);
        main.restart().resume(); // the profile closes
        assertEquals("李明", ((TextView) activity.findViewById(R.id.tv_drawer_name)).getText().toString());
        assertEquals("第二中学", ((TextView) activity.findViewById(R.id.tv_drawer_title)).getText().toString());
    }

    @Test
    public void courseListOpensTheOldCourseDetailWithItsChapters() throws Exception {
        ATestSupport.signInToMain("teacher1");
        // The course list is opened with toolid "201" as a string extra.
        Activity list = start(CourseListActivity.class, new Intent().putExtra("toolid", "201"));
        Activity detail = start(CourseDetailActivity.class, openedIntent(list, "第一阶段 第1课：课堂提问的艺术"));
        View page = detail.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "1.1 课程导入") != null);
    }

    @Test
    public void courseListStageFilterShowsThatStagesCourses() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity list = start(CourseListActivity.class, new Intent().putExtra("toolid", "201"));
        View page = list.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "第一阶段 第1课：课堂提问的艺术") != null);
        // The filter tab is looked up inside tagerlinearlayout, since the same word may appear
        // elsewhere on the page.
        clickable(find(list.findViewById(R.id.tagerlinearlayout), "阶段")).performClick();
        View stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(stages, "第二阶段 实践反思") != null);
        clickable(find(stages, "第二阶段 实践反思")).performClick();
        ATestSupport.waitFor(() -> find(page, "第二阶段 第1课：课堂提问的艺术") != null);
        // After choosing the second stage, the first stage's course must have left the list, not
        // merely had the new one added.
        assertNull(find(page, "第一阶段 第1课：课堂提问的艺术"));
        // the subject list holds the list's own 全部 once, and each subject once
        clickable(find(list.findViewById(R.id.tagerlinearlayout), "学科")).performClick();
        View subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(subjects, "数学") != null);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // ArrayList.add always returns true, so the predicate is always false. find therefore
        // never stops and visits every view, collecting the text of each shown TextView in
        // depth-first order.
        find(subjects, v -> v instanceof TextView && v.isShown() && !texts.add(((TextView) v).getText().toString()));
        // 全部 exactly once means the list's own 全部 entry is not repeated by a 全部 arriving with the
        // subjects.
        assertEquals(1, java.util.Collections.frequency(texts, "全部"));
        assertEquals(1, java.util.Collections.frequency(texts, "数学"));
    }

    @Test
    public void courseListSegmentChosenAfterASubjectShowsAllTheSegmentsCourses() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity list = start(CourseListActivity.class, new Intent().putExtra("toolid", "201"));
        View page = list.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "第一阶段 第2课：核心素养与教学设计") != null);
        clickable(find(list.findViewById(R.id.tagerlinearlayout), "学科")).performClick();
        View subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(subjects, "语文") != null);
        // The subject 语文 hides the course that is not 小学's, which proves the subject filter
        // applied before the segment is chosen.
        clickable(find(subjects, "语文")).performClick(); // 语文's courses are all 小学's
        ATestSupport.waitFor(() -> find(page, "第一阶段 第2课：核心素养与教学设计") == null);
        clickable(find(list.findViewById(R.id.tagerlinearlayout), "学段")).performClick();
        View segments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(segments, "初中") != null);
        clickable(find(segments, "初中")).performClick(); // a new segment clears the subject
        // The course hidden by the subject returns once 初中 is chosen, so the subject filter was
        // dropped with the new segment.
        ATestSupport.waitFor(() -> find(page, "第一阶段 第2课：核心素养与教学设计") != null);
    }

    @Test
    public void courseListSubjectWithNoCoursesShowsTheNoCourseRow() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity list = start(CourseListActivity.class, new Intent().putExtra("toolid", "201"));
        View page = list.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "第一阶段 第1课：课堂提问的艺术") != null);
        clickable(find(list.findViewById(R.id.tagerlinearlayout), "学科")).performClick();
        View subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(subjects, "英语") != null);
        clickable(find(subjects, "英语")).performClick(); // the project has no English course
        ATestSupport.waitFor(() -> find(page, "第一阶段 第1课：课堂提问的艺术") == null);
        // The no-course text is sought only among shown views inside the list, so a hidden
        // template elsewhere does not satisfy it.
        ATestSupport.waitFor(() -> find(list.findViewById(R.id.recyclerview), v -> v instanceof TextView && v.isShown()
                && list.getString(R.string.no_course).contentEquals(((TextView) v).getText())) != null);
    }

    @Test
    public void deyangCourseListHeadsTheStageWithItsQuizzesAnsweredRight() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("deyang2"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        pager.setCurrentItem(1);
        View tasks = ((TaskFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        ATestSupport.waitFor(() -> find(tasks, "第一阶段 德阳研修 课程学习") != null);
        clickable(find(tasks, "第一阶段 德阳研修 课程学习")).performClick();
        Activity list = start(CourseListActivity.class, ATestSupport.nextStarted(activity));
        View page = list.getWindow().getDecorView();
        // The identity check requires the first view showing "随堂练 0/2" to be the
        // course_deyang_right header itself, not a row lower in the list.
        ATestSupport.waitFor(() -> find(page, "德阳 第1课：随堂练习") != null // the list reloads with the first stage, which heads it
                && find(page, "随堂练 0/2") == list.findViewById(R.id.course_deyang_right));
    }

    @Test
    public void aCourseWatchedInTheOldPlayerShowsInTheClassRecord() throws Exception {
        // Every media source gets this info: a 120000 ms duration and 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0)); // a two-minute clip
        ATestSupport.signInToMain("teacher1");
        Activity list = start(CourseListActivity.class, new Intent().putExtra("toolid", "201"));
        Activity detail = start(CourseDetailActivity.class, openedIntent(list, "第一阶段 第1课：课堂提问的艺术"));
        View page = detail.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "继续播放") != null);
        clickable(find(page, "继续播放")).performClick(); // plays over mobile data
        VideoView player = (VideoView) detail.findViewById(R.id.video_view);
        ATestSupport.waitFor(player::isPlaying);
        // Seventy seconds of looper time pass while the clip plays.
        ShadowLooper.idleMainLooper(70, TimeUnit.SECONDS);
        // Index 1 is the course detail, after the list at index 0; pausing it is what sends the
        // watched time.
        screens.get(1).pause(); // leaving the course sends the time watched
        list.findViewById(R.id.title_right).performClick();
        Activity record = start(SeeClassRecordActivity.class, ATestSupport.nextStarted(list));
        // Seventy seconds show as 1分钟, so the record reports whole minutes.
        ATestSupport.waitFor(() -> find(record.getWindow().getDecorView(), "已观看 1分钟") != null); // 70 s
        Intent again = openedIntent(record, "第一阶段 第1课：课堂提问的艺术"); // the record's row opens the course again
        assertEquals(CourseDetailActivity.class.getName(), again.getComponent().getClassName());
        // The record row opens the same course by its string id 3001.
        assertEquals("3001", again.getStringExtra("courses_id"));
    }

    @Test
    public void theOldPlayerStopsForTheChaptersQuizAndTakesTheRightAnswer() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity detail = start(CourseDetailActivity.class, new Intent().putExtra("courses_id", "3002")
                .putExtra("is_selected", "1").putExtra("record", "0")); // as the course list opens it
        View page = detail.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "继续播放") != null);
        clickable(find(page, "继续播放")).performClick();
        VideoView video = (VideoView) detail.findViewById(R.id.video_view);
        // The shadow drives the player directly: the test sets a 60000 ms duration, calls the
        // prepared listener itself and seeks to 5000 ms.
        ShadowVideoView player = Shadow.extract(video); // the phone's player prepares the chapter and plays to second 5
        player.setDuration(60000);
        player.getOnPreparedListener().onPrepared(null);
        video.seekTo(5000);
        // Each poll moves the looper a second on, so the player's progress checks run until the
        // quiz dialog with its first answer shows.
        ATestSupport.waitFor(() -> { // where the chapter's quiz is due
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog quiz = ShadowDialog.getLatestDialog();
            return quiz != null && quiz.isShowing() && find(quiz.getWindow().getDecorView(), "面向全体学生") != null;
        });
        Dialog quiz = ShadowDialog.getLatestDialog();
        // The video must be paused while the quiz is open.
        assertFalse(video.isPlaying());
        quiz.findViewById(R.id.iv_quiz_choice).performClick(); // the first answer, 面向全体学生
        TextView confirm = (TextView) quiz.findViewById(R.id.tv_confirm);
        confirm.performClick();
        // The confirm button's own text turns to the right-answer string once the answer is
        // checked.
        ATestSupport.waitFor(() -> detail.getString(R.string.class_quiz_answer_right).contentEquals(confirm.getText()));
    }

    @Test
    public void scannedCourseCodeOpensTheCourseOnReturnToTheMainScreen() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        activity.findViewById(R.id.look_course_icon).performClick();
        Activity scan = start(ZxingCodeLookCourseActivity.class, ATestSupport.nextStarted(activity));
        ((EditText) scan.findViewById(R.id.zxing_code_input))
                .setText("lanvonix://welcome?action=lookCourse&courseId=3002&projectId=101");
        scan.findViewById(R.id.zxing_code_ok).performClick();
        // The scan screen finishes once the code it was given has been handled.
        ATestSupport.waitFor(scan::isFinishing);
        // Pausing and resuming the main screen runs its resume step, which is where the stored
        // course from the code is opened.
        screens.get(0).pause().resume();
        Intent course = ATestSupport.nextStarted(activity);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3002", course.getStringExtra("courses_id"));
        // The detail screen is not built here, so the test clears the stored course id itself, as
        // the detail would when it opened.
        UserInfoMrg.getInstance().setCourseId(null); // the course detail clears it when it opens
    }

    @Test
    public void settingsRowsShowOnceAndLogOutToTheLoginScreen() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity settings = start(SettingsActivity.class, new Intent());
        View page = settings.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        java.util.List<String> shown = new ArrayList<>();
        // The lambda always returns false, so every view is visited and each shown TextView's text
        // is added in depth-first order; the list below fixes both each row's single appearance
        // and the order.
        find(page, x -> { if (x.isShown() && x instanceof TextView) shown.add(((TextView) x).getText().toString()); return false; });
        assertEquals(java.util.Arrays.asList("设置", "退出登录", "清除缓存", "意见反馈", "关于我们"), shown);
        // The clickable ancestor of the feedback text must be rl_feedBack, so the whole row, not
        // only its label, takes the tap.
        assertEquals(R.id.rl_feedBack, clickable(find(page, "意见反馈")).getId());
        assertEquals(com.lanvonix.common.acivity.setting.AboutUsActivity.class.getName(),
                openedIntent(settings, "关于我们").getComponent().getClassName());
        settings.findViewById(R.id.ll_logout).performClick();
        assertEquals(LoginActivity.class.getName(), ATestSupport.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void homeworkListGroupsTheHomeworkByStageAndOpensOne() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity list = start(HomeworkActivity.class, new Intent());
        View page = list.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "研修总结") != null);
        // The homework list groups by stage, so a stage heading shows beside the homework titles.
        assertNotNull(find(page, "第二阶段 实践反思"));
        clickable(find(page, "教学设计一份")).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkInfoActivity.class.getName(), info.getComponent().getClassName());
        // The homework row passes its data to the detail screen as the serializable extra
        // homeworkTransBean.
        assertNotNull(info.getSerializableExtra("homeworkTransBean"));
    }

    @Test
    @Config(shadows = Camcorder.Recorder.class)
    public void aLessonRecordedForTheHomeworkIsFilledInUploadedAndShowsInItsDetail() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Camcorder.install();
        Activity info = start(HomeworkInfoActivity.class, openedIntent(start(HomeworkActivity.class, new Intent()), "研修总结"));
        // scr_parent becomes visible when the homework detail has loaded, which must happen before
        // the record row is usable.
        ATestSupport.waitFor(() -> info.findViewById(R.id.scr_parent).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_record).performClick();
        Intent recording = ATestSupport.nextStarted(info);
        LstRecordVideoActivity recorder = start(LstRecordVideoActivity.class, recording);
        Camcorder.surfaces(recorder.getWindow().getDecorView()); // its preview opens the camera
        recorder.findViewById(R.id.img_record_statue).performClick(); // record for three seconds, stop, save
        // The looper clock moves three seconds while recording, so the recording's timers run that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.img_record_statue).performClick();
        recorder.findViewById(R.id.img_record_save).performClick();
        // Each pass moves the looper 100 ms and sleeps 10 ms of wall time so the saving's
        // background work can post back; the loop ends when the recorder finishes or after ten
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; !recorder.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the saving's progress runs on
            Thread.sleep(10);
        }
        // receiveResult hands the recorder's result code and intent to the detail screen's
        // onActivityResult for the request that started the recorder.
        shadowOf(info).receiveResult(recording, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        File clip = new File(shadowOf(recorder).getResultIntent().getStringExtra("videoPath"));
        // Three seconds at 1 Mbit/s is 3,000,000 bits, 375,000 bytes, so anything above 300000
        // means the clip holds the whole recording.
        assertTrue(clip.length() > 300000); // three seconds at the recorder's 1 Mbit/s
        info.findViewById(R.id.tv_upload_video).performClick();
        Intent writing = ATestSupport.nextStarted(info);
        Activity write = start(WriteHomeworkActivity.class, writing);
        write.findViewById(R.id.tv_save_and_upload).performClick();
        clickable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)).performClick(); // upload over mobile data
        // The first save is tapped with no title, so the form only shows its no-title toast.
        assertEquals(write.getString(R.string.no_title), ShadowToast.getTextOfLatestToast()); // the title is asked for
        ATestSupport.waitFor(() -> {
            // The picker is tapped again on each poll because it opens only once the stages have
            // arrived.
            write.findViewById(R.id.rl_period).performClick(); // the stage picker opens once the stages came
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return picker != null && picker.isShowing() && find(picker.getContentView(), "小学") != null;
        });
        clickable(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "小学")).performClick();
        ExpandableListView chapters = (ExpandableListView) write.findViewById(R.id.class_directory);
        ATestSupport.waitFor(() -> chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getGroupCount() > 0);
        chapters.expandGroup(0);
        // getPackedPositionForChild(0, 0) names the first chapter of the first group; its flat
        // position is what performItemClick expects, with no view.
        chapters.performItemClick(null, chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        ((EditText) write.findViewById(R.id.et_title)).setText("课堂实录");
        ((EditText) write.findViewById(R.id.et_knowledge)).setText("提问");
        write.findViewById(R.id.tv_save_and_upload).performClick();
        clickable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)).performClick();
        ATestSupport.waitFor(write::isFinishing);
        shadowOf(info).receiveResult(writing, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // opened again from the list, the detail shows the homework handed in, and the server has its video
        Activity again = start(HomeworkInfoActivity.class, openedIntent(start(HomeworkActivity.class, new Intent()), "研修总结"));
        ATestSupport.waitFor(() -> again.findViewById(R.id.homework_modify).getVisibility() == View.VISIBLE);
        assertEquals("课堂实录", ((TextView) again.findViewById(R.id.tv_mtitle)).getText().toString());
        assertEquals("第1课", ((TextView) again.findViewById(R.id.tv_mdirectory)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_video).getVisibility());
        // The submission is found by homework id 5003 and teacher1's uid from the store, and its
        // previewUrl is fetched from StubServer.
        String me = StubServer.start().store.userByLogin("teacher1").getString("uid");
        String url = StubServer.start().store.table("submissions").stream().map(com.alibaba.fastjson.JSONObject.class::cast)
                .filter(x -> "5003".equals(x.getString("hwid")) && me.equals(x.getString("uid"))).findFirst().get()
                .getJSONObject("fields").getJSONObject("upload").getString("previewUrl");
        try (java.io.InputStream uploaded = new java.net.URL(url).openStream()) {
            // Equal byte counts mean the whole recorded clip reached the server.
            assertEquals(clip.length(), uploaded.readAllBytes().length);
        }
    }

    @Test
    @Config(shadows = Camcorder.Recorder.class)
    public void aSaveCancelledWhileItsVideoIsMergedAndSavedAgainKeepsTheRecording() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Camcorder.install();
        Activity info = start(HomeworkInfoActivity.class, openedIntent(start(HomeworkActivity.class, new Intent()), "研修总结"));
        ATestSupport.waitFor(() -> info.findViewById(R.id.scr_parent).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_record).performClick();
        Intent recording = ATestSupport.nextStarted(info);
        LstRecordVideoActivity recorder = start(LstRecordVideoActivity.class, recording);
        Camcorder.surfaces(recorder.getWindow().getDecorView());
        recorder.findViewById(R.id.img_record_statue).performClick(); // record for three seconds, stop, save
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.img_record_statue).performClick();
        recorder.findViewById(R.id.img_record_save).performClick();
        // Moving 1030 ms of looper time brings the save's progress to the point where the merge
        // runs on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1030)); // the bar is at 95: the merge runs
        // While the looper has nothing queued, wall time passes for up to five seconds; the loop
        // ends when the merge posts its result, so the cancel below comes after the merge
        // finished.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10); // until the merge has handed back its result
        }
        recorder.findViewById(R.id.img_corss).performClick(); // the user cancels the save, then saves again
        recorder.findViewById(R.id.img_record_save).performClick();
        for (long end = System.currentTimeMillis() + 10000; !recorder.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The second save must succeed with RESULT_OK and a clip of the same size as before, so
        // the cancel kept the recording.
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        File clip = new File(shadowOf(recorder).getResultIntent().getStringExtra("videoPath"));
        assertTrue(clip.length() > 300000); // three seconds at the recorder's 1 Mbit/s
    }

    @Test
    @Config(shadows = Camcorder.Recorder.class)
    public void aRecorderLeftBeforeRecordingStartsItsFirstClipWhenBack() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Camcorder.install();
        Activity info = start(HomeworkInfoActivity.class, openedIntent(start(HomeworkActivity.class, new Intent()), "研修总结"));
        ATestSupport.waitFor(() -> info.findViewById(R.id.scr_parent).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.rl_record).performClick();
        // Built directly and then added to screens, so close still tears it down.
        ActivityController<LstRecordVideoActivity> screen = Robolectric.buildActivity(LstRecordVideoActivity.class, ATestSupport.nextStarted(info)).setup();
        screens.add(screen);
        LstRecordVideoActivity recorder = screen.get();
        Camcorder.surfaces(recorder.getWindow().getDecorView());
        screen.pause().resume(); // a dialog over the screen before anything is recorded
        // Before anything is recorded the save button is not shown.
        assertTrue(recorder.findViewById(R.id.img_record_save).getVisibility() != View.VISIBLE); // nothing to save
        recorder.findViewById(R.id.img_record_statue).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, recorder.getRequestedOrientation()); // the first clip locks the turn
    }

    @Test
    public void theHomeworkFormsTitleTakesTheKeyboardsDeleteKey() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity write = start(WriteHomeworkActivity.class, new Intent().putExtra("style", 2));
        // rl_write becomes visible once the form's data has come.
        ATestSupport.waitFor(() -> write.findViewById(R.id.rl_write).getVisibility() == View.VISIBLE); // the form came
        EditText title = (EditText) write.findViewById(R.id.et_title);
        title.requestFocus();
        title.setText("课堂实录");
        // Selection 4 puts the cursor after the fourth character, the end of "课堂实录"; DEL removes
        // the character before it, leaving "课堂实".
        title.setSelection(4);
        // The key is sent through the activity, which passes it to the focused view, here the
        // title field after requestFocus.
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        write.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("课堂实", title.getText().toString());
    }

    @Test
    public void projectTitleListsTheProjectsAndSwitchesThroughTheDispatchScreen() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        // Tapping the title opens the projects popup; one idle pass binds its rows.
        activity.findViewById(R.id.tv_title).performClick();
        View projects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ShadowLooper.idleMainLooper();
        clickable(find(projects, "2018 国培计划 小学语文")).performClick();
        Intent dispatch = ATestSupport.nextStarted(activity);
        assertEquals(DispatchMainActivity.class.getName(), dispatch.getComponent().getClassName());
        // The second row's position, 1, goes to the dispatch screen under the key "poistion", the
        // key that ATestSupport.switchProject also uses.
        assertEquals(1, dispatch.getIntExtra("poistion", -1));
    }

    @Test
    public void eventOfTheStageOpensItsStepAndTheStepsDiscussion() throws Exception {
        ATestSupport.signInToMain("teacher1");
        // Each screen is opened from the intent the previous row tap started, in the order list,
        // detail, step, discussion.
        Activity events = start(EventListActivity.class, new Intent());
        Activity detail = start(EventDetailActivity.class, openedIntent(events, "同课异构研讨"));
        Activity step = start(EventStepsActivity.class, openedIntent(detail, "第一步 讨论"));
        assertEquals(CommentActivity.class.getName(), openedIntent(step, "讨论").getComponent().getClassName());
    }

    @Test
    public void eventListSegmentTabFiltersTheEventsBySegment() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity events = start(EventListActivity.class, new Intent());
        View page = events.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "同课异构研讨") != null);
        // a filter chosen while the screen still loads is not loaded, or is replaced by that load
        ATestSupport.waitForLoaded((SwipeRefreshLayout) events.findViewById(R.id.swipe_refresh_layout_event_list));
        clickable(find(events.findViewById(R.id.tl_event_list_tabs), "学段")).performClick();
        View segments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ATestSupport.waitFor(() -> find(segments, "初中") != null); // the events are all 小学's
        clickable(find(segments, "初中")).performClick();
        // the empty text may show before the list drops its rows: wait for both
        ATestSupport.waitFor(() -> find(page, "暂无可参与的活动") != null && find(page, "同课异构研讨") == null);
        // After the wait, the event row stays gone, which shows the filtered list did not reload
        // the old rows.
        assertNull(find(page, "同课异构研讨"));
    }

    @Test
    public void eventStepsToolsOpenTheResourceToDownloadAndTheVideo() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity detail = start(EventDetailActivity.class, openedIntent(start(EventListActivity.class, new Intent()), "同课异构研讨"));
        RecyclerView steps = (RecyclerView) detail.findViewById(R.id.recycler_view_activity_steps);
        // All four step rows must be bound before scrolling, or scrollToPosition would move within
        // fewer rows.
        ATestSupport.waitFor(() -> steps.getAdapter().getItemCount() == 4);
        steps.scrollToPosition(3); // the user scrolls down to the third step
        Activity step = start(EventStepsActivity.class, openedIntent(detail, "第三步 观看课例"));
        Activity download = start(EventResourceDownloadActivity.class, openedIntent(step, "资源下载"));
        View page = download.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "课例视频.mp4") != null);
        Activity video = start(Active_VideoActivity.class, openedIntent(step, "视频"));
        VideoView player = (VideoView) video.findViewById(R.id.active_videoView);
        // The video screen sets the player's path from the step's tool once it has loaded.
        ATestSupport.waitFor(() -> "http://127.0.0.1:18080/files/keli.mp4".equals(shadowOf(player).getVideoPath()));
    }

    @Test
    public void eventsResourceShareToolListsTheEventsFilesOpensOneAndItsDiscussion() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity detail = start(EventDetailActivity.class, openedIntent(start(EventListActivity.class, new Intent()), "同课异构研讨"));
        RecyclerView steps = (RecyclerView) detail.findViewById(R.id.recycler_view_activity_steps);
        ATestSupport.waitFor(() -> steps.getAdapter().getItemCount() == 4);
        steps.scrollToPosition(2); // the user scrolls down to the second step
        Activity step = start(EventStepsActivity.class, openedIntent(detail, "第二步 资源分享"));
        Activity share = start(ResourceShareActivity.class, openedIntent(step, "资源分享"));
        assertEquals(PDFViewActivity.class.getName(), openedIntent(share, "同课异构教学设计.doc").getComponent().getClassName());
        // The comment row of a shared file opens its discussion with toolid "40012".
        assertEquals("40012", openedIntent(share, "评论").getStringExtra("toolid"));
    }

    @Test
    public void eventsResourceShareToolAddsItsSecondPageOnceWhenScrolledToTheEnd() throws Exception {
        ATestSupport.signInToMain("teacher1");
        // table and design are the live objects in StubServer's store, so rows added to table are
        // served in the next list request.
        com.alibaba.fastjson.JSONArray table = StubServer.start().store.table("resources");
        com.alibaba.fastjson.JSONObject design = StubServer.start().store.row("resources", "id", "8009");
        List<com.alibaba.fastjson.JSONObject> added = new ArrayList<>();
        for (int i = 1; i <= 22; i++) { // the event's two files and these make 24: a page of 20 and one of 4
            // The HashMap copy is shallow: any array in the design row is shared with the copies,
            // while id and filename are set per copy.
            com.alibaba.fastjson.JSONObject file = new com.alibaba.fastjson.JSONObject(new java.util.HashMap<>(design));
            // Ids 8901 to 8922 and distinct file names keep each added row apart from the rest and
            // from one another.
            file.put("id", String.valueOf(8900 + i));
            file.put("filename", "教学反思" + i + ".doc");
            added.add(file);
        }
        table.addAll(added);
        try {
            Activity detail = start(EventDetailActivity.class, openedIntent(start(EventListActivity.class, new Intent()), "同课异构研讨"));
            RecyclerView steps = (RecyclerView) detail.findViewById(R.id.recycler_view_activity_steps);
            ATestSupport.waitFor(() -> steps.getAdapter().getItemCount() == 4);
            steps.scrollToPosition(2);
            Activity step = start(EventStepsActivity.class, openedIntent(detail, "第二步 资源分享"));
            Activity share = start(ResourceShareActivity.class, openedIntent(step, "资源分享"));
            RecyclerView list = (RecyclerView) share.findViewById(R.id.recyclerview_rs);
            ResourceShareAdapter files = (ResourceShareAdapter) list.getAdapter();
            // The first page holds 20 of the 24 files.
            ATestSupport.waitFor(() -> files.getList().size() == 20);
            // Scrolling by far more than the list's height reaches its end, which asks for the
            // second page.
            list.scrollBy(0, 100000); // the user scrolls to the end of the first page
            ATestSupport.waitFor(() -> files.getList().size() >= 24);
            // For one more second, answers keep being run, so a second request for the same page
            // would also arrive before the count is checked.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(); // every answer for the second page comes in
                Thread.sleep(20);
            }
            // Exactly 24, 20 plus 4, means the second page was added once; a repeated page would
            // give 28.
            assertEquals(24, files.getList().size());
        } finally {
            // The added rows are removed in finally, so later tests see the table as seeded even
            // if this one fails.
            table.removeAll(added);
        }
    }

    @Test
    public void eventVideoOffersItsAttachmentWhichOpensTheDocument() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity detail = start(EventDetailActivity.class, openedIntent(start(EventListActivity.class, new Intent()), "同课异构研讨"));
        RecyclerView steps = (RecyclerView) detail.findViewById(R.id.recycler_view_activity_steps);
        ATestSupport.waitFor(() -> steps.getAdapter().getItemCount() == 4);
        steps.scrollToPosition(3);
        Activity video = start(Active_VideoActivity.class, openedIntent(start(EventStepsActivity.class, openedIntent(detail, "第三步 观看课例")), "视频"));
        View attachment = video.findViewById(R.id.tv_attachment);
        ATestSupport.waitFor(() -> attachment.getVisibility() == View.VISIBLE);
        attachment.performClick();
        Activity file = start(FileAttachmentActivity.class, ATestSupport.nextStarted(video));
        // 9728 bytes divided by 1024 is 9.5, shown as "9.5K".
        assertEquals("9.5K", ((TextView) file.findViewById(R.id.tv_attachment_size)).getText().toString()); // 9728 bytes
        Intent doc = openedIntent(file, "同课异构教学设计.doc");
        assertEquals(PDFViewActivity.class.getName(), doc.getComponent().getClassName());
        // The attachment opens the document screen with a PdfBean extra whose URL is that file's.
        assertEquals("http://127.0.0.1:18080/files/sheji.doc", ((PdfBean) doc.getSerializableExtra("pdfbean")).getUrl());
    }

    @Test
    public void discussionTakesTheCommentWrittenInTheEditorAndDeletesItOnConfirmation() throws Exception {
        ATestSupport.signInToMain("teacher1");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the list's load when it ends
        Activity discussion = start(CommentActivity.class, eventDiscussion());
        View page = discussion.getWindow().getDecorView();
        // Frames are drawn on each poll because the list's load starts only when the spinner's
        // animation ends.
        waitDrawn(discussion, () -> find(page, "同课异构能让我们看到不同的教学思路。") != null);
        discussion.findViewById(R.id.btn_add).performClick();
        Intent editor = ATestSupport.nextStarted(discussion);
        assertEquals(EditCommentActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is not built; its result, the comment text with isSendComment true, is
        // delivered to the discussion as the editor would return it.
        shadowOf(discussion).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("content", "同课异构很有收获").putExtra("isSendComment", true));
        waitDrawn(discussion, () -> find(page, "同课异构很有收获") != null);
        row(page, "同课异构很有收获").findViewById(R.id.tv_delete).performClick();
        // The confirmation dialog's tv_left is the delete choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick(); // 删除
        waitDrawn(discussion, () -> find(page, "同课异构很有收获") == null);
        // A comment by another writer keeps its delete button gone, so only the user's own comment
        // can be deleted.
        assertEquals(View.GONE, row(page, "同课异构能让我们看到不同的教学思路。").findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void aCommentsThumbsUpCountsOnce() throws Exception {
        ATestSupport.signInToMain("teacher1");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the list's load when it ends
        Activity discussion = start(CommentActivity.class, eventDiscussion());
        View page = discussion.getWindow().getDecorView();
        waitDrawn(discussion, () -> find(page, "同课异构能让我们看到不同的教学思路。") != null);
        View comment = row(page, "同课异构能让我们看到不同的教学思路。");
        comment.findViewById(R.id.ll_thumbsUp).performClick();
        TextView count = (TextView) comment.findViewById(R.id.tv_thumbs_count);
        // The count goes to 2 once the server has accepted the like.
        ATestSupport.waitFor(() -> "2".equals(count.getText().toString()));
        comment.findViewById(R.id.ll_thumbsUp).performClick();
        // The second tap sends nothing new and only shows the already-liked toast.
        assertEquals("已经点过赞了", ShadowToast.getTextOfLatestToast());
        // remove is true only if 1001 is in the reply's lauds, so this checks the server recorded
        // the like and also removes it for later tests.
        assertTrue(StubServer.start().store.row("replies", "id", "6001").getJSONArray("lauds").remove("1001"));
    }

    @Test
    public void aCommentsReplyCountOpensItsRepliesWhereAReplyJoinsTheThread() throws Exception {
        ATestSupport.signInToMain("teacher1");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the list's load when it ends
        Activity discussion = start(CommentActivity.class, eventDiscussion());
        waitDrawn(discussion, () -> find(discussion.getWindow().getDecorView(), "1条回复") != null);
        // openedIntent taps the 1条回复 text and keeps the intent, so the thread's result can be
        // returned for the same request.
        Intent opened = openedIntent(discussion, "1条回复");
        MoreCommentActivity thread = start(MoreCommentActivity.class, opened);
        View page = thread.getWindow().getDecorView();
        waitDrawn(thread, () -> find(page, "补充：两节课的导入方式差别很大。") != null);
        thread.findViewById(R.id.btn_add).performClick();
        shadowOf(thread).receiveResult(ATestSupport.nextStarted(thread), Activity.RESULT_OK,
                new Intent().putExtra("content", "导入确实很关键").putExtra("isSendComment", true));
        ATestSupport.waitFor(() -> find(page, "导入确实很关键") != null);
        com.alibaba.fastjson.JSONObject sent = StubServer.start().store.row("replies", "content", "导入确实很关键");
        // The reply is stored under topic 6001, the comment whose thread was opened.
        assertEquals("6001", sent.getString("topicid"));
        thread.onBackPressed(); // the discussion takes the thread's new count
        // The thread's result is handed back to the discussion, which updates that comment's reply
        // count to 2.
        shadowOf(discussion).receiveResult(opened, shadowOf(thread).getResultCode(), shadowOf(thread).getResultIntent());
        waitDrawn(discussion, () -> find(discussion.getWindow().getDecorView(), "2条回复") != null);
        // Removing the sent reply from the store both checks that it was the stored row and
        // restores the table.
        assertTrue(StubServer.start().store.table("replies").remove(sent));
    }

    @Test
    public void tappingACommentOpensItsThreadWithTheEditorReplyingToItsWriter() throws Exception {
        ATestSupport.signInToMain("teacher1");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the list's load when it ends
        Activity discussion = start(CommentActivity.class, eventDiscussion());
        View page = discussion.getWindow().getDecorView();
        waitDrawn(discussion, () -> find(page, "同课异构能让我们看到不同的教学思路。") != null);
        row(page, "同课异构能让我们看到不同的教学思路。").performClick();
        Activity thread = start(MoreCommentActivity.class, ATestSupport.nextStarted(discussion));
        Intent[] editor = new Intent[1];
        // Once its thread has loaded, the thread screen starts the editor itself, so its intent is
        // caught from the thread's own starts.
        waitDrawn(thread, () -> (editor[0] = shadowOf(thread).getNextStartedActivity()) != null); // once the thread came
        assertEquals("回复 李老师：", editor[0].getStringExtra("hint"));
    }

    /** The discussion of the first step of the event 同课异构研讨, as the step's tool opens it. */
    private static Intent eventDiscussion() {
        // The extras mix types: stageId is an int, the rest are strings.
        return new Intent().putExtra("aid", "4001").putExtra("toolid", "40011").putExtra("tooltype", "discuss")
                .putExtra("status", "2").putExtra("w", "3").putExtra("stageId", 1011);
    }

    /** The list row that shows text. */
    private static View row(View page, String text) {
        // The text must be inside a RecyclerView row; the climb stops at the row's item view, the
        // list's direct child.
        View v = find(page, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void hotspotAndNewsFeedRowsOpenTheirPages() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Intent hot = openedIntent(start(HotSpotActivity.class, new Intent()), "教育部发布新课标");
        assertEquals(Notice_Webview_Activity.class.getName(), hot.getComponent().getClassName());
        Intent news = openedIntent(start(NewsFeedActivity.class, new Intent()), "欢迎参加本次研修");
        assertEquals(NoticeReportActivity.class.getName(), news.getComponent().getClassName());
        // The news row passes its id as the int extra 10201.
        assertEquals(10201, news.getIntExtra("id", 0));
    }

    @Test
    public void messagePushesCountOnTheNewsFeedBadgeUntilTheNewsFeedIsOpened() throws Exception {
        PreferencesManager.getInstance().setMessgeCount("0"); // a user who has read every message
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("teacher1"));
        for (String msg : new String[] {"你有一条新的研修消息", "又一条研修消息"}) {
            // Each payload is JSON with module "1", the message and num 1, delivered to the push
            // client as bytes.
            byte[] payload = ("{\"module\":\"1\",\"msg\":\"" + msg + "\",\"num\":1}").getBytes(StandardCharsets.UTF_8);
            assertTrue(PushManager.getInstance().deliverMessage(payload));
            // Every service started since is drained; only starts of LanvonixIntentService are
            // run, by creating the service and calling startCommand.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (LanvonixIntentService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(LanvonixIntentService.class, service).create().startCommand(0, 1);
                }
            }
        }
        View newsFeed = activity.findViewById(R.id.ll_news_feed);
        // After two pushes the news-feed badge must read "2".
        ATestSupport.waitFor(() -> find(newsFeed, "2") != null);
        newsFeed.performClick();
        assertEquals(NewsFeedActivity.class.getName(), ATestSupport.nextStarted(activity).getComponent().getClassName());
        // Opening the news feed resets the badge, found by its class, to "0".
        assertEquals("0", ((TextView) find(newsFeed, BadgeView.class)).getText().toString());
    }

    @Test
    public void myWorkshopOpensTheWorkshop() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Intent workshop = openedIntent(start(MyWorkShopActivity.class, new Intent()), "小学语文名师工作坊");
        assertEquals(WorkshopDetailActivity.class.getName(), workshop.getComponent().getClassName());
    }

    @Test
    public void myWorkshopWithoutNetworkStopsItsSpinner() throws Exception {
        ATestSupport.signInToMain("teacher1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity workshops = start(MyWorkShopActivity.class, new Intent());
        ShadowLooper.idleMainLooper();
        // With no network the workshop screen must stop its refresh spinner rather than leave it
        // turning.
        assertFalse(((SwipeRefreshLayout) workshops.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void resourcesListTheSharedFilesWithTheirDatesAndOpenAPdf() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        View page = resources.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "函数复习.doc") != null);
        // The date text is matched exactly, including its three trailing spaces.
        assertNotNull(find(page, "2018-03-12   "));
        assertNotNull(find(page, "9.5K")); // its file's 9728 bytes
        assertEquals(PDFViewActivity.class.getName(), openedIntent(resources, "研修指南.pdf").getComponent().getClassName());
    }

    @Test
    public void pullingTheEmptyResourceListLoadsTheFilesSharedSince() throws Exception {
        ATestSupport.signInToMain("teacher1");
        List<com.alibaba.fastjson.JSONObject> shared = new ArrayList<>();
        // Every shared row is found and unshared, so the first load shows the empty view.
        for (Object x : StubServer.start().store.table("resources")) {
            if (((com.alibaba.fastjson.JSONObject) x).getBooleanValue("shared")) {
                shared.add((com.alibaba.fastjson.JSONObject) x);
            }
        }
        shared.forEach(x -> x.put("shared", false)); // nothing is shared yet
        Activity resources;
        AutoSwipeRefreshLayout refresh;
        try {
            resources = start(ResourceActivity.class, new Intent());
            refresh = (AutoSwipeRefreshLayout) resources.findViewById(R.id.swiperefreshlayout);
            ATestSupport.waitForLoaded(refresh);
            assertEquals(View.VISIBLE, resources.findViewById(R.id.networkerrorview).getVisibility()); // 暂无资源
        } finally {
            // Sharing is restored in finally, before the pull, so the pull loads the files and a
            // failure leaves the store as seeded.
            shared.forEach(x -> x.put("shared", true));
        }
        // autoRefresh starts the refresh as a pull would; the wait then needs both the file row
        // and the refresh ended.
        refresh.autoRefresh(); // the user pulls the list down
        View page = resources.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "函数复习.doc") != null && !refresh.isRefreshing());
    }

    @Test
    public void aSharedVideoPlaysInTheVideoPlayerOverMobileDataOnceTheUserAgrees() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        RecyclerView list = (RecyclerView) resources.findViewById(R.id.recyclerview);
        ATestSupport.waitFor(() -> find(list, "函数复习.doc") != null);
        // Scrolling to the last row binds the rows near the end, where the video sits.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the video
        Intent intent = openedIntent(resources, "公开课实录.mp4"); // its kind comes as "video"
        Activity video = start(VideoActivity.class, intent);
        // The mobile-data warning must be accepted before the player gets its path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VideoView player = (VideoView) video.findViewById(R.id.video_view);
        ATestSupport.waitFor(() -> "http://127.0.0.1:18080/files/gongkaike.mp4".equals(shadowOf(player).getVideoPath()));
    }

    @Test
    public void aSharedRecordingPlaysInTheAudioPlayerOverMobileDataOnceTheUserAgrees() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        RecyclerView list = (RecyclerView) resources.findViewById(R.id.recyclerview);
        ATestSupport.waitFor(() -> find(list, "函数复习.doc") != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the recording
        Activity audio = start(AudioActivity.class, openedIntent(resources, "课文朗读.mp3"));
        assertEquals("课文朗读.mp3", ((TextView) audio.findViewById(R.id.video_title)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UniversalVideoView player = (UniversalVideoView) audio.findViewById(R.id.audioView);
        ATestSupport.waitFor(player::isaudioPlaying);
        // The play and pause button toggles, so one tap after playing starts stops the audio.
        audio.findViewById(R.id.audio_play_and_pause).performClick();
        assertFalse(player.isaudioPlaying());
    }

    @Test
    public void aSharedPictureOpensInTheImageViewerWhereItIsCollected() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        RecyclerView list = (RecyclerView) resources.findViewById(R.id.recyclerview);
        ATestSupport.waitFor(() -> find(list, "函数复习.doc") != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the picture
        Activity viewer = start(ImageActivity.class, openedIntent(resources, "识字卡片.png"));
        ImageView image = (ImageView) viewer.findViewById(R.id.image);
        ATestSupport.waitFor(() -> image.getDrawable() instanceof TransitionDrawable // the placeholder fades into the fetched picture
                && ((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideDrawable);
        assertEquals("识字卡片.png", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        viewer.findViewById(R.id.title_right).performClick(); // collect
        ATestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect is stored in resource 8010's collectedBy; removing 1001 both checks it and
        // restores the row.
        assertTrue(StubServer.start().store.row("resources", "id", "8010").getJSONArray("collectedBy").remove("1001"));
    }

    @Test
    public void myResourcesTabListsMyUploadsAndCollections() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        View page = resources.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "函数复习.doc") != null);
        ((RadioButton) resources.findViewById(R.id.radio_button_right)).setChecked(true);
        // The right tab lists the user's own files, each with a 删除 action.
        ATestSupport.waitFor(() -> find(page, "删除") != null && find(page, "研修指南.pdf") != null);
        assertNotNull(find(page, "识字教学课件.ppt"));
        // 459264 bytes divided by 1024 is 448.5, shown as "448.5K".
        assertNotNull(find(page, "448.5K")); // its file's 459264 bytes
    }

    @Test
    public void resourceSearchListsTheFilesNamedWithTheKeywordOrSaysThereIsNone() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity resources = start(ResourceActivity.class, new Intent());
        resources.findViewById(R.id.title_right).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's only text field is found by class.
        EditText keyword = (EditText) find(popup, EditText.class);
        keyword.setText("函数");
        // The search key starts the search screen with the keyword.
        StartDevice.editorAction(keyword, "search"); // the keyboard's search key
        Activity search = start(ResourcesSearchActivity.class, ATestSupport.nextStarted(resources));
        View page = search.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "函数复习.doc") != null);
        assertNull(find(page, "识字教学课件.ppt"));
        // The second search waits until the screen's two opening searches have both been answered,
        // so neither replaces the empty result.
        ATestSupport.waitForLoaded((SwipeRefreshLayout) search.findViewById(R.id.swiperefreshlayout)); // it searches twice on opening
        // a word that no file's name holds, searched again from the result page's own field
        EditText again = (EditText) search.findViewById(R.id.et_serach);
        again.setText("没有这个");
        StartDevice.editorAction(again, "search");
        ATestSupport.waitFor(() -> find(page, "暂无资源") != null);
        assertNull(find(page, "函数复习.doc"));
    }

    @Test
    public void leaderGetsTheLeaderTabsAndTheStudiosTeachersWithTheirScorePage() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("leader2"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main_leader);
        // A leader gets three pages, with the managing fragment second.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof LeaderManageFragment);
        activity.findViewById(R.id.rl_student_study).performClick();
        Activity study = start(StudentStudyActivity.class, ATestSupport.nextStarted(activity));
        View page = study.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "张老师") != null);
        for (int header : new int[]{R.id.tv_study_list_header_cxl, R.id.tv_study_list_header_xxl, R.id.tv_study_list_header_hgl}) {
            String rate = ((TextView) study.findViewById(header)).getText().toString(); // took part, studied, passed
            // Each header rate must be one to three digits followed by %.
            assertTrue(rate, rate.matches("\\d{1,3}%"));
        }
        clickable(find(page, "张老师")).performClick(); // on the first visit this closes the row's opened remind menu
        clickable(find(page, "张老师")).performClick();
        Activity score = start(StudentScoreActivity.class, ATestSupport.nextStarted(study));
        assertEquals("张老师", ((TextView) score.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leaderStudyTabShowsTheStudiosAssessmentAndTheTaskTabOpensTheCourses() throws Exception {
        MainActivity activity = start(MainActivity.class, ATestSupport.signInToMain("leader2"));
        View page = activity.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "学员平均分") != null);
        assertNotNull(find(page, "研修组织力"));
        assertNotNull(find(page, "参训率"));
        assertNotNull(find(page, "研修指导力"));
        // the headline is the leader's own score: what the duties below it earned
        double[] earned = {0};
        // Every view is visited because the predicate returns false; each tv_category_getscore
        // value adds to earned.
        find(activity.findViewById(R.id.rcv_leaderexam), duty -> {
            if (duty.getId() == R.id.tv_category_getscore) {
                earned[0] += Double.parseDouble(((TextView) duty).getText().toString());
            }
            return false; // on to every view
        });
        // The headline score must equal the sum of the listed duties' scores to within 0.01.
        assertEquals(earned[0], Double.parseDouble(((TextView) activity.findViewById(R.id.tv_myscore)).getText().toString()), 0.01);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main_leader);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.ll_class).performClick();
        Intent courses = ATestSupport.nextStarted(activity);
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        // The task page's class entry opens the course list with toolid "201".
        assertEquals("201", courses.getStringExtra("toolid"));
    }

    /** As waitFor, while the screen draws its frames as a phone does, so that its view animations run. */
    private static void waitDrawn(Activity activity, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        ATestSupport.waitFor(() -> {
            // Drawing a frame on each poll advances view animations, which plain looper idling
            // does not.
            StartDevice.drawFrame(activity.getWindow().getDecorView());
            return condition.call();
        });
    }

    @Test
    public void beijingProjectGetsItsAssessmentAsTheFirstTab() throws Exception {
        MainActivity activity = start(MainActivity.class, signInToBeijing());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof BeijingProjectExamFragment);
        TextView result = (TextView) activity.findViewById(R.id.tv_exam_statue);
        ATestSupport.waitFor(() -> result.getText().length() > 0);
        // Once the result text is filled, it must read 未合格 for teacher5.
        assertEquals("未合格", result.getText().toString());
    }

    @Test
    public void beijingAssessmentShowsEachCategorysCreditsEarnedOfTotal() throws Exception {
        // teacher5 finished one 技术素养 course (2 credits of the category's 6) and nothing else of pid 1639
        MainActivity activity = start(MainActivity.class, signInToBeijing());
        TextView technology = (TextView) activity.findViewById(R.id.tv_technology_literacy_desc);
        TextView homework = (TextView) activity.findViewById(R.id.tv_need_submit_homework);
        ATestSupport.waitFor(() -> technology.getText().length() > 0 && homework.getText().length() > 0);
        // Each category shows the credits earned and the total, each with one decimal.
        assertEquals("已完成2.0个，共6.0个", technology.getText().toString());
        assertEquals("已完成0.0个，共3.0个", ((TextView) activity.findViewById(R.id.tv_case_desc)).getText().toString());
        assertEquals("共1个活动", ((TextView) activity.findViewById(R.id.tv_total_activities)).getText().toString());
        assertEquals("需提交1份作业", homework.getText().toString());
        assertEquals("不合格", ((TextView) activity.findViewById(R.id.tv_sports_linguistic_practice_desc)).getText().toString());
    }

    @Test
    public void beijingCategoryRowOpensItsCourses() throws Exception {
        MainActivity activity = start(MainActivity.class, signInToBeijing());
        TextView technology = (TextView) activity.findViewById(R.id.tv_technology_literacy_desc);
        ATestSupport.waitFor(() -> technology.getText().length() > 0);
        activity.findViewById(R.id.rl_technology_literacy).performClick();
        Intent intent = ATestSupport.nextStarted(activity);
        // The category row passes its stage id, 2176, as a string extra.
        assertEquals("2176", intent.getStringExtra("stageId"));
        Activity courses = start(CourseListActivity.class, intent);
        View page = courses.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "信息技术与课堂教学") != null);
        // Only the tapped category's courses show; another category's course is absent.
        assertNull(find(page, "案例研读：一节好课的样子")); // the 案例类 category's course
    }

    @Test
    public void beijingProjectsRightIconOpensTheImportantNotices() throws Exception {
        MainActivity activity = start(MainActivity.class, signInToBeijing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_right).getVisibility());
        activity.findViewById(R.id.img_right).performClick();
        Activity notices = start(BeijingProjectImportToastActivity.class, ATestSupport.nextStarted(activity));
        View page = notices.getWindow().getDecorView();
        ATestSupport.waitFor(() -> find(page, "欢迎参加本次研修") != null);
    }

    @Test
    public void deyangProjectGetsItsStatisticsPageAsTheFirstTab() throws Exception {
        // deyang2's first project is a Deyang one (pid 2286) with workbench 3
        Intent main = ATestSupport.signInToMain("deyang2");
        ShadowView.setUseRealViewAnimations(true); // the spinner's animation starts the load when it ends
        try {
            MainActivity activity = start(MainActivity.class, main);
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
            DeyangProjectExamFragment exam = (DeyangProjectExamFragment) pager.getAdapter().instantiateItem(pager, 0);
            long end = System.currentTimeMillis() + 10000;
            // The loop waits for the web view to exist and load a page, drawing frames so the
            // spinner's animation ends; it stops after ten seconds without failing.
            while ((exam.webView == null || shadowOf(exam.webView).getLastLoadedUrl() == null) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                StartDevice.drawFrame(activity.getWindow().getDecorView());
                Thread.sleep(20);
            }
            String page = shadowOf(exam.webView).getLastLoadedUrl();
            // The loaded page must name project 2286 and the signed-in user's token.
            assertTrue(page, page.contains("projectstat.vm?projectid=2286&token=" + UserInfoMrg.getInstance().getToken()));
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    @Test
    public void workbenchOneProjectShowsTheClassPageWithItsCourseInPlaceOfTheTabs() throws Exception {
        ATestSupport.signInToMain("teacher1");
        // teacher1's sixth project (2018 培训班选课研修) has workbench 1 and one chosen course
        MainActivity activity = start(MainActivity.class, ATestSupport.switchProject(5));
        View classes = activity.findViewById(R.id.fl_w12);
        ATestSupport.waitFor(() -> find(classes, "选课 第1课：课堂观察与记录") != null);
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        // A workbench 1 project hides the tab bar and the pager and shows its course page instead.
        assertEquals(View.GONE, activity.findViewById(R.id.vp_main).getVisibility());
    }

    @Test
    public void layeredProjectAsksForTheLevelAndTakesTheOneTheUserChecks() throws Exception {
        ATestSupport.signInToMain("teacher1");
        // teacher1's fifth project (2018 分层研修（旧版工作台）, workbench 3) has layers on and none chosen yet
        MainActivity activity = start(MainActivity.class, ATestSupport.switchProject(4));
        View levels = activity.findViewById(R.id.fetch_level_container);
        ATestSupport.waitFor(() -> find(levels, "骨干教师") != null);
        clickable(find(levels, "骨干教师")).performClick();
        activity.findViewById(R.id.tv_level_choice_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming asks again, naming the checked level.
        assertEquals("确定选择“骨干教师”吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        ATestSupport.waitFor(() -> levels.getVisibility() == View.GONE);
        // the server took the checked level: the project's level list now marks it as the user's
        LevelChoiceBean[] mine = new LevelChoiceBean[1];
        // The level list is fetched anew with LearningUtils, and its callback keeps the returned
        // bean.
        LearningUtils.fetchLevelData((request, bean) -> mine[0] = bean);
        ATestSupport.waitFor(() -> mine[0] != null);
        assertFalse(mine[0].getBody().get(0).isChecked());
        // The first level is not checked and the second is, so the server stored the level the
        // user checked.
        assertTrue(mine[0].getBody().get(1).isChecked());
    }

    /**
     * Signs teacher5 in (first project: the Beijing one, pid 1639, workbench 3); the login chain sets the
     * Beijing flag and then opens the old main screen, after the details confirmation (LoginJobTest) or,
     * once confirmed, through the dispatch screen. Returns the intent that opens it.
     */
    private static Intent signInToBeijing() throws Exception {
        StubServer.start();
        com.lanvonix.common.ATestSupport.signIn("teacher5");
        // The returned intent names MainActivity and carries no extras.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Taps the row holding text once it shows and returns the intent of the screen that it opens. */
    private static Intent openedIntent(Activity activity, String text) throws Exception {
        return openedIntent(activity, activity.getWindow().getDecorView(), text);
    }

    /** As above, for the row within page. */
    private static Intent openedIntent(Activity activity, View page, String text) throws Exception {
        // The row is waited for, its clickable ancestor tapped, and the next screen's intent
        // waited for.
        ATestSupport.waitFor(() -> find(page, text) != null);
        clickable(find(page, text)).performClick();
        return ATestSupport.nextStarted(activity);
    }

    private static View clickable(View v) {
        // Climbs to the nearest ancestor with a click listener; with none, it returns the top view
        // whose parent is not a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, Class<?> type) {
        return find(v, type::isInstance);
    }

    private static View find(View v, String text) {
        // Matches on getText().toString() equal to text exactly, so styled and plain text compare
        // alike.
        return find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The first view, depth first, that matches. */
    private static View find(View v, java.util.function.Predicate<View> matches) {
        // The view is tested before its children, and hidden views are tested too.
        if (matches.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
