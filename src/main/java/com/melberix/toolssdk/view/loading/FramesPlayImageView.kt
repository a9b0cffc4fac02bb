/*
 * Plays drawable frames from an array resource by posting a runnable to a main-looper Handler
 * after each frame. setData must run first, because it creates the Handler and fills frameResIds.
 * Until then, restart posts nothing. stop removes the pending runnable.
 */
package com.melberix.toolssdk.view.loading

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 传入的loading数组，按照实现顺序播放
 */
class FramesPlayImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var maxIndex = 0
    private var frameResIds: IntArray = intArrayOf()
    private var handler: Handler? = null

    private var currentFrame = 0

    private val frameRunnable = Runnable { showNextFrame() }

    private fun scheduleNext() {
        // A 40 ms delay gives 25 frames per second.
        handler?.postDelayed(frameRunnable, 40)
    }

    private fun showNextFrame() {
        val frame = currentFrame

        try {
            setImageResource(frameResIds[frame])

            // After the last index the counter is set to -1 and then incremented, so it returns to 0.
            // With three frames the indices shown are 0, 1, 2, 0, 1, 2, and so on.
            if (frame >= maxIndex) {
                currentFrame = -1
            }
        } catch (e: Exception) {
            // do nothing
        }

        currentFrame++

        scheduleNext()
    }

    fun restart() {
        stop()
        scheduleNext()
    }

    fun stop() {
        handler?.removeCallbacks(frameRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
        // With the Handler gone, restart does nothing until setData is called again.
        handler = null
    }

    fun setData(arrayResId: Int) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        val typedArray = context.resources.obtainTypedArray(arrayResId)
        // maxIndex is the last valid index, or -1 for an empty array.
        maxIndex = typedArray.length() - 1
        val count: Int = typedArray.length()
        frameResIds = IntArray(count)
        for (i in 0 until count) {
            frameResIds[i] = typedArray.getResourceId(i, 0)
        }
        typedArray.recycle()
    }
}
