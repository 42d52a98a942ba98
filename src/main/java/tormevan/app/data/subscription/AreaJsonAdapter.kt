/*
 * Maps Area to and from a JSON object with the keys "id" and "title", using Moshi's Int and String
 * adapters for the values. Reading collects both fields in a loop, ignores other keys, and fails
 * if either is null or absent. Writing emits id, then title.
 */
package tormevan.app.data.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util


class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    private val options = JsonReader.Options.of("id", "title")

    private val idAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Area {
        reader.beginObject()

        var id: Int? = null
        var title: String? = null
        while (reader.hasNext()) {
            // selectName yields 0 for "id" and 1 for "title", following the options order, and -1
            // for any other key, whose value is then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    title = titleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject, so {"id": 3} is read to its end before it fails on the
        // missing "title".
        return Area(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Area?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 26 is the exact length of the label string.
     */
    override fun toString(): String =
        buildString(26) { append("GeneratedJsonAdapter(Area)") }

}
