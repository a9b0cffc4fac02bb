/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/** The services a connected device offers. */
public class RxBleDeviceServices {
    private final List<BluetoothGattService> services;

    RxBleDeviceServices(List<BluetoothGattService> services) {
        this.services = services;
    }

    public List<BluetoothGattService> getBluetoothGattServices() {
        return services;
    }

    BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : services) {
            BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
            if (c != null) return c;
        }
        return null;
    }
}
