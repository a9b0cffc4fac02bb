/*
 * Callback reporting that a page, identified by an integer, finished loading, and whether it
 * succeeded.
 */
package cn.melberix.nctcontest.web

interface PageFinishedListener {
    fun onPageFinished(page:Int,isSuccess:Boolean)
}
