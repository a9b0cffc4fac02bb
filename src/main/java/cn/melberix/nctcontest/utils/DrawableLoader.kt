/*
 * Loads a drawable resource into an ImageView through Glide, with the request bound to that view
 * by Glide.with.
 */
package cn.melberix.nctcontest.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object DrawableLoader {
    @JvmStatic
    fun loadDrawable(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView)
            .load(resId)
            .into(imageView)
    }
}
