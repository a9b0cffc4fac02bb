/*
 * Function1 that takes a byte array and passes it, with its stored action, to the static
 * BleBridgeImpl.access$6200. No bridge instance is held.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;

public final class ByteArrayConsumer implements Function1 {
    
    public final Function1 action;

    public ByteArrayConsumer(final Function1 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(final Object obj) {
        BleBridgeImpl.access$6200(action, (byte[]) obj);
        return null;
    }
}
