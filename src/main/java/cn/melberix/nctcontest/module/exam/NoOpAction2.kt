package cn.melberix.nctcontest.module.exam

/**
 * No-op function, used to represent "Do nothing"
 */
object NoOpAction2 : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // Intentionally does nothing
    }
}
