package core.data.localization;

/**
 * An empty marker type with no members, used as SettingsRepository's type argument in
 * EmitSettingsContinuation.
 */
public interface LocalizationMarker {
}
