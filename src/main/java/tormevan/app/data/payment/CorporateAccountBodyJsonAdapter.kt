/*
 * Reads and writes the one-key body for the corporate account request, where id is a boxed
 * nullable Int. An absent key and an explicit JSON null both give a null id.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CorporateAccountBody]; every key is optional.
 */
class CorporateAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateAccountBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * Built from the boxed Integer type so that null round-trips instead of failing, as a
     * primitive int adapter would.
     */
    private val intNullableAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CorporateAccountBody {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than id is skipped: {"id":5,"name":"x"} gives CorporateAccountBody(5).
            when (reader.selectName(options)) {
                0 -> id = intNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CorporateAccountBody(
            id = id,
        )
    }

    /**
     * Always writes the id key, passing a null id through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: CorporateAccountBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intNullableAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporateAccountBody)"
}
