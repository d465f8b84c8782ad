/*
 * Drives screens reached in a signed-in session: before each test the session signs in as leader1,
 * and each test then builds its screen with Robolectric and follows the intents it starts. Waits
 * go through ATestSupport.waitFor, which runs the main looper so the answers to background
 * requests get delivered. The two feedback tests expect the same success toast, once on the normal
 * path and once with a file sitting where the log folder would go.
 */
package com.lanvonix.common.acivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.acivity.setting.AboutUsActivity;
import com.lanvonix.common.acivity.setting.FeedBackActivity;
import com.lanvonix.common.acivity.setting.Help_Feedback_Activity;
import com.lanvonix.common.acivity.workshop.WorkshopDatumActivity;
import com.lanvonix.common.acivity.workshop.WorkshopDetailActivity;
import com.lanvonix.common.acivity.workshop.WorkshopMemberListActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens both main screens share, for a signed-in workshop leader (seed user leader1).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensJobTest {

    /**
     * Runs before each test: starts the server, signs in, and waits until the dispatch screen
     * returned by signIn starts its next screen. That intent is taken but not built.
     */
    @Before
    public void signIn() throws Exception {
        ATestSupport.startServer();
        ATestSupport.nextIntent(ATestSupport.signIn("leader1"));
    }

    @Test
    public void workshopShowsItsMembersAndOpensItsMaterials() throws Exception {
        // As the "me" tab's workshop row does.
        WorkshopDetailActivity detail = Robolectric.buildActivity(WorkshopDetailActivity.class,
                new Intent().putExtra("barid", "301")).setup().get();
        // These views stay empty until their request's answer arrives, so a non-zero length marks
        // that part of the page as loaded.
        TextView members = (TextView) detail.findViewById(R.id.tv_workshop_member_num);
        TextView name = (TextView) detail.findViewById(R.id.tv_workshop_name);
        // three requests fill the page: the details, the members and the materials
        ATestSupport.waitFor(() -> members.length() > 0 && name.length() > 0
                && ((TextView) detail.findViewById(R.id.tv_workshop_datum_num)).length() > 0);
        assertEquals("小学语文名师工作坊", name.getText().toString());

        // Tapping the member row opens the member list, whose row count must match the number
        // shown on the detail page.
        detail.findViewById(R.id.ll_member_list).performClick();
        WorkshopMemberListActivity list = ATestSupport.next(detail, WorkshopMemberListActivity.class);
        RecyclerView memberRows = (RecyclerView) list.findViewById(R.id.rv_workshop_member_list);
        ATestSupport.waitFor(() -> memberRows.getAdapter().getItemCount() > 0);
        // The count is compared as text, so the detail page must show it as bare digits, such as
        // "12" for twelve rows.
        assertEquals(members.getText().toString(), String.valueOf(memberRows.getAdapter().getItemCount()));

        // next takes detail's started intents in order; the member list's intent was already taken
        // above, so this one is the materials screen's.
        detail.findViewById(R.id.rl_datum).performClick();
        WorkshopDatumActivity datum = ATestSupport.next(detail, WorkshopDatumActivity.class);
        RecyclerView files = (RecyclerView) datum.findViewById(R.id.rv_workshop_datum);
        ATestSupport.waitFor(() -> files.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no rows until it is measured and laid out, so without this
        // getChildAt(0) would return null.
        ATestSupport.layout(files);
        // Tapping the first file row must start PDFViewActivity; only the intent is checked, and
        // the viewer is not built.
        files.getChildAt(0).findViewById(R.id.ll_datum).performClick();
        Intent pdf = ATestSupport.nextIntent(datum);
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsTheVersionDialsTheHotlineAndOpensTheTerms() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("v3.0.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // Tapping the number must start a dial intent (ACTION_DIAL), which opens the dialer with
        // the number filled in and places no call.
        about.findViewById(R.id.tv_tel_num).performClick();
        Intent dial = ATestSupport.nextIntent(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The terms link opens Notice_Webview_Activity, and its title view is checked against the
        // terms title.
        about.findViewById(R.id.tv_clause).performClick();
        Notice_Webview_Activity terms = ATestSupport.next(about, Notice_Webview_Activity.class);
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.tv_web_title)).getText().toString());
    }

    @Test
    public void feedbackFromTheHelpPageIsSent() throws Exception {
        Help_Feedback_Activity help = Robolectric.buildActivity(Help_Feedback_Activity.class).setup().get();
        // Feedback is reached through the help page's feedback row, as a user reaches it.
        help.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = ATestSupport.next(help, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedBack)).setText("视频偶尔卡顿");
        ((EditText) feedback.findViewById(R.id.et_contact_number)).setText("13800000003");
        // After submitting, waitFor polls until the screen finishes; the latest toast must then be
        // the success message.
        feedback.findViewById(R.id.btn_summit).performClick();
        ATestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWhenItsLogFileCannotBeMade() throws Exception {
        // A plain file at the log folder's path keeps that folder from being made. createNewFile
        // returns false if the file already exists, so the assertion also fails on a file left in
        // the same storage.
        File logs = new File(Environment.getExternalStorageDirectory(), "lanvonix/exceptionInfo");
        logs.getParentFile().mkdirs();
        assertTrue(logs.createNewFile()); // a plain file where the log folder should be
        // Built directly, without going through the help page, since only the submission is under
        // test.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedBack)).setText("视频偶尔卡顿");
        // Unlike the other feedback test, this one sends no contact number.
        feedback.findViewById(R.id.btn_summit).performClick();
        ATestSupport.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }
}
