/*
 * Chooses base URLs for rich-text pages, the CDN, coding pages and app pages by build type. The
 * debug build points at BuildConfig.SERVER_URL; itest, stag and release point at fixed hosts, and
 * any other build type falls back to the release host.
 */
package cn.melberix.nctcontest.utils

import cn.melberix.nctcontest.BuildConfig

object UrlConfig {
    /**
     * 获取富文本 URL
     */
    fun getRichHtmlUrl(): String {
        // The else branch returns the same value as release, so a new build type behaves like
        // release until it is added here.
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> "${BuildConfig.SERVER_URL}/richhtml"
            "itest" -> "https://test-h5.contest-web.example/richhtml"
            "release" -> "https://h5.contest-web.example/richhtml"
            "stag" -> "https://staging-h5.contest-web.example/richhtml"
            else -> "https://h5.contest-web.example/richhtml"
        }
    }

    /**
     * The debug value ends in "/files/", while the fixed CDN roots end with no slash, so callers
     * that join paths must handle both forms.
     */
    fun getCdnUrl(): String {
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> "${BuildConfig.SERVER_URL}/files/"
            "itest" -> "https://dev-cdn-common.edu-platform.example/test/544"
            "release" -> "https://contest-cdn.example/544"
            "stag" -> "https://dev-cdn-common.edu-platform.example/stag/544"
            else -> "https://contest-cdn.example/544"
        }
    }

    /**
     * Every coding-page base ends with "/".
     */
    fun getCodingH5Url(): String {
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> "${BuildConfig.SERVER_URL}/"
            "itest" -> "https://test-h5.programming-web.example/"
            "release" -> "https://h5.programming-web.example/"
            "stag" -> "https://staging-h5.programming-web.example/"
            else -> "https://h5.programming-web.example/"
        }
    }

    /**
     * Uses the same host per build type as getRichHtmlUrl, with the path "/apphtml" in place of
     * "/richhtml".
     */
    fun getAppHtmlUrl(): String {
        return when (BuildConfig.BUILD_TYPE) {
            "debug" -> "${BuildConfig.SERVER_URL}/apphtml"
            "itest" -> "https://test-h5.contest-web.example/apphtml"
            "release" -> "https://h5.contest-web.example/apphtml"
            "stag" -> "https://staging-h5.contest-web.example/apphtml"
            else -> "https://h5.contest-web.example/apphtml"
        }
    }
}
