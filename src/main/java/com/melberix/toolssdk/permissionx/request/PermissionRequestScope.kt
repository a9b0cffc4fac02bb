/*
 * Built by a request once the system has answered, and passed to its denied-callback. If that
 * callback calls showDeniedDialog, dialogShown turns true, the request then skips its own report,
 * and the dialog's buttons send the result through onDone instead.
 */
package com.melberix.toolssdk.permissionx.request

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.melberix.toolssdk.databinding.PermissionxDefaultDialogLayoutBinding

/**
 * What a denied-callback may do: explain the denied permissions and send the user to the app's
 * settings page (positive) or give up (negative); the request's result follows either way.
 */
class PermissionRequestScope internal constructor(
    private val request: BasePermissionRequest,
    private val onDone: () -> Unit,
) {
    /**
     * Set before show() and never reset, so the request, reading it right after the callback
     * returns, leaves the report to the dialog.
     */
    var dialogShown = false
        private set

    fun showDeniedDialog(
        permissions: List<String>,
        title: String?,
        message: String?,
        positiveText: String,
        negativeText: String?,
    ) {
        val activity = request.requireActivity
        val binding = PermissionxDefaultDialogLayoutBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        // Back and outside taps cannot close the dialog, so it closes only through its buttons,
        // each of which calls onDone.
        dialog.setCancelable(false)
        binding.titleText.text = title ?: ""
        // A null message lists the denied permission names one per line.
        binding.messageText.text = message ?: permissions.joinToString("\n")
        binding.positiveButton.text = positiveText
        binding.positiveButton.setOnClickListener {
            dialog.dismiss()
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
            // The result is reported at once, with the denied list as it stood, not after the user
            // comes back from settings.
            onDone()
        }
        if (negativeText == null) {
            // Without negative text, the positive button is the only way out.
            binding.negativeContainer.visibility = View.GONE
        } else {
            binding.negativeButton.text = negativeText
            binding.negativeButton.setOnClickListener { dialog.dismiss(); onDone() }
        }
        dialogShown = true
        dialog.show()
    }
}
