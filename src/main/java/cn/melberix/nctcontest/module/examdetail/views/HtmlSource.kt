/*
 * Declares a single method that supplies an HTML string.
 */
package cn.melberix.nctcontest.module.examdetail.views

interface HtmlSource {
    fun getHtml(): String
}
