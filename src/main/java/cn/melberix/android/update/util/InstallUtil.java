/*
 * Turns a downloaded APK path into a content URI from the app's file provider, and opens it with
 * the system package installer, granting read access to that URI.
 */
package cn.melberix.android.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the downloaded APK to the system installer through the SDK's file provider.
 */
public class InstallUtil {
    public static final String AUTHORITY_SUFFIX = ".update.fileprovider";

    public static void install(Context context, String apkPath) {
        // The authority is the package name plus AUTHORITY_SUFFIX, so it must match the provider
        // declared for this app, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
