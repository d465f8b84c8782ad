/*
 * Shows one resource attached to an event task and opens it in the viewer that matches its file
 * type. The swipe layout's refresh listener sends a request built from the intent extras. Both
 * initData and the error view's retry call autoRefresh on that layout. Results come back as
 * EventListStore change events handled by the @Subscribe method: success stores the attachment and
 * fills the card, error shows a hint in error_layout, and the end event stops the spinner. Tapping
 * the card turns the stored attachment into a string map, and setIntent sends it to the PDF,
 * video, audio, image or web activity, or shows a toast.
 */
package com.lanvonix.yxtrain_android.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.EventListActionCreator;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.activity.comment.CommentActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.model.bean.FileAttachment2;
import com.lanvonix.yxtrain_android.store.EventListStore;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.Map;

/**
 * The attachment loaded last is kept in fileAttachment, which links the store callback that fills
 * the card to the click handler that opens it.
 */
public class EventResourceDownloadActivity extends YxBaseActivity implements View.OnClickListener {
    private NetWorkErrorView error_layout;
    private EventListActionCreator mEventListActionCreator;
    private AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
    private ImageView img_left;
    private TextView tv_title;
    /**
     * These are filled once in initData: aid, toolId and stageId come from intent extras and w
     * from the user's train detail, and statue and toolType are only passed on to CommentActivity.
     */
    private String aid, toolId, stageId, statue, w, toolType;

    ImageView iv_type;
    LinearLayout ll_attachment;
    TextView tv_attachment_Title;
    TextView tv_attachment_time;
    TextView tv_attachment_size;
    TextView tv_attachment_author;
    TextView tv_look_comment;

    /**
     * Stays null until a success event arrives, and showResource overwrites it on every success,
     * including with null.
     */
    FileAttachment2 fileAttachment = null;

    @Override
    protected void doBeforeSetContentView() {
        // Gets the shared action creator bound to the dispatcher, and later refresh callbacks send
        // their requests through it.
        mEventListActionCreator = EventListActionCreator.getInstance(dispatcher);
    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_event_resource_download;
    }

    @Override
    protected YxStore getStore() {
        // The store is assigned to the store field as well as returned, so code that reads that
        // field sees EventListStore.
        store = EventListStore.getInstance();
        return store;
    }

