/*
 * A callback base that does nothing, so subclasses override only the outcomes they handle.
 */
package cn.melberix.nctcontest.module.examdetail.callback

abstract class ResultCallbackImpl<T> : IResultCallback<T> {
    override fun success(result: T) {
    }

    override fun failure() {
    }
}
