package app.di;

/**
 * Marker base binding fragments to the generated component interfaces.
 */
public abstract class BaseHiltFragment implements lp.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, rp.a_2 {
}
