/*
 * Wraps the JPush client so the app can start it, bind the user alias and subscribe to the
 * in-process broadcasts that the push receivers emit. init sets debug mode, starts the SDK and
 * then sets the alias; clearAlias and setAlias can be called again afterwards.
 * registerLocalReceiver ties a PushLocalReceiver to the three action strings that JPushReceiver
 * and CustomizeMessageReceiver send through LocalBroadcastManager.
 */
package com.melberix.grow.push

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import com.melberix.grow.push.jpush.common.PushLocalReceiver
import java.util.Random

object PushManager {
    private val OUT_SOURCE_TAG = "MAIN_OUT_SOURCE"

    private fun initJPush(context: Context, alias: String, debug: Boolean) {
        JPushInterface.setDebugMode(debug)
        JPushInterface.init(context)


        setAlias(context, alias)
    }

    /**
     * 清除别名
     */
    fun clearAlias(context: Context?) {
        context?.run {
            // The second argument is a random sequence number from 0 to 99999, and setAlias below
            // uses the same range; a null context skips the call entirely.
            JPushInterface.deleteAlias(context, Random().nextInt(100000))
        }
    }

    fun getRegistrationId(context: Context?): String? = JPushInterface.getRegistrationID(context)


    /**
     * 初始化 注册账号的id
     */
    fun init(context: Context, alias: String, debug: Boolean) {
        initJPush(context, alias, debug)
    }

    fun registerLocalReceiver(context: Application, receiver: PushLocalReceiver) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.melberix.grow.LOCAL_BROADCAST")
        intentFilter.addAction("com.melberix.grow.LOCAL_REGISTER")
        intentFilter.addAction("com.melberix.grow.LOCAL_RECEIVED")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }


    /**
     * 设置 别名
     *
     * @param context Context
     * @param alias   String
     */
    fun setAlias(context: Context?, alias: String) {
        context?.run {
            JPushInterface.setAlias(context, Random().nextInt(100000), alias)
        }
    }
}
