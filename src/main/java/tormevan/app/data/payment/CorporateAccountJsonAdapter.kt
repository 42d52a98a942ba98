/*
 * Converts a CorporateAccount to and from a JSON object with the keys id, title and subtitle.
 * fromJson collects each known key into a local variable, in any order, and skips unknown keys. It
 * builds the account only after the object closes. toJson writes all three keys back in a fixed
 * order.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CorporateAccount]; id required.
 */
class CorporateAccountJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateAccount>() {
    /**
     * Keep this order. selectName returns the index of the matched name, and the when in fromJson
     * maps 0, 1 and 2 to id, title and subtitle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")

    override fun fromJson(reader: JsonReader): CorporateAccount {
        var id: Int? = null
        var title: String? = null
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. A JSON null fails
                // the read instead of taking a default. So does a number that is not a whole Int,
                // such as 1.5.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> subtitle = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id throws, and the message names the property and the reader's path. A missing
        // title becomes "". A subtitle that is absent or null stays null. For example, {"id":7}
        // gives CorporateAccount(7, "", null).
        return CorporateAccount(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: "",
            subtitle = subtitle,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CorporateAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        // A null subtitle is written as a JSON null value, not skipped here.
        stringNullableAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporateAccount)"
}
