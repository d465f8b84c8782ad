/*
 * Scans device storage in the background for image, audio, video and office or text files,
 * rebuilds the PublishScanBean store from what it finds and reports each newly found file to an
 * OnScannerListener. onPreExecute keeps the previously saved records in dbList and then empties
 * the store. doInBackground first rescans the folders those records lived in (traverseDBFiles),
 * then walks every storage root from MntPathUtils (traverseFiles), skipping folders already
 * covered. Both walks share listFiles for de-duplication, filterPath for covered folders and the
 * volatile isCancel flag, which cancelTask can set from another thread.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import com.lanvonix.basecore.task.base.LanvonixAsyncTask;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.MntPathUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PublishLocalFileScanTask extends LanvonixAsyncTask<PublishScanBean, String> {

	private OnScannerListener listener;
	/**
	 * Lower-case substring: a directory is not entered if its lower-cased absolute path contains
	 * it anywhere, so a folder named SysData is skipped too.
	 */
	private String noScanPath = "sys";
	/**
	 * Files found in this run, in discovery order; both the list checked for duplicates before
	 * publishing progress and the list handed to the listener at the end.
	 */
	private ArrayList<PublishScanBean> listFiles;
	/**
	 * Records saved by the previous scan, read in onPreExecute before the store is cleared.
	 */
	private ArrayList<PublishScanBean> dbList;
	/**
	 * Parent folders already listed by traverseDBFiles; traverseFiles skips files that sit
	 * directly inside any of them.
	 */
	private ArrayList<String> filterPath;
	/**
	 * Extensions without the dot; a file is eligible only when Util.fileToType returns one of
	 * them.
	 */
	private HashSet<String> scannerType;
	/**
	 * volatile so that a value written by cancelTask on another thread is seen by the walk loops,
	 * which check it before each entry.
	 */
	private volatile boolean isCancel = false;

	public PublishLocalFileScanTask() {
		listFiles = new ArrayList<>();
		dbList = new ArrayList<PublishScanBean>();
		scannerType = new HashSet<>();
		filterPath = new ArrayList<>();
	}

	public PublishLocalFileScanTask(OnScannerListener listener) {
		this();
		this.setOnScannerListener(listener);
	}

	public void setOnScannerListener(OnScannerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPreExecute() {
		// findAll must run before deleteAllData: the old records then live only in dbList, and the
		// store is rebuilt by the saveData calls made during the scan.
		super.onPreExecute();

		if (null != listener) {
			listener.onPreScanner();
		}
		dbList = PublishScanBean.findAll();
		PublishScanBean.deleteAllData();
		if (listFiles != null) {
			listFiles.clear();
		} else {
			listFiles = new ArrayList<>();
		}
		isCancel = false;
	}

	@Override
	protected void onProgressUpdate(PublishScanBean... values) {
		super.onProgressUpdate(values);

		if (null != listener && values != null) {
			// Only the first value is forwarded; both walks publish one item per call.
			listener.onProgressUpdate(values[0]);
		}
	}

	@Override
	public void onPostExecute(String result) {
		super.onPostExecute(result);

		// The flag is set before the listener receives the same listFiles instance that was filled
		// during the scan.
		isCancel = true;
		if (null != listener) {
			listener.onPostExecute(listFiles);
		}
	}

	public void cancelTask(boolean isCancel) {
		// Passing true makes the walks return at their next check; what was already collected
		// stays in listFiles.
		this.isCancel = isCancel;
	}

	@Override
	protected String doInBackground() {
		// Cleared and refilled on each run, so the set matches this list even if the task object
		// runs again.
		scannerType.clear();
		scannerType.add("jpg");
		scannerType.add("png");
		scannerType.add("bmp");
		scannerType.add("mp4");
		scannerType.add("3gp");
		scannerType.add("flv");
		scannerType.add("mp3");
		scannerType.add("xls");
		scannerType.add("xlsx");
		scannerType.add("pps");
		scannerType.add("ppsx");
		scannerType.add("doc");
		scannerType.add("docx");
		scannerType.add("pdf");
		scannerType.add("txt");
		scannerType.add("ppt");
		scannerType.add("pptx");

		// Folders of earlier results go first, so filterPath is filled before the full walk and
		// those folders are not listed a second time.
		traverseDBFiles();

		List<MntPathUtils.StorageInfo> list = MntPathUtils.getStorageList();
		if (list != null && list.size() > 0) {
			for (MntPathUtils.StorageInfo info : list) {
				LogInfo.log("haitian", "info =" + info.getDisplayName());
				LogInfo.log("haitian", "info.tostring  =" + info.toString());
				// Each storage root is walked with a trailing slash appended; a null or empty list
				// means only the saved folders are scanned.
				traverseFiles(new File(info.path + "/"));
			}

		}

		return null;
	}

	private boolean isAvailableFile(String filename) {
		return StringUtils.isEmpty(filename) ? true : !(filename.contains(".jpg") || filename
				.contains(".png") || filename.contains(".bmp") || filename.contains(".mp4") || filename.contains(".3gp") || filename.contains(".flv") || filename.contains(".mp3")
				|| filename.contains(".xls") || filename.contains(".xlsx") || filename.contains(".pps") || filename.contains(".ppsx") || filename.contains(".doc")
				|| filename.contains(".docx") || filename.contains(".pdf") || filename.contains(".txt") || filename.contains(".ppt") || filename.contains(".pptx"));
	}

	public void traverseDBFiles() {
		// Each saved record whose file still exists causes its parent folder to be listed once,
		// collecting every eligible file there and not only the saved one. Example: a saved
		// /sdcard/DCIM/a.jpg adds /sdcard/DCIM to filterPath and picks up a.jpg plus a b.png
		// beside it; a later saved file in /sdcard/DCIM hits the continue. Records whose files are
		// gone are passed over, so they are not saved again.
		for (PublishScanBean savedItem : dbList) {
			if (isCancel) {
				break;
			}
			File itemFile = new File(savedItem.getFilePath());
			if (itemFile.exists()) {
				if (!filterPath.contains(itemFile.getParent())) {
					filterPath.add(itemFile.getParent());
				} else {
					continue;
				}
				File filterFile = new File(itemFile.getParent());
				if (filterFile.exists() && filterFile.isDirectory()) {
					File[] filterFiles = filterFile.listFiles();
					if (filterFiles == null) {
						// listFiles gives null for a folder it cannot read; that folder is
						// skipped.
						continue;
					}
					for (File tmpFile : filterFiles) {
						if (isCancel) {
							// return rather than break: cancelling here ends the whole pass, not
							// only this folder.
							return;
						}
						if (tmpFile.isFile()) {
							String fileType = Util.fileToType(tmpFile);
							if (scannerType.contains(fileType)) {
								PublishScanBean item = Util.fileToLocalVideoItem(tmpFile);
								boolean hasItem = false;
								for (PublishScanBean listedItem : listFiles) {
									// Paths compare case-insensitively, so /a/B.jpg and /a/b.jpg
									// count as one entry.
									if (listedItem != null && listedItem.getFilePath().equalsIgnoreCase(item.getFilePath())) {
										hasItem = true;
										break;
									}
								}
								// The record is saved whether or not it was a duplicate; only new
								// entries are added to the list and published.
								PublishScanBean.saveData(item);
								if (!hasItem) {
									listFiles.add(item);
									publishProgress(item);
								}
							}
						}
					}
				}
			}

		}
	}

	/**
	 * 遍历文件
	 *
	 * @param directory
	 */
	public void traverseFiles(File directory) {
		// Depth-first walk: each subfolder is recursed into unless excluded below, and other
		// entries are matched by type. Recursion depth follows folder nesting.
		if (isCancel) {
			return;
		}
		File[] files = directory.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (isCancel) {
					break;
				}

				// Example: /storage/x/.thumbs is not entered because its path contains "/." and
				// /storage/x/System is not entered because "system" contains "sys".
				if (files[i].isDirectory() && !files[i].getAbsolutePath().toLowerCase().contains(noScanPath)
						&& files[i].getPath().indexOf("/.") == -1) {
					traverseFiles(files[i]);
				} else {
					String fileType = Util.fileToType(files[i]);
					if (scannerType.contains(fileType)) {
						// Files in a folder already handled by traverseDBFiles were collected
						// there, so they are skipped here.
						if (filterPath.contains(files[i].getParent())) {
							continue;
						}
						PublishScanBean item = Util.fileToLocalVideoItem(files[i]);

						boolean hasItem = false;

						for (PublishScanBean listedItem : listFiles) {
							if (listedItem != null && listedItem.getFilePath().equalsIgnoreCase(item.getFilePath())) {
								hasItem = true;
								break;
							}
						}
						// As in traverseDBFiles, saving happens even for a duplicate path; only
						// the first occurrence is published.
						PublishScanBean.saveData(item);
						if (!hasItem) {
							listFiles.add(item);
							publishProgress(item);
						}

					}
				}
			}
		}
	}


	/**
	 * onPreScanner is called before scanning, onProgressUpdate once per newly found file, and
	 * onPostExecute with the full collected list.
	 */
	public interface OnScannerListener {

		void onPreScanner();

		void onProgressUpdate(PublishScanBean item);

		void onPostExecute(ArrayList<PublishScanBean> list);
	}

}
