/*
 * Converts the rating answer between JSON and RateRideResponse using only JsonReader and
 * JsonWriter calls. status must be present and numeric. message may be absent or null. Unknown
 * keys are skipped.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER")
class RateRideResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RateRideResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message")

    override fun fromJson(reader: JsonReader): RateRideResponse {
        var status: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = reader.nextInt()
                // The peek guards nextString, which throws on a null token; a JSON null simply
                // leaves message null.
                1 -> message = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"status": 1} the result is status 1 with a null message. Without status,
        // missingProperty throws once the object is closed.
        return RateRideResponse(status ?: throw Util.missingProperty("status", "status", reader), message)
    }

    override fun toJson(writer: JsonWriter, value_: RateRideResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // value(String?) writes a JSON null for a null message. Whether the "message" key then
        // appears at all depends on the writer's serializeNulls setting.
        writer.name("status").value(value_.status)
        writer.name("message").value(value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RateRideResponse)"
}
