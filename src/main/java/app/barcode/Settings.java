/*
 * Immutable record copied field by field from a SettingsDraft; later reassignments on the draft do
 * not reach it. All eleven values are reference types copied as they are, so any of them can be
 * null.
 */
package app.barcode;

public final class Settings {
    public final String appVersion;
    public final Boolean enabled;
    public final Boolean flagA;
    public final Boolean flagB;
    public final Integer dynamiteVersion;
    public final String instanceId;
    public final Integer limit;
    public final ImmutableList languages;
    public final String packageName;
    public final String sessionId;
    public final String version;

    public Settings(SettingsDraft settingsDraft) {
        this.packageName = settingsDraft.packageName;
        this.appVersion = settingsDraft.appVersion;
        this.sessionId = settingsDraft.sessionId;
        this.instanceId = settingsDraft.instanceId;
        this.languages = settingsDraft.languages;
        this.version = settingsDraft.version;
        this.flagA = settingsDraft.flagA;
        this.enabled = settingsDraft.enabled;
        this.flagB = settingsDraft.flagB;
        this.limit = settingsDraft.limit;
        this.dynamiteVersion = settingsDraft.dynamiteVersion;
    }
}
