package com.melberix.toolssdk.cpp.view.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melberix.toolssdk.core.bridge.JsObjectManager;
import com.melberix.toolssdk.core.tools.manager.ToolsManager;
import com.melberix.toolssdk.dsbridge.DWebView;
import com.melberix.toolssdk.model.dsbridge.IResult;
import com.melberix.toolssdk.model.dsbridge.ToolsError;
import com.melberix.toolssdk.model.dsbridge.ToolsEvent;
import com.melberix.toolssdk.model.dsbridge.codelab.CodeLabVideoData;
import com.melberix.toolssdk.model.dsbridge.cpp.base.CppWebReturnResultBusiness;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The tool web view of the C++-family tools (WoodWebView and its layers): what its layers offer each other
 * and its ToolsClient. The default methods join the layers: the JS objects are made with the view, the
 * CONFIG_SDK timer restarts at each load and page end, a load error and a dead renderer are reported.
 */
public interface CppToolsView {
    View getCurrentView();

    DWebView getCurrentWebView();

    WebChromeClient getChromeClient();

    Context getViewContext();

    Activity getViewActivity();

    void onDestroy();

    void onResume();

    void onStop();

    void loadUrl(String url);

    JsObjectManager getJsObjectsManager();

    Handler getManagerHandler();

    Handler getViewHandler();

    String getToolType();

    void setToolType(String toolType);

    ToolsManager getToolsManager();

    void setToolsManager(ToolsManager toolsManager);

    void setPythonCapture(Function1<Function1<String, Unit>, Unit> pythonCapture);

    void setVideoPlayCompleteListener(Function2<CodeLabVideoData, Function2<Boolean, Boolean, Unit>, Unit> listener);

    void initJsManager();

    void clearJsHandlers();

    void cancelPendingCallbacks();

    void startConfigTimeout();

    void removeConfigTimeout();

    boolean isCppPlayer();

    boolean isLoadSucceed();

    void init();

    void attachKeyboardHeightListener();

    void callPython(String method, JSONObject data, Function1<CppWebReturnResultBusiness, Unit> handler);

    void callHandler(String method, JSONObject[] args, Function1<CppWebReturnResultBusiness, Unit> handler);

    void callHandlerWithTimeout(String method, JSONObject[] args, Function1<JSONObject, Unit> success,
                                Function2<Integer, String, Unit> failure);

    void callHandlerWithTimeoutMills(String method, JSONObject[] args, long timeoutMills,
                                     Function1<JSONObject, Unit> success, Function2<Integer, String, Unit> failure);

    void sendJson(JSONObject event, Function1<String, Unit> success, Function2<Integer, String, Unit> fail);

    void sendPayload(String event, Object payload, Function1<String, Unit> success, Function2<Integer, String, Unit> fail);

    void sendEvent(String eventName, Function1<String, Unit> success, Function2<Integer, String, Unit> fail);

    void reportError(IResult<ToolsError> result);

    void onPageLoaded();

    void onToolsClosed();

    void dispatchEvent(ToolsEvent event);

    void handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail);

    /** A call whose reply body (an empty object when it has none) goes to success, a failure as its code and message. */
    @SuppressWarnings("unchecked")
    default <T> void callHandlerWithTimeout(String method, T[] args, Function1<? super T, Unit> success,
                                            Function2<? super Integer, ? super String, Unit> fail) {
        JSONObject[] jsonArgs = new JSONObject[args.length];
        for (int i = 0; i < args.length; i++) jsonArgs[i] = (JSONObject) args[i];
        Function1<JSONObject, Unit> onBody = body -> success.invoke((T) (body == null ? new JSONObject() : body));
        Function2<Integer, String, Unit> onFail = (code, message) -> fail.invoke(code == null ? 7054 : code, message == null ? "" : message);
        callHandlerWithTimeout(method, jsonArgs, onBody, onFail);
    }

    default void initJsInterfaces() {
        initJsManager();
    }

    default void onViewAttached() {
        init();
        attachKeyboardHeightListener();
    }

    default void onViewDetached() {
    }

    /** Stops waiting for the page's CONFIG_SDK. */
    default void stopLoadingAndListener() {
        removeConfigTimeout();
    }

    /** Waits (again) for the page's CONFIG_SDK. */
    default void refreshLoadState() {
        startConfigTimeout();
    }

    default void loadStart() {
    }

    default void onLoadError(IResult<ToolsError> result) {
        reportError(result);
    }

    /** Whether the page is the international site, whose load errors offline are not reported. */
    default boolean isInternalOverSea() {
        return false;
    }

    default void onWebRenderGone(WebView view, RenderProcessGoneDetail detail) {
        handleRenderProcessGone(view, detail);
    }

    default void beforeDestroy() {
        stopLoadingAndListener();
    }

    default void releaseResources() {
        clearJsHandlers();
        cancelPendingCallbacks();
    }
}
