/*
 * Holds one user account record as an immutable value with no behavior of its own; every text
 * field and both list fields may be null, while the numeric identifiers, status codes and boolean
 * flags are non-null.
 */
package cn.melberix.nctcontest.net.bean.response

/**
 * As a data class, equals, hashCode, copy and the componentN functions cover every constructor
 * property, so two records are equal only when all their fields match.
 */
data class CheckUserAccountData(
    val addressDetail: String?,
    val cityId: Int,
    val countryId: Int,
    val createBy: Int,
    val createTime: String?,
    val districtId: Int,
    val infoStaffTypeList: List<InfoStaffType>?,
    val organizationId: Int,
    val provinceId: Int,
    val remark: String?,
    val status: Int,
    val updateBy: Long,
    val updateTime: String?,
    val userAccountStatus: Int,
    val userBirthday: String?,
    val userEmail: String?,
    val userEmialVerifiedIs: Boolean,
    val userGenderType: Int,
    val userId: Long,
    val userIdCode: String?,
    val userIdCodeMask: String?,
    val userIdCodeWhite: String?,
    val userIdPhoto: String?,
    val userIdPhotoBack: String?,
    val userIdPhotoFront: String?,
    val userIdType: Int,
    val userMobile: String?,
    val userMobileCiphertext: String?,
    val userMobileMask: String?,
    val userMobilePrefix: String?,
    val userMobileVerifiedIs: Boolean,
    val userMobileWhite: String?,
    val userName: String?,
    val userPassword: String?,
    val userPasswordIs: Boolean,
    val userPasswordMd: String?,
    val userPhoto: String?,
    val userQq: String?,
    val userRealname: String?,
    val userSpecialRoleList: List<UserSpecialRole>?,
    val userType: Int,
    val userWechat: String?
)
