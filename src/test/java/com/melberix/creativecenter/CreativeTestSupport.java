package com.melberix.creativecenter;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.melberix.android.sketch.utils.UiUtils;
import cn.melberix.nctcontest.NctApplication;
import com.melberix.creativecenter.download.BaseMaterialDownloadManager;
import com.melberix.creativestore.dsbridge.DWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the block editor's tests share: the host's start-up (local server, then the app's start-up
 * after consent, which inits the editor) and a stand-in for the workspace page that
 * answers the bridge as workspace.html does.
 */
public final class CreativeTestSupport {
    public static String server;

    private CreativeTestSupport() {
    }

    public static Application start() throws Exception {
        server = LocalServer.start();
        RecordingWebView.SCRIPTS.clear();
        // the editors' double-tap guard outlives a test, while the test clock starts over
        Field lastClick = UiUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // so does a base-material download under way when an earlier test ended, while each test's files start empty
        Field download = BaseMaterialDownloadManager.class.getDeclaredField("currentTask");
        download.setAccessible(true);
        download.set(BaseMaterialDownloadManager.getInstance(), null);
        Application app = RuntimeEnvironment.getApplication();
        ((NctApplication) app).initThirdPartyLibrary();
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** A finger's tap on the middle of the view as the page shows it: whatever lies on top there gets it. */
    public static void tap(Activity page, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Keeps every script the native side runs in a web view, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        public static final List<String> SCRIPTS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * The workspace page as the tests play it, answering as workspace.html does: it calls the
     * native bridge the way dsbridge.js does, keeps the loaded work and each entity's blocks, and
     * answers the native messages.
     */
    public static class Page {
        private final Object entry;
        private final Method call;
        private int seen;
        private int callbacks;
        private final List<Runnable> later = new ArrayList<>();
        public final List<String> received = new ArrayList<>();
        public JSONObject bcm;
        public final Map<String, String> blocks = new HashMap<>();
        public boolean running;

        private final DWebView webView;
        private String loaded;

        public Page(DWebView webView) throws Exception {
            this.webView = webView;
            this.entry = shadowOf(webView).getJavascriptInterface("_dsbridge");
            this.call = entry.getClass().getMethod("call", String.class, String.class);
            ready();
        }

        /** A page that has (again) been loaded tells the bridge it is ready, as dsbridge.js does. */
        private void ready() throws Exception {
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(loaded)) {
                loaded = url;
                call("_dsb.dsinit", null);
            }
        }

        /** page to native: window._dsbridge.call(method, {data}) */
        public String call(String method, Object data) throws Exception {
            JSONObject args = new JSONObject().put("data", data == null ? JSONObject.NULL : data);
            String answer = (String) call.invoke(entry, method, args.toString());
            idle();
            return answer;
        }

        /** The page's message to native, as its postMessageSyn({type, payload}). */
        public String post(String type, JSONObject payload) throws Exception {
            return call("postMessageSyn", new JSONObject().put("type", type).put("payload", payload == null ? new JSONObject() : payload));
        }

        /**
         * The page's message that waits for an answer, as its postMessageAsyn({type, payload}, cb);
         * gives the name of the answer function.
         */
        public String postAsync(String type, JSONObject payload) throws Exception {
            return callAsync("postMessageAsyn", new JSONObject().put("type", type).put("payload", payload));
        }

        /** An asynchronous native call, as dsBridge.call(method, data, cb); gives the answer function's name. */
        public String callAsync(String method, Object data) throws Exception {
            String name = "dscb" + (++callbacks);
            JSONObject args = new JSONObject().put("data", data).put("_dscbstub", name);
            call.invoke(entry, method, args.toString());
            idle();
            return name;
        }

        /** What native answered through the page's answer function, or null. */
        public String answerTo(String name) {
            String prefix = "try{window." + name + "(";
            for (String script : RecordingWebView.SCRIPTS) {
                if (script.startsWith(prefix)) {
                    String answer = script.substring(prefix.length(), script.indexOf(".data);", prefix.length()));
                    try {
                        return String.valueOf(new JSONObject(answer).opt("data"));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }

        /** A block put into an entity, told to native as the page's undo stack changing. */
        public void addBlock(String entityId, String blockType) throws Exception {
            blocks.put(entityId, blocks.getOrDefault(entityId, "<xml>").replace("</xml>", "") + "<block type=\"" + blockType + "\"/></xml>");
            post("UPDATE_UNDO_STACK", new JSONObject().put("can_undo", true).put("can_redo", false));
        }

        private Object answer(String type, String data) throws Exception {
            switch (type) {
                case "LOAD_BCM":
                    bcm = new JSONObject(data);
                    later.add(() -> {
                        try {
                            post("LOAD_BCM_DONE", null);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return true;
                case "HAS_EVENT_BLOCKS":
                    return blocks.values().stream().anyMatch(x -> x.contains("\"when_"));
                case "REQUEST_ALL_SAVE_DATA":
                    int count = blocks.values().stream().mapToInt(x -> x.split("<block ").length - 1).sum();
                    return new JSONObject().put("block_count", count).put("block_count_visible_only", count)
                            .put("xml", new JSONObject(blocks)).put("variable_dict", new JSONObject());
                case "SCREEN_SHOT_THEATRE":
                    return "data:image/png;base64,iVBORw0KGgo=";
                case "SET_RUN_STATE":
                    running = "true".equals(data);
                    return null;
                case "RESET_ALL_STATE":
                    return true;
                default:
                    return null;
            }
        }

        /** Keeps answering until the condition holds, for native work done on other threads. */
        public void serveUntil(BooleanSupplier done) throws Exception {
            for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
                serve();
                Thread.sleep(20);
            }
            serve();
            if (!done.getAsBoolean()) {
                throw new AssertionError("the editor did not answer in time");
            }
        }

        /** Answers what native sent since the last time, until nothing new comes. */
        public void serve() throws Exception {
            idle();
            ready();
            while (seen < RecordingWebView.SCRIPTS.size() || !later.isEmpty()) {
                if (seen == RecordingWebView.SCRIPTS.size()) {
                    later.remove(0).run();
                    continue;
                }
                String script = RecordingWebView.SCRIPTS.get(seen++);
                String prefix = "window._handleMessageFromNative(";
                if (!script.startsWith(prefix)) {
                    continue;
                }
                JSONObject msg = new JSONObject(script.substring(prefix.length(), script.length() - 1));
                JSONArray args = new JSONArray(msg.getString("data"));
                String type = args.optString(0);
                received.add(type);
                Object value = answer(type, args.length() > 1 ? args.optString(1) : null);
                call("_dsb.returnValue", new JSONObject().put("id", msg.getInt("callbackId"))
                        .put("data", value == null ? JSONObject.NULL : value).put("complete", true));
            }
        }
    }
}
