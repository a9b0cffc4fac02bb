/*
 * Opens this app's system details page. A null context does nothing. The three other entry points
 * only forward to the same method.
 */
package cn.melberix.nctcontest.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system page where the user grants this app's permissions. */
object PermissionNavigator {
    @JvmStatic
    fun navigateToAppDetailsSettings(context: Context?) {
        context ?: return
        // The "package" URI names this app, so the page opens on its own details.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // NEW_TASK lets a non-activity context, such as the application, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openAppSettings(context: Context?) = navigateToAppDetailsSettings(context)

    @JvmStatic
    fun openPermissionSettings(context: Context?) = navigateToAppDetailsSettings(context)

    @JvmStatic
    fun showPermissionSettingsPage(context: Context?) = navigateToAppDetailsSettings(context)
}
