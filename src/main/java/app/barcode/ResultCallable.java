package app.barcode;

import java.util.concurrent.Callable;

import common.Providers;

/**
 * Callable that resolves the detector's module name through the default provider.
 */
public final class ResultCallable implements Callable {
    public final BarcodeDetector owner;

    public ResultCallable(BarcodeDetector detector) {
        this.owner = detector;
    }

    @Override
    public final Object call() {
        BarcodeDetector detector = this.owner;
        return Providers.DEFAULT.resolve(detector.moduleName);
    }
}
