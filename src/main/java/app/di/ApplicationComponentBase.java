package app.di;

/**
 * Base that also makes the component usable as the application injector.
 */
public abstract class ApplicationComponentBase implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.internal.GeneratedComponent, RiderApplicationInjector {
}
