/*
 * Stateless Function1 shared through INSTANCE, whose private constructor blocks other instances.
 * Invoke passes its Throwable argument to the static BleBridgeImpl.access$6900.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;

public final class ThrowableLogger implements Function1 {
    
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    @Override
    public final Object invoke(final Object obj) {
        BleBridgeImpl.access$6900((Throwable) obj);
        return null;
    }
}
