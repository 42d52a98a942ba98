/*
 * Turns a JSON object into an ActiveLevel and back, reading keys in any order into local variables
 * and building the object only after the closing brace. One nullable int adapter serves both id
 * and points, and one nullable string adapter serves both name and info. An absent key and an
 * explicit JSON null therefore both leave the field null.
 */
package tormevan.app.data.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes [ActiveLevel]; absent keys stay null.
 */
class ActiveLevelJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveLevel>() {
    /**
     * Positions 0 to 3 are the branch numbers used in fromJson, so reordering these names means
     * reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "points", "info")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ActiveLevel {
        var id: Int? = null
        var name: String? = null
        var points: Int? = null
        var info: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for an unlisted key: {"id":4,"rank":9} skips rank and yields
            // ActiveLevel(4, null, null, null). A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> points = intAdapter.fromJson(reader)
                3 -> info = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActiveLevel(id, name, points, info)
    }

    override fun toJson(writer: JsonWriter, value_: ActiveLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActiveLevel)"
}
