package app.di;

import injector.ActivityInjector;

/**
 * Marker base binding activities to the generated component interfaces.
 */
public abstract class BaseHiltActivity implements op.a_2, op.f_2,
    dagger.hilt.android.internal.managers.f_2.a_2, rp.a_2, ActivityInjector {
}
