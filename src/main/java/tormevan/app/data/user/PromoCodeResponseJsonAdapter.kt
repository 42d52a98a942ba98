/*
 * Reads and writes a PromoCodeResponse as a JSON object with one required string key, "message".
 * fromJson walks the object's keys and matches each against options. It hands a matched value to
 * messageAdapter and builds the result only after the object is closed. toJson writes the same
 * single key back.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PromoCodeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PromoCodeResponse>() {
    /**
     * selectName returns 0 for "message" and -1 for any key not listed here.
     */
    val options: JsonReader.Options = JsonReader.Options.of("message")
    val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")
    override fun fromJson(reader: JsonReader): PromoCodeResponse {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "message" throws at once; if the key repeats, the last value
                // wins.
                0 -> message = messageAdapter.fromJson(reader) ?:
                    throw unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throw fires only when no "message" key appeared, so a result always carries a
        // message.
        return PromoCodeResponse(
            message = message ?: throw missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PromoCodeResponse?) {
        if (value == null) {
            // Callers that need to write nulls must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the label built below.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PromoCodeResponse").append(')')
    }
}
