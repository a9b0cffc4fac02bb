/*
 * Kotlin Function1 adapter that lets a scan pipeline report failures to its ScanController, by
 * casting the argument to BleScanException and calling onScanError.
 */
package app.nemo.core.adapter;

import com.polidea.rxandroidble2_melberix.exceptions.BleScanException;
import kotlin.jvm.functions.Function1;

public final class ScanErrorListener implements Function1 {
    
    public final ScanController owner;

    public ScanErrorListener(final ScanController scanController) {
        owner = scanController;
    }

    @Override
    public final Object invoke(final Object error) {
        owner.onScanError((BleScanException) error);
        // Function1 must return an Object, so null is returned because nothing is produced.
        return null;
    }
}
