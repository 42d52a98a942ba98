package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Holds only the app component; builds the activity-retained component (ApplicationComponent) on
 * it, as Hilt's ActivityRetainedComponentManager asks for each activity.
 */
public final class ComponentHolder implements ActivityRetainedComponentBuilder {
    public final AppComponent component;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ComponentHolder(AppComponent component) {
        this.component = component;
    }

    @Override
    public ComponentHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ApplicationComponent build() {
        return new ApplicationComponent(component);
    }
}
