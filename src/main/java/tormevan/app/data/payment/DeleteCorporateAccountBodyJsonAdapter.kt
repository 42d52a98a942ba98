/*
 * Converts DeleteCorporateAccountBody, a request body that holds one Int account_id, to and from
 * JSON. When reading, account_id must be present. Unknown keys are skipped.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [DeleteCorporateAccountBody]; account_id required.
 */
class DeleteCorporateAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCorporateAccountBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account_id")

    /**
     * This adapter is for the primitive int type, so it has no null form. JSON null, or a number
     * outside Int's range such as 3000000000, fails the read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "account_id")

    override fun fromJson(reader: JsonReader): DeleteCorporateAccountBody {
        var account_id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw reports a null value. It names both the property and the JSON
                // key, which are the same here.
                0 -> account_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account_id", "account_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without account_id, such as {}, throws missingProperty here after the object
        // has closed.
        return DeleteCorporateAccountBody(
            account_id = account_id ?: throw Util.missingProperty("account_id", "account_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteCorporateAccountBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        // The id is always written as a JSON number.
        intAdapter.toJson(writer, value_.account_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCorporateAccountBody)"
}
