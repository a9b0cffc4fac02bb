/*
 * Wraps an optional failure action as a non-null callback; with a null action, messages are
 * ignored.
 */
package cn.melberix.nctcontest.module.exam

// 失败回调：转交给 failedAction
internal class FailureCallback(private val failedAction: ((String) -> Unit)?) : (String) -> Unit {
    override fun invoke(message: String) {
        failedAction?.invoke(message)
    }
}
