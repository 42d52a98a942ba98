/*
 * Mutable draft of Settings; LocaleConfigTask sets its fields one by one before a Settings object
 * copies them.
 */
package app.barcode;

public final class SettingsDraft {
    public String appVersion;
    public Boolean enabled;
    public Boolean flagA;
    public Boolean flagB;
    public Integer dynamiteVersion;
    public String instanceId;
    public Integer limit;
    public ImmutableList languages;
    public String packageName;
    public String sessionId;
    public String version;
}
