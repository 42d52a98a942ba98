/*
 * Maps a {"park_places": [...]} object to ParkingPlacesResponse by handing the array to a Moshi
 * list adapter for Parking, and writes it back the same way. Only that one key is read.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [ParkingPlacesResponse]. A missing "park_places" gives the empty default; an
 * explicit null is an error.
 */
class ParkingPlacesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingPlacesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("park_places")

    /**
     * The list adapter is looked up from Moshi once, at construction, so an adapter for Parking
     * must be available when this adapter is built; the last argument names the property in
     * Moshi's error messages.
     */
    private val listOfParkingAdapter: JsonAdapter<List<Parking>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Parking::class.java), emptySet(), "parkingPlaces"
    )

    override fun fromJson(reader: JsonReader): ParkingPlacesResponse {
        var parkingPlaces: List<Parking>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> parkingPlaces = listOfParkingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parkingPlaces", "park_places", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Using the no-argument constructor when the key is absent lets the class's own default
        // apply. If park_places appears twice, the later list wins.
        return if (parkingPlaces == null) ParkingPlacesResponse() else ParkingPlacesResponse(parkingPlaces)
    }

    override fun toJson(writer: JsonWriter, value_: ParkingPlacesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("park_places")
        listOfParkingAdapter.toJson(writer, value_.parkingPlaces)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParkingPlacesResponse)"
}
