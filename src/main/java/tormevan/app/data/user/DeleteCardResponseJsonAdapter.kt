/*
 * Converts DeleteCardResponse to and from JSON, reading "message", "error" and "error_message"
 * through one shared nullable String adapter from Moshi. Each field begins null and stays null
 * when its key is absent or JSON null, so {} gives all three null. Writing names all three keys in
 * that order.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "error", "error_message")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): DeleteCardResponse {
        var message: String? = null
        var error: String? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns only an index of options or -1, so these four branches cover
                // every result. A key seen twice keeps its last value.
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
                2 -> errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteCardResponse(message = message, error = error, errorMessage = errorMessage)
    }

    override fun toJson(writer: JsonWriter, value: DeleteCardResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        // A null field is passed on as JSON null, which the writer omits together with its name
        // unless it serializes nulls.
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("error_message")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCardResponse)"
}
