package app.json.codec

import kotlinx.serialization.Serializable

/**
 * Instance of Json `null` value.
 *
 * @see JsonPrimitive
 */
@Serializable(with = JsonNullSerializer::class)
public object JsonNull : JsonPrimitive() {
    /**
     * Because isString is false, null is printed bare rather than as the quoted text "null".
     */
    override val isString: Boolean
        get() = false

    override val content: String = "null"
}
