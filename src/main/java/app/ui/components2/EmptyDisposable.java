package app.ui.components2;

public final class EmptyDisposable implements f2.g0_2 {
    /**
     * Does nothing, so there is never anything to release.
     */
    @Override
    public final void c() {
    }
}
