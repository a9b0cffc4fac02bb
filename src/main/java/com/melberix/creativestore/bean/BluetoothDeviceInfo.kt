/*
 * Bundles one device's MAC address, a Boolean PublishSubject and its RxBleConnection observable
 * with a reassignable, nullable Disposable and characteristic UUID list that can be updated after
 * construction.
 */
package com.melberix.creativestore.bean

import com.polidea.rxandroidble2_melberix.RxBleConnection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.UUID

data class BluetoothDeviceInfo(
    val macAddress: String,
    val publishSubject: PublishSubject<Boolean>,
    val connectionObservable: Observable<RxBleConnection>,
    var disposable: Disposable?,
    var characteristics: List<UUID>?
)
