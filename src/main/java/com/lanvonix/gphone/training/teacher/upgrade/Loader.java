package com.lanvonix.gphone.training.teacher.upgrade;

import com.lanvonix.gphone.training.teacher.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the download folder under fileName, on the thread that runs it (see
 * HttpTaskManager). The listener hears of each step on that thread.
 */
public class Loader implements Runnable {
    private final String url;
    private final String fileName;
    private final LoaderListener listener;
    private volatile boolean loading = false;
    private volatile boolean cancelled = false;

    public Loader(String url, String fileName, LoaderListener listener) {
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;
        // counts as loading from the moment it is handed to a worker
        this.loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        try {
            load();
        } finally {
            loading = false;
        }
    }

    private void load() {
        if (!Util.sdCardMounted()) {
            listener.onUnAvailable();
            return;
        }
        File file = new File(FileLoadUtils.getPDFExternalStorageAbsolutePath(fileName));
        file.getParentFile().mkdirs();
        listener.onStart();
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                listener.onError("HTTP " + code, code);
                return;
            }
            long total = conn.getContentLength();
            listener.onFileCount(total);
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    out.close();
                    out = null;
                    listener.onCancel();
                    return;
                }
                out.write(buffer, 0, n);
                loaded += n;
                listener.onLoadProgress(loaded);
                if (total > 0) {
                    listener.onProgress(loaded * 100.0 / total);
                }
            }
            out.close();
            out = null;
            listener.onComplete(file.getAbsolutePath());
        } catch (Exception e) {
            listener.onFailure(e.toString(), -1);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface LoaderListener {
        void onStart();

        /** The file's length in bytes (-1 when the server does not say). */
        void onFileCount(long fileCount);

        /** Bytes loaded so far. */
        void onLoadProgress(long loadFileCount);

        /** Percent loaded so far. */
        void onProgress(double progress);

        void onComplete(String filePath);

        /** The server answered with an error status. */
        void onError(String error, int responseCode);

        /** The download broke off (no connection, timeout, write failure). */
        void onFailure(String error, int responseCode);

        void onCancel();

        /** No external storage to write to. */
        void onUnAvailable();
    }
}
