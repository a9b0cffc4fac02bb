/*
 * Binds a BleBridgeImpl to one NotificationsData so notification bytes can be routed through a
 * plain Function1. Invoke casts its argument to byte[] and calls service.onNotification with the
 * bound data.
 */
package app.adapter;

import com.melberix.creativestore.jsbridge.bean.NotificationsData;
import kotlin.jvm.functions.Function1;

public final class BytesHandler implements Function1 {
    
    public final BleBridgeImpl service;
    
    public final NotificationsData handler;

    public BytesHandler(final BleBridgeImpl service, final NotificationsData handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onNotification(handler, (byte[]) obj);
        return null;
    }
}
