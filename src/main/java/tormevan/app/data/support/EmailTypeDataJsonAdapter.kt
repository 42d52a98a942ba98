/*
 * Converts EmailTypeData to and from a JSON object with one "email" key. It uses Moshi's String
 * adapter for the value and throws on a null or missing email.
 */
package tormevan.app.data.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EmailTypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<EmailTypeData>() {
    /**
     * Index 0 of these options is the "email" key, and the when in fromJson matches keys by that
     * number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val emailAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "email"
    )

    override fun fromJson(reader: JsonReader): EmailTypeData {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "email" key overwrites the earlier value, so the last one wins; an
                // explicit JSON null throws at once.
                0 -> email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "email", "email", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object has been read, so an absent key throws here rather
        // than inside the loop.
        return EmailTypeData(
            email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EmailTypeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        emailAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 13
     * of the class name and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("EmailTypeData").append(')')
        }
}
