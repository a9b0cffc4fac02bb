/*
 * Produces share text for an assist request and hands it, with the caller's featureValue, to
 * FeatureRegistry.featureFlags. A code that is passed in is embedded right away. Otherwise a code
 * is requested from AssistRepository for the work, and the token in the response is embedded
 * instead. AssistShareObserver handles that response and shows a toast on error. If featureFlags
 * is null, nothing is set on either path.
 */
package com.melberix.creativecenter.vcs.helper

import android.text.TextUtils
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.http.HttpTransformers
import com.melberix.creativecenter.util.ToastUtils
import com.melberix.creativecenter.feature.FeatureRegistry
import com.melberix.creativecenter.vcs.assist.AssistRepository
import com.melberix.creativecenter.vcs.bean.AssistCodeBean
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response

object AssistShareHelper {
    private var disposables: CompositeDisposable? = null

    fun shareAssistLink(code: String, apiStore: AssistRepository, workId: String, featureValue: Int) {
        // A non-empty code skips the network request.
        if (!TextUtils.isEmpty(code)) {
            FeatureRegistry.featureFlags?.setFeatureValue(
                    "【nemo求助链接】大佬帮帮忙。复制这段文本，打开编程猫Nemo帮我解答，内容为:$&$code&$",
                    featureValue)
            return
        }
        // This is reached only when the code is empty, and the result arrives later in
        // AssistShareObserver.
        apiStore.generateMiaoCode(workId)
            .compose(HttpTransformers.transformer())
            .subscribe(AssistShareObserver(featureValue))
    }

    private class AssistShareObserver(val featureValue: Int) : Observer<Response<AssistCodeBean>> {
        override fun onSubscribe(d: Disposable) {
            if (AssistShareHelper.disposables == null) {
                AssistShareHelper.disposables = CompositeDisposable()
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            // A fixed failure text is shown when the exception has no message.
            ToastUtils.showToastBottom(
                    CreativeCenterUtils.getInstance().application,
                    e.message ?: "分享失败"
            )
        }

        override fun onNext(responseResponse: Response<AssistCodeBean>) {
            // Nothing is set when the response fails, has no body or carries an empty token.
            if (responseResponse.isSuccessful && responseResponse.body() != null) {
                if (!TextUtils.isEmpty(responseResponse.body()!!.token)) {
                    FeatureRegistry.featureFlags?.setFeatureValue(
                            "【nemo求助链接】大佬帮帮忙。复制这段文本，打开编程猫Nemo帮我解答，内容为:$&" + responseResponse.body()!!.token + "&$",
                            featureValue)
                }
            }
        }

    }
}
