/*
 * Hosts the main screen: three fragments in a view pager switched by a bottom bar, a loading
 * overlay, and a bound preview web service whose binder is kept once it connects. Setup runs from
 * initData rather than onCreate. It fills the fragment array, wires the pager and the bar, starts
 * the update check and web view preloading, adjusts the system bars, and starts analytics.
 * Selecting a tab notifies its fragment only when the index actually changes.
 */
package cn.melberix.nctcontest

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.base.ui.adapter.BaseFragmentAdapter
import cn.melberix.nctcontest.databinding.ActivityMainBinding
import cn.melberix.nctcontest.module.home.ui.HomeFragment
import cn.melberix.nctcontest.module.mine.ui.MineFragment
import cn.melberix.nctcontest.module.reparation.ReparationFragment
import cn.melberix.nctcontest.utils.AppUpdateManager
import cn.melberix.nctcontest.web.PreWebService
import cn.melberix.nctcontest.web.PreWebServiceBinder
import cn.melberix.nctcontest.web.WebViewPool
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel
import com.melberix.sensors.SensorsTracker
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar
import java.lang.ref.WeakReference

class MainActivity : DataBindingActivity<ActivityMainBinding, BaseViewModel>() {

    companion object {
        const val TAG = "MainActivity"
        const val BIND_SERVICE = "bindService"
    }

    private var previewBinder: PreWebServiceBinder? = null
    /**
     * Keeps the binder only if it is a PreWebServiceBinder. A disconnect leaves the old reference
     * in place.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            previewBinder = service as? PreWebServiceBinder
        }

        override fun onServiceDisconnected(className: ComponentName?) {
        }
    }
    /**
     * Keys are tab positions, not insertion order: home is 0, reparation (the
     * bottom bar's practice tab) is 1 and mine is 2.
     */
    var mFragmentArray: SparseArray<Fragment> = SparseArray()

    /**
     * -1 means no tab has been selected yet, so the first selectTab(0) always notifies.
     */
    private var currentIndex = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        // On recreation, super receives null, so no saved fragment state is restored alongside the
        // fragments built in init. The service is bound only on a fresh start, so previewBinder
        // stays null after recreation.
        if (savedInstanceState != null) {
            super.onCreate(null)
        } else {
            super.onCreate(savedInstanceState)
            val intent = Intent(this, PreWebService::class.java)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * The listener hears only a real change, but the pager moves on every call, without smooth
     * scrolling. Only fragments that implement OnTabChangeListener are told.
     */
    private fun selectTab(index: Int) {
        if (currentIndex != index) {
            currentIndex = index
            (mFragmentArray.get(index) as? OnTabChangeListener)?.onTabSelected(index)
        }
        mBinding.scrollViewPager.setCurrentItem(index, false)
    }

    /**
     * runOnUiThread lets these loading helpers be called from any thread.
     */
    fun showLoading() {
        runOnUiThread {
            mBinding.mainLoading.showLoading()
        }
    }

    fun hideLoading() {
        runOnUiThread {
            mBinding.mainLoading.hide()
        }
    }

    override fun initDataBindConfig(): PageParams {
        return PageParams(R.layout.activity_main)
    }

    fun init() {
        mBinding.mainLoading.visibility = View.GONE

        mFragmentArray.put(0, HomeFragment())
        mFragmentArray.put(1, ReparationFragment.newInstance())
        mFragmentArray.put(2, MineFragment())

        mBinding.scrollViewPager.adapter = BaseFragmentAdapter(supportFragmentManager, mFragmentArray);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed when switching tabs.
        mBinding.scrollViewPager.offscreenPageLimit = 2


        AppUpdateManager.instance.checkUpdate(WeakReference<Activity>(this)) {
        }
        WebViewPool.getInstance().preloadWebView()
        mBinding.bottomBar.setOnTabSelectedListener { position ->
            selectTab(position)
        }
        // Selects tab 0 directly, then checks position 0 on the bar so that the pager and the bar
        // agree.
        selectTab(0)
        mBinding.bottomBar.selectTab(0)
        val immersionBar = ImmersionBar.with(this)
        showStatusBar()

        if (hasNavigationBar()) {
            // 隐藏虚拟按键
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        immersionBar.init()

        SensorsTracker.start()
        // The analytics user is set only when a session is logged in, and only after tracking has
        // started.
        if (AccountSession.isLoggedIn()) {
            SensorsTracker.login(AccountSession.getUserId().toString())
        }
    }

    /**
     * Runs the base data initialization first, then builds the screen.
     */
    override fun initData() {
        super.initData()
        init()
    }

    interface OnTabChangeListener {
        fun onTabSelected(index: Int)
    }

}
