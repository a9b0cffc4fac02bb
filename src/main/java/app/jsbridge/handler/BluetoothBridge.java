/*
 * Turns Bluetooth requests from page script into calls on a JsBridgeApi controller. Each request
 * is answered through its CompletionCallback with a JSON IResult2 whose code is SUCCESS_CODE or
 * ERROR_CODE. Each method first parses the message's string form into a request bean. Disconnect,
 * notifications, permission state, RSSI and stop-discover reply before returning. Connect,
 * discover, read and write instead hand the controller a Function1 that replies when the
 * controller invokes it, so with a null controller those four never complete their callback.
 */
package app.jsbridge.handler;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.jsbridge.bean.ConnectData;
import com.melberix.creativestore.jsbridge.bean.ConnectReturnData;
import com.melberix.creativestore.jsbridge.bean.DiscoverData;
import com.melberix.creativestore.jsbridge.bean.IResult2;
import com.melberix.creativestore.jsbridge.bean.NotificationsData;
import com.melberix.creativestore.jsbridge.bean.ReadData;
import com.melberix.creativestore.jsbridge.bean.WriteData;

import app.jsbridge.api.JsBridgeApi;
import app.nemo.util.GsonHelper;

import kotlin.jvm.functions.Function1;

public class BluetoothBridge {
  public static String TYPE_BLUETOOTH = "bluetooth";
  public static int SUCCESS_CODE = 2000;
  public static int ERROR_CODE = 1000;

  /**
   * Optional: every method checks it for null before use, and the immediate-reply methods still
   * answer with default data when it is null.
   */
  private JsBridgeApi controller;

  public BluetoothBridge(JsBridgeApi controller) {
    this.controller = controller;
  }

  /**
   * The reply is deferred: onCallback runs only when the controller calls it, and it always
   * reports SUCCESS_CODE with the received String[] wrapped in ConnectReturnData.
   */
  @JavascriptInterface public void connect(final Object msg, final CompletionCallback<String> callback) {
    ConnectData data = GsonHelper.getInstance().fromJson(msg.toString(), ConnectData.class);
    Function1 onCallback = new Function1<String[], Object>() {
      @Override public Object invoke(String[] result) {
        callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE,
            new ConnectReturnData(result))));
        return null;
      }
    };
    if (controller != null) {
      controller.requestPermissions(data, onCallback);
    }
  }

  /**
   * Replies with SUCCESS_CODE and null data right after handing the request to the controller,
   * without waiting for any disconnect result.
   */
  @JavascriptInterface public void disconnect(Object msg, CompletionCallback<String> callback) {
    ConnectData data = GsonHelper.getInstance().fromJson(msg.toString(), ConnectData.class);
    if (controller != null) {
      controller.handleRequest(data);
    }

    // 返回
    callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE, null)));
  }

  @JavascriptInterface public void discover(Object msg, final CompletionCallback<String> callback) {
    DiscoverData data = GsonHelper.getInstance().fromJson(msg.toString(), DiscoverData.class);
    Function1 onCallback = new Function1<String,Object>() {
      // A null or empty message means success; anything else is an error whose text becomes the
      // data. For example, "denied" gives code 1000 with data "denied", while "" gives 2000 with
      // data "".
      @Override public Object invoke(String errorMessage) {
        int code = ERROR_CODE;
        if (TextUtils.isEmpty(errorMessage)) {
          code = SUCCESS_CODE;
        }
        callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(code, errorMessage)));
        return null;
      }
    };
    if (controller != null) {
      controller.requestLocation(data, onCallback);
    }
  }

  @JavascriptInterface public void enableNotifications(Object msg, final CompletionCallback<String> callback) {
    NotificationsData data = GsonHelper.getInstance().fromJson(msg.toString(), NotificationsData.class);
    if (controller != null) {
      controller.sendEvent(data);
    }
    callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE, null)));
  }

  @JavascriptInterface public void getPermissionState(Object msg, final CompletionCallback<String> callback) {
    // The incoming message is not read; 5 is the value reported when there is no controller.
    int state = 5;
    if (controller != null) {
      state = controller.getState();
    }
    callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE, state)));
  }

  @JavascriptInterface public void read(Object msg, final CompletionCallback<String> callback) {
    ReadData data = GsonHelper.getInstance().fromJson(msg.toString(), ReadData.class);
    // ReadCallback completes the callback later with the String the controller passes back.
    Function1 onCallback = new ReadCallback(callback);
    if (controller != null) {
      controller.callNative(data, onCallback);
    }
  }

  @JavascriptInterface public void readRssi(Object msg, final CompletionCallback<String> callback) {
    ConnectData data = GsonHelper.getInstance().fromJson(msg.toString(), ConnectData.class);
    // Reports 0 with SUCCESS_CODE when there is no controller.
    int rssi = 0;
    if (controller != null) {
      rssi = controller.getCode(data);
    }
    callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE, rssi)));
  }

  @JavascriptInterface public void stopDiscover(Object msg, CompletionCallback<String> callback) {
    if (controller != null) {
      controller.release();
    }
    callback.complete(GsonHelper.getInstance().toJson2(new IResult2<>(SUCCESS_CODE, null)));
  }

  @JavascriptInterface public void write(Object msg, CompletionCallback<String> callback) {
    WriteData data = GsonHelper.getInstance().fromJson(msg.toString(), WriteData.class);
    // WriteCallback answers SUCCESS_CODE with null data whatever value the controller passes.
    Function1 onCallback = new WriteCallback(callback);
    if (controller != null) {
      controller.callWeb(data, onCallback);
    }
  }
}
