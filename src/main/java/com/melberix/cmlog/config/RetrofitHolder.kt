/*
 * Holds the Retrofit instance; passing a non-null instance marks the holder initialized and
 * immediately starts a config fetch.
 */
package com.melberix.cmlog.config

import retrofit2.Retrofit

object RetrofitHolder {
    
    private var retrofit: Retrofit? = null
    
    private var codes: MutableSet<Int>? = null
    
    private var initialized = false
    
    fun init(retrofit: Retrofit?) {
        this.retrofit = retrofit
        retrofit?.run {
            initialized = true
            // 初始化 retrofit 后立即获取 SK
            ConfigFetcher.initService(this)
        }
    }
    
    fun reset() {
        codes = mutableSetOf()
    }
}
