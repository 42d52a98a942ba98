/*
 * Bridges capture events to a future completer: cancellation and failure complete it with a
 * CaptureRequestException, and a finished capture completes it with null.
 */
package app.dispatch;

import app.ui.PaymentEnumNames;

import i4.FutureAdapter;

public final class CaptureCancelCallback extends e0.CaptureCallback {
    public final FutureAdapter.Completer completer;

    public CaptureCancelCallback(FutureAdapter.Completer completer2) {
        this.completer = completer2;
    }

    @Override
    public final void onCaptureCancelled() {
        this.completer.setException(new b0.CaptureRequestException("Capture request is cancelled because camera is closed", (Throwable) null));
    }

    @Override
    public final void onCaptureFailed(e0.CaptureFailure captureFailure) {
        // The failure reason is turned into readable text by PaymentEnumNames.errorName before
        // being added to the message.
        this.completer.setException(new b0.CaptureRequestException("Capture request failed with reason ".concat(PaymentEnumNames.errorName(captureFailure.reason)), (Throwable) null));
    }

    @Override
    public final void onCaptureCompleted(e0.CaptureResult captureResult) {
        // The result itself is dropped; the future only signals that the capture completed.
        this.completer.set(null);
    }
}
