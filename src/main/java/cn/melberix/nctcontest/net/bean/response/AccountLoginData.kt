/*
 * Holds a login result's tokens, expiry, user info and new-account flag and makes it Parcelable;
 * writeToParcel and CREATOR must handle the fields in the same order, since a Parcel stores no
 * field names.
 */
package cn.melberix.nctcontest.net.bean.response

import android.os.Parcel
import android.os.Parcelable

data class AccountLoginData(
        val access_token: String?,
        val expires_in: Int,
        val jti: String?,
        val refresh_token: String?,
        val scope: String?,
        val token_type: String?,
        val userInfo: UserInfo?,
        val isNew: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeInt(expires_in)
        parcel.writeString(jti)
        parcel.writeString(refresh_token)
        parcel.writeString(scope)
        parcel.writeString(token_type)
        // A marker int comes before userInfo: 0 means null with nothing following, and 1 means its
        // fields are written next.
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        // isNew is written as 1 or 0, and the reader takes any nonzero value as true.
        parcel.writeInt(if (isNew) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountLoginData> {
            override fun createFromParcel(parcel: Parcel): AccountLoginData {
                // Arguments are read in writeToParcel's order, and the userInfo marker is read
                // before its body.
                return AccountLoginData(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AccountLoginData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
