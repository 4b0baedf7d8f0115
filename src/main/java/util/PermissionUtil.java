/*
 * Checks Android runtime permissions and, when any in a set is missing, asks the user for the
 * whole set. Both checkPermission overloads test each entry with isLacksOfPermission and stop at
 * the first denied one. That call starts a request whose answer arrives later through the
 * activity's permission-result callback with request code 0x12.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 10000;
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 10001;
    public static final int REQUEST_CAMERA_PERMISSION = 10002;
    public static final int REQUEST_READ_PHONE_STATE = 10003;

    public static final int REQUEST_ACCESS_WIFI_STATE = 10004;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
    };

    public static final String[] CALL_PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE,
    };

    /**
     * 判断是否缺少权限
     *
     * @param permission
     * @return
     */
    public static boolean isLacksOfPermission(String permission) {
        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install time, so nothing is reported missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(AndroidKit.getContext(), permission)
                    == PackageManager.PERMISSION_DENIED;
        }
        return false;
    }

    public static boolean checkPermission(Activity activity) {
        //检查权限，如果没授权，弹框让用户授权
        for (String permission : PERMISSIONS) {
            if (PermissionUtil.isLacksOfPermission(permission)) {
                // The full list is requested, not only the missing entry, and false only means a
                // request was started: with CAMERA denied but storage granted, the request still
                // names all seven entries and the caller must wait for the result callback.
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0x12);
                return false;
            }
        }
        return true;
    }

    /**
     * Same as above for a caller-chosen set such as CALL_PHONE_PERMISSIONS; an empty array returns
     * true without any request.
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        //检查权限，如果没授权，弹框让用户授权
        for (String permission : permissions) {
            if (PermissionUtil.isLacksOfPermission(permission)) {
                ActivityCompat.requestPermissions(activity, permissions, 0x12);
                return false;
            }
        }
        return true;
    }
}
