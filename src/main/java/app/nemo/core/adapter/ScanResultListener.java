/*
 * Wraps a ScanController as a Kotlin Function1, so each scan result it is invoked with is cast to
 * the library's ScanResult and passed to onScanResult.
 */
package app.nemo.core.adapter;

import kotlin.jvm.functions.Function1;

public final class ScanResultListener implements Function1 {
    
    public final ScanController owner;

    public ScanResultListener(final ScanController scanController) {
        owner = scanController;
    }

    @Override
    public final Object invoke(final Object obj) {
        owner.onScanResult((com.polidea.rxandroidble2_melberix.scan.ScanResult) obj);
        return null;
    }
}
