/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.polidea.rxandroidble2_melberix.exceptions.BleScanException;
import com.polidea.rxandroidble2_melberix.scan.ScanFilter;
import com.polidea.rxandroidble2_melberix.scan.ScanResult;
import com.polidea.rxandroidble2_melberix.scan.ScanSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** The entry point: scans, Bluetooth state, and one RxBleDevice per MAC address. */
public class RxBleClient {
    public enum State {
        BLUETOOTH_NOT_AVAILABLE, LOCATION_PERMISSION_NOT_GRANTED, BLUETOOTH_NOT_ENABLED, LOCATION_SERVICES_NOT_ENABLED, READY
    }

    private static volatile LogOptions logOptions = new LogOptions.Builder().build();

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Map<String, RxBleDevice> devices = new HashMap<>();

    private RxBleClient(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager == null ? null : manager.getAdapter();
    }

    public static RxBleClient create(Context context) {
        return new RxBleClient(context.getApplicationContext());
    }

    public static void updateLogOptions(LogOptions options) {
        logOptions = options;
    }

    static void log(int priority, String message) {
        if (priority >= logOptions.logLevel) Log.println(priority, "RxBle", message);
    }

    static boolean logAttributeValues() {
        return logOptions.logAttributeValues;
    }

    public String[] getRecommendedScanRuntimePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /** From Android 12 every recommended permission is needed; before, either location permission will do. */
    private boolean scanPermissionsGranted() {
        boolean needAll = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        for (String permission : getRecommendedScanRuntimePermissions()) {
            boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (needAll && !granted) return false;
            if (!needAll && granted) return true;
        }
        return needAll;
    }

    /** Location services matter for scans only before Android 12. */
    private boolean locationServicesOk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm == null || lm.isLocationEnabled();
    }

    public State getState() {
        if (adapter == null) return State.BLUETOOTH_NOT_AVAILABLE;
        if (!scanPermissionsGranted()) return State.LOCATION_PERMISSION_NOT_GRANTED;
        if (!adapter.isEnabled()) return State.BLUETOOTH_NOT_ENABLED;
        if (!locationServicesOk()) return State.LOCATION_SERVICES_NOT_ENABLED;
        return State.READY;
    }

    /** Each change of the state (not the state at subscription), as Bluetooth or location is switched. */
    public Observable<State> observeStateChanges() {
        return Observable.<State>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(getState());
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(LocationManager.MODE_CHANGED_ACTION);
            context.registerReceiver(receiver, filter);
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        }).startWith(getState()).distinctUntilChanged().skip(1);
    }

    synchronized RxBleDevice device(BluetoothDevice bluetoothDevice) {
        RxBleDevice device = devices.get(bluetoothDevice.getAddress());
        if (device == null) {
            device = new RxBleDevice(context, bluetoothDevice);
            devices.put(bluetoothDevice.getAddress(), device);
        }
        return device;
    }

    @SuppressLint("MissingPermission")
    public Observable<ScanResult> scanBleDevices(ScanSettings settings, ScanFilter... filters) {
        return Observable.create(emitter -> {
            // Only the adapter state is checked before a scan starts. On Android 7 and later the
            // library also refuses scans that are started too often and suggests a retry date.
            // This stub never does that, so getRetryDateSuggestion on its scan errors stays null.
            State state = getState();
            if (state != State.READY) {
                emitter.onError(new BleScanException(scanReason(state)));
                return;
            }
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) {
                emitter.onError(new BleScanException(BleScanException.BLUETOOTH_CANNOT_START));
                return;
            }
            ScanCallback callback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                    emitter.onNext(new ScanResult(device(result.getDevice()), result.getRssi()));
                }

                @Override
                public void onScanFailed(int errorCode) {
                    emitter.tryOnError(new BleScanException(errorCode >= 1 && errorCode <= 5
                            ? BleScanException.SCAN_FAILED_ALREADY_STARTED + errorCode - 1 : BleScanException.UNKNOWN_ERROR_CODE));
                }
            };
            List<android.bluetooth.le.ScanFilter> systemFilters = new ArrayList<>();
            // Each filter here turns into an empty system filter, so the scan reports every device
            // it sees. The library's filters pass their criteria on to the system and narrow the
            // results.
            for (ScanFilter f : filters) systemFilters.add(f.toSystem());
            log(Log.INFO, "scan start");
            scanner.startScan(systemFilters, settings.toSystem(), callback);
            emitter.setCancellable(() -> {
                log(Log.INFO, "scan stop");
                if (adapter.isEnabled()) scanner.stopScan(callback);
            });
        });
    }

    private static int scanReason(State state) {
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
                return BleScanException.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return BleScanException.LOCATION_PERMISSION_MISSING;
            case BLUETOOTH_NOT_ENABLED:
                return BleScanException.BLUETOOTH_DISABLED;
            default:
                return BleScanException.LOCATION_SERVICES_DISABLED;
        }
    }
}
