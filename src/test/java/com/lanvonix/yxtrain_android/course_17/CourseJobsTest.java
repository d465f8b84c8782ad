/*
 * Runs the course screens end to end under Robolectric against the StubServer, whose store the
 * tests read and change in the same JVM, signing in as teacher2 first in each test. Screens are
 * built with Robolectric controllers. Helpers walk the decor view tree by id, advance the main
 * looper while polling a condition, and drive the shadowed VideoView by hand, because nothing
 * prepares or plays media on its own. Some tests read server replies over HTTP with the stored
 * token. Others add chapter items or quiz answers to the server's store and remove them in a
 * finally block, so later tests see course 3007 unchanged. Where one screen opens another, the old
 * screen is paused before the new one is built and stopped after it.
 */
package com.lanvonix.yxtrain_android.course_17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.stubserver.StubServer;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.course.comment.CourseVideoCommentActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseListMandatoryActivity;
import com.lanvonix.yxtrain_android.course_17.quiz.CourseQuizActivity;
import com.lanvonix.yxtrain_android.course_17.selectcenter.SelectCenterHistoryActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The 2017 course pages: the stage's course list, the course detail with its player, in-video
 * quiz and comments, and the course quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Walks the tree depth first. It appends root, then every descendant whose id equals id, to
     * into in tree order and returns into. Children are searched even under a match, so nested
     * matches are found too. With View.NO_ID it collects every view that has no id set.
     */
    private static List<View> views(View root, int id, List<View> into) {
        if (root.getId() == id) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, into);
            }
        }
        return into;
    }

    /**
     * Starts from the decor view, so it finds views anywhere in the window and not only in the
     * content view. Each call returns a fresh list.
     */
    private static List<View> views(Activity activity, int id) {
        return views(activity.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /**
     * setup() takes the screen through create, start and resume, so it is showing when returned.
     * The course id goes in as a String extra and is_selected as "1".
     */
    private static ActivityController<CourseDetailActivity_17_new> openCourse(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity_17_new.class)
                .putExtra("courses_id", id).putExtra("is_selected", "1");
        return Robolectric.buildActivity(CourseDetailActivity_17_new.class, intent).setup();
    }

    /**
     * Searches only the views under player_view that have no id. It returns the first VideoView in
     * tree order, or null while the player has not built one yet, so callers poll until the result
     * is non-null.
     */
    private static VideoView video(Activity activity) {
        for (View v : views(activity.findViewById(R.id.player_view), View.NO_ID, new ArrayList<>())) {
            if (v instanceof VideoView) {
                return (VideoView) v;
            }
        }
        return null;
    }

    /**
     * Returns the body as UTF-8 text. The path must already hold a query, because the token is
     * appended with "&": "peixun/course/history?projectid=102&..." gets "&token=" plus the
     * signed-in user's token.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(StubServer.BASE + path + "&token=" + UserInfoMrg.getInstance().getToken())
                .openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits as the screen runs on: the main looper's clock moves, so layout and timers run. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // On each poll the main looper's clock first moves 50 ms and whatever falls due runs. Then
        // the condition is checked, so posted layout work, timers and callbacks delivered to the
        // main thread advance between checks.
        ATestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Scrolls the screen's list to its last row, as a user does. */
    private static boolean lastRowShown(Activity activity) {
        // Always returns true, so it can stand first in a && wait condition just to scroll before
        // the real check. Scrolling to the last position makes the list bind its final rows, where
        // buttons such as submit or continue sit.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        return true;
    }

    @Test
    public void stageCourseListOpensACourse() throws Exception {
        ATestSupport.signInToMain("teacher2");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CourseListMandatoryActivity.class)
                .putExtra("stageId", "1021").putExtra("segmentId", 1203).putExtra("studyId", 1103)
                .putExtra("layerId", "0").putExtra("themeId", "0");
        CourseListMandatoryActivity activity = Robolectric.buildActivity(CourseListMandatoryActivity.class, list)
                .setup().get();
        // Rows are bound only after layout, so the wait repeats until at least one class_title
        // exists. The first one in tree order is taken as the first course row.
        waitFor(() -> lastRowShown(activity) && !views(activity, R.id.class_title).isEmpty());
        TextView course = (TextView) views(activity, R.id.class_title).get(0);
        assertEquals("第一阶段 第2课：核心素养与教学设计", course.getText().toString());
        ((View) course.getParent()).performClick();
        // The click goes to the row, which is the title's parent. The intent it starts must name
        // the detail screen and carry the course id as a String extra.
        Intent detail = ATestSupport.nextStarted(activity);
        assertEquals(CourseDetailActivity_17_new.class.getName(), detail.getComponent().getClassName());
        assertEquals("3007", detail.getStringExtra("courses_id"));
    }

    @Test
    public void courseHistoryTurnedWithThePhoneStillShowsOneList() throws Exception {
        ATestSupport.signInToMain("teacher2");
        Intent history = new Intent(RuntimeEnvironment.getApplication(), SelectCenterHistoryActivity.class)
                .putExtra("selectstageId", "223").putExtra("layerId", "0").putExtra("themeId", "0");
        ActivityController<SelectCenterHistoryActivity> screen =
                Robolectric.buildActivity(SelectCenterHistoryActivity.class, history).setup();
        // recreate() destroys and rebuilds the activity the way a configuration change such as
        // rotation does. Exactly one child in the container shows that the list was not added
        // again on top of the one restored.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.fragment_courselist_container)).getChildCount());
    }

    /** Plays course 3007's first chapter to second 5, where its quiz is due, and returns the quiz dialog. */
    private static Dialog inVideoQuiz(CourseDetailActivity_17_new activity) throws Exception {
        // The VideoView appears, and gets its path, only after the course detail has loaded, so
        // the wait checks both.
        waitFor(() -> video(activity) != null
                && ((ShadowVideoView) Shadow.extract(video(activity))).getVideoPath() != null);
        VideoView video = video(activity);
        ShadowVideoView player = Shadow.extract(video);
        assertEquals("http://127.0.0.1:18080/files/video_3007_1.mp4", player.getVideoPath());
        // the phone's player prepares the chapter and plays to second 5, where the chapter's quiz is due
        player.setDuration(60000);
        player.getOnPreparedListener().onPrepared(null);
        video.seekTo(5000);
        // Each poll moves the clock a full second on top of waitFor's 50 ms, so the screen's timed
        // checks run at the 5 s position. A dialog only counts when it is showing and holds
        // tv_quiz_content.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Dialog quiz = ShadowDialog.getLatestDialog();
            return quiz != null && quiz.isShowing() && quiz.findViewById(R.id.tv_quiz_content) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playingACourseAsksItsInVideoQuizAndRecordsTheWatchedTime() throws Exception {
        ATestSupport.signInToMain("teacher2");
        ActivityController<CourseDetailActivity_17_new> screen = openCourse("3007");
        CourseDetailActivity_17_new activity = screen.get();
        Dialog quiz = inVideoQuiz(activity);
        // Picks the first choice, which this course's data makes the right one, as the answers
        // cleaned up in finally show.
        views(quiz.getWindow().getDecorView(), R.id.iv_quiz_choice, new ArrayList<>()).get(0).performClick();
        TextView confirm = (TextView) quiz.findViewById(R.id.tv_confirm);
        // The first confirm submits the choice. The button's text then becomes the
        // class_quiz_answer_right string, and a second click closes the dialog.
        confirm.performClick();
        waitFor(() -> activity.getString(R.string.class_quiz_answer_right).contentEquals(confirm.getText()));
        confirm.performClick();
        assertFalse(quiz.isShowing());
        // leaving the screen sends the seconds played to the server
        screen.pause();
        // The history list is polled until it names course 3007, which shows the pause reached the
        // server. Stop and destroy then end the first screen before a second one is opened.
        waitFor(() -> get("peixun/course/history?projectid=102&stageid=1021&page=1&limit=20").contains("3007"));
        screen.stop().destroy();
        try {
            // reopened, the course plays past the quiz answered right: it doesn't pop up again
            CourseDetailActivity_17_new again = openCourse("3007").get();
            // mQuizList is private, so it is read through reflection. Waiting until its first quiz
            // has content makes sure the quizzes have loaded, so a missing dialog at second 5
            // means the right answer was remembered, not that the quiz was unknown.
            java.lang.reflect.Field quizzes = CourseDetailActivity_17_new.class.getDeclaredField("mQuizList");
            quizzes.setAccessible(true);
            List<?> list = (List<?>) quizzes.get(again);
            waitFor(() -> video(again) != null && !list.isEmpty()
                    && ((CourseDetailActivity_17_new.SuiTangLiangQuestion) list.get(0)).getQuizContent() != null);
            ShadowVideoView player = Shadow.extract(video(again));
            player.setDuration(60000);
            player.getOnPreparedListener().onPrepared(null);
            video(again).seekTo(5000);
            // Runs three seconds of clock at once, more than the one-second steps in which the
            // quiz appeared the first time.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            assertFalse(latest.isShowing() && latest.findViewById(R.id.tv_quiz_content) != null);
        } finally { // the right answers are this test's own
            // Deletes every stored answer marked correct for course 3007 and user 1002, even when
            // an assertion above failed, so other tests that play the course are asked the quiz
            // again.
            StubServer.start().store.table("quizAnswers").removeIf(a -> {
                com.alibaba.fastjson.JSONObject x = (com.alibaba.fastjson.JSONObject) a;
                return x.getBooleanValue("correct") && "3007".equals(x.getString("cid")) && "1002".equals(x.getString("uid"));
            });
        }
    }

    @Test
    public void aWrongInVideoAnswerIsMarkedAndTheCourseGoesOn() throws Exception {
        ATestSupport.signInToMain("teacher2");
        CourseDetailActivity_17_new activity = openCourse("3007").get();
        Dialog quiz = inVideoQuiz(activity);
        views(quiz.getWindow().getDecorView(), R.id.iv_quiz_choice, new ArrayList<>()).get(1).performClick(); // 只问好学生
        TextView confirm = (TextView) quiz.findViewById(R.id.tv_confirm);
        confirm.performClick();
        // the course doesn't force a right answer: the wrong choice is marked, and the button goes on
        waitFor(() -> activity.getString(R.string.class_quiz_answer_right).contentEquals(confirm.getText()));
        // The second tv_quiz_choice_content in tree order belongs to the picked choice, and its
        // text gains 错误 after the confirm.
        TextView wrong = (TextView) views(quiz.getWindow().getDecorView(), R.id.tv_quiz_choice_content, new ArrayList<>()).get(1);
        assertEquals("只问好学生 错误", wrong.getText().toString());
        confirm.performClick();
        assertFalse(quiz.isShowing());
    }

    @Test
    public void thePlayersBackButtonLeavesTheCourseWithTheTimeResult() throws Exception {
        ATestSupport.signInToMain("teacher2");
        CourseDetailActivity_17_new activity = openCourse("3007").get();
        waitFor(() -> video(activity) != null);
        // The back control has no id, so it is found by its text 返回 among the player's views that
        // have no id. Every match is clicked.
        for (View v : views(activity.findViewById(R.id.player_view), View.NO_ID, new ArrayList<>())) {
            if (v instanceof TextView && "返回".contentEquals(((TextView) v).getText())) {
                v.performClick(); // in portrait
            }
        }
        assertTrue(activity.isFinishing());
        // The screen must be finishing and must have set result code 1020 for its caller.
        assertEquals(1020, shadowOf(activity).getResultCode());
    }

    /** Opens course 3006's quiz once its questions show. */
    private static CourseQuizActivity openCourseQuiz() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseQuizActivity.class)
                .putExtra("courseId", "3006");
        CourseQuizActivity activity = Robolectric.buildActivity(CourseQuizActivity.class, intent).setup().get();
        // Course 3006 has five choice images in all: two for question 1 and three for question 2,
        // as the picks in the quiz test show. The wait ends once all five are bound.
        waitFor(() -> views(activity, R.id.iv_quiz_choice).size() == 5);
        return activity;
    }

    /** Picks the choices at the given places and submits; returns once the result shows. */
    private static void answer(CourseQuizActivity activity, int... picks) throws Exception {
        // The choices are collected once, before scrolling, and picked by their index in tree
        // order: question 1's choices first, then question 2's. For example, picks 0, 2, 3 are
        // question 1 answer 1 and question 2 answers 1 and 2.
        List<View> choices = views(activity, R.id.iv_quiz_choice);
        for (int pick : picks) {
            choices.get(pick).performClick();
        }
        // The submit button is in the list's last row, so the list is scrolled until that row is
        // bound. After the submit the result page replaces the question rows, and the button's
        // absence marks the end.
        waitFor(() -> lastRowShown(activity) && activity.findViewById(R.id.submit_button) != null);
        activity.findViewById(R.id.submit_button).performClick();
        waitFor(() -> activity.findViewById(R.id.submit_button) == null);
    }

    @Test
    public void courseQuizFailsWithWrongAnswersAndPassesWithAllRight() throws Exception {
        ATestSupport.signInToMain("teacher2");
        // question 1: answer 2 (wrong); question 2: answer 1 alone (wrong)
        CourseQuizActivity failed = openCourseQuiz();
        // Both answers are wrong, so 0 of 2 questions are right, which gives the 0% rate checked
        // below.
        answer(failed, 1, 2);
        assertEquals("未通过", ((TextView) failed.findViewById(R.id.quiz_result_title)).getText().toString());
        assertEquals("0%", ((TextView) failed.findViewById(R.id.tv_write_percent)).getText().toString());
        // The label is the first child of the percentage view's parent.
        assertEquals("正确率", ((TextView) ((ViewGroup) failed.findViewById(R.id.tv_write_percent).getParent()).getChildAt(0))
                .getText().toString());
        waitFor(() -> lastRowShown(failed) && failed.findViewById(R.id.continue_course) != null);
        failed.findViewById(R.id.continue_course).performClick();
        // The default of -1 makes a missing extra fail instead of passing as status 0. Leaving a
        // failed quiz through continue_course reports 0.
        assertEquals(0, shadowOf(failed).getResultIntent().getIntExtra("quizStatus", -1));

        CourseQuizActivity activity = openCourseQuiz();
        // Reopened, the screen shows the saved last attempt: the right and wrong counts of the
        // failed try and a submit time in yyyy-MM-dd HH:mm:ss form. The regex checks that form
        // without fixing the clock.
        String last = ((TextView) activity.findViewById(R.id.quiz_result)).getText().toString();
        assertTrue(last, last.matches("答对0题，答错2题，提交于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")); // the last try's counts and time
        answer(activity, 0, 2, 3); // question 1: answer 1; question 2: answers 1 and 2
        waitFor(() -> activity.findViewById(R.id.continue_course) != null);
        activity.findViewById(R.id.continue_course).performClick();
        assertTrue(activity.isFinishing());
        // A pass finishes the screen with result code 1024 and quizStatus 1. The default of 0 here
        // makes a missing extra fail.
        assertEquals(1024, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("quizStatus", 0));
    }

    /** Adds an item to course 3007's first chapter on the stand-in; the test takes it out again. */
    private static com.alibaba.fastjson.JSONObject addTo3007(String name, String type, String file) {
        com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
        item.put("chapter_name", name);
        item.put("type", type);
        // The url points at the named file under the server's files path. The tests pass type "1"
        // with a PDF, which opens PDFViewActivity, and type "3" with an MP3, which opens
        // AudioActivity.
        item.put("url", StubServer.BASE + "files/" + file);
        item.put("duration", "0");
        item.put("sgqz", "");
        // The item goes into the server's fragments array, so later requests for the course
        // include it. The object is returned so that callers can pass it to remove in their
        // finally blocks.
        fragmentsOf3007().add(item);
        return item;
    }

    private static com.alibaba.fastjson.JSONArray fragmentsOf3007() {
        // addTo3007 and the finally blocks edit the array returned here to change what the server
        // sends for course 3007's first chapter.
        return StubServer.start().store.row("courses", "id", "3007").getJSONArray("chapters")
                .getJSONObject(0).getJSONArray("fragments");
    }

    /** The chapter list's row with that title, once the user has scrolled it into view. */
    private static View chapterRow(Activity activity, String title) throws Exception {
        // One-element arrays carry the found row and the scroll counter out of the lambda, because
        // locals a lambda captures must be effectively final.
        View[] row = new View[1];
        int[] shown = {0};
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // Each poll scrolls to the next position and wraps with %. With 4 rows the polls
                // go 0, 1, 2, 3, 0, so a row that starts off screen gets bound at some point.
                list.scrollToPosition(shown[0]++ % list.getAdapter().getItemCount());
            }
            // Every bound title is checked. If more than one matches, the last in tree order is
            // kept.
            for (View v : views(activity, R.id.details_fragments_title)) {
                if (title.contentEquals(((TextView) v).getText())) {
                    row[0] = v;
                }
            }
            return row[0] != null;
        });
        View r = row[0];
        // The title view has no click listener of its own. The climb stops at the first ancestor
        // that has one, which is the row a user taps.
        while (!r.hasOnClickListeners()) {
            r = (View) r.getParent();
        }
        return r;
    }

    /** The phone's player prepares the chapter shown and plays it on at that second for two seconds. */
    private static void playsAt(CourseDetailActivity_17_new activity, int second) throws Exception {
        waitFor(() -> video(activity) != null
                && ((ShadowVideoView) Shadow.extract(video(activity))).getVideoPath() != null);
        ShadowVideoView player = Shadow.extract(video(activity));
        player.setDuration(60000);
        player.getOnPreparedListener().onPrepared(null);
        // The second is turned into milliseconds, so second 20 gives seekTo(20000). The two
        // seconds of clock then let the screen's timers run at that position.
        video(activity).seekTo(second * 1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void aVideoWatchedOnAfterAPdfChapterGoesOnFromWhereItWasLeft() throws Exception {
        ATestSupport.signInToMain("teacher2");
        com.alibaba.fastjson.JSONObject pdf = addTo3007("1.2 课程讲义", "1", "guide.pdf");
        try {
            ActivityController<CourseDetailActivity_17_new> screen = openCourse("3007");
            CourseDetailActivity_17_new activity = screen.get();
            playsAt(activity, 20);
            chapterRow(activity, "1.2 课程讲义").performClick();
            assertEquals(PDFViewActivity.class.getName(), ATestSupport.nextStarted(activity).getComponent().getClassName());
            // back from the PDF, the user watches the first chapter on to second 40, then the second chapter
            screen.pause().stop();
            // Pause and stop, then restart and resume, take the screen through leaving for the PDF
            // and coming back, without building the PDF screen.
            screen.restart().resume();
            playsAt(activity, 40);
            chapterRow(activity, "2.1 课堂实例").performClick();
            waitFor(() -> "http://127.0.0.1:18080/files/video_3007_2.mp4"
                    .equals(((ShadowVideoView) Shadow.extract(video(activity))).getVideoPath()));
            // the first chapter again: it goes on at second 40, where the user left it
            chapterRow(activity, "1.1 课程导入").performClick();
            waitFor(() -> "http://127.0.0.1:18080/files/video_3007_1.mp4"
                    .equals(((ShadowVideoView) Shadow.extract(video(activity))).getVideoPath()));
            ((ShadowVideoView) Shadow.extract(video(activity))).getOnPreparedListener().onPrepared(null);
            // Calling the prepared listener for the reloaded chapter must put the position back at
            // 40000 ms, not at 20000 from before the PDF.
            assertEquals(40000, video(activity).getCurrentPosition());
        } finally {
            // Runs even if the test fails, so the PDF item is gone from course 3007's first
            // chapter for the other tests.
            fragmentsOf3007().remove(pdf);
        }
    }

    @Test
    public void aPdfChapterNotReadYetOpens() throws Exception {
        ATestSupport.signInToMain("teacher2");
        com.alibaba.fastjson.JSONObject pdf = addTo3007("1.2 课程讲义", "1", "guide.pdf");
        pdf.put("record", ""); // the server has no record for it yet
        try {
            CourseDetailActivity_17_new activity = openCourse("3007").get();
            chapterRow(activity, "1.2 课程讲义").performClick();
            Intent read = ATestSupport.nextStarted(activity);
            assertEquals(PDFViewActivity.class.getName(), read.getComponent().getClassName());
        } finally {
            fragmentsOf3007().remove(pdf);
        }
    }

    @Test
    public void theTimeListenedToAnAudioChapterIsRecorded() throws Exception {
        ATestSupport.signInToMain("teacher2");
        com.alibaba.fastjson.JSONObject audio = addTo3007("1.2 课程音频", "3", "langdu.mp3");
        audio.put("record", ""); // not listened to yet
        try {
            ActivityController<CourseDetailActivity_17_new> screen = openCourse("3007");
            CourseDetailActivity_17_new activity = screen.get();
            // Reads the current watched total for course 3007 and user 1002 first, or 0 if there
            // is no record. The check below then looks for a rise of exactly 3, whatever earlier
            // tests left.
            com.alibaba.fastjson.JSONObject before = StubServer.start().store.table("courseRecords").stream()
                    .map(r -> (com.alibaba.fastjson.JSONObject) r)
                    .filter(r -> "3007".equals(r.getString("cid")) && "1002".equals(r.getString("uid")))
                    .findFirst().orElse(null);
            int watched = before == null ? 0 : before.getIntValue("watched");
            chapterRow(activity, "1.2 课程音频").performClick();
            Intent listen = ATestSupport.nextStarted(activity);
            assertEquals(AudioActivity.class.getName(), listen.getComponent().getClassName());
            // The course screen is paused before the audio screen is built and stopped after it,
            // the order Android uses when one activity starts another.
            screen.pause();
            ActivityController<AudioActivity> player = Robolectric.buildActivity(AudioActivity.class, listen).setup();
            screen.stop();
            // on mobile data the user chooses to listen all the same; the track plays for three seconds
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // audioView is a VideoView, so its shadow is prepared by hand just like the course
            // player's.
            ShadowVideoView track = Shadow.extract(player.get().findViewById(R.id.audioView));
            track.setDuration(60000);
            track.getOnPreparedListener().onPrepared(null);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // leaving the audio sends the three seconds to the server
            player.pause();
            // Polls the store until the record reads watched + 3. For example, 12 before must
            // become 15; any other value keeps the wait going.
            waitFor(() -> StubServer.start().store.table("courseRecords").stream()
                    .map(r -> (com.alibaba.fastjson.JSONObject) r)
                    .anyMatch(r -> "3007".equals(r.getString("cid")) && "1002".equals(r.getString("uid"))
                            && r.getIntValue("watched") == watched + 3));
        } finally {
            fragmentsOf3007().remove(audio);
        }
    }

    @Test
    public void commentWrittenOnACourseIsListed() throws Exception {
        ATestSupport.signInToMain("teacher2");
        CourseDetailActivity_17_new activity = openCourse("3008").get();
        waitFor(() -> activity.findViewById(R.id.btn_add) != null);
        // btn_add must start CourseVideoCommentActivity. Robolectric only records that start, so
        // the test builds the comment screen from the same intent.
        activity.findViewById(R.id.btn_add).performClick();
        Intent write = ATestSupport.nextStarted(activity);
        assertEquals(CourseVideoCommentActivity.class.getName(), write.getComponent().getClassName());
        CourseVideoCommentActivity compose = Robolectric.buildActivity(CourseVideoCommentActivity.class, write)
                .setup().get();
        ((TextView) compose.findViewById(R.id.comment_edit)).setText("信息技术用得很好");
        // title_right sends the comment. Once the screen finishes, course 3008's comments must
        // list the text.
        compose.findViewById(R.id.title_right).performClick();
        waitFor(compose::isFinishing);
        assertTrue(get("peixun/course/comments?courseId=3008&id=0&offset=20").contains("信息技术用得很好"));
    }
}
