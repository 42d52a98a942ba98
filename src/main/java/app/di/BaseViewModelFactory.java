package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The view model component as Hilt's view model factory reads it: the providers of the view models,
 * keyed by their class names, and no assisted view models.
 */
public abstract class BaseViewModelFactory extends BaseHiltReceiver implements ViewModelComponent {

    public abstract Map<String, Provider<ViewModel>> viewModelClasses();

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        return LazyClassKeyMap.of(viewModelClasses());
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
