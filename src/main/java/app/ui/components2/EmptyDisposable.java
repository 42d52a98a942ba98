/*
 * Disposable effect result whose dispose call does nothing at all.
 */
package app.ui.components2;

public final class EmptyDisposable implements androidx.compose.runtime.DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
