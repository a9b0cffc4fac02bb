/*
 * Extends CommonActivity so that every subclass, once onCreate runs, listens for login events and
 * calls the overridable onLoginStatueChanged hook; it also hands out activity-scoped ViewModels
 * from one lazily created provider.
 */
package com.melberix.base.common

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melberix.base.event.LoginEvents
import com.melberix.core.base.CommonActivity

/**
 *@category activity基类
 */
abstract class BaseActivity<VM : ViewModel> : CommonActivity<VM>() {

    private var viewModelProvider: ViewModelProvider? = null

    /**
     * The provider is built on the first call and reused, so later calls for the same class return
     * the same instance.
     */
    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T? {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLogin()
    }

    private fun observeLogin() {
        LoginEvents.observeLogin(this) {
            onLoginStatueChanged()
        }
    }

    open fun onLoginStatueChanged() {

    }
}
