/*
 * Consumes the whole object, whatever it holds, so the reader is left just past it for the
 * caller's next token. The instance carries no data, so nothing read affects it.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads [ContinueRideResponseSuccess] from any JSON object, skipping its keys; writes an empty
 * object.
 */
@Suppress("UNUSED_PARAMETER")
class ContinueRideResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<ContinueRideResponseSuccess>() {
    override fun fromJson(reader: JsonReader): ContinueRideResponseSuccess {
        reader.beginObject()
        while (reader.hasNext()) {
            // No options are matched, so each name is skipped before its value, including values
            // that are nested objects or arrays.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return ContinueRideResponseSuccess()
    }

    override fun toJson(writer: JsonWriter, value_: ContinueRideResponseSuccess?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContinueRideResponseSuccess)"
}
