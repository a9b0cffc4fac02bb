/*
 * Holds two exam entrance ints, made Parcelable by a write and a read in matching order.
 */
package cn.melberix.nctcontest.net.bean.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 考试入口显示
  */
data class ExamStatusData(
    val examinationEntranceBetween: Int,
    val examinationStatus: Int
) : Parcelable {
    /**
     * Field order here must match createFromParcel, since Parcel stores values without names.
     */
    override fun writeToParcel(out: Parcel, p1: Int) {
        out.writeInt(this.examinationEntranceBetween)
        out.writeInt(this.examinationStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamStatusData> {
        override fun createFromParcel(parcel: Parcel): ExamStatusData {
            // Arguments follow the write order: the first int read is examinationEntranceBetween.
            return ExamStatusData(
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ExamStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
