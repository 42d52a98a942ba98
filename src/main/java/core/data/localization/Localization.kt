package core.data.localization

data class Localization(val localization: Map<String, String> = emptyMap()) {

    /**
     * Keys without a translation fall back to the key itself, so missing entries show as raw text.
     */
    fun translate(value: String) = localization[value] ?: value

    /** The text of [key], as [translate] gives it. */
    fun get(key: String) = translate(key)
}
