/*
 * Handles Bluetooth LE scanning, connections and characteristic reads, writes and notifications
 * through an RxAndroidBle client, with each device identified by its MAC address string. A running
 * scan fills scanResultCache with named devices. connect looks a device up in that cache, opens a
 * shared connection, discovers its services and stores the connection and its characteristic UUIDs
 * in connectionInfoMap. Reads, writes and notification subscriptions need a cached scan result, a
 * connected device and a stored characteristic, and they reuse that shared connection; their
 * subscriptions are collected in disposables. So a device must be scanned, then connected, before
 * any I/O, and release stops the scan, disposes those subscriptions and disconnects every stored
 * connection.
 */
package app.nemo.util

import android.bluetooth.BluetoothGattCharacteristic
import android.text.TextUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativestore.bean.BluetoothDeviceInfo
import com.melberix.creativestore.jsbridge.bean.ConnectData
import com.melberix.creativestore.jsbridge.bean.NotificationsData
import com.melberix.creativestore.jsbridge.bean.ReadData
import com.melberix.creativestore.jsbridge.bean.WriteData
import com.jakewharton.rx.ReplayingShare
import com.polidea.rxandroidble2_melberix.RxBleClient
import com.polidea.rxandroidble2_melberix.RxBleConnection
import com.polidea.rxandroidble2_melberix.RxBleDevice
import com.polidea.rxandroidble2_melberix.RxBleDeviceServices
import com.polidea.rxandroidble2_melberix.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2_melberix.exceptions.BleScanException
import com.polidea.rxandroidble2_melberix.scan.ScanFilter
import com.polidea.rxandroidble2_melberix.scan.ScanResult
import com.polidea.rxandroidble2_melberix.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.UUID

/**
 * The state is held in plain collections with no locking. Only scan results are moved to the main
 * thread; other callbacks run on whatever thread the library emits on, since nothing here calls
 * observeOn for them.
 */
class BleConnectionManager {

    /**
     * Filled lazily by the client getter, then reused.
     */
    private var bleClient: RxBleClient? = null

    /**
     * Holds named scan results, one per MAC address compared without case, in first-seen order;
     * disconnect removes a device's entry.
     */
    private val scanResultCache = ArrayList<ScanResult>()

    /**
     * Non-null from the start of a scan until stopScan runs, which isScanning relies on.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Keyed by the peripheralId given to connect. disconnect keeps the key and sets the value to
     * null, so every reader null-checks the value.
     */
    private val connectionInfoMap = HashMap<String, BluetoothDeviceInfo?>()

    /**
     * Collects the write, read, notification and state subscriptions so release can dispose them
     * together.
     */
    private var disposables = CompositeDisposable()

    companion object

    /**
     * The client is looked up once from CreativeCenterUtils and then cached; if that lookup yields
     * null, the !! throws.
     */
    val client: RxBleClient
        get() {
            if (bleClient == null) {
                bleClient = CreativeCenterUtils.getInstance().bleClient
            }
            return bleClient!!
        }

    fun isDeviceConnected(bleDevice: RxBleDevice): Boolean {
        // Only CONNECTED counts; connecting and disconnecting states return false.
        return bleDevice.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED
    }

    private fun cacheScanResult(bleScanResult: ScanResult) {
        val bleDevice = bleScanResult.bleDevice
        // Devices with no name are never cached, so connect and the I/O methods cannot find them
        // later.
        if (TextUtils.isEmpty(bleDevice.name)) {
            return
        }
        var cached = false
        for (i in 0 until scanResultCache.size) {
            val cachedDevice = scanResultCache[i]
            val device = cachedDevice.bleDevice
            // Addresses are compared without case, and a repeat sighting replaces the old result
            // in place. For example, two results from the same address leave the cache at size 1
            // holding the newer one.
            if (device.macAddress.equals(bleScanResult.bleDevice.macAddress, ignoreCase = true)) {
                scanResultCache[i] = bleScanResult
                cached = true
                break
            }
        }
        if (!cached) {
            scanResultCache.add(bleScanResult)
        }
    }

    private fun findScanResult(peripheralId: String): ScanResult? {
        for (scanResult: ScanResult in scanResultCache) {
            val bleDevice = scanResult.bleDevice
            // The match is exact, case included, unlike cacheScanResult and disconnect.
            if (bleDevice.macAddress == peripheralId) {
                return scanResult
            }
        }
        return null
    }

