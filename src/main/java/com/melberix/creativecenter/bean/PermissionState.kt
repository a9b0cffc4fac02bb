/*
 * Holds one permission's name, explanation and grant/rationale flags and makes them Parcelable so
 * the object can travel through a Parcel; the parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.melberix.creativecenter.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 权限信息对象.
 *
 * @property name 权限名称
 * @property explain 权限解释
 * @property isGranted 是否已经同意
 * @property isNeedRationale 是否需要系统权限向导
 */
class PermissionState(
  val name: String,
  private val explain: String = "",
  var isGranted: Boolean = false,
  var isNeedRationale: Boolean = false,
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PermissionState> =
      object : Parcelable.Creator<PermissionState> {
        override fun createFromParcel(source: Parcel): PermissionState =
          PermissionState(source)

        override fun newArray(size: Int): Array<PermissionState?> =
          arrayOfNulls(size)
      }
  }

  /**
   * Reads two strings and then two ints, mirroring writeToParcel; a null string becomes empty, and
   * only an int of 1 reads as true, so 0 or any other value gives false.
   */
  constructor(source: Parcel) : this(
    source.readString() ?: "",
    source.readString() ?: "",
    1 == source.readInt(),
    1 == source.readInt()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(name)
    writeString(explain)
    writeInt((if (isGranted) 1 else 0))
    writeInt((if (isNeedRationale) 1 else 0))
  }

  override fun describeContents() = 0

  /**
   * Equality and hashCode both use all four fields, including the mutable flags, so changing
   * isGranted or isNeedRationale on an object already in a hash set or map changes its hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is PermissionState) return false

    return name == other.name && explain == other.explain &&
           isGranted == other.isGranted && isNeedRationale == other.isNeedRationale
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + explain.hashCode()
    result = 31 * result + if (isGranted) 1 else 0
    result = 31 * result + if (isNeedRationale) 1 else 0
    return result
  }

  override fun toString(): String {
    return "PermissionState(name=$name, explain=$explain, " +
           "isGranted=$isGranted, isNeedRationale=$isNeedRationale)"
  }
}
