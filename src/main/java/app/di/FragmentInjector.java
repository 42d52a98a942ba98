/*
 * Injects fragments hosted by one activity. Field values come straight from app-level providers on
 * AppComponent, while the view-model factory comes from the activity component, so fragments get
 * their factory from the same place as their activity.
 */
package app.di;

import tormevan.app.features.BlankFragment;
import tormevan.app.features.map.MapFragment;

import viewmodel.ViewModelFactory;

public final class FragmentInjector extends BaseHiltService {
    public final AppComponent component;
    public final ActivityComponent activityComponent;

    public FragmentInjector(AppComponent component, ActivityComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        return this.activityComponent.getViewModelFactory();
    }

    @Override
    public final void injectBlankFragment(BlankFragment blankFragment) {
        blankFragment.sessionRepository = this.component.sessionRepository.get();
    }

    @Override
    public final void injectMapFragment(MapFragment fragment) {
        fragment.rotationVectorSensorObserver = this.component.rotationVectorSensorObserver.get();
        fragment.notificationHelper = this.component.notificationHelper.get();
        fragment.riderLocationObserver = this.component.locationObserver.get();
        fragment.stateHolder = this.component.tripRepository.get();
        // Filled from the same sessionRepository provider that injectBlankFragment uses.
        fragment.viewModel = this.component.sessionRepository.get();
    }
}
