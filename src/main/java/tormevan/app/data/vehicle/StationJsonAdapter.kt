/*
 * Converts a Station to and from a JSON object with snake_case keys using Moshi. The constructor
 * builds the key table and the delegate adapters once from the given Moshi. fromJson matches each
 * key by its index in that table, keeps each value in a nullable local, and builds a Station only
 * if all seven keys were found. toJson writes the same seven keys in the same order. Unknown keys
 * are skipped, and if a key appears twice the later value wins.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tormevan.core.data.map.Coordinates

class StationJsonAdapter(moshi: Moshi) : JsonAdapter<Station>() {
    private val options: JsonReader.Options

    private val integerAdapter: JsonAdapter<Int>

    private val coordinatesAdapter: JsonAdapter<Coordinates>

    private val stringAdapter: JsonAdapter<String>

    private val listOfStringAdapter: JsonAdapter<List<String>>

    init {
        // The order of these names must match the when branches in fromJson, because selectName
        // returns the index into this list; for example "coordinates" yields 3 and "types" yields
        // 6.
        this.options = JsonReader.Options
            .of("id", "total_slots", "available_slots", "coordinates", "dock_station_configuration_id", "title",
                "types")


        val noAnnotations = emptySet<Annotation>()
        // One Int adapter serves id, total_slots and available_slots, and one String adapter
        // serves both dock_station_configuration_id and title.
        this.integerAdapter = moshi.adapter(Int::class.java, noAnnotations, "id")
        this.coordinatesAdapter = moshi.adapter(Coordinates::class.java, noAnnotations, "coordinates")
        this.stringAdapter = moshi.adapter(String::class.java, noAnnotations, "stationConfigurationId")
        // Types.newParameterizedType describes List<String>, so Moshi picks a list adapter whose
        // elements pass through its String handling.
        this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), noAnnotations, "types")
    }

    public override fun fromJson(reader: JsonReader): Station? {
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var id: Int? = null
        var totalSlots: Int? = null
        var availableSlots: Int? = null
        var coordinates: Coordinates? = null
        var stationConfigurationId: String? = null
        var title: String? = null
        var types: List<String>? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options and leaves that name unread, which
            // is why the -1 branch skips the name and then the value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails here through unexpectedNull, instead
                // of being treated later as a missing key.
                0 -> id = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> totalSlots = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalSlots",
                    "total_slots",
                    reader
                )
                2 -> availableSlots = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "availableSlots",
                    "available_slots",
                    reader
                )
                3 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "coordinates", "coordinates", reader
                )
                4 -> stationConfigurationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "stationConfigurationId",
                    "dock_station_configuration_id",
                    reader
                )
                5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                6 -> types = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "types_",
                    "types",
                    reader
                )
                -1 -> {
                    // Skipping both name and value lets input such as {"id":1,"extra":{"a":2}}
                    // parse, with "extra" ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property is required, so any key absent from the input throws missingProperty,
        // naming both the Kotlin property and the JSON key.
        return Station(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            totalSlots = totalSlots ?: throw Util.missingProperty(
                "totalSlots",
                "total_slots",
                reader
            ),
            availableSlots = availableSlots ?: throw Util.missingProperty(
                "availableSlots",
                "available_slots",
                reader
            ),
            coordinates = coordinates ?: throw Util.missingProperty(
                "coordinates", "coordinates", reader
            ),
            stationConfigurationId = stationConfigurationId ?: throw Util.missingProperty(
                "stationConfigurationId",
                "dock_station_configuration_id",
                reader
            ),
            title = title ?: throw Util.missingProperty(
                "title", "title", reader
            ),
            types = types ?: throw Util.missingProperty(
                "types_", "types", reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: Station?) {
        // A null Station is rejected; callers who need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seven keys in the same order as the options table and passes coordinates to
        // its own adapter as a nested value.
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("total_slots")
        integerAdapter.toJson(writer, value.totalSlots)
        writer.name("available_slots")
        integerAdapter.toJson(writer, value.availableSlots)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("dock_station_configuration_id")
        stringAdapter.toJson(writer, value.stationConfigurationId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value.types)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label that names Station.
        return buildString(29) { append("GeneratedJsonAdapter(").append("Station").append(')') }
    }
}
