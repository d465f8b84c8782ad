/*
 * Tests LearningFragment inside MainActivity_17 as teacher2: the level choice made before any
 * stages load, the screen each stage tool opens, the dual list for optional courses, the selection
 * centre, the project popup and the scan icon. Most tests use openSecondProject, which builds the
 * screen on project index 1 and waits until the fourth tool cell is in the layout. opened() taps a
 * view and returns the class name of the activity that tap starts, so several tools can be checked
 * one after another.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.Learning.event.EventListActivity_17;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkActivity_17;
import com.lanvonix.yxtrain_android.Learning.reading.ContentReadListActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseDualListActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseListMandatoryActivity;
import com.lanvonix.yxtrain_android.course_17.selectcenter.SelectCenterDualActivity;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;


/**
 * The learning tab of the 2017 main screen: level choice, the stage tools, the selection centre,
 * the project switch and the QR scan.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningFragmentJobTest {

    /** teacher2's second project (103: no level choice, local courses in its centre). */
    private MainActivity_17 openSecondProject() throws Exception {
        ATestSupport.signInToMain("teacher2");
        MainActivity_17 activity = Robolectric.buildActivity(MainActivity_17.class, ATestSupport.switchProject(1))
                .setup().get();
        // Waiting for the fourth tool cell means tests that tap cells 01 to 04 find every one of
        // them in the layout.
        ATestSupport.waitFor(() -> activity.findViewById(R.id.learning_tool_cell_04) != null);
        return activity;
    }

    private String opened(MainActivity_17 activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return ATestSupport.nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void levelIsChosenBeforeTheStagesLoad() throws Exception {
        // On the first project the stage list has no adapter until a level is confirmed, which the
        // null check below records.
        MainActivity_17 activity = Robolectric.buildActivity(MainActivity_17.class,
                ATestSupport.signInToMain("teacher2")).setup().get();
        ATestSupport.waitFor(() -> activity.findViewById(R.id.rl_level_choice_list_checked) != null);
        ExpandableListView stages = (ExpandableListView) activity.findViewById(R.id.expandableListView_exam);
        assertEquals(null, stages.getExpandableListAdapter());
        // Order matters here: pick a level row, confirm it, then accept the dialog that follows
        // with its right-hand button. Only after that do the stages load and the level layer turn
        // GONE.
        activity.findViewById(R.id.rl_level_choice_list_checked).performClick();
        activity.findViewById(R.id.tv_level_choice_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ATestSupport.waitFor(() -> stages.getExpandableListAdapter() != null
                && stages.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.level_layer_container).getVisibility());
        // the QR icon shown after the choice opens the scanner
        assertEquals(ZxingCodeLookCourseActivity.class.getName(), opened(activity, R.id.img_left));
    }

    @Test
    public void stageToolsOpenTheirScreensByToolId() throws Exception {
        MainActivity_17 activity = openSecondProject();
        assertEquals(CourseListMandatoryActivity.class.getName(), opened(activity, R.id.learning_tool_cell_01));
        assertEquals(EventListActivity_17.class.getName(), opened(activity, R.id.learning_tool_cell_02));
        // The homework cell is checked by hand because its intent must also carry toolId 203 and
        // isFromSummary false. The default of true passed to getBooleanExtra makes a missing extra
        // fail the test.
        activity.findViewById(R.id.learning_tool_cell_03).performClick();
        Intent homework = ATestSupport.nextStarted(activity);
        assertEquals(HomeworkActivity_17.class.getName(), homework.getComponent().getClassName());
        assertEquals("203", homework.getStringExtra("toolId"));
        assertFalse(homework.getBooleanExtra("isFromSummary", true));
        assertEquals(ContentReadListActivity.class.getName(), opened(activity, R.id.learning_tool_cell_04));
    }

    @Test
    public void courseStudyWithAnOptionalPartOpensTheDualListWithTheOptionalCourses() throws Exception {
        MainActivity_17 activity = openSecondProject();
        ExpandableListView stages = (ExpandableListView) activity.findViewById(R.id.expandableListView_exam);
        // the second stage's course study has two parts: mandatory courses (201) and optional ones (223, by count);
        // its optional course is there for each of teacher2's subjects (the profile test changes it)
        stages.getExpandableListAdapter().getChildView(1, 0, true, null, stages)
                .findViewById(R.id.learning_tool_cell_01).performClick();
        // The started intent must name CourseDualListActivity and carry optionalCourseByCount set
        // to true.
        Intent courses = ATestSupport.nextStarted(activity);
        assertEquals(CourseDualListActivity.class.getName(), courses.getComponent().getClassName());
        assertTrue(courses.getBooleanExtra("optionalCourseByCount", false));
        // The dual list is built from that same intent, and title_two switches it to the optional
        // side, shown in fragment_container_right.
        CourseDualListActivity list = Robolectric.buildActivity(CourseDualListActivity.class, courses).setup().get();
        list.findViewById(R.id.title_two).performClick();
        ViewGroup optional = (ViewGroup) list.findViewById(R.id.fragment_container_right);
        ArrayList<View> shown = new ArrayList<>();
        // Each pass advances the main looper by 50 ms and searches the right container for the
        // optional course's title. shown stays empty until that row has been laid out.
        ATestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the clock moves, so the list lays out its rows
            optional.findViewsWithText(shown, "第二阶段 选修课：课堂观察与评价", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    @Test
    public void selectionCentreWithLocalCoursesOpensTheDualCentre() throws Exception {
        MainActivity_17 activity = openSecondProject();
        ExpandableListView stages = (ExpandableListView) activity.findViewById(R.id.expandableListView_exam);
        // The selection centre is the last group, so its index is the group count minus one.
        // performItemClick needs a flat position, which getFlatListPosition derives from that
        // group's packed position.
        int centre = stages.getExpandableListAdapter().getGroupCount() - 1;
        // the centre's condition arrives by its own request
        Field local = LearningFragment.class.getDeclaredField("mIncludeLocalCourse");
        local.setAccessible(true);
        Object learning = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearningFragment).findFirst().get();
        ATestSupport.waitFor(() -> local.getBoolean(learning));
        // the centre condition's course types name local courses, so the dual centre opens
        stages.performItemClick(null, stages.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(centre)), 0);
        // With local courses named in the centre's condition, the tap on the last group must start
        // SelectCenterDualActivity.
        assertEquals(SelectCenterDualActivity.class.getName(),
                ATestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void projectListSwitchesToTheChosenProject() throws Exception {
        MainActivity_17 activity = openSecondProject();
        // Tapping the title opens the project list in a popup window, which is reached through the
        // application shadow's latest popup.
        activity.findViewById(R.id.tv_title).performClick();
        ListView projects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_main);
        // getView builds the row for project 0. Tapping it must hand off to DispatchMainActivity
        // with index 0 under the extra key poistion, where -1 is the default that shows a missing
        // extra.
        projects.getAdapter().getView(0, null, projects).performClick();
        Intent dispatch = ATestSupport.nextStarted(activity);
        assertEquals(DispatchMainActivity.class.getName(), dispatch.getComponent().getClassName());
        assertEquals(0, dispatch.getIntExtra("poistion", -1));
    }

    @Test
    public void scanIconOpensTheCourseScanner() throws Exception {
        MainActivity_17 activity = openSecondProject();
        // Once the second project is open, img_left is the scan icon and starts the course
        // scanner.
        assertEquals(ZxingCodeLookCourseActivity.class.getName(), opened(activity, R.id.img_left));
    }
}
