/*
 * Switches on kind to act on its target. Kind 0 invalidates an activity's menu, kind 1 carries out
 * a scheduled camera reopen, kind 2 handles a recorder whose source did not stop streaming in
 * time, and the default branch closes a resource.
 */
package androidx.activity;

import camera2.CameraSession;

import capture.Logger;

import checks.Preconditions;

import features.RecordingFeature;
import features.Registry;

import java.util.Set;

import recording.RecorderImpl;

import resources.Resource;
import resources.SafeResults;

import streams.RecordingSession;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 1:
                {
                    CameraSession.ReopenHandler.ScheduledReopen reopen = (CameraSession.ReopenHandler.ScheduledReopen) this.target;
                    // A cancelled reopen does nothing. Otherwise the camera must be in state 7,
                    // checked before any open attempt, and the handler decides whether the open is
                    // forced.
                    if (!reopen.cancelled) {
                        Preconditions.checkState(null, reopen.handler.camera.state == 7);
                        if (reopen.handler.shouldForceReopen()) {
                            reopen.handler.camera.tryForceOpen(true);
                        } else {
                            reopen.handler.camera.tryOpen(true);
                        }
                    }
                    return;
                }
            case 2:
                {
                    RecordingSession session = (RecordingSession) this.target;
                    Set<RecorderImpl.State> states = RecorderImpl.STATE_SET;
                    // The warning is logged on every run; the timeout handling runs only when a
                    // RecordingFeature is registered.
                    Logger.warn("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                    if (Registry.get(RecordingFeature.class) != null) {
                        RecorderImpl.handleTimeout(session);
                    }
                    return;
                }
            case 3:
                throw null;
            default:
                SafeResults.close((Resource) this.target);
                return;
        }
    }
}
