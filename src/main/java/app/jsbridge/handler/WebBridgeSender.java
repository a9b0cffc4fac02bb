/*
 * Sends native events to the page through a DWebView held by a weak reference, so the sender does
 * not keep the view alive. The four send methods serialise a bean with GsonHelper, parse it into a
 * JSONObject and call a named page handler with it. postMessage and postMessageInternal instead
 * pass a handler name and a raw string through a fixed page function. Nothing reaches the page
 * before setView.
 */
package app.jsbridge.handler;

import android.webkit.WebView;

import app.nemo.util.GsonHelper;
import app.nemo.util.NemoLogger;
import app.webbridge.events.BridgeEvents;

import com.melberix.creativestore.dsbridge.DWebView;
import com.melberix.creativestore.dsbridge.OnReturnValue;
import com.melberix.creativestore.jsbridge.bean.ConnectData;
import com.melberix.creativestore.jsbridge.bean.NotificationReturnData;
import com.melberix.creativestore.jsbridge.bean.PeripheralReturnData;
import com.melberix.creativestore.jsbridge.bean.StateReturnData;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web 事件派发器，将 native 事件发给jsBridge
 */

public class WebBridgeSender {

    private WeakReference<DWebView> viewRef;

    private void invokeJs(String method, Object args) {
        DWebView view = getView();
        // No view, because setView was not called or the WebView was collected, means the event is
        // dropped, not queued.
        if (view == null) {
            return;
        }
        view.callHandler(method, new Object[]{args});
    }

    private boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }

    private DWebView getView() {
        return isViewAlive() ? viewRef.get() : null;
    }

    public void sendDisconnect(ConnectData data) {
        try {
            // A parse failure is only printed, so that event never reaches the page.
            invokeJs(BridgeEvents.disconnect, new JSONObject(GsonHelper.getInstance().toJson2(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setView(DWebView view) {
        viewRef = new WeakReference<>(view);
    }

    public void sendNotification(NotificationReturnData data) {
        try {
            invokeJs(BridgeEvents.notification, new JSONObject(GsonHelper.getInstance().toJson2(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendPeripheral(PeripheralReturnData data) {
        try {
            invokeJs(BridgeEvents.peripheral, new JSONObject(GsonHelper.getInstance().toJson2(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendPermissionState(StateReturnData data) {
        try {
            invokeJs(BridgeEvents.permissionState, new JSONObject(GsonHelper.getInstance().toJson2(data)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the view's own message queue; with no view the runnable is dropped.
     */
    public void postDelayed(Runnable runnable, int delayMillis) {
        WebView view = getView();
        if (view == null) {
            return;
        }
        view.postDelayed(runnable, delayMillis);
    }

    public void postMessage(String type, String result) {
        postMessageInternal(type, result, true, null);
    }

    public <T> void postMessageInternal(String handlerName, String data, boolean isSync, OnReturnValue<T> callback) {
        // Logged before the view check, so dropped messages still show in the log.
        NemoLogger.logDebugTagged("nemolog   postMsg", isSync + " " + handlerName + "\n" + data);
        DWebView view = getView();
        if (view == null) {
            return;
        }
        // isSync only picks the page function, postMessage or postMessageAsyn; handlerName and
        // data travel as a two-element array.
        view.callHandler(isSync ? "postMessage" : "postMessageAsyn", new String[]{handlerName, data}, callback);
    }
}
