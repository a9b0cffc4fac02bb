/*
 * Wraps AssistApi so callers pass plain strings and booleans, converting them into the ids, maps
 * and beans each endpoint expects. Id strings become Longs through toLongOrDefault, so any value
 * that fails Long parsing is sent as 0 instead of raising an error. Retrofit makes no request
 * until the returned Observable is subscribed.
 */
package com.melberix.creativecenter.vcs.assist

import com.melberix.creativecenter.http.AccountManager
import com.melberix.creativecenter.vcs.bean.ApplyWorkBean
import com.melberix.creativecenter.vcs.bean.AssistCodeBean
import com.melberix.creativecenter.vcs.bean.AssistInfosBean
import com.melberix.creativecenter.vcs.bean.RecoverInfoBean
import com.melberix.creativecenter.vcs.bean.SyncWorkBean
import io.reactivex.Observable
import okhttp3.internal.toLongOrDefault
import retrofit2.Response

class AssistRepository {

    /**
     * Built on the first method call, from the service factory in AccountManager, so constructing
     * the repository does not touch AccountManager.
     */
    private val api: AssistApi by lazy {
        AccountManager.getInstance().getCreationService(AssistApi::class.java)
    }

    fun applyWork(workId: String, assistId: String): Observable<Response<String>> {
        // For example, workId "1024" becomes 1024L, while "12a" or "9223372036854775808", which
        // overflows Long, becomes 0L.
        val applyBody = ApplyWorkBean(workId.toLongOrDefault(0L), assistId.toLongOrDefault(0L))
        return api.applyWork(applyBody)
    }

    /**
     * The id goes out unchanged as the assistant_id query string, with no Long conversion.
     */
    fun deleteAssistant(assistorId: String): Observable<Response<String>> {
        return api.deleteAssistant(assistorId)
    }

    fun getAssistList(workId: String): Observable<Response<AssistInfosBean>> {
        return api.getAssistList(workId)
    }

    fun generateMiaoCode(workId: String): Observable<Response<AssistCodeBean>> {
        // token_type is fixed to "0", and work_id is sent as the raw string.
        val map = HashMap<String, String>(2)
        map["work_id"] = workId
        map["token_type"] = "0"
        return api.generateMiaoCode(map)
    }

    fun getBackWork(workId: String): Observable<Response<RecoverInfoBean>> {
        return api.getBackWork(workId)
    }

    fun syncWork(assistId: String, workId: String, bcmUrl: String): Observable<Response<String>> {
        // The argument order differs from applyWork: assistId fills help_id first, then workId.
        // bcm_version is left to its default.
        val syncWorkBean =
            SyncWorkBean(assistId.toLongOrDefault(0L), workId.toLongOrDefault(0L), bcmUrl)
        return api.syncWork(syncWorkBean)
    }

    fun updateStatus(workId: String, status: Boolean): Observable<Response<String>> {
        val map = HashMap<String, Long>(2)
        map["work_id"] = workId.toLongOrDefault(0L)
        // true is sent as 1 and false as 0, next to the work id parsed as a Long.
        map["status"] = if (status) 1 else 0
        return api.updateStatus(map)
    }
}
