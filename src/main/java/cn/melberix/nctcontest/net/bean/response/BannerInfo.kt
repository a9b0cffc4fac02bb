/*
 * Describes one banner with its image, url, description, begin and end times, type, status, serial
 * number, creator and updater audit fields and a redirect flag; times are kept as strings.
 */
package cn.melberix.nctcontest.net.bean.response

data class BannerInfo(
    val bannerBeginTime : String?,
    val bannerDeadlineDay : Int ,
    val bannerDesc : String?,
    val bannerEndTime : String?,
    val bannerFlag : String?,
    val bannerId : Int,
    val bannerImage : String?,
    val bannerType : Int,
    val bannerUrl :  String?,
    val createBy : Long,
    val createTime : String?,
    val remark : String?,
    val serialNum : Int,
    val status : Int,
    val updateBy : Long,
    val updateTime : String?,
    val redirectIs : Boolean
)
