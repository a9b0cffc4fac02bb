/*
 * Holds two mutable host strings for the log service, one for development and one for release.
 */
package com.melberix.cmlog.config

/**
 * @Description 日志服务地址
 */
internal object CMLogConstant {
    internal var DEV_REMOTE_HOST  = "http://203.0.113.39:9001"
    internal var RELEASR_REMOTE_HOST  = "http://log-api.example/pro_api"
}
