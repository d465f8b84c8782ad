/*
 * Loads the picture at the path in the launching intent into a zoomable view with a clip border,
 * and writes a cropped copy to a file. launchActivity stores the path under PATH, and onCreate
 * reads it back and downsizes the picture through ShareBitmapUtils. If loading throws, onCreate
 * shows a toast and closes the screen. On OK, onClick compresses the clipped bitmap into one fixed
 * cache file and sets RESULT_OK with that file's path. Cancel closes the screen without setting a
 * result.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.clip.ClipZoomImageView;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a new head photo: the picture can be moved and zoomed under a square frame, and OK saves
 * the framed part to a file whose path goes back as the "bitMapPath" extra.
 */
public class ClipHeadActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private static final String PATH = "path";

    private ClipZoomImageView clipImageView;
    private View cancelView;
    private View okView;

    /**
     * Starts the crop screen for a result; the caller's onActivityResult gets requestCode back
     * and, on RESULT_OK, the "bitMapPath" extra.
     */
    public static void launchActivity(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipHeadActivity.class);
        intent.putExtra(PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_head_layout);
        clipImageView = (ClipZoomImageView) findViewById(R.id.clip_head_image);
        cancelView = findViewById(R.id.clip_head_cancel);
        okView = findViewById(R.id.clip_head_ok);
        clipImageView.setClipBorder(true);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        try {
            // Any exception from loading or setting the bitmap goes to the catch, which shows the
            // load-failure toast and finishes, so the screen never stays open without a picture.
            clipImageView.setImageBitmap(ShareBitmapUtils.getInstance().revitionImageSize(getIntent().getStringExtra(PATH)));
        } catch (Exception e) {
            Util.showToast(R.string.clip_head_load_fail);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only OK writes a result; every other click, cancel included, skips to finish() with no
        // result set.
        if (v == okView) {
            // The file name is fixed in the app cache dir, so each crop replaces the previous file
            // under the same path.
            File file = new File(getCacheDir(), "clip_head.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The output is JPEG at quality 90; try-with-resources closes the stream whether
                // or not compress succeeds.
                clipImageView.clip().compress(Bitmap.CompressFormat.JPEG, 90, out);
                Intent data = new Intent();
                data.putExtra("bitMapPath", file.getAbsolutePath());
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                Util.showToast(R.string.clip_head_load_fail);
            }
        }
        finish();
    }
}
