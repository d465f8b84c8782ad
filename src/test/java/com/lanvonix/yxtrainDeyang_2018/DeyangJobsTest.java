package com.lanvonix.yxtrainDeyang_2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.ui.activity.MainActivity_Deyang2018;
import com.lanvonix.yxtrain_android.course_17.course.CourseDualListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 2018 Deyang project's main screen for a signed-in teacher (seed user deyang1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LstApplication.class)
public class DeyangJobsTest {

    @BeforeClass
    public static void server() {
        ATestSupport.startServer();
    }

    @Test
    public void learningTabOpensTheCourseListOfAStage() throws Exception {
        Activity dispatch = ATestSupport.signIn("deyang1");
        final MainActivity_Deyang2018 main = ATestSupport.next(dispatch, MainActivity_Deyang2018.class);
        final ExpandableListView stages = (ExpandableListView) main.findViewById(R.id.expandableListView_exam);
        ATestSupport.waitFor(() -> stages.getExpandableListAdapter() != null && stages.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = stages.getExpandableListAdapter();
        // The first stage's first tool is its course study (tool 201).
        View tools = adapter.getChildView(0, 0, true, null, stages);
        tools.findViewById(R.id.learning_tool_cell_01).performClick();
        Intent courses = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDualListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(true, courses.getBooleanExtra("deyang2018", false));
    }
}
