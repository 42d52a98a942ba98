/*
 * Converts JoinPrivateFleetResponseError to and from a JSON object holding the optional
 * "access_code_error" text, read and written through Moshi's nullable String adapter. Any other
 * key is skipped, and a repeated key keeps its last value. Writing emits the one key even when its
 * value is null, leaving the writer to decide whether nulls appear.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinPrivateFleetResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<JoinPrivateFleetResponseError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_code_error")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): JoinPrivateFleetResponseError {
        var accessCodeError: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessCodeError = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // accessCodeError is null both when the key was absent and when it was JSON null; the two
        // cases are not told apart.
        return JoinPrivateFleetResponseError(accessCodeError = accessCodeError)
    }

    override fun toJson(writer: JsonWriter, value: JoinPrivateFleetResponseError?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("access_code_error")
        nullableStringAdapter.toJson(writer, value.accessCodeError)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JoinPrivateFleetResponseError)"
}
