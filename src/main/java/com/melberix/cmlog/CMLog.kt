package com.melberix.cmlog

import android.app.Application
import cn.melberix.nctcontest.BuildConfig
import com.melberix.cmlog.core.CMLogContext
import com.melberix.cmlog.config.CMConfig
import com.melberix.cmlog.config.RetrofitHolder
import com.melberix.cmlog.config.RetrofitManager
import com.melberix.cmlog.log.LogBuilder
import retrofit2.Retrofit

/**
 * @Description 日志SDK初始化的入口
 */
object CMLog {

    /**
     * 设置网络请求所用的Retrofit
     * @param retrofit 用户网络请求用到的Retrofit对象
     */
    fun setRetrofit(retrofit: Retrofit?){
        RetrofitHolder.init(retrofit)
    }
    /**
     * 获取日志输出对象
     * @return 一个日志构造器
     */
    fun getLogger(): LogBuilder {
        return LogBuilder.create()
    }
    /**
     * 初始化SDK
     * @param application SDK上下文
     * @param cmConfig SDK扩展配置
     */
    fun init(application: Application, cmConfig: CMConfig?) {
        // Clears any Retrofit set earlier, so the holder ends up with the one built below for the
        // server.
        RetrofitHolder.reset()
        RetrofitManager.init(application, BuildConfig.SERVER_URL)
        CMLogContext.init(application, cmConfig)
        // Build only after the manager has been given the base URL; a Retrofit passed to
        // setRetrofit after init replaces this one.
        RetrofitHolder.init(RetrofitManager.getInstance().build())
    }
    /**
     * 设置用户的唯一标识
     * @param userId 用户的唯一标识
     */
   fun setUserId(userId: String?) {
       val config = CMLogContext.getConfig()
       // Has no effect before init, because the config is null until then; a null id is stored as
       // an empty string.
       config?.setUserId(userId ?: "")
   }
}
