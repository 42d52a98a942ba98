/*
 * Reads and writes Area as a JSON object with a "coordinates" field of nested number arrays and a
 * "type" string. fromJson walks the object's names, sends each known name to its own sub-adapter
 * by its index in the options table, and skips unknown names together with their values. It builds
 * Area only after the object closes and both fields were seen. toJson writes the same two names in
 * a fixed order, so its output can be read back by fromJson.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    /**
     * The order of names here fixes what selectName returns: 0 for coordinates, 1 for type, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "type")
    /**
     * Boxed Double is used because list elements are objects, matching List<List<List<Double>>>.
     */
    private val coordinatesAdapter: JsonAdapter<List<List<List<Double>>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(), "coordinates")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    override fun fromJson(reader: JsonReader): Area {
        var coordinates: List<List<List<kotlin.Double>>>? = null
        var type: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A field present with an explicit JSON null fails here. A field that is absent
                // fails later, at construction, with a missing-property error.
                0 -> coordinates = coordinatesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                1 -> type = typeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested arrays included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var result = Area(
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: Area?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity 26 is the exact length of the output: 21 for the prefix, 4 for "Area" and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Area").append(')')
    }
}
