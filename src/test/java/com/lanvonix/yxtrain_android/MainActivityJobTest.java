/*
 * Checks the old main screen that MainActivity shows for teacher1. The tests cover which four
 * fragments its ViewPager holds in order and which screens the drawer entries start. They also
 * check that saving its state succeeds with a cached project position beyond the user's list. Each
 * test signs in afresh with ATestSupport.signInToMain and builds MainActivity from the intent that
 * dispatch produced.
 */
package com.lanvonix.yxtrain_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanvonix.common.acivity.setting.ProfileActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.resources.ResourceActivity;
import com.lanvonix.yxtrain_android.activity.setting.SettingsActivity;
import com.lanvonix.yxtrain_android.activity.workshop.MyWorkShopActivity;
import com.lanvonix.yxtrain_android.fragment.BulletinFragment;
import com.lanvonix.yxtrain_android.fragment.ExamFragment;
import com.lanvonix.yxtrain_android.fragment.NoticeFragment;
import com.lanvonix.yxtrain_android.fragment.TaskFragment;
import com.lanvonix.yxtrain_android.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The old main screen (workbench below 5), reached by signing in as a user whose first project
 * has workbench 3.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {

    @Test
    public void teacherGetsExamTaskNoticeAndBulletinTabs() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
        // The pager gets its adapter only once the screen has loaded the projects, so the count is
        // read after this wait.
        ATestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // instantiateItem asks the adapter for the fragment at a position, creating it if needed,
        // which checks the type at each index without swiping.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ExamFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof TaskFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof NoticeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof BulletinFragment);
    }

    @Test
    public void drawerOpensResourcesWorkshopsSettingsAndProfile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, ATestSupport.signInToMain("teacher1")).setup().get();
        // startedBy reads the next started activity right after the click with no wait, so each of
        // these starts must happen inside the click itself.
        assertEquals(ResourceActivity.class.getName(), startedBy(activity, R.id.ll_datum));
        assertEquals(MyWorkShopActivity.class.getName(), startedBy(activity, R.id.ll_my_workshop));
        assertEquals(SettingsActivity.class.getName(), startedBy(activity, R.id.ll_setting));
        assertEquals(ProfileActivity.class.getName(), startedBy(activity, R.id.title_drawer));
    }

    @Test
    public void aProjectPositionLeftByAnEarlierUserDoesNotStopTheScreenBeingSaved() throws Exception {
        Intent main = ATestSupport.signInToMain("teacher1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // TrainList is read by reflection; waiting until it is non-empty means the project list
        // has arrived before the out-of-range position is cached.
        ATestSupport.waitFor(() -> !ReflectionHelpers.<List<?>>getField(controller.get(), "TrainList").isEmpty());
        // a project position an earlier user of the phone left cached; this user has six projects
        CacheUtils.putInt(RuntimeEnvironment.getApplication(), "position", 8);
        // There is no assertion: the test passes if pausing and saving instance state with
        // position 8 cached, past index 5 of six projects, throws nothing.
        controller.pause().saveInstanceState(new Bundle());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls each see the
     * start caused by their own click.
     */
    private static String startedBy(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
