/*
 * Base Application that keeps a static app-wide Context and owns an application-scoped
 * ViewModelStore. The Context is first set to the base context in attachBaseContext, then replaced
 * by the Application itself in onCreate. ViewModels come from a cached AndroidViewModelFactory and
 * live in one store for the whole process.
 */
package com.melberix.core.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 *  Application基类
 *  实现了ViewModelStoreOwner接口，以便创建app级别的全局VM
 */
open class BaseApplication : Application(), ViewModelStoreOwner {
    companion object {
        //context 全局上下文
        @SuppressLint("StaticFieldLeak")
        private var context: Context? = null

        /**
         * 获取全局Context
         */
        @JvmStatic
        fun get(): Context {
            // Throws a NullPointerException if called before attachBaseContext has run.
            return context!!
        }
    }

    private val mAppViewModelStore by lazy {
        ViewModelStore()
    }

    /**
     * The store is created on first access and shared by every provider appViewModelProvider
     * builds, so repeated lookups of one ViewModel class return the same instance.
     */
    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    private var mFactory: ViewModelProvider.Factory? = null
    /**
     * 创建Application内全局的ViewModel
     */
    val appViewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this, appFactory)

    /**
     * Creates the AndroidViewModelFactory on first access and reuses it afterwards.
     */
    private val appFactory: ViewModelProvider.Factory
        get() {
            if (mFactory == null) {
                mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
            return mFactory!!
        }

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    protected override fun attachBaseContext(baseContext: Context?) {
        super.attachBaseContext(baseContext)
        // Overwritten by the Application instance in onCreate.
        context = baseContext
    }

}
