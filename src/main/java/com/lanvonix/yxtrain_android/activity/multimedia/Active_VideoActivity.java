/*
 * Screen that fetches an activity's media list using the ids passed in its Intent, then either
 * plays a video inline (with an optional file attachment link) or keeps a web address for a web
 * view screen. onCreate reads the extras, binds views, configures the comment list and registers
 * with EventBus before initData sends the request. The response callback fills videoUrl, videoname
 * and fileAttachment, which playVideo, the click handler and the event handler read later. The
 * media controller sends String events on the bus to reload the data or open the web page.
 * Playback position is saved in mSeekPosition on pause and restored in onRestart, and the video
 * area switches between a fixed-ratio height and full screen.
 */
package com.lanvonix.yxtrain_android.activity.multimedia;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.universalvideoview.Active_UniversalMediaController;
import com.universalvideoview.Active_UniversalVideoView;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.activity.resources.FileAttachmentActivity;
import com.lanvonix.yxtrain_android.model.bean.FileAttachment;
import com.lanvonix.yxtrain_android.model.entity.CommentRequest;
import com.lanvonix.yxtrain_android.network.active.ActiveVideoBean;
import com.lanvonix.yxtrain_android.network.active.ActiveVideoRequest;
import com.lanvonix.yxtrain_android.view.CommentView;

import de.greenrobot.event.EventBus;

