/*
 * Defines what a barcode-scanning activity must provide: its viewfinder view and handler, a way to
 * redraw the viewfinder, and a callback for each decoded result with its bitmap.
 */
package com.lanvonix.yxtrain_android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.lanvonix.common.zxing.view.ViewfinderView;

public abstract class ZxingBaseActivity extends Activity {
	public abstract ViewfinderView getViewfinderView();

	public abstract Handler getHandler();

	public abstract void drawViewfinder();

	public abstract void handleDecode(Result result, Bitmap barcode);
}
