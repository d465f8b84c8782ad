/*
 * Shows the app's about screen: the version string, a selectable official account name, a customer
 * hotline and a link to the terms of service. Taps on these views open the dialer or an in-app web
 * page, and the long-press and dial actions also log analytics events. onResume and onPause
 * bracket the page with analytics start and end calls, so time is only counted while the screen is
 * visible.
 */
package com.lanvonix.common.acivity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.utils.LstBuildConfig;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;

public class AboutUsActivity extends MasterBaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_tel_num;
    private TextView tv_weixin;
    private TextView tv_clause;
    private TextView tv_name;
    private TextView tv_version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initView();
    }


    private void initView(){
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tel_num = (TextView) findViewById(R.id.tv_tel_num);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_title.setText("关于我们");

        // The version name comes from LstBuildConfig with a "v" prefix, so a versionName of 2.1
        // shows as v2.1.
        tv_version.setText("v" + LstBuildConfig.getInstance().versionName);

        // Making the text selectable is what lets the user copy the account name on a long press.
        tv_weixin.setTextIsSelectable(true);

        tv_weixin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TCAgent.onEvent(AboutUsActivity.this, "官方微信", "成功拷贝官方微信号");
                // Returning false leaves the long click unconsumed, so the default text-selection
                // handling still runs after the event is logged.
                return false;
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tel_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(AboutUsActivity.this, "客服热线", "客服热线拨打时");
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission; the user still presses call.
                Intent dialItent =  new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "4000000000"));
                startActivity(dialItent);
            }
        });

        tv_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view activity reads the "url" extra for the page and the "name" extra
                // for its title.
                Intent intent = new Intent(AboutUsActivity.this, Notice_Webview_Activity.class);
                intent.putExtra("url",
                        "http://www.training-portal.example/common/agreement.html");
                intent.putExtra("name", "服务条款");
                startActivity(intent);

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name; the two names must stay
        // identical for the visit to be matched.
        TCAgent.onPageStart(this, "关于我们页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "关于我们页面");
    }
}
