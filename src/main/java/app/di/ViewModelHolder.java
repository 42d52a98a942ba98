package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Keeps a view model store together with the app and parent components for one holder; Hilt's
 * view model factory gives it the view model's saved state and lifecycle, then builds the view
 * model component (RiderViewModelFactory) from it.
 */
public final class ViewModelHolder implements ViewModelComponentBuilder {
    public SavedStateHandle viewModelStore;
    public ViewModelLifecycle viewModelLifecycle;
    public final AppComponent appComponent;
    public final ApplicationComponent parentComponent;

    public ViewModelHolder(AppComponent appComponent, ApplicationComponent parentComponent) {
        this.appComponent = appComponent;
        this.parentComponent = parentComponent;
    }

    @Override
    public ViewModelHolder savedStateHandle(SavedStateHandle handle) {
        this.viewModelStore = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelHolder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        Preconditions.checkBuilderRequirement(viewModelStore, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new RiderViewModelFactory(appComponent, parentComponent, viewModelStore);
    }
}
