package app.barcode;

/**
 * Hands one event record of a type to the detector's listener, off the calling thread.
 */
public final class LogTask implements Runnable {
    public final BarcodeDetector detector;
    public final EventRecord record;
    public final EventType type;
    public final String version;

    public LogTask(BarcodeDetector detector, EventRecord record, EventType type, String version) {
        this.detector = detector;
        this.record = record;
        this.type = type;
        this.version = version;
    }

    @Override
    public void run() {
        detector.listener.onResult(record);
    }
}
