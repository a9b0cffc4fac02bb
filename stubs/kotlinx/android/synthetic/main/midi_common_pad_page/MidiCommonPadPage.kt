/* Stand-in for the views of layout midi_common_pad_page that the removed kotlin-android-extensions compiler plugin
 * ("synthetic" imports) made reachable by id name; each is looked up in the view by that name. */
package kotlinx.android.synthetic.main.midi_common_pad_page

import android.view.View
import android.widget.TextView

val View.tv_info: TextView
    get() = findViewById(resources.getIdentifier("tv_info", "id", context.packageName))
