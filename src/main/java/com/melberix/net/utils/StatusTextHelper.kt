package com.melberix.net.utils

import com.melberix.net.errors.ErrorMessages

/** Test status texts under another name; they live in [ErrorMessages]. */
object StatusTextHelper {
    fun getTestStatusText(status: Int?): String = ErrorMessages.getTestStatusText(status)
}
