/*
 * Converts LocalizationResponse to and from JSON, with date_updated required and localization
 * optional. fromJson reads both keys through their adapters and clears a bit in localMask once a
 * non-null localization has been read. After the object closes, it uses the plain constructor when
 * the map was present, or the reflective default-argument constructor when it was not, so the
 * class's empty-map default applies. toJson writes both keys in a fixed order.
 */
package tormevan.core.data.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalizationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizationResponse>() {

    @Volatile
    private var constructorRef: Constructor<LocalizationResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("date_updated", "localization")

    private val dateUpdatedAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "dateUpdated"
    )

    /**
     * The map type is built with Types.newParameterizedType because Map<String, String> loses its
     * type arguments at runtime, and the adapter needs them to read each value as a String.
     */
    private val localizationAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ),
            emptySet(), "localization"
        )

    override fun fromJson(reader: JsonReader): LocalizationResponse {
        var localMask = -1
        reader.beginObject()

        var dateUpdated: String? = null
        var localization: Map<String, String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> dateUpdated = dateUpdatedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dateUpdated", "date_updated", reader)
                1 -> {
                    // A JSON null for localization is rejected here instead of falling back to the
                    // empty default, since the bit is cleared only after this check.
                    localization = localizationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localization", "localization", reader)
                    localMask = localMask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 means every defaulted parameter was read, so the primary constructor can be used
        return if (localMask == -3) {
            // The mask reaching -3 proves localization was assigned a non-null map, so the !!
            // below always finds a value.
            LocalizationResponse(
                dateUpdated = dateUpdated ?: throw Util.missingProperty("dateUpdated", "date_updated", reader),
                localization = localization!!
            )
        } else {
            val localConstructor = constructorRef ?: LocalizationResponse::class.java.getDeclaredConstructor(
                String::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Passing the mask with bit 1 still set, and null for localization, makes that
            // constructor use mapOf() instead.
            localConstructor.newInstance(
                dateUpdated ?: throw Util.missingProperty("dateUpdated", "date_updated", reader),
                localization, localMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocalizationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date_updated")
        dateUpdatedAdapter.toJson(writer, value_.dateUpdated)

        writer.name("localization")
        localizationAdapter.toJson(writer, value_.localization)

        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(LocalizationResponse)") }
}
