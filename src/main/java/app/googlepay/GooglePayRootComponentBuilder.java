/*
 * Builder that gathers launcher arguments and a lifecycle owner for the root component. build
 * passes each of them, with its class, to v1_2.d, then returns a GooglePayRootLauncherProvider
 * bound to the shared GooglePayRootComponent. The setters return this for chaining, so they can be
 * called in either order before build.
 */
package app.googlepay;

import androidx.lifecycle.u0_2;

import as.v1_2;

public final class GooglePayRootComponentBuilder implements GooglePayLauncherComponent.GooglePayLauncherComponentBuilder {
    /**
     * Shared root graph. Each component this builder creates reads its providers from it.
     */
    public final GooglePayRootComponent rootComponent;
    public com.stripe.android.googlepaylauncher.m_2.a_2 launcherArgs;
    public u0_2 lifecycleOwner;

    public GooglePayRootComponentBuilder(GooglePayRootComponent rootComponent) {
        this.rootComponent = rootComponent;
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
        return new GooglePayRootLauncherProvider(this.rootComponent, this.launcherArgs, this.lifecycleOwner);
    }
}
