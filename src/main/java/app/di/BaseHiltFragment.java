/*
 * Abstract base that joins Hilt's activity-retained component, activity builder and retained
 * lifecycle entry points into one generated-component type.
 */
package app.di;

public abstract class BaseHiltFragment implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
