/*
 * Maps Question to and from a JSON object with the string keys "title" and "description", sharing
 * one String adapter for both. Reading accepts the keys in any order and skips unknown ones. The
 * Question is constructed only after both values have been read as non-null. Writing emits title,
 * then description.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util


class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {
    /**
     * Index 0 is "title" and index 1 is "description"; the when branches below depend on this
     * order.
     */
    private val options = JsonReader.Options.of("title", "description")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Question {
        reader.beginObject()

        var title: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"title": "Q"} throws here because "description" never arrived.
        return Question(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Question?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * 30 is the label's exact length, so the builder never needs to resize.
     */
    override fun toString(): String =
        buildString(30) { append("GeneratedJsonAdapter(Question)") }

}
