/*
 * Fetches the app menu configuration from the exam API; the call takes no arguments, so the class
 * holds no state.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.AppMenuConfigResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * <p>
 * 获取应用菜单配置
 *
 */
class GetAppMenuConfigLambda {
    /**
     * The API object is obtained from ApiManager on every invoke.
     */
    suspend operator fun invoke():Response<AppMenuConfigResponse>{
        return ApiManager.create(StudentExamApi::class.java).getAppMenuConfig()
    }
}
