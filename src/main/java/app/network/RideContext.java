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
}
