/*
 * Finds locally stored material files for one download URL. Each URL maps to a folder under
 * nemo_materials, named by the URL's string hash code. That folder holds actor, audio and scene
 * JSON configs next to folders of the same names. loadConfigs parses the three configs with Gson
 * into the public properties, and findCachedFile then matches a remote URL against one config's
 * entries to return the path of a non-empty local copy.
 */
package com.melberix.creativecenter.file

import android.text.TextUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.utils.bcm.bean.MaterialsItemInfo
import com.melberix.creativecenter.utils.bcm.bean.NameUrlMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

class ImageResolver (val downloadUrl: String)  {
    /**
     * Null until loadConfigs runs, and stays null when the matching JSON file is missing or
     * malformed.
     */
    var actorConfig: MaterialsItemInfo? = null
        private set
    var audioConfig: MaterialsItemInfo? = null
        private set
    var sceneConfig: MaterialsItemInfo? = null
        private set


    companion object MaterialPathHelper {
        /**
         * Example layout: rootDir/<hash>/actor.json sits beside rootDir/<hash>/actor, and the
         * other helpers follow the same pattern for audio and scene.
         */
        fun getActorJsonPath(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/actor.json"
        }
        fun getActorDir(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/actor"
        }
        fun getAudioJsonPath(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/audio.json"
        }
        fun getAudioDir(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/audio"
        }
        fun getSceneJsonPath(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/scene.json"
        }
        fun getSceneDir(downloadUrl: String): String {
            return "$rootDir/${hashUrl(downloadUrl)}/scene"
        }



        /**
         * Builds itemPath/name.ext, taking ext from the entry or else from the URL after its last
         * dot; for example, name sky and url .../bg.jpg give itemPath/sky.jpg.
         */
        fun buildItemFilePath(item: NameUrlMap?, itemPath: String): String {
            val url = item?.url
            val fileName = item?.name
            var ext = item?.ext
            if (TextUtils.isEmpty(ext)) {
                var index = url?.lastIndexOf(".") ?: -1
                // The pre-increment moves past the dot, and the bound check skips URLs that end in
                // a dot.
                if (index != -1 && ++index < (url?.length ?: 0)) {
                    ext = url?.substring(index) ?: ""
                }
            }
            return "$itemPath/${fileName ?: ""}.$ext"
        }

        /**
         * 解析配置文件
         **/
        fun parseConfig(configPath: String): MaterialsItemInfo? {
            // A missing file reads as an empty string, for which Gson returns null, so the result
            // is null instead of an exception.
            val fileText = readFileText(configPath)
            var config: MaterialsItemInfo? = null
            try {
                val gson = Gson()
                config = gson.fromJson(fileText, MaterialsItemInfo::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return config
        }

        /**
         * 读取文件内容
         **/
        private fun readFileText(path: String): String {
            val contentBuilder = StringBuilder()
            try {
                BufferedReader(FileReader(path)).use { reader ->
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        // Every line, including the last, gets a trailing newline, which the JSON
                        // parser ignores as whitespace.
                        contentBuilder.append(line).append("\n")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Returns whatever was read before an IOException, which is an empty string when the
            // file cannot be opened.
            return contentBuilder.toString()
        }

        private val rootDir: String
            get() = CreativeCenterUtils.getInstance().application.filesDir.path + "/nemo_materials"


        private fun hashUrl(downloadUrl: String): String {
            // String.hashCode can be negative, giving folder names such as -1234, and different
            // URLs can share a hash and therefore a folder.
            return "${downloadUrl.hashCode()}"
        }
    }

    /**
     * Must run before the config properties, or findCachedFile calls that use them, return
     * anything.
     */
    fun loadConfigs() {
        actorConfig = parseConfig(getActorJsonPath(downloadUrl))
        audioConfig = parseConfig(getAudioJsonPath(downloadUrl))
        sceneConfig = parseConfig(getSceneJsonPath(downloadUrl))
    }

    /**
     * Returns the first non-empty local file whose config entry URL equals url, or null for a null
     * url, a null config or no match; entries whose file is missing or empty are skipped and the
     * scan continues.
     */
    fun findCachedFile(itemPath: String, config: MaterialsItemInfo?, url: String?): String? {

        if (url == null) return null
        // 选择一个替换配置项
        var targetLocalPath: String? = null
        if (config != null) {
            config.materialList?.filterNotNull()?.forEach {mat ->
                mat.nameUrlMap?.filterNotNull()?.forEach { urlMap ->
                    if (url == urlMap?.url) {
                        val filePath = buildItemFilePath(urlMap, itemPath)
                        if (File(filePath).length() > 0) {
                            targetLocalPath = filePath
                            // forEach is inline, so this return leaves findCachedFile itself, not
                            // just the lambda.
                            return targetLocalPath
                        }
                    }
                }
            }
        }

        return null
    }

}
