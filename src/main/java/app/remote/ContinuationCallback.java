/*
 * Bridges the map-ready callback into a Kotlin coroutine. When the map becomes available, the
 * stored continuation is resumed with the GoogleMap as its result value.
 */
package app.remote;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class ContinuationCallback implements OnMapReadyCallback {
    public final Continuation<GoogleMap> continuation;

    public ContinuationCallback(SafeContinuation<GoogleMap> tracker) {
        this.continuation = tracker;
    }

    @Override
    public final void onMapReady(GoogleMap result) {
        this.continuation.resumeWith(result);
    }
}
