/*
 * Generic Fragment base that derives its ViewModel class from the subclass's type argument and
 * runs a fixed setup order once its view exists: initData, initView, a one-time lazyLoad, then
 * afterViewCreated. The ViewModel lives in the store returned by getViewModelOwner, so a subclass
 * can share another owner's ViewModel. The needsLazyLoad flag links onViewCreated and onResume, so
 * lazyLoad runs at most once per fragment instance, even if the view is recreated.
 */
package com.melberix.core.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 1  通过ViewModelProvider  创建局部模式viewModel  viewModel随生命周期变化而自动销毁
 * 2 初始化方法的抽取，以及便捷方法的提供
 */
@Suppress("UNCHECKED_CAST")
abstract class CommonFragment<VM : ViewModel> : Fragment() {
    private val mTag: String = this.javaClass.simpleName
    /**
     * Resolved on first access against getViewModelOwner, with the class taken from
     * viewModelClass.
     */
    val mViewModel by lazy {
        ViewModelProvider(getViewModelOwner()).get(viewModelClass)
    }

    private var needsLazyLoad: Boolean = true

    /**
     * 创建ViewModel所用的ViewModelStoreOwner，默认为当前Fragment
     */
    protected open fun getViewModelOwner(): ViewModelStoreOwner {
        return this
    }


    private val viewModelClass: Class<VM>
        get() {
            // The direct superclass must be parameterized with a concrete class that passes
            // isVMClass, or this throws.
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
     * onAttach 时传入的宿主Context
     */
    var hostContext: Context? = null
        private set

    /**
     *  Fragment懒加载：在 STARTED 状态下仅执行一次
     */
    private fun lazyLoadIfVisible() {
        // The state must equal STARTED exactly; in CREATED or RESUMED nothing runs, and the flag
        // stays set for a later call.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsLazyLoad) {
            lazyLoad()
            //只执行一次
            needsLazyLoad = false
        }
    }

    /**
     * 视图创建完成后的回调，子类可重写
     */
    open fun afterViewCreated() {
    }

    /**
     * 父类进行了合理的初始化View,Data，设置了顺序
     * 子类必须实现的初始化Data方法，注意：Bundle为可空值
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 子类必须实现的初始化View方法
     */
    abstract fun initView()

    /**
     * 子类必须实现的延时加载初始化方法
     */
    abstract fun lazyLoad()


    /**
     * 递归判断该类是否继承自 BaseViewModel 或 ViewModel
     * @param type Class<*>
     * @return Boolean
     */
    fun isVMClass(type: Class<*>): Boolean {
        var flag = false
        // Any class whose ancestry reaches androidx ViewModel matches at some level, e.g. Foo :
        // BaseViewModel : ViewModel returns true at the first step.
        if (null != type.superclass
            && ("com.melberix.net.base.BaseViewModel" == type.superclass!!.name
                    || "androidx.lifecycle.ViewModel" == type.superclass!!.name)
        ) {
            flag = true
        } else if (null != type.superclass) {
            flag = isVMClass(type.superclass!!)
        }
        return flag
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on each attach; nothing here clears it.
        hostContext = context
    }

    open fun getLogTag(): String {
        return mTag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initView, so views can use data prepared there; savedInstanceState
        // is null on first creation.
        initData(savedInstanceState)
        initView()
        lazyLoadIfVisible()
        afterViewCreated()
    }

    override fun onResume() {
        super.onResume()
        // Gives lazyLoad another chance when onViewCreated ran outside the STARTED state.
        lazyLoadIfVisible()
    }

}
