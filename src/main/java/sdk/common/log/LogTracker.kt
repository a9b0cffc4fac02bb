package sdk.common.log

import com.melberix.cmlog.CMLog
import com.melberix.cmlog.log.LogBuilder

/**
 * One log line of the tools pages: fields put one by one, then sent under a category, through
 * CMLog.
 */
object LogTracker {
    fun builder() = Builder(CMLog.getLogger())

    class Builder(private val log: LogBuilder) {
        fun put(key: String, value: String?) = apply { log.addField(key, value) }

        fun send(category: String, message: String?) = log.sendWithExtra(message, category)
    }
}
