/*
 * Tests FileChooser, which answers a web page's file input. choose builds FileChooserParams with
 * one accept type, calls showFileChooser with a callback that adds each answer to answers, and
 * idles the looper. For an image type a sheet with camera and gallery appears. A picked file comes
 * back through onActivityResult with the request code of the started picker. Each test expects
 * exactly one answer, which is null when nothing is chosen.
 */
package cn.melberix.nctcontest.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.R
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.File
import java.util.Random
import javax.imageio.ImageIO

/** A web page's image file input: camera or gallery, answered exactly once. */
@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Every answer the ValueCallback receives, in order; a null entry is an answer with no file.
     */
    private val answers = mutableListOf<Array<Uri>?>()
    private val chooser = FileChooser(activity)

    private fun choose(accept: String) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getAcceptTypes() = arrayOf(accept)
        }
        chooser.showFileChooser(WebView(activity), ValueCallback { answers += it }, params)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anImageInputOffersCameraAndGalleryAndTheGalleryOpensThePicker() {
        // Both storage permissions are granted before the sheet is used, so the gallery click goes
        // on to start the picker.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choose("image/*")
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.file_photo_text), sheet.findViewById<TextView>(R.id.tv_camera).text.toString())
        sheet.findViewById<View>(R.id.tv_gallery).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivityForResult keeps the request code that onActivityResult must be given
        // back.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Starting the picker answers nothing; the page waits for the result.
        assertTrue(answers.isEmpty())

        // a 1600x1200 photo is picked: the page gets it with its long side at 1280 px
        val photo = File(activity.cacheDir, "photo.jpg")
        val pixels = BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB)
        // A fixed seed gives the same pixels on every run.
        val noise = Random(7)
        for (x in 0 until 1600) for (y in 0 until 1200) pixels.setRGB(x, y, noise.nextInt())
        ImageIO.write(pixels, "jpg", photo)
        chooser.onActivityResult(picker.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val end = System.currentTimeMillis() + 10_000
        // The answer may come after several looper turns, so the loop idles until one arrives or
        // 10 s pass; if none did, answers[0] then fails.
        while (answers.isEmpty() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(answers[0]!![0].path, bounds)
        // Only the bounds are decoded. 1600x1200 scaled by 1280/1600 = 0.8 gives 1280x960, with
        // the aspect ratio kept.
        assertEquals(listOf(1280, 960), listOf(bounds.outWidth, bounds.outHeight))
    }

    @Test
    fun anInputForAnotherTypeIsAnsweredWithNothingAtOnce() {
        // A type other than an image gets a null answer at once, inside showFileChooser, with no
        // sheet.
        choose("application/pdf")
        assertEquals(1, answers.size)
        assertNull(answers[0])
    }

    @Test
    fun cancellingTheSheetAnswersNothing() {
        choose("image/*")
        // Cancelling still answers the page, with null, so the input is not left waiting.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(1, answers.size)
        assertNull(answers[0])
    }
}
