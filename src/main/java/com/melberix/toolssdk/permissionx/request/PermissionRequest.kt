package com.melberix.toolssdk.permissionx.request

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melberix.toolssdk.permission.callback.PermissionDeniedCallback
import com.melberix.toolssdk.permission.callback.PermissionResultCallback

/**
 * Asks the system for the permissions not yet held (through an invisible fragment of the asking
 * screen) and reports all granted, the granted and the denied ones; when some are denied and a
 * denied-callback is set, that callback runs first and may show the settings dialog, the result
 * then follows the dialog.
 */
class PermissionRequest(
    activity: FragmentActivity?,
    fragment: Fragment?,
    normalPermissions: Set<String>,
    specialPermissions: Set<String>,
) : BasePermissionRequest(activity, fragment, normalPermissions, specialPermissions) {

    private var deniedCallback: PermissionDeniedCallback? = null

    fun onDenied(callback: PermissionDeniedCallback?) = apply { deniedCallback = callback }

    fun request(callback: PermissionResultCallback) {
        val activity = requireActivity
        val all = (normalPermissions + specialPermissions).toList()
        val missing = all.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onResult(true, all, emptyList())
            return
        }
        val asker = AskFragment()
        asker.onAnswer = { answers ->
            val denied = missing.filter { answers[it] != true }
            val granted = all - denied.toSet()
            val report = { callback.onResult(denied.isEmpty(), granted, denied) }
            val scope = PermissionRequestScope(this, report)
            if (denied.isNotEmpty()) deniedCallback?.onDenied(scope, denied)
            if (!scope.dialogShown) report()
            activity.supportFragmentManager.beginTransaction().remove(asker).commitAllowingStateLoss()
        }
        asker.permissions = missing.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(asker, "PermissionRequest").commitNowAllowingStateLoss()
    }

    /** The invisible fragment that holds the system request. */
    class AskFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onAnswer: ((Map<String, Boolean>) -> Unit)? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onAnswer?.invoke(it)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(permissions)
        }
    }
}
