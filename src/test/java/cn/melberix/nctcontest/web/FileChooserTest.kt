package cn.melberix.nctcontest.web

import android.Manifest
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

/** A web page's image file input: camera or gallery, answered exactly once. */
@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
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
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        choose("image/*")
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.file_photo_text), sheet.findViewById<TextView>(R.id.tv_camera).text.toString())
        sheet.findViewById<View>(R.id.tv_gallery).performClick()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertTrue(picker != null)
        assertTrue(answers.isEmpty())
    }

    @Test
    fun cancellingTheSheetAnswersNothing() {
        choose("image/*")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(1, answers.size)
        assertNull(answers[0])
    }
}
