/*
 * Subclasses the JPush common service without adding or overriding anything.
 */
package com.melberix.grow.push.jpush.common

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService() {


}
