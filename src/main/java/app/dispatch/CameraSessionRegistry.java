/*
 * Tracks camera capture sessions in three insertion-ordered sets (open, configured, closing)
 * guarded by one shared lock. It also supplies the device state callback that ends them. When the
 * device closes, disconnects or errors, the callback snapshots the sessions under the lock, clears
 * the sets, and calls finishSession on each snapshot entry outside the lock. On disconnect or
 * error it first hands the open and configured sessions to a task on the injected executor.
 */
package app.dispatch;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class CameraSessionRegistry {
    public final Executor executor;
    public final Object lock = new Object();
    /**
     * The three non-open device events all funnel into finishAllSessions; onOpened does nothing.
     */
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            finishAllSessions();
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            // Runs before finishAllSessions because finishAllSessions empties the sets that
            // notifyDisconnected reads from.
            notifyDisconnected();
            finishAllSessions();
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            notifyDisconnected();
            finishAllSessions();
        }

        public final void notifyDisconnected() {
            // A LinkedHashSet merges the two sets, so a session held in both appears once, in
            // open-then-configured order.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            synchronized (CameraSessionRegistry.this.lock) {
                linkedHashSet.addAll(CameraSessionRegistry.this.openSessions);
                linkedHashSet.addAll(CameraSessionRegistry.this.configuredSessions);
            }
            // Work on the snapshot goes to the executor, so the disconnect task never runs while
            // the lock is held.
            CameraSessionRegistry.this.executor.execute(new SessionsDisconnectTask(linkedHashSet, 0));
        }

        public final void finishAllSessions() {
            ArrayList arrayList;
            synchronized (CameraSessionRegistry.this.lock) {
                // Only configured and open sessions are captured here; the closing set is cleared
                // without its entries being finished.
                arrayList = CameraSessionRegistry.this.getAllSessions();
                CameraSessionRegistry.this.openSessions.clear();
                CameraSessionRegistry.this.configuredSessions.clear();
                CameraSessionRegistry.this.closingSessions.clear();
            }
            // finishSession is called after the synchronized block so that callbacks from a
            // session cannot contend with this lock.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((CameraCaptureSessionWrapper) it.next()).finishSession();
            }
        }
    };
    public final LinkedHashSet configuredSessions = new LinkedHashSet();
    public final LinkedHashSet closingSessions = new LinkedHashSet();
    public final LinkedHashSet openSessions = new LinkedHashSet();

    public CameraSessionRegistry(i0.CameraExecutor cameraExecutor) {
        this.executor = cameraExecutor;
    }

    /**
     * Each getter returns a fresh copy taken under the lock, so callers can iterate while other
     * threads change the sets.
     */
    public final ArrayList getConfiguredSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.configuredSessions);
        }
        return arrayList;
    }

    public final ArrayList getClosingSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.closingSessions);
        }
        return arrayList;
    }

    public final ArrayList getOpenSessions() {
        ArrayList arrayList;
        synchronized (this.lock) {
            arrayList = new ArrayList(this.openSessions);
        }
        return arrayList;
    }

    /**
     * Lists configured sessions first, then open ones. Being a plain ArrayList, a session present
     * in both sets appears twice. The inner getters lock the same object again, which Java's
     * reentrant monitors allow.
     */
    public final ArrayList getAllSessions() {
        synchronized (this.lock) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(getConfiguredSessions());
            arrayList.addAll(getOpenSessions());
            return arrayList;
        }
    }

    public final void addOpenSession(CameraCaptureSessionWrapper cameraCaptureSessionWrapper) {
        synchronized (this.lock) {
            this.openSessions.add(cameraCaptureSessionWrapper);
        }
    }

    // Finishes every session that comes before the given one
    public final void finishSessionsBefore(CameraCaptureSessionWrapper cameraCaptureSessionWrapper) {
        // Iterates a snapshot, not the live sets, so finishSession may change the registry
        // meanwhile. If the given session is absent, every listed session is finished. The given
        // session itself is never finished. Example: the list [A, B, C] with C given finishes A
        // and B.
        Iterator it = getAllSessions().iterator();
        while (it.hasNext()) {
            CameraCaptureSessionWrapper cameraCaptureSessionWrapper2 = (CameraCaptureSessionWrapper) it.next();
            if (cameraCaptureSessionWrapper2 != cameraCaptureSessionWrapper) {
                cameraCaptureSessionWrapper2.finishSession();
            } else {
                return;
            }
        }
    }
}
