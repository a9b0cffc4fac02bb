/*
 * Top-level functions resolve string, color, dimension and drawable resources through the context
 * returned by NctApplication.getAppContext(), so callers need no Context of their own. The
 * ResourceUtils object forwards to the same functions as @JvmStatic methods so that they can also
 * be reached by naming the object.
 */
package cn.melberix.nctcontest.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cn.melberix.nctcontest.NctApplication

fun getString2(@StringRes stringId: Int): String {
    return NctApplication.getAppContext().resources.getString(stringId)
}

fun getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(NctApplication.getAppContext(), colorId)
}

/**
 * getDimensionPixelOffset converts the dimension to pixels and truncates the fraction, so 10.7px
 * becomes 10.
 */
fun getDimenPixelOffset(@DimenRes dimenId: Int): Int {
    return NctApplication.getAppContext().resources.getDimensionPixelOffset(dimenId)
}

/**
 * ContextCompat.getDrawable can return null, which is why the result type is nullable.
 */
fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(NctApplication.getAppContext(), drawableId)
}

/** The functions above for callers that name them through the object. */
object ResourceUtils {
    /**
     * The fully qualified name is needed here, because a plain getString2 call would resolve to
     * this member and call itself forever.
     */
    @JvmStatic
    fun getString2(@StringRes stringId: Int): String = cn.melberix.nctcontest.extensions.getString2(stringId)

    /**
     * getString and getResString are aliases that go through getString2 and return the same text.
     */
    @JvmStatic
    fun getString(@StringRes stringId: Int): String = getString2(stringId)

    @JvmStatic
    fun getResString(@StringRes stringId: Int): String = getString2(stringId)

    @JvmStatic
    fun getColor(@ColorRes colorId: Int): Int = cn.melberix.nctcontest.extensions.getColor(colorId)

    @JvmStatic
    fun getDimenPixelOffset(@DimenRes dimenId: Int): Int = cn.melberix.nctcontest.extensions.getDimenPixelOffset(dimenId)

    @JvmStatic
    fun getDrawable(@DrawableRes drawableId: Int): Drawable? = cn.melberix.nctcontest.extensions.getDrawable(drawableId)
}
