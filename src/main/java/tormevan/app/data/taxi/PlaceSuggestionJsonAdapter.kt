/*
 * Reads and writes one address suggestion: a title string and a nested coordinates object, which
 * is decoded by Moshi's adapter for Coordinates. The keys may come in any order; each is stored
 * when it is seen, both are checked once the object closes, and unknown keys are skipped.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import tormevan.core.data.map.Coordinates

/**
 * Reads and writes [PlaceSuggestion]; title and coordinates are both required.
 */
class PlaceSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSuggestion>() {
    /**
     * Index 0 is title and 1 is coordinates; these are the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "coordinates")

    /**
     * Typed as nullable so a JSON null can be caught at the branch and reported with its key name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val coordinatesAdapter: JsonAdapter<Coordinates> =
        moshi.adapter(Coordinates::class.java, emptySet(), "coordinates")

    override fun fromJson(reader: JsonReader): PlaceSuggestion {
        var title: String? = null
        var coordinates: Coordinates? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // A null coordinates value fails here; an absent one fails when the suggestion is
                // built.
                1 -> coordinates = coordinatesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceSuggestion(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
        )
    }

    /**
     * A null suggestion is rejected; writing one needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceSuggestion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value_.coordinates)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceSuggestion)"
}
