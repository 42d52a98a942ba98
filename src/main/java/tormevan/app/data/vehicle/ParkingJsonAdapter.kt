/*
 * Converts Parking to and from a JSON object through an int adapter and a Coordinates adapter from
 * the Moshi instance. fromJson builds the object only once the whole object is read, and toJson
 * writes id and then coordinates.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tormevan.core.data.map.Coordinates

class ParkingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Parking>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "coordinates")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): Parking {
        // Null means the key has not been seen yet; a repeated key keeps the last value.
        var id: Int? = null
        var coordinates: Coordinates? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value fails here, while an absent key fails with
                    // missingProperty when the object is built.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
            }
        }
        reader.endObject()
        return Parking(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Parking?) {
        // Null input throws; nullSafe() wraps the adapter so that it writes JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Parking)"
}
