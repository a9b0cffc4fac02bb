package com.melberix.toolssdk.account

/**
 * The host's side of a tool page's account requests; the host answers through the view's
 * setLoginResult and setBindPhoneResult.
 */
interface AccountCallbacks {
    interface AccountListener {
        fun onLoginRequired()
        fun onBindPhoneRequired()
    }
}
