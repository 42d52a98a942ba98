package app.network;

import core.data.localization.SettingsRepository;

import tormevan.app.data.app.RiderSettings;

/**
 * Settings repository for RiderSettings, backed by the AppApi given at construction.
 */
public final class RideContext extends SettingsRepository<RiderSettings> {
    public final AppApi settingsSource;

    public RideContext(AppApi settingsSource) {
        this.settingsSource = settingsSource;
    }

    /** The rider's settings as the server last sent them (null until they arrive). */
    public kotlinx.coroutines.flow.StateFlow<RiderSettings> riderSettings() {
        return getSettingsState();
    }
}
