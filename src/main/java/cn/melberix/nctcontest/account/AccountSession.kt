/*
 * Keeps the logged-in user's AccountLoginData in memory and mirrors it as JSON in the "login"
 * named preferences, so the session survives a restart. The stored value is read once when the
 * object initializes. saveLoginData and clearLogin change memory and storage together. Logged-in
 * state, token and user id are all derived from loginData.
 */
package cn.melberix.nctcontest.account

import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import cn.melberix.nctcontest.net.bean.response.UserInfo
import cn.melberix.nctcontest.utils.SpUtils
import com.google.gson.Gson

object AccountSession {

    private val spUtilLazy by lazy {
        SpUtils.getNamed("login")
    }
    private val gsonLazy by lazy {
        Gson()
    }
    val gson: Gson
        get() = gsonLazy
    val spUtil: SpUtils
        get() = spUtilLazy
    private const val loginDataKey = "logindata"

    /**
     * The private setter means only saveLoginData and clearLogin replace this value after startup.
     */
    var loginData: AccountLoginData? = gson.fromJson(
        spUtil.getStringWithDefault(loginDataKey, ""),
        AccountLoginData::class.java
    )
        private set
    val userInfo: UserInfo?
        get() = loginData?.userInfo
    fun clearLogin() {
        loginData = null

        spUtil.remove(loginDataKey)
    }
    fun isTokenExpired(): Boolean {
        return false
    }

    fun saveLoginData(data: AccountLoginData) {
        loginData = data
        spUtil.putString(loginDataKey, gson.toJson(data, AccountLoginData::class.java))
    }
    fun getAccessToken(): String? {
        // Gives a token only while loginData exists and isTokenExpired is false; isLoggedIn relies
        // on this null check.
        return loginData?.takeIf { !isTokenExpired() }?.access_token
    }
    fun isLoggedIn(): Boolean {
        return getAccessToken() != null
    }
    fun getUserId(): Long {
        return loginData?.userInfo?.userId ?: 0L
    }
    val userId: Long
        /**
         * JvmName lets Java callers use userId() in addition to getUserId().
         */
        @JvmName("userId") get() = getUserId()
    @JvmField
    val instance = this
}
