/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.polidea.rxandroidble2_melberix.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2_melberix.exceptions.BleException;
import com.polidea.rxandroidble2_melberix.exceptions.BleGattException;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.PublishSubject;

/** An open GATT connection. GATT takes one operation at a time, so reads, writes and discovery wait in a queue. */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class RxBleConnection {
    public enum RxBleConnectionState { CONNECTING, CONNECTED, DISCONNECTED, DISCONNECTING }

    /** The Client Characteristic Configuration descriptor that switches notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private interface GattStart {
        boolean start(BluetoothGatt gatt);
    }

    private static final class Operation {
        final String name;
        final GattStart start;
        final SingleEmitter<Object> emitter;

        Operation(String name, GattStart start, SingleEmitter<Object> emitter) {
            this.name = name;
            this.start = start;
            this.emitter = emitter;
        }
    }

    private final RxBleDevice device;
    private final ObservableEmitter<RxBleConnection> connectionEmitter;
    private final ArrayDeque<Operation> queue = new ArrayDeque<>();
    private final Map<UUID, PublishSubject<byte[]>> notifications = new ConcurrentHashMap<>();
    private Operation current;
    private volatile BluetoothGatt gatt;
    private volatile RxBleDeviceServices services;
    private volatile boolean closed;

    RxBleConnection(RxBleDevice device, ObservableEmitter<RxBleConnection> connectionEmitter) {
        this.device = device;
        this.connectionEmitter = connectionEmitter;
    }

    void attach(BluetoothGatt gatt) {
        this.gatt = gatt;
        if (gatt == null) fail(new BleDisconnectedException(device.getMacAddress(), BluetoothGatt.GATT_FAILURE));
    }

    void close() {
        if (closed) return;
        closed = true;
        BluetoothGatt g = gatt;
        if (g != null) {
            device.setConnectionState(RxBleConnectionState.DISCONNECTING);
            try {
                g.disconnect();
                g.close();
            } catch (SecurityException ignored) {
            }
        }
        failAll(new BleDisconnectedException(device.getMacAddress(), BluetoothGatt.GATT_SUCCESS));
        device.setConnectionState(RxBleConnectionState.DISCONNECTED);
    }

    private void fail(Throwable error) {
        failAll(error);
        device.setConnectionState(RxBleConnectionState.DISCONNECTED);
        connectionEmitter.tryOnError(error);
    }

    private void failAll(Throwable error) {
        ArrayDeque<Operation> waiting;
        synchronized (this) {
            waiting = new ArrayDeque<>(queue);
            if (current != null) waiting.addFirst(current);
            queue.clear();
            current = null;
        }
        for (Operation op : waiting) op.emitter.tryOnError(error);
        for (PublishSubject<byte[]> subject : notifications.values()) subject.onError(error);
        notifications.clear();
    }

    @SuppressWarnings("unchecked")
    private <T> Single<T> enqueue(String name, GattStart start) {
        return Single.<Object>create(emitter -> {
            synchronized (this) {
                queue.add(new Operation(name, start, emitter));
            }
            next();
        }).map(value -> (T) value);
    }

    private void next() {
        Operation op;
        synchronized (this) {
            if (current != null || queue.isEmpty()) return;
            op = current = queue.poll();
        }
        boolean started;
        try {
            BluetoothGatt g = gatt;
            // An operation stays current until a GATT callback calls finish. The library times
            // operations out, but nothing here does, so a callback that never arrives holds up
            // every later operation in the queue.
            started = !closed && g != null && op.start.start(g);
        } catch (SecurityException e) {
            started = false;
        }
        // A start that the stack refuses fails with a plain BleGattException with status
        // GATT_FAILURE. The library reports such a refusal as BleGattCannotStartException.
        if (!started) finish(null, new BleGattException(op.name, BluetoothGatt.GATT_FAILURE));
    }

    private void finish(Object value, Throwable error) {
        Operation op;
        synchronized (this) {
            op = current;
            current = null;
        }
        if (op != null) {
            if (RxBleClient.logAttributeValues() && value instanceof byte[]) {
                RxBleClient.log(Log.VERBOSE, op.name + " " + Arrays.toString((byte[]) value));
            }
            if (error != null) op.emitter.tryOnError(error);
            else op.emitter.onSuccess(value);
        }
        next();
    }

    private void finish(String operation, int status, Object value) {
        if (status == BluetoothGatt.GATT_SUCCESS) finish(value == null ? new byte[0] : value, null);
        else finish(null, new BleGattException(operation, status));
    }

    public Single<RxBleDeviceServices> discoverServices() {
        RxBleDeviceServices known = services;
        return known != null ? Single.just(known) : enqueue("discoverServices", BluetoothGatt::discoverServices);
    }

    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID uuid) {
        return discoverServices().map(found -> {
            BluetoothGattCharacteristic characteristic = found.characteristic(uuid);
            if (characteristic == null) throw new BleException("No characteristic " + uuid);
            return characteristic;
        });
    }

    public Single<byte[]> readCharacteristic(UUID uuid) {
        return getCharacteristic(uuid).flatMap(c -> enqueue("read " + uuid, g -> g.readCharacteristic(c)));
    }

    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return enqueue("write " + characteristic.getUuid(), g -> {
            characteristic.setValue(data);
            return g.writeCharacteristic(characteristic);
        });
    }

    public Observable<Observable<byte[]>> setupNotification(UUID uuid) {
        return setup(uuid, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public Observable<Observable<byte[]>> setupIndication(UUID uuid) {
        return setup(uuid, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    /** Switches the characteristic's updates on, emits their stream, and switches them off on disposal. */
    private Observable<Observable<byte[]>> setup(UUID uuid, byte[] enable) {
        return getCharacteristic(uuid).flatMapObservable(c -> {
            PublishSubject<byte[]> updates = PublishSubject.create();
            // A second setup on the same characteristic replaces the stored subject, so the
            // earlier stream gets no more values. When the earlier stream is disposed, its
            // doFinally also removes the newer subject. The library instead shares one stream
            // between such subscribers.
            notifications.put(uuid, updates);
            BluetoothGattDescriptor cccd = c.getDescriptor(CCCD);
            // When the characteristic has no configuration descriptor, updates are switched on
            // only locally and no error is raised. The library's default setup fails with
            // BleCannotSetCharacteristicNotificationException when that descriptor is missing.
            Single<Object> switchedOn = cccd == null
                    ? Single.fromCallable(() -> gatt.setCharacteristicNotification(c, true))
                    : enqueue("enable updates " + uuid, g -> {
                        cccd.setValue(enable);
                        return g.setCharacteristicNotification(c, true) && g.writeDescriptor(cccd);
                    });
            return switchedOn.toObservable()
                    .map(on -> (Observable<byte[]>) updates)
                    .concatWith(Observable.never())
                    .doFinally(() -> {
                        notifications.remove(uuid);
                        BluetoothGatt g = gatt;
                        if (g != null && !closed) {
                            try {
                                // Disposal only switches local delivery off and writes nothing to
                                // the descriptor. The library also writes the disable value to the
                                // descriptor, so the device stops sending updates.
                                g.setCharacteristicNotification(c, false);
                            } catch (SecurityException ignored) {
                            }
                        }
                    });
        });
    }

    BluetoothGattCallback callback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    device.setConnectionState(RxBleConnectionState.CONNECTED);
                    connectionEmitter.onNext(RxBleConnection.this);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    fail(new BleDisconnectedException(device.getMacAddress(), status));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) services = new RxBleDeviceServices(g.getServices());
                finish("discoverServices", status, services);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                finish("read " + c.getUuid(), status, c.getValue());
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                finish("read " + c.getUuid(), status, value);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                finish("write " + c.getUuid(), status, c.getValue());
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                finish("enable updates " + d.getCharacteristic().getUuid(), status, d.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                onCharacteristicChanged(g, c, c.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                PublishSubject<byte[]> updates = notifications.get(c.getUuid());
                if (updates != null && value != null) updates.onNext(value);
            }
        };
    }
}
