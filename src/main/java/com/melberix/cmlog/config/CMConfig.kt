/*
 * Collects the SDK's extension settings through chained setters, each of which assigns one field
 * and returns the same instance so calls can be strung together. The fields are internal, so other
 * SDK code such as the context's signing, channel and user lookups reads them directly. Both
 * factory methods yield a fresh instance with the defaults below.
 */
package com.melberix.cmlog.config

import com.melberix.cmlog.PageNumMapping

/**
 * @Description 可扩展性的配置类
 */
class CMConfig {
    internal var isDebug: Boolean = false
    internal var isPrintHttpLog: Boolean = false
    /**
     * Same default that CMLogContext.getChannel falls back to when no config is held.
     */
    internal var channel: String = "demoapp"
    internal var appId: String = ""
    internal var ak: String = ""
    internal var sk: String = ""
    internal var userId: String = ""
    // 外部设置的值不会被保存
    internal var pageNumMapping: PageNumMapping? = null
        set(value) {}

    fun isDebug(isDebug:Boolean):CMConfig{
        this.isDebug = isDebug
        return this
    }

    fun setChannel(channel:String):CMConfig{
        this.channel = channel
        return this
    }

    fun setAppId(appId:String):CMConfig{
        this.appId = appId
        return this
    }

    fun setAppAK(ak:String):CMConfig{
        this.ak = ak
        return this
    }

    fun setAppSK(sk:String):CMConfig{
        this.sk = sk
        return this
    }

    /**
     * CMLog.setUserId calls this and passes an empty string when given null.
     */
    fun setUserId(userId:String):CMConfig{
        this.userId = userId
        return this
    }

    companion object{
        /**
         * Delegates to createEmptyConfig, the same factory CMLogContext.init uses when it gets a
         * null config.
         */
        fun createConfig():CMConfig{
            return CMConfig.createEmptyConfig()
        }

        internal fun createEmptyConfig():CMConfig{
            return CMConfig()
        }
    }

}
