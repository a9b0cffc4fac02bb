/*
 * Callback contract: success delivers a typed result, while failure carries no details.
 */
package cn.melberix.nctcontest.module.examdetail.callback

interface IResultCallback<T> {
    fun success(result: T)
    fun failure()
}
