package app.barcode2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

/**
 * Receives the scanner's result for one frame and hands the first readable code of a requested
 * format to the analyzer's result callback, as (raw value, format). The format is the scanner's
 * format number as text, the same numbers the analyzer asks for (256 QR code, 4096 Aztec).
 */
public final class BarcodeResultHandler implements OnSuccessListener<List<Barcode>> {
    public final BarcodeAnalyzer analyzer;

    public BarcodeResultHandler(BarcodeAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public final void onSuccess(List<Barcode> barcodes) {
        for (Barcode barcode : barcodes) {
            String rawValue = barcode.getRawValue();
            // Codes with no readable value, or of a format that was not asked for, are skipped.
            if (rawValue != null && analyzer.formats.contains(barcode.getFormat())) {
                analyzer.resultCallback.invoke(rawValue, String.valueOf(barcode.getFormat()));
                return;
            }
        }
    }
}
