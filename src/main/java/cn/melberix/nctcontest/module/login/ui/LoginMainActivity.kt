/*
 * Hosts the login screen: a tab layout over a view pager with two login fragments, plus the
 * system-bar setup and an app update check. initData reads the incoming uri, styles the bars, then
 * calls setupViewPager. setupViewPager builds the adapter, links the tabs and starts the update
 * check. The captcha fragment is also kept in its own field, so sendCaptchaResult can reach the
 * second page directly. Pressing back exits the whole app through ActivityStackUtils instead of
 * returning to an earlier screen.
 */
package cn.melberix.nctcontest.module.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ActivityLoginMainBinding
import cn.melberix.nctcontest.module.login.adapter.LoginFragmentAdapter
import cn.melberix.nctcontest.module.login.model.LoginViewModel
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.AppUpdateManager
import cn.melberix.nctcontest.utils.DrawableLoader
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import java.lang.ref.WeakReference

class LoginMainActivity : DataBindingActivity<ActivityLoginMainBinding, LoginViewModel>() {

  /**
   * Built in setupViewPager; because it is lateinit, touching it before initData has run throws.
   */
  private lateinit var fragmentAdapter: LoginFragmentAdapter

  /**
   * Null until setupViewPager runs, so sendCaptchaResult does nothing before then.
   */
  private var captchaFragment: LoginByCaptchaFragment? = null

  /**
   * Filled from the "uri" extra in initData; stays null when the launching intent carried none.
   */
  var uri: Uri? = null

  val viewModel: LoginViewModel
    get() = mViewModel

  companion object {

    /**
     * Stores uri under the "uri" key that initData reads back; with a null context no activity is
     * started.
     */
    fun start(context: Context?, uri: Uri?, isFromLogout: Boolean) {
      val intent = Intent(context, LoginMainActivity::class.java)
      intent.putExtra("uri", uri)
      context?.startActivity(intent)
    }

    const val CAPTCHA_LOGIN = "1"

    @Suppress("unused")
    const val ACCOUNT_LOGIN = "4"

  }

  private fun registerLoginListener() {
    // The weak reference keeps the update check from holding the activity strongly; the callback
    // is empty, so nothing here reacts to the result.
    val weakReference: WeakReference<Activity> = WeakReference(this)
    AppUpdateManager.instance.checkUpdate(weakReference) {}
  }

  /**
   * Ends the app rather than just this screen.
   */
  override fun onBackPressed() {
    ActivityStackUtils.getInstance().exitApp()
  }

  fun quite() {
    finish()
  }

  override fun initData() {
    super.initData()
    uri = intent.getParcelableExtra("uri")
    DrawableLoader.loadDrawable(mBinding.ivLogo, R.drawable.ic_login_logo)

    // The bar settings only take effect at init(), so it must stay after showStatusBar and
    // hideBar; the navigation bar is hidden only on devices that have one.
    val immersionBar = ImmersionBar.with(this)
    showStatusBar()
    if (hasNavigationBar()) {
      immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }
    immersionBar.init()
    setupViewPager()
  }


  private fun setupViewPager() {
    fragmentAdapter = LoginFragmentAdapter(this)
    captchaFragment = LoginByCaptchaFragment()
    fragmentAdapter.addFragment(LoginByPasswordFragment()) // 密码登录登录
    // Adding order fixes page indexes, password at 0 and captcha at 1, which configureTab's
    // positions must match.
    fragmentAdapter.addFragment(captchaFragment!!) // 验证码登录
    mBinding.viewPager.adapter = fragmentAdapter
    // The mediator calls configureTab once per page; attach needs the adapter already set on the
    // pager.
    TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
      configureTab(tab, position)
    }.attach()
    registerLoginListener()
  }

  /**
   * Returning true marks the long click as consumed, so the tab's own long-press handling does not
   * run.
   */
  private fun consumeFirstTabLongClick(it: View) = true

  private fun consumeSecondTabLongClick(it: View) = true

  private fun configureTab(tab: TabLayout.Tab, position: Int) {
    // Any position other than 0 or 1 gets no label and no listener.
    when (position) {
      0 -> {
        tab.view.setOnLongClickListener { consumeFirstTabLongClick(it) }
        tab.setText(R.string.scanLogin)
      }

      1 -> {
        tab.setText(R.string.captcha_login)
        tab.view.setOnLongClickListener { consumeSecondTabLongClick(it) }
      }
    }
  }

  @Suppress("unused")
  fun clickBack() {
    onBackPressed()
  }

  fun getContext(): LoginMainActivity {
    return this
  }

  fun sendCaptchaResult(result: Boolean){
    captchaFragment?.setCountdownActive(result)
  }

  override fun initDataBindConfig(): PageParams {
    return PageParams(R.layout.activity_login_main)
  }

  override fun needShowStatus(): Boolean {
    return false
  }

}
