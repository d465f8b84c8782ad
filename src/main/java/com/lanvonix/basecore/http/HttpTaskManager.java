/*
 * Hands background jobs to one shared, lazily created pool that every caller reuses.
 */
package com.lanvonix.basecore.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on their own worker threads.
 */
public class HttpTaskManager {
    private static HttpTaskManager instance;
    /**
     * Three threads at most; further tasks wait queued in submission order.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static synchronized HttpTaskManager getInstance() {
        if (instance == null) {
            instance = new HttpTaskManager();
        }
        return instance;
    }

    public void submit(Runnable task) {
        pool.submit(task);
    }
}
