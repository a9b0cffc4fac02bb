package cn.melberix.nctcontest.module.exam

/**
 * Callback for failed stop record results
 */
object EmptyStringAction : (String) -> Unit {
    /**
     * The failure message is dropped, with no toast or retry.
     */
    override fun invoke(message: String) {
        // Intentionally does nothing
    }
}
