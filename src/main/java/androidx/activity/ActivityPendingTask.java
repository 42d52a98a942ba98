/*
 * Runs one of eight deferred actions on its target, chosen by a kind code: camera session release,
 * recorder state resolution, stream-controller state steps, popup-state sync and a few direct
 * calls. Kind values above 6 reach the default branch. The recorder branch (kind 3) makes its
 * decisions under the recorder's lock and makes the resulting call only after releasing it.
 */
package androidx.activity;

import androidx.fragment.app.l0_2;

import camera2.CaptureSession;
import camera2.StateMapper;

import dropdown.PopupController;

import java.util.ArrayList;
import java.util.Set;

import recording.RecorderImpl;
import recording.Recording;
import recording.StreamInfo;

import app.codec.FrameworkNames;
import streams.StreamController;

public final class ActivityPendingTask implements Runnable {
   public final int kind;
   public final Object target;

   public ActivityPendingTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // Error code for finalizeRecording. It stays 4 only when the stream is inactive and the
      // pending recording is taken; every other path sets it to 0.
      int errorCode = 4;
      switch (kind) {
         case 0:
            n_2.a((n_2) this.target);
            return;
         case 1:
            {
               CaptureSession session = (CaptureSession) this.target;
               session.release(session);
               return;
            }
         case 2:
            ((androidx.camera.core.f_2) this.target).c();
            return;
         case 3:
            {
               RecorderImpl recorder = (RecorderImpl) this.target;
               boolean pendingFlag;
               RecorderImpl.PendingState pending;
               Recording recording;
               // The state is read and the pending fields are taken under the recorder's lock; the
               // apply or finalize call below runs after the lock is released.
               synchronized (recorder.lock) {
                  int ordinal = recorder.state.ordinal();
                  pendingFlag = true;
                  pending = null;
                  resolve: {
                     // Only ordinals 1 and 2 go on to the source checks. Ordinal 1 clears
                     // pendingFlag, ordinal 2 keeps it true, and any other ordinal resolves to no
                     // action.
                     if (ordinal != 1) {
                        if (ordinal != 2) {
                           pendingFlag = false;
                           recording = null;
                           errorCode = 0;
                           break resolve;
                        }
                     } else {
                        pendingFlag = false;
                     }
                     if (recorder.activeSource == null && !recorder.released) {
                        if (recorder.streamState == StreamInfo.State.INACTIVE) {
                           // The pending recording is taken and its field nulled so it is handed
                           // on once; with the stream inactive it is finalized with error code 4.
                           recording = recorder.pendingRecording;
                           recorder.pendingRecording = null;
                           recorder.clearPending();
                           Set<RecorderImpl.State> states = RecorderImpl.STATE_SET;
                        } else {
                           // With the stream not inactive, a pending state is built from the
                           // current state only if a pending surface exists; otherwise nothing
                           // follows.
                           if (recorder.pendingSurface != null) {
                              pending = recorder.createPending(recorder.state);
                              recording = null;
                           } else {
                              recording = null;
                           }
                           errorCode = 0;
                        }
                     } else {
                        recording = null;
                        errorCode = 0;
                     }
                  }
               }
               // A pending state takes priority, so at most one of the two calls runs, and none
               // when both are null.
               if (pending != null) {
                  recorder.applyPending(pending, pendingFlag);
               } else if (recording != null) {
                  recorder.finalizeRecording(recording, errorCode);
               }
               return;
            }
         case 4:
            {
               StreamController controller = (StreamController) this.target;
               // Example: step codes 3, 4 and 5 move the controller to 7; codes 0, 1, 2 and 7
               // finish it; 6 and 8 leave it alone; anything else throws with the state's name.
               switch (StateMapper.toStepCode(controller.code)) {
                  case 0:
                  case 1:
                  case 2:
                  case 7:
                     controller.finish();
                     break;
                  case 3:
                  case 4:
                  case 5:
                     controller.transitionTo(7);
                     break;
                  case 6:
                  case 8:
                     break;
                  default:
                     throw new IllegalStateException("Unknown state: ".concat(FrameworkNames.stateName(controller.code)));
               }
               return;
            }
         case 5:
            l0_2.c(4, (ArrayList) this.target);
            return;
         case 6:
            {
               PopupController controller = (PopupController) this.target;
               // updateState gets the current showing state before wasShowing is overwritten, so
               // wasShowing still holds the previous value during that call.
               boolean popupShowing = controller.popup.isPopupShowing();
               controller.updateState(popupShowing);
               controller.wasShowing = popupShowing;
               return;
            }
         default:
            ((com.google.android.material.timepicker.l_2) ((com.google.android.material.timepicker.d_2) this.target).Y)
                    .c();
            return;
      }
   }
}
