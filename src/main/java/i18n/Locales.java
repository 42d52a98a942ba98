/*
 * Shares one LocaleSupport through INSTANCE; the private constructor blocks instances.
 */
package i18n;

import common.LocaleSupport;

/**
 * The shared LocaleSupport.
 */
public final class Locales {
    public static final LocaleSupport INSTANCE = new LocaleSupport();

    private Locales() {
    }
}
