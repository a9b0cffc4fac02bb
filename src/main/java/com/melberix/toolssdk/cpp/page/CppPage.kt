package com.melberix.toolssdk.cpp.page

/** What a C++ tool page shows while its tool loads, and when loading fails with a code. */
interface CppPage {
    fun showLoading()
    fun dismissLoading()
    fun showError(code: Int)
}
