/*
 * Callable that returns the library version registered for the detector's module name, reading
 * moduleName at call time rather than at construction.
 */
package app.barcode;

import java.util.concurrent.Callable;

import com.google.android.gms.common.internal.LibraryVersion;

public final class ResultCallable implements Callable {
    public final BarcodeDetector owner;

    public ResultCallable(BarcodeDetector detector) {
        this.owner = detector;
    }

    @Override
    public final Object call() {
        BarcodeDetector detector = this.owner;
        return LibraryVersion.getInstance().getVersion(detector.moduleName);
    }
}
