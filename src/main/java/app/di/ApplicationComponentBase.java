package app.di;

/**
 * Base that also makes the component usable as the application injector.
 */
public abstract class ApplicationComponentBase implements mp.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, rp.a_2, RiderApplicationInjector {
}
