/*
 * Shows an agreement page from a bundled HTML asset, in a web view taken from a shared factory,
 * before identity verification starts. The exam and mock-exam flag arrive as intent extras from
 * start. initData reads them, then sets up the bars, the click handlers and the web view. Agreeing
 * passes both values to IdentifyVerificationActivity and closes this screen, disagreeing just
 * closes it, and back asks for confirmation first.
 */
package cn.melberix.nctcontest.module.identifyverification

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.databinding.ActivityIdentifyAgreementBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.web.WebViewPool
import com.melberix.base.common.DataBindConfig
import com.melberix.base.common.DataBindingActivity
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import wendu.dsbridge.X5DWebView

class IdentifyAgreementActivity :
    DataBindingActivity<ActivityIdentifyAgreementBinding, BaseViewModel>() {

    private var webView: X5DWebView? = null
    private var isMockExam = false
    private var examInfo: ExamInfo? = null

    companion object {
        /**
         * The extra keys written here must match the ones initData reads, or the exam arrives as
         * null and the mock flag as false.
         */
        fun start(context: Context, contest: ExamInfo, isMockExam: Boolean) {
            val intent = Intent(context, IdentifyAgreementActivity::class.java)
            intent.putExtra("is_mock_exam", isMockExam)
            intent.putExtra("contest", contest)
            context.startActivity(intent)
        }
    }

    override fun initDataBindConfig(): DataBindConfig =
        DataBindConfig(R.layout.activity_identify_agreement)

    override fun initData() {
        // If the extra is missing, examInfo stays null and the agree button does nothing.
        examInfo = intent.getParcelableExtra("contest")
        isMockExam = intent.getBooleanExtra("is_mock_exam", false)
        initImmersionBar()
        // 系统栏重新显示时重新设置沉浸式状态栏
        window?.decorView?.setOnSystemUiVisibilityChangeListener {
            // A visibility value without the fullscreen bit means the bars have come back, so the
            // bar setup is applied again.
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN != View.SYSTEM_UI_FLAG_FULLSCREEN) {
                initImmersionBar()
            }
        }
        initClickListeners()
        initWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view came from the factory and is handed back here rather than simply dropped.
        WebViewPool.getInstance().recycleWebView(webView)
    }

    private fun initWebView() {
        // The view is attached to the container and then loads the asset page, so this must run
        // after data binding has set up mBinding.
        webView = WebViewPool.getInstance().obtainWebView(this)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webView?.layoutParams = params
        mBinding.webContainer.addView(webView)
        webView?.loadUrl("file:///android_asset/html/identify_agreement.html")
    }

    private fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        showStatusBar()
        immersionBar.statusBarDarkFont(true)
        // The navigation bar is hidden only when hasNavigationBar() returns true.
        if (hasNavigationBar())
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        immersionBar.init()
    }

    private fun initClickListeners() {
        mBinding.ivBack.setDebouncedClickListener { onBackPressed() }
        mBinding.btnDisagree.setDebouncedClickListener {
            finish()
        }
        mBinding.btnAgree.setDebouncedClickListener {
            // The verification screen opens only when an exam was passed in.
            examInfo?.run {
                IdentifyVerificationActivity.start(this@IdentifyAgreementActivity, examInfo!!, isMockExam)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        CommonPopV2(this).setCenterTextRes(R.string.real_people_identification_exit_remind)
            .setLeftBtnTextRes(R.string.char_cognate_exit)
            .setCallback {
                // Only button index 0 finishes the activity, and the dialog cannot be dismissed by
                // an outside tap or the back key.
                if (it == 0) {
                    finish()
                }
            }.setRightBtnTextRes(R.string.text_continue_identification)
            .setDismissOnTouchOutside(false)
            .setBackDismissEnabled(false)
            .showPop()
    }
}
