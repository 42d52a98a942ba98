/*
 * Holds one translation entry, pairing a lookup key with its text.
 */
package core.data.localization

data class LocalizationItem(
    val key: String,
    val value: String
)
