/*
 * Declares getting a Bitmap of given pixel size and config, and accepting one.
 */
package coil.b

import android.graphics.Bitmap
import androidx.annotation.Px

internal interface a {

    fun c(@Px width: Int, @Px height: Int, config: Bitmap.Config): Bitmap

    fun a(bitmap: Bitmap)
}
