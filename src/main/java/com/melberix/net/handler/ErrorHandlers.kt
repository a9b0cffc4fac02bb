package com.melberix.net.handler

object ErrorHandlers {
    /**
     * 默认处理空实现.
     */
    private val DEFAULT_HANDLER: ErrorHandler = object : ErrorHandler {}

    /**
     * Only this object can reassign it, so callers get DEFAULT_HANDLER, which uses ApiExceptionMapper.
     */
    var handler: ErrorHandler = DEFAULT_HANDLER
        private set
}
