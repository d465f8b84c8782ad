/*
 * Signs in the seed teacher through ATestSupport, against a server started once for the class, and
 * exercises the main screen and the course pages it leads to. Most tests walk from the sign-in
 * dispatch to the main screen, take a stage's tool cells from the learning tab's expandable list,
 * and follow the intents that get started. Others rebuild the main screen from its start intent to
 * check push handling and page visibility after recreation. The course tests open a course, drive
 * its VideoView by hand to simulate watching, then answer the after-class quiz and feed the quiz's
 * result back to the detail screen.
 */
package com.lanvonix.yxtrainDeyang_2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.course.ui.activity.CourseDetailActivity_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.ui.activity.MainActivity_Deyang2018;
import com.lanvonix.yxtrain_android.Learning.event.EventListActivity_17;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkActivity_17;
import com.lanvonix.yxtrain_android.Learning.reading.ContentReadListActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseDualListActivity;
import com.lanvonix.yxtrain_android.course_17.quiz.CourseQuizActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The 2018 Deyang project's main screen for a signed-in teacher (seed user deyang1).
 */
@RunWith(RobolectricTestRunner.class)
public class DeyangJobsTest {

    @BeforeClass
    public static void server() {
        ATestSupport.startServer();
    }

    /** A stage's tool cells (the first stage's: 201, 202, 203, 222) as the learning tab shows them. */
    private static View stageTools(MainActivity_Deyang2018 main, int stage) throws Exception {
        // Waits until the list has an adapter with at least one group, then asks the adapter for
        // child 0 of the given group with a null convertView. Clicks on the returned view go to
        // whatever listeners the adapter set on it.
        final ExpandableListView stages = (ExpandableListView) main.findViewById(R.id.expandableListView_exam);
        ATestSupport.waitFor(() -> stages.getExpandableListAdapter() != null && stages.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = stages.getExpandableListAdapter();
        return adapter.getChildView(stage, 0, true, null, stages);
    }

    @Test
    public void learningToolsOpenTheirScreensByToolId() throws Exception {
        Activity dispatch = ATestSupport.signIn("deyang1");
        final MainActivity_Deyang2018 main = ATestSupport.next(dispatch, MainActivity_Deyang2018.class);
        View tools = stageTools(main, 0);
        int[] cells = {R.id.learning_tool_cell_01, R.id.learning_tool_cell_02, R.id.learning_tool_cell_03, R.id.learning_tool_cell_04};
        Class<?>[] screens = {CourseDualListActivity.class, EventListActivity_17.class, HomeworkActivity_17.class,
                ContentReadListActivity.class};
        for (int i = 0; i < cells.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click; cells and screens are paired by index.
            tools.findViewById(cells[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every tool is expected to pass the same stageId extra, 1041, compared as a string
            // whatever its stored type.
            assertEquals("1041", String.valueOf(next.getExtras().get("stageId")));
        }
    }

    @Test
    public void learningTabListsTheCourseCentreAfterTheStages() throws Exception {
        MainActivity_Deyang2018 main = ATestSupport.next(ATestSupport.signIn("deyang1"), MainActivity_Deyang2018.class);
        stageTools(main, 0);
        // Waiting for the stage list first means the course-centre entry is looked for only after
        // the stages are in place.
        ATestSupport.shown(main, "选课中心");
    }

    @Test
    public void messageTabOpensTheHotspots() throws Exception {
        MainActivity_Deyang2018 main = ATestSupport.next(ATestSupport.signIn("deyang1"), MainActivity_Deyang2018.class);
        main.findViewById(R.id.navi_2).performClick();
        // The hotspot row appears only after the tab switch, so its lookup is polled.
        ATestSupport.waitFor(() -> main.findViewById(R.id.hotspot_layout) != null);
        main.findViewById(R.id.hotspot_layout).performClick();
        HotSpotActivity hotspots = ATestSupport.next(main, HotSpotActivity.class);
        RecyclerView rows = (RecyclerView) hotspots.findViewById(R.id.recycler_View_hotspot);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Once the hotspot list has rows, the main screen's hotspot dot must be invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.img_hotspot_dot).getVisibility());
    }

    @Test
    public void aNoticePushOpensTheNewsFeedOnlyOnce() throws Exception {
        Intent start = ATestSupport.nextIntent(ATestSupport.signIn("deyang1"));
        PushMsgBean push = new PushMsgBean();
        // A push whose module is "3" is attached to the intent the sign-in would start, and the
        // main screen built from it is expected to open the news feed at once.
        push.setModule("3");
        start.putExtra("mPushMsgBean", push);
        ActivityController<MainActivity_Deyang2018> main = Robolectric.buildActivity(MainActivity_Deyang2018.class, start).setup();
        assertEquals(NewsFeedActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().restart().start().resume(); // back from the news feed
        // Coming back after the news feed starts nothing more, so the push is not acted on a
        // second time.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** The pages the main screen shows: its content's children that are not hidden. */
    private static int pagesShown(MainActivity_Deyang2018 main) {
        android.view.ViewGroup content = (android.view.ViewGroup) main.findViewById(R.id.content_main);
        // Only VISIBLE children count; INVISIBLE and GONE children are both left out.
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void afterTheScreenTurnsOnePageShowsAtATime() throws Exception {
        Intent start = ATestSupport.nextIntent(ATestSupport.signIn("deyang1"));
        ActivityController<MainActivity_Deyang2018> main = Robolectric.buildActivity(MainActivity_Deyang2018.class, start).setup();
        main.get().findViewById(R.id.navi_3).performClick();
        // recreate() replaces the activity, so main.get() now returns the new instance. Exactly
        // one page must show both right after recreation and after another tab switch.
        main.recreate(); // the phone turned
        assertEquals(1, pagesShown(main.get()));
        main.get().findViewById(R.id.navi_2).performClick();
        assertEquals(1, pagesShown(main.get()));
    }

    /** Opens a stage's first mandatory course (each test its own: the server keeps what they do). */
    private static CourseDetailActivity_Deyang2018 firstCourse(int stage, String name) throws Exception {
        // Each call signs in afresh, then taps the first tool cell of the chosen stage to open its
        // course list.
        Activity dispatch = ATestSupport.signIn("deyang1");
        MainActivity_Deyang2018 main = ATestSupport.next(dispatch, MainActivity_Deyang2018.class);
        stageTools(main, stage).findViewById(R.id.learning_tool_cell_01).performClick();
        CourseDualListActivity list = ATestSupport.next(main, CourseDualListActivity.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.class_title) != null);
        ATestSupport.tapText(list, name);
        CourseDetailActivity_Deyang2018 detail = ATestSupport.next(list, CourseDetailActivity_Deyang2018.class);
        // The course is taken as ready once its quiz panel is visible.
        ATestSupport.waitFor(() -> detail.findViewById(R.id.quiz_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The phone's player gets the chapter ready and plays it for the given seconds; once a minute
     * is watched the screen records it and opens the after-class quiz.
     */
    private static void watch(CourseDetailActivity_Deyang2018 detail, int seconds) throws Exception {
        VideoView video = findVideo(detail.findViewById(R.id.player_view));
        // The shadow VideoView does not prepare media, so the captured prepared listener is fired
        // by hand with a new MediaPlayer.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Advances the main looper's clock by the given seconds, letting the screen's timed work
        // run; 70 seconds covers one full minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // A click listener on the start button marks that the watched minute was recorded.
        ATestSupport.waitFor(() -> detail.findViewById(R.id.start_quiz).hasOnClickListeners());
    }

    @Test
    public void watchedMinuteIsRecordedAndOpensTheQuiz() throws Exception {
        CourseDetailActivity_Deyang2018 detail = firstCourse(0, "第一阶段 第1课：课堂提问的艺术");
        assertEquals("已学习0分钟", ((TextView) detail.findViewById(R.id.has_learned_time)).getText().toString());
        // Before anything is watched, the quiz button has no click listener.
        assertEquals(false, detail.findViewById(R.id.start_quiz).hasOnClickListeners());
        watch(detail, 70);
        // A second detail screen is built from the same intent so the learned time is read anew;
        // after 70 seconds it is expected to show one minute.
        CourseDetailActivity_Deyang2018 next = Robolectric.buildActivity(CourseDetailActivity_Deyang2018.class, detail.getIntent()).setup().get();
        ATestSupport.waitFor(() -> "已学习1分钟".contentEquals(((TextView) next.findViewById(R.id.has_learned_time)).getText()));
    }

    /** Starts the after-class quiz from the detail, answers it and hands its result back; returns the quiz's hint. */
    private static String answerQuiz(CourseDetailActivity_Deyang2018 detail, String... answers) throws Exception {
        detail.findViewById(R.id.start_quiz).performClick();
        // The detail screen starts the quiz; its intent is taken here and used to build the quiz
        // activity separately, and it must carry the deyang2018 flag set to true.
        Intent start = ATestSupport.nextIntent(detail);
        assertEquals(true, start.getBooleanExtra("deyang2018", false));
        CourseQuizActivity quiz = Robolectric.buildActivity(CourseQuizActivity.class, start).setup().get();
        ATestSupport.waitFor(() -> quiz.findViewById(R.id.cq_item) != null);
        String hint = ((TextView) quiz.findViewById(R.id.quiz_hint)).getText().toString();
        // Each answer text is found on screen, and the choice icon in its parent row is clicked.
        for (String answer : answers) {
            ((View) ATestSupport.shown(quiz, answer).getParent()).findViewById(R.id.iv_quiz_choice).performClick();
        }
        ATestSupport.tapText(quiz, "提交");
        ATestSupport.waitFor(() -> { // the result's rows, laid out in full on the phone's screen
            ATestSupport.layout(quiz.getWindow().getDecorView());
            return quiz.findViewById(R.id.continue_course) != null;
        });
        ATestSupport.tapText(quiz, "继续学习");
        // The quiz must finish before its result code and intent are read.
        ATestSupport.waitFor(quiz::isFinishing);
        // Delivers the quiz's result to the detail screen as if the started activity had returned.
        shadowOf(detail).receiveResult(start, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        return hint;
    }

    @Test
    public void afterClassQuizFailedOnceIsCountedThenPassedClosesTheQuizPanel() throws Exception {
        CourseDetailActivity_Deyang2018 detail = firstCourse(1, "第二阶段 第1课：课堂提问的艺术");
        watch(detail, 70);
        answerQuiz(detail, "只问好学生", "代替学生回答"); // both wrong: under 60%, the first failure of two allowed
        // After the failed attempt, the quiz panel stays visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.quiz_layout).getVisibility());
        String hint = answerQuiz(detail, "面向全体学生", "留出等待时间", "追问");
        // The second attempt's hint reports one earlier wrong answer, and passing hides the panel.
        assertTrue(hint, hint.contains("您已经答错1次"));
        assertEquals(View.GONE, detail.findViewById(R.id.quiz_layout).getVisibility());
    }

    @Test
    public void thePlayersBackInPortraitHandsTheTimeBack() throws Exception {
        CourseDetailActivity_Deyang2018 detail = firstCourse(0, "第一阶段 第1课：课堂提问的艺术");
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        // The back control is found by its text within the player view, and the first match is
        // clicked.
        detail.findViewById(R.id.player_view).findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(detail.isFinishing());
        // Going back finishes the screen with result code 1020 and a time extra in the result
        // intent.
        assertEquals(1020, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().hasExtra("time"));
    }

    /**
     * Depth-first search that returns the first VideoView under v, or null if there is none; the
     * loop's instanceof test stops at views that are not groups.
     */
    private static VideoView findVideo(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            VideoView found = findVideo(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
