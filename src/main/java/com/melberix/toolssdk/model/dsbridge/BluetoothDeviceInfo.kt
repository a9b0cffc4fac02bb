/*
 * Bundles state for one device: its macAddress, a Boolean PublishSubject, an RxBleConnection
 * observable, and a reassignable Disposable and characteristic UUID list, both of which may be
 * null.
 */
package com.melberix.toolssdk.model.dsbridge

import com.polidea.rxandroidble2_melberix.RxBleConnection
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.UUID

data class BluetoothDeviceInfo(
	/**
	 * 设备的macAddress值，是设备的唯一辨识名
	 */
	val macAddress: String,
	val publishSubject: PublishSubject<Boolean>,
	/**
	 * 设备的链接对象
	 */
	val connectionObservable: Observable<RxBleConnection>,
	var disposable: Disposable?,
	/**
	 * 设备支持的特征值
	 */
	var characteristics: List<UUID>?,
)
