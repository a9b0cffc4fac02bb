/*
 * Holds data for the mine screen: cache size text, menu configuration, mobile verification status
 * and whether an inspection time is stored. The two network methods run through launchRequest,
 * post their result to LiveData, then call the optional success callback; on failure they call the
 * error callback and then report the error to NctLog. The lazy LiveData values are computed on
 * first access and are never refreshed by this class.
 */
package cn.melberix.nctcontest.module.mine.vm

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.net.bean.response.MineMenuInfo
import cn.melberix.nctcontest.utils.FileCacheUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class MineViewModel : BaseViewModel() {
    val deviceInfoLiveData: MutableLiveData<String> by lazy {
        // The cache size is measured once, when this LiveData is first read.
        MutableLiveData<String>(FileCacheUtils.getCacheSizeText(NctApplication.getInstance()))
    }
    var menuApi: StudentRequest = ServiceCache.getService(StudentRequest::class.java)
    var mobileVerifyApi: AccountRequest = ServiceCache.getService(AccountRequest::class.java)
    val version = "v2.5.0"

    val menuConfigLiveData = MutableLiveData<List<MineMenuInfo>>()

    /**
     * 手机验证状态
     */
    val mobileVerifyLiveData = MutableLiveData<Boolean>()

    val inspectionTimeLiveData: MutableLiveData<Boolean> by lazy {
        // True when a nonzero inspection time is stored; the value is computed once on first
        // access.
        MutableLiveData<Boolean>(SpUtils.getDefault().getLong("device_inspection_time", 0L) != 0L)
    }

    fun getAppMenuConfig(successCallback: (() -> Unit)? = null,
                         errorCallback: (() -> Unit)? = null) {
        launchRequest(
            suspendFunction = { menuApi.getAppMenuConfig() },
            onSuccess = {
                menuConfigLiveData.postValue(it.data)
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke()
                NctLog.reportError("MineViewModel#getAppMenuConfig", it)
            }
        )
    }

    var verifyUrl: String? = null

    fun getMobileVerifyStatus(successCallback: (() -> Unit)? = null,
                              errorCallback: (() -> Unit)? = null) {
        launchRequest(
            suspendFunction = { mobileVerifyApi.getMobileVerifyStatus() },
            onSuccess = {
                mobileVerifyLiveData.postValue(it.data?.status ?: true)
                verifyUrl = it.data?.verifyUrl
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke()
                NctLog.reportError("MineViewModel#getMobileVerifyStatus", it)
            }
        )
    }
}
