/*
 * Activity extensions that pass the activity, or its window, to ImmersionBar's static bar helpers.
 */
package com.gyf.immersionbar.ktx

import android.app.Activity

import com.gyf.immersionbar.ImmersionBar

fun Activity.hasNavigationBar(): Boolean =
    ImmersionBar.hasNavigationBar(this)

fun Activity.hideStatusBar() {
    ImmersionBar.hideStatusBar(window)
}

fun Activity.showStatusBar() {
    ImmersionBar.showStatusBar(window)
}
