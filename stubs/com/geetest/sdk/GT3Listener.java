/* Stand-in for the Geetest GT3 SDK (com.geetest.sdk): the callbacks of the captcha flow. */
package com.geetest.sdk;

public abstract class GT3Listener {
    public abstract void onApi1Result(String result);

    public abstract void onApi2Result(String result);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean error);

    public abstract void onDialogResult(String result);

    public abstract void onDialogReady(String result);

    public abstract void onClosed(int num);

    public abstract void onStatistics(String result);

    public abstract void onButtonClick();
}
