package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.lanvonix.gphone.training.teacher.LanvonixApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The mounted storage volumes that a scan walks through.
 */
public class MntPathUtils {

    public static List<StorageInfo> getStorageList() {
        List<StorageInfo> list = new ArrayList<StorageInfo>();
        StorageManager sm = (StorageManager) LanvonixApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    list.add(new StorageInfo(dir.getAbsolutePath(), volume.getDescription(LanvonixApplication.getInstance())));
                }
            }
        }
        if (list.isEmpty() && Util.sdCardMounted()) {
            list.add(new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), "sdcard"));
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
