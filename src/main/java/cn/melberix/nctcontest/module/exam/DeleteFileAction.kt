package cn.melberix.nctcontest.module.exam

import java.io.File

/**
 * Deletes the file; passed as the last callback of the anti-cheat judge request
 */
class DeleteFileAction(private val file: File) : () -> Unit {
    /**
     * The result of the delete is ignored.
     */
    override fun invoke() {
        file.delete()
    }
}
