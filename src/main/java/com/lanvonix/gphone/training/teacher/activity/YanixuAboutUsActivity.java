/*
 * Shows the about screen with the app version, a selectable account text and a service phone
 * number. The privacy text opens an agreement page in the in-app web activity. The phone number
 * opens the dialer filled with the number from resources. Back closes the screen.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;

public class YanixuAboutUsActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private static final String TAG = "YanixuAboutUsActivity";
    private View topView;
    private View backView;
    private TextView title;
    private View privacyPolicyTxt;
    private TextView wechatTextView;
    private TextView versionTextView;
    private TextView phoneNumTextView;

    /**
     * Starts this screen from any activity without extras or a result.
     */
    public static void launch(Activity activity) {
        Intent i = new Intent(activity, YanixuAboutUsActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_layout);
        topView = findViewById(R.id.about_us_top_layout);
        backView = topView.findViewById(R.id.back_btn);
        title = (TextView) topView.findViewById(R.id.top_title);
        title.setText(R.string.aboutus_txt);
        privacyPolicyTxt = findViewById(R.id.privacy_policy_txt);
        wechatTextView = (TextView) findViewById(R.id.official_weixin_content);
        // Selectable so the user can copy the account name.
        wechatTextView.setTextIsSelectable(true);
        phoneNumTextView = (TextView) findViewById(R.id.services_tel_num_content_txt);
        versionTextView = (TextView) findViewById(R.id.lanvonix_version_desc);
        // The version name from the installed package fills a placeholder in the version string
        // resource.
        versionTextView.setText(getString(R.string.lanvonix_version_desc, Util.getClientVersionName(this)));
        LogInfo.log(TAG, "versionName : " + Util.getClientVersionName(this));
        backView.setOnClickListener(this);
        privacyPolicyTxt.setOnClickListener(this);
        phoneNumTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == privacyPolicyTxt) {
            ActivityJumpUtils.jumpToLanvonixWebActivity(this, "http://www.training-portal.example/common/agreement.html");
        } else if (v == backView) {
            finish();
        } else if (v == phoneNumTextView) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.services_tel_num_content_txt)));
            startActivity(intent);
        }
    }
}
