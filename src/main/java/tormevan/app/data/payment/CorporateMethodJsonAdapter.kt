/*
 * Converts a CorporateMethod, the corporate row of the payment methods, to and from a JSON object
 * with title, action and icon. Every key may be absent. fromJson then defaults title and action to
 * "" and icon to null, so {} gives CorporateMethod("", "", null). Unknown keys are ignored.
 */
package tormevan.app.data.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [CorporateMethod]; every key is optional.
 */
class CorporateMethodJsonAdapter(moshi: Moshi) : JsonAdapter<CorporateMethod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "action", "icon")

    /**
     * This one non-null String adapter reads and writes both title and action.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): CorporateMethod {
        var title: String? = null
        var action: String? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // title and action may be left out, but they may not be sent as null. A JSON null
                // throws here instead of falling back to the "" default below.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                2 -> icon = stringNullableAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped as a name and then a whole value. Nested objects
                    // or arrays under it are passed over without ending the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that repeats keeps its last value.
        return CorporateMethod(title = title ?: "", action = action ?: "", icon = icon)
    }

    override fun toJson(writer: JsonWriter, value_: CorporateMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("icon")
        // A null icon is written as a JSON null value and is not dropped by this adapter.
        stringNullableAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CorporateMethod)"
}
