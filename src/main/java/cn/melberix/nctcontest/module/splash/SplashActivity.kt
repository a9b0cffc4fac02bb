/*
 * Acts as the launch screen: unless the stored privacy agreement version is already "1.1.0", it
 * first shows an agreement popup that back press and outside touches do not dismiss. Agreeing runs
 * initAfterConsent, which initialises third-party libraries, starts the web service warm-up, then
 * opens login or MainActivity and finishes; refusing exits the app. When started inside an
 * existing task it only forwards any incoming link to Router and closes.
 */
package cn.melberix.nctcontest.module.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.componentbase.a.c.EdgeToEdgeHelper
import cn.melberix.nctcontest.databinding.ActivitySplashBinding
import cn.melberix.nctcontest.module.home.views.AgreementPop
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.web.PreWebService
import com.melberix.base.common.ViewBindingActivity
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.yl.lib.sentry.hook.PrivacySentry

/**
 * 启动页：用户同意隐私协议后再初始化第三方库，随后进入登录页或主页
 */
class SplashActivity : ViewBindingActivity<ActivitySplashBinding, BaseViewModel>(ActivitySplashBinding::inflate) {
    private fun initAfterConsent(needShowConsentList: List<String>) {
        PrivacySentry.Privacy.updatePrivacyShow()
        NctApplication.getInstance().initThirdPartyLibrary()
        if (needShowConsentList.isNotEmpty()) {
            AccountManager.isLoggedIn()
        }

        // 预热 Web 服务
        try {
            // A failure to start the warm-up service is only printed, so launch still continues to
            // login or the main screen.
            PreWebService.startService(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The login state alone decides the next screen, and finish() then removes the splash from
        // the back stack in both cases.
        if (!AccountManager.isLoggedIn()) {
            Router.openLogin(this)
        } else {
            openMainActivity()
        }
        finish()
    }

    /**
     * 显示隐私条约弹窗
     */
    private fun showPrivacyDialog() {
        // The stored value defaults to "1.0.0", so a first install or any stored value other than
        // "1.1.0" shows the popup; "1.1.0" goes straight to initAfterConsent with an empty list.
        if (SpUtils.getDefault().getStringWithDefault("agree_privacy_version", "1.0.0") != "1.1.0") {
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(AgreementPop(this, AccountManager.instance.getProtocolList()).setResultCallback { isAgree, needShowConsentList ->
                    if (isAgree == false) {
                        ActivityStackUtils.getInstance().exitApp()
                    } else {
                        initAfterConsent(needShowConsentList)
                        // The version is written only on agreement, so a refusal brings the popup
                        // back on the next launch.
                        SpUtils.getDefault().putString("agree_privacy_version", "1.1.0")
                    }
                }).show()
        } else {
            initAfterConsent(listOf())
        }
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java);
        startActivity(intent);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不是任务栈根时，转发外部链接后直接关闭
        if (!isTaskRoot) {
            intent.data?.let {
                Router.route(this, it)
                intent.data = null
            }
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            EdgeToEdgeHelper().setupCutoutListener(this@SplashActivity)
        }
        // The status bar stays visible while a navigation bar, if the device has one, is hidden;
        // the settings take effect at init().
        val viewBarSettings = ImmersionBar.with(this)
        showStatusBar()
        if (hasNavigationBar()) {
            viewBarSettings.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        viewBarSettings.init()
        showPrivacyDialog()
    }
}
