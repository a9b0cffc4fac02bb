/*
 * Covers the native editors opened from a tool page, each built with Robolectric and driven
 * through its views: the list editor's count field and rows, the picture preview with automatic
 * cut-out through the local server, the manual cut-out and transform screens, and the text input
 * popup with its type tabs and configs. Helpers write a small red PNG into the cache directory and
 * poll the main looper until a condition holds. SelectedImages and the popup's last show time are
 * static, so the tests reset them before use.
 */
package com.melberix.toolssdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.melberix.toolssdk.activity.edit_list_elements.EditListElementsActivity
import com.melberix.toolssdk.image_selector.common.SelectedImages
import com.melberix.toolssdk.image_selector.ui.ISImageCutOutActivity
import com.melberix.toolssdk.image_selector.ui.ISImageTransformActivity
import com.melberix.toolssdk.image_selector.ui.ISPreviewActivity
import com.melberix.toolssdk.image_selector.widget.ImageTransformView
import com.melberix.toolssdk.model.dsbridge.ISceneBody
import com.melberix.toolssdk.model.dsbridge.TextConfig
import com.melberix.toolssdk.model.dsbridge.TextInputOptions
import com.melberix.toolssdk.model.dsbridge.TextInputOptionsCheckBox
import com.melberix.toolssdk.model.dsbridge.TypeConfig
import com.melberix.toolssdk.view.indicator.MagicIndicator
import com.melberix.toolssdk.view.pop.CommonInputPop
import localserver.LocalServer
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The native editors a tool page opens: the text input with its type tabs, the list editor and the picture tools (preview with cut-out, manual cut-out, transform). */
@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    /**
     * Runs all queued main-looper work without moving fake time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listEditorResizesEditsAndReturnsTheList() {
        // Starts with two items, so the count field shows 2.
        val intent = Intent().putExtra(EditListElementsActivity.EXTRA_DATA, arrayOf("cat", "dog"))
            .putExtra("name", "pets").putExtra("type", "actorList")
        val activity = Robolectric.buildActivity(EditListElementsActivity::class.java, intent).setup().get()
        idle()
        val count = activity.findViewById<EditText>(R.id.et_numbers)
        assertEquals("2", count.text.toString())

        // a count past the limit is cut to 1000 with a toast; then 3 rows
        count.setText("1001")
        // The count takes effect on the IME done action; 1001 is past the cap, so the field is
        // rewritten to 1000 and a toast says why.
        count.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("列表初始项数上限为1000，无法继续添加", ShadowToast.getTextOfLatestToast())
        assertEquals("1000", count.text.toString())
        count.setText("3")
        // Lowering to 3 keeps the two rows and adds one empty row.
        count.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()

        // the new third row is typed into
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Measure and layout give the list a size so it binds view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 600, 1200)
        assertEquals(3, list.adapter!!.itemCount)
        // Index 2 is the row added by raising the count from 2 to 3.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.et).setText("fox")

        activity.findViewById<android.view.View>(R.id.confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result keeps the existing entries in order, followed by the new row's text.
        assertArrayEquals(arrayOf("cat", "dog", "fox"),
            shadowOf(activity).resultIntent.getStringArrayExtra(EditListElementsActivity.EXTRA_DATA))
    }

    /**
     * Writes a 40x30 solid red PNG into the cache directory and returns its absolute path; the
     * turn test checks against this size.
     */
    private fun picture(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Moves fake time 20 ms per round and sleeps 20 ms of real time, failing after 10 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out: $what", done())
    }

    @Test
    fun previewCutsOutAutomaticallyAndConfirms() {
        LocalServer.start()
        // animators end at once (the spinner runs endlessly otherwise)
        android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.java).invoke(null, 0f)
        val original = picture("photo.png")
        // SelectedImages is a shared list, so it is cleared before the one picture is added.
        SelectedImages.imageList.clear()
        SelectedImages.imageList.add(original)
        val activity = Robolectric.buildActivity(ISPreviewActivity::class.java).setup().get()
        val confirm = activity.findViewById<android.widget.TextView>(R.id.btn_confirm)
        waitFor("pictures listed") { confirm.isEnabled }
        // The confirm label shows how many pictures are selected, here 1.
        assertEquals("确定(1)", confirm.text.toString())

        // automatic cut-out: uploaded, matted by the service, the result replaces the picture
        val progress = activity.findViewById<View>(R.id.progress_layout)
        activity.findViewById<View>(R.id.btn_auto_cut_out).performClick()
        // The progress must first appear and then hide; waiting only for GONE could pass before
        // the work began.
        waitFor("cut-out started") { progress.visibility == View.VISIBLE }
        waitFor("cut-out result") { progress.visibility == View.GONE }
        // 600 ms more of looper time before confirm is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The one entry now differs from the original path, because the cut-out result replaced
        // it.
        assertNotEquals(original, SelectedImages.imageList.single())
    }

    @Test
    fun manualCutOutAndTransformReturnTheirPictures() {
        val path = picture("actor.png")
        val cut = Robolectric.buildActivity(ISImageCutOutActivity::class.java,
            ISImageCutOutActivity.createIntent(Robolectric.buildActivity(Activity::class.java).get(), path)).setup().get()
        val view = cut.findViewById<com.melberix.toolssdk.image_selector.widget.ManualCutOutView>(R.id.cutout_view)
        // A fixed 1.5 s of real time, with the looper moving, gives the picture time to load, as
        // there is no condition to poll.
        val loaded = System.currentTimeMillis() + 1500
        waitFor("picture loaded") { System.currentTimeMillis() > loaded }
        val t = SystemClock.uptimeMillis()
        // Four events from the view centre, each 20 ms later and 30 px further right, with two
        // moves between DOWN and UP.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, a, view.width / 2f + i * 30, view.height / 2f, 0))
        }
        // a stroke can be taken back
        waitFor("stroke recorded") { cut.findViewById<View>(R.id.undo_button).visibility == View.VISIBLE }
        cut.findViewById<View>(R.id.undo_button).performClick()
        // Undoing the only stroke leaves undo disabled.
        assertTrue(!cut.findViewById<View>(R.id.undo_button).isEnabled)

        val transform = Robolectric.buildActivity(ISImageTransformActivity::class.java,
            android.content.Intent().putExtra("imagePath", path)).setup().get()
        transform.findViewById<View>(R.id.c).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        transform.findViewById<View>(R.id.a).performClick()
        waitFor("transform saved") { transform.isFinishing }
        // The result is an ISceneBody whose url is the input path.
        val scene = shadowOf(transform).resultIntent.getSerializableExtra("data") as ISceneBody
        assertEquals(path, scene.url)
    }

    @Test
    fun transformTurnsThePictureLeft() {
        val transform = Robolectric.buildActivity(ISImageTransformActivity::class.java,
            Intent().putExtra("imagePath", picture("wide.png"))).setup().get()
        val view = transform.findViewById<ImageTransformView>(R.id.e)
        // bitmapReference is set once the picture is shown.
        waitFor("picture shown") { view.bitmapReference != null }
        // a quarter turn, not a mirror: the 40x30 picture stands 30x40
        transform.findViewById<View>(R.id.b).performClick()
        // Compares width and height as a pair; a quarter turn makes 40x30 into 30x40, which a
        // mirror would leave at 40x30.
        waitFor("picture turned") { view.bitmapReference?.get()?.let { it.width to it.height } == 30 to 40 }
    }

    @Test
    fun textInputLimitsLengthAndCollectsTheChosenType() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Length limit 2, prefilled text "ab", two type tabs; only the second has configs (a
        // number and a global one) and a checkbox.
        val options = TextInputOptions(2, "名字", "ab", null, "list", listOf(
            TypeConfig("text", "文字", null, null),
            TypeConfig("list", "列表", null, null,
                listOf(TextConfig("数字", null, type = "number"), TextConfig("全局", null, isGlobalVariable = true, type = "global")),
                listOf(TextInputOptionsCheckBox("云", 3, 1, "cloud", enable = true)))))
        var confirmed: CommonInputPop? = null
        // onConfirm keeps the popup so its selections can be read after the confirm click.
        CommonInputPop.Launcher.show(activity, options, false, object : CommonInputPop.ClickListener {
            override fun onConfirm(pop: CommonInputPop) { confirmed = pop }
            override fun onCancel(pop: CommonInputPop) = pop.dismiss()
        })
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.edit_text)
        idle()
        assertEquals("ab", field.text.toString())

        // two Chinese characters fill the limit of 2 (ASCII counts half)
        field.setText("")
        // append passes through the length filter: two Chinese characters reach the limit, so the
        // third is dropped.
        field.append("你好啊")
        assertEquals("你好", field.text.toString())

        // the second tab shows its configs; the second config is chosen
        val tabs = dialog.findViewById<MagicIndicator>(R.id.magic_connector)
        // The navigator's first child holds one tab view per TypeConfig, hence 2.
        val strip = tabs.navigator!!.getChildAt(0) as android.view.ViewGroup
        assertEquals(2, strip.childCount)
        strip.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        val configs = dialog.findViewById<RecyclerView>(R.id.config)
        assertEquals(View.VISIBLE, configs.visibility)
        configs.measure(0, 0); configs.layout(0, 0, 800, 200)
        // Position 1 is the global config of the second tab.
        configs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        dialog.findViewById<View>(R.id.confirm).performClick()
        // Exactly one selection is collected, from the second tab's type and the chosen config's
        // type.
        val chosen = confirmed!!.selectTypeArray.single()
        assertEquals("list" to "global", chosen.type to chosen.configType)
        // The content is the filtered field text.
        assertEquals("你好", confirmed!!.contentText)
    }

    @Test
    fun aChipOfAnUnnamedConfigShowsNoLabel() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val options = TextInputOptions(2, "名字", "ab", null, "list", listOf(
            TypeConfig("text", "文字", null, null),
            TypeConfig("list", "列表", null, null, listOf(TextConfig("数字", null, type = "number"))),
            TypeConfig("pic", "图片", null, null, listOf(TextConfig("", null, type = "picture")))))
        // the popup's guard against a second show within 500 ms keeps another case's time of show
        CommonInputPop::class.java.getDeclaredField("lastShowTime").apply { isAccessible = true }.setLong(null, 0L)
        CommonInputPop.Launcher.show(activity, options, false, object : CommonInputPop.ClickListener {
            override fun onConfirm(pop: CommonInputPop) {}
            override fun onCancel(pop: CommonInputPop) = pop.dismiss()
        })
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val strip = dialog.findViewById<MagicIndicator>(R.id.magic_connector).navigator!!.getChildAt(0) as android.view.ViewGroup
        val configs = dialog.findViewById<RecyclerView>(R.id.config)
        // Opens tab 1 and then tab 2, re-laying the list each time, so it ends bound to the
        // picture tab's single config whose name is empty.
        for (tab in 1..2) {
            strip.getChildAt(tab).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            configs.measure(0, 0); configs.layout(0, 0, 800, 200)
        }
        val label = configs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text)
        // A config with an empty name hides its text label.
        assertEquals(View.GONE, label.visibility)
    }
}
