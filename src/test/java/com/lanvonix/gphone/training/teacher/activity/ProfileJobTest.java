/*
 * Checks that the profile screen, opened after the default sign-in against a test server started
 * once for the class, shows the signed-in user's name from the server.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.BTestSupport;
import com.lanvonix.gphone.training.teacher.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile page shows the signed-in user's data from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @BeforeClass
    public static void server() {
        BTestSupport.startServer();
    }

    @Test
    public void profileShowsTheUsersName() throws Exception {
        // Sign-in happens inside the test, since this class has no per-test setup.
        BTestSupport.signIn();
        UserInfoActivity info = BTestSupport.open(UserInfoActivity.class, UserInfoActivity::launch);
        final TextView name = (TextView) info.findViewById(R.id.name_txt);
        // The name is filled in only after the profile request answers, so the test waits for the
        // exact seeded value rather than asserting at once.
        BTestSupport.waitFor(() -> "张老师".equals(name.getText().toString()));
    }
}
