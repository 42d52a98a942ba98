/*
 * Reads and writes TaxiGetStatusResponseSuccess as a JSON object with the boolean keys
 * is_available and is_active_ride. fromJson tracks which keys arrived in mask0. If both arrived,
 * it constructs directly. Otherwise it reflectively calls the defaults constructor, so each
 * missing flag takes its declared default of false. An absent key is allowed, but an explicit JSON
 * null for either key throws. The constructor found by reflection is cached in constructorRef.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaxiGetStatusResponseSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiGetStatusResponseSuccess>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_available", "is_active_ride"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(),
            "isAvailable"
        )

    override fun fromJson(reader: JsonReader): TaxiGetStatusResponseSuccess {
        // These initial values reach the reflective constructor only for keys that are absent, and
        // there the still-set mask bit makes it use the declared default instead.
        var isAvailable: Boolean = false
        var activeRide: Boolean = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // booleanAdapter yields null for a JSON null; that is turned into an
                    // exception, not treated as false.
                    isAvailable = (booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isAvailable", "is_available", reader
                        ))
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    activeRide = (booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "activeRide", "is_active_ride", reader
                        ))
                    mask0 = mask0 and 0x02.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"is_available":true} clears only bit 0, leaving 0xFFFFFFFE, so the reflective
        // path runs and activeRide gets its default false.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TaxiGetStatusResponseSuccess(
                isAvailable = isAvailable,
                activeRide = activeRide
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor: Constructor<TaxiGetStatusResponseSuccess> = this.constructorRef
                ?: TaxiGetStatusResponseSuccess::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing the values through newInstance boxes them, and reflection unboxes them into
            // the primitive boolean parameters looked up above.
            constructor.newInstance(isAvailable, activeRide, mask0, null)
        }
    }

    /**
     * Lazily filled cache of the defaults constructor; volatile so other threads see it once it is
     * set.
     */
    @Volatile
    private var constructorRef: Constructor<TaxiGetStatusResponseSuccess>? = null

    override fun toJson(writer: JsonWriter, value: TaxiGetStatusResponseSuccess?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("is_available")
        booleanAdapter.toJson(writer, value.isAvailable)

        writer.name("is_active_ride")
        booleanAdapter.toJson(writer, value.activeRide)

        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TaxiGetStatusResponseSuccess")
            .append(')')
    }
}
