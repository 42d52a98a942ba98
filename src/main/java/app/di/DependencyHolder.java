package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Holds the app component and the application-scoped component together; builds the activity
 * component for one activity, as Hilt's ActivityComponentManager asks for it.
 */
public final class DependencyHolder implements ActivityComponentBuilder {
    public final AppComponent component;
    public final ApplicationComponent scopeComponent;
    public Activity activity;

    public DependencyHolder(AppComponent component, ApplicationComponent scopeComponent) {
        this.component = component;
        this.scopeComponent = scopeComponent;
    }

    @Override
    public DependencyHolder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponent(component, scopeComponent, activity);
    }
}
