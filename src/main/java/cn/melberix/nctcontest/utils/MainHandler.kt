/*
 * Holds one Handler on the main looper, created when the companion loads, and offers static
 * helpers that post, delay, cancel or run runnables on the main thread.
 */
package cn.melberix.nctcontest.utils

import android.os.Handler
import android.os.Looper

class MainHandler private constructor(looper: Looper) : Handler(looper) {
    companion object {
        private val mainHandler = MainHandler(Looper.getMainLooper())

        fun getInstance(): MainHandler {
            return mainHandler
        }

        fun postDelayed(delayMillis: Long, runnable: Runnable) {
            getInstance().postDelayed(runnable, delayMillis)
        }

        fun post(runnable: Runnable) {
            getInstance().post(runnable)
        }

        fun removeCallbacks(runnable: Runnable) {
            // Only drops runnables still waiting in this handler's queue that are the same
            // instance that was posted.
            getInstance().removeCallbacks(runnable)
        }

        /**
         * A delay of zero or less skips the delay: the runnable runs at once when the caller is
         * already on the main thread, and is posted otherwise.
         */
        fun postDelayedOrRun(delayMillis: Long, countDownRunnable: Runnable) {
            if (delayMillis > 0) {
                getInstance().postDelayed(countDownRunnable, delayMillis)
            } else {
                runOnMainThread(countDownRunnable)
            }
        }

        fun runOnMainThread(runnable: Runnable) {
            // Comparing loopers tells whether the caller is on the main thread; there the runnable
            // runs inline, before this call returns.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run()
            } else {
                getInstance().post(runnable)
            }
        }
    }
}
