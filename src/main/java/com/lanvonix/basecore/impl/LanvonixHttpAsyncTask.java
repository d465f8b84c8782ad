package com.lanvonix.basecore.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.task.base.threadpool.LanvonixThreadPool;

/**
 * One server request. start() runs on the main thread: a subclass may first show locally stored
 * data (loadLocalData, then loadLocalDataComplete); without a network it ends in netNull().
 * Otherwise doInBackground runs on a worker thread and its hull is handed back on the main thread:
 * fresh data to onPostExecute, an empty or unreadable reply to dataNull, a failed request to
 * netErr, a refused token to tokenInvalidate, an unchanged reply to noUpdate.
 */
public abstract class LanvonixHttpAsyncTask<T extends LanvonixBaseBean> {
    protected Context context;
    private volatile boolean cancelled = false;
    private boolean localSucceed = false;

    public LanvonixHttpAsyncTask(Context context) {
        this.context = context;
    }

    public abstract LanvonixDataHull<T> doInBackground();

    public abstract void onPostExecute(int updateId, T result);

    public abstract void netNull();

    public abstract void netErr(int updateId, String errMsg);

    public abstract void dataNull(int updateId, String errMsg);

    public void tokenInvalidate() {
    }

    public void noUpdate() {
    }

    public T loadLocalData() {
        return null;
    }

    public boolean loadLocalDataComplete(T localData) {
        return false;
    }

    /** Whether locally stored data was shown before the server answered. */
    public boolean isLocalSucceed() {
        return localSucceed;
    }

    public void start() {
        T local = loadLocalData();
        if (local != null) {
            localSucceed = loadLocalDataComplete(local);
        }
        if (!isNetAvailable()) {
            netNull();
            return;
        }
        LanvonixThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LanvonixDataHull<T> hull = null;
                if (!cancelled) {
                    try {
                        hull = doInBackground();
                    } catch (Exception e) {
                        hull = new LanvonixDataHull<T>(0, LanvonixDataHull.DATA_NULL);
                        hull.setMessage(e.toString());
                    }
                }
                final LanvonixDataHull<T> result = hull;
                LanvonixThreadPool.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            deliver(result);
                        }
                    }
                });
            }
        });
    }

    private void deliver(LanvonixDataHull<T> hull) {
        if (hull == null) {
            onPostExecute(0, null);
            return;
        }
        switch (hull.getDataType()) {
            case LanvonixDataHull.DATA_IS_INTEGRITY:
                onPostExecute(hull.getUpdataId(), hull.getDataEntity());
                break;
            case LanvonixDataHull.DATA_NO_NET:
                netNull();
                break;
            case LanvonixDataHull.DATA_NET_ERROR:
                netErr(hull.getUpdataId(), hull.getMessage());
                break;
            case LanvonixDataHull.DATA_TOKEN_INVALID:
                tokenInvalidate();
                break;
            case LanvonixDataHull.DATA_NO_UPDATE:
                noUpdate();
                break;
            default:
                dataNull(hull.getUpdataId(), hull.getMessage());
                break;
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private boolean isNetAvailable() {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
