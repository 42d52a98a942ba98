package core.data.localization;

import pr.b2_2;

/**
 * Exposes localization data as a flow so collectors receive updates.
 */
public interface LocalizationFlowProvider {

    b2_2<Localization> localizationFlow();
}
