/*
 * Gathers the d_2.a_2 args, lifecycle owner and Application through chained setters. Then build()
 * pairs them with the root component and a new ThreeDs2Module in a ThreeDs2ComponentImpl.
 */
package app.ui2;

import android.app.Application;

import androidx.lifecycle.u0_2;

import as.v1_2;

public final class Threeds2ComponentBuilderImpl implements ThreeDs2Component.Builder {
    public final ThreeDs2RootComponent parent;
    public com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args;
    public u0_2 lifecycleOwner;
    public Application application;

    public Threeds2ComponentBuilderImpl(ThreeDs2RootComponent rootComponent) {
        this.parent = rootComponent;
    }

    @Override
    public ThreeDs2Component.Builder lifecycleOwner(u0_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    @Override
    public ThreeDs2Component.Builder application(Application application) {
        this.application = application;
        return this;
    }

    @Override
    public ThreeDs2Component.Builder args(com.stripe.android.payments.core.authentication.threeds2.d_2.a_2 args) {
        this.args = args;
        return this;
    }

    @Override
    public ThreeDs2Component build() {
        // All three values go to v1_2.d with their class before construction. The setters may come
        // in any order, and a repeated call keeps the last value. Each build() makes its own
        // ThreeDs2Module.
        v1_2.d(com.stripe.android.payments.core.authentication.threeds2.d_2.a_2.class, this.args);
        v1_2.d(u0_2.class, this.lifecycleOwner);
        v1_2.d(Application.class, this.application);
        return new ThreeDs2ComponentImpl(parent, new ThreeDs2Module(), args, lifecycleOwner, application);
    }
}
