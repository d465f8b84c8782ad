/*
 * Opens one document in an in-app WebView, with the document's name as the screen title. The
 * PdfBean comes from the "pdfbean" intent extra, the same key NoticeReportAdapter fills. initData
 * reads the views that initView looks up, so initView must run first. The back arrow closes the
 * screen.
 */
package com.lanvonix.yxtrain_android.activity.multimedia;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;

/**
 * Document viewer: shows the preview page of the "pdfbean" extra (name as title, url in the
 * page view).
 */
public class PDFViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_left;
    private TextView tv_title;
    private WebView pdf_webview;
    private PdfBean pdfBean;

    @Override
    protected Store getStore() {
        // No Store is returned, so the screen registers no store of its own.
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pdf_view);
        title_left = (ImageView) findViewById(R.id.title_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pdf_webview = (WebView) findViewById(R.id.pdf_webview);
        // Preview pages may rely on script, so JavaScript is switched on.
        pdf_webview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes link loads stay inside this WebView instead of
        // leaving for an outside browser.
        pdf_webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        pdfBean = (PdfBean) getIntent().getSerializableExtra("pdfbean");
        // If the extra is missing, the title and page stay blank.
        if (pdfBean != null) {
            tv_title.setText(pdfBean.getName());
            pdf_webview.loadUrl(pdfBean.getUrl());
        }
    }

    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
