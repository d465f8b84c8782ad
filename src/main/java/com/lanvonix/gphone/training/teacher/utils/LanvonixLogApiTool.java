package com.lanvonix.gphone.training.teacher.utils;

import com.lanvonix.gphone.training.teacher.LanvonixApplication;

import java.io.File;
import java.io.IOException;

/**
 * The log files a feedback carries: the crash log that CrashHandler writes, and an empty log for
 * feedback that is not about a crash.
 */
public class LanvonixLogApiTool {
    private static LanvonixLogApiTool instance;

    public static synchronized LanvonixLogApiTool getInstance() {
        if (instance == null) {
            instance = new LanvonixLogApiTool();
        }
        return instance;
    }

    private File logFile(String name) {
        File file = new File(LanvonixApplication.getInstance().getFilesDir(), name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    public File getExceptionFile() {
        return logFile("exception.log");
    }

    public File getNullExceptionFile() {
        return logFile("null_exception.log");
    }
}
