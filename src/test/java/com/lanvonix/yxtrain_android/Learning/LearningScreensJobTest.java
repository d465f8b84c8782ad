/*
 * Exercises the event, homework and reading screens of one stage under Robolectric, each opened
 * directly with the extras the learning tab would give it. Every test signs teacher2 in anew
 * through ATestSupport and builds the screen. It then waits for the list to fill from StubServer,
 * taps a row found by its exact text, and checks the intent started or the next screen's fields.
 * Waiting here also moves the main looper's clock, so timers, countdowns and layout passes run.
 * Two tests reach StubServer directly: one edits a submission row in place and resets it in
 * finally, the other fetches a list itself to read a count.
 */
package com.lanvonix.yxtrain_android.Learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.stubserver.StubServer;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.Learning.event.EventListActivity_17;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkActivity_17;
import com.lanvonix.yxtrain_android.Learning.reading.ContentBrowsingActivity;
import com.lanvonix.yxtrain_android.Learning.reading.ContentReadListActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens a 2017 stage's tools open (events, homework, reading) with the intents the learning
 * tab passes them, for teacher2's first project (stage 1021).
 */
@RunWith(RobolectricTestRunner.class)
public class LearningScreensJobTest {

    /** Waits as the screen runs on: the main looper's clock moves, so layout and timers run. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // ATestSupport.waitFor still bounds the whole wait at ten seconds of wall time. Each poll
        // first advances the main looper's clock by 50 ms, which fires delayed posts that plain
        // idling would leave queued.
        ATestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /**
     * Searches depth first from root, the view itself before its children, and returns the first
     * TextView whose characters equal text, or null. Visibility is not checked, so a hidden match
     * is returned too.
     */
    private static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Only a ViewGroup has children to descend into; any other non-matching view ends its
        // branch with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity activity, String text) throws Exception {
        // The list may be null on a screen without this id, and its adapter may not be set yet. In
        // either case the guard below skips the scroll and only the text search runs.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> {
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // A RecyclerView creates views only for rows it lays out. Scrolling to the last
                // position brings rows near the end into the view tree, where shown can find them.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the row may be further down
            }
            return shown(activity.getWindow().getDecorView(), text) != null;
        });
        // The text is found again after the wait because the lambda's result is only a boolean. It
        // must sit inside the list: climbing from a view outside it never meets a RecyclerView
        // parent.
        View v = shown(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // The item view, the RecyclerView's direct child, is the one clicked, so the adapter's
        // listener on the row's root runs and not a click on the bare TextView.
        v.performClick();
    }

    /**
     * Signing in before every screen gives each test a fresh session from the seed user. setClass
     * then points the caller's intent at screen, so callers supply only extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        ATestSupport.signInToMain("teacher2");
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    @Test
    public void eventListShowsTheStagesEventsOfTheUsersSubject() throws Exception {
        EventListActivity_17 events = open(EventListActivity_17.class, new Intent().putExtra("stageId", "1021")
                .putExtra("segmentId", 1203).putExtra("studyId", 1103));
        tapRow(events, "教学反思分享");
        Intent detail = ATestSupport.nextStarted(events);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the filter's subjects list 语文 once, as it has one id in every stage
        waitFor(() -> "数学".contentEquals(((TextView) events.findViewById(R.id.course_subject_content)).getText()));
        events.findViewById(R.id.select_button).performClick();
        // The popup is taken from the application shadow as the most recently shown PopupWindow;
        // its second-level list holds the subjects.
        RecyclerView subjects = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView_filter_second_module);
        // Waiting for more than one child means the subject rows have been bound, not just the
        // list's first row.
        waitFor(() -> subjects.getChildCount() > 1);
        int chinese = 0;
        for (int i = 0; i < subjects.getChildCount(); i++) {
            // Each child row adds one if any view in its subtree shows 语文. A subject repeated once
            // per stage would make the count 2, not 1.
            chinese += shown(subjects.getChildAt(i), "语文") != null ? 1 : 0;
        }
        assertEquals(1, chinese);
    }

    @Test
    public void eventDetailShowsTheRowsParticipantCountAndTheEventsStageAndSubject() throws Exception {
        EventListActivity_17 events = open(EventListActivity_17.class, new Intent().putExtra("stageId", "1021")); // all subjects
        tapRow(events, "同课异构研讨");
        // The row is found again after the tap because the list screen stays open and keeps its
        // rows. Its participant text, such as "1人参与", becomes "1人" once 参与 is dropped, and the
        // detail page must show that.
        View row = shown(events.getWindow().getDecorView(), "同课异构研讨");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        String joined = ((TextView) row.findViewById(R.id.tv_to_count)).getText().toString(); // "1人参与"
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, ATestSupport.nextStarted(events))
                .setup().get();
        View page = detail.getWindow().getDecorView();
        // 小学 appears only after the event detail has loaded, so the later reads see the loaded
        // stage and subject rather than placeholders.
        waitFor(() -> shown(page, "小学") != null);
        assertEquals(joined.replace("参与", ""), ((TextView) detail.findViewById(R.id.tv_joined_number)).getText().toString());
        // each value beside its label: the school stage 小学, the subject 语文
        assertEquals("学段", ((TextView) ((ViewGroup) shown(page, "小学").getParent()).getChildAt(0)).getText().toString());
        assertEquals("学科", ((TextView) ((ViewGroup) shown(page, "语文").getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void homeworkListOpensAnUnsubmittedHomeworkAsUnfinished() throws Exception {
        HomeworkActivity_17 homework = open(HomeworkActivity_17.class, new Intent().putExtra("stageId", "1021")
                .putExtra("toolId", "203").putExtra("isFromSummary", false));
        tapRow(homework, "教学设计一份");
        Intent info = ATestSupport.nextStarted(homework);
        assertEquals(HomeworkInfoActivity.class.getName(), info.getComponent().getClassName());
        HomeworkInfoActivity screen = Robolectric.buildActivity(HomeworkInfoActivity.class, info).setup().get();
        assertEquals("作业状态   未完成", ((TextView) screen.findViewById(R.id.tv_homework_style)).getText().toString());
        assertEquals("截止日期   无", ((TextView) screen.findViewById(R.id.tv_enddate)).getText().toString());
    }

    @Test
    public void aMarkedHomeworkShowsItsScoreInTheListAndOnItsPage() throws Exception {
        // The row object from StubServer's store is edited in place, so the next list request
        // answers with the new score. The finally block puts null back whether or not the
        // assertions pass.
        com.alibaba.fastjson.JSONObject mine = StubServer.start().store.row("submissions", "id", "7001");
        try {
            mine.put("score", "90");
            HomeworkActivity_17 homework = open(HomeworkActivity_17.class, new Intent().putExtra("stageId", "1021")
                    .putExtra("toolId", "203").putExtra("isFromSummary", false));
            // Waiting for the row text "90分" checks that the list appends 分 to the score before
            // the detail is opened.
            tapRow(homework, "90分");
            HomeworkInfoActivity screen = Robolectric.buildActivity(HomeworkInfoActivity.class,
                    ATestSupport.nextStarted(homework)).setup().get();
            assertEquals("90", ((TextView) screen.findViewById(R.id.tv_homework_score)).getText().toString());
            // a half point
            mine.put("score", "85.5");
            // A second sign-in and a new list screen make the list fetch again, so the "85.5分" row
            // can only come from the changed row, not from the first screen's data.
            HomeworkActivity_17 again = open(HomeworkActivity_17.class, new Intent().putExtra("stageId", "1021")
                    .putExtra("toolId", "203").putExtra("isFromSummary", false));
            tapRow(again, "85.5分");
        } finally {
            mine.put("score", null);
        }
    }

    @Test
    public void readingIsMarkedReadAfterItsCountdown() throws Exception {
        ContentReadListActivity list = open(ContentReadListActivity.class, new Intent().putExtra("stageId", "1021")
                .putExtra("toolId", "222").putExtra("layerId", "0").putExtra("themeId", "0"));
        tapRow(list, "研修指南");
        Intent read = ATestSupport.nextStarted(list);
        assertEquals(ContentBrowsingActivity.class.getName(), read.getComponent().getClassName());
        ContentBrowsingActivity content = Robolectric.buildActivity(ContentBrowsingActivity.class, read).setup().get();
        // One call advances the looper by eleven seconds and runs every countdown tick due in that
        // span, so the read button is tapped after the ten-second countdown has ended.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // the page must stay open ten seconds
        content.findViewById(R.id.tv_i_have_read).performClick();
        // The screen finishing is the sign that the read report has completed before the server is
        // asked.
        waitFor(content::isFinishing);
        // The list is fetched with the signed-in user's token straight from StubServer, outside
        // the app. The raw JSON text is searched, so the check does not rely on how the app parses
        // the reply.
        String url = StubServer.BASE + "peixun/reading/list?projectid=102&stageid=1021&toolid=222&token="
                + UserInfoMrg.getInstance().getToken();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"userfinishnum\":1"));
        }
    }
}
