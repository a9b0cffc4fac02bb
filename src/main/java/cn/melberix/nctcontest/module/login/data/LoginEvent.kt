/*
 * Wraps one mutable Boolean login flag in a data class with value equality.
 */
package cn.melberix.nctcontest.module.login.data

data class LoginEvent(var login: Boolean)
