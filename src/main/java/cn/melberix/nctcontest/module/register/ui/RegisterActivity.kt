/*
 * Hosts a three-step registration flow (phone, identity details, password), showing each step as a
 * fragment in R.id.container. Each step fragment gets a callback that replaces it with the next
 * step, and the step methods update stepView before the swap. In this flow, state 1 marks the step
 * on screen, 2 a finished step and 0 a step not yet reached.
 */
package cn.melberix.nctcontest.module.register.ui

import android.content.Context
import android.content.Intent
import cn.melberix.mediaplayer.StatusBarUtils
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ActivityRegisterBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setMargins
import cn.melberix.nctcontest.module.register.model.RegisterViewModel
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar

class RegisterActivity : DataBindingActivity<ActivityRegisterBinding, RegisterViewModel>() {
    override fun initDataBindConfig() = PageParams(R.layout.activity_register)

    companion object {
        // Opens the flow with no extras, so it always starts at the phone step.
        fun start(context: Context) {
            val intent = Intent(
                    context, RegisterActivity::class.java
            )
            context.startActivity(intent)
        }
    }

    override fun initData() {
        mBinding.imageView1.setOnClickListener {
            onBackPressed()
        }
        // The navigation bar is hidden only when the check above returns true. init() then applies
        // the collected bar settings.
        ImmersionBar.with(this).apply {
            this@RegisterActivity.showStatusBar()
            if (this@RegisterActivity.hasNavigationBar()) {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            }
            init()
        }
        // The phone fragment is placed before stepView is set up. The states are set again after
        // refresh, leaving step 1 current and steps 2 and 3 not reached.
        showPhoneStep()
        with(mBinding.stepView) {
            withActiveIndicator(R.drawable.shape_step_indicator)
            withInactiveIndicator(R.drawable.shape_step_indicator)
            withStepDoneIcon(R.drawable.ic_step_done)
            withActiveIcons(listOf(R.drawable.ic_step_1_active, R.drawable.ic_step_2_active, R.drawable.ic_step_3_active))
            withInactiveIcons(listOf(R.drawable.ic_step_1_active, R.drawable.ic_step_2_inactive, R.drawable.ic_step_3_inactive))
            stepViewMarginHorizontal = ResourceUtils.getDimenPixelOffset(R.dimen.dp_60)
            refresh()
        }
        mBinding.stepView.step1State = 1
        mBinding.stepView.step2State = 0
        mBinding.stepView.step3State = 0
        // The title's top margin equals the status bar height, keeping the title below the bar
        // shown above.
        mBinding.tvTitle.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
    }

    private fun showPhoneStep() {
        mBinding.stepView.step1State = 1
        // Replacing the fragment, with the class simple name as tag, swaps out whatever step is in
        // the container.
        supportFragmentManager.beginTransaction().replace(
                R.id.container,
                BindPhoneFragment.create {
                    showUserInfoStep()
                },
                BindPhoneFragment::class.java.simpleName
        ).commit()
    }

    /**
     * Called from the phone step's callback. It marks step 1 done and step 2 current before
     * swapping fragments.
     */
    private fun showUserInfoStep() {
        mBinding.stepView.step1State = 2
        mBinding.stepView.step2State = 1
        supportFragmentManager.beginTransaction().replace(
                R.id.container,
                BindUserInfoFragment.newInstance {
                    showPasswordStep()
                },
                BindUserInfoFragment::class.java.simpleName
        ).commit()
    }

    /**
     * This step's callback is empty, so finishing the password step leads to no further fragment.
     */
    private fun showPasswordStep() {
        mBinding.stepView.step2State = 2
        mBinding.stepView.step3State = 1
        supportFragmentManager.beginTransaction().replace(
                R.id.container,
                SettingPasswordFragment.newInstance {
                },
                SettingPasswordFragment::class.java.simpleName
        ).commit()
    }
}
