/*
 * Converts a CorporatePaymentMethod to and from a JSON object with a required id and an optional
 * name. fromJson reads the keys in any order and skips unknown ones. It throws if id never
 * appears. toJson always writes both keys as strings.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CorporatePaymentMethod]; id required.
 */
class CorporatePaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<CorporatePaymentMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * This single non-null String adapter is used for both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CorporatePaymentMethod {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // name has a default, but a JSON null for it still throws. Only an absent key gets
                // the default.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a"} gives ("a", ""), while {"name":"x"} throws missingProperty. The
        // error names id and the reader's path.
        return CorporatePaymentMethod(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: "",
        )
    }

    override fun toJson(writer: JsonWriter, value_: CorporatePaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporatePaymentMethod)"
}
