package app.ui.taxi;

import androidx.compose.runtime.DisposableEffectResult;

import sc.j_2;

/**
 * Compose dispose hook that hands a non-null job to g_2.c. A null job makes dispose do nothing.
 */
public final class OptionalCloseableHandler implements DisposableEffectResult {
    public final j_2 job;


    public OptionalCloseableHandler(j_2 job) {
        this.job = job;
    }

    @Override
    public final void dispose() {
        j_2 job = this.job;
        if (job != null) {
            com.google.gson.internal.g_2.c(job);
        }
    }

}
