/*
 * Copies plain text to the system clipboard through the privacy proxy and shows a success or
 * failure toast.
 */
package cn.melberix.nctcontest.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.privacy_proxy.PrivacyProxyCall;

/**
 * 复制到剪切板工具类
 */
public class ClipboardUtils {

    /**
     * 复制简单文本到剪切板
     *
     * @param context Context
     * @param text    String
     */
    public static void copyText(final Context context, final String text) {
        copyTextWithFeedback(context, text, true);
    }

    /**
     * 复制简单文本到剪切板
     *
     * @param context  Context
     * @param text     String
     * @param feedback boolean
     */
    public static void copyTextWithFeedback(final Context context, final String text, boolean feedback) {
        // A null context returns at once, with no toast.
        if (context == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText("simple text", text);
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null here; then nothing is copied and only the failure toast
        // appears.
        if (cmb != null) {
            // The success toast is shown before the clip is actually set.
            ToastHelper.showToast(R.string.copy_success, true);
            PrivacyProxyCall.Proxy.setPrimaryClip(cmb, clip);
        } else {
            ToastHelper.showToast(R.string.copy_failed, false);
        }
    }

}
