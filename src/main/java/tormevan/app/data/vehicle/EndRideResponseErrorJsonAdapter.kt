/*
 * Reads and writes EndRideResponseError as a JSON object through Moshi, passing each field to a
 * per-type adapter from the Moshi instance. fromJson records in a bit mask which of the three keys
 * appeared. It then picks either the primary constructor or the Kotlin defaults constructor, which
 * is found by reflection and cached. toJson always writes the three names in a fixed order;
 * whether a null value's name shows depends on the writer's serializeNulls setting.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EndRideResponseErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndRideResponseError>() {
    /**
     * The key order here sets the indexes that fromJson's when matches and the mask bit each
     * branch clears, so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "user_location_outdated", "retake_image_number")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Adapter for primitive boolean, so a JSON null for user_location_outdated ends in an
     * exception instead of false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "isUserLocationOutdated")

    /**
     * The boxed Integer type accepts a JSON null and stores it as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "retakeImageNumber")

    @Volatile
    private var constructorRef: Constructor<EndRideResponseError>? = null

    override fun fromJson(reader: JsonReader): EndRideResponseError {
        var message: String? = null
        var isUserLocationOutdated: Boolean = false
        var retakeImageNumber: Int? = null

        // All bits start set, and reading key 0, 1 or 2 clears that bit. A bit still set tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and then its
                    // value are skipped, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    isUserLocationOutdated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUserLocationOutdated",
                        "user_location_outdated", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    retakeImageNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }

        reader.endObject()
        // Every property was present: call the primary constructor, else the defaults constructor
        return if (mask0 == 0xfffffff8.toInt()) {
            EndRideResponseError(
                message = message,
                isUserLocationOutdated = isUserLocationOutdated,
                retakeImageNumber = retakeImageNumber
            )
        } else {
            // Example: with only message present, mask0 is 0xfffffffe, so bits 1 and 2 give false
            // and null for the other two fields. The lookup lists the three parameters plus the
            // mask int and the marker.
            val localConstructor = constructorRef ?:
            EndRideResponseError::class.java.getDeclaredConstructor((String::class.java), Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                message,
                isUserLocationOutdated,
                retakeImageNumber,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EndRideResponseError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("user_location_outdated")
        booleanAdapter.toJson(writer, value.isUserLocationOutdated)
        writer.name("retake_image_number")
        nullableIntAdapter.toJson(writer, value.retakeImageNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(EndRideResponseError)"
}
