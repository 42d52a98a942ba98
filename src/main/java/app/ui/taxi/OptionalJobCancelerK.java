/*
 * Compose dispose hook that removes the map marker passed at construction on dispose; a null
 * marker leaves dispose with no work.
 */
package app.ui.taxi;

import androidx.compose.runtime.DisposableEffectResult;

import com.google.android.gms.maps.model.Marker;

public final class OptionalJobCancelerK implements DisposableEffectResult {
    public final Marker job;

    public OptionalJobCancelerK(Marker job) {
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
