/*
 * Plays a work inside a WebView through an AppConfig controller built with BcmControllerBuilder,
 * configured with the "KN_PLAYER" tool and the current user's token. Tool session events decide
 * whether the virtual-keyboard button is shown. Four buttons drive the page: one toggles the
 * virtual keyboard, one resets, and two toggle the page's own reset and keyboard buttons, with
 * both flags sent together on each change. Activity results, onStop and onDestroy are passed on to
 * the controller.
 */
package com.melberix.toolssdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melberix.toolssdk.databinding.ToolsdkActivityPlayerBinding
import com.melberix.toolssdk.manager.AppConfig
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.model.dsbridge.ToolsEvent
import com.melberix.toolssdk.view.ToolsEventListener

class PlayerActivity : AppCompatActivity() {

    private lateinit var binding: ToolsdkActivityPlayerBinding

    // ToolsManager 实例
    private var toolsManager: AppConfig? = null

    /**
     * The label names the action the next click performs: true shows the hide-keyboard text, false
     * shows the show-keyboard text.
     */
    private fun updateVirtualKeyboardButton(isVisible: Boolean) {
        if (isVisible) {
            binding.firstButton.text = "隐藏虚拟键盘"
        } else {
            binding.firstButton.text = "显示虚拟键盘"
        }
    }

    /**
     * These two flags mirror what was last sent to setButtonVisibility and start true, matching
     * the hide labels set by updateWebButtons.
     */
    private var resetButtonVisible = true // 控制WebView重置按钮的可见性
    private var keyboardButtonVisible = true // 控制WebView键盘按钮的可见性

    private fun updateWebButtons() {
        if (resetButtonVisible) {
            binding.thirdButton.text = "隐藏Web重置按钮"
        } else {
            binding.thirdButton.text = "显示Web重置按钮"
        }

        if (keyboardButtonVisible) {
            binding.fourthButton.text = "隐藏Web虚拟键盘按钮"
        } else {
            binding.fourthButton.text = "显示Web虚拟键盘按钮"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        toolsManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolsdkActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read as a String extra and handed unchanged, possibly null, to loadWork.
        val workId = intent.getStringExtra("workId")

        // 初始化 ToolsManager
        toolsManager = AppConfig.BcmControllerBuilder()
            .setContext(this)
            .setWebView(binding.webView)
            .setToolsEventListener(object : ToolsEventListener {
                override fun onLoadingFinished() {
                    // 加载完成回调
                }

                override fun onToolLoadFail(toolsError:  IResult<ToolsError>,exception: Exception?) {
                    // 加载失败回调
                }

                override fun onToolSessionEvent(event: ToolsEvent) {
                    // 可以在这里处理来自工具的事件
                    if (event.name == "PLAYER") {
                        // The event payload is a map; only events named "PLAYER" whose "type" is
                        // "HAS_VIRTUAL_KEY_BOARD" change the UI.
                        val eventType = event.value?.get("type")
                        if (eventType == "HAS_VIRTUAL_KEY_BOARD") {
                            // A missing or non-Boolean value casts to null and hides the button,
                            // the same as false.
                            val hasVirtualKeyBoard = event.value?.get("hasVirtualKeyBoard") as? Boolean
                            // 在这里处理键盘状态变化
                            if (hasVirtualKeyBoard == true) {
                                binding.firstButton.visibility = View.VISIBLE
                            } else {
                                binding.firstButton.visibility = View.GONE
                            }
                        }
                    }
                }

                override fun onToolPageIdle() {
                    // 页面空闲回调
                }
            })
            .setToolConfig("KN_PLAYER", AppConfig.currentUserData()?.token)
            .build()
        // Loading is started only after build, so the listener above is already attached when load
        // events arrive.
        toolsManager?.loadWork(workId)

        // 第二个按钮：Web重置动作
        binding.secondButton.setOnClickListener {
            // 执行Web重置逻辑
            binding.webView.cmToolsManager?.reset()
        }

        // This local is captured by the click lambda, so it keeps its value across clicks for the
        // life of the activity.
        var isVisible = true // 默认输入框可见
        updateVirtualKeyboardButton(isVisible)
        updateWebButtons()
        // 第一个按钮：虚拟键盘动作
        // 为按钮设置点击事件
        binding.firstButton.setOnClickListener {
            // Example: the first click turns true into false, sends
            // setVirtualKeyboardVisible(false) and sets the show-keyboard label.
            isVisible = !isVisible
            binding.webView.cmToolsManager?.setVirtualKeyboardVisible(isVisible)
            updateVirtualKeyboardButton(isVisible)
        }

        // 第三个按钮：隐藏/显示WebView重置按钮
        binding.thirdButton.setOnClickListener {
            resetButtonVisible = !resetButtonVisible
            // Both flags are always sent, so toggling one keeps the other's current state; for
            // example, after hiding reset, the call is (false, true).
            binding.webView.cmToolsManager?.setButtonVisibility(resetButtonVisible, keyboardButtonVisible)
            updateWebButtons()
        }

        // 第四个按钮：隐藏/显示WebView虚拟键盘按钮
        binding.fourthButton.setOnClickListener {
            keyboardButtonVisible = !keyboardButtonVisible
            binding.webView.cmToolsManager?.setButtonVisibility(resetButtonVisible, keyboardButtonVisible)
            updateWebButtons()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is torn down after the platform's onDestroy.
        toolsManager?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        toolsManager?.onStop()
    }

    companion object
}
