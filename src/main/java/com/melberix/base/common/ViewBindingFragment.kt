/*
 * Gives fragments a view binding inflated by reflection from their first type argument, and
 * returns its root as the fragment's view after running the initViews hook.
 */
package com.melberix.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melberix.net.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 使用Viewbinding的基础Fragment
 */
abstract class ViewBindingFragment<B : ViewBinding, VM : BaseViewModel> : BaseFragment<VM>() {

    val binding by lazy {
        // The subclass must extend this class directly with a concrete binding type as its first
        // argument, or these casts fail on first access.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as B
    }

    open fun initViews() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViews()
        return binding.root
    }
}