    @Override
    protected void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        tv_attachment_Title = (TextView) findViewById(R.id.tv_attachment_Title);
        tv_attachment_time = (TextView) findViewById(R.id.tv_attachment_time);
        tv_attachment_size = (TextView) findViewById(R.id.tv_attachment_size);
        tv_attachment_author = (TextView) findViewById(R.id.tv_attachment_author);
        mAutoSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.AutoSwipeRefreshLayout);
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        tv_look_comment = (TextView) findViewById(R.id.tv_look_comment);
    }


    @Override
    protected void initData() {
        tv_title.setText(R.string.activity_resource_download);
        // The extra keys differ in case from the field names ("toolid", "status", "tooltype"), and
        // any caller must use these exact keys.
        aid = getIntent().getStringExtra("aid");
        toolId = getIntent().getStringExtra("toolid");
        w = UserInfoMrg.getInstance().getTrainDetail().getW();
        // stageId arrives as an int and becomes a string here, so a missing extra gives "0".
        stageId = String.valueOf(getIntent().getIntExtra("stageId", 0));
        statue = getIntent().getStringExtra("status");
        toolType = getIntent().getStringExtra("tooltype");
        // Starts the first load without a swipe from the user.
        mAutoSwipeRefreshLayout.autoRefresh();
    }

    /**
     * Only four values go into the request; statue and toolType are never sent. For example,
     * stageId 3 from the intent is sent as "3".
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("w", w);
        params.put("toolId", toolId);
        params.put("stageId", stageId);
        return params;
    }

    @Override
    protected void setViewListener() {
        img_left.setOnClickListener(this);
        ll_attachment.setOnClickListener(this);
        tv_look_comment.setOnClickListener(this);
        mAutoSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh sends the same parameters, because they are rebuilt from fields
                // that are set once in initData.
                mEventListActionCreator.getResourceDownloadData(EventResourceDownloadActivity.this, getParams_2());
            }
        });
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // A retry goes through the swipe layout, so the spinner and the request follow the
                // same path as a pull-down.
                mAutoSwipeRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_comment://查看评论
                // Passes on the same ids, with stageId now as a string, together with w and the
                // tool type so the comment screen can look up the same task.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("aid", aid);
                intent.putExtra("toolid", toolId);
                intent.putExtra("status", statue);
                intent.putExtra("stageId", stageId);
                intent.putExtra("w", w);
                intent.putExtra("tooltype", toolType);
                startActivity(intent);
                break;
            case R.id.ll_attachment:
                // The map keys here are the ones setIntent and showVideo read. The url is the
                // external url when it is not empty, otherwise the preview url. record is always
                // "0", and iscollection is "0" when the attachment has none.
                Map<String, String> map = new HashMap<>();
                if (!StringUtils.isEmpty(fileAttachment.getExternal_url())) {
                    map.put("url", fileAttachment.getExternal_url().toString());
                } else {
                    map.put("url", fileAttachment.getPreviewurl());
                }
                map.put("name", fileAttachment.getTitle());
                map.put("record", "0");
                if (fileAttachment.getIsCollection() == null) {
                    map.put("iscollection", "0");
                } else {
                    map.put("iscollection", fileAttachment.getIsCollection());
                }
                map.put("aid", fileAttachment.getResid());
                map.put("type", fileAttachment.getFiletype());
                // Passing true makes every viewer receive come = "0".
                setIntent(fileAttachment.getFiletype(), map, true);
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Subscribe
    public void EventListStoreChanged(EventListStore.EventListStoreChanged eventListStoreChanges) {
        // Events are matched by type string, and the data request produces success or error
        // followed by end.
        switch (eventListStoreChanges.getType()) {
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_SUCCESS":
                ErrorShowUtils.dismiss(error_layout);
                showResource(eventListStoreChanges.getFileAttachment());
                break;
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_ERROR":
                // Any earlier hint is cleared first, so only the hint for the current error type
                // is shown.
                ErrorShowUtils.dismiss(error_layout);
                ErrorShowUtils.showErrorHint(error_layout, eventListStoreChanges.getRequestErrorData().getType());
                break;
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_END":
                // The spinner is stopped only if it is still running, which covers both the
                // success and the error outcome.
                if (mAutoSwipeRefreshLayout.isRefreshing()) {
                    mAutoSwipeRefreshLayout.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * A null attachment hides the card and puts the "no resource" view into error_layout instead.
     */
    private void showResource(FileAttachment2 fileAttachment) {
        this.fileAttachment = fileAttachment;
        if (fileAttachment != null) {
            tv_attachment_Title.setText(fileAttachment.getTitle());
            tv_attachment_time.setText(fileAttachment.getPublishTime());
            tv_attachment_author.setText(getString(R.string.upload) + " " + fileAttachment.getCreateUsername());
            // The raw size value is turned into display text by Utils.getSize.
            tv_attachment_size.setText(Utils.getSize(fileAttachment.getRes_size()));
            setShareImageResource(iv_type, fileAttachment.getFiletype());
            ll_attachment.setVisibility(View.VISIBLE);
        } else {
            ll_attachment.setVisibility(View.GONE);
            ErrorShowUtils.showNoEventResouce(error_layout);
        }
    }

    /**
     * Chooses the target activity from the type string. Each target except the html one gets from
     * = "1" and come = "0" when all_or_me_flag is true, otherwise "1". The html target gets only
     * the name and url, and a type not listed shows the "unsupported" toast.
     */
    public void setIntent(String type, Map<String, String> mdata, boolean all_or_me_flag) {

        switch (type) {
            // All document-like types share the PDF viewer, which reads a serialized PdfBean
            // rather than separate url and name extras.
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // record must be a numeric string for parseInt; the click handler always supplies
                // "0", so the bean gets 0.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(EventResourceDownloadActivity.this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "1");
                if (all_or_me_flag) {
                    mIntent.putExtra("come", "0");
                } else {
                    mIntent.putExtra("come", "1");
                }
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type", mdata.get("type"));
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            case "video":
                showVideo(mdata, all_or_me_flag);
                break;
            case "audio":
                Intent audiointent = new Intent(EventResourceDownloadActivity.this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                Log.e("ttt", "setIntent:audio " + mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("from", "1");
                if (all_or_me_flag) {
                    audiointent.putExtra("come", "0");
                } else {
                    audiointent.putExtra("come", "1");
                }
                audiointent.putExtra("type", mdata.get("type"));
                audiointent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(audiointent);
                break;

            case "image":
                // Unlike the other targets, the image viewer gets its values nested in a Bundle
                // under the key "bundle1" rather than as flat extras.
                Intent imageitent = new Intent(EventResourceDownloadActivity.this, ImageActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "1");
                if (all_or_me_flag) {
                    bundle1.putString("come", "0");
                } else {
                    bundle1.putString("come", "1");
                }
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type", mdata.get("type"));
                bundle1.putString("iscollection", mdata.get("iscollection"));
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            case "html":
                Intent web = new Intent(EventResourceDownloadActivity.this, Notice_Webview_Activity.class);
                web.putExtra("name", mdata.get("name"));
                web.putExtra("url", mdata.get("url"));
                // The web page opens with NEW_TASK and CLEAR_TOP, so an existing instance of that
                // activity is brought forward and anything above it is cleared.
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(web);
                break;
            default:
                Toast.makeText(EventResourceDownloadActivity.this,
                        getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT)
                        .show();

                break;

        }

    }

    /**
     * The same single url is stored under all three quality keys, so whichever quality the player
     * picks, it plays this url. The HashMap is wrapped in SerializableMap so it can travel in a
     * Bundle.
     */
    private void showVideo(Map<String, String> mdata, boolean all_or_me_flag) {
        HashMap<String, String> videoclaritymap = new HashMap<String, String>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Intent intent = new Intent(EventResourceDownloadActivity.this, VideoActivity.class);
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record", mdata.get("record"));
        intent.putExtra("aid", mdata.get("aid"));
        intent.putExtra("type", mdata.get("type"));
        if (all_or_me_flag) {
            intent.putExtra("come", "0");
        } else {
            intent.putExtra("come", "1");
        }
        intent.putExtra("from", "1");
        intent.putExtra("iscollection", mdata.get("iscollection"));
        startActivity(intent);
    }

    /**
     * Icon names follow the same type strings as setIntent; "file" uses the nt_details_no_nor
     * drawable, and any other type gets icon_unknown.
     */
    protected void setShareImageResource(ImageView imageView, String type) {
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
