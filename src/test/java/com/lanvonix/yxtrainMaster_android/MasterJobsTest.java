package com.lanvonix.yxtrainMaster_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.ui.activity.AssessmentActivity_Master;
import com.lanvonix.yxtrainMaster_android.assessment.ui.activity.AssessmentScoreActivity_Master;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeDetailActivity_Master;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeManagerActivity_Master;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;

import android.app.Activity;

import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The 2017 master project's screens for a signed-in workshop leader (seed user leader1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LstApplication.class)
public class MasterJobsTest {

    private Activity dispatch;

    @BeforeClass
    public static void server() {
        ATestSupport.startServer();
    }

    @Before
    public void signIn() throws Exception {
        dispatch = ATestSupport.signIn("leader1");
    }

    @Test
    public void noticeListOpensTheNoticeWithItsContent() throws Exception {
        final NoticeManagerActivity_Master list = Robolectric.buildActivity(NoticeManagerActivity_Master.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.course_listView);
        ATestSupport.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        final NoticeDetailActivity_Master detail = ATestSupport.next(list, NoticeDetailActivity_Master.class);
        final RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_notice_report);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        TextView content = (TextView) rows.getChildAt(0).findViewById(R.id.notice_detail_content);
        assertTrue(content.getText().length() > 0);
    }

    @Test
    public void scoringAMemberShowsTheNewScoreOnTheRatingList() throws Exception {
        AssessmentActivity_Master list = Robolectric.buildActivity(AssessmentActivity_Master.class).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.assessment_recyclerView);
        ATestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        layout(rows);
        // The first row is a letter title; the member rows follow it.
        View member = rows.getChildAt(1);
        member.performClick();
        AssessmentScoreActivity_Master score = ATestSupport.next(list, AssessmentScoreActivity_Master.class);
        ((EditText) score.findViewById(R.id.score_edit)).setText("88");
        score.findViewById(R.id.title_right).performClick();
        ATestSupport.waitFor(() -> ((EditText) score.findViewById(R.id.score_edit)).getText().length() == 0);
        layout(rows);
        assertEquals("88", ((TextView) rows.getChildAt(1).findViewById(R.id.assessment_item_score)).getText().toString());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void scannedCourseCodeOpensTheCourseFromTheMainScreen() throws Exception {
        ActivityController<MainActivity_Master> main = Robolectric.buildActivity(MainActivity_Master.class,
                ATestSupport.nextIntent(dispatch)).setup();
        ZxingCodeLookCourseActivity scan = Robolectric.buildActivity(ZxingCodeLookCourseActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.zxing_code_input)).setText("lanvonix://welcome?action=lookCourse&courseId=3001&projectId=103");
        scan.findViewById(R.id.zxing_code_ok).performClick();
        ATestSupport.waitFor(scan::isFinishing);
        assertEquals("3001", UserInfoMrg.getInstance().getCourseId());
        main.pause().resume();
        Intent course = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseDetailActivity_17_new.class.getName(), course.getComponent().getClassName());
        assertEquals("3001", course.getStringExtra("courses_id"));
        UserInfoMrg.getInstance().setCourseId(null);
    }

    @Test
    public void meTabLogoutClosesTheMainScreenAndOpensLogin() throws Exception {
        MainActivity_Master main = Robolectric.buildActivity(MainActivity_Master.class, ATestSupport.nextIntent(dispatch)).setup().get();
        main.findViewById(R.id.navi_4).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.ll_logout) != null);
        main.findViewById(R.id.ll_logout).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(null, DataSupport.findFirst(UserInfo.class));
    }

    @Test
    public void messageTabOpensTheNewsFeedAndClearsTheCount() throws Exception {
        PreferencesManager.getInstance().setMessgeCount("5");
        MainActivity_Master main = Robolectric.buildActivity(MainActivity_Master.class, ATestSupport.nextIntent(dispatch)).setup().get();
        main.findViewById(R.id.navi_3).performClick();
        ATestSupport.waitFor(() -> main.findViewById(R.id.news_feed_layout) != null);
        main.findViewById(R.id.news_feed_layout).performClick();
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("0", PreferencesManager.getInstance().getMessgeCount());
    }
}
