package app.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The permissions that a Bluetooth LE scan needs on the running SDK.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 4;

    /**
     * True when every permission is granted; else asks for them with request code 4 when request
     * is true, and answers false.
     */
    public static boolean checkPermissions(Activity activity, boolean request) {
        // From Android 12 (S) the two Bluetooth permissions take the place of fine location for
        // scanning.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (request) {
                    // The whole set is requested, including any already granted.
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                }
                // False even after a request; the answer arrives later in the activity's
                // permission callback.
                return false;
            }
        }
        return true;
    }
}
