/*
 * Forwards each scan result it is invoked with to service.onScanResult, after casting the untyped
 * argument to the library's ScanResult type.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;

public final class ScanResultHandler implements Function1 {
    
    public final BleBridgeImpl service;

    public ScanResultHandler(final BleBridgeImpl service) {
        this.service = service;
    }

    @Override
    public final Object invoke(final Object obj) {
        service.onScanResult((com.polidea.rxandroidble2_melberix.scan.ScanResult) obj);
        return null;
    }
}
