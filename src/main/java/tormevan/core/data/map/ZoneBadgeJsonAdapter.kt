/*
 * Converts ZoneBadge to and from a JSON object with "id", "title" and "coordinates" fields, and
 * hands coordinates to the Coordinates adapter from the same Moshi instance. Because id has a
 * default, fromJson records in a bit mask whether "id" appeared. If it appeared, the plain
 * constructor runs. If not, the Kotlin defaults constructor is found by reflection, cached, and
 * told through the mask to apply the default. Both paths require title and coordinates. toJson
 * writes the three names in a fixed order.
 */
package tormevan.core.data.map

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZoneBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<ZoneBadge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "coordinates")
    private val idAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")
    /**
     * Volatile so that a constructor cached by one thread is seen by others. Two threads racing
     * may both do the lookup, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ZoneBadge>? = null
    override fun fromJson(reader: JsonReader): ZoneBadge {
        var id: Int? = null
        var title: kotlin.String? = null
        var coordinates: Coordinates? = null
        // Bit 0 stands for the id parameter. A set bit means that parameter still needs its
        // declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit "id":
                    // null is kept as null rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> title = titleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                2 -> coordinates = coordinatesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coordinates", "coordinates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when id was read: -1 and 1.inv() gives 0xfffffffe, because no other bit is
        // ever cleared.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ZoneBadge(
                id = id,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ZoneBadge> = this.constructorRef ?:
                ZoneBadge::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    String::class.java, Coordinates::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The reflected constructor takes the three fields, then the mask, then a marker
            // argument passed as null. With bit 0 set, it ignores the passed id and uses the
            // declared default. Title and coordinates are still checked for absence first.
            localConstructor.newInstance(
                id,
                title ?: throw Util.missingProperty("title", "title", reader),
                coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ZoneBadge?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id goes through the nullable Int adapter, so a null id is handed to the writer as a null
        // value rather than rejected.
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }

    /**
     * 31 is the exact output length: 21 for the prefix, 9 for "ZoneBadge" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ZoneBadge").append(')')
    }
}
