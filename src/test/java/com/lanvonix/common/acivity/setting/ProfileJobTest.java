package com.lanvonix.common.acivity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.login.WelcomeActivity;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;

import java.io.File;
import java.io.FileOutputStream;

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

    private ProfileActivity profile;

    /** Signs in, starts the app again (which fetches the stage and area lists) and opens the profile. */
    private void openProfile(String loginName) throws Exception {
        ATestSupport.startServer();
        ATestSupport.nextIntent(ATestSupport.signIn(loginName));
        PreferencesManager.getInstance().setFristWelcome(false);
        ATestSupport.nextIntent(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ATestSupport.waitFor(() -> ((TextView) profile.findViewById(R.id.tv_school)).length() > 0);
    }

    @Test
    public void stageSubjectAndSchoolAreChangedOnTheServer() throws Exception {
        openProfile("teacher2");
        TextView subject = (TextView) profile.findViewById(R.id.tv_subject);
        assertEquals("数学|初中", subject.getText().toString());
        subject.performClick();
        // The picker opens on the first stage and its first subject.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        ATestSupport.waitFor(() -> "小学".equals(UserInfoMrg.getInstance().getEditUserInfo().getStage()));
        assertEquals("语文|小学", subject.getText().toString());

        profile.findViewById(R.id.tv_school).performClick();
        Intent search = ATestSupport.nextIntent(profile);
        SearchSchoolActivity schools = Robolectric.buildActivity(SearchSchoolActivity.class, search).setup().get();
        ((EditText) schools.findViewById(R.id.et_school)).setText("实验小学");
        ListView list = (ListView) schools.findViewById(R.id.lv_school);
        ATestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(profile).receiveResult(search, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        ATestSupport.waitFor(() -> "5001".equals(UserInfoMrg.getInstance().getEditUserInfo().getSchoolId()));
        assertEquals("第一实验小学", ((TextView) profile.findViewById(R.id.tv_school)).getText().toString());
    }

    @Test
    public void croppedGalleryPictureBecomesTheNewAvatar() throws Exception {
        openProfile("teacher2");
        String oldHead = UserInfoMrg.getInstance().getEditUserInfo().getHead();
        profile.findViewById(R.id.iv_profile_portrait).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_from_gallery).performClick();
        Intent pick = ATestSupport.nextIntent(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The system's crop screen writes the 300 x 300 picture where the app asked.
        Intent crop = ATestSupport.nextIntent(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        ATestSupport.waitFor(() -> !oldHead.equals(UserInfoMrg.getInstance().getEditUserInfo().getHead()));
        assertNotEquals(oldHead, UserInfoMrg.getInstance().getEditUserInfo().getHead());
    }

    @Test
    public void leaderWhoIsAlsoATeacherSwitchesToTheTeacherScreens() throws Exception {
        // leader3 is both a leader (99) and a teacher (9) in a 2017 project: signing in opens the leader screens.
        openProfile("leader3");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_normal).getVisibility());
        profile.findViewById(R.id.rl_normal).performClick();
        DispatchMainActivity dispatch = ATestSupport.next(profile, DispatchMainActivity.class);
        assertEquals(MainActivity_17.class.getName(), ATestSupport.nextIntent(dispatch).getComponent().getClassName());
    }
}
