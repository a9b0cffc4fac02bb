/*
 * Function1 error callback for a write. It holds the BleBridgeImpl and the WriteData of one
 * request, and on invoke casts the argument to Throwable and calls service.onWriteError with both.
 */
package app.adapter;

import com.melberix.creativestore.jsbridge.bean.WriteData;
import kotlin.jvm.functions.Function1;

public final class ServiceErrorHandler implements Function1 {
    
    public final BleBridgeImpl service;
    
    public final WriteData connection;

    public ServiceErrorHandler(final BleBridgeImpl service, final WriteData connection) {
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onWriteError(connection, (Throwable) obj);
        return null;
    }
}
