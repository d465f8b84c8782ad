/*
 * Lets the user attach one file to a task result and send the result back to the calling screen.
 * Tapping the add icon slides in a picker panel. Each choice (text, local file, gallery image or
 * camera photo) opens another screen for a result. onActivityResult turns what comes back into an
 * UploadAttachBean and forwards it to the attach screen under REQUESTCODE_UPLOAD. Only that
 * screen's answer sets mUploadAttachBean and swaps the add icon for a summary card. upload() sends
 * resId and pid through FinishByaidTask and, on success, jumps back with an AchievementBean built
 * from the stored attachment.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.PublishLocalFileScanJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishTxtAttachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadMyJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.FinishByaidTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.PictureHelper;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.LanvonixPublishLoadingView;

import java.io.File;

/**
 * Owns one picker panel and at most one stored attachment (mUploadAttachBean), which each new
 * REQUESTCODE_UPLOAD result replaces.
 */
public class PublishUploadMyActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
    //我要上传的任务
    private static final int REQUESTCODE_UPLOAD = 12;
    //上传文本
    private static final int REQUESTCODE_UPLOAD_TXT = 15;
    //从本地文件扫描的任务
    private static final int REQUESTCODE_LOCAL_FILE_SCAN = 16;

    //从本地数据中选择图片
    private static final int SELECT_PIC = 514;
    /**
     * SELECT_PIC and SELECT_PIC_KITKAT are handled by the same branch in onActivityResult. They
     * differ only in which one openSystemPic sends, depending on the platform version.
     */
    private static final int SELECT_PIC_KITKAT = 513;
    //打开系统相机
    private static final int OPEN_SYSTEM_CAMERA = 515;

    public static final int LAUNCHER_UPLOAD_MY_ACTIVITY = 153;


    /* 照相的保存路径 */
    private Uri fileUri;

    /**
     * Page wrapper from Util.createPage. Both upload callbacks call finish() on it before hiding
     * the loading layer.
     */
    private PublicLoadLayout rootView;

    /**
     * Shared by findView, which attaches it to the panel, and the add-icon click, which restarts
     * it each time the panel is shown.
     */
    private TranslateAnimation animTopIn;
    /**
     * 上传文件选择页面相关
     */
    private View publishTypeSelectedView;

    private View publishCloseView;//上传文件选择页面关闭按钮
    private TextView publishTxtView;//上传文件选择页面文字按钮
    private TextView publishFileView;//上传文件选择页面文件按钮
    private TextView publishImgView;//上传文件选择页面图片按钮
    private TextView puiblishCameraView;//上传文件选择页面打开系统相机按钮

    //头部
    private TextView leftView;//左边的文字
    private TextView titleView;//标题
    private TextView rightView;//右边的发送文本
    //添加附件
    private ImageView addAttactView;//完成任务中的添加附件按钮
    //添加附件后的成功布局
    private RelativeLayout addAttachSuccessLayout;
    private ImageView addAttachSuccessIcon;//图标
    private TextView addAttachSuccessTitle;//标题
    private TextView addAttachSuccessSize;//大小
    private TextView addAttachSuccessTime;//时间

    /**
     * Set only from the attach screen's result in getUpLoadResult. upload() reads its path, type
     * and name on success, so it must be non-null by then.
     */
    private UploadAttachBean mUploadAttachBean;//上传成果任务的bean

    /**
     * Only read in the loading layer's close handler, where it is cancelled if present and not
     * already cancelled.
     */
    private AsyncTask asyncTask;
    private FinishByaidTask finishByaidTask;
    //上传成果任务
    private LanvonixPublishLoadingView publishLoadingView;//上传加载层

    /**
     * Passed to FinishByaidTask. The summary card's click listener sets it to null before
     * reopening the attach screen.
     */
    private String resId;
    /**
     * Comes from the launch jump model and stays null when there is none. It is sent with the
     * upload and passed back in the jump to the caller.
     */
    private String pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before findView, because every findViewById call there
        // searches this layout.
        rootView = Util.createPage(this, R.layout.publish_upload_my_layout);
        setContentView(rootView);
        findView();
    }

    @Override
    protected void initLaunchIntentData() {
        // The cast assumes the activity was opened with a PublishUploadMyJumpModel; a null model
        // is tolerated but a different type is not.
        PublishUploadMyJumpModel uploadMyJumpModel = (PublishUploadMyJumpModel) getBaseJumpModel();
        if (uploadMyJumpModel != null) {
            pid = uploadMyJumpModel.getPid();
        }
    }

    private void findView() {
        // Y runs from 1.5 to 0 of the panel's own height, so it slides up from below. For example,
        // a 400 px tall panel starts 600 px below its final place and arrives in 400 ms.
        animTopIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animTopIn.setDuration(400);
        //上传文件选择页面
        publishTypeSelectedView = findViewById(R.id.publish_attachment_select_view);
        publishTypeSelectedView.setAnimation(animTopIn);
        publishCloseView = findViewById(R.id.publish_close_view);
        publishTxtView = (TextView) findViewById(R.id.pub_attachment_type_txt);
        publishFileView = (TextView) findViewById(R.id.pub_attachment_type_file);
        publishImgView = (TextView) findViewById(R.id.pub_attachment_type_img);
        puiblishCameraView = (TextView) findViewById(R.id.pub_attachment_type_camera);
        publishCloseView.setOnClickListener(this);
        publishTxtView.setOnClickListener(this);
        publishFileView.setOnClickListener(this);
        publishImgView.setOnClickListener(this);
        puiblishCameraView.setOnClickListener(this);
        //确定、删除、标题布局、布局
        leftView = (TextView) findViewById(R.id.pub_top_left);
        titleView = (TextView) findViewById(R.id.pub_top_mid);
        rightView = (TextView) findViewById(R.id.pub_top_right);
        //添加附件view
        addAttactView = (ImageView) findViewById(R.id.pub_input_attach_add);
        //添加附件后的信息布局
        addAttachSuccessLayout = (RelativeLayout) findViewById(R.id.pub_input_attach_add_after);
        addAttachSuccessIcon = (ImageView) findViewById(R.id.pub_input_attach_add_after_icon);
        addAttachSuccessTitle = (TextView) findViewById(R.id.pub_input_attach_add_after_name);
        addAttachSuccessSize = (TextView) findViewById(R.id.pub_input_attach_add_after_size);
        addAttachSuccessTime = (TextView) findViewById(R.id.pub_input_attach_add_after_time);

        //上传任务的进度
        publishLoadingView = (LanvonixPublishLoadingView) findViewById(R.id.publish_loading_progress);
        // Closing the loading layer cancels whichever request is running. The AsyncTask is
        // cancelled with interruption allowed, and FinishByaidTask through its own cancel().
        publishLoadingView.setmOnProgressAndCloseListener(new LanvonixPublishLoadingView.OnProgressAndCloseListener() {
            @Override
            public void onClose() {
                if (asyncTask != null && !asyncTask.isCancelled()) {
                    asyncTask.cancel(true);
                }
                if (finishByaidTask != null && !finishByaidTask.isCancelled())
                    finishByaidTask.cancel();
            }
        });
        //头部设置
        leftView.setText(R.string.pub_top_left_cel);
        Util.setDrawable(leftView);
        titleView.setVisibility(View.GONE);
        rightView.setText(R.string.pub_top_right_send);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishUploadMyActivity.this.finish();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button only shows a toast; nothing in this class starts upload() from
                // it.
                Util.showToast("已经没有上传任务功能了哦！");
            }
        });
        addAttachSuccessLayout.setVisibility(View.GONE);

        //添加附件
        addAttactView.setVisibility(View.VISIBLE);

        addAttactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is already attached to animTopIn, but startAnimation replays the slide
                // on every open, not just the first.
                publishTypeSelectedView.startAnimation(animTopIn);
                publishTypeSelectedView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 上传完成任务
     */
    private void upload() {
        // Each call replaces finishByaidTask, so the close handler can only cancel the most recent
        // request.
        finishByaidTask = new FinishByaidTask(this, resId, pid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // Both callbacks hide the loading layer first, so it disappears on success, empty
                // result and error alike.
                rootView.finish();
                publishLoadingView.setVisibility(View.GONE);
                if (result != null) {
                    LogInfo.log("king", "上传成果任务成功===result=" + result.toString());
                    publishLoadingView.setProgress(100);
                    Util.pulishToast(1, getResources().getString(R.string.publish_success));
                    // The returned achievement uses the local file path as its URL, together with
                    // the attachment's type and name.
                    AchievementBean achievementBean = new AchievementBean();
                    achievementBean.setUrl(mUploadAttachBean.getFilePath());
                    achievementBean.setType(mUploadAttachBean.getType());
                    achievementBean.setTitle(mUploadAttachBean.getName());
                    // The result goes back to the caller with pid. finish() then closes this
                    // screen, so a failed or empty result keeps the user here to retry.
                    ActivityJumpUtils.jumpBackFromPublishUploadMyActivity(PublishUploadMyActivity.this,achievementBean,pid);
                    finish();

                } else {
                    Util.pulishToast(2, getResources().getString(R.string.publish_fail));
                }
            }

            @Override
            public void dataError(int type, String errMst) {
                LogInfo.log("king", "上传成果任务失败===type=" + type + " ,errMst=" + errMst);
                rootView.finish();
                publishLoadingView.setVisibility(View.GONE);
                // A missing network gets its own message; every other error type shares one
                // generic failure toast.
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(R.string.net_null);
                } else {
                    Util.showToast(R.string.publish_upload_fail);
                }
            }
        });
        finishByaidTask.start();
    }

    /**--------------上传完成任务添加附件操作部分-------------------**/
    /**
     * 进入更新UI状态
     */
    private void updateUI() {
        addAttactView.setVisibility(View.GONE);
        addAttachSuccessLayout.setVisibility(View.VISIBLE);
        // The card must be visible before it is filled. setUploadAttachData also installs the
        // card's click listener each time.
        setUploadAttachData();
    }

    /**
     * 填充附件数据
     */
    private void setUploadAttachData() {
        if (mUploadAttachBean == null) {
            return;
        }
        // Type matching is exact and case-sensitive. For example, "JPG" or "xlsx" fall through to
        // the generic icon, while "jpg" gets the image icon.
        if ("doc".equals(mUploadAttachBean.getType())
                || "docx".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_word);
        } else if ("jpg".equals(mUploadAttachBean.getType())
                || "jpeg".equals(mUploadAttachBean.getType())
                || "png".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_image);
        } else if ("excel".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_excel);
        } else if ("ppt".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_ppt);
        } else if ("mp4".equals(mUploadAttachBean.getType())
                || "3gp".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_video);
        } else if ("txt".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_txt);
        } else if ("pdf".equals(mUploadAttachBean.getType())) {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_pdf);
        } else {
            addAttachSuccessIcon.setImageResource(R.drawable.pub_input_attach_add_after_other);
        }
        mUploadAttachBean.setName(mUploadAttachBean.getName());
        // The date is stamped with the current time on every refresh, not when the file was
        // picked.
        mUploadAttachBean.setDate(Util.getNowDate());
        // Size is recomputed from the file on disk, replacing any size the scan result carried. An
        // empty string hides the size line below.
        mUploadAttachBean.setSize(Util.getFileSize(mUploadAttachBean.getFilePath()));
        addAttachSuccessTitle.setText(mUploadAttachBean.getName());
        addAttachSuccessTime.setText(getResources()
                .getString(R.string.pub_input_attach_time, mUploadAttachBean.getDate()));
        if (!StringUtils.isEmpty(mUploadAttachBean.getSize())) {
            addAttachSuccessSize.setVisibility(View.VISIBLE);
            addAttachSuccessSize.setText(
                    getResources().getString(
                            R.string.pub_input_attach_size,
                            mUploadAttachBean.getSize())
            );
        } else {
            addAttachSuccessSize.setVisibility(View.GONE);
        }

        addAttachSuccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening the attach screen clears resId first, so a stale id from an earlier
                // attachment is not sent with a changed one.
                resId = null;
                ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishUploadMyActivity.this, REQUESTCODE_UPLOAD, mUploadAttachBean);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a picker leaves the panel
        // open and the current attachment untouched.
        if (resultCode ==  Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_UPLOAD:
                    getUpLoadResult(data);
                    break;
                case REQUESTCODE_UPLOAD_TXT:
                    getUploadTxtResult(data);
                    break;
                case REQUESTCODE_LOCAL_FILE_SCAN:
                    getLocalFileScanResult(data);
                    break;
                case SELECT_PIC_KITKAT://4.4打开系统相册
                case SELECT_PIC://获得图片从相册并打开
                    selectPicResult(data);
                    break;
                case OPEN_SYSTEM_CAMERA://打开系统相机
                    getCameraPicResult();
                    break;
            }
        }
    }

    /**
     * 获取上传成果任务回调结果
     *
     * @param data
     */
    private void getUpLoadResult(Intent data) {
        // Returning from the attach screen is the only path that stores an attachment; every
        // picker result below loops back here.
        PublishUploadAttachActivityJumpBackModel uploadBackModel = (PublishUploadAttachActivityJumpBackModel) getBaseJumpModeFromSetResult(data);
        if (uploadBackModel != null) {
            mUploadAttachBean = uploadBackModel.getUploadAttachBean();
            if (mUploadAttachBean != null) {
                updateUI();//更改附件区域布局的显示状态
            }
        }
    }

    /**
     * 获取在本地文件中扫描到的任务的结果
     *
     * @param data
     */
    private void getLocalFileScanResult(Intent data) {
        PublishLocalFileScanJumpBackModel backModel = (PublishLocalFileScanJumpBackModel) getBaseJumpModeFromSetResult(data);
        if (backModel != null) {
            // The scanned file's numeric size is turned into a string. The type is copied as the
            // scanner reports it, which decides the card's icon later.
            PublishScanBean mPublishScanBean = backModel.getmBean();
            if (mPublishScanBean != null) {
                publishTypeSelectedView.setVisibility(View.GONE);
                UploadAttachBean uploadAttachBean = new UploadAttachBean();
                uploadAttachBean.setFilePath(mPublishScanBean.getFilePath());
                uploadAttachBean.setName(mPublishScanBean.getFileName());
                uploadAttachBean.setSize(String.valueOf(mPublishScanBean.getFileSize()));
                uploadAttachBean.setType(mPublishScanBean.getFileType());
                // Every picker route marks its attachment with typeId "0" before handing it to the
                // attach screen.
                uploadAttachBean.setTypeId("0");
                ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishUploadMyActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
            }
        }
    }

    private void getUploadTxtResult(Intent data) {
        PublishTxtAttachJumpBackModel jumpBackModel = (PublishTxtAttachJumpBackModel) getBaseJumpModeFromSetResult(data);
        if (jumpBackModel != null) {
            publishTypeSelectedView.setVisibility(View.GONE);
            String txtFile = jumpBackModel.getFilePath();
            UploadAttachBean uploadAttachBean = new UploadAttachBean();
            uploadAttachBean.setFilePath(txtFile);
            uploadAttachBean.setTypeId("0");
            // Text attachments carry only a path and the fixed type "txt". Their name is left for
            // the attach screen to fill in.
            uploadAttachBean.setType("txt");
            ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishUploadMyActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
            LogInfo.log("haitian", "txtFile =" + txtFile);
        }
    }

    /**
     * 获取从照相机获得的照片结果
     */
    private void getCameraPicResult() {
        publishTypeSelectedView.setVisibility(View.GONE);
        // Without mounted storage no output file was given to the camera, so there is nothing to
        // read back and the result is dropped.
        if (!Util.sdCardMounted()) {
            return;
        }
        // The file name is fixed, so recomputing the Uri here points at the same file the camera
        // was told to write in openSystemCamera.
        fileUri = getOutputMediaFileUri();
        UploadAttachBean uploadAttachBean = new UploadAttachBean();
        uploadAttachBean.setFilePath(PictureHelper.getPath(this, fileUri));
        uploadAttachBean.setTypeId("0");
        // Camera shots are labelled "jpg" even though the output file ends in .png, so the card
        // shows the image icon.
        uploadAttachBean.setType("jpg");
        ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishUploadMyActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
    }

    private void selectPicResult(Intent data) {
        // The picked image is a content Uri; PictureHelper.getPath turns it into a file path for
        // the attachment. A null Uri just closes the panel.
        Uri imageFileUri = data.getData();
        publishTypeSelectedView.setVisibility(View.GONE);
        if (imageFileUri != null) {
            publishTypeSelectedView.setVisibility(View.GONE);
            UploadAttachBean uploadAttachBean = new UploadAttachBean();
            uploadAttachBean.setFilePath(PictureHelper.getPath(this, imageFileUri));
            uploadAttachBean.setTypeId("0");
            uploadAttachBean.setType("jpg");
            ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishUploadMyActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
        }
    }

    /**
     * 打开系统相册
     */
    private void openSystemPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only JPEG images are offered by the picker. Both branches send the same intent and
        // differ only in the request code.
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)   //4.4
            startActivityForResult(intent, SELECT_PIC_KITKAT);
        else
            startActivityForResult(intent, SELECT_PIC);
    }

    /**
     * 打开系统相机去拍照
     */
    private void openSystemCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output Uri is passed only when storage is mounted. Otherwise the camera starts
        // without EXTRA_OUTPUT and getCameraPicResult later ignores the result.
        if (Util.sdCardMounted()) {
            fileUri = getOutputMediaFileUri();
            LogInfo.log("king", "openSystemCamera fileUri = " + fileUri.toString());
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        startActivityForResult(openCameraIntent, OPEN_SYSTEM_CAMERA);
    }

    /**
     * Create a file Uri for saving an image
     */
    private static Uri getOutputMediaFileUri(){
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Create a File for saving an image
     */
    private static File getOutputMediaFile(){
        // Because the return sits in the finally block, the method's result always comes from that
        // block, whichever way the try ends.
        File mediaStorageDir = null;
        try {
            // To be safe, you should check that the SDCard is mounted
            // using Environment.getExternalStorageState() before doing this.
            mediaStorageDir= new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "LanvonixCameraImg");
        }catch (Exception e){
            // If the public Pictures directory cannot be resolved, the same subfolder name is used
            // under the app's SD card root instead.
            mediaStorageDir = new File(LanvoNixConstant.SDCARD_ROOT_PATH,"LanvonixCameraImg") ;
            e.printStackTrace();
        } finally {

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()){
                // Returns null when the folder is missing and cannot be created.
                if (! mediaStorageDir.mkdirs()){
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = "lanvonixCamera";
            File mediaFile;
            // The name is constant, so each photo overwrites the previous one. Example: every
            // capture writes to LanvonixCameraImg/lanvonixCamera.png.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".png");
            return mediaFile;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the five panel controls registered in findView reach this handler. The file, text,
        // image and camera choices leave the panel open until their result arrives.
        switch (v.getId()) {
            case R.id.publish_close_view://关闭上传文件选择页面
                publishTypeSelectedView.setVisibility(View.GONE);
                break;
            case R.id.pub_attachment_type_file://文件
                ActivityJumpUtils.jumpToPublishLocalFileScanActivityForResult(this, REQUESTCODE_LOCAL_FILE_SCAN);
                break;
            case R.id.pub_attachment_type_img://从系统相册获得图片
                openSystemPic();
                break;
            case R.id.pub_attachment_type_camera://从系统相机获得照片
                openSystemCamera();
                break;
            case R.id.pub_attachment_type_txt://获得文字
               ActivityJumpUtils.jumpToPublishTxtAttachActivityForResult(this, REQUESTCODE_UPLOAD_TXT);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //关闭上传文件选择页面
        if (keyCode == KeyEvent.KEYCODE_BACK && publishTypeSelectedView.getVisibility() == View.VISIBLE) {
            publishTypeSelectedView.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
