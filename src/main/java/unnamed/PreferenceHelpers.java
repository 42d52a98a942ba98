/*
 * Reads one option from a config with a default, checks whether that option is set, passes four
 * flags to a composer and builds a one-entry class map.
 */
package unnamed;

import e0.d1_2;
import e0.m2_2;

import f2.z1_2;

import java.util.HashMap;

import app.barcode.z0_2;

public final class PreferenceHelpers {

    public static b0.b0_2 getPreference(m2_2 config) {
        // config.c returns the value under key d1_2.e, or the default b0.b0_2.c. getClass() then
        // throws NullPointerException if the result is null.
        b0.b0_2 preference = config.c(d1_2.e, b0.b0_2.c);
        preference.getClass();
        return preference;
    }

    public static boolean hasPreference(m2_2 config) {
        return config.G(d1_2.e);
    }

    public static z1_2 setFlags(f2.j_2 composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.X(first);
        composer.X(second);
        composer.X(third);
        composer.X(fourth);
        // The four flags reach composer.X in order before composer.b0() supplies the result.
        return composer.b0();
    }

    public static HashMap classToValueMap(Class type, z0_2 value) {
        HashMap hashMap = new HashMap<>();
        hashMap.put(type, value);
        return hashMap;
    }

}
