/*
 * Collects a live-mode flag and a lifecycle owner through chained setters, then build() passes
 * them, with the parent SecondaryComponentImpl, into a new
 * SecondaryPaymentLauncherSubcomponentImpl.
 */
package app.ui2;

import androidx.lifecycle.u0_2;

import as.v1_2;

public final class SecondaryComponentBuilderImpl implements PaymentLauncherSubcomponent.Builder {
    public final SecondaryComponentImpl parent;
    public Boolean isLiveMode;
    public u0_2 lifecycleOwner;

    public SecondaryComponentBuilderImpl(SecondaryComponentImpl component) {
        this.parent = component;
    }

    @Override
    public PaymentLauncherSubcomponent.Builder lifecycleOwner(u0_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    @Override
    public PaymentLauncherSubcomponent.Builder isLiveMode(boolean isLiveMode) {
        this.isLiveMode = isLiveMode;
        return this;
    }

    @Override
    public PaymentLauncherSubcomponent build() {
        // Both values go to v1_2.d with their class before construction. The setters may be called
        // in any order, and a repeated call keeps the last value.
        v1_2.d(Boolean.class, this.isLiveMode);
        v1_2.d(u0_2.class, this.lifecycleOwner);
        return new SecondaryPaymentLauncherSubcomponentImpl(parent, isLiveMode, lifecycleOwner);
    }
}
