/*
 * Holds one exam's settings, timing, verification and status, and makes it Parcelable so it can be
 * passed between Android components. writeToParcel flattens every property in constructor order,
 * and CREATOR.createFromParcel reads them back in exactly that order. A Parcel carries no field
 * names, so the two sequences must always be changed together. Booleans travel as the ints 1 or 0,
 * and the nullable status is preceded by a presence marker.
 */
package cn.melberix.nctcontest.net.bean.response

import android.os.Parcel
import android.os.Parcelable

data class ExamInfo(
    // 样题能否提交
    val examSampleIs: Boolean,
    val examSubmitIs: Boolean,
    // 答案展示环节是否有视频讲解
    val examinationAnswerVideoIs: Boolean,
    val examinationAnswerVideoUrl: String?,
    // 考试种类
    val examinationCategory: Int,
    // 考试description
    val examinationDesc: String?,
    // 考试名
    val examinationName: String?,
    // 考试是否有提示
    var examinationTipsIs: Boolean,
    val examinationTipsUrl: String?,
    // 考试类型 理论或是上机实践
    val examinationType: Int,
    val examinationFlag: Int,
    val examinationId: Long,
    //考试是否进行人脸和信息验证
    var examinationAuthIs: Boolean,
    var examinationAuthTimes: Int,
    //考试安排方式
    val examinationArrangeType: Int,
    //考试开始时间
    val examinationBeginTimeStamp: Long,
    //考试结束时间
    val examinationEndTimeStamp: Long,
    // 考试是否有准考证
    val examinationTicketIs: Boolean,
    // 考试进行状态
    var examinationStatus: ExamStatusData?,
    // 是否是模拟考试
    var isMockExam: Boolean
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel one to one; adding a field to
     * only one side shifts every later read onto the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (examSampleIs) 1 else 0)
        out.writeInt(if (examSubmitIs) 1 else 0)
        out.writeInt(if (examinationAnswerVideoIs) 1 else 0)
        out.writeString(examinationAnswerVideoUrl)
        out.writeInt(examinationCategory)
        out.writeString(examinationDesc)
        out.writeString(examinationName)
        out.writeInt(if (examinationTipsIs) 1 else 0)
        out.writeString(examinationTipsUrl)
        out.writeInt(examinationType)
        out.writeInt(examinationFlag)
        out.writeLong(examinationId)
        out.writeInt(if (examinationAuthIs) 1 else 0)
        out.writeInt(examinationAuthTimes)
        out.writeInt(examinationArrangeType)
        out.writeLong(examinationBeginTimeStamp)
        out.writeLong(examinationEndTimeStamp)
        out.writeInt(if (examinationTicketIs) 1 else 0)
        // A 0 or 1 marker comes before the optional status, so the reader knows whether nested
        // status data follows.
        if (examinationStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The status writes its own fields inline into the same parcel, right after the
            // marker, and ExamStatusData.CREATOR reads them back.
            examinationStatus!!.writeToParcel(out, flags)
        }
        out.writeInt(if (isMockExam) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ExamInfo> = object : Parcelable.Creator<ExamInfo> {

            // Reads each value by position; any nonzero int becomes true, so a written 1 returns
            // true and a 0 returns false.
            override fun createFromParcel(parcel: Parcel): ExamInfo = ExamInfo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ExamStatusData.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0
            )

            // Returns a null-filled array of the requested size, as the Parcelable.Creator
            // contract expects.
            override fun newArray(size: Int): Array<ExamInfo?> = arrayOfNulls(size)
        }
    }
}
