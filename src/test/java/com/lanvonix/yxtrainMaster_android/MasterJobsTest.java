/*
 * Robolectric tests drive the master app's screens as a signed-in leader, starting from the home
 * screen that the dispatch screen opens and tapping through tiles, tabs, filters and dialogs. They
 * check what appears in views, toasts, started intents and the local store. The server starts once
 * for the class, and a fresh sign-in runs before each test; most tests begin at main(), which
 * builds a new home screen from the dispatch screen's started intent. The helpers tile, filter,
 * withText, homeworkList and inSecondProject repeat the user steps that several tests share. Tests
 * that change shared state, such as the stub store or the course-id singleton, put it back
 * afterwards.
 */
package com.lanvonix.yxtrainMaster_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.acivity.workshop.WorkshopDetailActivity;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.ui.activity.AssessmentActivity_Master;
import com.lanvonix.yxtrainMaster_android.assessment.ui.activity.AssessmentScoreActivity_Master;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeDetailActivity_Master;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeManagerActivity_Master;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.alibaba.fastjson.JSON;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.yxtrainMaster_android.briefing.activity.BriefingManagerActivity_Master;
import com.lanvonix.yxtrainMaster_android.course.activity.CourseActivity_Master;
import com.lanvonix.yxtrainMaster_android.course.activity.CourseAllActivity_Master;
import com.lanvonix.yxtrainMaster_android.homework.ui.activity.HomeWorkDetaiActivity_Master;
import com.lanvonix.yxtrainMaster_android.homework.ui.activity.HomeWorkManagerActivity_Master;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity.HomeWorkSetActivity_Master;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity.HomeWorkSetDetaiActivity_Master;
import com.lanvonix.yxtrainMaster_android.learningStatistics.activity.MainStatisticsActivity;
import com.lanvonix.yxtrainMaster_android.learningStatistics.activity.MemberExamDetailActivity;
import com.lanvonix.yxtrainMaster_android.offlineEvent.activity.OffLineActivity;
import com.lanvonix.yxtrainMaster_android.offlineEvent.activity.OffLineDetailActivity;
import com.lanvonix.yxtrainMaster_android.onlineEvent.activity.OnLineActivity;
import com.lanvonix.yxtrainMaster_android.onlineEvent.activity.OnLineDetailActivity;
import com.lanvonix.yxtrainMaster_android.preheat.activity.PreHeatActivity;
import com.lanvonix.yxtrainMaster_android.preheat.activity.SchemeDetailActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.lanvonix.refreshview.XRefreshView;

/**
 * The 2017 master project's screens for a signed-in workshop leader (seed user leader1).
 */
@RunWith(RobolectricTestRunner.class)
public class MasterJobsTest {

    /**
     * Screen returned by the per-test sign-in; main() and several tests build the home screen from
     * the intent it started, so it must be set before any of them runs.
     */
    private Activity dispatch;

    /**
     * Runs once before any test in the class, so every sign-in and screen load that follows talks
     * to the same running server and its data.
     */
    @BeforeClass
    public static void server() {
        ATestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        // Signing in before each test gives every test its own dispatch screen, so no test depends
        // on screens left over from another.
        dispatch = ATestSupport.signIn("leader1");
    }

