/*
 * Turns a {"label": ..., "value": ...} object into a PriceGroup.Price and back, using one shared
 * String adapter for both keys. fromJson fills two locals in any order, skips other keys and
 * checks both after the object closes. toJson writes label, then value.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [PriceGroup.Price] (Moshi finds a nested class's adapter under the name
 * Outer_InnerJsonAdapter). label and value are both required.
 */
class PriceGroup_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<PriceGroup.Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

    /**
     * Typed String? because Moshi's String adapter yields null for a JSON null. Each read below
     * turns that null into an error, so neither field of the result can be null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): PriceGroup.Price {
        var label: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this order, which decides the error. {"label": "x"} passes the label
        // check, then missingProperty throws for value.
        return PriceGroup.Price(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value ?: throw Util.missingProperty("value", "value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceGroup.Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceGroup.Price)"
}
