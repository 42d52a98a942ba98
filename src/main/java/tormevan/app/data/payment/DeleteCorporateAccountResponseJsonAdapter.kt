/*
 * Converts DeleteCorporateAccountResponse to and from JSON. Its only key is an optional message
 * string. fromJson skips every other key, and an absent or null message leaves the field null.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [DeleteCorporateAccountResponse]; every key is optional.
 */
class DeleteCorporateAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCorporateAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): DeleteCorporateAccountResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // This adapter accepts JSON null, so {"message":null} and {} give the same result.
                0 -> message = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If message repeats, the last value read is the one kept.
        return DeleteCorporateAccountResponse(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteCorporateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        // A null message is written as a JSON null value. This adapter does not leave the key out.
        stringNullableAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCorporateAccountResponse)"
}
