/*
 * Converts an uppercase ISO 3166 alpha-3 country code to its alpha-2 form, using a lookup table
 * built from the JDK's Locale country list on first use, plus two extra codes. Any code not in the
 * table is returned unchanged.
 */
package com.ixrevan.sns.core.common

import java.util.Locale

internal object CountryCodeConverter {

    private val countryMap by lazy(CountryMapFactory.instance)

    /**
     * Both iso2 & iso3 are uppercase
     */
    private fun getCountryMap(): Map<String, Locale> {
        return countryMap
    }

    fun toIso2Code(iso3CountryCode: String): String {
        // Keys are uppercase, so the lookup is case-sensitive: "DEU" gives "DE", but "deu" misses
        // and comes back as "deu".
        return getCountryMap()[iso3CountryCode]?.country ?: iso3CountryCode
    }

    private class CountryMapFactory : () -> HashMap<String, Locale> {

        companion object {
            val instance = CountryMapFactory()
        }

        override fun invoke(): HashMap<String, Locale> {
            val countries = Locale.getISOCountries()
            val countryMap = HashMap<String, Locale>(countries.size)
            for (country in countries) {
                val locale = Locale("", country)
                countryMap[locale.isO3Country.uppercase(Locale.ROOT)] = locale
            }
            // Codes that Locale does not map to an ISO2 country
            countryMap["RKS"] = Locale("", "XK")
            countryMap["ANT"] = Locale("", "NL")
            return countryMap
        }
    }
}
