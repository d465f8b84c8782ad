/*
 * Robolectric tests that walk through trainings and the video homework against the stub server,
 * with sign-in and Wi-Fi set before every test. The helpers open the course centre from the
 * training list, read a course's watched record by title, open a filter tab and list its entries,
 * open a training's module screen, open the homework record page, and write a recording file with
 * its cache entry. Tests move between screens by taking the next started activity, or by building
 * that activity from the started intent when they need its controller to recreate it or change its
 * configuration. Some tests change shared state first: one removes the user's watched-time rows
 * from the store, and others write a recording and its cache entry.
 */
package com.lanvonix.gphone.training.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.device.Camcorder;
import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ClassChildTypeBean;
import com.lanvonix.gphone.training.teacher.bean.ClassCourseItemBean;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.bean.NTCoursesBean;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.jump.LanvonixPlayerJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * Trainings (course centre, a course's chapters, the watched time kept on leaving) and the
 * project video homework (project, homework, recorder, preview, class info, upload and save).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingsAndVideoJobTest {

    /**
     * Name of the training that most tests open from the training and project lists.
     */
    private static final String VILLAGE = "2018 乡村教师网络研修（旧版工作台）";

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        BTestSupport.signIn();
        BTestSupport.phoneOnWifi();
    }

    /**
     * Waits until the adapter holds an item with that text (rowOf at least 0), then clicks it by
     * position, with the position also passed as the row id.
     */
    private static void tapRow(final ListView list, java.util.function.Function<Object, String> name, String text) throws Exception {
        BTestSupport.waitFor(() -> BTestSupport.rowOf(list, name, text) >= 0);
        int row = BTestSupport.rowOf(list, name, text);
        list.performItemClick(null, row, row);
    }

    /**
     * Opens the training list and taps the village training, which leads to the course centre.
     */
    private static LanvonixClassCenterActivity courseCentre() throws Exception {
        MyTrainsActivity trains = BTestSupport.open(MyTrainsActivity.class, ActivityJumpUtils::jumpToMyTrainsActivity);
        tapRow((ListView) trains.findViewById(R.id.group_list), t -> ((MyTrainListBean.Train) t).getName(), VILLAGE);
        return BTestSupport.next(trains, LanvonixClassCenterActivity.class);
    }

    /**
     * Waits for the course to be listed, then returns its record, which the tests compare with "0"
     * for an unwatched course.
     */
    private static String record(ListView courses, String title) throws Exception {
        BTestSupport.waitFor(() -> BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), title) >= 0);
        return ((ClassCourseItemBean) courses.getAdapter().getItem(
                BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), title))).getRecord();
    }

    @Test
    public void aWatchedCourseKeepsItsTimeWhenLeft() throws Exception {
        String course = "第一阶段 第2课：核心素养与教学设计";
        // the server keeps watched time for the whole run: start unwatched, whatever ran before
        com.lanvonix.stubserver.Store store = com.lanvonix.stubserver.StubServer.start().store;
        String me = store.userByLogin("teacher1").getString("uid");
        // Removes the signed-in login's records whose course has that name; records whose course
        // row is gone (c is null) are kept.
        store.table("courseRecords").removeIf(x -> {
            com.alibaba.fastjson.JSONObject c = store.row("courses", "id", ((com.alibaba.fastjson.JSONObject) x).get("cid"));
            return me.equals(((com.alibaba.fastjson.JSONObject) x).getString("uid")) && c != null && course.equals(c.getString("name"));
        });
        LanvonixClassCenterActivity centre = courseCentre();
        ListView courses = (ListView) centre.findViewById(R.id.xListView);
        // After the clean-up the course starts unwatched.
        assertEquals("0", record(courses, course));
        tapRow(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), course);
        final LanvonixNationalTrainingDetailsActivity details = BTestSupport.next(centre, LanvonixNationalTrainingDetailsActivity.class);
        final ExpandableListView chapters = (ExpandableListView) details.findViewById(R.id.nt_details_expand_list_view);
        BTestSupport.waitFor(() -> chapters.getExpandableListAdapter() != null
                && chapters.getExpandableListAdapter().getGroupCount() > 0);

        // Builds the first chapter's first row and clicks it; the started intent is peeked, not
        // consumed, so next() still takes it and it can later serve as the request for the result.
        chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters).performClick();
        ShadowActivity.IntentForResult play = shadowOf(details).peekNextStartedActivityForResult();
        final LanvonixPlayerActivity player = BTestSupport.next(details, LanvonixPlayerActivity.class);
        final TextView title = (TextView) player.findViewById(R.id.video_title);
        // The title being set marks the player as started, before the timed second begins.
        BTestSupport.waitFor(() -> title.getText().length() > 0);
        Thread.sleep(1100); // watched for a second (the player times the watching by the wall clock)
        // Back on the player ends it; its result code and intent are then passed to the details
        // screen by hand, with the original intent as the request.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(details).receiveResult(play.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // A fresh course centre must show a non-zero record once the watched time reaches the
        // server.
        final ListView again = (ListView) courseCentre().findViewById(R.id.xListView);
        BTestSupport.waitFor(() -> !"0".equals(record(again, course)));
    }

    /** Taps the course centre's filter tab of that label and returns the list it drops down. */
    private static ListView filter(LanvonixClassCenterActivity centre, String label) {
        // Every tab whose first child's text equals the label is clicked; the list is then taken
        // from the latest popup, so with no matching tab it comes from whatever popup was shown
        // last.
        ViewGroup tabs = (ViewGroup) centre.findViewById(R.id.classTypeSelView);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.equals(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_resource_filter);
    }

    /**
     * Lists the entries as List.toString gives them, for example "[全部, 小学, 初中]", and dismisses the
     * popup so the next filter call reads a newly opened one.
     */
    private static String names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ClassChildTypeBean) list.getAdapter().getItem(i)).getName());
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return names.toString();
    }

    @Test
    public void theCourseCentreFiltersListAllOnceAndASubjectOfTwoStagesOnce() throws Exception {
        LanvonixClassCenterActivity centre = courseCentre();
        final ListView courses = (ListView) centre.findViewById(R.id.xListView);
        // Reading a record only waits for the course list to load before the filters are opened.
        record(courses, "第一阶段 第1课：课堂提问的艺术");
        assertEquals("[全部, 小学, 初中]", names(filter(centre, "学段")));
        assertEquals("[全部, 必修, 选修]", names(filter(centre, "类型")));
        assertEquals("[全部, 语文, 数学, 英语, 物理]", names(filter(centre, "学科")));
        ListView subjects = filter(centre, "学科");
        int maths = BTestSupport.rowOf(subjects, c -> ((ClassChildTypeBean) c).getName(), "数学");
        // After picking this subject, the list must show the second lesson and no longer the
        // first.
        subjects.performItemClick(null, maths, maths); // 数学, one id in both stages (its courses here are 初中's)
        BTestSupport.waitFor(() -> BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), "第一阶段 第2课：核心素养与教学设计") >= 0
                && BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), "第一阶段 第1课：课堂提问的艺术") < 0);
    }

    @Test
    public void aFilterPickedInACourseCentreWithNoCoursesYetKeepsItsTabs() throws Exception {
        MyTrainsActivity trains = BTestSupport.open(MyTrainsActivity.class, ActivityJumpUtils::jumpToMyTrainsActivity);
        tapRow((ListView) trains.findViewById(R.id.group_list), t -> ((MyTrainListBean.Train) t).getName(), "2018 分层研修（旧版工作台）");
        LanvonixClassCenterActivity centre = BTestSupport.next(trains, LanvonixClassCenterActivity.class);
        // The empty view is shown because this training has no courses.
        final View nothingFound = centre.findViewById(R.id.file_error);
        final ViewGroup tabs = (ViewGroup) centre.findViewById(R.id.classTypeSelView);
        BTestSupport.waitFor(() -> nothingFound.getVisibility() == View.VISIBLE);
        // The tab count before filtering, compared again after the filtered reload.
        int shown = tabs.getChildCount();
        assertTrue(shown > 0);
        ListView segments = filter(centre, "学段");
        int junior = BTestSupport.rowOf(segments, c -> ((ClassChildTypeBean) c).getName(), "初中");
        segments.performItemClick(null, junior, junior);
        // Right after the pick the empty view is hidden, then it shows again once the empty answer
        // comes.
        assertTrue(nothingFound.getVisibility() != View.VISIBLE); // the list is asked for again
        BTestSupport.waitFor(() -> nothingFound.getVisibility() == View.VISIBLE);
        assertEquals(shown, tabs.getChildCount());
        assertEquals("[全部, 必修, 选修]", names(filter(centre, "类型"))); // the tabs still open their lists
    }

    @Test
    public void aStageChosenInTheCourseCentreListsOnlyItsCourses() throws Exception {
        LanvonixClassCenterActivity centre = courseCentre();
        final ListView courses = (ListView) centre.findViewById(R.id.xListView);
        record(courses, "第一阶段 第1课：课堂提问的艺术");
        // Picks the second stage; only courses of that stage must remain, so the first stage's
        // lesson drops out.
        ListView stages = filter(centre, "阶段");
        int second = BTestSupport.rowOf(stages, c -> ((ClassChildTypeBean) c).getName(), "第二阶段 实践反思");
        stages.performItemClick(null, second, second);
        BTestSupport.waitFor(() -> BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), "第二阶段 第1课：课堂提问的艺术") >= 0
                && BTestSupport.rowOf(courses, c -> ((ClassCourseItemBean) c).getCourse_title(), "第一阶段 第1课：课堂提问的艺术") < 0);
    }

    @Test
    public void aTapOnTheWatchHistoryTextOpensTheTrainingsCourses() throws Exception {
        LanvonixClassCenterActivity centre = courseCentre();
        TextView history = (TextView) centre.findViewById(R.id.right_btn);
        assertEquals("看课记录", history.getText().toString());
        // the finger lands on the text shown: the view under it that listens takes the tap
        int[] at = new int[2];
        // Takes the text's window position and aims at its centre: at (100, 40) with width 80 and
        // height 30 the touch lands at x 140, y 55.
        history.getLocationInWindow(at);
        float x = at[0] + history.getWidth() / 2f, y = at[1] + history.getHeight() / 2f;
        // Down and up go to the decor view, so the tap reaches whichever view sits under that
        // point, as a real finger would.
        android.view.View window = centre.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main looper before the next screen is taken.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        LanvonixNationalTrainingProgramActivity program = BTestSupport.next(centre, LanvonixNationalTrainingProgramActivity.class);
        final TextView title = (TextView) program.findViewById(R.id.top_title);
        BTestSupport.waitFor(() -> VILLAGE.equals(title.getText().toString()));
    }

    /** Opens the training from the training list and returns its module screen once its two modules came. */
    private static LanvonixNationalTrainingProgramActivity modulesOf(String training) throws Exception {
        MyTrainsActivity trains = BTestSupport.open(MyTrainsActivity.class, ActivityJumpUtils::jumpToMyTrainsActivity);
        tapRow((ListView) trains.findViewById(R.id.group_list), t -> ((MyTrainListBean.Train) t).getName(), training);
        LanvonixNationalTrainingProgramActivity program = BTestSupport.next(trains, LanvonixNationalTrainingProgramActivity.class);
        final ExpandableListView modules = (ExpandableListView) program.findViewById(R.id.nt_expand_list_view);
        // Waits until exactly two module groups are shown, so this helper fits only trainings with
        // two modules.
        BTestSupport.waitFor(() -> modules.getExpandableListAdapter() != null
                && modules.getExpandableListAdapter().getGroupCount() == 2);
        return program;
    }

    @Test
    public void aNationalTrainingListsItsModulesAndOpensACourse() throws Exception {
        LanvonixNationalTrainingProgramActivity program = modulesOf("2018 国培计划 小学语文");
        final ExpandableListView modules = (ExpandableListView) program.findViewById(R.id.nt_expand_list_view);
        assertEquals("2018 国培计划 小学语文", ((TextView) program.findViewById(R.id.top_title)).getText().toString());
        // getChildView builds group 0's first course row directly, without it being laid out.
        android.view.View row = modules.getExpandableListAdapter().getChildView(0, 0, false, null, modules);
        assertEquals("第一阶段 第2课：核心素养与教学设计",
                ((TextView) row.findViewById(R.id.nt_expand_list_item_right).findViewById(R.id.nt_content_title)).getText().toString());
        // The click goes to the row's right part, which opens that course's details.
        row.findViewById(R.id.nt_expand_list_item_right).performClick();
        LanvonixNationalTrainingDetailsActivity details = BTestSupport.next(program, LanvonixNationalTrainingDetailsActivity.class);
        final TextView title = (TextView) details.findViewById(R.id.top_title);
        BTestSupport.waitFor(() -> "第一阶段 第2课：核心素养与教学设计".equals(title.getText().toString()));
    }

    @Test
    public void aNationalTrainingShowsItsProgress() throws Exception {
        TextView progress = (TextView) modulesOf("2018 国培计划 小学语文").findViewById(R.id.nt_process_title);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Only the label prefix is checked, not the amount that follows it.
        assertTrue(progress.getText().toString().startsWith("已学时长 "));
    }

    @Test
    public void aCoursesChaptersAreShownAgainWhenItsScreenIsRecreated() throws Exception {
        LanvonixNationalTrainingProgramActivity program = modulesOf("2018 国培计划 小学语文");
        ExpandableListView modules = (ExpandableListView) program.findViewById(R.id.nt_expand_list_view);
        modules.getExpandableListAdapter().getChildView(0, 0, false, null, modules).findViewById(R.id.nt_expand_list_item_right).performClick();
        // Built from the started intent so its controller can recreate it; after recreate the
        // chapters must be there at once, with no further wait.
        ActivityController<LanvonixNationalTrainingDetailsActivity> details = Robolectric.buildActivity(
                LanvonixNationalTrainingDetailsActivity.class, shadowOf(program).getNextStartedActivity()).setup();
        BTestSupport.waitFor(() -> ((ExpandableListView) details.get().findViewById(R.id.nt_details_expand_list_view))
                .getExpandableListAdapter() != null);
        details.recreate();
        ExpandableListView chapters = (ExpandableListView) details.get().findViewById(R.id.nt_details_expand_list_view);
        assertTrue(chapters.getExpandableListAdapter() != null && chapters.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void moreOfAModuleAddsItsRemainingCourses() throws Exception {
        LanvonixNationalTrainingProgramActivity program = modulesOf("2018 工作坊主持人研修");
        final ExpandableListView modules = (ExpandableListView) program.findViewById(R.id.nt_expand_list_view);
        final android.widget.ExpandableListAdapter grid = modules.getExpandableListAdapter();
        // Module 1 starts with three courses; its last child row holds the load-more view.
        assertEquals(3, ((NTModulesBean) grid.getGroup(1)).getCourses().size());
        grid.getChildView(1, grid.getChildrenCount(1) - 1, true, null, modules).findViewById(R.id.nt_modules_load_more).performClick();
        // After load more the module holds four courses, and four distinct ids mean none was added
        // twice.
        BTestSupport.waitFor(() -> ((NTModulesBean) grid.getGroup(1)).getCourses().size() == 4);
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (NTCoursesBean course : ((NTModulesBean) grid.getGroup(1)).getCourses()) {
            ids.add(course.getCourses_id());
        }
        assertEquals(4, ids.size());
    }

    /** The village training's video homework, opened from the project list as 我的视频 does: its record page. */
    private static ProjectRecordVideoActivity homeworkRecordPage() throws Exception {
        // Opens the project list with request code 17, then the village training and its homework
        // in turn.
        SelectProjectActivity projects = BTestSupport.open(SelectProjectActivity.class,
                a -> ActivityJumpUtils.jumpToSelectProjectActivityForResult(a, 17));
        tapRow((ListView) projects.findViewById(R.id.pull_list), t -> ((MyTrainListBean.Train) t).getName(), VILLAGE);
        ZuoyeListActivity homework = BTestSupport.next(projects, ZuoyeListActivity.class);
        tapRow((ListView) homework.findViewById(R.id.pull_list), h -> ((ProjectBean) h).getName(), "提交一节录像课");
        ProjectRecordVideoActivity record = BTestSupport.next(homework, ProjectRecordVideoActivity.class);
        return record;
    }

    @Test
    public void aHomeworkOfAProjectOpensTheRecorder() throws Exception {
        ProjectRecordVideoActivity record = homeworkRecordPage();
        assertEquals(VILLAGE, ((TextView) record.findViewById(R.id.project_item)).getText().toString());
        assertEquals("提交一节录像课", ((TextView) record.findViewById(R.id.zuoye_name)).getText().toString());
        record.findViewById(R.id.zuoye_tip).performClick();
        ZuoyeTipActivity tip = BTestSupport.next(record, ZuoyeTipActivity.class);
        assertEquals("录制一节不少于10分钟的课堂实录并上传。", ((TextView) tip.findViewById(R.id.zuoye_tip)).getText().toString());
        // The record button starts the first record screen, which is built from that intent so its
        // configuration can be changed.
        record.findViewById(R.id.project_record_btn).performClick();
        ActivityController<LanvoNixFirstRecordActivity> first = Robolectric.buildActivity(
                LanvoNixFirstRecordActivity.class, shadowOf(record).getNextStartedActivity()).setup();
        // the user turns the phone to record across: the recorder takes over
        RuntimeEnvironment.setQualifiers("+land");
        // The landscape configuration is delivered to the built screen, which must then start the
        // recorder.
        first.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(LanvoNixRecordActivity.class.getName(),
                shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the recorder leaves behind for homework 5001 of project 101: the video file. */
    private static File recorded() throws Exception {
        // Writes a 64 KiB file of zero bytes under the record folder, creating the folder first.
        File video = new File(LanvoNixConstant.SDCARD_ROOT_PATH + "record/课例.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64 * 1024]);
        }
        ProjectVideoBean recording = new ProjectVideoBean();
        recording.setId(5001);
        recording.setName("提交一节录像课");
        recording.setPath(video.getPath());
        VideoRecordCacheBean cached = new VideoRecordCacheBean();
        // The key is the token followed by "101", by string concatenation: a token "abc" gives
        // "abc101"; the cache id is "5001" followed by the homework name.
        cached.setKeyId(LoginModel.getToken() + 101);
        cached.setCacheId(5001 + "提交一节录像课");
        // The recording is stored as its JSON text in the cache entry.
        cached.setCacheData(JSON.toJSONString(recording));
        VideoRecordCacheBean.saveData(cached);
        return video;
    }

    @Test
    public void aProjectWithASavedRecordingOpensItForUpload() throws Exception {
        // With a saved recording the project opens the saved screen instead of the homework list.
        recorded();
        SelectProjectActivity projects = BTestSupport.open(SelectProjectActivity.class,
                a -> ActivityJumpUtils.jumpToSelectProjectActivityForResult(a, 17));
        tapRow((ListView) projects.findViewById(R.id.pull_list), t -> ((MyTrainListBean.Train) t).getName(), VILLAGE);
        ProjectRecordVideoSuccessActivity saved = BTestSupport.next(projects, ProjectRecordVideoSuccessActivity.class);
        assertEquals(saved.getString(R.string.upload_video_upload),
                ((TextView) saved.findViewById(R.id.record_upload_video)).getText().toString());
        saved.findViewById(R.id.record_upload_video).performClick();
        assertEquals(ClassInfoActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedHomeworkWhoseRecordIsGoneOpensAndItsUploadStops() throws Exception {
        // project 999 has no saved record (deleted in the preview, say)
        ProjectRecordVideoSuccessActivity saved = BTestSupport.open(ProjectRecordVideoSuccessActivity.class,
                a -> ActivityJumpUtils.jumpToProjectRecordVideoSuccessActivityForResult(a, true, 999, 5001, 0, VILLAGE, "提交一节录像课", "", 17));
        assertEquals(saved.getString(R.string.upload_video_upload),
                ((TextView) saved.findViewById(R.id.record_upload_video)).getText().toString());
        // Opened on its own; back then yes in the dialog must finish the upload screen.
        ProjectRecordVideoUploadActivity upload = BTestSupport.open(ProjectRecordVideoUploadActivity.class,
                a -> ActivityJumpUtils.jumpToProjectRecordVideoUploadActivityForResult(a, 999, 5001, 0, "提交一节录像课", 50, 19));
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_video_yes).performClick();
        BTestSupport.waitFor(upload::isFinishing);
    }

    @Test
    public void aPreviewedRecordingCanBeDeleted() throws Exception {
        final File video = recorded();
        // Opens the preview on the written file; deleting and confirming must remove both the file
        // and its cache entry.
        LanvoNixPreviewActivity preview = BTestSupport.open(LanvoNixPreviewActivity.class,
                a -> ActivityJumpUtils.jumpToPreviewVideoActivityForResult(a, 101, 5001, VILLAGE, "提交一节录像课", video.getPath(), 20));
        preview.findViewById(R.id.preview_video_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_preview_video_yes).performClick();
        assertFalse(video.exists());
        assertNull(VideoRecordCacheBean.findDataById(LoginModel.getToken() + 101));
    }

    @Test
    @Config(shadows = Camcorder.Recorder.class)
    public void aLessonRecordedForAHomeworkIsPreviewedFilledInUploadedAndSaved() throws Exception {
        // Installs the fake camera before the record page opens.
        Camcorder.install();
        ProjectRecordVideoActivity record = homeworkRecordPage();
        record.findViewById(R.id.project_record_btn).performClick();
        ActivityController<LanvoNixFirstRecordActivity> first = Robolectric.buildActivity(
                LanvoNixFirstRecordActivity.class, shadowOf(record).getNextStartedActivity()).setup();
        RuntimeEnvironment.setQualifiers("+land"); // the phone is turned: the recorder takes over
        first.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        LanvoNixRecordActivity recorder = BTestSupport.next(first.get(), LanvoNixRecordActivity.class);
        Camcorder.surfaces(recorder.getWindow().getDecorView()); // its preview opens the back camera
        View button = recorder.findViewById(R.id.record_bottom_state_image);
        button.performClick(); // 开始
        // Advances the main looper's clock by three seconds while recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.performClick(); // 停止, then 保存 in the dialog and on the button
        ShadowDialog.getLatestDialog().findViewById(R.id.stop_record_yes).performClick();
        button.performClick();
        ProjectRecordVideoSuccessActivity saved = BTestSupport.next(recorder, ProjectRecordVideoSuccessActivity.class);
        saved.findViewById(R.id.preview_btn).performClick();
        LanvoNixPreviewActivity preview = BTestSupport.next(saved, LanvoNixPreviewActivity.class);
        File clip = new File(shadowOf((VideoView) preview.findViewById(R.id.lanvonixVideoView)).getVideoURIString());
        assertTrue(clip.length() > 300000); // three seconds at the recorder's 1 Mbit/s
        // The upload button opens the class info form for this recording.
        saved.findViewById(R.id.record_upload_video).performClick();
        ClassInfoActivity form = BTestSupport.next(saved, ClassInfoActivity.class);
        // Saving with no title shows the title toast and does not leave the form.
        form.findViewById(R.id.class_save).performClick();
        assertEquals(form.getString(R.string.toast_title), ShadowToast.getTextOfLatestToast()); // the title is asked for
        ((EditText) form.findViewById(R.id.class_name)).setText("识字教学课堂实录");
        ((EditText) form.findViewById(R.id.class_konwledge)).setText("识字");
        ExpandableListView chapters = (ExpandableListView) form.findViewById(R.id.class_directory);
        // Waits for the first chapters before the stage is changed.
        BTestSupport.waitFor(() -> chapters.getExpandableListAdapter() != null
                && chapters.getExpandableListAdapter().getGroupCount() > 0);
        Spinner stage = (Spinner) form.findViewById(R.id.class_stage);
        stage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // a finger picks 初中
        // Picks stage 1; the subject then becomes 数学 and the chapters reload for that stage.
        stage.setSelection(1);
        BTestSupport.waitFor(() -> "数学".equals(((Spinner) form.findViewById(R.id.class_subject)).getSelectedItem())
                && chapters.getExpandableListAdapter().getGroupCount() > 0); // 初中's chapters
        form.findViewById(R.id.class_save).performClick();
        assertEquals(form.getString(R.string.toast_chapter), ShadowToast.getTextOfLatestToast()); // a chapter is asked for
        // Clicks group 0's first chapter through its flat list position.
        chapters.performItemClick(null, chapters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        form.findViewById(R.id.class_save).performClick();
        // The upload screen is built from the form's intent and must finish by itself once the
        // upload is done.
        Intent uploading = shadowOf(form).getNextStartedActivity();
        ProjectRecordVideoUploadActivity upload = Robolectric.buildActivity(ProjectRecordVideoUploadActivity.class, uploading).setup().get();
        BTestSupport.waitFor(upload::isFinishing);
        // the form handed its own request (19, from the saved screen) on to the upload, whose result ends the saved screen's wait
        assertTrue((uploading.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The upload's result is passed to the saved screen by hand under request 19, after which
        // the saved screen shows the success title.
        shadowOf(saved).callOnActivityResult(19, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertEquals(saved.getString(R.string.project_video_upload_success_title),
                ((TextView) saved.findViewById(R.id.project_lanvonix)).getText().toString());
        // the project shows it handed in; its homework's details come from the server with the uploaded clip
        SelectProjectActivity again = BTestSupport.open(SelectProjectActivity.class,
                a -> ActivityJumpUtils.jumpToSelectProjectActivityForResult(a, 17));
        tapRow((ListView) again.findViewById(R.id.pull_list), t -> ((MyTrainListBean.Train) t).getName(), VILLAGE);
        ProjectRecordVideoSuccessActivity done = BTestSupport.next(again, ProjectRecordVideoSuccessActivity.class);
        done.findViewById(R.id.homework_info).performClick();
        ClassInfoActivity details = BTestSupport.next(done, ClassInfoActivity.class);
        EditText title = (EditText) details.findViewById(R.id.class_name);
        BTestSupport.waitFor(() -> "识字教学课堂实录".equals(title.getText().toString()));
        assertTrue(((Spinner) details.findViewById(R.id.class_grade)).getAdapter().getCount() > 0); // and its levels down to the grade
        details.findViewById(R.id.class_preview).performClick();
        // The preview hands the player the clip's URL in the jump model under "jump_model_key".
        String url = ((LanvonixPlayerJumpModel) shadowOf(details).getNextStartedActivity()
                .getSerializableExtra("jump_model_key")).getUrl();
        // Downloading the URL must give as many bytes as the recorded clip, so the whole file
        // reached the server.
        try (InputStream played = new URL(url).openStream()) {
            assertEquals(clip.length(), played.readAllBytes().length);
        }
    }
}
