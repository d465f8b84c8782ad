/*
 * Exercises the three pages of MainActivity_17 after teacher2 signs in: the stages and assessment
 * on the learning page, the two entries on the message page, and the cache clear, profile and
 * logout on the me page. Two tests share openAssessment. It signs in, builds the screen on project
 * index 1, waits until the stage list has groups, taps the score layout and returns the intent
 * that tap starts.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.Learning.examine.ExamDetailActivity_17;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The three tabs of the 2017 main screen: learning, message and me.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    private MainActivity_17 openMain() throws Exception {
        // The screen is built from the sign-in intent with setup(), so the pager and its fragments
        // already exist.
        return Robolectric.buildActivity(MainActivity_17.class, ATestSupport.signInToMain("teacher2")).setup().get();
    }

    /** Teacher2's learning tab on project 1, its stages loaded, with the assessment tapped: the screen it starts. */
    private static Intent openAssessment() throws Exception {
        ATestSupport.signInToMain("teacher2");
        // signInToMain still runs first to store the sign-in. The activity itself is built from
        // the switchProject(1) intent.
        MainActivity_17 activity = Robolectric.buildActivity(MainActivity_17.class, ATestSupport.switchProject(1)).setup().get();
        ExpandableListView stages = (ExpandableListView) activity.findViewById(R.id.expandableListView_exam);
        // The stages arrive from the stub server later, so waitFor holds until the adapter exists
        // and has at least one group before the score layout is tapped.
        ATestSupport.waitFor(() -> stages.getExpandableListAdapter() != null
                && stages.getExpandableListAdapter().getGroupCount() > 0);
        activity.findViewById(R.id.score_layout).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void learningTabLoadsTheProjectStagesAndOpensTheAssessment() throws Exception {
        Intent exam = openAssessment();
        assertEquals(ExamDetailActivity_17.class.getName(), exam.getComponent().getClassName());
        assertNotNull(exam.getSerializableExtra("learning_examine_detail"));
    }

    @Test
    public void assessmentShowsAToolWorthAHalfPoint() throws Exception {
        // Collects every tool whose toolid is 201 across all stages of all trains in the stub
        // server's trains table, so the score change below reaches each stage that has that tool.
        java.util.List<com.alibaba.fastjson.JSONObject> tools = new java.util.ArrayList<>();
        for (Object train : com.lanvonix.stubserver.StubServer.start().store.table("trains")) {
            for (Object stage : ((com.alibaba.fastjson.JSONObject) train).getJSONArray("stages")) {
                for (Object tool : ((com.alibaba.fastjson.JSONObject) stage).getJSONArray("tools")) {
                    if ("201".equals(((com.alibaba.fastjson.JSONObject) tool).getString("toolid"))) {
                        tools.add((com.alibaba.fastjson.JSONObject) tool);
                    }
                }
            }
        }
        try {
            // Setting 40.5 in the shared stub store changes what the server replies. The finally
            // block puts 40 back so that later tests see the usual score.
            tools.forEach(tool -> tool.put("score", 40.5));
            ExamDetailActivity_17 exam = Robolectric.buildActivity(ExamDetailActivity_17.class, openAssessment())
                    .setup().get();
            ATestSupport.waitFor(() -> exam.findViewById(R.id.exam_detail_item_totalscore) != null);
            // The total is shown with a leading slash and the unit, and the half point must
            // survive: 40.5 is expected, not 40.
            assertEquals("/40.5分", ((TextView) exam.findViewById(R.id.exam_detail_item_totalscore)).getText().toString());
        } finally {
            tools.forEach(tool -> tool.put("score", 40));
        }
    }

    @Test
    public void messageTabOpensHotspotsAndTheNewsFeed() throws Exception {
        MainActivity_17 activity = openMain();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        activity.findViewById(R.id.hotspot_layout).performClick();
        assertEquals(HotSpotActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.news_feed_layout).performClick();
        assertEquals(NewsFeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabClearsAnEmptyCacheAndSaysSo() throws Exception {
        MainActivity_17 activity = openMain();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The scan directory is created first so the clear finds an existing, empty folder, and
        // the toast still reports success.
        new File(LSTConstant.MY_SOURCE_SCAN_PATH).mkdirs();
        activity.findViewById(R.id.rl_clearCache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabShowsTheUserAndLogsOut() throws Exception {
        MainActivity_17 activity = openMain();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("李老师", ((TextView) activity.findViewById(R.id.person_name)).getText().toString());
        activity.findViewById(R.id.ll_logout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout must also clear the stored user and leave the token null or empty, not just open
        // the login screen.
        assertNull(UserInfoMrg.getInstance().getEditUserInfo());
        assertTrue(UserInfoMrg.getInstance().getToken() == null || UserInfoMrg.getInstance().getToken().isEmpty());
    }
}
