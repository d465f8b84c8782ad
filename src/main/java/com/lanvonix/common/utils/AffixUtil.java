/*
 * Maps an attachment type string to two things: an icon for a list row in setImageResource, and
 * the viewer screen that opens it in setIntent. Both switch on the same set of type keys.
 * Document-like types (pdf, text, word/doc/docx, excel/xls/xlsx, pps/ppsx/ppt/pptx, file) all go
 * to PDFViewActivity through a PdfBean, video types to VideoActivity_new, image types to
 * PhotoActivity, audio to AudioActivity and html to WebViewActivity. The attachment arrives as a
 * Map keyed by the AFFIX_* constants, and from_where is forwarded to each viewer that opens.
 */
package com.lanvonix.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvonix.common.acivity.PDFViewActivity;
import com.lanvonix.common.acivity.PhotoActivity;
import com.lanvonix.common.acivity.VideoActivity_new;
import com.lanvonix.common.acivity.WebViewActivity;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;

import java.util.ArrayList;
import java.util.Map;

public class AffixUtil {
    /**
     * Keys read from the attachment map in setIntent; for every document type AFFIX_RECORD must
     * hold a whole-number string.
     */
    public static final String AFFIX_RECORD = "record";
    public static final String AFFIX_NAME = "name";
    public static final String AFFIX_URL = "url";
    public static final String AFFIX_TYPE = "type";
    public static final String AFFIX_AID = "aid";
    public static final String AFFIX_ISCOLLECTION = "iscollection";
    /**
     * 根据附件类型 显示对应logo
     *
     * @param mImageView 显示logo的控件
     * @param AffixType  附件类型
     */
    public static void setImageResource(ImageView mImageView, String AffixType) {
        // A String switch throws NullPointerException when AffixType is null, and matching is
        // case-sensitive, so "PDF" gets the unknown icon.
        switch (AffixType) {
            case "pdf":
                mImageView.setImageResource(R.drawable.pdf);
                break;
            case "text":
                mImageView.setImageResource(R.drawable.txt);
                break;
            case "word":
            // word, doc and docx all show the same word icon; excel, xls and xlsx likewise share
            // the excel icon.
            case "doc":
                mImageView.setImageResource(R.drawable.word);
                break;
            case "docx":
                mImageView.setImageResource(R.drawable.word);
                break;
            case "excel":
            case "xls":
                mImageView.setImageResource(R.drawable.excel);
                break;
            case "xlsx":
                mImageView.setImageResource(R.drawable.excel);
                break;
            case "pps":
                mImageView.setImageResource(R.drawable.ppt);
                break;
            case "ppsx":
                mImageView.setImageResource(R.drawable.ppt);
                break;
            case "ppt":
                mImageView.setImageResource(R.drawable.ppt);
                break;
            case "pptx":
                mImageView.setImageResource(R.drawable.ppt);
                break;
            // A generic file gets its own icon here, yet setIntent still opens it in the PDF
            // viewer.
            case "file":
                mImageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "html":
                mImageView.setImageResource(R.drawable.html);
                break;
            case "video":
                mImageView.setImageResource(R.drawable.mp4);
                break;
            case "flv":
                mImageView.setImageResource(R.drawable.mp4);
                break;
            case "mp4":
                mImageView.setImageResource(R.drawable.mp4);
                break;
            case "audio":
                mImageView.setImageResource(R.drawable.mp3);
                break;
            case "image":
                mImageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "jpg":
                mImageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "gif":
                mImageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "png":
                mImageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "bmp":
                mImageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            // Any unlisted type, including an empty string, gets the unknown icon; setIntent shows
            // the unsupported toast for exactly the same inputs.
            default:
                mImageView.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }

    /**
     * 跳转到对应类型activity
     *
     * @param activity       当前activity
     * @param AffixType      附件类型
     * @param mdata          附件数据
     * @param all_or_me_flag 来源标记
     * @param from_where     来源页面
     */
    public static void setIntent(Activity activity, String AffixType, Map<String, String> mdata, boolean all_or_me_flag, String from_where) {
        // Same null and case rules as setImageResource; each branch reads only the map entries its
        // viewer needs.
        switch (AffixType) {
            case "pdf":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get(AFFIX_NAME));
                pdfbean.setUrl(mdata.get(AFFIX_URL));
                // Integer.parseInt throws NumberFormatException when the record entry is missing
                // or not a whole number: "3" gives 3, while "3.0" or null stop the launch. The
                // same holds in every document branch below.
                pdfbean.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, pdfbean, from_where);
                break;
            case "audio":
                // Audio builds its Intent here, so the extra names set below are the contract with
                // AudioActivity and must match the keys it reads.
                Intent audiointent = new Intent(activity, AudioActivity.class);
                audiointent.putExtra("audiourl",mdata.get(AFFIX_URL));
                // Logs the audio URL at error level each time audio is opened.
                Log.e("ttt","setIntent:audio " +mdata.get(AFFIX_URL) );
                audiointent.putExtra("name", mdata.get(AFFIX_NAME));
                audiointent.putExtra("aid", mdata.get(AFFIX_AID));
                // from is always "1" here, while the source page label travels separately under
                // EventConstans.FROM_AFFIX.
                audiointent.putExtra("from", "1");
                // come is the inverse of the flag: true sends "0", false sends "1".
                if (all_or_me_flag) {
                    audiointent.putExtra("come", "0");
                } else {
                    audiointent.putExtra("come", "1");
                }
                // type and iscollection are passed through unchanged as the map's strings.
                audiointent.putExtra("type", mdata.get(AFFIX_TYPE));
                audiointent.putExtra("iscollection", mdata.get(AFFIX_ISCOLLECTION));
                audiointent.putExtra(EventConstans.FROM_AFFIX, from_where);
                activity.startActivity(audiointent);
                break;
            case "html":
                // html opens in the web view from URL and name only; no record value is read.
                WebViewActivity.loadThisAct(activity, mdata.get(AFFIX_URL), mdata.get(AFFIX_NAME), from_where);
                break;
            // video, flv and mp4 all open the same player with URL and name.
            case "video":
                VideoActivity_new.invoke(activity, mdata.get(AFFIX_URL), mdata.get(AFFIX_NAME), from_where);
                break;
            case "flv":
                VideoActivity_new.invoke(activity, mdata.get(AFFIX_URL), mdata.get(AFFIX_NAME), from_where);
                break;
            case "mp4":
                VideoActivity_new.invoke(activity, mdata.get(AFFIX_URL), mdata.get(AFFIX_NAME), from_where);
                break;
            case "image":
                // Each image type wraps its single URL in a one-item list; the other arguments (0,
                // activity.hashCode(), 1) are identical for jpg, png, gif and bmp.
                ArrayList<String> imagelist = new ArrayList<String>();
                imagelist.add(mdata.get(AFFIX_URL));
                PhotoActivity.LaunchActivity(activity, imagelist, 0, activity.hashCode(), 1, from_where);
                break;
            case "jpg":
                ArrayList<String> jpglist = new ArrayList<String>();
                jpglist.add(mdata.get(AFFIX_URL));
                PhotoActivity.LaunchActivity(activity, jpglist, 0, activity.hashCode(), 1, from_where);
                break;
            case "png":
                ArrayList<String> pnglist = new ArrayList<String>();
                pnglist.add(mdata.get(AFFIX_URL));
                PhotoActivity.LaunchActivity(activity, pnglist, 0, activity.hashCode(), 1, from_where);
                break;
            case "gif":
                ArrayList<String> giflist = new ArrayList<String>();
                giflist.add(mdata.get(AFFIX_URL));
                PhotoActivity.LaunchActivity(activity, giflist, 0, activity.hashCode(), 1, from_where);
                break;
            case "bmp":
                ArrayList<String> imagelist2 = new ArrayList<String>();
                imagelist2.add(mdata.get(AFFIX_URL));
                PhotoActivity.LaunchActivity(activity, imagelist2, 0, activity.hashCode(), 1, from_where);
                break;
            case "text":
                // Text, like the office formats and generic files below, goes through
                // PDFViewActivity with the same three PdfBean fields as pdf.
                PdfBean txt = new PdfBean();
                txt.setName(mdata.get(AFFIX_NAME));
                txt.setUrl(mdata.get(AFFIX_URL));
                txt.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, txt, from_where);
                break;
            case "word":
            case "doc":
                PdfBean doc = new PdfBean();
                doc.setName(mdata.get(AFFIX_NAME));
                doc.setUrl(mdata.get(AFFIX_URL));
                doc.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, doc, from_where);
                break;
            case "docx":
                PdfBean docx = new PdfBean();
                docx.setName(mdata.get(AFFIX_NAME));
                docx.setUrl(mdata.get(AFFIX_URL));
                docx.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, docx, from_where);
                break;
            case "excel":
            case "xls":
                PdfBean xls = new PdfBean();
                xls.setName(mdata.get(AFFIX_NAME));
                xls.setUrl(mdata.get(AFFIX_URL));
                xls.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, xls, from_where);
                break;
            case "xlsx":
                PdfBean xlsx = new PdfBean();
                xlsx.setName(mdata.get(AFFIX_NAME));
                xlsx.setUrl(mdata.get(AFFIX_URL));
                xlsx.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, xlsx, from_where);
                break;
            case "pps":
                PdfBean pps = new PdfBean();
                pps.setName(mdata.get(AFFIX_NAME));
                pps.setUrl(mdata.get(AFFIX_URL));
                pps.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, pps, from_where);
                break;
            case "ppsx":
                PdfBean ppsx = new PdfBean();
                ppsx.setName(mdata.get(AFFIX_NAME));
                ppsx.setUrl(mdata.get(AFFIX_URL));
                ppsx.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, ppsx, from_where);
                break;
            case "ppt":
                PdfBean ppt = new PdfBean();
                ppt.setName(mdata.get(AFFIX_NAME));
                ppt.setUrl(mdata.get(AFFIX_URL));
                ppt.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, ppt, from_where);
                break;
            case "pptx":
                PdfBean pptx = new PdfBean();
                pptx.setName(mdata.get(AFFIX_NAME));
                pptx.setUrl(mdata.get(AFFIX_URL));
                pptx.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, pptx, from_where);
                break;
            case "file":
                PdfBean file = new PdfBean();
                file.setName(mdata.get(AFFIX_NAME));
                file.setUrl(mdata.get(AFFIX_URL));
                file.setRecord(Integer.parseInt(mdata.get(AFFIX_RECORD)));
                PDFViewActivity.invoke(activity, file, from_where);
                break;
            default:
                // Unsupported types only show a short toast and start nothing.
                Toast.makeText(activity, activity.getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
        }
    }
}
