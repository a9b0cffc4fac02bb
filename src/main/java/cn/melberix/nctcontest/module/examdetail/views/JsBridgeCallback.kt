/*
 * Page events arrive as strings; getData returns text back to the page.
 */
package cn.melberix.nctcontest.module.examdetail.views

interface JsBridgeCallback {
    fun videoPlay(value: String)

    fun audioCallback(value: String)

    fun imgPreview(value: String)

    fun checkedCallback(value: String)

    fun getData(): String
}
