/*
 * Callback that receives one EventRecord; BarcodeDetector keeps an instance as its listener.
 */
package app.barcode;

public interface ResultCallback {
   void onResult(EventRecord result);
}
