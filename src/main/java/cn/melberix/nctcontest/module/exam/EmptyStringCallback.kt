/*
 * Stop-recording failure callback that ignores the failure message.
 */
package cn.melberix.nctcontest.module.exam

// 停止录像失败回调：为空
internal object EmptyStringCallback : (String) -> Unit {
    override fun invoke(message: String) {}
}
