package cn.melberix.nctcontest.module.exam

/**
 * Failure callback: shows the error state of the save loading view
 */
class SaveLoadingDismissCallback(private val activity: ExamActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        // The message is ignored; only the error state is shown.
        activity.saveLoading.showError()
    }
}
