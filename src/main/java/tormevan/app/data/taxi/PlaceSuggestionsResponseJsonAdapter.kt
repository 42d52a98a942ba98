/*
 * Converts between PlaceSuggestionsResponse and a JSON object with one key, "suggestions", and
 * hands the list itself to an adapter taken from the given Moshi. fromJson reads keys in any order
 * and records in a bit mask whether the defaulted parameter appeared. That mask picks either the
 * plain constructor or a reflective constructor that fills in defaults; the reflective one is
 * looked up once and kept in constructorRef. toJson always writes the key back.
 */
package tormevan.app.data.taxi

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A ``JsonAdapter`` for [PlaceSuggestionsResponse] that (de)serializes from and to JSON.
 *
 * @param moshi The [Moshi] instance to (de)serialize with.
 */
public class PlaceSuggestionsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PlaceSuggestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "suggestions"
          )

    /**
     * Requested as a parameterized List<PlaceSuggestion> type with no qualifier annotations, so
     * each element goes through the PlaceSuggestion adapter that Moshi supplies.
     */
    private val placesAdapter: JsonAdapter<List<PlaceSuggestion>> =
            moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaceSuggestion::class.java),
      emptySet(),
      "places")

    @Volatile
    private var constructorRef: Constructor<PlaceSuggestionsResponse>? = null

    override fun fromJson(reader: JsonReader): PlaceSuggestionsResponse {
        var places: List<PlaceSuggestion>? = null
        // All bits start set. Bit 0 stands for places and is cleared once "suggestions" is read,
        // so -1 after the loop means the key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected rather than replaced by the empty-list
                    // default. A repeated key overwrites the earlier value.
                    places = placesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("places",
                    "suggestions", reader)
                    mask0 = mask0 and (0xffffffff.toInt() - 0x1)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with only bit 0 cleared, so the key was present. The cast holds because
        // null was already rejected above.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults were set.
            @Suppress("UNCHECKED_CAST")
            return PlaceSuggestionsResponse(
                places = places as List<PlaceSuggestion>
            )
        }

        // A parameter was absent, so use the synthetic constructor, which fills in default values.
        val localConstructor: Constructor<PlaceSuggestionsResponse> = this.constructorRef ?:
                PlaceSuggestionsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // This is reached only with mask0 = -1. Bit 0 set makes the constructor use emptyList()
        // for places, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            places,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: PlaceSuggestionsResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("suggestions")
        placesAdapter.toJson(writer, value_.places)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the text built here: 20 + 1 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter").append('(').append("PlaceSuggestionsResponse")
            append(')')
        }}
