/*
 * A process-wide cache of typefaces loaded from assets by file name and shared by the font views.
 * Checks and loads run under a lock on the map, so a name that loads successfully is read from
 * assets only once.
 */
package com.melberix.base.view

import android.content.Context
import android.graphics.Typeface
import androidx.collection.SimpleArrayMap

object TypefaceCache {

    private val typefaceMap: SimpleArrayMap<String, Typeface> = SimpleArrayMap()

    fun loadTypeface(context: Context, fontName: String): Typeface? {
        synchronized(typefaceMap) {
            if (!typefaceMap.containsKey(fontName)) {
                try {
                    typefaceMap.put(fontName, Typeface.createFromAsset(context.assets, fontName))
                } catch (e: Exception) {
                    // A failed load is not cached, so the next call with the same name tries the
                    // asset again.
                    return null
                }
            }
            return typefaceMap[fontName]
        }
    }

}
