/*
 * Runs a two-step captcha check. WaterproofWallRequest validates first, and its result is then
 * exchanged for a ticket through AccountRequest.requestTicket. The outcome of that exchange
 * reaches the caller's listeners.
 */
package cn.melberix.nctcontest.account

import android.content.Context
import cn.melberix.android.account.bean.CaptchaVerifyVO
import cn.melberix.android.account.listener.NetFailResultListener
import cn.melberix.android.account.listener.NetSuccessResultListener
import cn.melberix.android.account.net.AccountRequest
import cn.melberix.android.account.util.WaterproofWallRequest

object CaptchaVerifier {
    fun validateCaptcha(context: Context, appId: String, netSuccessResultListener: NetSuccessResultListener<CaptchaVerifyVO>, netFailResultListener: NetFailResultListener) {
        WaterproofWallRequest.getInstance().validate(
            context,
            appId,
            { captchaVerifyVO ->
                AccountRequest.requestTicket(
                    captchaVerifyVO,
                    netSuccessResultListener,
                    netFailResultListener
                )
            }) { msg, code ->
            netFailResultListener.onFailure(
                msg,
                code
            )
        }
    }
}
