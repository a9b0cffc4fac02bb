/*
 * Event payload with an optional question id and an optional uuid.
 */
package cn.melberix.nctcontest.bus

data class SaveNemoEvent(val questionId: Int?, val uuid: String?)
