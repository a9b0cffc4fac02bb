/*
 * Turns a one-argument action into a Function0: calling it with no arguments passes the stored
 * action to the static BleBridgeImpl.access$6700.
 */
package app.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NoArgInvoker implements Function0 {
    
    public final Function1 action;

    public NoArgInvoker(final Function1 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        BleBridgeImpl.access$6700(action);
        return null;
    }
}
