/*
 * Shows one reading item, runs a countdown before the item can be marked as read, opens the item's
 * attachment in a viewer matching its type, and reports back to the caller. onCreate reads the
 * item from the intent, then builds the views, then sets up the RecyclerView. A Handler ticks once
 * per second until the wait reaches zero, then stores the item id in preferences so that later
 * visits skip the wait. The read button submits the status only at zero. onBackPressed returns a
 * canRead flag under CONTENT_BROWSING_RESULT_CODE.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.adapter.ContentBrowsingAdapter;
import com.lanvonix.yxtrain_android.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内容浏览界面
 */
public class ContentBrowsingActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ContentBrowsingAdapter mContentBrowsingAdapter;
    private Context mContext;
    private TextView mTvIHaveRead;
    /**
     * Seconds still to wait. It starts at 10, or at 0 when this id is already in the stored list,
     * and the read button only submits once it is 0.
     */
    private int mTImeLength;// 剩余秒数
    /**
     * The item passed as the "content" extra. Its id, name, finish flag and affix drive the whole
     * screen, and the code expects the extra to be present.
     */
    private ReadListResponse.ObjsBean readContentBean;
    private String mProjectId;
    private String mStageId;
    private LoadingView mLoadingView;
    private LinearLayout mLlAll;
    private String mID;
    /**
     * A value of 1 hides the read button; any other value shows it.
     */
    private int isfinish;
    /**
     * Result code set in onBackPressed, together with the canRead extra.
     */
    public static final int CONTENT_BROWSING_RESULT_CODE = 0X11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_browsing);
        mContext = this;
        // Must run before initView, because the read button's visibility and text depend on
        // isfinish and mTImeLength set here.
        getIntentData();
        initView();
        // Must run after initView, which assigns mRecyclerView.
        initRecyclerView();
    }

    private void getIntentData() {
        readContentBean = ((ReadListResponse.ObjsBean) getIntent()
                .getSerializableExtra("content"));
        // The project id comes from the current train detail held by UserInfoMrg, not from the
        // intent.
        mProjectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        mStageId = getIntent().getStringExtra("stageid");
        mID = String.valueOf(readContentBean.getId());
        mTImeLength = 10;
        isfinish = readContentBean.getIsfinish();
        // Ids whose wait already finished are kept in preferences. A match sets the wait to 0, so
        // an item that was read for the full 10 seconds earlier opens with the button ready.
        ArrayList<String> contentIdHaveWaitedList = PreferencesManager.getInstance().getContentIdList();
        if (contentIdHaveWaitedList.size() > 0) {
            for (int i = 0; i < contentIdHaveWaitedList.size(); i++) {
                if (mID.equals(contentIdHaveWaitedList.get(i))) {
                    mTImeLength = 0;// 设置时间
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mContentBrowsingAdapter = new ContentBrowsingAdapter(readContentBean);
        mRecyclerView.setAdapter(mContentBrowsingAdapter);
        mContentBrowsingAdapter.setOnItemClickListener(mOnItemClickListener);
        mContentBrowsingAdapter.setContentTextGlobalLayoutListener(nContentTextGlobalLayoutListener);
    }

    private void initView() {
        // The loading view stays up until the adapter reports through haveShow that the content
        // text has been laid out.
        mLoadingView = new LoadingView(mContext);
        if (mLoadingView != null) {
            mLoadingView.show();
        }
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        // The content is kept invisible until that first layout, then revealed in haveShow.
        mLlAll.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvIHaveRead = (TextView) findViewById(R.id.tv_i_have_read);
        if (isfinish == 1) {
            mTvIHaveRead.setVisibility(View.GONE);
        } else {
            mTvIHaveRead.setVisibility(View.VISIBLE);
        }
        // With no wait left, the button is shown ready at once. Otherwise it shows the seconds
        // left and queues the first tick one second out, e.g. "10" now and "9" after one second.
        if (mTImeLength == 0) {
            mTvIHaveRead.setText("我已阅读文档内容");
            mTvIHaveRead.setBackgroundResource(R.color.color_0070c9);
        } else {
            mTvIHaveRead.setText(getString(R.string.i_have_read_need_times, mTImeLength));
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        mTvIHaveRead.setOnClickListener(mOnClickListener);
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(readContentBean.getName());
        findViewById(R.id.title_left).setOnClickListener(mOnClickListener);
    }

    /**
     * 提交已阅读状态
     */
    private void SubmitStatus() {
        // A separate loading view covers only the submit request and is dismissed in both
        // callbacks.
        final LoadingView loadingView = new LoadingView(mContext);
        SubmitStatusRequest submitStatusRequest = new SubmitStatusRequest();
        submitStatusRequest.projectid = mProjectId;
        submitStatusRequest.stageid = mStageId;
        submitStatusRequest.id = mID;
        submitStatusRequest.token = UserInfoMrg.getInstance().getToken();
        loadingView.show();
        submitStatusRequest.startRequest(SubmitStatusResponse.class, new HttpCallback<SubmitStatusResponse>() {
            @Override
            public void onSuccess(RequestBase request, SubmitStatusResponse ret) {
                loadingView.dismiss();
                // Only code "0" counts as success. onBackPressed then returns canRead true,
                // because the wait is already 0 when a submit can start.
                if (ret != null && ret.getCode().equals("0")) {
                    ToastMaster.showToast(mContext, "已阅读");
                    onBackPressed();
                } else {
                    ToastMaster.showToast(mContext, "数据错误");
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                loadingView.dismiss();
                ToastMaster.showToast(mContext, "数据错误");
            }
        });
    }

    /**
     * Opens the affix preview in PDFViewActivity with record 0 and "from" set to "0", unlike
     * setIntent, which sends "from" "1" plus the come, aid, type and iscollection extras.
     */
    private void goToPDF() {
        PdfBean pdfbean = new PdfBean();
        pdfbean.setName(readContentBean.getAffix().getResname());
        pdfbean.setUrl(readContentBean.getAffix().getPreviewurl());
        pdfbean.setRecord(0);
        Intent mIntent = new Intent(ContentBrowsingActivity.this, PDFViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("pdfbean", pdfbean);
        mIntent.putExtras(mBundle);
        mIntent.putExtra("from", "0");
        startActivity(mIntent);
    }

    /**
     * Chooses a viewer from the type string. Document-like types go to PDFViewActivity, video and
     * flv go to showVideo, audio goes to AudioActivity, the listed image types go to
     * ImageActivity, html goes to a web view, and any other type shows an unsupported toast. A
     * true all_or_me_flag sends "come" as "0"; false sends "1".
     */
    public void setIntent(String type, Map<String, String> mdata, boolean all_or_me_flag) {
        switch (type) {
            case "ppt":
            case "pptx":
            case "pps":
            case "ppsx":
            case "pdf":
            case "word":
            case "doc":
            case "docx":
            case "excel":
            case "xls":
            case "xlsx":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                // For document types, the url is taken from the item's affix rather than from
                // mdata.
                pdfbean.setUrl(readContentBean.getAffix().getPreviewurl());
                // record must be numeric text, because Integer.parseInt throws on null or
                // non-numeric input. onItemClick always passes "0".
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(ContentBrowsingActivity.this, PDFViewActivity.class);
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
            case "flv":
                showVideo(mdata, all_or_me_flag);
                break;
            case "audio":
                Intent audiointent = new Intent(ContentBrowsingActivity.this, AudioActivity.class);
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
            case "jpg":
            case "gif":
            case "png":
            case "bmp":
                Intent imageitent = new Intent(ContentBrowsingActivity.this, ImageActivity.class);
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
                // Image extras are nested in one Bundle stored under "bundle1", not set directly
                // on the intent, so the receiving screen has to read that key.
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            case "html":
                Intent web = new Intent(ContentBrowsingActivity.this, Notice_Webview_Activity.class);
                web.putExtra("name", mdata.get("name"));
                web.putExtra("url", mdata.get("url"));
                // Starts the web view in a new task and clears any copies of it above the top of
                // the stack.
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(web);
                break;
            default:
                Toast.makeText(ContentBrowsingActivity.this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    private void showVideo(Map<String, String> mdata, boolean all_or_me_flag) {
        // All three clarity keys map to the same url, so every quality choice in VideoActivity
        // plays the same stream.
        HashMap<String, String> videoclaritymap = new HashMap<>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Log.e("ttt", "setIntent:spppp " + mdata.get("url"));
        Intent intent = new Intent(this, VideoActivity.class);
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
     * Created as a field initialiser, so it exists before initView posts the first tick. Each
     * message decrements the wait; while the wait is above 0 it updates the label and re-posts
     * itself one second later, so starting from 10 takes ten ticks. At 0 it marks the button
     * ready, drops any queued ticks and stores the id so the next visit starts at 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTImeLength--;
            if (mTImeLength > 0) {
                mTvIHaveRead.setText(getString(R.string.i_have_read_need_times, mTImeLength));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                mTvIHaveRead.setText("我已阅读文档内容");
                mTvIHaveRead.setBackgroundResource(R.color.color_0070c9);
                handler.removeMessages(1);
                PreferencesManager.getInstance().addContentWaitedId(mID);
            }
        }
    };

    /**
     * Called by the adapter once the content text has been laid out. It hides the loading view
     * shown in initView and reveals the content.
     */
    ContentBrowsingAdapter.ContentTextGlobalLayoutListener nContentTextGlobalLayoutListener = new ContentBrowsingAdapter.ContentTextGlobalLayoutListener() {
        @Override
        public void haveShow() {
            if (mLoadingView != null) {
                mLoadingView.dismiss();
            }
            mLlAll.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The position is not used. Every click opens this item's single affix, and a click does
     * nothing when there is no affix. iscollection is always "1" and the flag is always true, so
     * "come" is always "0".
     */
    ContentBrowsingAdapter.OnItemClickListener mOnItemClickListener = new ContentBrowsingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Map<String, String> map = new HashMap<String, String>();
            if (readContentBean.getAffix() != null) {
                map.put("url", readContentBean.getAffix().getPreviewurl());
                map.put("name", readContentBean.getAffix().getResname());
                map.put("record", "0");
                map.put("aid", readContentBean.getAffix().getResid());
                map.put("iscollection", "1");
                map.put("type", readContentBean.getAffix().getRes_type());
                setIntent(readContentBean.getAffix().getRes_type(), map, true);
            }
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_i_have_read:
                    // Taps before the countdown ends do nothing. At 0, the status is submitted
                    // only when a network is available; otherwise a toast asks the user to retry.
                    if (mTImeLength == 0) {
                        if (NetWorkUtils.isNetworkAvailable(mContext)) {
                            SubmitStatus();
                        } else {
                            ToastMaster.showToast(mContext, "网络异常,请稍后重试");
                        }
                    }
                    break;
                case R.id.title_left:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reached from the back key, the title's back button and a successful submit. It removes
     * pending ticks so the counter stops changing, then returns canRead true only when the wait
     * reached 0; leaving with 4 seconds left returns false.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(1);
        }
        Intent mIntent = new Intent();
        if (mTImeLength == 0) {
            mIntent.putExtra("canRead", true);
        } else {
            mIntent.putExtra("canRead", false);
        }
        setResult(CONTENT_BROWSING_RESULT_CODE, mIntent);
        finish();
    }
}
