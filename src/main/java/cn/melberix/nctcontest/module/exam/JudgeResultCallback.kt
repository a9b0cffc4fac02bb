/*
 * Handles the anti-cheat judge result. Only a cheating verdict shows the warning toast, on the
 * main thread, and the judged image file is deleted in every case.
 */
package cn.melberix.nctcontest.module.exam

import androidx.lifecycle.lifecycleScope
import cn.melberix.nctcontest.net.bean.response.JudgeAntiCheatingData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback for anti-cheat judge result
 */
class JudgeResultCallback(private val activity: ExamActivity, private val file: File) : (JudgeAntiCheatingData?) -> Unit {
    override fun invoke(data: JudgeAntiCheatingData?) {
        // A null result, or an isCheating that is false or null, shows nothing.
        if (data?.isCheating == true) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                AntiCheatResultCoroutine(data, activity).run()
            }
        }
        file.delete()
    }
}
