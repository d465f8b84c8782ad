/*
 * Shows the details of one file attachment passed in through the launching Intent, and opens a
 * viewer chosen by its file type when the attachment row is tapped. onCreate binds the views,
 * registers this activity as their click listener, then reads the serialized "fileAttachment"
 * extra and fills in the title, time, uploader, size and type icon. A tap on the row packs url,
 * name, record, collection flag, resource id and type into a string map. setIntent then routes
 * that map by type to a PDF, video, audio, image or web activity, each with the extras it reads,
 * and shows a toast for any other type.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.model.bean.FileAttachment;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class FileAttachmentActivity extends Activity implements View.OnClickListener{
    LinearLayout ll_attachment;
    ImageView img_web_left;
    TextView tv_web_title;

    ImageView iv_type;
    TextView tv_attachment_Title;
    TextView tv_attachment_time;
    TextView tv_attachment_size;
    TextView tv_attachment_author;
    private String aid;
    /**
     * Stays null when the Intent carries no "fileAttachment" extra; the text views then keep their
     * layout defaults and a tap on the row launches nothing.
     */
    FileAttachment fileAttachment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_attachment);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        tv_attachment_Title = (TextView) findViewById(R.id.tv_attachment_Title);
        tv_attachment_time = (TextView) findViewById(R.id.tv_attachment_time);
        tv_attachment_size = (TextView) findViewById(R.id.tv_attachment_size);
        tv_attachment_author = (TextView) findViewById(R.id.tv_attachment_author);
    }

    private void initListener() {
        img_web_left.setOnClickListener(this);
        ll_attachment.setOnClickListener(this);
    }

    private void initData() {
        aid  = getIntent().getStringExtra("aid");
        tv_web_title.setText(R.string.attachment);
        fileAttachment = (FileAttachment) getIntent().getSerializableExtra("fileAttachment");
        if(fileAttachment != null){
            tv_attachment_Title.setText(fileAttachment.getTitle());
            tv_attachment_time.setText(fileAttachment.getPublishTime());
            // The localized upload label and the uploader name are joined with one space between
            // them.
            tv_attachment_author.setText(getString(R.string.upload)+" "+fileAttachment.getCreateUsername());
            tv_attachment_size.setText(Utils.getSize(fileAttachment.getRes_size()));
            // The icon is chosen by a switch on the type string, so a null filetype throws
            // NullPointerException here.
            setShareImageResource(iv_type,fileAttachment.getFiletype());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_web_left:
                finish();
                break;
            case  R.id.ll_attachment:
                // The map is built even when fileAttachment is null, but it is only filled and
                // sent on when the attachment exists.
                Map<String, String> map = new HashMap<String, String>();
                if(fileAttachment != null){
                    map.put("url",fileAttachment.getDownloadurl());
                    map.put("name",fileAttachment.getTitle());
                    // Must stay a numeric string, because the document branch of setIntent
                    // converts it with Integer.parseInt.
                    map.put("record","0");
                    map.put("iscollection",fileAttachment.getIsCollection());//是否收藏此资源
                    map.put("aid",fileAttachment.getResid());//资源存储aid
                    map.put("type",fileAttachment.getFiletype());//资源type
                    // The flag is always true from here, so every viewer opened from this screen
                    // receives come "0".
                    setIntent(fileAttachment.getFiletype(),map, true);
                }
                break;

        }
    }


    /**
     * Routes on the type string; a null type throws NullPointerException. Six document types share
     * one branch into PDFViewActivity. The flag sets "come" to "0" when true and "1" when false in
     * each branch except html. Unmatched types only show a toast.
     */
    public void setIntent(String type, Map<String, String> mdata, boolean all_or_me_flag) {
        switch (type) {
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                // Reads the URL from fileAttachment rather than from mdata. This branch therefore
                // relies on fileAttachment being non-null, which onClick ensures before calling.
                pdfbean.setUrl(fileAttachment.getDownloadurl());
                // Integer.parseInt throws NumberFormatException if record is null or not numeric;
                // "0" gives a record of 0.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(FileAttachmentActivity.this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                // The PdfBean travels as a Serializable under "pdfbean"; the other values go in as
                // plain string extras.
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                // "from" is fixed to "1" in the document, video, audio and image branches.
                mIntent.putExtra("from", "1");
                // 1代表我的资源点进去     0代表全部资源点进去
                if (all_or_me_flag) {
                    mIntent.putExtra("come", "0");
                } else {
                    mIntent.putExtra("come", "1");
                }
                mIntent.putExtra("aid", mdata.get("aid"));//资源存储aid
                mIntent.putExtra("type", mdata.get("type"));//资源type
                mIntent.putExtra("iscollection", mdata.get("iscollection"));//'是否收藏此资源')

                startActivity(mIntent);
                break;
            case "video":
                showVideo(mdata, all_or_me_flag);
                break;

            case "audio":
                // The audio viewer reads the URL under "audiourl", not "url" as the other viewers
                // do.
                Intent audiointent = new Intent(FileAttachmentActivity.this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                Log.e("ttt", "setIntent:audio " + mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));//资源存储aid
                audiointent.putExtra("from", "1");
                // 1代表我的资源点进去     0代表全部资源点进去
                if (all_or_me_flag) {
                    audiointent.putExtra("come", "0");
                } else {
                    audiointent.putExtra("come", "1");
                }
                audiointent.putExtra("type", mdata.get("type"));//资源type
                audiointent.putExtra("iscollection", mdata.get("iscollection"));//'是否收藏此资源'
                startActivity(audiointent);
                break;
            case "image":
                // The image viewer gets all its values inside a nested Bundle stored under
                // "bundle1", not as top-level extras. "record" stays a string here.
                Intent imageitent = new Intent(FileAttachmentActivity.this, ImageActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "1");
                // 1代表我的资源点进去     0代表全部资源点进去
                if (all_or_me_flag) {
                    bundle1.putString("come", "0");
                } else {
                    bundle1.putString("come", "1");
                }
                bundle1.putString("aid", mdata.get("aid"));//资源存储aid
                bundle1.putString("type", mdata.get("type"));//资源type
                bundle1.putString("iscollection", mdata.get("iscollection"));//'是否收藏此资源'
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            case "html":
                Intent web = new Intent(FileAttachmentActivity.this,
                        Notice_Webview_Activity.class);
                web.putExtra("name", mdata.get("name"));
                web.putExtra("url", mdata.get("url"));
                // The web activity gets only name and url. It starts with NEW_TASK and CLEAR_TOP,
                // which clear any activities stacked above an existing instance of it in its task.
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(web);
                break;
            default:
                Toast.makeText(FileAttachmentActivity.this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Puts the same URL under the hd, smooth and definition keys, so whichever quality the player
     * picks resolves to the single file. The map is wrapped in a SerializableMap and stored as
     * "map" in the extras bundle. Unlike the PDF branch, record goes through as a string.
     */
    private void showVideo(Map<String, String> mdata, boolean all_or_me_flag) {
        HashMap<String, String> videoclaritymap = new HashMap<String, String>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Log.e("ttt", "setIntent:spppp " + mdata.get("url"));
        Intent intent = new Intent(FileAttachmentActivity.this, VideoActivity.class);
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record", mdata.get("record"));
        intent.putExtra("aid", mdata.get("aid"));//资源存储aid
        intent.putExtra("type", mdata.get("type"));//资源type
        // 1代表我的资源点进去     0代表全部资源点进去
        if (all_or_me_flag) {
            intent.putExtra("come", "0");
        } else {
            intent.putExtra("come", "1");
        }
        intent.putExtra("from", "1");
        intent.putExtra("iscollection", mdata.get("iscollection"));//'是否收藏此资源'
        startActivity(intent);
    }
    /**
     * Uses the same type strings as setIntent, so the icon matches the viewer that a tap would
     * open. Unknown types get icon_unknown, and a null type throws NullPointerException in the
     * string switch.
     */
    protected void setShareImageResource(ImageView imageView, String  type) {
        switch (type) {
            case "ppt":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "word":
                imageView.setImageResource(R.drawable.word);
                break;
            case "excel":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "text":
                imageView.setImageResource(R.drawable.txt);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            // 视频
            case "video":
                imageView.setImageResource(R.drawable.mp4);
                break;

            case "audio":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case "image":
                imageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "html":
                imageView.setImageResource(R.drawable.html);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }
}
