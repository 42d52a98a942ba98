/*
 * Converts LoadApp to and from a one-key JSON object holding status. fromJson loops over every
 * key, so extra keys are skipped rather than rejected, and it builds LoadApp only after endObject.
 * toJson always emits exactly the status key.
 */
package tormevan.app.data.app

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class LoadAppJsonAdapter(moshi: Moshi) : JsonAdapter<LoadApp?>() {

    private val options = JsonReader.Options.of("status")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): LoadApp? {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status throws immediately, naming both the property and its JSON
                // key.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"other":1} skips other, leaves status null and throws missingProperty here.
        return LoadApp(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoadApp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoadApp)"
}
