/*
 * Base for back-press handlers: subclasses supply handleOnBackPressed, and this class holds an
 * enabled flag and a list of cancellables. setEnabled calls the optional enabled-changed callback
 * on every call, even when the value does not change.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

public abstract class OnBackPressedCallback {
    /**
     * Copy-on-write list, so cancelAll walks a snapshot; entries added or removed during
     * cancellation don't disturb the loop.
     */
    public final CopyOnWriteArrayList<Cancellable> cancellables;
    public Function0<Unit> enabledChangedCallback;
    public boolean enabled;

    public OnBackPressedCallback(boolean z) {
        this.enabled = z;
        this.cancellables = new CopyOnWriteArrayList<>();
    }

    public final void cancelAll() {
        Iterator<Cancellable> it = this.cancellables.iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
    }

    public abstract void handleOnBackPressed();

    public final void setEnabled(boolean z) {
        this.enabled = z;
        Function0<Unit> function0 = this.enabledChangedCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
