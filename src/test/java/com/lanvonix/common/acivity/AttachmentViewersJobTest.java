package com.lanvonix.common.acivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvonix.common.ATestSupport;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.gphone.training.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Opening an attachment by its type: documents in the in-app browser, images in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LstApplication.class)
public class AttachmentViewersJobTest {

    private static Map<String, String> affix(String url) {
        Map<String, String> map = new HashMap<>();
        map.put(AffixUtil.AFFIX_URL, url);
        map.put(AffixUtil.AFFIX_NAME, "研修指南");
        map.put(AffixUtil.AFFIX_RECORD, "0");
        return map;
    }

    @Test
    public void documentAndImageAttachmentsOpenInTheirViewers() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AffixUtil.setIntent(host, "pdf", affix("http://127.0.0.1:18080/files/guide.pdf"), true, EventConstans.FROM_AFFIX_QZRW);
        PDFViewActivity pdf = ATestSupport.next(host, PDFViewActivity.class);
        assertEquals("研修指南", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/files/guide.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.lst_webview)).getLastLoadedUrl());

        AffixUtil.setIntent(host, "png", affix("http://127.0.0.1:18080/files/head_1003.png"), true, EventConstans.FROM_AFFIX_HOMEWORK);
        PhotoActivity photo = ATestSupport.next(host, PhotoActivity.class);
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_title)).getText().toString());
    }
}
