/*
 * Builds the paths of the app's "math" folder in internal storage and its audio, art and effect
 * subfolders, and creates them. init must run first, because every path getter reads the context
 * that init stores.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import java.io.File

object AppDirectories {
    /**
     * Set only by init; reading any path before then throws, since the lateinit property is still
     * unset.
     */
    private lateinit  var context: Context

    @JvmStatic
    val BaseDir: String
        get() =
            context.filesDir.absolutePath + File.separator + "math"

    @JvmStatic
    val AudioDir: String
        get() = BaseDir + File.separator + "audio"

    @JvmStatic
    val ArtDir: String
        get() = BaseDir + File.separator + "art"

    @JvmStatic
    val EffectDir: String
        get() = BaseDir + File.separator + "effect"

    @JvmStatic
    fun init(ctx: Context) {
        context = ctx
        // The base folder is created before its three subfolders.
        FileUtils.createDir(BaseDir)
        FileUtils.createDir(AudioDir)
        FileUtils.createDir(ArtDir)
        FileUtils.createDir(EffectDir)
    }
}
