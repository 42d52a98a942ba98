/*
 * Runs a retry chosen by kind: kind 1 calls retry on a Retryable target, and kind 2 re-initializes
 * a recorder from its saved surface request and mode.
 */
package androidx.activity;

import capture.Retryable;
import capture.SurfaceRequest;

import recording.RecorderImpl;

public final class ActivityRetryTask implements Runnable {
   public final int kind;
   public final Object target;

   public ActivityRetryTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
      case 1:
         ((Retryable) target).retry();
         return;
      case 2:
         {
            RecorderImpl recorder = (RecorderImpl) target;
            SurfaceRequest request = recorder.pendingRequest;
            // Re-initialization needs the request saved earlier on the recorder; without one the
            // task fails with an AssertionError instead of initializing.
            if (request == null) {
               throw new AssertionError("surface request is required to retry initialization.");
            }
            recorder.initialize(request, recorder.pendingMode);
            return;
         }
      default:
         throw null;
      }
   }
}
