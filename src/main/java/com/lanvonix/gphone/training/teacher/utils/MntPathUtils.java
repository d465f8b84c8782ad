/*
 * Lists storage roots from the app's external files folders, one entry per volume the system
 * reports. Each root is named "sdcard", "sdcard1" and so on by its position in that report.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.lanvonix.gphone.training.teacher.LanvonixApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The mounted storage volumes (internal storage and SD cards) that a scan walks through.
 */
public class MntPathUtils {

    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<StorageInfo>();
        File[] appDirs = ContextCompat.getExternalFilesDirs(LanvonixApplication.getInstance(), null);
        for (int i = 0; i < appDirs.length; i++) {
            // A volume that is not available shows up as a null entry. It is skipped, but its
            // index still counts, so the names can have gaps.
            if (appDirs[i] == null) {
                continue;
            }
            // the first volume is the primary card; the app's folder on another lies at
            // <volume>/Android/data/<package>/files
            String path = appDirs[i].getAbsolutePath();
            // Cutting at "/Android/" turns a folder such as /storage/card/Android/data/pkg/files
            // into /storage/card. When the marker is missing, the whole folder path is used.
            int android = path.indexOf("/Android/");
            String root = i == 0 ? Environment.getExternalStorageDirectory().getAbsolutePath()
                    : android > 0 ? path.substring(0, android) : path;
            // Index 0 takes the primary external storage directory instead of a path derived from
            // its app folder.
            list.add(new StorageInfo(root, i == 0 ? "sdcard" : "sdcard" + i));
        }
        return list;
    }

    public static class StorageInfo {
        public final String path;
        private final String displayName;

        public StorageInfo(String path, String displayName) {
            this.path = path;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return displayName + " " + path;
        }
    }
}
