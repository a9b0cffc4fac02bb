/*
 * Extends CommonFragment so each subclass, after its view is created, listens for login events
 * through the view lifecycle and calls handleLoginStatus; it also gives access to ViewModels
 * shared with the host activity.
 */
package com.melberix.base.common

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melberix.base.event.LoginEvents
import com.melberix.core.base.CommonFragment
import com.melberix.net.base.BaseViewModel

/**
 *@category fragment基类
 */
abstract class BaseFragment<VM : BaseViewModel> : CommonFragment<VM>() {

    private var viewModelProvider: ViewModelProvider? = null

    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T? {
        if (viewModelProvider == null) {
            // Scoped to requireActivity(), so sibling fragments get the same instances; this
            // throws if called while the fragment is detached.
            viewModelProvider = ViewModelProvider(requireActivity())
        }
        return viewModelProvider!!.get(modelClass)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLogin()
    }

    private fun observeLogin() {
        LoginEvents.observeLogin(viewLifecycleOwner) {
            handleLoginStatus()
        }
    }

    open fun handleLoginStatus() {

    }
}
