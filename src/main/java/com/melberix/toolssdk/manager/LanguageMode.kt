/*
 * Maps each UI language to the tag that is sent as the language query parameter.
 */
package com.melberix.toolssdk.manager

enum class LanguageMode(val str: String) {
    ZhCN("zh-CN"),
    EnUS("en-US")
}
