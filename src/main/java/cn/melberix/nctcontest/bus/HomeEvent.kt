/*
 * Event payload that carries whether the app is in the foreground.
 */
package cn.melberix.nctcontest.bus

data class HomeEvent(var isForeground: Boolean)
