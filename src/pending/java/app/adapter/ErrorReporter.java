/*
 * Function1 error callback for a connection attempt. It keeps the BleBridgeImpl and the
 * ConnectData it was built with, and on invoke casts the argument to Throwable and passes both to
 * service.onConnectError.
 */
package app.adapter;

import com.melberix.creativestore.jsbridge.bean.ConnectData;
import kotlin.jvm.functions.Function1;

public final class ErrorReporter implements Function1 {
    
    public final BleBridgeImpl service;
    
    public final ConnectData handler;

    public ErrorReporter(final BleBridgeImpl service, final ConnectData handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onConnectError(handler, (Throwable) obj);
        return null;
    }
}
