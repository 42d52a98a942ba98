/*
 * Maps DailyUsage to and from a JSON object with three string keys. Every field goes through one
 * shared String adapter. Reading fills three locals in whatever order the keys arrive and ignores
 * unknown keys. The object is built only when all three values are present and non-null. Writing
 * emits localization_key, localization_value, then value.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util


class DailyUsageJsonAdapter(moshi: Moshi) : JsonAdapter<DailyUsage>() {
    /**
     * Option indexes 0, 1 and 2 line up with the when branches, so reordering these names requires
     * changing the branches to match.
     */
    private val options = JsonReader.Options.of("localization_key", "localization_value", "value")

    /**
     * A single String adapter is reused for all three fields because they share one type.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "localizationKey")

    override fun fromJson(reader: JsonReader): DailyUsage {
        reader.beginObject()

        var localizationKey: String? = null
        var localization: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws at once, rather than waiting
                    // for the missing-property checks after the loop.
                    localizationKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localizationKey", "localization_key", reader)
                }
                1 -> {
                    localization = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localization", "localization_value", reader)
                }
                2 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // For example, {"localization_key": "a", "value": "b"} passes the loop but throws here
        // because "localization_value" is absent.
        return DailyUsage(
            localizationKey = localizationKey
                ?: throw Util.missingProperty("localizationKey", "localization_key", reader),
            localization = localization
                ?: throw Util.missingProperty("localization", "localization_value", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyUsage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localization_key")
        stringAdapter.toJson(writer, value_.localizationKey)
        writer.name("localization_value")
        stringAdapter.toJson(writer, value_.localization)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * 32 matches the label's exact length.
     */
    override fun toString(): String =
        buildString(32) { append("GeneratedJsonAdapter(DailyUsage)") }

}
