package com.melberix.base.common

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.melberix.net.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 使用Viewbinding的基础Fragment
 */
abstract class ViewBindingLoadingFragment<B : ViewBinding, VM : BaseViewModel> : BaseLoadingFragment<VM>() {

    /**
     * Inflated once per fragment instance, on first access, with the fragment's own
     * layoutInflater; the binding type comes from the first type argument of the direct
     * superclass.
     */
    val mBinding by lazy {
        val clazz = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>)
        clazz.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as B
    }

    /**
     * The loading base fragment takes the page view from here rather than from onCreateView.
     */
    override fun getContentView(): View {
        return mBinding.root
    }
}
