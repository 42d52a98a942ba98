/*
 * Converts a DalleTecResponse, the user's list of corporate accounts, to and from JSON. fromJson
 * reads only the accounts key, skips the others, and treats a missing list as empty. toJson writes
 * the list back under the same key.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [DalleTecResponse]; every key is optional.
 */
class DalleTecResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DalleTecResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    /**
     * Each element goes through the adapter Moshi gives CorporateAccount. One account that adapter
     * rejects fails the whole response rather than being dropped.
     */
    private val listCorporateAccountAdapter: JsonAdapter<List<CorporateAccount>> = moshi.adapter(Types.newParameterizedType(List::class.java, CorporateAccount::class.java), emptySet(), "accounts")

    override fun fromJson(reader: JsonReader): DalleTecResponse {
        var accounts: List<CorporateAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for accounts throws here. An absent key does not throw.
                0 -> accounts = listCorporateAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accounts", "accounts", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DalleTecResponse(
            accounts = accounts ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DalleTecResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        listCorporateAccountAdapter.toJson(writer, value_.accounts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DalleTecResponse)"
}
