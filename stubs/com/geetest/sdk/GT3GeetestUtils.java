/*
 * Stand-in for the Geetest GT3 SDK (com.geetest.sdk): the captcha service is not rebuilt.
 * startCustomFlow asks the caller to register (onButtonClick); getGeetest shows a dialog with one
 * check button, whose tap reports a passed check (onDialogResult) for the registered challenge with
 * a locally generated validate value. The success and failed dialogs show the outcome on the same
 * dialog.
 */
package com.geetest.sdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private final Context context;
    private GT3ConfigBean config;
    private Dialog dialog;
    private Button check;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        config.listener.onButtonClick();
    }

    public void getGeetest() {
        config.listener.onApi1Result(String.valueOf(config.api1Json));
        dialog = new Dialog(context);
        dialog.setTitle("Geetest captcha");
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        check = new Button(context);
        check.setText("Verify");
        check.setOnClickListener(v -> {
            check.setEnabled(false);
            JSONObject result = new JSONObject();
            try {
                String validate = UUID.randomUUID().toString().replace("-", "");
                result.put("geetest_challenge", config.api1Json.optString("challenge"))
                        .put("geetest_validate", validate)
                        .put("geetest_seccode", validate + "|jordan");
            } catch (JSONException ignored) {
                // keys and values are plain strings
            }
            config.listener.onDialogResult(result.toString());
        });
        dialog.setContentView(check);
        dialog.setOnCancelListener(d -> config.listener.onClosed(1));
        dialog.show();
        config.listener.onDialogReady("{}");
    }

    public void showSuccessDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showFailedDialog() {
        if (dialog == null) {
            config.listener.onFailed(new GT3ErrorBean("_01", "register failed"));
            return;
        }
        check.setText("Failed, try again");
        check.setEnabled(true);
    }

    public void changeDialogLayout() {
    }

    public void destory() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
