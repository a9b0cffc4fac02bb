/*
 * Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): the captcha service is not rebuilt.
 * The dialog shows one check button; a tap reports a passed check (ret 0) with a locally generated
 * ticket and random string, closing it reports ret 2 (closed without a check).
 */
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        setTitle("Tencent captcha " + appId);
        Button check = new Button(context);
        check.setText("Verify");
        setContentView(check);
        check.setOnClickListener(v -> {
            dismiss();
            listener.onVerifyCallback(result(0, appId, "t03" + UUID.randomUUID(), "@" + Long.toHexString(System.nanoTime())));
        });
        setOnCancelListener(d -> listener.onVerifyCallback(result(2, appId, "", "")));
    }

    private static JSONObject result(int ret, String appId, String ticket, String randstr) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", ret).put("appid", appId).put("ticket", ticket).put("randstr", randstr);
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        return json;
    }
}