    @Test
    public void noticeTileOpensTheNoticeWithItsContent() throws Exception {
        final NoticeManagerActivity_Master list = tile(main(), "通知", NoticeManagerActivity_Master.class);
        final ListView listView = (ListView) list.findViewById(R.id.course_listView);
        // The list fills later than onCreate; clicking before the adapter has a row would make
        // getView(0, ...) fail, so the wait needs at least one row.
        ATestSupport.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        // The first row's view comes from the adapter itself and is clicked at position 0 with id
        // 0, the same as a tap on the top notice.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        final NoticeDetailActivity_Master detail = ATestSupport.next(list, NoticeDetailActivity_Master.class);
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_notice_report);
        // The detail screen shows the notice as a single recycler row, so the count must reach
        // exactly 1 before that row is read.
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only during layout; without this step getChildAt(0)
        // would return null.
        ATestSupport.layout(rows);
        TextView content = (TextView) rows.getChildAt(0).findViewById(R.id.notice_detail_content);
        assertTrue(content.getText().length() > 0);
    }

    @Test
    public void briefingTileOpensTheBriefAndCountsTheLeadersView() throws Exception {
        // The same home screen is kept so its tile can be tapped a second time once the brief has
        // been viewed.
        MainActivity_Master main = main();
        BriefingManagerActivity_Master list = tile(main, "简报", BriefingManagerActivity_Master.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.briefing_item_title) != null);
        assertEquals("2018.04.15", ((TextView) list.findViewById(R.id.briefing_item_date)).getText().toString());
        ATestSupport.tapText(list, "第一期研修简报");
        NoticeDetailActivity_Master brief = ATestSupport.next(list, NoticeDetailActivity_Master.class);
        final RecyclerView rows = (RecyclerView) brief.findViewById(R.id.recycler_notice_report);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The brief's body text must be on screen; this marks the view that the count below is
        // expected to show.
        ATestSupport.shown(brief, "本期简报介绍研修进展。");
        // Reopening the list from the same home screen loads it again, so the view counter now
        // includes the visit made just above.
        BriefingManagerActivity_Master again = tile(main, "简报", BriefingManagerActivity_Master.class);
        ATestSupport.waitFor(() -> again.findViewById(R.id.briefing_item_count) != null);
        // One view by this leader turns the counter into "浏览 1".
        assertEquals("浏览 1", ((TextView) again.findViewById(R.id.briefing_item_count)).getText().toString());
    }

    @Test
    public void scoringAMemberShowsOnTheRatingListAndTheLeadersAssessTab() throws Exception {
        // Kept because its intent is reused below to build a second home screen that loads the
        // updated score.
        MainActivity_Master first = main();
        AssessmentActivity_Master list = tile(first, "综合评定", AssessmentActivity_Master.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.assessment_recyclerView);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        ATestSupport.layout(rows);
        // The first row is a letter title; the member rows follow it.
        View member = rows.getChildAt(1);
        member.performClick();
        AssessmentScoreActivity_Master score = ATestSupport.next(list, AssessmentScoreActivity_Master.class);
        ((EditText) score.findViewById(R.id.score_edit)).setText("88");
        // The title bar's right button confirms the score entered in the edit box.
        score.findViewById(R.id.title_right).performClick();
        // An emptied score box is the sign that the save finished and the screen reset, so the
        // rating list can then be read.
        ATestSupport.waitFor(() -> ((EditText) score.findViewById(R.id.score_edit)).getText().length() == 0);
        // Lays out the list again so that row 1 shows the new score before it is read.
        ATestSupport.layout(rows);
        assertEquals("88", ((TextView) rows.getChildAt(1).findViewById(R.id.assessment_item_score)).getText().toString());
        // The assess tab shows what the home page last loaded: the leader's one member is rated.
        MainActivity_Master main = Robolectric.buildActivity(MainActivity_Master.class, first.getIntent()).setup().get();
        // The home grid's adapter appears only after the home data has loaded, and the score and
        // pass views below depend on that data.
        ATestSupport.waitFor(() -> ((RecyclerView) main.findViewById(R.id.fdrw_recyclerView)).getAdapter() != null);
        // the home's result follows the leader's score: a pass at 60 of 100, else not yet while the project runs
        double mine = Double.parseDouble(((TextView) main.findViewById(R.id.current_score)).getText().toString());
        // Worked case: a current score of 59.5 gives "暂未通过" and 60.0 gives "通过", so the expected
        // text comes from the same number the screen shows.
        assertEquals(mine >= 60 ? "通过" : "暂未通过", ((TextView) main.findViewById(R.id.pass)).getText().toString());
        // navi_2 switches the home screen to the assess tab, whose list is loaded into
        // rcv_leaderexam.
        main.findViewById(R.id.navi_2).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.rcv_leaderexam) != null);
        // The label's parent is the category row, so the score is looked up inside the row that
        // belongs to "成绩评定".
        View rated = (View) ATestSupport.shown(main, "成绩评定").getParent();
        // With the leader's one member rated, this category shows a score of "20".
        assertEquals("20", ((TextView) rated.findViewById(R.id.tv_category_getscore)).getText().toString());
    }

    @Test
    public void aScorePastTheIntRangeTurnsTheConfirmOff() throws Exception {
        AssessmentActivity_Master list = tile(main(), "综合评定", AssessmentActivity_Master.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.assessment_recyclerView);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        ATestSupport.layout(rows);
        rows.getChildAt(1).performClick();
        AssessmentScoreActivity_Master score = ATestSupport.next(list, AssessmentScoreActivity_Master.class);
        ((EditText) score.findViewById(R.id.score_edit)).setText("88");
        ((EditText) score.findViewById(R.id.score_edit)).setText("99999999999");
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647). Entering a valid 88 first
        // means the box moves from a usable score to one that cannot be read as an int, and the
        // confirm button must then be disabled.
        assertFalse(score.findViewById(R.id.title_right).isEnabled());
    }

    private MainActivity_Master main() throws Exception {
        // setup() runs the activity through create, start and resume. Each call builds a new home
        // screen from the same dispatch intent, so one test can hold several of them.
        return Robolectric.buildActivity(MainActivity_Master.class, ATestSupport.nextIntent(dispatch)).setup().get();
    }

    /** Taps the home grid's tile with this name and builds the screen it opens. */
    private static <T extends Activity> T tile(MainActivity_Master main, String name, Class<T> screen) throws Exception {
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.fdrw_recyclerView);
        // The tiles are adapter rows; tapping before the adapter is set would find no tile with
        // this name.
        ATestSupport.waitFor(() -> grid.getAdapter() != null);
        ATestSupport.tapText(main, name);
        // Returns the screen that the tap started, typed as the class the caller expects.
        return ATestSupport.next(main, screen);
    }

    /** The homework list with every homework, read or not (it opens on the unread ones). */
    private HomeWorkManagerActivity_Master homeworkList() throws Exception {
        HomeWorkManagerActivity_Master list = tile(main(), "作业管理", HomeWorkManagerActivity_Master.class);
        // The list opens on unread items, which may be none, so either a row or the no-data view
        // ends the first wait.
        ATestSupport.waitFor(() -> list.findViewById(R.id.homework_item_title) != null
                || list.findViewById(R.id.common_list_nodata_layout).getVisibility() == View.VISIBLE);
        // With "全部" chosen, read and unread homework are both listed, and the second wait then
        // needs at least one title.
        filter(list, "阅读状态", "全部");
        ATestSupport.waitFor(() -> list.findViewById(R.id.homework_item_title) != null);
        return list;
    }

    /** Picks one option of a group in the list's filter popup and confirms, as a user does. */
    private static void filter(Activity list, String group, String option) throws Exception {
        list.findViewById(R.id.filter_layout).performClick();
        // Idling 300 ms on the main looper runs the delayed opening, so the popup exists when the
        // next wait checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the popup opens after 250 ms
        // A popup that has been created but is not yet showing is not enough; its content view is
        // read only once isShowing() is true.
        ATestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Laid out like the recycler lists above before its text views are searched and clicked.
        ATestSupport.layout(popup);
        // The group label's parent is the row that holds that group's options, so an option text
        // that also appears under another group is not picked by mistake.
        View row = (View) withText(popup, group).getParent();
        View tag = withText(row, option);
        // The option's own text view may carry no listener; climbing through parents until one has
        // a listener reaches the view that handles the tap.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        // The choice takes effect only when confirmed, as it would for a user.
        popup.findViewById(R.id.button_confirm).performClick();
    }

    /**
     * Depth-first search in pre-order that returns the first TextView whose text equals the given
     * text, or null when no view in the tree matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Putting the instanceof test in the loop condition means a view that is not a group has
        // no children to search and the loop never runs.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Switches to the leader's second project (2018 工作坊主持人研修) from the me tab, as a user does. */
    private MainActivity_Master inSecondProject() throws Exception {
        MainActivity_Master main = main();
        // navi_4 is the me tab; its project list appears once my_project is in the view tree.
        main.findViewById(R.id.navi_4).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.my_project) != null);
        ATestSupport.tapText(main, "2018 工作坊主持人研修");
        // Choosing a project goes back through the dispatch screen, which then opens a new home
        // screen for that project; that second screen is returned.
        Activity again = ATestSupport.next(main, DispatchMainActivity.class);
        return ATestSupport.next(again, MainActivity_Master.class);
    }

    @Test
    public void preheatReadingCountsAsReadAfterTheCountdown() throws Exception {
        PreHeatActivity list = tile(main(), "研修预热", PreHeatActivity.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.content_title) != null);
        ATestSupport.tapText(list, "研修指南");
        SchemeDetailActivity detail = ATestSupport.next(list, SchemeDetailActivity.class);
        // Advances the main looper by ten seconds so the reading countdown finishes without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("已完成阅读", ((TextView) detail.findViewById(R.id.tv_i_have_read)).getText().toString());
        detail.findViewById(R.id.tv_i_have_read).performClick();
        // Tapping the finished-reading button closes the detail screen; isFinishing becomes true
        // once it has done so.
        ATestSupport.waitFor(detail::isFinishing);
        // A new list built from the same intent loads again from the server, which must now mark
        // the guide as complete.
        PreHeatActivity again = Robolectric.buildActivity(PreHeatActivity.class, list.getIntent()).setup().get();
        ATestSupport.waitFor(() -> again.findViewById(R.id.content_complete) != null
                && again.findViewById(R.id.content_complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void scoredHomeworkShowsItsScoreAndRemarkAndTakesNoLowerScoreAgain() throws Exception {
        HomeWorkManagerActivity_Master list = homeworkList();
        ATestSupport.tapText(list, "《秋天》录像课");
        HomeWorkDetaiActivity_Master detail = ATestSupport.next(list, HomeWorkDetaiActivity_Master.class);
        // The button reads "点评" only for homework that this leader has not yet scored; the test
        // relies on that first state.
        ATestSupport.waitFor(() -> "点评".contentEquals(((TextView) detail.findViewById(R.id.button_comment)).getText()));
        detail.findViewById(R.id.button_comment).performClick();
        ((EditText) detail.findViewById(R.id.comment_score_edit)).setText("85");
        // The score is confirmed before the remark text is written; the remark is then submitted
        // as a second step.
        detail.findViewById(R.id.comment_score_confirm).performClick();
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("设计合理，学生参与度高。");
        detail.findViewById(R.id.comment_edit_submit).performClick();
        // Both the score label and the comment view must appear, showing the save went through and
        // the screen refreshed.
        ATestSupport.waitFor(() -> "85分".contentEquals(((TextView) detail.findViewById(R.id.homedetail_piyue)).getText())
                && detail.findViewById(R.id.comment_content) != null);
        // Once a score exists, the same button offers a second review instead of a first one.
        assertEquals("再次点评", ((TextView) detail.findViewById(R.id.button_comment)).getText().toString());
        // a new score may not be lower than the last
        detail.findViewById(R.id.button_comment).performClick();
        ((EditText) detail.findViewById(R.id.comment_score_edit)).setText("60");
        // Worked case: 60 is below the previous 85, so confirming is refused and the toast below
        // explains why.
        detail.findViewById(R.id.comment_score_confirm).performClick();
        assertEquals("再次点评的分数不能低于上次的分数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderDeletesTheirRemark() throws Exception {
        HomeWorkManagerActivity_Master list = homeworkList();
        ATestSupport.tapText(list, "《秋天》录像课");
        HomeWorkDetaiActivity_Master detail = ATestSupport.next(list, HomeWorkDetaiActivity_Master.class);
        final RecyclerView remarks = (RecyclerView) detail.findViewById(R.id.homework_comment_recyclerView);
        // The comment button gets its listener only after the detail has loaded, so the remark
        // count read next is the loaded count.
        ATestSupport.waitFor(() -> remarks.getAdapter() != null && detail.findViewById(R.id.button_comment).hasOnClickListeners());
        // The count before adding one remark; the new remark should land at this index.
        int before = remarks.getAdapter().getItemCount();
        detail.findViewById(R.id.button_comment).performClick();
        ((EditText) detail.findViewById(R.id.comment_score_edit)).setText("80");
        detail.findViewById(R.id.comment_score_confirm).performClick();
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("请补充教学反思。");
        detail.findViewById(R.id.comment_edit_submit).performClick();
        // One more row means the new remark was saved and listed.
        ATestSupport.waitFor(() -> remarks.getAdapter().getItemCount() == before + 1);
        ATestSupport.layout(remarks);
        // The new remark comes last; its delete button sits at the end of the sliding row.
        remarks.getChildAt(before).findViewById(R.id.tv_study_notify).performClick();
        // The list shrinks back to its earlier size once the delete succeeds.
        ATestSupport.waitFor(() -> remarks.getAdapter().getItemCount() == before);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readFilterListsTheHomeworkTheLeaderOpened() throws Exception {
        HomeWorkManagerActivity_Master list = homeworkList();
        ATestSupport.tapText(list, "《秋天》录像课");
        HomeWorkDetaiActivity_Master detail = ATestSupport.next(list, HomeWorkDetaiActivity_Master.class);
        ATestSupport.waitFor(() -> detail.findViewById(R.id.button_comment).hasOnClickListeners());
        // Closing the detail brings the list back to the front, where it has recorded the homework
        // as opened.
        detail.finish();
        filter(list, "阅读状态", "未读");
        // With the only homework now read, the unread filter shows the no-data view.
        ATestSupport.waitFor(() -> list.findViewById(R.id.common_list_nodata_layout).getVisibility() == View.VISIBLE);
        filter(list, "阅读状态", "已读");
        // The read filter hides the no-data view again and lists the homework that was opened.
        ATestSupport.waitFor(() -> list.findViewById(R.id.common_list_nodata_layout).getVisibility() != View.VISIBLE);
        ATestSupport.shown(list, "《秋天》录像课");
    }

    @Test
    public void leaderCancelsTheirHomeworkRecommendation() throws Exception {
        HomeWorkManagerActivity_Master list = homeworkList();
        ATestSupport.tapText(list, "《秋天》录像课");
        HomeWorkDetaiActivity_Master detail = ATestSupport.next(list, HomeWorkDetaiActivity_Master.class);
        TextView recommend = (TextView) detail.findViewById(R.id.button_recommend);
        EditText reason = (EditText) detail.findViewById(R.id.comment_recommend_edit);
        // The button must show "推优" and accept clicks, meaning the detail has loaded and the
        // homework is not yet recommended.
        ATestSupport.waitFor(() -> "推优".contentEquals(recommend.getText()) && recommend.hasOnClickListeners());
        recommend.performClick();
        reason.setText("设计合理，学生参与度高，值得推荐。");
        detail.findViewById(R.id.comment_recommend_confirm).performClick();
        ATestSupport.waitFor(() -> "取消推优".contentEquals(recommend.getText())
                && detail.findViewById(R.id.homedetail_good_icon).getVisibility() == View.VISIBLE);
        // While recommended, the same button starts the cancel flow, which first asks for
        // confirmation in a dialog.
        recommend.performClick();
        // Confirms the latest dialog, which opens the reason box used for cancelling.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        reason.setText("重新评估后，撤回这次推优。");
        detail.findViewById(R.id.comment_recommend_confirm).performClick();
        // After the cancel is saved, the button offers "推优" again and the recommended icon is
        // gone.
        ATestSupport.waitFor(() -> "推优".contentEquals(recommend.getText())
                && detail.findViewById(R.id.homedetail_good_icon).getVisibility() == View.GONE);
    }

    @Test
    public void recommendedPortfolioOffersToCancelTheRecommendation() throws Exception {
        // This portfolio belongs to the leader's second project, so the tile is reached from the
        // home screen of that project.
        HomeWorkSetActivity_Master list = tile(inSecondProject(), "作品集管理", HomeWorkSetActivity_Master.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.homework_item_title) != null);
        ATestSupport.tapText(list, "张老师的作业集");
        HomeWorkSetDetaiActivity_Master detail = ATestSupport.next(list, HomeWorkSetDetaiActivity_Master.class);
        TextView recommend = (TextView) detail.findViewById(R.id.button_recommend);
        ATestSupport.waitFor(() -> "推优".contentEquals(recommend.getText()));
        recommend.performClick();
        ((EditText) detail.findViewById(R.id.comment_recommend_edit)).setText("作业集完整，值得大家学习借鉴。");
        detail.findViewById(R.id.comment_recommend_confirm).performClick();
        // The recommendation is saved and the button now offers to cancel it.
        ATestSupport.waitFor(() -> "取消推优".contentEquals(recommend.getText()));
    }

    @Test
    public void statisticsMemberOpensTheMembersLearningProcess() throws Exception {
        MainStatisticsActivity stats = tile(main(), "学情统计", MainStatisticsActivity.class);
        // The member rows have loaded once a name view appears.
        ATestSupport.waitFor(() -> stats.findViewById(R.id.name) != null);
        ATestSupport.tapText(stats, "李老师");
        MemberExamDetailActivity member = ATestSupport.next(stats, MemberExamDetailActivity.class);
        ExpandableListView process = (ExpandableListView) member.findViewById(R.id.list_exam_detail);
        // The member's learning process loads after the screen opens; at least one group shows
        // that it arrived.
        ATestSupport.waitFor(() -> process.getExpandableListAdapter() != null && process.getExpandableListAdapter().getGroupCount() > 0);
    }

    @Test
    public void statisticsPassFiltersListTheMemberUnderTheirOwnStatusOnly() throws Exception {
        MainStatisticsActivity stats = tile(main(), "学情统计", MainStatisticsActivity.class);
        ATestSupport.waitFor(() -> stats.findViewById(R.id.name) != null);
        // The first member's status decides which filter should list them and which should not.
        String status = ((TextView) stats.findViewById(R.id.state)).getText().toString(); // 李老师's: 未通过 or 已通过
        View none = stats.findViewById(R.id.no_member_list);
        // Worked case: a status of "未通过" sets the filter to "已通过", so the empty-list view must
        // appear; any other status sets it to "未通过".
        filter(stats, "状态", "未通过".equals(status) ? "已通过" : "未通过");
        ATestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
        // Filtering on the member's own status must bring the row back with the same status text.
        filter(stats, "状态", status);
        ATestSupport.waitFor(() -> none.getVisibility() != View.VISIBLE && stats.findViewById(R.id.name) != null);
        assertEquals(status, ((TextView) stats.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void statisticsRemindTellsTheMembersDeadline() throws Exception {
        MainStatisticsActivity stats = tile(main(), "学情统计", MainStatisticsActivity.class);
        ATestSupport.waitFor(() -> stats.findViewById(R.id.name) != null);
        // The title bar's right button sends the reminder to members who have not finished.
        stats.findViewById(R.id.title_right).performClick();
        ATestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The popup's text view carries the reminder message, which names the deadline and the
        // project.
        TextView told = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv);
        assertEquals("已提醒未完成的学员：请在2018-12-31前完成“2018 国培计划 小学语文”的学习", told.getText().toString());
    }

    /** The online event 同课异构研讨, opened from its tile, with its counts loaded. */
    private OnLineDetailActivity onlineEventDetail() throws Exception {
        // Shared by the online event tests; returns once the participant count view exists.
        OnLineActivity list = tile(main(), "线上活动", OnLineActivity.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.tv_event_title) != null);
        ATestSupport.tapText(list, "同课异构研讨");
        OnLineDetailActivity detail = ATestSupport.next(list, OnLineDetailActivity.class);
        ATestSupport.waitFor(() -> detail.findViewById(R.id.member_num) != null);
        return detail;
    }

    @Test
    public void onlineEventShowsItsCountsPerToolAndItsMembers() throws Exception {
        OnLineDetailActivity detail = onlineEventDetail();
        // One member has taken part in this event.
        assertEquals("参与 1", ((TextView) detail.findViewById(R.id.member_num)).getText().toString());
        // The member tab lists who took part, one row each.
        detail.findViewById(R.id.member_title).performClick();
        // The member tab has loaded once a member name view exists.
        ATestSupport.waitFor(() -> detail.findViewById(R.id.member_name) != null);
        // The member list is shown in the right-hand container.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_container_right).getVisibility());
    }

    @Test
    public void onlineEventKeepsTheMemberTabAloneAfterAPullDown() throws Exception {
        OnLineDetailActivity detail = onlineEventDetail();
        detail.findViewById(R.id.member_title).performClick();
        XRefreshView refresh = (XRefreshView) detail.findViewById(R.id.statistic_SrtRefreshView);
        // Calls the refresh view's own listener through reflection to imitate a pull-down without
        // touch events.
        ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(refresh, "mListener").onRefresh(true);
        // The screen's isRefreshing field goes back to false when the refresh ends, so the
        // visibility checks run after it.
        ATestSupport.waitFor(() -> !ReflectionHelpers.<Boolean>getField(detail, "isRefreshing"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_container_right).getVisibility());
        // After the refresh, the member tab stays shown and the left-hand container stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void offlineEventMemberTabListsWhoJoined() throws Exception {
        OffLineActivity list = tile(inSecondProject(), "线下活动", OffLineActivity.class);
        ATestSupport.waitFor(() -> list.findViewById(R.id.tv_event_title) != null);
        ATestSupport.tapText(list, "线下观课议课");
        OffLineDetailActivity detail = ATestSupport.next(list, OffLineDetailActivity.class);
        // The member tab title carries the joined count; two members joined in the seeded data.
        ATestSupport.waitFor(() -> "参与人数（2）".contentEquals(((TextView) detail.findViewById(R.id.member_title)).getText()));
        detail.findViewById(R.id.member_title).performClick();
        // One recycler child per joined member, two in all.
        ATestSupport.waitFor(() -> detail.findViewById(R.id.list_member_detail) != null
                && ((RecyclerView) detail.findViewById(R.id.list_member_detail)).getChildCount() == 2);
    }

    @Test
    public void offlineEventMemberTabLoadsTheMembersPastTheFirstPage() throws Exception {
        // The joined-user list of offline event 4501 in the stub server's store; changes to it are
        // seen by the screens this test opens.
        com.alibaba.fastjson.JSONArray joined = com.lanvonix.stubserver.StubServer.start().store
                .row("offEvents", "aid", "4501").getJSONArray("joinUsers");
        try {
            // Adding 20 entries to the two seeded ones gives 22 joined users, more than one page
            // of members.
            for (int i = 0; i < 20; i++) {
                joined.add("1001");
            }
            OffLineActivity list = tile(inSecondProject(), "线下活动", OffLineActivity.class);
            ATestSupport.waitFor(() -> list.findViewById(R.id.tv_event_title) != null);
            ATestSupport.tapText(list, "线下观课议课");
            OffLineDetailActivity detail = ATestSupport.next(list, OffLineDetailActivity.class);
            // The title shows the full count of 22 before any paging has happened.
            ATestSupport.waitFor(() -> "参与人数（22）".contentEquals(((TextView) detail.findViewById(R.id.member_title)).getText()));
            detail.findViewById(R.id.member_title).performClick();
            RecyclerView members = (RecyclerView) detail.findViewById(R.id.list_member_detail);
            XRefreshView refresh = (XRefreshView) detail.findViewById(R.id.statistic_SrtRefreshView);
            // Asks for the next page through the listener, as a pull-up at the end of the list
            // would.
            ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(refresh, "mListener").onLoadMore(false);
            // All 22 members are listed only if the later page was loaded and appended.
            ATestSupport.waitFor(() -> members.getAdapter().getItemCount() == 22);
        } finally {
            // Trims the list back to its first two entries even if the test fails, so other tests
            // still see two joined members.
            joined.subList(2, joined.size()).clear();
        }
    }

    @Test
    public void allCoursesOpenTheChosenCourse() throws Exception {
        CourseActivity_Master history = tile(main(), "去看课", CourseActivity_Master.class);
        // The title bar's right button opens the list of all courses.
        history.findViewById(R.id.title_right).performClick();
        CourseAllActivity_Master all = ATestSupport.next(history, CourseAllActivity_Master.class);
        ATestSupport.waitFor(() -> all.findViewById(R.id.course_title) != null);
        ATestSupport.tapText(all, "第一阶段 第1课：课堂提问的艺术");
        // The tapped course is checked through the intent that the list started, without building
        // the course screen.
        Intent course = ATestSupport.nextIntent(all);
        assertEquals(CourseDetailActivity_17_new.class.getName(), course.getComponent().getClassName());
        // The chosen course's id travels in the "courses_id" extra.
        assertEquals("3006", course.getStringExtra("courses_id"));
    }

    @Test
    public void scannedCourseCodeOpensTheCourseFromTheMainScreen() throws Exception {
        // The controller is kept so the home screen can later be paused and resumed.
        ActivityController<MainActivity_Master> main = Robolectric.buildActivity(MainActivity_Master.class,
                ATestSupport.nextIntent(dispatch)).setup();
        main.get().findViewById(R.id.homefragment_look_course_icon).performClick();
        ZxingCodeLookCourseActivity scan = ATestSupport.next(main.get(), ZxingCodeLookCourseActivity.class);
        ((EditText) scan.findViewById(R.id.zxing_code_input)).setText("lanvonix://welcome?action=lookCourse&courseId=3001&projectId=103");
        scan.findViewById(R.id.zxing_code_ok).performClick();
        // The scanner screen closes once the typed code has been accepted.
        ATestSupport.waitFor(scan::isFinishing);
        // The courseId parameter of the entered code is stored in the user-info singleton.
        assertEquals("3001", UserInfoMrg.getInstance().getCourseId());
        // On resume the home screen reads the stored id and starts the course screen.
        main.pause().resume();
        Intent course = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseDetailActivity_17_new.class.getName(), course.getComponent().getClassName());
        assertEquals("3001", course.getStringExtra("courses_id"));
        // Clears the singleton so later tests do not open this course again.
        UserInfoMrg.getInstance().setCourseId(null);
    }

    @Test
    public void meTabWorkshopRowOpensThatWorkshop() throws Exception {
        MainActivity_Master main = main();
        main.findViewById(R.id.navi_4).performClick();
        // The me tab has loaded once its workshop list shows both of the leader's workshops.
        ATestSupport.waitFor(() -> main.findViewById(R.id.my_bars) != null
                && ((RecyclerView) main.findViewById(R.id.my_bars)).getAdapter().getItemCount() == 2);
        ATestSupport.tapText(main, "小学数学工作坊");
        WorkshopDetailActivity workshop = ATestSupport.next(main, WorkshopDetailActivity.class);
        TextView name = (TextView) workshop.findViewById(R.id.tv_workshop_name);
        // The workshop's name is filled in after the screen loads its data.
        ATestSupport.waitFor(() -> "小学数学工作坊".contentEquals(name.getText()));
    }

    @Test
    public void meTabClearsAnEmptyCacheAndSaysSo() throws Exception {
        MainActivity_Master main = main();
        main.findViewById(R.id.navi_4).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.rl_clearCache) != null);
        // Creating the scan directory leaves an empty cache in place for the clear action to work
        // on.
        new File(LSTConstant.MY_SOURCE_SCAN_PATH).mkdirs();
        main.findViewById(R.id.rl_clearCache).performClick();
        // Clearing an empty cache still reports success.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabLogoutClosesTheMainScreenAndOpensLogin() throws Exception {
        MainActivity_Master main = Robolectric.buildActivity(MainActivity_Master.class, ATestSupport.nextIntent(dispatch)).setup().get();
        main.findViewById(R.id.navi_4).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.ll_logout) != null);
        main.findViewById(R.id.ll_logout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out starts the login screen and closes the home screen.
        assertTrue(main.isFinishing());
        // No stored user row is left after logout.
        assertEquals(null, DataSupport.findFirst(UserInfo.class));
    }

    @Test
    public void pushHandedOnByTheDispatchScreenOpensTheNewsFeed() throws Exception {
        // A tapped push notification reaches the dispatch screen with its bean (through the start).
        PushMsgBean push = JSON.parseObject("{\"module\":\"3\",\"msg\":\"新的通知\"}", PushMsgBean.class);
        // The dispatch screen is built with the push bean under "mPushMsgBean", as it would arrive
        // from a tapped notification.
        Activity again = Robolectric.buildActivity(DispatchMainActivity.class, new Intent().putExtra("mPushMsgBean", push)).setup().get();
        MainActivity_Master main = ATestSupport.next(again, MainActivity_Master.class);
        // The home screen passes the push on by starting the news feed screen.
        Intent feed = ATestSupport.nextIntent(main);
        assertEquals(NewsFeedActivity.class.getName(), feed.getComponent().getClassName());
        // The module value "3" survives the trip from the dispatch screen to the news feed.
        assertEquals("3", ((PushMsgBean) feed.getSerializableExtra("mPushMsgBean")).getModule());
    }

    @Test
    public void messageTabOpensTheNewsFeedAndClearsTheCount() throws Exception {
        // A stored count of "5" is set before the home screen is built, so the message tab loads
        // with unread messages.
        PreferencesManager.getInstance().setMessgeCount("5");
        MainActivity_Master main = Robolectric.buildActivity(MainActivity_Master.class, ATestSupport.nextIntent(dispatch)).setup().get();
        // navi_3 is the message tab; news_feed_layout is its news row.
        main.findViewById(R.id.navi_3).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.news_feed_layout) != null);
        main.findViewById(R.id.news_feed_layout).performClick();
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), feed.getComponent().getClassName());
        // Opening the news feed resets the stored message count to "0".
        assertEquals("0", PreferencesManager.getInstance().getMessgeCount());
    }
}
