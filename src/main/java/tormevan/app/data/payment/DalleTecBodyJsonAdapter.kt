/*
 * Converts DalleTecBody, a request body that holds one filter string, to and from JSON. When
 * reading, filter must be present and not null. Unknown keys are skipped.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [DalleTecBody]; filter required.
 */
class DalleTecBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DalleTecBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "filter")

    override fun fromJson(reader: JsonReader): DalleTecBody {
        var filter: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull, naming both the property and the JSON
                // key. A string repeated under the same key replaces the earlier one.
                0 -> filter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without filter, such as {}, throws here once the object has closed.
        return DalleTecBody(
            filter = filter ?: throw Util.missingProperty("filter", "filter", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DalleTecBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filter")
        // toJson always writes exactly one key, filter.
        stringAdapter.toJson(writer, value_.filter)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DalleTecBody)"
}
