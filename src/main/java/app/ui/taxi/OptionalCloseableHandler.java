package app.ui.taxi;

import androidx.compose.runtime.DisposableEffectResult;

import com.google.android.gms.maps.model.Marker;

/**
 * Compose dispose hook that removes a non-null marker from the map. A null one makes dispose do nothing.
 */
public final class OptionalCloseableHandler implements DisposableEffectResult {
    public final Marker job;


    public OptionalCloseableHandler(Marker job) {
        this.job = job;
    }

    @Override
    public final void dispose() {
        Marker job = this.job;
        if (job != null) {
            job.remove();
        }
    }

}
