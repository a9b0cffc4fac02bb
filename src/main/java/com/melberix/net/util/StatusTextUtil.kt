package com.melberix.net.util

import com.melberix.net.errors.ErrorMessages

/** Test status texts under another name; they live in [ErrorMessages]. */
object StatusTextUtil {
    fun getTestStatusText(status: Int?): String = ErrorMessages.getTestStatusText(status)
}
