/*
 * Reads and writes TaxiRequestRideResponseError objects with five optional keys. fromJson shares
 * one String adapter among action, message_title and message. It uses a boxed Long adapter for
 * amount and a SelectedPaymentMethod adapter from Moshi, clearing one mask0 bit per key seen. When
 * all five keys appear, it calls the constructor directly. Otherwise it reflectively calls the
 * defaults constructor, cached in constructorRef, so absent fields take their null defaults.
 * toJson writes all five keys in declaration order.
 */
package tormevan.app.data.taxi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import tormevan.app.data.vehicle.SelectedPaymentMethod

class TaxiRequestRideResponseErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TaxiRequestRideResponseError>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action", "message_title", "message", "amount", "selected_payment_method"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "action"
    )

    /**
     * javaObjectType asks Moshi for the boxed Long type, so a JSON null is read as a null amount
     * rather than being rejected as a primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "amount"
    )

    private val nullableSelectedPaymentMethodAdapter: JsonAdapter<SelectedPaymentMethod?> = moshi.adapter(
        SelectedPaymentMethod::class.java,
        emptySet(),
        "selectedPaymentMethod"
    )

    override fun fromJson(reader: JsonReader): TaxiRequestRideResponseError {
        var action: String? = null
        var messageTitle: String? = null
        var message: String? = null
        var amount: Long? = null
        var selectedPaymentMethod: SelectedPaymentMethod? = null
        // Bit n corresponds to option index n (0 to 4), and each branch clears it with the inverse
        // of 1 shl n.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    messageTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    amount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    selectedPaymentMethod = nullableSelectedPaymentMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with the low five bits cleared. Example: an object with only action and
        // message clears bits 0 and 2, leaving 0xFFFFFFFA, so the reflective path runs.
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TaxiRequestRideResponseError(
                action = action,
                messageTitle = messageTitle,
                message = message,
                amount = amount,
                selectedPaymentMethod = selectedPaymentMethod
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor: Constructor<TaxiRequestRideResponseError> = this.constructorRef
                ?: TaxiRequestRideResponseError::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType,
                    SelectedPaymentMethod::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the same order as the looked-up signature; the final null fills the
            // marker parameter.
            constructor.newInstance(action, messageTitle, message, amount, selectedPaymentMethod, mask0, null)
        }
    }

    /**
     * Lazily filled cache of the defaults constructor; volatile so a value set by one thread is
     * seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<TaxiRequestRideResponseError>? = null

    override fun toJson(writer: JsonWriter, value: TaxiRequestRideResponseError?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)

        writer.name("message_title")
        stringAdapter.toJson(writer, value.messageTitle)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("amount")
        nullableLongAdapter.toJson(writer, value.amount)

        writer.name("selected_payment_method")
        nullableSelectedPaymentMethodAdapter.toJson(writer, value.selectedPaymentMethod)

        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TaxiRequestRideResponseError")
            .append(')')
    }
}
