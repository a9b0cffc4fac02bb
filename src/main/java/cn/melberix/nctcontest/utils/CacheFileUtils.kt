package cn.melberix.nctcontest.utils

import android.content.Context
import java.io.File

object CacheFileUtils {
    /** The file [name] in the cache sub-directory [dirName], which is created when missing. */
    @JvmStatic
    fun getIndividualCacheDirectory(context: Context, dirName: String, name: String): File {
        val dir = File(context.cacheDir, dirName)
        if (!dir.exists()) dir.mkdirs()
        return File(dir, name)
    }
}
