/*
 * Screen bound to the activity_kids layout that, when its data is initialized, hides the status
 * bar and, if the device has one, the navigation bar.
 */
package cn.melberix.nctcontest.kids

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ActivityKidsBinding
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.hideStatusBar

class KidsActivity : DataBindingActivity<ActivityKidsBinding, BaseViewModel>() {

    override fun initData() {
        super.initData()

        val immersionBar = ImmersionBar.with(this)

        // The navigation-bar flag is only set on the ImmersionBar builder, which applies its
        // configuration when init() is called afterwards.
        if (hasNavigationBar()) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        hideStatusBar()
        immersionBar.init()
    }

    override fun initDataBindConfig() = PageParams(R.layout.activity_kids)
}
