/*
 * Converts TaxiClassesResponseError to and from JSON, both fields read through one shared nullable
 * string adapter. message_title fills title and message fills message, and both are optional.
 * Because neither key is required, any JSON object, even {}, reads as an error with both fields
 * null, and unknown keys are skipped. toJson writes message_title first, then message.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiClassesResponseError] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiClassesResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiClassesResponseError>() {
    /**
     * The 0 branch in fromJson is message_title and the 1 branch is message, matching the order of
     * this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_title", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): TaxiClassesResponseError {
        var title: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaxiClassesResponseError(
            title = title,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiClassesResponseError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_title")
        // A null field is passed to the writer as a null value. Whether its key then appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiClassesResponseError)"
}
