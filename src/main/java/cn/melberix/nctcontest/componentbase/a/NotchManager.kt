/*
 * Gives one shared entry point for notch handling: the singleton picks a NotchStrategy once from
 * the API level and RomDetector checks, then height and layout calls delegate to it, falling back
 * to 0 or to NotchUtils alone when none was picked.
 */
package cn.melberix.nctcontest.componentbase.a

import android.app.Activity
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.componentbase.a.c.EdgeToEdgeHelper
import cn.melberix.nctcontest.componentbase.a.c.HuaweiNotchStrategy
import cn.melberix.nctcontest.componentbase.a.c.MiuiNotchStrategy
import cn.melberix.nctcontest.componentbase.a.c.OppoNotchStrategy
import cn.melberix.nctcontest.componentbase.a.d.NotchUtils
import cn.melberix.nctcontest.componentbase.a.d.RomDetector

/**
 * 刘海屏适配工具类
 * 统一提供各厂商设备的刘海屏高度获取方法
 */
class NotchManager private constructor() {

    
    /**
     * Chosen once for the singleton's life; null below API 26 or when no RomDetector check
     * matches.
     */
    private val strategy: NotchStrategy? = createStrategy()

    /**
     * 根据当前系统版本与设备类型选择对应的刘海屏处理策略
     */
    private fun createStrategy(): NotchStrategy? {
        // API 28 and up always takes EdgeToEdgeHelper whatever the ROM; only API 26–27 consult
        // RomDetector, and the first matching check wins.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            EdgeToEdgeHelper()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when {
                RomDetector.isHuawei() -> HuaweiNotchStrategy()
                RomDetector.isOppo() -> OppoNotchStrategy()
                RomDetector.isHuaweiLegacy() -> HuaweiNotchStrategy()
                RomDetector.isMiui() -> MiuiNotchStrategy()
                else -> null
            }
        } else {
            null
        }
    }

    /**
     * 获取刘海高度
     */
    fun getNotchHeight(activity: Activity): Int {
        return strategy?.getNotchHeight(activity) ?: 0
    }

    /**
     * 启用刘海屏显示模式
     */
    fun enableCutoutDisplay(activity: Activity) {
        // Does not touch the strategy, unlike enableCutoutDisplayCompat.
        NotchUtils.setCutoutMode(activity)
    }

    /**
     * 启用刘海屏显示模式（支持AppCompatActivity）
     */
    fun enableCutoutDisplayCompat(activity: AppCompatActivity) {
        NotchUtils.setCutoutMode(activity)
        strategy?.applyLayoutMode(activity)
    }

    companion object {
        /**
         * Built eagerly with the companion, so createStrategy runs once per process.
         */
        private val instance = NotchManager()

        @JvmStatic
        fun getInstance(): NotchManager {
            return instance
        }
    }
}
