/*
 * Base activity that sets its content through data binding. onCreate asks the subclass for a
 * PageParams and inflates its layoutId. It makes the activity the binding's lifecycle owner and
 * binds the view model and each extra variable. Only then does it call initObser and initData, in
 * that order, so both can use mBinding.
 */
package com.melberix.base.common

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 *@category 可使用databinding的activity基类
 */
abstract class DataBindingActivity<B : ViewDataBinding, VM : ViewModel> : BaseActivity<VM>() {

    lateinit var mBinding: B

    abstract fun initDataBindConfig(): PageParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound the same way as DataBindingFragment: the page's view model under sourceType,
        // then each extra variable.
        val config = initDataBindConfig()
        mBinding = DataBindingUtil.setContentView(this, config.layoutId)
        mBinding.lifecycleOwner = this
        mBinding.setVariable(config.sourceType, config.viewModel)
        for (index in 0 until config.params.size()) {
            mBinding.setVariable(config.params.keyAt(index), config.params.valueAt(index))
        }
        initObser()
        initData()
    }

    open fun initObser() {
    }

    open fun initData() {
    }
}
