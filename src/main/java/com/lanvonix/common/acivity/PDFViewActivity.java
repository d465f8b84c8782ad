package com.lanvonix.common.acivity;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.common.bean.PdfBean;

/**
 * Opens a document attachment (pdf, office files, text): its preview page in the in-app
 * browser, titled with the document's name and counted as the attachment page it was opened
 * from.
 */
public class PDFViewActivity extends LstWebViewActivity {

    public static void invoke(Activity activity, PdfBean pdfBean, String from) {
        Intent intent = new Intent(activity, PDFViewActivity.class);
        intent.putExtra("url", pdfBean.getUrl());
        intent.putExtra("name", pdfBean.getName());
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
