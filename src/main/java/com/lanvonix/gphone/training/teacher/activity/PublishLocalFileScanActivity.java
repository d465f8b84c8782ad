/*
 * Lets the user scan for local files, lists the entries found and returns the chosen one to the
 * caller. On creation the list is preloaded from PublishScanBean.findAll() and bound to the
 * adapter. Tapping the scan area toggles a PublishLocalFileScanTask on or off, with isScan
 * recording which state the toggle is in. The task reports through scanListener: onPreScanner
 * resets the list, onProgressUpdate appends items and refreshes the counter, and onPostExecute
 * keeps the final result and restores the idle view. The right header button passes the adapter's
 * selected bean back and closes the screen.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.PublishLocalFileScanAdapter;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.PublishLocalFileScanTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.ArrayList;

public class PublishLocalFileScanActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
	public static final int REQUESTCODE_LOCAL_FILE_SCAN = 16;
	private View pubFileTop;
	private View backView;
	private TextView topTitle;
	private TextView rightView;

	private RelativeLayout mScanLayout;
	private LinearLayout mScaningLayout;
	private TextView mScanTextView;
	private TextView mScaningTextView;
	private ListView mListView;

	private PublishLocalFileScanTask mPublishLocalFileScanTask = null;
	private PublishLocalFileScanAdapter mAdapter;
	private ArrayList<PublishScanBean> mPublishScanList = null;

	/**
	 * Number shown in the scanning text; reset to 0 when a scan starts, raised by one per reported
	 * item and set to the result size at the end.
	 */
	private int localFileNum = 0;
	/**
	 * True from the tap that starts a scan until a second tap, stopScan or onPostExecute clears
	 * it.
	 */
	private boolean isScan = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scan_localfile_publish_layout);
		// findAll may return null; then localFileNum stays 0 and the adapter gets null until
		// onPreScanner creates a list.
		mPublishScanList = PublishScanBean.findAll();
		if (mPublishScanList != null) {
			localFileNum = mPublishScanList.size();
		}

		findView();
		initData();
	}

	@Override
	protected void initLaunchIntentData() {

	}

	private void findView() {
		pubFileTop = findViewById(R.id.pub_file_top);
		backView = pubFileTop.findViewById(R.id.pub_top_left);
		topTitle = (TextView) pubFileTop.findViewById(R.id.pub_top_mid);
		rightView = (TextView) pubFileTop.findViewById(R.id.pub_top_right);
		topTitle.setText(R.string.publish_select_local_file);

		mScanLayout = (RelativeLayout) findViewById(R.id.scan_process_view);
		mScaningLayout = (LinearLayout) findViewById(R.id.layout_scaning);
		mScanTextView = (TextView) findViewById(R.id.textv_scan);
		mScaningTextView = (TextView) findViewById(R.id.textv_scaning);
		mListView = (ListView) findViewById(R.id.listv_local);

		mScanTextView.setVisibility(View.VISIBLE);
		mScaningLayout.setVisibility(View.GONE);
		mScanLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);

	}

	private void initData() {

		// The adapter is built only once, and the ListView is bound to it each time this method
		// runs.
		if (mAdapter == null) {
			mAdapter = new PublishLocalFileScanAdapter(this, mPublishScanList);
		}
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a scan still running when the screen is destroyed; with no task started, this
		// only clears the flag.
		stopScan();
	}

	private void stopScan() {
		isScan = false;
		if (mPublishLocalFileScanTask != null) {
			mPublishLocalFileScanTask.cancelTask(true);
			// Clearing the reference makes repeated stop calls harmless and lets the next
			// startScan build a new task.
			mPublishLocalFileScanTask = null;
		}
	}

	private void startScan() {
		// A fresh task is built on every start, and every task reports to the same scanListener.
		mPublishLocalFileScanTask = new PublishLocalFileScanTask(scanListener);
		mPublishLocalFileScanTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pub_top_left:
				finish();
				break;
			case R.id.scan_process_view:
				LogInfo.log("haitian", "-------isScan -------" + isScan);
				// The first tap starts a scan and shows the scanning layout; the next tap cancels
				// it and shows the idle text again.
				if (isScan == false) {
					isScan = true;
					startScan();
					mScanTextView.setVisibility(View.GONE);
					mScaningLayout.setVisibility(View.VISIBLE);
					mScaningTextView.setText(R.string.text_scaning);
				} else {
					isScan = false;
					stopScan();
					mScaningLayout.setVisibility(View.GONE);
					mScanTextView.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.pub_top_right:
				PublishScanBean mBean = mAdapter.getSelectedBean();
				if (mAdapter == null || mBean == null) {
					Util.showToast(R.string.please_select_upload_file);
				} else {
					ActivityJumpUtils.jumpBackFromPublishLocalFileScanActivity(this, mBean);
					finish();
				}
				break;

			default:
				break;
		}
	}

	private PublishLocalFileScanTask.OnScannerListener scanListener = new PublishLocalFileScanTask.OnScannerListener() {

		@Override
		public void onPreScanner() {
			// If the preload returned null, a list is created here so that onProgressUpdate always
			// has a list to add to.
			localFileNum = 0;
			if (mPublishScanList == null) {
				mPublishScanList = new ArrayList<PublishScanBean>();
			}
			mPublishScanList.clear();
			mAdapter.setList(mPublishScanList);
		}

		@Override
		public void onProgressUpdate(PublishScanBean item) {
			localFileNum++;
			mPublishScanList.add(item);
			// Posted with runOnUiThread, so the text and adapter are changed on the main thread
			// whichever thread reports progress.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// After the third reported item, localFileNum is 3 and the string resource is
					// formatted with 3.
					mScaningTextView.setText(getResources().getString(R.string.text_scaning_num, localFileNum));
					mAdapter.setList(mPublishScanList);
				}
			});
		}

		@Override
		public void onPostExecute(ArrayList<PublishScanBean> bean) {
			isScan = false;
			// The field takes the task's final list, but the adapter is not given it here and
			// keeps the list last passed through setList.
			mPublishScanList = bean;
			localFileNum = bean.size();

			// An empty result shows its own toast instead of the scan-finished one.
			if (bean.size() == 0) {
				Util.showToast(R.string.tip_scan_null_toast);
			} else {
				Util.showToast(R.string.tip_scan_over);
			}
			mScaningLayout.setVisibility(View.GONE);
			mScanTextView.setVisibility(View.VISIBLE);
		}
	};

}
