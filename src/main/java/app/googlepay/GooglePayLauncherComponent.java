/*
 * Contract for a component that creates p_2 launchers. A nested builder takes a lifecycle owner
 * and launcher arguments before build returns the component.
 */
package app.googlepay;

import androidx.lifecycle.u0_2;

public interface GooglePayLauncherComponent {
    com.stripe.android.googlepaylauncher.p_2 createLauncher();

    interface GooglePayLauncherComponentBuilder {
        GooglePayLauncherComponentBuilder setLifecycleOwner(u0_2 lifecycleOwner);

        GooglePayLauncherComponentBuilder setLauncherArgs(com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs);

        GooglePayLauncherComponent build();
    }
}
