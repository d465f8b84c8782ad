package com.lanvonix.basecore.task.base.threadpool;

import android.content.Context;

/**
 * A plain background job: onPreExecute on the calling thread (false stops the job),
 * doInBackground on a worker thread, onPostExecute back on the main thread unless cancelled.
 */
public abstract class LanvonixSimpleAsyncTask<T> {
    protected Context context;
    private volatile boolean cancelled = false;

    public LanvonixSimpleAsyncTask(Context context) {
        this.context = context;
    }

    public boolean onPreExecute() {
        return true;
    }

    public abstract T doInBackground();

    public abstract void onPostExecute(T result);

    public void start() {
        if (!onPreExecute()) {
            return;
        }
        LanvonixThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final T result = cancelled ? null : doInBackground();
                LanvonixThreadPool.postMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
