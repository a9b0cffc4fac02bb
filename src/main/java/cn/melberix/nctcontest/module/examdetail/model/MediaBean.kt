/*
 * A parcelable pair of a video name and URL, both nullable, for passing between Android
 * components.
 */
package cn.melberix.nctcontest.module.examdetail.model

import android.os.Parcel
import android.os.Parcelable

class MediaBean(var video_name: String? = null, var video_url: String? = null) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the name and then the URL, so createFromParcel must read them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(video_name)
        writeString(video_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaBean> = object : Parcelable.Creator<MediaBean> {
            override fun createFromParcel(source: Parcel): MediaBean =
                MediaBean(source.readString(), source.readString())
            override fun newArray(size: Int): Array<MediaBean?> = arrayOfNulls(size)
        }
    }
}
