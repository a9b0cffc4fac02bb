/*
 * Adapts a controller's Function1 reply into a CompletionCallback answer: the value it receives
 * must be a String and is sent back as the data of a SUCCESS_CODE IResult2 JSON.
 */
package app.jsbridge.handler;

import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.jsbridge.bean.IResult2;

import app.nemo.util.GsonHelper;

import kotlin.jvm.functions.Function1;

public final class ReadCallback implements Function1 {
  public final CompletionCallback callback;

  public ReadCallback(CompletionCallback callback) {
    this.callback = callback;
  }

  @Override public final Object invoke(Object it) {
    // A non-String argument throws ClassCastException here, while null passes through as null
    // data.
    String value = (String)it;
    String content = GsonHelper.getInstance().toJson2(new IResult2<>(BluetoothBridge.SUCCESS_CODE, value));
    callback.complete(content);
    return null;
  }
}
