package com.melberix.base.common

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 *@category viewbinding的activity基类
 */
abstract class ViewBindingActivity<D : ViewBinding, VM : ViewModel>(val bindingFactory: (inflater: LayoutInflater) -> D) :
    BaseActivity<VM>() {
    /**
     * Lazy, so the binding inflates on first mBinding read and is then reused for the activity's
     * life.
     */
    private val lazyBinding by lazy { bindingFactory.invoke(layoutInflater) }


    val mBinding: D get() = lazyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Other ViewModels are set up before the content view and observers exist.
        initOtherVM()
        setContentView(mBinding.root)
        // Observers are attached before initData so they see the first loaded values.
        initObser()
        initData()
    }


    open fun initObser() {
    }

    open fun initData() {
    }


    open fun initOtherVM() {
    }
}
