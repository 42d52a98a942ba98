package app.di;

/**
 * Marker base binding the view model component to the generated component interfaces.
 */
public abstract class BaseHiltReceiver implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
