/*
 * Loads one notice's details for the current project from the "noticeDetail" service and shows
 * them in a vertical RecyclerView. onCreate builds the views and starts the first load. initData
 * runs again from the error view's refresh callback and from its try-again button. A CustomDialog
 * covers loads started from onCreate or try-again, and each response path dismisses it. The
 * NetWorkErrorView shows either a resource-error state or a no-network state.
 */
package com.lanvonix.yxtrain_android.activity.notice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.NoticeReportAdapter;
import com.lanvonix.yxtrain_android.model.bean.NoticeBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;

public class NoticeReportActivity extends Activity implements NetWorkErrorView.onRefreshClickListener, View.OnClickListener {

    private ImageView img_web_left;
    private RecyclerView recycler_notice_report;
    private NoticeReportAdapter mNoticeReportAdapter;
    private Gson gson = new Gson();
    private NoticeBean mNoticeBean;
    private CustomDialog mCustomDialog;
    private TextView tv_web_title;
    private NetWorkErrorView notice_network_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__report);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        String name = getIntent().getStringExtra("name");
        tv_web_title.setText(name);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        img_web_left.setOnClickListener(this);
        recycler_notice_report = (RecyclerView) findViewById(R.id.recycler_notice_report);
        recycler_notice_report.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_notice_report.setLayoutManager(linearLayoutManager);
        recycler_notice_report.addItemDecoration(new SimplePaddingDecoration(this, LinearLayoutManager.VERTICAL, R.color.color_white, 0, 0));
        mNoticeReportAdapter = new NoticeReportAdapter(this);
        recycler_notice_report.setAdapter(mNoticeReportAdapter);
        notice_network_error = (NetWorkErrorView) findViewById(R.id.notice_network_error);
        notice_network_error.setonRefreshClickListener(this);
        // The listener refers to mCustomDialog, which is assigned a few lines below. No click can
        // arrive before onCreate returns, so the order is fine.
        notice_network_error.getTry_again().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.show();
                initData();
            }
        });
        // The dialog has to exist before initData runs, because every callback path dismisses it.
        mCustomDialog = new CustomDialog(this);
        mCustomDialog.show();
        initData();
    }

    @Override
    public void onNetWorkRefresh() {
        // Unlike the try-again button, this path reloads without showing the dialog, so the
        // dismiss calls in the callbacks may act on a dialog that is not showing.
        initData();
    }

    private void initData() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserInfoMrg.getInstance().getToken());
        hashMap.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        // A missing "id" extra sends "0" as the notice id. The token and project id are read from
        // UserInfoMrg on every call.
        int id = getIntent().getIntExtra("id", 0);
        hashMap.put("id", String.valueOf(id));
        YXNetWorkManager.getInstance().invoke(this, "noticeDetail", hashMap, new YXRandomCallBack() {
            @Override
            public void onResponse(String responseMessage, boolean isMock) {
                try {
                    mNoticeBean = gson.fromJson(responseMessage, NoticeBean.class);
                    // Only code "0" counts as success and replaces the adapter's data. Any other
                    // code shows the resource error and leaves the list as it was.
                    if (mNoticeBean.getCode().equals("0")) {
                        ErrorShowUtils.dismiss(notice_network_error);
                        mNoticeReportAdapter.setList(mNoticeBean);
                    } else {
                        ErrorShowUtils.showResouceError(notice_network_error);
                    }
                    mCustomDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    mCustomDialog.dismiss();
                    ErrorShowUtils.showResouceError(notice_network_error);
                }
            }

            @Override
            public void onError(String error, boolean isMock) {
                // A transport failure shows the no-network state rather than the resource error.
                mCustomDialog.dismiss();
                ErrorShowUtils.showNoNet(notice_network_error);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_web_left:
                finish();
                break;
        }

    }
}
