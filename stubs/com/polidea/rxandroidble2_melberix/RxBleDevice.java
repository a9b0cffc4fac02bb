/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.polidea.rxandroidble2_melberix.exceptions.BleAlreadyConnectedException;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;

/** One remote device; it has at most one connection at a time. */
public class RxBleDevice {
    private final Context context;
    private final BluetoothDevice device;
    private final AtomicBoolean connectionOpen = new AtomicBoolean();
    private volatile RxBleConnection.RxBleConnectionState state = RxBleConnection.RxBleConnectionState.DISCONNECTED;

    RxBleDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public RxBleConnection.RxBleConnectionState getConnectionState() {
        return state;
    }

    void setConnectionState(RxBleConnection.RxBleConnectionState state) {
        this.state = state;
        RxBleClient.log(android.util.Log.DEBUG, getMacAddress() + " " + state);
    }

    /** Connects on subscription and emits the connection once it is up; disposing disconnects. */
    @SuppressLint("MissingPermission")
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.create(emitter -> {
            if (!connectionOpen.compareAndSet(false, true)) {
                emitter.onError(new BleAlreadyConnectedException(getMacAddress()));
                return;
            }
            RxBleConnection connection = new RxBleConnection(this, emitter);
            emitter.setCancellable(() -> {
                connection.close();
                connectionOpen.set(false);
            });
            setConnectionState(RxBleConnection.RxBleConnectionState.CONNECTING);
            BluetoothGatt gatt = device.connectGatt(context, autoConnect, connection.callback());
            connection.attach(gatt);
        });
    }
}
