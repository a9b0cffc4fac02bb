package cn.melberix.nctcontest.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessNameUtil {
    /** Name of the process this code runs in, null when the system doesn't list it. */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
