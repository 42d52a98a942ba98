/*
 * Converts TaxiDriverInfoResponse to and from a JSON object with one required key, items. That
 * list is read and written through the adapter Moshi has for InfoItem. Every other key is skipped,
 * and a missing or null items fails the read.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiDriverInfoResponse] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiDriverInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiDriverInfoResponse>() {
    /**
     * With a single name, selectName returns 0 for items and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfInfoItemAdapter: JsonAdapter<List<InfoItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, InfoItem::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): TaxiDriverInfoResponse {
        var items: List<InfoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list. Only null fails here; a missing key
                // is caught after the object ends.
                0 -> items = listOfInfoItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} goes through the loop without a match and then fails here on the missing
        // items key.
        return TaxiDriverInfoResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiDriverInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfInfoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiDriverInfoResponse)"
}
