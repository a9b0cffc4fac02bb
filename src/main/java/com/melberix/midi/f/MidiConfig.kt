/*
 * Keeps process-wide settings, and the adapter reads wide when it picks its layout.
 */
package com.melberix.midi.f

object MidiConfig {
    var label: String = "MIDI音乐1"

    // 指示是否使用宽幅钢琴
    var wide: Boolean = false

    // 根据 wide 返回对应钢琴高度
    val pianoHeight: Float
        get() = if (wide) 129f else 84f

    // 调试开关，由宿主设置
    object DeviceUtil {
        var debug: Boolean = false
            /**
             * Exposes the setter as a static method for Java callers.
             */
            @JvmStatic set
    }
}
