/*
 * Declares one Boolean check performed on a Bitmap.
 */
package coil.b

import android.graphics.Bitmap

internal interface b_2 {

    fun a(bitmap: Bitmap): Boolean
}
