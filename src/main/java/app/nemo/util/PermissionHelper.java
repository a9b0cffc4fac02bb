/*
 * Requests Bluetooth runtime permissions from a Fragment and checks the matching
 * onRequestPermissionsResult arguments. Both checks expect permissions and grantResults as
 * parallel arrays, return false for any other request code, and treat a permission that was not
 * asked for as granted.
 */
package app.nemo.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.polidea.rxandroidble2_melberix.RxBleClient;

// All permission requests here use the request code 9358.
public class PermissionHelper {

    public static boolean isBlePermissionGranted(int requestCode, String[] permissions, int[] grantResults,
                                                 RxBleClient rxBleClient) {
        if (requestCode != 9358) {
            return false;
        }

        // Only results for permissions in RxBleClient's recommended scan list are checked; empty
        // arrays return true.
        String[] permissionNames = rxBleClient.getRecommendedScanRuntimePermissions();

        for (int i = 0; i < permissions.length; i++) {
            for (String name : permissionNames) {
                if (permissions[i].equals(name) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean isScanPermissionGranted(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 9358) {
            return false;
        }
        // Before Android 12 (API 31) these two are not runtime permissions, so a matching request
        // code alone counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] permissionStrs = new String[]{"android.permission.BLUETOOTH_SCAN", "android" +
                    ".permission.BLUETOOTH_CONNECT"};

            for (int i = 0; i < permissions.length; i++) {
                for (int j = 0; j < 2; j++) {
                    if (permissions[i].equals(permissionStrs[j]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    public static void requestBlePermissions(Fragment fragment) {
        // Below Android 12 nothing is requested, so no result callback follows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            fragment.requestPermissions(new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    },
                    9358);
        }
    }

    /**
     * Requests only the first recommended permission; an empty array from RxBleClient throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void requestBlePermission(Fragment fragment, RxBleClient rxBleClient) {
        fragment.requestPermissions(new String[]{
                        rxBleClient.getRecommendedScanRuntimePermissions()[0],
                },
                9358);
    }
}
