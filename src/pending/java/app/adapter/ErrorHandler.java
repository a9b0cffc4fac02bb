/*
 * Function1 error callback for a read. It pairs a BleBridgeImpl with the ReadData of that request,
 * and on invoke casts the argument to Throwable and calls service.onReadError.
 */
package app.adapter;

import com.melberix.creativestore.jsbridge.bean.ReadData;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1 {
    
    public final BleBridgeImpl service;
    
    public final ReadData device;

    public ErrorHandler(final BleBridgeImpl service, final ReadData device) {
        this.service = service;
        this.device = device;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onReadError(device, (Throwable) obj);
        return null;
    }
}
