/*
 * Converts a SaveCorporateAccountResponse to and from JSON with Moshi's streaming API. Every field
 * is nullable and defaults to null, so a missing key and a JSON null give the same result. No
 * key's absence or null value makes the read fail, and unknown keys are skipped.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [SaveCorporateAccountResponse]; every key is optional.
 */
class SaveCorporateAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveCorporateAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "message")

    /**
     * Boxed Int adapter, so id may be JSON null.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Shared by title and message.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): SaveCorporateAccountResponse {
        var id: Int? = null
        var title: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intNullableAdapter.fromJson(reader)
                1 -> title = stringNullableAdapter.fromJson(reader)
                2 -> message = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"message":"m","extra":2} gives id and title null and message "m"; the extra
        // key is skipped.
        return SaveCorporateAccountResponse(
            id = id,
            title = title,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveCorporateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null fields go to the writer as null, and whether their keys are emitted depends on its
        // serializeNulls setting.
        intNullableAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringNullableAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveCorporateAccountResponse)"
}
