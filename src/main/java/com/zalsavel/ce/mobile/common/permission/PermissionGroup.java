/*
 * Pairs a title and a description string resource with the manifest permission names they
 * describe, so one explanation can be shown for several related permissions. GROUPS is a fixed,
 * shared list of such groups.
 */
package com.zalsavel.ce.mobile.common.permission;

import android.Manifest;
import android.support.annotation.StringRes;

import com.zalsavel.bpo.mobile.gmk.R;

public class PermissionGroup {
    /**
     * Holds four entries in this order: location (fine and coarse), camera, storage (write and
     * read), and Bluetooth (basic and admin).
     */
    public static final PermissionGroup[] GROUPS = new PermissionGroup[]{
            new PermissionGroup(R.string.common_permission_location_title,
                    R.string.common_permission_location_desc,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}),
            new PermissionGroup(R.string.common_permission_camera_title,
                    R.string.common_permission_camera_desc,
                    new String[]{Manifest.permission.CAMERA}),
            new PermissionGroup(R.string.common_permission_storage_title,
                    R.string.common_permission_storage_desc,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}),
            new PermissionGroup(R.string.common_permission_bluetooth_title,
                    R.string.common_permission_bluetooth_desc,
                    new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN})
    };

    /**
     * Keeps the passed array itself rather than a copy, so later changes to that array show up
     * through permissions.
     */
    public PermissionGroup(@StringRes int titleRes, @StringRes int descRes, String[] permissions) {
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.permissions = permissions;
    }

    /**
     * These fields are declared after the constructor but are final and assigned exactly once
     * there.
     */
    public final String[] permissions;
    public final int titleRes;
    public final int descRes;
}
