/*
 * Shows one image from a local path or an http(s) URL and offers to save the shown bitmap on a
 * long press. The URL and a placeholder URL come from the arguments, and initData reloads the
 * image on every resume. Remote loads show the placeholder and a spinner until the load ends. A
 * long press on the image, or on the activity's decor view while this fragment is user-visible,
 * opens the save dialog. setUserVisibleHint and onDestroyView bind and unbind the decor listener
 * as visibility changes.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvonix.basecore.utils.FileUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.clip.ClipZoomImageView;
import com.lanvonix.gphone.training.teacher.view.picsel.LocalImageView;

/**
 * 展示单张图片的Fragment
 */
public class PhotoFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private String url;                  // 图片url
    private String defaultUrl;
    private LocalImageView ivPhotoView;        // 图片view
    private LocalImageView defaultView;
    private ProgressBar loading;
    private DisplayImageOptions options;
    private CommonDialog saveDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments leave both URLs null, and then initData shows nothing.
        url = args == null ? null : args.getString("url");
        defaultUrl = args == null ? null : args.getString("defaultUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_photo_view, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the view returned from onCreateView, so this is the same tree as view.
        ivPhotoView = (LocalImageView) rootView.findViewById(R.id.iv_photo_view);
        loading = (ProgressBar) view.findViewById(R.id.loading);
        defaultView = (LocalImageView) view.findViewById(R.id.default_image);
        ivPhotoView.setOnMyLongClickListener(new ClipZoomImageView.OnMyLongClickListener() {
            @Override
            public void onLongClick() {
                LogInfo.log("king", "setOnMyLongClickListener");
                longPress();
            }
        });
        // Long-presses on the activity's decor view also open the save dialog while this page is
        // the visible one. This replaces any long-click listener already set on that decor view.
        if (getUserVisibleHint()) {
            bindDecorLongClick(true);
        }

    }

    private void bindDecorLongClick(boolean bind) {
        if (getActivity() == null) {
            return;
        }
        // Passing false sets the decor view's long-click listener to null, whichever listener it
        // held.
        getActivity().getWindow().getDecorView().setOnLongClickListener(!bind ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogInfo.log("king", "setOnLongClickListener");

                longPress();
                return true;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists nothing is bound; onViewCreated binds later if the page is
        // visible by then.
        if (getView() != null) {
            bindDecorLongClick(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the visible page clears the decor listener, so destroying a hidden page leaves the
        // visible page's listener in place.
        if (getUserVisibleHint()) {
            bindDecorLongClick(false);
        }
        super.onDestroyView();
    }

    private void longPress() {
        Drawable drawable = ivPhotoView.getDrawable();
        // Only a BitmapDrawable gives a bitmap to save; with no drawable or another type, the long
        // press does nothing.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            showSaveDialog(bitmap);
        }
    }

    /**
     * 加载图片
     */
    private void initData() {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
            if (!TextUtils.isEmpty(url)) {
                defaultView.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + url, ivPhotoView, options);
            }
        } else {
            // Memory and disk caching let the reload on each resume come from cache.
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(url, ivPhotoView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The placeholder loads with the same options while the main image downloads.
                    // Each of the three closing callbacks hides both the placeholder and the
                    // spinner.
                    defaultView.setVisibility(View.VISIBLE);
                    LogInfo.log("king", "defaultUrl = " + defaultUrl);
                    ImageLoader.getInstance().displayImage(defaultUrl, defaultView, options);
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
        }
    }

    @Override
    public void onClick(View view) {
    }

    private void showSaveDialog(final Bitmap bitmap) {
        // The dialog is built once per fragment and reused; its title is an empty string and is
        // hidden after each show.
        if (saveDialog == null) {
            String title = "";
            String save = getActivity().getResources().getString(R.string.save_pic);
            String cancel = getActivity().getResources().getString(R.string.save_cel);
            saveDialog = new CommonDialog(getActivity(), title, save, cancel, new DelDialog.DelCallBack() {
                @Override
                public void del() {
                    // The picture is saved under the formatted system time plus ".jpg".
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
        saveDialog.setTitleVisibility(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image is reloaded each time the page returns.
        initData();
    }


    private long lastTime;
    private long curTime;

    /**
     * 判断是否为长按
     */
    private long longPressTime = 500;
    private float mDownX, mDownY, mCurX, mCurY;
    private boolean isMove;
}
