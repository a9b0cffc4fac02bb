package cn.melberix.nctcontest.module.mine.vm

import androidx.lifecycle.MutableLiveData

import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.model.api.MenuApi
import cn.melberix.nctcontest.model.api.VerifyApi
import cn.melberix.nctcontest.net.bean.response.MineMenuInfo
import cn.melberix.nctcontest.utils.FileCacheUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.net.base.BaseViewModel
import com.melberix.net.retrofit.ServiceCache

class MineViewModel : BaseViewModel() {
    /**
     * Cache size is read once on first access; later changes need an explicit post.
     */
    val deviceInfoLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>(FileCacheUtils.getCacheSizeText(NctApplication.getInstance()))
    }
    var menuApi: MenuApi = ServiceCache.getService(MenuApi::class.java)
    var mobileVerifyApi: VerifyApi = ServiceCache.getService(VerifyApi::class.java)
    val version = "v2.5.0"

    val menuConfigLiveData = MutableLiveData<List<MineMenuInfo>>()

    /**
     * 手机验证状态
     */
    val mobileVerifyLiveData = MutableLiveData<Boolean>()

    /**
     * True when any inspection time has been stored, using the same key and zero default as the
     * check screen.
     */
    val inspectionTimeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(SpUtils.getDefault().getLong("device_inspection_time", 0L) != 0L)
    }

    fun getAppMenuConfig(successCallback: (() -> Unit)? = null,
                         errorCallback: (() -> Unit)? = null) {
        executeRequest(
            block = { menuApi.getAppMenuConfig() },
            onSuccess = {
                menuConfigLiveData.postValue(it.data)
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke()
                NctLog.logException("MineViewModel#getAppMenuConfig", it)
            }
        )
    }

    var verifyUrl: String? = null

    fun getMobileVerifyStatus(successCallback: (() -> Unit)? = null,
                              errorCallback: (() -> Unit)? = null) {
        executeRequest(
            block = { mobileVerifyApi.getMobileVerifyStatus() },
            onSuccess = {
                mobileVerifyLiveData.postValue(it.data?.status ?: true)
                verifyUrl = it.data?.verifyUrl
                successCallback?.invoke()
            },
            onError = {
                errorCallback?.invoke()
                NctLog.logException("MineViewModel#getMobileVerifyStatus", it)
            }
        )
    }
}
