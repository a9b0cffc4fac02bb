/*
 * Passes both view constructors through to CppWebViewBiz and re-declares the three account methods
 * abstract. A concrete subclass must therefore still supply the account listener, the login result
 * and the phone-binding result.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet
import com.melberix.toolssdk.account.AccountCallbacks

abstract class CppWebViewBridge : CppWebViewBiz{
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    abstract override fun setAccountListener(listener: AccountCallbacks.AccountListener)
    abstract override fun setLoginResult(result: Boolean)
    abstract override fun setBindPhoneResult(result: Boolean)
}
