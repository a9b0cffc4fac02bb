/*
 * Carries a user's id, real name and photo, plus an optional organization id, user name and
 * mobile, and lets the object pass through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR reads them back in exactly that order, so any field change must be made
 * in both places.
 */
package cn.melberix.nctcontest.net.bean.response

import android.os.Parcel
import android.os.Parcelable

class UserInfo(
        val userId: Long,
        val userRealname: String,
        val userPhoto: String,
        val organizationId: Long? = null, //机构Id
        val userName: String? = null,//用户名
        val userMobile: String? = null // 手机号
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(userRealname)
        out.writeString(userPhoto)
        // A nullable Long needs an int flag written before it: 0 means null and nothing follows,
        // while 1 means a long follows, e.g. an id of 42 is written as 1 and then 42.
        if (organizationId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(organizationId)
        }
        // writeString accepts null, so userName and userMobile are written without a flag.
        out.writeString(userName)
        out.writeString(userMobile)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> =
                object : Parcelable.Creator<UserInfo> {
                    // Reads in write order. The !! on the second and third reads holds because
                    // writeToParcel writes realname and photo from non-null properties, and the
                    // int flag decides whether a long is read.
                    override fun createFromParcel(parcel: Parcel) =
                            UserInfo(
                                    parcel.readLong(),
                                    parcel.readString()!!,
                                    parcel.readString()!!,
                                    if (parcel.readInt() == 0) null else parcel.readLong(),
                                    parcel.readString(),
                                    parcel.readString()
                            )

                    override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
                }
    }
}
