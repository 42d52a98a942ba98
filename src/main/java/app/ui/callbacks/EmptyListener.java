package app.ui.callbacks;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * No-op callback for places that require a DisposableEffectResult but need no action.
 */
public final class EmptyListener implements DisposableEffectResult {

    @Override
    public final void dispose() {
    }
}
