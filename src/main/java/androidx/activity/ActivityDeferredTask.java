/*
 * Runs one of several unrelated deferred actions, picked by an integer kind set at construction.
 * The stored target is cast to the type that kind expects, so a kind paired with the wrong target
 * fails with ClassCastException when run.
 */
package androidx.activity;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_face_bundled.mb_2;

import render.Renderer;

import tasks.PendingAction;

public final class ActivityDeferredTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public ActivityDeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ComponentActivity.f_2 holder = (ComponentActivity.f_2) target;
                    Runnable runnable = holder.b;
                    if (runnable != null) {
                        runnable.run();
                        // Cleared after running, so running the same task again finds null and
                        // does nothing for this holder.
                        holder.b = null;
                    }
                    return;
                }
            case 1:
                ((PendingAction) target).perform();
                return;
            case 2:
                ((Renderer.Callback) target).onError(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            default:
                {
                    mb_2 callback = (mb_2) target;
                    try {
                        // keeps the RemoteException handler reachable
                        if (false) {
                            throw (RemoteException) null;
                        }
                        callback.getClass();
                    } catch (RemoteException e) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    }
                    return;
                }
        }
    }
}
