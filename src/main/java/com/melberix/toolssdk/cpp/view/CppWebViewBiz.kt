/*
 * Adds keyboard and loading-screen behaviour on top of the message layer of the web view and
 * forwards JS-side callbacks. Keyboard height reaches KeyboardHelper by two routes. init installs
 * a window-insets listener on the root view, and attachKeyboardHeightListener registers this view
 * with KeyboardUtils on the activity's decor view. The full-screen loading view is created the
 * first time button listeners are set, and is reused after that. Video, Python capture and camera
 * callbacks go straight to jsObjectManager, so they are not stored while it is null.
 */
package com.melberix.toolssdk.cpp.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.melberix.toolssdk.account.AccountCallbacks
import com.melberix.toolssdk.core.keyboard.KeyboardHelper
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData
import com.melberix.toolssdk.log.ToolsLogger
import com.melberix.toolssdk.view.pop.LoadingFullScreenPop
import com.melberix.toolssdk.view.pop.LoadingFullScreenView
import com.lanreza.commonui.utils.keyboard.KeyboardUtils

abstract class CppWebViewBiz : CppWebViewOnMessage {
    /**
     * Created on first need by ensureLoadingView and kept for the view's lifetime.
     */
    private var loadingView: LoadingFullScreenView? = null
    /**
     * Height of the default display in pixels, read once in either constructor.
     */
    private var screenHeight: Int = 0
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenHeight = windowManager.defaultDisplay.height
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val windowManager = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screenHeight = windowManager.defaultDisplay.height
    }

    /**
     * Builds the view only when none exists yet, so every later listener lands on the same
     * instance.
     */
    private fun ensureLoadingView() {
        loadingView = loadingView ?: LoadingFullScreenView(context)
    }

    abstract override fun setAccountListener(listener: AccountCallbacks.AccountListener)

    abstract override fun setLoginResult(result: Boolean)

    abstract override fun setBindPhoneResult(result: Boolean)

    override fun setStateButtonsListener(listener: LoadingFullScreenPop.LoadingListener) {
        ensureLoadingView()
        loadingView?.setButtonsOnClickListener(listener)
    }

    override fun attachKeyboardHeightListener() {
        // The as? cast yields null for a non-Activity context, and null is then passed on as the
        // decor view.
        val activity = (context as? Activity)
        KeyboardUtils.observeKeyboard(activity?.window?.decorView, this)
    }

    override fun getToolType(): String? {
        return toolsManager?.toolType
    }

    override fun init() {
        installInsetsListener()
    }

    private fun installInsetsListener() {
        // Set on the root view, not on this view, and it replaces any insets listener already set
        // on that root view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            onApplyWindowInsets(v, insets)
        }
    }

    private fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The bottom IME inset is the keyboard height in pixels, and it is 0 while the keyboard is
        // hidden. Listeners are therefore also told when the keyboard closes, as a height of 0.
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val h = ime.bottom
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        KeyboardHelper.notifyKeyboardHeight(this@CppWebViewBiz, h)
        ToolsLogger.info("Keyboard height: $h")
        // Returned unchanged, so the insets are not consumed and still reach other views.
        return insets
    }

    override fun setVideoPlayCompleteListener(callback: ((CodeLabVideoData, (Boolean, Boolean) -> Unit) -> Unit)?) {
        // When jsObjectManager is null, the callback is simply not stored.
        jsObjectManager?.setVideoPlayCompleteListener(callback)
    }

    override fun setPythonCapture(pythonCapture: (((String) -> Unit) -> Unit)?) {
        jsObjectManager?.setPythonCapture(pythonCapture)
    }
    override fun setCameraPrepareListener(callback: (((Boolean) -> Unit) -> Unit)?){
        jsObjectManager?.setCameraPrepareListener(callback)
    }
}
