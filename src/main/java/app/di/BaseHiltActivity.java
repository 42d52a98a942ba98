/*
 * Abstract base that combines Hilt's activity component and view model factory entry points with
 * HiltActivityInjector under one type.
 */
package app.di;

import deeplink.HiltActivityInjector;

public abstract class BaseHiltActivity implements dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.internal.GeneratedComponent, HiltActivityInjector {
}
