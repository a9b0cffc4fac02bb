/*
 * Installs itself as the default uncaught-exception handler, logs a debug line when a crash
 * message names the SDK package, then passes every crash to the handler that was installed before
 * init.
 */
package cn.melberix.android.account.exception;

import android.content.Context;

import cn.melberix.android.account.MelbeRixAccount;
import cn.melberix.android.account.util.LogUtils;

/**
 * 用来捕捉App崩溃，随后交给原有的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

  private static CrashHandler instance;

  private Context mContext;

  public static CrashHandler getInstance() {
    return instance = new CrashHandler();

  }

  public void init(Context context) {
    mContext = context;
    // The previous handler must be saved before the replacement below, or crashes could no longer
    // be passed on to it.
    mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override public void uncaughtException(Thread t, Throwable e) {

    // 异常信息涉及本SDK的包名
    String message = e.getLocalizedMessage();
    if (message != null && message.contains(MelbeRixAccount.class.getPackage().getName())) {
      LogUtils.d("catch");
    }

    mUncaughtExceptionHandler.uncaughtException(t, e);
  }
}
