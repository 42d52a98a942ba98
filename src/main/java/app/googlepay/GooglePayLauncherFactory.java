/*
 * Contract for making a j_2 object from a lifecycle scope, a launcher config, a result launcher
 * and the skipReadyCheck flag.
 */
package app.googlepay;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

public interface GooglePayLauncherFactory {
    com.stripe.android.googlepaylauncher.j_2 create(
            LifecycleCoroutineScopeImpl viewScope,
            com.stripe.android.googlepaylauncher.j_2.b_2 config,
            androidx.activity.result.d_2 resultLauncher,
            boolean skipReadyCheck
    );
}
