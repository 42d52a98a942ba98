package app.ui.callbacks;

import f2.g0_2;

/**
 * No-op callback for places that require a g0_2 but need no action.
 */
public final class EmptyListener implements g0_2 {

    @Override
    public final void c() {
    }
}
