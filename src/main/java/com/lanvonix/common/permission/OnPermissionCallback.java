/*
 * Receives the permissions granted or denied after a request, and either list may be null.
 */
package com.lanvonix.common.permission;

import android.support.annotation.Nullable;

import java.util.List;

public interface OnPermissionCallback {
	void onPermissionsGranted(@Nullable List<String> grantedPermissions);
	
	void onPermissionsDenied(@Nullable List<String> deniedPermissions);
}
