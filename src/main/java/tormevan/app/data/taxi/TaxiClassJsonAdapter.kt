/*
 * Converts TaxiClass to and from JSON with six keys. Four are required and non-null: id, name,
 * is_available and count. The other two, price and image_url, may be null or absent. fromJson
 * stores each recognised value in a nullable local and skips unknown keys. After endObject it
 * fails on the first required field still unset, checking them in the order id, name,
 * is_available, count. The two int fields share intAdapter and the two optional strings share
 * nullableStringAdapter. toJson writes all six keys in declaration order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [TaxiClass] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class TaxiClassJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiClass>() {
    /**
     * Each name's position is the number selectName returns, and branches 0 to 5 in fromJson rely
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "price", "image_url", "is_available", "count")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "price")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAvailable")

    override fun fromJson(reader: JsonReader): TaxiClass {
        var id: Int? = null
        var name: String? = null
        var price: String? = null
        var imageUrl: String? = null
        var isAvailable: Boolean? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // intAdapter serves both id and count. A JSON null fails at once, with an error
                // naming the Kotlin property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Neither price nor image_url has a null check, so {"price":null} and a missing
                // price both end as null.
                2 -> price = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAvailable", "is_available", reader)
                5 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only once the whole object has been read. If both id and count are missing,
        // the error reports id, because id is checked first.
        return TaxiClass(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price,
            imageUrl = imageUrl,
            isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "is_available", reader),
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxiClass?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("is_available")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxiClass)"
}
