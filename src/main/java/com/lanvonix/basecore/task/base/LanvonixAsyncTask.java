package com.lanvonix.basecore.task.base;

import android.os.AsyncTask;

/**
 * An AsyncTask started without parameters: Progress is the type of the published steps, Result
 * the type that doInBackground ends with.
 */
public abstract class LanvonixAsyncTask<Progress, Result> extends AsyncTask<Void, Progress, Result> {

    @Override
    protected final Result doInBackground(Void... params) {
        return doInBackground();
    }

    protected abstract Result doInBackground();
}
