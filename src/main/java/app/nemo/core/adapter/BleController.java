/*
 * Serves the Bluetooth calls of the JavaScript bridge by forwarding each one to the controller's
 * bleScanner. Byte payloads travel to the page as Base64 text. Results come back either through
 * the Kotlin callbacks passed in or as messages and events sent through the controller and its
 * bridge. Disconnects found during reads, writes or connects are reported to the page with
 * sendDisconnect.
 */
package app.nemo.core.adapter;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.jsbridge.api.JsBridgeApi;
import app.nemo.util.Base64Utils;
import app.nemo.util.ScanErrorMessages;
import app.nemo.util.PermissionHelper;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativestore.jsbridge.bean.ConnectData;
import com.melberix.creativestore.jsbridge.bean.DiscoverData;
import com.melberix.creativestore.jsbridge.bean.NotificationReturnData;
import com.melberix.creativestore.jsbridge.bean.NotificationsData;
import com.melberix.creativestore.jsbridge.bean.ReadData;
import com.melberix.creativestore.jsbridge.bean.StateReturnData;
import com.melberix.creativestore.jsbridge.bean.WriteData;
import com.polidea.rxandroidble2_melberix.RxBleClient;
import com.polidea.rxandroidble2_melberix.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2_melberix.scan.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class BleController implements JsBridgeApi {
    final ScanController controller;

    BleController(ScanController controller) {
        this.controller = controller;
    }

    // Returns 106 when BLE can be used right away, otherwise asks for permissions and returns 103.
    @Override
    public int getState() {
        // LOCATION_SERVICES_NOT_ENABLED is handled the same as READY: state 106 is posted to the
        // bridge as well as returned.
        RxBleClient.State state = controller.bleScanner.getClient().getState();
        if (state == RxBleClient.State.READY) {
            controller.handleBridgeEvent(new StateReturnData(106));
            return 106;
        }
        if (state == RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED) {
            controller.handleBridgeEvent(new StateReturnData(106));
            return 106;
        } else {
            // From API 31 the plural permission request is used, while older versions pass the
            // client to the single request. Both cast the view to Fragment, so the view must be
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionHelper.requestBlePermissions((Fragment) controller.view);
            } else {
                PermissionHelper.requestBlePermission((Fragment) controller.view, controller.bleScanner.getClient());
            }
            return 103;
        }
    }

    @Override
    public void handleRequest(@NonNull ConnectData data) {
        final String id = data.getPeripheralId();
        // Disconnects the given peripheral, then calls startRun on the view.
        controller.bleScanner.disconnect(id);
        controller.view.startRun();
    }

    @Override
    public void sendEvent(@NonNull NotificationsData data) {
        // Each notification on the characteristic is pushed to the page as Base64 with its
        // peripheral, service and characteristic ids. Subscription errors are ignored.
        controller.bleScanner.subscribeNotifications(data, bytes -> reportCharacteristic(data, bytes), throwable -> null);
    }

    @Override
    public void callNative(@NonNull ReadData data, @NonNull Function1<? super String, ?> callback) {
        // The value read is passed back Base64-encoded. A failed read produces a disconnect
        // message only when the error is a BleDisconnectedException.
        controller.bleScanner.readCharacteristic(data, bytes -> {
            callback.invoke(Base64Utils.encode(bytes));
            return null;
        }, error -> reportDisconnect(data, error));
    }

    @Override
    public void callWeb(@NonNull WriteData data, @NonNull Function1<? super String, ?> callback) {
        // A successful write invokes the callback with null, and failures go to
        // reportWriteDisconnect.
        controller.bleScanner.writeCharacteristic(data, () -> {
            callback.invoke(null);
            return null;
        }, error -> reportWriteDisconnect(data, error));
    }

    @Override
    public void requestPermissions(@NonNull ConnectData data, @NonNull Function1<? super String[], ?> callback) {
        // Connects to the peripheral. On success the keyboard is hidden before the String[] result
        // reaches the callback.
        controller.bleScanner.connect(data, args -> invokeStrings(callback, args), error -> reportFailure(data, error));
    }

    @Override
    public void requestLocation(@NonNull DiscoverData data, @NonNull Function1<? super String, ?> callback) {
        // Each scan result goes to the controller's onScanDevice, and a scan error sends the
        // callback a message built by ScanErrorMessages.
        controller.bleScanner.startScan(data.getLocalNames(), result -> reportScanResult(result), error -> {
            callback.invoke(ScanErrorMessages.getScanMessage(CreativeCenterUtils.getInstance().getApplication(), error));
            return null;
        });
        // The callback gets an empty string right after the scan is started.
        callback.invoke("");
    }

    @Override
    public void release() {
        controller.bleScanner.release();
    }

    @Override
    public int getCode(@NonNull ConnectData data) {
        return controller.bleScanner.getRssi(data);
    }

    private Object invokeStrings(Function1<? super String[], ?> callback, String[] args) {
        controller.view.hideKeyboard();
        callback.invoke(args);
        return null;
    }

    /**
     * A failed connect sends a disconnect for that peripheral and calls startRun on the view; the
     * connect callback is not invoked.
     */
    private Unit reportFailure(ConnectData data, Throwable err) {
        controller.bridge.sendDisconnect(data);
        controller.view.startRun();
        return null;
    }

    /**
     * Null scan results are skipped.
     */
    private Unit reportScanResult(ScanResult result) {
        if (result != null) {
            controller.onScanDevice(result);
        }
        return null;
    }

    private Unit reportCharacteristic(NotificationsData data, byte[] bytes) {
        controller.sendPluginMessage(new NotificationReturnData(data.getPeripheralId(), data.getServiceId(), data.getCharacteristicId(), Base64Utils.encode(bytes)));
        return null;
    }

    private Unit reportDisconnect(ReadData data, Throwable err) {
        if (err instanceof BleDisconnectedException) {
            controller.bridge.sendDisconnect(new ConnectData(data.getPeripheralId()));
        }
        return null;
    }

    private Unit reportWriteDisconnect(WriteData data, Throwable err) {
        if (err instanceof BleDisconnectedException) {
            controller.bridge.sendDisconnect(new ConnectData(data.getPeripheralId()));
        }
        return null;
    }
}
