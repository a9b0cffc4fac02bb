/* Stand-in for DSBridge (wendu.dsbridge, not served on Maven Central): a JavaScript bridge on the system
 * android.webkit.WebView. The X5 flavour (X5DWebView) and the project's own DWebView classes run on this one.
 *
 * What the page sees (the dsbridge.js side):
 * - page to native: window._dsbridge.call("ns.method", '{"data": arg, "_dscbstub": "cbName"}') returns
 *   '{"code": 0, "data": result}' (code -1 when there is no such method). A method registered with
 *   addJavascriptObject(object, "ns") is found by name among the object's @JavascriptInterface methods:
 *   method(Object arg) answers at once; method(Object arg, Handler handler), where Handler is any interface
 *   with complete()/complete(value) (and setProgressData(value)), answers later through window[cbName](value),
 *   which is deleted after the completing answer.
 * - native to page: callHandler(name, args) runs window._handleMessageFromNative({method, callbackId, data})
 *   with data the JSON text of the argument array; the page answers through _dsb.returnValue({id, data,
 *   complete}). Calls made before the page has called _dsb.dsinit wait and go out in order when it does. */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Map<Integer, ValueCallback<Object>> returnHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Scripts waiting for the page's dsinit; null once the page is ready. */
    private List<String> waitingCalls = new ArrayList<>();
    private int lastCallId;

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Entry(), "_dsbridge");
        javascriptObjects.put("_dsb", new InnerJavascriptApi());
    }

    /** Registers the @JavascriptInterface methods of object under namespace (null or "" = no prefix). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) return;
        synchronized (javascriptObjects) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        synchronized (javascriptObjects) {
            javascriptObjects.remove(namespace == null ? "" : namespace);
        }
    }

    /** Calls the page's handler name with args, without waiting for its answer. */
    public void callHandler(String method, Object[] args) {
        callJavascript(method, args, null);
    }

    /** Calls the page's handler name with args; onReturn gets its answer (a JSONObject, JSONArray, String, Number, Boolean or null). */
    protected void callJavascript(String method, Object[] args, ValueCallback<Object> onReturn) {
        JSONArray argList = new JSONArray();
        if (args != null) {
            for (Object arg : args) argList.put(JSONObject.wrap(arg));
        }
        JSONObject call = new JSONObject();
        String script;
        synchronized (this) {
            int id = ++lastCallId;
            if (onReturn != null) returnHandlers.put(id, onReturn);
            try {
                call.put("method", method).put("callbackId", id).put("data", argList.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            script = "window._handleMessageFromNative(" + call + ")";
            if (waitingCalls != null) {
                waitingCalls.add(script);
                return;
            }
        }
        runScript(script);
    }

    /** A new page has its own script state: calls wait again for its dsinit. */
    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            synchronized (this) {
                waitingCalls = new ArrayList<>();
            }
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        synchronized (this) {
            waitingCalls = new ArrayList<>();
        }
        super.reload();
    }

    private void runScript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private Object javascriptObject(String namespace) {
        synchronized (javascriptObjects) {
            return javascriptObjects.get(namespace);
        }
    }

    private static Method findMethod(Object target, String name, boolean async) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
            Class<?>[] p = m.getParameterTypes();
            if (async ? p.length == 2 && p[1].isInterface() : p.length == 1) return m;
        }
        return null;
    }

    /** The handler an asynchronous method answers through, built for whatever interface it declares. */
    private Object answerHandler(Class<?> type, String callbackName) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == a[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "answer to " + callbackName;
                case "setProgressData":
                    answerPage(callbackName, a[0], false);
                    return null;
                default:
                    answerPage(callbackName, a == null || a.length == 0 ? null : a[0], true);
                    return null;
            }
        });
    }

    private void answerPage(String callbackName, Object value, boolean complete) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0).put("data", JSONObject.wrap(value));
        } catch (JSONException ignored) {
        }
        String script = "try{window." + callbackName + "(" + answer + ".data);"
                + (complete ? "delete window." + callbackName + ";" : "") + "}catch(e){}";
        runScript(script);
    }

    /** The object the page reaches as window._dsbridge. */
    public class Entry {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                int dot = methodName.lastIndexOf('.');
                Object target = javascriptObject(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                Object data = args.isNull("data") ? null : args.opt("data");
                String callbackName = args.optString("_dscbstub", null);
                if (target == null) return result.toString();
                Method method = callbackName == null ? null : findMethod(target, name, true);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(target, data, answerHandler(method.getParameterTypes()[1], callbackName));
                    result.put("code", 0);
                    return result.toString();
                }
                method = findMethod(target, name, false);
                if (method == null) return result.toString();
                method.setAccessible(true);
                Object value = method.invoke(target, data);
                result.put("code", 0).put("data", JSONObject.wrap(value));
            } catch (Exception e) {
                android.util.Log.e("DWebView", "call " + methodName + " failed", e);
            }
            return result.toString();
        }
    }

    /** The bridge's own namespace "_dsb": the page's answers and its readiness. */
    public class InnerJavascriptApi {
        @JavascriptInterface
        public void returnValue(Object arg) {
            if (!(arg instanceof JSONObject)) return;
            JSONObject answer = (JSONObject) arg;
            int id = answer.optInt("id");
            boolean complete = answer.optBoolean("complete", true);
            ValueCallback<Object> handler;
            synchronized (DWebView.this) {
                handler = complete ? returnHandlers.remove(id) : returnHandlers.get(id);
            }
            if (handler == null) return;
            Object value = answer.isNull("data") ? null : answer.opt("data");
            mainHandler.post(() -> handler.onReceiveValue(value));
        }

        @JavascriptInterface
        public void dsinit(Object arg) {
            List<String> calls;
            synchronized (DWebView.this) {
                calls = waitingCalls;
                waitingCalls = null;
            }
            if (calls != null) {
                for (String script : calls) runScript(script);
            }
        }
    }
}
