/*
 * Converts CalvaRioArgs to and from a JSON object with the keys vehicleId and vehicleModelId.
 * fromJson walks the object's names, reads each matched value through one shared nullable Int
 * adapter, and records in a bit mask which keys appeared. It builds the result with the ordinary
 * constructor when both keys appeared, and through the reflective defaults constructor otherwise.
 * toJson writes both names in a fixed order.
 */
package tormevan.app.ui.screens.calvario

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CalvaRioArgs; unknown JSON keys are skipped and explicit nulls are
 * accepted for both ids.
 */
class CalvaRioArgsJsonAdapter(moshi: Moshi) : JsonAdapter<CalvaRioArgs>() {
    /**
     * selectName returns the index of the matched name in this list, so the when branches 0 and 1
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "vehicleModelId")

    /**
     * A single adapter serves both ids because both are nullable Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "vehicleId")

    /**
     * It is looked up once and then reused, and Volatile makes the stored constructor visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CalvaRioArgs>? = null

    override fun fromJson(reader: JsonReader): CalvaRioArgs {
        var vehicleId: Int? = null
        var vehicleModelId: Int? = null
        // A bit stays set for every property that was absent, so its default applies
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vehicleId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    vehicleModelId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // For an unknown key, both the name and the value must be skipped so the
                    // reader sits at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 and 1 from -1 gives -4, which means both keys were present and no
        // defaults are needed.
        if (mask0 == -4) {
            return CalvaRioArgs(vehicleId = vehicleId, vehicleModelId = vehicleModelId)
        }
        // Otherwise a key was missing. For example, with only vehicleId the mask is -2, and its
        // still-set bit 1 makes Kotlin's defaults constructor use null for vehicleModelId.
        val localConstructor: Constructor<CalvaRioArgs> = constructorRef
            ?: CalvaRioArgs::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which only sets this constructor's
        // signature apart.
        return localConstructor.newInstance(vehicleId, vehicleModelId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CalvaRioArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vehicleId")
        nullableIntAdapter.toJson(writer, value_.vehicleId)
        writer.name("vehicleModelId")
        nullableIntAdapter.toJson(writer, value_.vehicleModelId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CalvaRioArgs)"
}
