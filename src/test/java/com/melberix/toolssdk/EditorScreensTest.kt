package com.melberix.toolssdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melberix.toolssdk.activity.edit_list_elements.EditListElementsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The native editors a tool page opens: the list editor. */
@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun listEditorResizesEditsAndReturnsTheList() {
        val intent = Intent().putExtra(EditListElementsActivity.EXTRA_DATA, arrayOf("cat", "dog"))
            .putExtra("name", "pets").putExtra("type", "actorList")
        val activity = Robolectric.buildActivity(EditListElementsActivity::class.java, intent).setup().get()
        idle()
        val count = activity.findViewById<EditText>(R.id.et_numbers)
        assertEquals("2", count.text.toString())

        // a count past the limit is cut to 1000 with a toast; then 3 rows
        count.setText("1001")
        count.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("列表初始项数上限为1000，无法继续添加", ShadowToast.getTextOfLatestToast())
        assertEquals("1000", count.text.toString())
        count.setText("3")
        count.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()

        // the new third row is typed into
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 600, 1200)
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.et).setText("fox")

        activity.findViewById<android.view.View>(R.id.confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertArrayEquals(arrayOf("cat", "dog", "fox"),
            shadowOf(activity).resultIntent.getStringArrayExtra(EditListElementsActivity.EXTRA_DATA))
    }
}
