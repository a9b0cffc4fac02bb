/*
 * Inflates a data binding from the layout id in the subclass's PageParams, binds it to this
 * fragment's lifecycle, and sets the page's view model plus each extra id-value pair as binding
 * variables. The config is built once lazily; the binding lives from onCreateView until
 * onDestroyView unbinds and clears it.
 */
package com.melberix.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.melberix.net.base.BaseViewModel

/**
 *@category 可使用databinding的fragment基类
 */
abstract class DataBindingFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseFragment<VM>() {
    @get:JvmName("currentBinding")
    var binding: B? = null
        private set
    @get:JvmName("lazyBindingConfig")
    private val bindingConfig by lazy { provideBindingConfig() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onBeforeInflate()
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, bindingConfig.layoutId, container, false)
        binding?.lifecycleOwner = this@DataBindingFragment
        binding?.setVariable(bindingConfig.sourceType, bindingConfig.viewModel)
        // Keys are binding variable ids, set after the main one, so a duplicate of sourceType here
        // overrides the view model.
        bindingConfig.params.let { params ->
            for (index in 0 until params.size()) {
                binding?.setVariable(
                    params.keyAt(
                        index
                    ), params.valueAt(index)
                )
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    abstract fun provideBindingConfig(): PageParams

    protected fun getBindingConfig() = bindingConfig

    fun getBinding(): B? = binding

    val viewModel: VM
        get() = mViewModel

    open fun onBeforeInflate() {

    }
}
