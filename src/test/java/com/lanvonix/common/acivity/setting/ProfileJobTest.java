/*
 * Exercises the profile screen after sign-in. It covers the subject and stage picker, school
 * search, the area wheel together with a name change, a new avatar from the gallery or the camera
 * with cropping, and switching a leader account to the teacher screens. Each test calls
 * openProfile first, which fills the profile field that every later step reads. Changes are
 * checked in UserInfoMrg's edit copy and in the user JSON held by StubServer's store. Server
 * fields a test changes are restored in finally blocks.
 */
package com.lanvonix.common.acivity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.login.WelcomeActivity;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.device.Gallery;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.stubserver.StubServer;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile screen of a signed-in user, opened from the main screen's "me" tab after a start
 * that fetched the stage and area lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * Null until openProfile sets it, so each test must call openProfile first.
     */
    private ProfileActivity profile;

    /** Signs in, starts the app again (which fetches the stage and area lists) and opens the profile. */
    private void openProfile(String loginName) throws Exception {
        // Each test starts the server itself, since this class has no before-class step.
        ATestSupport.startServer();
        ATestSupport.nextIntent(ATestSupport.signIn(loginName));
        PreferencesManager.getInstance().setFristWelcome(false);
        // This second start, made with a stored login and the guide marked as seen, is the one
        // that fetches the stage and area lists.
        ATestSupport.nextIntent(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A non-empty school text is the sign that the profile data has arrived from the server.
        ATestSupport.waitFor(() -> ((TextView) profile.findViewById(R.id.tv_school)).length() > 0);
    }

    @Test
    public void stageSubjectSchoolAreaAndNameAreChangedOnTheServer() throws Exception {
        openProfile("teacher2");
        TextView subject = (TextView) profile.findViewById(R.id.tv_subject);
        // The subject text reads subject, then stage, separated by a bar.
        assertEquals("数学|初中", subject.getText().toString());
        subject.performClick();
        // The picker opens on the first stage and its first subject.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        // Waits for the server round trip to update the stage in the edit copy before the text is
        // checked.
        ATestSupport.waitFor(() -> "小学".equals(UserInfoMrg.getInstance().getEditUserInfo().getStage()));
        assertEquals("语文|小学", subject.getText().toString());

        profile.findViewById(R.id.tv_school).performClick();
        // Robolectric records the search request but does not start it, so the test builds that
        // screen from the same intent.
        Intent search = ATestSupport.nextIntent(profile);
        SearchSchoolActivity schools = Robolectric.buildActivity(SearchSchoolActivity.class, search).setup().get();
        ((EditText) schools.findViewById(R.id.et_school)).setText("实验小学");
        ListView list = (ListView) schools.findViewById(R.id.lv_school);
        // Waits until the search returns exactly one school for the typed text.
        ATestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row view comes from the adapter itself, so the click reaches the list's item
        // listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Passes the search screen's result back as the answer to the profile's request.
        shadowOf(profile).receiveResult(search, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        // Waits until the chosen school's id is stored in the edit copy.
        ATestSupport.waitFor(() -> "5001".equals(UserInfoMrg.getInstance().getEditUserInfo().getSchoolId()));
        assertEquals("第一实验小学", ((TextView) profile.findViewById(R.id.tv_school)).getText().toString());

        // A new name goes with the next change: the area, the province wheel dragged up a row to Sichuan.
        JSONObject user = StubServer.start().store.userByLogin("teacher2");
        // Kept so the finally block can put the seed name back.
        String name = user.getString("realName");
        try {
            ((EditText) profile.findViewById(R.id.et_name)).setText("李明");
            profile.findViewById(R.id.tv_area).performClick();
            View area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The popup is never laid out without a window, so it is measured and laid out by
            // hand; otherwise getHeight is 0 and row would be 0.
            area.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            area.layout(0, 0, 1080, area.getMeasuredHeight());
            View province = area.findViewById(R.id.wheelView_province);
            // Treats the wheel as five visible rows; for a height of 500, row is 100.
            int row = province.getHeight() / 5;
            // With a row of 100, the drag goes from y=300 to y=199, just over one row upward,
            // which moves the province wheel one entry.
            province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
            province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 2 * row - 1, 0));
            province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2 * row - 1, 0));
            // Confirming sends the area together with the typed name.
            area.findViewById(R.id.tv_ok).performClick();
            TextView shown = (TextView) profile.findViewById(R.id.tv_area);
            ATestSupport.waitFor(() -> "四川省德阳市旌阳区".equals(shown.getText().toString()));
            // The server stores the district as the user's region.
            assertEquals("旌阳区", user.getString("region"));
            // The new name reached the server with the area change.
            assertEquals("李明", user.getString("realName"));
        } finally {
            user.put("realName", name);
        }
    }

    /**
     * Picks a way to the new avatar in the portrait's popup (a gallery photo or the camera); the phone's
     * picker or camera answers with the gallery's first photo, then its crop screen crops it as asked.
     * Returns once the app has the server's new head, which the server keeps as the user's.
     */
    private void newAvatar(int way, String action) throws Exception {
        // Installs the device Gallery and adds one photo, so the picker and the camera have an
        // image to answer with.
        Gallery.install();
        Gallery.add("IMG_0001.jpg", 0xFF4CAF50);
        // The old head is kept so the wait can tell when the server has returned a new one.
        String oldHead = UserInfoMrg.getInstance().getEditUserInfo().getHead();
        profile.findViewById(R.id.iv_profile_portrait).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(way).performClick();
        // The chosen item must send a request of the expected action.
        Intent request = ATestSupport.nextIntent(profile);
        assertEquals(action, request.getAction());
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, Gallery.answer(request, 1));
        // After the picture, the app asks for a crop.
        Intent crop = ATestSupport.nextIntent(profile);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, Gallery.crop(crop));
        // Waits until the server's reply changes the head in the edit copy.
        ATestSupport.waitFor(() -> !oldHead.equals(UserInfoMrg.getInstance().getEditUserInfo().getHead()));
        // The app's head must equal the one stored on the server.
        assertEquals(UserInfoMrg.getInstance().getEditUserInfo().getHead(),
                StubServer.start().store.userByLogin("teacher2").getString("head"));
    }

    @Test
    public void aProfileWithNoProvinceSetOpens() throws Exception {
        JSONObject user = StubServer.start().store.userByLogin("teacher2");
        // remove returns the old value, which the finally block puts back.
        Object province = user.remove("province");
        try {
            // Passes only if the profile still loads its school text without a province.
            openProfile("teacher2");
        } finally {
            user.put("province", province);
        }
    }

    @Test
    public void croppedGalleryPictureBecomesTheNewAvatar() throws Exception {
        openProfile("teacher2");
        newAvatar(R.id.tv_select_from_gallery, Intent.ACTION_PICK);
    }

    @Test
    public void croppedPhotoFromTheCameraBecomesTheNewAvatar() throws Exception {
        openProfile("teacher2");
        newAvatar(R.id.tv_take_photo, MediaStore.ACTION_IMAGE_CAPTURE);
    }

    @Test
    public void leaderWhoIsAlsoATeacherSwitchesToTheTeacherScreens() throws Exception {
        // leader3 is both a leader (99) and a teacher (9) in a 2017 project: signing in opens the leader screens.
        openProfile("leader3");
        // The switch to the teacher screens is offered to this leader account.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_normal).getVisibility());
        profile.findViewById(R.id.rl_normal).performClick();
        // The switch goes through the dispatch screen.
        DispatchMainActivity dispatch = ATestSupport.next(profile, DispatchMainActivity.class);
        // Dispatch sends this account to the 2017 main screen.
        assertEquals(MainActivity_17.class.getName(), ATestSupport.nextIntent(dispatch).getComponent().getClassName());
    }

    @Test
    public void leaderOfAnOlderProjectSwitchesToTheTeacherTabs() throws Exception {
        // leader2 leads in teacher1's project, whose main screen is the old one (workbench 3).
        openProfile("leader2");
        profile.findViewById(R.id.rl_normal).performClick();
        DispatchMainActivity dispatch = ATestSupport.next(profile, DispatchMainActivity.class);
        // For this project the dispatch screen opens the older main screen.
        MainActivity main = ATestSupport.next(dispatch, MainActivity.class);
        // The teacher pager is shown and the leader pager is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vp_main_leader).getVisibility());
    }
}
