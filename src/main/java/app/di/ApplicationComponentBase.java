/*
 * Abstract base that gathers the Hilt entry-point interfaces and RiderApplicationInjector, which
 * AppComponent implements.
 */
package app.di;

public abstract class ApplicationComponentBase implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, RiderApplicationInjector {
}
