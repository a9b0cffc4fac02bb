package com.melberix.toolssdk.core.keyboard

import com.melberix.toolssdk.cpp.view.contract.CppToolsView

/**
 * The tool views shown (from resume to stop), whose pages get the keyboard height in dp as a
 * KEYBOARD_HEIGHT message.
 */
object KeyboardHelper {
    private val views = mutableSetOf<CppToolsView>()

    fun register(view: CppToolsView) {
        views.add(view)
    }

    fun unregister(view: CppToolsView) {
        views.remove(view)
    }

    fun notifyKeyboardHeight(view: CppToolsView, height: Int) {
        if (view !in views) return
        val dp = (height / view.viewContext.resources.displayMetrics.density).toInt()
        view.sendPayload("KEYBOARD_HEIGHT", dp, {}, { _, _ -> })
    }
}
