package com.lanvonix.yxtrain_android.utils;

/**
 * Request codes of the runtime permission requests.
 */
public class PermissionConstants {
    public static final int TakePhotoPermission = 100;
    public static final int SelectFromPhotoLibPermission = 101;
    public static final int RecordAudioPermission = 102;
    public static final int WriteToStorage = 103;
}
