/*
 * Converts JoinPrivateFleetResponseSuccess to and from JSON with two optional keys. "response" is
 * read by Moshi's nullable String adapter, and "fleets" by a list adapter that hands each element
 * to Moshi's adapter for Fleet. Both start null and stay null when absent or JSON null, and
 * unknown keys are skipped. Writing emits response, then fleets.
 */
package tormevan.app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class JoinPrivateFleetResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<JoinPrivateFleetResponseSuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of("response", "fleets")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val nullableListOfFleetAdapter: JsonAdapter<List<Fleet>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Fleet::class.java))

    override fun fromJson(reader: JsonReader): JoinPrivateFleetResponseSuccess {
        var response: String? = null
        var fleets: List<Fleet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> response = nullableStringAdapter.fromJson(reader)
                // A missing or null "fleets" leaves null, not an empty list, so {"fleets": []} and
                // {} give different results. Because FleetJsonAdapter requires both keys, one
                // element lacking id or name makes the whole read fail.
                1 -> fleets = nullableListOfFleetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JoinPrivateFleetResponseSuccess(response = response, fleets = fleets)
    }

    override fun toJson(writer: JsonWriter, value: JoinPrivateFleetResponseSuccess?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("response")
        nullableStringAdapter.toJson(writer, value.response)
        writer.name("fleets")
        nullableListOfFleetAdapter.toJson(writer, value.fleets)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JoinPrivateFleetResponseSuccess)"
}
