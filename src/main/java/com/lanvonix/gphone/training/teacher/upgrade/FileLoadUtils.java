package com.lanvonix.gphone.training.teacher.upgrade;

import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

import java.io.File;

/**
 * Downloaded files (attachments, resources, the new app), kept under their given names in the
 * app's download folder.
 */
public class FileLoadUtils {

    public static String getPDFExternalStorageAbsolutePath(String name) {
        return LanvoNixConstant.SDCARD_ROOT_PATH + "download/" + name;
    }

    public static boolean isPDFFileExist(String name) {
        return new File(getPDFExternalStorageAbsolutePath(name)).exists();
    }

    public static boolean isFileExist(String name) {
        return isPDFFileExist(name);
    }

    public static boolean deletePDFFile(String name) {
        return new File(getPDFExternalStorageAbsolutePath(name)).delete();
    }

    public static boolean deleteFile(String name) {
        return deletePDFFile(name);
    }
}
