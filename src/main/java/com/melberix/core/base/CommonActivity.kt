/*
 * Generic Activity base that derives its ViewModel class from the subclass's type argument, sets
 * up immersive status and navigation bars in onCreate, and can register a shake listener.
 * Subclasses steer bars and shake support by overriding the open Boolean hooks, which onCreate
 * reads once after super.onCreate. Every resource lookup passes through getResources, which resets
 * a font scale above 1.0 to the default configuration so large system fonts do not enlarge the
 * layout.
 */
package com.melberix.core.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melberix.core.util.ShakeManager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.hideStatusBar
import com.gyf.immersionbar.ktx.showStatusBar
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *  Activity基类
 *  1 通过ViewModelProvider创建activity级别的VM
 *  2 初化了一系列初始化方法供外部方便的调用
 */
@Suppress("UNCHECKED_CAST")
open class CommonActivity<VM : ViewModel> : AppCompatActivity() {
    private val tag: String = this.javaClass.simpleName

    /**
     * Created on first access through the activity's own store, so it survives configuration
     * changes.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(viewModelClass)
    }

    private val viewModelClass: Class<VM>
        get() {
            // Requires the direct superclass to be a parameterized type with concrete class
            // arguments, e.g. class MainActivity : CommonActivity<MainVM>(); otherwise the cast or
            // the !! throws. The first argument passing isVMClass is used, and if none passes the
            // list lookup throws IndexOutOfBoundsException.
            val pt = javaClass.genericSuperclass as ParameterizedType?
            val actualTypeArguments = pt!!.actualTypeArguments
            val vmClassList: MutableList<Type?> = ArrayList()
            for (type in actualTypeArguments) {
                if (isVMClass(type as Class<*>)) {
                    vmClassList.add(type)
                }
            }
            return vmClassList[0] as Class<VM>
        }

    /**
     * Walks up the superclass chain and returns true once some class's direct superclass has one
     * of the three listed names. The type itself is tested only through its parent, and the walk
     * ends false at Object.
     */
    fun isVMClass(type: Class<*>): Boolean {
        var flag = false
        //递归判断该类是否继承自 BaseViewModel 或 ViewModel
        if (null != type.superclass && ("com.melberix.net.base.BaseViewModel" == type.superclass!!.name
                    || "com.melberix.grow.course.ui.BaseViewModel" == type.superclass!!.name
                    || "androidx.lifecycle.ViewModel" == type.superclass!!.name)
        ) {
            flag = true
        } else if (null != type.superclass) {
            flag = isVMClass(type.superclass!!)
        }
        return flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen()
        if (openShake()) {
            // The observer is built from a lambda that forwards to onShake.
            lifecycle.addObserver(ShakeManager.Factory.create {
                onShake()
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //为了防止字体大小被修改导致字体过大问题 暂时为了界面不被过度放大  而自行修改 正常情况不会修改
        if (newConfig.fontScale > 1.0f) {
            // Reading resources runs the getResources override, which resets the font scale.
            resources
        }
    }

    /**
     * 设置全屏沉浸状态栏
     */
    private fun fullScreen() {
        val with = ImmersionBar.with(this)

        // A shown status bar gets a white background, with icon darkness from darkStatus;
        // otherwise the activity goes full screen.
        if (needShowStatus()) {
            showStatusBar()
            with.statusBarDarkFont(darkStatus())
            with.statusBarColor("#FFFFFF")
            with.navigationBarDarkIcon(darkStatus())
        } else {
            hideStatusBar()
            with.fullScreen(true)
        }
        //隐藏底部虚拟导航栏
        if (hasNavigationBar() && isHideBar()) {
            with.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        // None of the settings above take effect until init is called.
        with.init()
    }

    /**
     * Note 默认状态栏为深色风格
     * @return Boolean
     */
    open fun darkStatus(): Boolean {
        return true
    }

    /**
     * Note 默认支持状态栏的显示
     * @return Boolean
     */
    open fun needShowStatus(): Boolean {
        return true
    }

    /**
     * 是否开启摇一摇功能,默认关闭
     */
    open fun openShake(): Boolean {
        return false
    }

    /**
     * 是否隐藏底部虚拟导航栏
     */
    open fun isHideBar(): Boolean {
        return true
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        //为了防止字体大小被修改导致字体过大问题 暂时为了界面不被过度放大  而自行修改 正常情况不会修改
        if (res.configuration.fontScale > 1.0f) {
            //屏蔽系统字体变化
            val configuration = Configuration()
            configuration.setToDefaults() //恢复Configuration到默认状态
            res.updateConfiguration(
                configuration,
                res.displayMetrics
            ) //就是在这个地方使字体大小比例全部变为了1.0f
        }
        return res
    }

    /**
     * 摇一摇回调
     */
    open fun onShake() {}

    open fun getTAG(): String {
        return tag
    }
}
