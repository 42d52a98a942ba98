package app.di;

import androidx.lifecycle.u0_2;

/**
 * Keeps a view model store together with the app and parent components for one holder.
 */
public final class ViewModelHolder implements np.a_2 {
    public u0_2 viewModelStore;
    public final AppComponent appComponent;
    public final ApplicationComponent parentComponent;

    public ViewModelHolder(AppComponent appComponent, ApplicationComponent parentComponent) {
        this.appComponent = appComponent;
        this.parentComponent = parentComponent;
    }
}
