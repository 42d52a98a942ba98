/*
 * Reads and writes TaxiGetStatusResponseError JSON objects with the keys message_title and
 * message, either of which may be JSON null. fromJson records which keys appeared by clearing bits
 * in mask0. If both appeared, it calls the constructor directly. Otherwise it reflectively calls
 * the Kotlin defaults constructor with the mask, so absent properties get their declared defaults.
 * The reflected constructor is looked up once and kept in constructorRef.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaxiGetStatusResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiGetStatusResponseError>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_title", "message"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "messageTitle"
    )

    override fun fromJson(reader: JsonReader): TaxiGetStatusResponseError {
        var messageTitle: String? = null
        var message: String? = null
        // Starts with every bit set; reading message_title clears bit 0 and reading message clears
        // bit 1. Example: input with only "message" leaves 0xFFFFFFFD.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were seen.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TaxiGetStatusResponseError(
                messageTitle = messageTitle,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor: Constructor<TaxiGetStatusResponseError> = this.constructorRef
                ?: TaxiGetStatusResponseError::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // In the mask, set bits tell the defaults constructor to substitute the declared
            // default for that parameter; the trailing null fills the marker parameter.
            constructor.newInstance(messageTitle, message, mask0, null)
        }
    }

    /**
     * Volatile makes a constructor cached by one thread visible to others; concurrent first calls
     * may each do the lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TaxiGetStatusResponseError>? = null

    override fun toJson(writer: JsonWriter, value: TaxiGetStatusResponseError?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("message_title")
        stringAdapter.toJson(writer, value.messageTitle)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("TaxiGetStatusResponseError")
            .append(')')
    }
}
