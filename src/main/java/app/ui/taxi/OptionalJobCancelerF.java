package app.ui.taxi;

import androidx.compose.runtime.DisposableEffectResult;

import sc.j_2;

/**
 * Compose dispose hook that cancels the held job if there is one. A null job makes dispose do
 * nothing.
 */
public final class OptionalJobCancelerF implements DisposableEffectResult {
    public final j_2 job;


    public OptionalJobCancelerF(j_2 job) {
        this.job = job;
    }

    @Override
    public final void dispose() {
        j_2 job = this.job;
        if (job != null) {
            job.c();
        }
    }
}
