package com.lanvonix.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ExpandableListView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.ATestSupport;
import com.lanvonix.yxtrain_android.activity.homework.WriteHomeworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScratchTest {
    @Test
    public void pickers() throws Exception {
        ATestSupport.signInToMain("teacher1");
        Activity write = Robolectric.buildActivity(WriteHomeworkActivity.class, new Intent().putExtra("pid", "101").putExtra("requireid", "5001")
                .putExtra("hwid", "5001").putExtra("style", 2).putExtra("VideoSavePath", "/tmp/x.mp4")
                .putExtra("VideoName", "lesson.mp4").putExtra("VideoSize", "4KB")).setup().get();
        int[] rows = {R.id.rl_period, R.id.rl_subjects, R.id.rl_version, R.id.rl_book};
        for (int row : rows) {
            final int r = row;
            try {
            ATestSupport.waitFor(() -> {
                write.findViewById(r).performClick();
                PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return picker != null && picker.isShowing() && texts(picker.getContentView()).length() > 0;
            });
            } catch (Throwable t) { System.out.println("ROW " + write.getResources().getResourceEntryName(r) + " no popup"); dump(write); continue; }
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("ROW " + write.getResources().getResourceEntryName(r) + ": " + texts(picker.getContentView()));
            View first = firstText(picker.getContentView());
            while (!first.hasOnClickListeners()) first = (View) first.getParent();
            first.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        dump(write);
        ExpandableListView chapters = (ExpandableListView) write.findViewById(R.id.class_directory);
        System.out.println("chapters adapter " + chapters.getExpandableListAdapter() + " " + (chapters.getExpandableListAdapter() == null ? 0 : chapters.getExpandableListAdapter().getGroupCount()));
    }
    static void dump(Activity a) { System.out.println("SCREEN " + texts(a.getWindow().getDecorView())); }
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append("[").append(((TextView) v).getText()).append("]");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
    static View firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = firstText(((ViewGroup) v).getChildAt(i)); if (f != null) return f; }
        return null;
    }
}
