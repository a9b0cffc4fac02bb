/*
 * Wraps one suspend call to StudentExamApi that fetches the banner list filtered by a banner type
 * and a platform type.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.StudentExamApi
import cn.melberix.nctcontest.net.bean.response.StudentBannerResponse
import com.melberix.net.api.ApiManager
import retrofit2.Response

/**
 * 获取banner列表
 */
class StudentBannerContinuation(private val bannerType: Int, private val platformType: Int) {

  /**
   * Both integers are forwarded unchanged, in the order bannerType then platformType.
   */
  suspend operator fun invoke(): Response<StudentBannerResponse> {
    return ApiManager.createService(StudentExamApi::class.java).getStudentBanner(bannerType, platformType)
  }
}
