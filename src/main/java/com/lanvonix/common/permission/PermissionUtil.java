/*
 * Each method probes by attempting the real operation and reports whether it worked, instead of
 * asking the system.
 */
package com.lanvonix.common.permission;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;

/**
 * Tries the camera and the external storage, for systems before runtime permissions.
 */
public class PermissionUtil {

    public static boolean cameraIsCanUse() {
        try {
            // The camera is released at once so the probe doesn't hold it. A failure to open
            // throws and returns false, and a null from open fails at release and also returns
            // false.
            Camera camera = Camera.open();
            camera.release();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkWritePermission() {
        File file = new File(Environment.getExternalStorageDirectory(), ".permission_check");
        try {
            // An existing file is deleted rather than created, so true means the file could be
            // removed, whether or not this call created it.
            return (file.exists() || file.createNewFile()) && file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkReadPermission() {
        return Environment.getExternalStorageDirectory().canRead();
    }
}
