/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before. On a crash it appends a timestamp, the thread name and the stack trace to
 * the crash log. It then passes the exception to the earlier handler.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to the crash log (LanvonixLogApiTool.getExceptionFile), then
 * hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // A second init does not take itself as the previous handler, which would make
        // uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PrintWriter writer = null;
        try {
            // Opens the log in append mode, so entries from earlier crashes stay in the file.
            writer = new PrintWriter(new FileWriter(LanvonixLogApiTool.getInstance().getExceptionFile(), true));
            writer.println(Util.formatSystemTime() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception ignored) {
        } finally {
            // Any failure while writing is swallowed, so the exception still goes on to the
            // previous handler below.
            if (writer != null) {
                writer.close();
            }
        }
        // With no previous handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