    fun startScan(
        serviceUuids: Array<String?>?,
        callback: (ScanResult?) -> Unit,
        errorCallback: (BleScanException) -> Unit
    ) {
        if (scanDisposable == null) {
            // Low-latency mode with every match reported, plus an empty filter, means every
            // advertisement seen reaches the subscriber.
            val scanSettings: ScanSettings =
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .build()
            val scanFilter =
                ScanFilter.Builder()
                    .build()
            // doFinally clears scanDisposable when the scan errors, completes or is disposed, so
            // isScanning turns false again.
            scanDisposable = client.scanBleDevices(scanSettings, scanFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { this@BleConnectionManager.stopScan() }
                .subscribe(
                    { bleScanResult ->
                        callback(bleScanResult)
                        // The callback runs before caching, so it also sees unnamed devices that
                        // the cache skips.
                        cacheScanResult(bleScanResult)
                    },
                    { e ->
                        e.printStackTrace()
                        // Other error types are only printed, and the caller is not told.
                        if (e is BleScanException) {
                            errorCallback(e)
                        }
                    }
                )
        } else {
            // A scan is already running: report cached results whose device name contains one of the given strings
            for (scanResult in scanResultCache) {
                // A null argument reports every cached result.
                if (serviceUuids == null) {
                    callback(scanResult)
                } else {
                    // The callback fires once per matching string. A name "ABC-12" checked against
                    // ["ABC", "12"] is reported twice.
                    for (uuid in serviceUuids) {
                        if (
                            scanResult.bleDevice != null &&
                            !TextUtils.isEmpty(scanResult.bleDevice.name) &&
                            scanResult.bleDevice.name!!.contains(uuid!!)
                        ) {
                            callback(scanResult)
                        }
                    }
                }
            }
        }
    }

    fun stopScan() {
        // Disposing runs the doFinally above, which calls stopScan again; the isDisposed check and
        // the null assignment keep that second call harmless.
        if (scanDisposable != null && !scanDisposable!!.isDisposed) {
            scanDisposable?.dispose()
        }
        scanDisposable = null
    }

    fun isScanning(): Boolean {
        // Stays true while the scan stream is subscribed, even if no result has arrived yet.
        return scanDisposable != null
    }

    fun connect(
        connectData: ConnectData,
        servicesCallback: (Array<String>) -> Any?,
        errorCallback: (Throwable) -> Unit
    ) {
        val peripheralId = connectData.peripheralId
        // With no cached result for this id, connect does nothing and calls neither callback.
        val scanResult = findScanResult(connectData.peripheralId)

        if (scanResult != null) {
            val bleDevice = scanResult.bleDevice
            if (bleDevice != null) {
                // An existing connection is torn down first. disconnect also drops the cached scan
                // result, so it is cached again for later reads and writes.
                if (isDeviceConnected(bleDevice)) {
                    disconnect(bleDevice.macAddress)
                    cacheScanResult(scanResult)
                }

                // disconnect emits on this subject to end the connection through takeUntil.
                val publishSubject = PublishSubject.create<Boolean>()
                // Shared connection that ends once publishSubject emits
                val connectionObservable: Observable<RxBleConnection> = bleDevice
                    .establishConnection(false)
                    .takeUntil(publishSubject)
                    .compose(ReplayingShare.instance())

                val info = BluetoothDeviceInfo(
                    bleDevice.macAddress,
                    publishSubject,
                    connectionObservable,
                    null,
                    null
                )
                // Ensures servicesCallback is called at most once with an empty array, and only when
                // discovery failed before any service list was delivered.
                var callbackInvoked = false
                // Each connection the shared stream emits triggers service discovery through
                // ServicesMapper.
                info.disposable = connectionObservable
                    .flatMapSingle(ServicesMapper)
                    .subscribe(
                        { rxBleDeviceServices ->
                            val list = mutableListOf<String>()
                            // A flat list over all services, so a characteristic UUID that appears
                            // in two services is stored twice; lookups take the first match.
                            val characteristicsSet = mutableListOf<UUID>()

                            for (bluetoothGattService in rxBleDeviceServices.bluetoothGattServices) {
                                list.add(bluetoothGattService.uuid.toString())
                                for (characteristic in bluetoothGattService.characteristics) {
                                    characteristicsSet.add(characteristic.uuid)
                                }
                            }

                            // Set before servicesCallback so that I/O started from inside the
                            // callback can already find the characteristics.
                            info.characteristics = characteristicsSet
                            servicesCallback(list.toTypedArray())
                            callbackInvoked = true
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            if (!callbackInvoked) {
                                servicesCallback(emptyArray())
                            }
                            errorCallback(throwable)
                        }
                    )
                // Stored at once, before discovery finishes. I/O attempted in the meantime finds
                // characteristics null and returns without a callback.
                connectionInfoMap[peripheralId] = info
            }
        }
    }

    fun disconnect(peripheralId: String) {
        val info = connectionInfoMap[peripheralId]
        if (info != null) {
            // This first ends the shared connection, then the services subscription is disposed.
            info.publishSubject.onNext(true)
            val disposable = info.disposable
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
            // The key is kept with a null value rather than removed.
            connectionInfoMap[peripheralId] = null
            var scanResult: ScanResult? = null
            for (result in scanResultCache) {
                val bleDeviceFromResult = result.bleDevice
                // Compared without case, so the cached entry is found even if the id differs in
                // case from the stored address.
                if (bleDeviceFromResult.macAddress.equals(peripheralId, ignoreCase = true)) {
                    scanResult = result
                    break
                }
            }
            if (scanResult != null) {
                scanResultCache.remove(scanResult)
            }
        }
    }

    fun getConnectedAddresses(): List<String> {
        val addresses = ArrayList<String>()
        // Each live connection is disconnected as well as reported. For the map {A: info, B:
        // null}, A is disconnected and [A] is returned, while B is skipped.
        for ((key, value) in connectionInfoMap) {
            if (value != null) {
                disconnect(key)
                addresses.add(key)
            }
        }
        return addresses
    }

    fun writeCharacteristic(
        writeData: WriteData,
        callback: () -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        val peripheralId = writeData.peripheralId
        val characteristicId = writeData.characteristicId
        val scanResult = findScanResult(peripheralId ?: "")
        if (scanResult != null) {
            val bleDevice = scanResult.bleDevice
            // Any check in this chain that fails returns silently without calling either callback,
            // even when the device is not connected.
            if (isDeviceConnected(bleDevice)) {
                val info = connectionInfoMap[peripheralId]
                if (info != null) {
                    val connectionObservable = info.connectionObservable
                    if (connectionObservable != null) {
                        val characteristics = info.characteristics
                        if (characteristics != null) {
                            val characteristic = characteristics.firstOrNull {
                                it.toString().equals(characteristicId, ignoreCase = true)
                            }

                            if (characteristic != null) {
                                // firstOrError takes the current connection that ReplayingShare
                                // holds, rather than opening a new one.
                                val disposable = connectionObservable
                                    .firstOrError()
                                    .flatMap { connection ->
                                        connection.getCharacteristic(characteristic)
                                            .map {
                                                // For example, withResponse true selects
                                                // WRITE_TYPE_DEFAULT and false selects
                                                // WRITE_TYPE_NO_RESPONSE. The message is
                                                // Base64-decoded onto the characteristic and decoded
                                                // again for the write call.
                                                it.writeType =
                                                    if (writeData.withResponse)
                                                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                                                    else
                                                        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                                                it.value = Base64Utils.decode(writeData.message)
                                                it
                                            }
                                            .flatMap {
                                                connection.writeCharacteristic(
                                                    it,
                                                    Base64Utils.decode(writeData.message)
                                                )
                                            }
                                    }
                                    .subscribe(
                                        { callback() },
                                        { e ->
                                            e.printStackTrace()
                                            // This exception is only printed, and neither callback
                                            // runs.
                                            if (e is BleAlreadyConnectedException) {
                                                return@subscribe
                                            }
                                            errorCallback(e)
                                        }
                                    )
                                // Stays in disposables after the write ends, until release
                                // disposes the whole set.
                                disposables.add(disposable)
                            }
                        }
                    }
                }
            }
        }
    }

    fun subscribeNotifications(
        notificationsData: NotificationsData,
        callback: (ByteArray) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        // Only "indication" sets up an indication, and any other type, null included, sets up a
        // notification. The setup emits an inner Observable, which flatMap { it -> it } flattens
        // so that callback receives each value.
        subscribeCharacteristic(
            notificationsData.peripheralId ?: "",
            notificationsData.characteristicId ?: "",
            { connectionObservable, characteristic ->
                connectionObservable.flatMap { connection ->
                    when (notificationsData.type) {
                        "indication" -> connection.setupIndication(characteristic)
                        "notification" -> connection.setupNotification(characteristic)
                        else -> connection.setupNotification(characteristic)
                    }
                }.flatMap { it -> it }
                    .doOnNext { bytes -> callback(bytes) }
            },
            errorCallback
        )
    }

    fun readCharacteristic(
        readData: ReadData,
        valueCallback: (ByteArray) -> Any?,
        errorCallback: (Throwable) -> Unit
    ) {
        // Reads the characteristic once over the current shared connection and passes the bytes to
        // valueCallback.
        subscribeCharacteristic(
            readData.peripheralId ?: "",
            readData.characteristicId ?: "",
            { connectionObservable, characteristic ->
                connectionObservable
                    .firstOrError()
                    .flatMap { it.readCharacteristic(characteristic) }
                    .toObservable()
                    .doOnNext { bytes -> valueCallback(bytes) }
            },
            errorCallback
        )
    }

    private fun subscribeCharacteristic(
        peripheralId: String,
        characteristicId: String,
        streamFactory: (Observable<RxBleConnection>, UUID) -> Observable<ByteArray>,
        onError: (Throwable) -> Unit
    ) {
        // With no cached scan result, this returns without calling onError.
        val scanResult = findScanResult(peripheralId)
        if (scanResult != null) {
            val bleDevice = scanResult.bleDevice
            // A device that is cached but not connected is reported through onError. Failing
            // checks further down return silently.
            if (isDeviceConnected(bleDevice)) {
                val info = connectionInfoMap[peripheralId]
                if (info != null) {
                    val connectionObservable = info.connectionObservable
                    if (connectionObservable != null) {
                        val characteristics = info.characteristics
                        if (characteristics != null) {
                            val characteristic = characteristics.firstOrNull {
                                it.toString().equals(characteristicId, ignoreCase = true)
                            }
                            if (characteristic != null) {
                                // The stream factory has already delivered the values in doOnNext,
                                // so the subscriber ignores them and handles only errors.
                                val disposable = streamFactory(connectionObservable, characteristic)
                                    .subscribe(NoopBytesConsumer) { throwable ->
                                        throwable.printStackTrace()
                                        if (throwable is BleAlreadyConnectedException) {
                                            return@subscribe
                                        }
                                        onError(throwable)
                                    }
                                disposables.add(disposable)
                            }
                        }
                    }
                }
            } else {
                onError(RuntimeException("Bluetooth is disconnected!!!"))
            }
        }
    }

    private fun disconnectAll() {
        val connectedPeripherals = ArrayList<String>()
        // Works from connectionInfoMap, which holds every connection opened here, not from cached
        // scan results, which a connected device may have left. disconnect ignores ids whose info
        // is already null.
        connectedPeripherals.addAll(connectionInfoMap.keys)
        // Iterates over a copy of the keys, because disconnect writes into connectionInfoMap.
        for (peripheralId in connectedPeripherals) {
            disconnect(peripheralId)
        }
    }

    fun getRssi(connectData: ConnectData): Int {
        val scanResult = findScanResult(connectData.peripheralId)
        // -999 is returned when no cached scan result exists for the id.
        return scanResult?.rssi ?: -999
    }

    fun observeState(callback: (RxBleClient.State?) -> Unit) {
        // Any error reports null once, and after that the state stream ends.
        val disposable = client.observeStateChanges()
            .subscribe(
                {
                    callback(it)
                },
                { throwable ->
                    callback(null)
                }
            )
        disposables.add(disposable)
    }

    /**
     * Order: stop the scan, dispose the I/O and state subscriptions, then disconnect every stored
     * connection.
     */
    fun release() {
        stopScan()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        disconnectAll()
    }

    private object NoopBytesConsumer : Consumer<ByteArray> {
        /**
         * Intentionally empty, because values are consumed earlier in the stream.
         */
        override fun accept(bytes: ByteArray?) {}
    }

    private object ServicesMapper : Function<RxBleConnection, Single<RxBleDeviceServices>> {
        override fun apply(connection: RxBleConnection): Single<RxBleDeviceServices> {
            // Runs service discovery on each connection it is given, which turns the connection
            // stream into a stream of discovered services.
            return connection.discoverServices()
        }
    }
}
