package cn.melberix.nctcontest.net.bean.request

/**
 * 保存作弊信息
 */
data class SaveCheatingRecordRequest(
    val examinationCheatingImage: String?, val examinationCheatingType: Int?, val examinationId: Int?
)
