/*
 * Adapts a controller's Function1 reply for writes: whatever value arrives, it answers the
 * CompletionCallback with a SUCCESS_CODE IResult2 JSON carrying null data.
 */
package app.jsbridge.handler;

import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.melberix.creativestore.jsbridge.bean.IResult2;

import app.nemo.util.GsonHelper;

import kotlin.jvm.functions.Function1;

public final class WriteCallback implements Function1 {
  public final CompletionCallback callback;

  public WriteCallback(CompletionCallback callback) {
    this.callback = callback;
  }

  @Override public final Object invoke(Object it) {
    String str = (String)it;
    // With a null callback the call does nothing and still returns null.
    if (callback != null) {
      callback.complete(GsonHelper.getInstance()
          .toJson2(new IResult2<>(BluetoothBridge.SUCCESS_CODE, null)));
    }
    return null;
  }
}
