/*
 * Function1 for scan failures. It casts its argument to BleScanException and passes it, with the
 * stored action, to the static BleBridgeImpl.access$4900; any other argument type throws
 * ClassCastException.
 */
package app.adapter;

import com.polidea.rxandroidble2_melberix.exceptions.BleScanException;
import kotlin.jvm.functions.Function1;

public final class ScanErrorForwarder implements Function1 {
    
    public final Function1 action;

    public ScanErrorForwarder(final Function1 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(final Object obj) {
        BleBridgeImpl.access$4900(action, (BleScanException) obj);
        return null;
    }
}
