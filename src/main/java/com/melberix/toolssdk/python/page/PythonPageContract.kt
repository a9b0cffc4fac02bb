package com.melberix.toolssdk.python.page

/** What a Python tool page shows while its tool loads, and when loading fails with a code. */
interface PythonPageContract {
    fun showLoading()
    fun hideLoading()
    fun onLoadFail(state: Int)
}
