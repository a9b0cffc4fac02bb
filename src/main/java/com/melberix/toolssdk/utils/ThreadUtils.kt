package com.melberix.toolssdk.utils

import java.util.concurrent.Executors

/** Runs the tools' slow work (bitmaps, files) on a small pool of worker threads. */
object ThreadUtils {
    private val pool = Executors.newFixedThreadPool(3) { r -> Thread(r, "tools-sdk-worker").apply { isDaemon = true } }

    fun execute(task: Runnable) = pool.execute(task)
    fun executeInBackground(task: Runnable) = execute(task)
    fun runInBackground(task: Runnable) = execute(task)
}
