/*
 * Forwards each submitted request, its composer and its callback to one shared tracker, and
 * reports idle when that tracker's active count is zero.
 */
package app.dispatch2;

import engine.RootComposer;
import engine.RequestInfo;
import engine.ResultCallback;

public final class Dispatcher {
    public final Tracker worker = new Tracker();

    public Dispatcher() {}

    public final void submit(RootComposer rootComposer, RequestInfo requestInfo, ResultCallback.Callback listener) {
        worker.track(rootComposer, requestInfo, listener);
    }

    public final boolean isIdle() {
        return worker.activeCount == 0;
    }
}
