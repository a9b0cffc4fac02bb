/*
 * Gates ContentResolver delete, insert, query and update calls behind the privacy check, one
 * overload per ContentResolver signature. Each call writes a file log line whose target is masked
 * by uriToLog. It then either forwards to the given resolver or returns a refusal value: -1 for
 * delete and update, null for insert and query. A null resolver yields null through the safe call.
 * For delete and update this lets callers tell a refusal from a missing resolver, but for insert
 * and query they cannot. @JvmStatic lets Java callers reach each overload as a static method.
 */
package cn.melberix.nctcontest.privacy

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal

import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.yl.lib.sentry.hook.PrivacySentry as SentryHook
import com.yl.lib.sentry.hook.util.PrivacyProxyUtil.Util as SentryLog

/**
 * Each Proxy method mirrors a ContentResolver call. It always logs first, then forwards only when
 * SentryHook.Privacy.hasShowPrivacy() returns true.
 */
@Keep
class PrivacyProxyResolver {
    /**
     *  代理方法以及说明（非必需）
     */
    @Keep
    object Proxy {

        /**
         * A refusal returns -1 rather than 0, so it is distinguishable from a delete that matched
         * no rows.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun delete(mResolver: ContentResolver?, url: Uri, where: String?, selectionArgs: Array<String>?): Int? {
            SentryLog.doFilePrinter("delete", "删除服务: ${uriToLog(url)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.delete(url, where, selectionArgs) else -1
        }

        /**
         * A refusal returns null, just as a missing resolver or a failed insert would.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun insert(mResolver: ContentResolver?, url: Uri, values: ContentValues?): Uri? {
            SentryLog.doFilePrinter("insert", "增加服务: ${uriToLog(url)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.insert(url, values) else null
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        fun query(mResolver: ContentResolver?,uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
            SentryLog.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")

            return if (SentryHook.Privacy.hasShowPrivacy()) {
                mResolver?.query(uri, projection, selection, selectionArgs, sortOrder)
            } else {
                null
            }
        }

        /**
         * Uses the same -1 refusal as delete; the argument order, values before selection, matches
         * ContentResolver.update.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun update(mResolver: ContentResolver?,uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int? {
            SentryLog.doFilePrinter("update", "更新服务: ${uriToLog(uri)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.update(uri, values, selection, selectionArgs) else -1

        }

        private fun uriToLog(uri:Uri?):String {
            return when{
                uri == null -> ""
                uri.toString().contains("contact") -> "联系人"
                uri.toString().contains("calendar") -> "日历"
                uri.toString().contains("calls") -> "通话"
                uri.toString().contains("sms") -> "短信"
                else -> uri.toString()
            }
        }

        /**
         * This Bundle-extras overload needs API 30, so callers must check the SDK level before
         * calling it.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun insert(mResolver: ContentResolver?,uri: Uri, values: ContentValues?, extras: Bundle?): Uri? {
            SentryLog.doFilePrinter("insert", "增加服务: ${uriToLog(uri)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.insert(uri, values, extras) else null
        }

        /**
         * The CancellationSignal is only forwarded; on refusal it is neither used nor cancelled.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun query(mResolver: ContentResolver?, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?, cancellationSignal: CancellationSignal?): Cursor? {
            SentryLog.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")

            return if (SentryHook.Privacy.hasShowPrivacy()) {
                mResolver?.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
            } else {
                null
            }
        }

        /**
         * This is the API 30 delete variant, where selection travels inside extras; a refusal
         * still returns -1.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun delete(mResolver: ContentResolver?,uri: Uri, extras: Bundle?): Int? {
            SentryLog.doFilePrinter("delete", "删除服务: ${uriToLog(uri)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.delete(uri, extras) else -1
        }

        /**
         * This is the API 30 update variant, with selection carried in extras; a refusal returns
         * -1 as the older update does.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun update(mResolver: ContentResolver?,uri: Uri, values: ContentValues?, extras: Bundle?): Int? {
            SentryLog.doFilePrinter("update", "更新服务: ${uriToLog(uri)}")
            return if (SentryHook.Privacy.hasShowPrivacy()) mResolver?.update(uri, values, extras) else -1
        }

        /**
         * This overload needs API 26; queryArgs carries selection and sort options instead of
         * separate string parameters.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JvmStatic

        @SuppressLint("MissingPermission")
        fun query(mResolver: ContentResolver?,uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor? {
            SentryLog.doFilePrinter("query", "查询服务: ${uriToLog(uri)}")

            return if (SentryHook.Privacy.hasShowPrivacy()) {
                mResolver?.query(uri, projection, queryArgs, cancellationSignal)
            } else {
                null
            }
        }


    }
}