public class Active_VideoActivity extends Activity implements Active_UniversalVideoView.VideoViewCallback,
        View.OnClickListener {
    /**
     * Holds either a stream preview URL or, for a single html entry, an external web address;
     * playVideo, setVideoAreaSize and the openhtml event all read it.
     */
    String videoUrl;
    String videoname;
    Active_UniversalVideoView mVideoView;
    Active_UniversalMediaController mMediaController;
    TextView mStart;
    TextView tv_attachment;
    RelativeLayout rl_video;
    /**
     * Only the multi-entry branch of the response builds this; while it stays null, playVideo
     * hides the attachment link.
     */
    FileAttachment fileAttachment = null;
    /**
     * Set only by the "once" event before a reload; it makes error branches also call showError
     * and makes playVideo start playback at once, after which playVideo clears it.
     */
    boolean isrefreshUrl = false;
    private static final String VIDEO_URL = "http://course-cdn.example/course/cf/xm/qt/" +
            "ljjh/video/cp1_m/cp1_m.m3u8";
    View mVideoLayout;
    /**
     * Height of the video area when not in full screen, computed once in setVideoAreaSize and
     * reused when full screen ends.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    /**
     * Position saved on pause and used by onRestart; 0 means start from the beginning or nothing
     * to restore.
     */
    private int mSeekPosition;
    private static final int SHOW_PROGRESS = 1;
    ImageView img_web_left;
    /**
     * Intent extras that go unchanged into both the comment request and the video request; a
     * missing string extra stays null.
     */
    String aid, toolid, w, tooltype, status;
    /**
     * Defaults to 0 when the Intent carries no stageId.
     */
    int stageId;
    TextView mtv;
    private CommentView commentView;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        setContentView(R.layout.activity_active_movieactivity);

        aid = getIntent().getStringExtra("aid");
        toolid = getIntent().getStringExtra("toolid");
        w = getIntent().getStringExtra("w");
        stageId = getIntent().getIntExtra("stageId", 0);
        tooltype = getIntent().getStringExtra("tooltype");
        status = getIntent().getStringExtra("status");

        // Must run first: every later step uses views that initView looks up, including
        // commentView in initCommentData.
        initView();

        initCommentData();

        EventBus.getDefault().register(this);

        mVideoView.setMediaController(mMediaController);

        // Posts the size calculation, so it runs only after the layout has been measured.
        setVideoAreaSize();

        mVideoView.setDrawingCacheEnabled(false);//视频优化
        // Looked up before initListener because initListener attaches the click listener to it.
        img_web_left = (ImageView) findViewById(R.id.img_web_left);

        initListener();
        // The network request is sent last, after the controller, listeners and layout are wired,
        // because its callback writes to them.
        initData();
    }

    private void initCommentData() {
        CommentRequest commentRequest = new CommentRequest();
        commentRequest.setAid(aid);
        commentRequest.setToolid(toolid);
        commentRequest.setW(w);
        commentRequest.setStageId(stageId);
        commentRequest.setStatus(status);
        commentRequest.setTooltype(tooltype);
        // Marks the comments as shown beside a video; the other fields copy the Intent extras.
        commentRequest.setCommentInVideo(true);
        commentView.setRequestParams(commentRequest);
        commentView.setAutoRefresh();
        commentView.setActivity(this);
    }

    private void initListener() {
        tv_attachment.setOnClickListener(this);
        img_web_left.setOnClickListener(this);
    }

    private void initView() {
        tv_attachment = (TextView) findViewById(R.id.tv_attachment);
        rl_video = (RelativeLayout) findViewById(R.id.layout_video);

        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (Active_UniversalVideoView) findViewById(R.id.active_videoView);
        mMediaController = (Active_UniversalMediaController) findViewById(R.id.active_media_controller);
        mtv = (TextView) findViewById(R.id.tv);

        mVideoView.setVideoViewCallback(this);
        mStart = (TextView) findViewById(R.id.start);
        commentView = (CommentView) findViewById(R.id.commentView);
        // Starts with no saved position, so onRestart takes its final branch until a pause records
        // one.
        mSeekPosition = 0;
    }

    private void initData() {
        ActiveVideoRequest activeVideoRequest = new ActiveVideoRequest();
        activeVideoRequest.aid = aid;
        activeVideoRequest.toolId = toolid;
        activeVideoRequest.w = w;
        // The current user's token is sent with the ids from the Intent.
        activeVideoRequest.token = UserInfoMrg.getInstance().getToken();
        activeVideoRequest.startRequest(ActiveVideoBean.class,
                new HttpCallback<ActiveVideoBean>() {
                    @Override
                    public void onSuccess(RequestBase request, ActiveVideoBean activityvideoDataResponse) {
                        mMediaController.showDataError("");
                        // A response code of "1" reports a data error; when the request was a
                        // reload, the controller's showError is called as well.
                        if (activityvideoDataResponse != null && activityvideoDataResponse.getCode().equals("1")) {
                            mMediaController.showDataError("error");

                            if (isrefreshUrl) {
                                mMediaController.showError("error");

                                Log.e("env_config", "code=1");
                            }
                        } else if (activityvideoDataResponse != null &&
                                activityvideoDataResponse.getCode().equals("0") && (activityvideoDataResponse.getBody().
                                getContent() == null || activityvideoDataResponse.getBody().getContent().size() == 0)) {//没有内容

                            // Code "0" with a null or empty content list takes this branch, and no
                            // video path is set.
                            mMediaController.showDataError("nocontent");
                            if (isrefreshUrl) {
                                mMediaController.showError("nocontent");
                            }
                        } else if (activityvideoDataResponse != null && activityvideoDataResponse.getCode().equals("0")) {//成功 判断是有视频地址 还是有网页地址
                            // With two or more entries, the first entry whose filetype is not
                            // "video" supplies the attachment, and the first "video" entry
                            // supplies the stream.
                            if (activityvideoDataResponse.getBody().getContent() != null && activityvideoDataResponse.getBody().
                                    getContent().size() > 1) {//有两个url 有视频
                                // Both loops compare filetype with equals on the entry, so each
                                // entry must have a non-null filetype.
                                for (int i = 0; i < activityvideoDataResponse.getBody().getContent().size(); i++) {
                                    if (!activityvideoDataResponse.getBody().getContent().get(i).getFiletype().equals("video")) {
                                        ActiveVideoBean.BodyBean.ContentBean contentBean = activityvideoDataResponse.getBody().getContent().get(i);
                                        // The branch above guarantees at least two entries, and
                                        // videoIndex picks the first video entry. If every entry
                                        // is a video, or none is, no video is set or played.
                                        int videoIndex = -1;
                                        for (int j = 0; j < activityvideoDataResponse.getBody().getContent().size(); j++) {
                                            if (activityvideoDataResponse.getBody().getContent().get(j).getFiletype().equals("video")) {
                                                videoIndex = j;
                                                break;
                                            }
                                        }
                                        if (videoIndex < 0) {
                                            return;
                                        }
                                        // The stream URL and title come from the video entry,
                                        // while contentBean below is the non-video entry.
                                        videoUrl = activityvideoDataResponse.getBody().getContent().get(videoIndex).getPreviewurl();
                                        videoname = activityvideoDataResponse.getBody().getContent().get(videoIndex).getResname();

                                        mMediaController.setUrl(videoUrl);
                                        mMediaController.setHtml("");

                                        // The attachment fields come from the non-video entry; its
                                        // preview URL becomes the download URL.
                                        fileAttachment = new FileAttachment();
                                        fileAttachment.setTitle(contentBean.getTitle());
                                        // A missing collection flag is stored as "0" so the
                                        // attachment always carries a value.
                                        if (contentBean.getIsCollection() != null) {
                                            fileAttachment.setIsCollection(contentBean.getIsCollection());
                                        } else {
                                            fileAttachment.setIsCollection("0");
                                        }
                                        fileAttachment.setFiletype(contentBean.getFiletype());
                                        fileAttachment.setPublishTime(contentBean.getPublishTime());
                                        fileAttachment.setCreateUsername(contentBean.getCreateUsername());
                                        fileAttachment.setRes_size(contentBean.getRes_size());
                                        fileAttachment.setDownloadurl(contentBean.getPreviewurl());
                                        fileAttachment.setResid(contentBean.getResid());

                                        playVideo();

                                        // Leaves both the loop and the callback after the first
                                        // non-video entry, so any later entries are ignored.
                                        return;
                                    }
                                }
                            } else if (activityvideoDataResponse.getBody().getContent() != null && activityvideoDataResponse.getBody().
                                    getContent().size() == 1) {//只有一条数据 可能是视频 也可能是网页地址
                                // A single "html" entry keeps its external URL and sets the
                                // controller's html flag without calling playVideo; any other
                                // filetype is played from its preview URL.
                                if (activityvideoDataResponse.getBody().getContent().get(0).getFiletype().equals("html")) {//网页
                                    videoUrl = activityvideoDataResponse.getBody().getContent().get(0).getExternal_url();
                                    videoname = activityvideoDataResponse.getBody().getContent().get(0).getResname();
                                    mMediaController.setHtml("html");
                                } else {
                                    mMediaController.setHtml("");
                                    videoUrl = activityvideoDataResponse.getBody().getContent().get(0).getPreviewurl();
                                    mMediaController.setUrl(videoUrl);
                                    videoname = activityvideoDataResponse.getBody().getContent().get(0).getResname();
                                    playVideo();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestBase request, Error error) {
                        // Failure text depends on connectivity at the time of failure: "nonet"
                        // when no network is available, "error" otherwise.
                        if (!NetWorkUtils.isNetworkAvailable(Active_VideoActivity.this)) {
                            mMediaController.showDataError("nonet");
                        } else {
                            mMediaController.showDataError("error");
                        }
                    }
                });
    }

    private void playVideo() {
        // Shows the attachment link only when the multi-entry branch built an attachment in this
        // or an earlier response.
        if (fileAttachment != null) {
            tv_attachment.setVisibility(View.VISIBLE);
        } else {
            tv_attachment.setVisibility(View.GONE);
        }
        mMediaController.setTitle(videoname);
        mVideoView.setVideoPath(videoUrl);
        mVideoView.requestFocus();
        // On a first load the path is only set; on a reload requested by "once", playback starts
        // without another tap.
        if (isrefreshUrl) {
            isrefreshUrl = false;
            mVideoView.start();
        }
    }

    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 750:420 ratio; for example, a width of 1080 gives 1080 * 420 / 750 =
                // 604.8, truncated to 604.
                cachedHeight = (int) (width * 420f / 750f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // If the response has not arrived yet, videoUrl is still null and the path is set
                // later by playVideo.
                if (videoUrl != null) {
                    mVideoView.setVideoPath(videoUrl);
                }
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        // Stored so that onKeyDown can tell whether Back should leave full screen.
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            // In full screen the rest of the page is hidden and the video area fills its parent;
            // leaving full screen restores cachedHeight.
            rl_video.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
        } else {
            rl_video.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
        }
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        if (mVideoView != null && mVideoView.isPlaying()) {
            // A position at or past the duration means the video ended, so 0 is saved and a resume
            // starts from the beginning; for example, 120000 of 120000 saves 0.
            if (mVideoView.getCurrentPosition() >= mVideoView.getDuration()) {
                mSeekPosition = 0;
            } else {
                mSeekPosition = mVideoView.getCurrentPosition();
            }
            mVideoView.pause();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While commentView.iscomment is set, pausing the activity neither pauses the video nor
        // saves its position; onActivityResult for request 1021 clears the flag.
        if (!commentView.iscomment) {
            if (mVideoView != null) {
                mVideoView.pause();
                if (mVideoView.getCurrentPosition() >= mVideoView.getDuration()) {
                    mSeekPosition = 0;
                } else {
                    mSeekPosition = mVideoView.getCurrentPosition();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("rrr", "onRestart" + mMediaController.isPlay + "    " + mSeekPosition);
        // Three cases: playing with a saved position resumes playback there; a saved position
        // while not playing seeks there and pauses again; no saved position resets the view's seek
        // position to 0.
        if (mMediaController.isPlay && mSeekPosition > 0) {
            mVideoView.requestFocus();
            // The view's seek position is set before start, then seekTo moves playback to the same
            // point.
            mVideoView.setseekposition(mSeekPosition);//判断是否有拖动
            mVideoView.start();
            mVideoView.seekTo(mSeekPosition);

        } else if (mSeekPosition > 0) {
            // Start, seek and pause in that order leave the video at the saved point but paused.
            mVideoView.requestFocus();
            mVideoView.start();
            mVideoView.seekTo(mSeekPosition);
            mVideoView.pause();
        } else {
            mVideoView.setseekposition(0);//没有拖动
        }

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, Back leaves full screen and consumes the key instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullscreen) {
            mVideoView.setFullscreen(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the attachment built from the response; the link is visible only when
            // playVideo found one.
            case R.id.tv_attachment:
                Intent intent = new Intent(this, FileAttachmentActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("aid", aid);
                bundle.putSerializable("fileAttachment", fileAttachment);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.img_web_left:
                finish();
                break;
        }
    }

    /**
     * EventBus 2 calls this on the main thread for each posted String; the two event names are
     * checked separately.
     */
    public void onEventMainThread(String event) {
        if (event.equals("once")) {
            isrefreshUrl = true;
            // Re-sends the request with isrefreshUrl set so errors are also shown through
            // showError and a found video starts playing.
            initData();
        }
        if (event.equals("openhtml")) {
            Intent intent = new Intent(this, Notice_Webview_Activity.class);
            // In the single html case videoUrl holds the external web address, which is passed to
            // the web view screen.
            intent.putExtra("url", videoUrl);
            intent.putExtra("name", videoname);
            intent.putExtra("webfrom", "active");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer delivers events to this
        // screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        mSeekPosition = 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //评论区分，1021时，为新增或编辑评论，32时，为评论列表跳转
        if (requestCode == 1021) {
            // Cleared before the null check, so the flag resets even when the comment screen
            // returns no data.
            commentView.iscomment = false;
        }
        if (requestCode == 1021 && data != null) {
            String content = data.getStringExtra("content");
            boolean isSendComment = data.getBooleanExtra("isSendComment", false);
            // Without the flag the text counts as an edit of an existing comment rather than a new
            // one.
            if (isSendComment) {
                commentView.sendComment(content);
            } else {
                commentView.saveEditComment(content);
            }
        } else if (requestCode == 32 && data != null) {
            // Missing extras default to 0, so the item at position 0 would be updated with zero
            // replies.
            int mPosition = data.getIntExtra("position", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            commentView.updateItem(mPosition, replyNum);
        }
    }
}
