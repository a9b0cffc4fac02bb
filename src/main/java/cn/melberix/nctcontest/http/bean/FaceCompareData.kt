/*
 * Immutable outcome of a face comparison: a match flag plus an error message and numeric error
 * type.
 */
package cn.melberix.nctcontest.http.bean

data class FaceCompareData(
    val compareResult: Boolean,
    val errorMsg: String,
    val errorType: Int
)
