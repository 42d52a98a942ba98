/*
 * Collects the launcher arguments and the lifecycle owner for one launcher component. build passes
 * each of them, with its class, to v1_2.d, then returns a GooglePayLauncherProvider tied to the
 * shared GooglePayComponentImpl. The setters return this for chaining and may be called in either
 * order before build.
 */
package app.googlepay;

import androidx.lifecycle.u0_2;

import as.v1_2;

public final class GooglePayComponentBuilder implements GooglePayLauncherComponent.GooglePayLauncherComponentBuilder {
    /**
     * Shared graph that every component built here reads its providers from.
     */
    public final GooglePayComponentImpl component;

    public com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs;
    public u0_2 lifecycleOwner;

    public GooglePayComponentBuilder(GooglePayComponentImpl component) {
        this.component = component;
    }

    @Override
    public final GooglePayLauncherComponent.GooglePayLauncherComponentBuilder setLifecycleOwner(u0_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    @Override
    public final GooglePayLauncherComponent.GooglePayLauncherComponentBuilder setLauncherArgs(com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs) {
        // A null launcherArgs throws NullPointerException at set time. The lifecycle owner is
        // stored without this check.
        launcherArgs.getClass();
        this.launcherArgs = launcherArgs;
        return this;
    }

    @Override
    public final GooglePayLauncherComponent build() {
        v1_2.d(com.stripe.android.googlepaylauncher.m_2.a_2.class, this.launcherArgs);
        v1_2.d(u0_2.class, this.lifecycleOwner);
        return new GooglePayLauncherProvider(this.component, launcherArgs, lifecycleOwner);
    }
}
