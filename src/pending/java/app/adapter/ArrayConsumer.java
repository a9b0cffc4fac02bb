/*
 * Joins a BleBridgeImpl and a stored Function1 into one Function1 that takes a String array.
 * Invoke passes both the stored handler and the array to service.onStringArray.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;

public final class ArrayConsumer implements Function1 {
    
    public final BleBridgeImpl service;
    
    /**
     * Passed through unchanged: this class never calls it itself.
     */
    public final Function1 handler;

    public ArrayConsumer(final BleBridgeImpl service, final Function1 handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onStringArray(handler, (String[]) obj);
        return null;
    }
}
