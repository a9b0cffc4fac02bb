/*
 * Drives the AI picture flow from sketch to style. The canvas screen loads its templates from the
 * local server; after a mode is confirmed, a drawn stroke and the canvas confirm make a request
 * whose picture path goes into the intent of the style screen, started for result. That screen's
 * result is then fed back to the canvas, which finishes and returns the same path under img_path.
 */
package com.melberix.toolssdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.melberix.toolssdk.activity.ai_image.AIImageCanvasActivity
import com.melberix.toolssdk.activity.ai_image.AiImageGenerateStyleActivity
import com.melberix.toolssdk.databinding.ToolsdkActivityAiimageCanvasBinding
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Drawing a sketch and turning it into a picture in a style, over the AI painting stand-in. */
@RunWith(RobolectricTestRunner::class)
class AiImageTest {
    @Before
    fun setUp() { LocalServer.start() }

    /**
     * Moves the main looper 50 ms of fake time per round, so delayed posts fire, and sleeps 20 ms
     * of real time for background work; the final assert fails the test after 10 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out: $what", done())
    }

    @Test
    fun drawGenerateAndPickAStyle() {
        val canvas = Robolectric.buildActivity(AIImageCanvasActivity::class.java,
            Intent().putExtra(AIImageCanvasActivity.EXTRA_IS_SCENE, false)).setup().get()
        // binding is read through reflection with access checks switched off, to reach the views
        // of the screen.
        val binding = canvas.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(canvas) as ToolsdkActivityAiimageCanvasBinding
        // the actor templates of the service ("小猫")
        waitFor("templates") { binding.rvImageMode.adapter?.itemCount == 1 }
        // Gives posted work 200 ms more of looper time before the mode is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        binding.tvConfirmImageMode.performClick()

        // a stroke across the canvas, then generate
        val view = binding.canvasView
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // All three events share down time t and come 10 ms apart, moving 40 right and 20 down
            // per step: DOWN at (20,30), MOVE at (60,50), UP at (100,70).
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 20f + i * 40, 30f + i * 20, 0))
        }
        binding.tvConfirmCanvas.performClick()
        waitFor("style screen") { shadowOf(canvas).peekNextStartedActivityForResult() != null }
        val started = shadowOf(canvas).nextStartedActivityForResult
        val pictures = started.intent.getStringArrayListExtra(AiImageGenerateStyleActivity.EXTRA_PATH_LIST)!!
        assertTrue(pictures.single(), pictures.single().endsWith("/files/images/ai-watercolour.png"))
        // The chosen styles are kept in a static list on the canvas class; its first entry must
        // have style id 11.
        assertEquals(11, AIImageCanvasActivity.selectStyles!![0].style_id)

        // the style screen shows the picture; using it hands its URL back through the canvas
        val style = Robolectric.buildActivity(AiImageGenerateStyleActivity::class.java, started.intent).setup().get()
        waitFor("picture") { style.resultPath != null }
        style.binding.btnConfirm.performClick()
        assertTrue(style.isFinishing)
        val picked = shadowOf(style).resultIntent
        // Hands the launched intent back with the style screen's result, as the framework would
        // deliver it to the canvas.
        shadowOf(canvas).receiveResult(started.intent, Activity.RESULT_OK, picked)
        assertTrue(canvas.isFinishing)
        // The returned path equals the generated one, so the canvas forwards it unchanged.
        assertEquals(pictures.single(), shadowOf(canvas).resultIntent.getStringExtra("img_path"))
    }
}
