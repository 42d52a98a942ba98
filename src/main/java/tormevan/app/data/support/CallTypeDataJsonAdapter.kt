/*
 * Reads and writes the one-key object {"phone": "..."} that a call row carries as its data. phone
 * must be present and non-null, and any other key is skipped.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallTypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<CallTypeData>() {
    /**
     * Only index 0 exists, so every other name comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone")
    private val phoneAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "phone"
    )

    override fun fromJson(reader: JsonReader): CallTypeData {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null phone fails here with the key named; an absent one fails once the object
                // closes.
                0 -> phone = phoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "phone", "phone", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallTypeData(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    /**
     * Null is rejected; the call row adapter passes the row's data, whose type is non-null.
     */
    override fun toJson(writer: JsonWriter, value_: CallTypeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        phoneAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    /**
     * 35 is only the builder's starting capacity; the text is made by the appends.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("CallTypeData").append(')')
        }
}
