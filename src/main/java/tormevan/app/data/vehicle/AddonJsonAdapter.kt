/*
 * Maps each of five keys, by its index in options, to a nullable local. One Int adapter handles
 * id, and one nullable String adapter is shared by the four text fields. Unknown keys are skipped,
 * and the Addon is built only after endObject, where required and defaulted fields are settled.
 * Writing emits all five keys in options order.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [Addon]. id, name and price are required; a missing or null description or
 * note becomes empty text.
 */
class AddonJsonAdapter(moshi: Moshi) : JsonAdapter<Addon>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "price", "description", "note")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Addon {
        var id: Int? = null
        var name: String? = null
        var price: String? = null
        var description: String? = null
        var note: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the required keys, a JSON null fails at once through unexpectedNull. For
                // description and note below, a null is kept and later turned into empty text.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> note = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id": 7, "name": "Seat", "price": "5"} gives description and note as "", while
        // the same object without price throws missingProperty.
        return Addon(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            description = description ?: "",
            note = note ?: "",
        )
    }

    override fun toJson(writer: JsonWriter, value_: Addon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        // The shared adapter is typed String?, so it takes the non-null name and price as well as
        // the optional texts.
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Addon)"
}
