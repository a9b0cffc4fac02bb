/*
 * Kotlin Function1 adapter that forwards BLE client state changes to ScanController.onBleState.
 * The untyped argument is cast to RxBleClient.State, so any other type fails with
 * ClassCastException.
 */
package app.nemo.core.adapter;

import com.polidea.rxandroidble2_melberix.RxBleClient;
import kotlin.jvm.functions.Function1;

public final class StateChangeHandler implements Function1 {
    
    public final ScanController owner;

    public StateChangeHandler(final ScanController owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object state) {
        owner.onBleState((RxBleClient.State) state);
        return null;
    }
}
