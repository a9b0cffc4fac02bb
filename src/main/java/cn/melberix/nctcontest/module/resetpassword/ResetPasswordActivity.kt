/*
 * Hosts the password reset flow as three steps, swapping fragments into one container and setting
 * numeric states on a step indicator. initData configures the indicator and shows the first
 * fragment. initObser then lets values from the view model's smsCountdown LiveData move the flow
 * to the account check or the reset step. comfirmAccount is public, so code outside the activity
 * can show the confirm fragment again.
 */
package cn.melberix.nctcontest.module.resetpassword

import android.content.Context
import android.content.Intent
import android.view.View
import cn.melberix.mediaplayer.BarUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ActivityResetPasswordBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setMargins
import cn.melberix.nctcontest.module.resetpassword.fragment.CheckAccountFragment
import cn.melberix.nctcontest.module.resetpassword.fragment.ConfirmPasswordFragment
import cn.melberix.nctcontest.module.resetpassword.fragment.ResetPasswordFragment
import cn.melberix.nctcontest.module.resetpassword.model.ResetPasswordViewModel
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ResetPasswordActivity : DataBindingActivity<ActivityResetPasswordBinding, ResetPasswordViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel by lazy { getActivityViewModel(ResetPasswordViewModel::class.java) as ResetPasswordViewModel }

    /**
     * Back is handled first, and the click is then reported to the analytics helper.
     */
    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sets only step 1 to state 1 and replaces whatever fragment is in the container with the
     * confirm fragment; the other step states are left as they are.
     */
    fun comfirmAccount() {
        mBinding.stepView.step1State = 1
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ConfirmPasswordFragment.create(), ConfirmPasswordFragment::class.java.simpleName
            )
            .commit()
    }

    /**
     * Step 2 gets state 2 and step 3 gets state 1, the same pattern showCheckAccountStep uses for
     * steps 1 and 2.
     */
    private fun showResetPasswordStep() {
        mBinding.stepView.step2State = 2
        mBinding.stepView.step3State = 1
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ResetPasswordFragment.create(), ResetPasswordFragment::class.java.simpleName
            )
            .commit()
    }

    private fun showCheckAccountStep() {
        mBinding.stepView.step1State = 2
        mBinding.stepView.step2State = 1
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                CheckAccountFragment.newInstance(), CheckAccountFragment::class.java.simpleName
            )
            .commit()
    }

    /**
     * 1 and 2 select a step; null or any other value leaves the screen unchanged.
     */
    private fun onStepChanged(integer: Int?) {
        when (integer) {
            1 -> showCheckAccountStep()
            2 -> showResetPasswordStep()
            else -> {
            }
        }
    }


    override fun initData() {
        mBinding.imageView1.setOnClickListener(this::onBackClick)

        ImmersionBar.with(this).run {
            this@ResetPasswordActivity.showStatusBar()
            if (this@ResetPasswordActivity.hasNavigationBar()) hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
        mBinding.stepView.run {

            with(this) {
                withActiveIndicator(R.drawable.icon_reset_password_dot)
                withInactiveIndicator(R.drawable.icon_reset_password_dot)
                withStepDoneIcon(R.drawable.icon_reset_password_circle)
                withActiveIcons(
                    listOf(
                        R.drawable.icon_reset_password_step_a,
                        R.drawable.icon_reset_password_step_b,
                        R.drawable.icon_reset_password_step_c,
                    )
                )
                withInactiveIcons(
                    listOf(
                        R.drawable.icon_reset_password_step_a,
                        R.drawable.icon_reset_password_reset_b,
                        R.drawable.icon_reset_password_reset_c,
                    )
                )

                // Set before refresh, so all the configuration above is in place when the
                // indicator refreshes.
                stepViewMarginHorizontal = ResourceUtils.getDimenPixelOffset(R.dimen.dimen_60px)

                refresh()
            }
        }
        // comfirmAccount sets step 1 to 1 itself; the lines below also set steps 2 and 3 to 0 for
        // the first screen.
        comfirmAccount()
        mBinding.stepView.step1State = 1
        mBinding.stepView.step2State = 0
        mBinding.stepView.step3State = 0

        mBinding.tvTitle.apply {
            // The title's top margin equals the status bar height.
            setMargins(0, BarUtils.getStatusBarHeight(this@ResetPasswordActivity), 0, 0)
        }
    }

    override fun initObser() {
        super.initObser()
        // Each value smsCountdown emits is routed to onStepChanged, the only caller of the two
        // step-switching methods.
        viewModel.smsCountdown.observe(this, this::onStepChanged)
    }

    override fun initDataBindConfig(): PageParams {

        return PageParams(R.layout.activity_reset_password)
    }
}
