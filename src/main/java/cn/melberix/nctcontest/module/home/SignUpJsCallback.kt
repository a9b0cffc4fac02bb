/*
 * Interface the sign-up web page bridge calls to leave the page or get a token.
 */
package cn.melberix.nctcontest.module.home

interface SignUpJsCallback {
    fun toLogin()
    fun getToken():String?
}
