/*
 * Creates each j_2 by combining the four caller arguments and Holder.INSTANCE with values pulled
 * from the nine providers a through i held in the s_2 dependencies.
 */
package app.googlepay;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.stripe.android.googlepaylauncher.s_2;

import common.Holder;

public final class GooglePayLauncherFactoryImpl implements GooglePayLauncherFactory {
    public final s_2 dependencies;

    public GooglePayLauncherFactoryImpl(s_2 dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final com.stripe.android.googlepaylauncher.j_2 create(LifecycleCoroutineScopeImpl viewScope, com.stripe.android.googlepaylauncher.j_2.b_2 config, androidx.activity.result.d_2 resultLauncher, boolean skipReadyCheck) {
        Holder holder = Holder.INSTANCE;
        // Every provider is asked on each call. f must return a non-null Boolean, since it is
        // unboxed with booleanValue.
        return new com.stripe.android.googlepaylauncher.j_2(viewScope, config, holder, resultLauncher, skipReadyCheck, dependencies.a.get(), dependencies.b.get(), dependencies.c.get(), dependencies.d.get(), dependencies.e.get(), dependencies.f.get().booleanValue(), dependencies.g.get(), dependencies.h.get(), dependencies.i.get());
    }

}
