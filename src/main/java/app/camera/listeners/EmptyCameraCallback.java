/*
 * Result object for a Compose disposable effect whose dispose step does nothing.
 */
package app.camera.listeners;

import androidx.compose.runtime.DisposableEffectResult;

public final class EmptyCameraCallback implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }

    public EmptyCameraCallback() {
    }
}
