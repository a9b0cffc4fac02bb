/*
 * Holds an app id, channel, token and numeric uid returned together.
 */
package cn.melberix.nctcontest.net.bean.response

data class AgoraToken(
        val appId : String? ,
        val channel : String? ,
        val token : String? ,
        val uid : Int
)
