/*
 * Reads and writes CurrentFlowResponse, whose only property is nullable and has a default.
 * fromJson tracks in a bit mask whether the flow key appeared. If it did, the normal constructor
 * is called; otherwise the Kotlin default-argument constructor is looked up by reflection once and
 * cached, so the declared default applies. toJson writes the single flow key.
 */
package tormevan.app.data.app

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util

class CurrentFlowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentFlowResponse?>() {

    private val options = JsonReader.Options.of("flow")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "flow")

    /**
     * Cached synthetic constructor; volatile so other threads see it once it is set, and a race
     * only means the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<CurrentFlowResponse>? = null

    override fun fromJson(reader: JsonReader): CurrentFlowResponse? {
        var flow: String? = null

        // Bit 0 is cleared once "flow" has been read; if it stays set the default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the other adapters here, a JSON null is accepted and kept as null.
                    flow = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"flow":"x"} leaves mask0 at -2 and takes this branch, while {} leaves it at -1
        // and goes to the reflective path.
        if (mask0 == -2) {
            return CurrentFlowResponse(flow = flow)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = CurrentFlowResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // The mask with bit 0 still set tells the synthetic constructor to ignore the null
            // argument and use the declared default.
            return localConstructor.newInstance(
                /* flow = */ flow,
                /* mask0 = */ mask0,
                /* constructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CurrentFlowResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("flow")
        stringAdapter.toJson(writer, value_.flow)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CurrentFlowResponse)"
}
