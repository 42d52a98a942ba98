package core.data.localization;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes the current Localization as a StateFlow for observers.
 */
public interface LocalizationFlowProvider {

    StateFlow<Localization> localizationFlow();
}
