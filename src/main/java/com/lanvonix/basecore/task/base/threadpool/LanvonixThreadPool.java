package com.lanvonix.basecore.task.base.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads of the request tasks and the handler that brings their results back to the
 * main thread.
 */
public class LanvonixThreadPool {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(5);
    private static Handler mainHandler;

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void postMain(Runnable runnable) {
        synchronized (LanvonixThreadPool.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
