package cn.melberix.nctcontest.web

import androidx.appcompat.app.AppCompatActivity

/**
 * Contract a screen implements so JsBridge can reach its activity, user ID, loading and error
 * views.
 */
interface WebViewHost {
    val act: AppCompatActivity?
    val userID: Long
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun forceLandscapeScreen()
    fun forcePortraitScreen()
    fun fullScreen()
}
