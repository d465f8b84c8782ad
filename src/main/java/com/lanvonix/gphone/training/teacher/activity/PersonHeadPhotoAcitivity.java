/*
 * Shows one image full screen. A web address is loaded through ImageLoader with memory and disk
 * caching while a placeholder image and a spinner stay visible, and any other non-empty value is
 * treated as a local file path. The address and the placeholder come from the jump model in
 * initLaunchIntentData, and onResume reloads the image on each resume. A long press on the image
 * view offers to save its current bitmap through a dialog that is built on first use. The back key
 * closes the page.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvonix.basecore.utils.FileUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.HeadPhotoJumpModel;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.clip.ClipZoomImageView;
import com.lanvonix.gphone.training.teacher.view.picsel.LocalImageView;

/**
 * 查看大图 适用于查看网络上已有的头像，直接加在头像即可失败读取已有图片
 */
public class PersonHeadPhotoAcitivity extends LanvonixJumpBaseActivity implements View.OnTouchListener {
    private DisplayImageOptions options;// 现实图片的设置(网络，本地，asset等circle)

    private View rootView;
    private LocalImageView ivPhotoView;//本地图片

    private ProgressBar loading;//加载网络中
    private LocalImageView defaultView;//当图片无法从网络中获取，或使用本地
    /**
     * Decides the branch in initData: a value starting with http goes to the network, any other
     * non-empty value is read as a file path, and null or empty shows nothing.
     */
    private String url;//用户参数传递过来组成的URL路径
    /**
     * Loaded into defaultView only while the network image is loading, and not used for local
     * paths.
     */
    private String defaultUrl;//用于当显示的是头像的时候，默认的头像。

    private CommonDialog saveDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=LayoutInflater.from(this).inflate(R.layout.item_photo_view, null);
        setContentView(rootView);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ivPhotoView=(LocalImageView) this.findViewById(R.id.iv_photo_view);//图片
        loading=(ProgressBar) this.findViewById(R.id.loading);//加载状态
        defaultView=(LocalImageView) this.findViewById(R.id.default_image);//默认图片
        // The long-press callback comes from ClipZoomImageView's own listener rather than a View
        // long-click, and it leads to the save dialog.
        ivPhotoView.setOnMyLongClickListener(new ClipZoomImageView.OnMyLongClickListener() {
            @Override
            public void onLongClick() {
                LogInfo.log("dev","setOnMyLongClickListener");
                longPress();
            }
        });
    }

    /**
     * 获取得上一个页面传递的参数
     */
    @Override
    protected void initLaunchIntentData() {
        // With no jump model both fields stay null, which makes initData skip both branches.
        HeadPhotoJumpModel headPhotoJumpModel=(HeadPhotoJumpModel)getBaseJumpModel();
        if(headPhotoJumpModel!=null){
            url=headPhotoJumpModel.getUrl();
            defaultUrl=headPhotoJumpModel.getDefaultUrl();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LogInfo.log("dev","url = "+url);
        if(!TextUtils.isEmpty(url)&&(url.startsWith("http")||url.startsWith("https"))){

            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)//图片存到磁盘上
                    .build();

            // The listener swaps the placeholder for the real image: loading start shows the
            // spinner and the placeholder, and failure, completion and cancellation each hide both
            // again.
            ImageLoader.getInstance().displayImage(url, ivPhotoView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    defaultView.setVisibility(View.VISIBLE);
                    LogInfo.log("dev","defaultUrl = "+defaultUrl);
                    // The placeholder reuses the same cache options, so a repeated default image
                    // can come from memory or disk.
                    ImageLoader.getInstance().displayImage(defaultUrl,defaultView,options);
                    loading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    defaultView.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    defaultView.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    defaultView.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }
            });
        }else if(!TextUtils.isEmpty(url)){
            defaultView.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://"+url, ivPhotoView,options);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate repeats the request each time the page comes back
        // to the front, and the cached network image makes repeats cheap.
        initData();
    }

    /**
     * 对按键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled here; it closes the page and consumes
        // the event, while all other keys go to the default handling.
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if(keyCode==KeyEvent.KEYCODE_BACK){
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long curTime;// 当前时间
    private long lastTime;// 手指按下时的时间
    private float mCurX;// 当前手指的x坐标
    private float mCurY;// 当前手指的Y坐标
    private float mDownX;// 手指按下时的x坐标
    private float mDownY;// 手指按下时的y坐标
    private long longPressTime = 500;//长按事件时间

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch delivered to this listener closes the page and is consumed.
        finish();
        return true;
    }


    // 判断是否长按的方法
     static boolean isLongPressed(float lastX, float lastY, float thisX,
                                  float thisY, long lastDownTime, long thisEventTime,
                                  long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        // Both offsets must be at most 10 and the elapsed time at least the threshold; a press at
        // (100,100) at time 1000 and an event at (105,108) at time 1600 with a threshold of 500
        // gives offsets 5 and 8 and an interval of 600, so it returns true.
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

    /**
     * 处理长按事件
     */
    private void longPress() {
        Drawable drawable=ivPhotoView.getDrawable();//得到当前的图片
        Bitmap bitmap;
        // Only a BitmapDrawable yields a bitmap to save; with no image yet, or with another
        // drawable type, the press is ignored.
        if(drawable!=null&&drawable instanceof BitmapDrawable){
            bitmap = ((BitmapDrawable) ivPhotoView.getDrawable()).getBitmap();//获得bitmap文件
        }else{
            return;
        }
        showSaveDialog(bitmap);
    }

    /**
     * 保存图片
     * @param bitmap
     */
    private void showSaveDialog(final Bitmap bitmap){
        // The dialog is built on first use and reused by later long presses.
        if(saveDialog==null){
            String title="";
            String saveStr = getResources().getString(R.string.save_pic);//保存图片
            String cancelStr = getResources().getString(R.string.save_cel);//取消
            saveDialog=new CommonDialog(this, title, saveStr,cancelStr, new DelDialog.DelCallBack() {
                @Override
                public void del() {
                    // The del callback does the saving, writing the bitmap under a name made from
                    // the current system time plus .jpg.
                    FileUtils.saveBitmap(bitmap, Util.formatSystemTime() + ".jpg");
                }

                @Override
                public void sure() {

                }

                @Override
                public void cancel() {

                }
            });
        }
        saveDialog.show();
        // The dialog is given an empty title, and that title is hidden once the dialog is shown.
        saveDialog.setTitleVisibility(false);
    }

}
