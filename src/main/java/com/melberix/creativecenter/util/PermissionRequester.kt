/*
 * Requests runtime permissions one at a time through RxPermissions and reports each as a
 * PermissionState. requestPermissions fans the names out, requestPermission wraps each name in a
 * fresh state, and requestPermissionState chains two steps that fill in isGranted and then
 * isNeedRationale on that same object before emitting it.
 */
package com.melberix.creativecenter.util

import android.annotation.SuppressLint
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.melberix.creativecenter.bean.PermissionState
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.functions.Function

object PermissionRequester {

    @SuppressLint("CheckResult")
    fun requestPermissionState(activity: FragmentActivity, permission: PermissionState): Observable<PermissionState> {
        val rxPermissions = RxPermissions(activity)
        return rxPermissions.request(permission.name)
                .flatMap(RationaleCheckFunction(permission, activity))
                .flatMap(GrantStateFunction(permission))
    }

    fun requestPermission(activity: FragmentActivity, permission: String): Observable<PermissionState> {
        val permissionState = PermissionState(permission)
        return requestPermissionState(activity, permissionState)
    }

    fun requestPermissions(activity: FragmentActivity, vararg permissions: String): Observable<PermissionState> {
        // One PermissionState is emitted per name; flatMap merges them, so nothing here fixes
        // their order.
        return Observable.fromArray(*permissions)
                .flatMap(SinglePermissionFunction(activity))
    }

    internal class RationaleCheckFunction(private val permission: PermissionState, private val activity: FragmentActivity) : Function<Boolean, Observable<Boolean>> {
        override fun apply(aBoolean: Boolean): Observable<Boolean> {
            // Records the grant result, then passes on true when granted, or the system's
            // should-show-rationale answer when denied.
            permission.isGranted = aBoolean
            return if (!aBoolean) {
                Observable.just(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.name))
            } else {
                Observable.just(true)
            }
        }
    }

    internal class GrantStateFunction(private val permission: PermissionState) : Function<Boolean, Observable<PermissionState>> {
        override fun apply(it: Boolean): Observable<PermissionState> {
            // The inverse of the incoming flag: granted or rationale-to-show both give false, and
            // only a denial with no rationale to show gives true.
            permission.isNeedRationale = !it
            return Observable.just(permission)
        }
    }

    internal class SinglePermissionFunction(private val activity: FragmentActivity) : Function<String, Observable<PermissionState>> {
        override fun apply(s: String): Observable<PermissionState> {
            return requestPermission(activity, s)
        }
    }
}
