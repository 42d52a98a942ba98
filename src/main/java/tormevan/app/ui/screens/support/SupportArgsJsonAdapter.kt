/*
 * Converts SupportArgs to and from JSON with Moshi. Reading hands each known key's value to a
 * String adapter and skips unknown keys. It then builds SupportArgs through the plain constructor,
 * or through a cached reflective constructor that applies the vehicleName default. Writing emits
 * both properties in a fixed order.
 */
package tormevan.app.ui.screens.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupportArgsJsonAdapter(moshi_: Moshi) : JsonAdapter<SupportArgs>() {
    /**
     * The order matters: selectName returns 0 for controlFlow and 1 for vehicleName, which matches
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("controlFlow", "vehicleName")

    private val controlFlowAdapter: JsonAdapter<String> = moshi_.adapter(String::class.java, emptySet(), "controlFlow")

    private val vehicleNameAdapter: JsonAdapter<String?> = moshi_.adapter(String::class.java, emptySet(), "vehicleName")

    @Volatile
    private var constructorCache: Constructor<SupportArgs>? = null

    override fun fromJson(reader: JsonReader): SupportArgs {
        // Bit mask of properties still unset; all bits start set, and bit 1 is cleared once
        // vehicleName is read.
        var constructorFlags = -1

        var controlFlow: String? = null
        var vehicleName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws at once; a missing key is caught only when the result is
                // built.
                0 -> controlFlow = controlFlowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlFlow", "controlFlow", reader)
                1 -> {
                    vehicleName = vehicleNameAdapter.fromJson(reader)
                    // Cleared even for a null value, since an explicit null still counts as given.
                    constructorFlags = constructorFlags and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // Example: {"controlFlow":"a","vehicleName":"b"} leaves the flags at 0xfffffffd and takes
        // the direct path, while {"controlFlow":"a"} leaves -1 and takes the default-applying
        // constructor.
        return when (constructorFlags) {
            0xfffffffd.toInt() -> SupportArgs(controlFlow = controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader), vehicleName = vehicleName)
            else -> {
                // The synthetic constructor takes both values, the mask and a marker; a set bit 1
                // makes it use the vehicleName default.
                val localConstructor = constructorCache ?: SupportArgs::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
                localConstructor.newInstance(controlFlow ?: throw Util.missingProperty("controlFlow", "controlFlow", reader), vehicleName, constructorFlags, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SupportArgs?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("controlFlow")
        controlFlowAdapter.toJson(writer, value.controlFlow)

        writer.name("vehicleName")
        vehicleNameAdapter.toJson(writer, value.vehicleName)

        writer.endObject()
    }

    /**
     * The capacity 33 is the exact length of the resulting text.
     */
    override fun toString(): String  = buildString(33) {
        append("GeneratedJsonAdapter(").append("SupportArgs").append(')')
    }
}
